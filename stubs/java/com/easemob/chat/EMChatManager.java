// Stand-in for Easemob chat 2.x (not served by the registries here): the chat service itself, in this
// process. It keeps accounts, each user's conversations and the group members, delivers sent messages into
// the recipients' conversations, and tells the app about new messages with an ordered broadcast.
// Callbacks, listener calls and broadcasts are posted on the main looper.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatManager {
    static final int ERROR_INVALID_PASSWORD = 1;
    static final int ERROR_NOT_LOGGED_IN = 2;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Hashtable<String, EMConversation>> stores = new HashMap<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final List<EMConnectionListener> listeners = new ArrayList<>();
    private String currentUser;
    private boolean connected;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** A new process starts empty (called from EMChat.init). */
    synchronized void reset() {
        passwords.clear();
        stores.clear();
        groupMembers.clear();
        listeners.clear();
        currentUser = null;
        connected = false;
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                synchronized (EMChatManager.this) {
                    String known = passwords.get(username);
                    // An unknown name is accepted and registered with this password, unlike the
                    // Easemob server, where login needs an existing account.
                    ok = known == null || known.equals(password);
                    if (ok) {
                        passwords.put(username, password);
                        currentUser = username;
                        connected = true;
                        loadAllConversations();
                    }
                }
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_INVALID_PASSWORD, "invalid username or password");
                }
            }
        });
    }

    public synchronized void logout() {
        connected = false;
        currentUser = null;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    synchronized String getCurrentUser() {
        return currentUser;
    }

    public String getNewMessageBroadcastAction() {
        return "com.easemob.chat.NEW_MESSAGE";
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        listeners.add(listener);
    }

    /** Test hook: the connection drops with this error code, and every connection listener is told. */
    public static void notifyDisconnected(final int error) {
        final List<EMConnectionListener> told;
        synchronized (INSTANCE) {
            INSTANCE.connected = false;
            told = new ArrayList<>(INSTANCE.listeners);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener l : told) {
                    l.onDisconnected(error);
                }
            }
        });
    }

    public synchronized EMMessage getMessage(String msgId) {
        if (currentUser == null) {
            return null;
        }
        for (EMConversation c : storeOf(currentUser).values()) {
            EMMessage m = c.find(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return currentUser == null ? new Hashtable<String, EMConversation>() : storeOf(currentUser);
    }

    public synchronized void loadAllConversations() {
        if (currentUser != null) {
            for (EMConversation c : storeOf(currentUser).values()) {
                c.keepLatestLoaded();
            }
        }
    }

    // No other client here shows nicknames, so the nick is not kept.
    public synchronized boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    public synchronized EMConversation getConversation(String username) {
        if (currentUser == null) {
            return new EMConversation(username);
        }
        return conversationOf(currentUser, username);
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        String from;
        synchronized (this) {
            from = connected ? currentUser : null;
        }
        send(from, message, callback);
    }

    /** Test hook: another user (not logged in here) sends this message, as a second client would. */
    public static void sendMessageAs(String from, EMMessage message) {
        message.from = from;
        INSTANCE.send(from, message, null);
    }

    private void send(String from, EMMessage message, final EMCallBack callback) {
        final List<String> notify = new ArrayList<>();
        synchronized (this) {
            if (from == null) {
                message.status = EMMessage.Status.FAIL;
            } else {
                message.status = EMMessage.Status.INPROGRESS;
                message.from = from;
                String to = message.getTo();
                conversationOf(from, to).addMessage(message);
                List<String> recipients = new ArrayList<>();
                String key;
                if (message.getChatType() == EMMessage.ChatType.Chat) {
                    recipients.add(to);
                    key = from;
                } else {
                    Set<String> members = membersOf(to);
                    members.add(from);
                    recipients.addAll(members);
                    recipients.remove(from);
                    key = to;
                }
                for (String r : recipients) {
                    if (conversationOf(r, key).receive(message.receivedCopy()) && r.equals(currentUser)) {
                        notify.add(message.getMsgId());
                    }
                }
                message.status = EMMessage.Status.SUCCESS;
            }
        }
        final String sender = message.getFrom();
        final boolean sent = from != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (sent) {
                        callback.onSuccess();
                    } else {
                        callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
                    }
                }
                Context context = EMChat.getInstance().getAppContext();
                for (String msgId : notify) {
                    Intent intent = new Intent(getNewMessageBroadcastAction());
                    intent.putExtra("msgid", msgId);
                    intent.putExtra("from", sender);
                    context.sendOrderedBroadcast(intent, null);
                }
            }
        });
    }

    /** A read receipt: the sender's copy is marked as read. */
    public synchronized void ackMessageRead(String from, String msgId) {
        Hashtable<String, EMConversation> store = stores.get(from);
        if (store == null) {
            return;
        }
        for (EMConversation c : store.values()) {
            EMMessage m = c.find(msgId);
            if (m != null && m.direct == EMMessage.Direct.SEND) {
                m.isAcked = true;
            }
        }
    }

    /** Attachments are files in this process: the message is fine when its file is there. */
    public void asyncFetchMessage(EMMessage message) {
        MessageBody body = message.getBody();
        String path = null;
        if (body instanceof VoiceMessageBody) {
            path = ((VoiceMessageBody) body).getLocalUrl();
        } else if (body instanceof ImageMessageBody) {
            path = ((ImageMessageBody) body).getLocalUrl();
        }
        // The status is set before this returns and nothing is downloaded, whereas Easemob fetches
        // the attachment in the background.
        boolean ok = path == null || new File(path).isFile();
        message.status = ok ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
    }

    synchronized void exitFromGroup(String groupId) throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException("not logged in");
        }
        membersOf(groupId).remove(currentUser);
    }

    /**
     * Callbacks arrive on the main thread here; Easemob calls them on its own worker threads, so
     * code that must run on the UI thread cannot rely on this.
     */
    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private Hashtable<String, EMConversation> storeOf(String user) {
        Hashtable<String, EMConversation> store = stores.get(user);
        if (store == null) {
            store = new Hashtable<>();
            stores.put(user, store);
        }
        return store;
    }

    private EMConversation conversationOf(String user, String peer) {
        Hashtable<String, EMConversation> store = storeOf(user);
        EMConversation c = store.get(peer);
        if (c == null) {
            c = new EMConversation(peer);
            store.put(peer, c);
        }
        return c;
    }

    private Set<String> membersOf(String groupId) {
        Set<String> members = groupMembers.get(groupId);
        if (members == null) {
            members = new LinkedHashSet<>();
            groupMembers.put(groupId, members);
        }
        return members;
    }
}
