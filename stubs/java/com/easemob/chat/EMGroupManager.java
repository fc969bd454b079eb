// Stand-in for Easemob chat 2.x (not served by the registries here): group calls. A user is a member of a
// group once they have sent to it, until they leave it.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Groups live in this process's memory; there is nothing to load. */
    public void loadAllGroups() {
    }

    public void exitFromGroup(String groupId) throws EaseMobException {
        EMChatManager.getInstance().exitFromGroup(groupId);
    }
}
