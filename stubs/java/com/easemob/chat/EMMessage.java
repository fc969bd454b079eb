// Stand-in for Easemob chat 2.x (not served by the registries here): one chat message with its body and
// string attributes. The sender keeps the object it sent; each recipient gets its own RECEIVE copy.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, IMAGE, VOICE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public Direct direct;
    public boolean isAcked;
    public Status status;

    private String msgId;
    private long msgTime;
    private Type type;
    private ChatType chatType = ChatType.Chat;
    String from;
    private String to;
    /**
     * Only string attributes exist here; Easemob's EMMessage also stores int and boolean
     * attributes with their own getters.
     */
    private Map<String, String> attributes = new HashMap<>();
    private MessageBody body;

    private EMMessage() {
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage();
        m.msgId = UUID.randomUUID().toString();
        m.msgTime = System.currentTimeMillis();
        m.type = type;
        m.direct = Direct.SEND;
        m.status = Status.CREATE;
        m.from = EMChatManager.getInstance().getCurrentUser();
        return m;
    }

    /** The copy a recipient stores: same id, time, body and attributes. */
    EMMessage receivedCopy() {
        EMMessage m = new EMMessage();
        m.msgId = msgId;
        m.msgTime = msgTime;
        m.type = type;
        m.chatType = chatType;
        m.from = from;
        m.to = to;
        m.attributes = new HashMap<>(attributes);
        m.body = body;
        m.direct = Direct.RECEIVE;
        m.status = Status.SUCCESS;
        return m;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws EaseMobException {
        String value = attributes.get(key);
        if (value == null) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        return value;
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }
}
