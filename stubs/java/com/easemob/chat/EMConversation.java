// Stand-in for Easemob chat 2.x (not served by the registries here): the stored messages with one peer or
// group. "loaded" is the in-memory window the app shows; older stored messages are paged in on demand.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    static final int LOADED_AFTER_LOGIN = 20;

    private final String username;
    private final List<EMMessage> stored = new ArrayList<>();
    private final List<EMMessage> loaded = new ArrayList<>();
    private int unread;

    /** A detached conversation: it is not put into any user's store. */
    public EMConversation(String username) {
        this.username = username;
    }

    public String getUserName() {
        return username;
    }

    public List<EMMessage> getAllMessages() {
        return loaded;
    }

    public EMMessage getMessage(int position) {
        return loaded.get(position);
    }

    public EMMessage getLastMessage() {
        return stored.isEmpty() ? null : stored.get(stored.size() - 1);
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public void markAllMessagesAsRead() {
        unread = 0;
    }

    public void resetUnsetMsgCount() {
        unread = 0;
    }

    public void addMessage(EMMessage message) {
        if (find(message.getMsgId()) == null) {
            stored.add(message);
            loaded.add(message);
        }
    }

    /** Stores a delivered copy and counts it unread; false when it was already there. */
    boolean receive(EMMessage message) {
        if (find(message.getMsgId()) != null) {
            return false;
        }
        stored.add(message);
        loaded.add(message);
        unread++;
        return true;
    }

    EMMessage find(String msgId) {
        for (EMMessage m : stored) {
            if (m.getMsgId().equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    public void removeMessage(String msgId) {
        EMMessage m = find(msgId);
        if (m != null) {
            stored.remove(m);
            loaded.remove(m);
        }
    }

    /** Keeps only the latest messages in memory, as after loading from storage. */
    void keepLatestLoaded() {
        loaded.clear();
        loaded.addAll(stored.subList(Math.max(0, stored.size() - LOADED_AFTER_LOGIN), stored.size()));
    }

    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> page = new ArrayList<>();
        EMMessage start = find(startMsgId);
        if (start == null) {
            return page;
        }
        int end = stored.indexOf(start);
        page.addAll(stored.subList(Math.max(0, end - pageSize), end));
        List<EMMessage> fresh = new ArrayList<>(page);
        fresh.removeAll(loaded);
        loaded.addAll(0, fresh);
        return page;
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }
}
