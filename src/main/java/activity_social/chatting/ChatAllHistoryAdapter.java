/*
 * Lists chat conversations using three row layouts. getItemViewType picks a layout from the
 * position and the last message's chat type, and getView sends the row to the matching binder.
 * Each binder reuses convertView through the holder kept in its tag, fills the row from the last
 * message's attributes, and sets a fresh click listener. All listeners share the canClick flag:
 * the first accepted tap clears it, and later taps do nothing until click() sets it back. The icon
 * font is loaded once in the constructor and is applied by the holders when they are created.
 */
package activity_social.chatting;

import activity_social.YueQuan;
import activity_social.mychat.MyChat2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.util.List;

import tool.AddFrament;
import tool.GetTime;
import tool.StyleSetting;

/**
 * The conversation list of the social tab. Row 0 is the fixed "推荐好友" entry (the caller puts an empty
 * placeholder conversation there); the other rows are the conversations in the caller's order, a single chat
 * or a group chat drawn from the last message's attributes. A tap opens YueQuan or MyChat2; further taps are
 * ignored until click() or a new adapter.
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
	/**
	 * View type ids must run from 0 to getViewTypeCount() - 1, because ListView keeps a separate
	 * recycle pool for each id.
	 */
	private static final int TYPE_RECOMMEND = 0;
	private static final int TYPE_SINGLE = 1;
	private static final int TYPE_GROUP = 2;

	private FragmentActivity activity;
	private LayoutInflater inflater;
	private Typeface font;
	/**
	 * Shared by every row's listener, so only one navigation can happen per enabling.
	 */
	private boolean canClick = true;

	/** ownConsumerId is the user's own chat id; the direction of a message is read from the message itself. */
	public ChatAllHistoryAdapter(Context context, int textViewResourceId,
			List<EMConversation> objects, String ownConsumerId) {
		super(context, textViewResourceId, objects);
		// The context must be a FragmentActivity: the cast fails otherwise, and the recommend row
		// needs its support fragment manager.
		activity = (FragmentActivity) context;
		inflater = LayoutInflater.from(context);
		// Loaded once per adapter and shared by all holders for their icon glyphs.
		font = Typeface.createFromAsset(context.getAssets(), "yanweiapp.ttf");
	}

	/** Called when the tab is selected again: taps work again. */
	public void click() {
		canClick = true;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the three TYPE_ constants. With a pool per type, a recycled convertView always
		// carries the holder class its binder expects.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is checked before getItem, so the placeholder conversation's last message is
		// never read.
		if (position == 0) {
			return TYPE_RECOMMEND;
		}
		EMMessage last = getItem(position).getLastMessage();
		// A conversation with no last message, or with a non-group chat type, is typed as a single
		// chat.
		if (last != null && last.getChatType() == EMMessage.ChatType.GroupChat) {
			return TYPE_GROUP;
		}
		return TYPE_SINGLE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case TYPE_RECOMMEND:
			return getRecommendView(convertView, parent);
		case TYPE_GROUP:
			return getGroupView(getItem(position), convertView, parent);
		default:
			return getSingleView(getItem(position), convertView, parent);
		}
	}

	private View getRecommendView(View convertView, ViewGroup parent) {
		RecommendHolder holder;
		// The holder is built only when a new view is inflated; a recycled view already carries it
		// as its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recommend_friends_item, parent, false);
			holder = new RecommendHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecommendHolder) convertView.getTag();
		}
		holder.title.setText("推荐好友");
		holder.numLayout.setVisibility(View.GONE);
		StyleSetting.setColorAndSize(activity, holder.title, null, null, null, null, null, null);
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!canClick) {
					return;
				}
				// If the Social_Text fragment is missing, the tap is dropped with canClick still
				// true, so a later tap can try again.
				Fragment socialText = activity.getSupportFragmentManager().findFragmentByTag("Social_Text");
				if (socialText == null) {
					return;
				}
				// canClick is cleared before the switch, so a fast second tap cannot start a
				// second YueQuan switch.
				canClick = false;
				new AddFrament().switchContent(activity, R.id.social_main_text, socialText,
						new YueQuan(), "YueQuan");
			}
		});
		return convertView;
	}

	private View getSingleView(final EMConversation conversation, View convertView, ViewGroup parent) {
		SingleHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.social_listview_item, parent, false);
			holder = new SingleHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SingleHolder) convertView.getTag();
		}
		EMMessage last = conversation.getLastMessage();
		// The peer's details sit under a direction-dependent prefix: a sent message is read as
		// "showToUserName"/"showToUserAvatar", a received one as
		// "showFromUserName"/"showFromUserAvatar".
		String prefix = last.direct == EMMessage.Direct.SEND ? "showTo" : "showFrom";
		String name = last.getStringAttribute(prefix + "UserName", "");
		// A missing or empty name attribute falls back to the conversation's user name.
		if (name.length() == 0) {
			name = conversation.getUserName();
		}
		final String chatName = name;
		final String avatar = last.getStringAttribute(prefix + "UserAvatar", "");

		holder.avatar.setImageURI(Uri.parse(AppWord.ImgURL(avatar, 300)));
		holder.name.setText(chatName);
		holder.preview.setText(preview(last));
		// The message time is passed to GetTime.time as a decimal string.
		holder.time.setText(GetTime.time(String.valueOf(last.getMsgTime())));
		// In single rows the surrounding layout is the badge that gets shown or hidden, not just
		// the count text.
		showUnread(conversation, holder.unread, holder.unreadLayout);
		StyleSetting.setColorAndSize(activity, holder.name, holder.preview, null, null, null, null, null);
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "0" marks a single chat, and the peer's user name goes in both openid and myid.
				openChat(conversation.getUserName(), avatar, chatName, "0", conversation.getUserName());
			}
		});
		return convertView;
	}

	private View getGroupView(final EMConversation conversation, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.community_item, parent, false);
			holder = new GroupHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		EMMessage last = conversation.getLastMessage();
		// Group rows read the showGroup* attributes whatever the message direction, and the name
		// falls back to the conversation's user name when empty.
		String name = last.getStringAttribute("showGroupName", "");
		if (name.length() == 0) {
			name = conversation.getUserName();
		}
		final String groupName = name;
		final String avatar = last.getStringAttribute("showGroupAvatar", "");
		final String systemId = last.getStringAttribute("showGroupSystemId", "");

		holder.title.setText(groupName);
		holder.text.setText(preview(last));
		holder.time.setText(GetTime.time(String.valueOf(last.getMsgTime())));
		// Group rows have no separate badge layout, so the count TextView itself is shown or
		// hidden.
		showUnread(conversation, holder.unread, holder.unread);
		StyleSetting.setColorAndSize(activity, holder.title, holder.text, null, null, null, null, null);
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "1" marks a group chat; myid carries the system id taken from the last message,
				// or "" when the attribute is absent.
				openChat(conversation.getUserName(), avatar, groupName, "1", systemId);
			}
		});
		return convertView;
	}

	private String preview(EMMessage message) {
		// Image and voice messages get fixed labels before the body is looked at; a text body
		// shows its text, and any other body shows nothing.
		if (message.getType() == EMMessage.Type.IMAGE) {
			return "[图片]";
		}
		if (message.getType() == EMMessage.Type.VOICE) {
			return "[语音]";
		}
		if (message.getBody() instanceof TextMessageBody) {
			return ((TextMessageBody) message.getBody()).getMessage();
		}
		return "";
	}

	private void showUnread(EMConversation conversation, TextView num, View badge) {
		int count = conversation.getUnreadMsgCount();
		// A zero count hides the badge without clearing the old number, which stays hidden until a
		// positive count overwrites it.
		if (count > 0) {
			num.setText(String.valueOf(count));
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}
	}

	/** The extras MyChat2 reads: for a group openid is the group id and myid its system id. */
	private void openChat(String openid, String avatar, String name, String chatType, String myid) {
		// Uses the same gate as the recommend row. After MyChat2 starts, canClick stays false
		// until click() is called.
		if (!canClick) {
			return;
		}
		canClick = false;
		Bundle bun = new Bundle();
		bun.putString("openid", openid);
		bun.putString("avatar", avatar);
		bun.putString("name", name);
		bun.putString("chatType", chatType);
		bun.putString("myid", myid);
		Intent intent = new Intent(activity, MyChat2.class);
		intent.putExtras(bun);
		activity.startActivity(intent);
	}

	class RecommendHolder {
		TextView title;
		RelativeLayout numLayout;
		RelativeLayout item;

		RecommendHolder(View v) {
			// The fixed icon and arrow glyphs are set once, when the holder is created, because
			// they never change from row to row.
			TextView icon = (TextView) v.findViewById(R.id.social_recomend_image);
			TextView arrow = (TextView) v.findViewById(R.id.social_recomend_button);
			title = (TextView) v.findViewById(R.id.social_recomend_title);
			numLayout = (RelativeLayout) v.findViewById(R.id.social_recomend_num_rl);
			item = (RelativeLayout) v.findViewById(R.id.social_recomend_item);
			icon.setTypeface(font);
			icon.setText("\ue600");
			icon.setTextColor(0xFF5A65BC);
			arrow.setTypeface(font);
			arrow.setText("\ue637");
		}
	}

	class SingleHolder {
		SimpleDraweeView avatar;
		TextView name;
		TextView preview;
		TextView time;
		TextView unread;
		RelativeLayout unreadLayout;
		RelativeLayout item;

		SingleHolder(View v) {
			avatar = (SimpleDraweeView) v.findViewById(R.id.social_list_image);
			name = (TextView) v.findViewById(R.id.social_list_name);
			preview = (TextView) v.findViewById(R.id.social_list_friend);
			time = (TextView) v.findViewById(R.id.social_list_time);
			unread = (TextView) v.findViewById(R.id.social_list_from);
			unreadLayout = (RelativeLayout) v.findViewById(R.id.social_list_from_rl);
			// The badge background is set once per inflated view, not on every bind.
			unreadLayout.setBackgroundResource(R.drawable.social_list_from_radius_item);
			item = (RelativeLayout) v.findViewById(R.id.social_list_item);
		}
	}

	class GroupHolder {
		TextView title;
		TextView text;
		TextView time;
		TextView unread;
		RelativeLayout item;

		GroupHolder(View v) {
			TextView icon = (TextView) v.findViewById(R.id.social_community_icon);
			title = (TextView) v.findViewById(R.id.social_community_title);
			text = (TextView) v.findViewById(R.id.social_community_text);
			time = (TextView) v.findViewById(R.id.social_community_time);
			unread = (TextView) v.findViewById(R.id.social_community_num);
			item = (RelativeLayout) v.findViewById(R.id.social_community_item);
			icon.setTypeface(font);
			icon.setText("\ue63a");
			icon.setTextColor(0xFF5A65BC);
		}
	}
}
