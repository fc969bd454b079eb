// Stand-in for Easemob chat 2.x (not served by the registries here): start-up of the in-process chat
// service. init keeps the application context and starts with no chat data, as a new process would.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    private Context appContext;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        EMChatManager.getInstance().reset();
    }

    public Context getAppContext() {
        return appContext;
    }
}
