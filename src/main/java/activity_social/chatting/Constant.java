/*
 * String keys used by the chat code: reserved list-item usernames, an account-removed marker, and
 * message attribute names for voice calls, video calls and the robot message type.
 */
package activity_social.chatting;

public class Constant {
	public final static String NEW_FRIENDS_USERNAME = "item_new_friends";
	public final static String GROUP_USERNAME = "item_groups";
	public final static String CHAT_ROOM = "item_chatroom";
	public final static String CHAT_ROBOT = "item_robots";

	// 账号在别处登录
	public final static String ACCOUNT_REMOVED = "account_removed";

	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

	// --------机器人聊天-------
	/** 消息类型 */
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
