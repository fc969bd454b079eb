/*
 * A mutable holder for one chat row, filled through setters and read through getters. Nothing is
 * checked or derived, so every field keeps Java's default (null, or false for the booleans) until
 * it is set.
 */
package activity_social.chatting;

import com.easemob.chat.EMMessage;

/** One row of the chat list: a received or sent message, or an activity invitation card. */
public class ChatMsgEntity {
	/** 0 single chat, 1 group chat (received), 3 sent. */
	private Integer chatType;
	/** true = received. */
	private boolean msgType;
	/**
	 * Display name, avatar and id of the message's sender.
	 */
	private String name;
	private String avatar;
	private String fromId;
	/**
	 * Group name, avatar, sender id and system id, filled for group chat rows.
	 */
	private String groupName;
	private String groupAvatar;
	private String groupFromId;
	private String groupSystemId;
	/**
	 * The date text of the row; dateShow says whether that text is drawn.
	 */
	private String date;
	private boolean dateShow;
	/**
	 * The invitation card fields, which go with a non-empty activityId.
	 */
	private String activityTime;
	private String activityName;
	private String activityAddr;
	/** null or empty for an ordinary message. */
	private String activityId;
	private String peopleNum;
	private String contents;
	private String activityPic;
	/**
	 * The underlying chat message and its type, kept so the row can be drawn by kind.
	 */
	private EMMessage emMessage;
	private EMMessage.Type msgTypeStyle;
	private String text;

	/**
	 * Returns null until setChatType has been called, because the field is a boxed Integer.
	 */
	public Integer getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	/**
	 * Defaults to false, so an entry that was never set reads as sent, not received.
	 */
	public boolean getMsgType() {
		return msgType;
	}

	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupAvatar() {
		return groupAvatar;
	}

	public void setGroupAvatar(String groupAvatar) {
		this.groupAvatar = groupAvatar;
	}

	public String getGroupFromId() {
		return groupFromId;
	}

	public void setGroupFromId(String groupFromId) {
		this.groupFromId = groupFromId;
	}

	public void setGroupSystemId(String groupSystemId) {
		this.groupSystemId = groupSystemId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean getDateShow() {
		return dateShow;
	}

	public void setDateShow(boolean dateShow) {
		this.dateShow = dateShow;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityAddr() {
		return activityAddr;
	}

	public void setActivityAddr(String activityAddr) {
		this.activityAddr = activityAddr;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getActivityPic() {
		return activityPic;
	}

	public void setActivityPic(String activityPic) {
		this.activityPic = activityPic;
	}

	public EMMessage getEMMessage() {
		return emMessage;
	}

	public void setEMMessage(EMMessage emMessage) {
		this.emMessage = emMessage;
	}

	public EMMessage.Type getMsgTypeStyle() {
		return msgTypeStyle;
	}

	public void setMsgTypeStyle(EMMessage.Type msgTypeStyle) {
		this.msgTypeStyle = msgTypeStyle;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
