/*
 * Shows a list of friend and community entries, each a map, and picks each row's label and action
 * button from its "code" string. Tapping the button stores the row index in click and the action
 * in myCode, then sends an add or accept request through MyHttp, tagged for the inner handler. The
 * reply reaches sendResult, which on success moves the row to its next code, refreshes the list,
 * and after an accept sends a first chat message through the EaseMob chat manager. The chat fields
 * filled in by reciveFriendsAndGroup are read later by sendResult, so they belong to whichever
 * accept was tapped last.
 */
package listviewadapter;

import activity_social.Social_Text;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import httpurl.HttpFile;

import java.util.List;
import java.util.Map;

import tool.AddNewWebView;
import tool.ShardPreferencesTool;
import tool.StyleSetting;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.httpurl.HttpUrl;

public class Social_YueQuan_ListView_Adapter extends BaseAdapter {
	private FragmentActivity con;
	private LayoutInflater inflater;
	/**
	 * Each row is read by the keys "name", "code", "avatar", "friend_id", "type" and "id"; a
	 * missing name, code or avatar throws inside getView and leaves the row partly bound.
	 */
	private List<Map<String, Object>> date;
	private Handler mhander;
	private ListView mListView;
	private TextView button;
	private TextView friend;
	/**
	 * Request replies arrive here on the thread that built the adapter, with msg.obj holding the
	 * server reply; what 0, 1 and 2 match the tags passed to MyHttp below, and every case goes to
	 * sendResult.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				sendResult((String) msg.obj);// 发送添加好友请求
				break;
			case 1:
				sendResult((String) msg.obj);// 接受好友请求
				break;
			case 2:
				sendResult((String) msg.obj);// 回复群聊
				break;
			case 3:
				sendResult((String) msg.obj);
				break;
			}
		};
	};

	/**
	 * Filled by reciveFriendsAndGroup when an accept is tapped and read when its reply arrives, so
	 * a second accept before the first reply overwrites them.
	 */
	String name, avatar, id, mname, mavatar, mid, content;
	/**
	 * The row's "type" value, or 11 when it cannot be parsed; sendFirstMessage sends a group chat
	 * only for 12.
	 */
	int chatType;
	/**
	 * Index of the last tapped row, which sendResult updates.
	 */
	int click = 0;

	public Social_YueQuan_ListView_Adapter(List<Map<String, Object>> date,
			FragmentActivity con, ListView mListView, Handler handler) {
		this.date = date;
		this.con = con;
		this.mhander = handler;
		this.mListView = mListView;
		inflater = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public Object getItem(int position) {
		return date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * CheckCodefriends yields "true" on success and otherwise a message that is shown as a toast.
	 * On success the row's code advances: myCode 10 gives "11100", 12 gives "11110", 20 gives
	 * "12100" and 23 gives "12110". For example, accepting a row coded "11101" sets myCode 12, so
	 * the row becomes "11110" and is next drawn by hasAdd as already friends.
	 */
	private void sendResult(String str) {
		String code = JsonParser.CheckCodefriends(str);
		if (code.equals("true")) {
			Toast.makeText(con, "操作成功！", Toast.LENGTH_SHORT).show();
			if (myCode == 10) {
				date.get(click).put("code", "11100");
			} else if (myCode == 12) {
				date.get(click).put("code", "11110");
				sendFirstMessage(chatType, name, avatar, id, mname, mavatar,
						mid, content);
			} else if (myCode == 20) {
				date.get(click).put("code", "12100");
				sendFirstMessage(chatType, name, avatar, id, mname, mavatar,
						mid, content);
			} else if (myCode == 23) {
				date.get(click).put("code", "12110");
				sendFirstMessage(chatType, name, avatar, id, mname, mavatar,
						mid, content);
			}
			notifyDataSetChanged();
			// Scrolls back to the tapped row after the refresh.
			mListView.setSelection(click);
		} else {
			Toast.makeText(con, code, Toast.LENGTH_SHORT).show();
		}
		// Reset even on failure, so a later reply with myCode 0 changes no row.
		myCode = 0;
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception returns convertView as it stands, which may be partly bound.
		synchronized (inflater) {
			try {
				ViewHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.social_yuequan_listview_item, null);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.tv_text.setVisibility(View.VISIBLE);
				holder.tv_name.setText(date.get(position).get("name")
						.toString());
				// Stays -1 for an unknown code, and then the button click does nothing; 11, 13, 21
				// and 22 also have no click action.
				int finalCheckType = -1;
				// 10验证
				// 11等待验证
				// 12验证他
				// 13已是朋友
				// 20加入
				// 21等待验证
				// 22已加入
				// 23验证他
				switch (date.get(position).get("code").toString()) {
				// Codes starting "11" use the friend layouts and codes starting "12" use the
				// community layouts; pairs that differ only in the last digit share a layout.
				case "11000":
					/****** 添加移除朋友0 ******/
					finalCheckType = add(holder);
					break;
				case "11001":
					/****** 添加移除朋友0 ******/
					finalCheckType = add(holder);
					break;
				case "11100":
					/****** 等待验证朋友1 ******/
					finalCheckType = wait(holder);
					break;
				case "11101":
					finalCheckType = recive(holder);
					break;
				case "11110":
					/****** 查看朋友资料2 ******/
					finalCheckType = hasAdd(holder);
					break;
				case "11111":
					/****** 查看朋友资料2 ******/
					finalCheckType = hasAdd(holder);
					break;
				case "12010":
					finalCheckType = reciveGroup(holder);
					break;
				case "12011":
					finalCheckType = waitGroup(holder);
					break;
				case "12100":
					finalCheckType = waitGroup(holder);
					break;
				case "12101":
					finalCheckType = reciveGroup2(holder);
					break;
				case "12110":
					finalCheckType = hasAddGroup(holder);
					break;
				case "12111":
					finalCheckType = hasAddGroup(holder);
					break;
				}
				final int index = position;
				final int t = finalCheckType;
				// Set again on every bind so a recycled view does not act on its old row.
				holder.rl_from.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Must be set before the request goes out, because sendResult edits
						// date.get(click).
						click = index;
						switch (t) {
						case 10:
							myCode = 10;
							addFriendsAndGroup(index);// 邀请好友或社区
							break;
						case 12:
							myCode = 12;
							reciveFriendsAndGroup(index);// 接受好友或社区
							break;
						case 20:
							myCode = 20;
							reciveFriendsAndGroup(index);// 接受好友或社区
							break;
						case 23:
							myCode = 23;
							reciveFriendsAndGroup(index);// 接受好友或社区
							break;
						}
					}
				});
				StyleSetting.setColorAndSize(con, holder.tv_name, holder.tv_text,
						null, null, null, null, null);
				// The avatar path is prefixed with HEAD_IMG and then passed through AppWord.ImgURL
				// with size 300.
				String img = HttpUrl.addUrl(HttpUrl.HEAD_IMG,
						date.get(position).get("avatar").toString());
				if (true) {
					holder.imag.setImageURI(Uri.parse(AppWord
							.ImgURL(img, 300)));
					holder.item.setOnClickListener(null);
					final int itemPosition = position;
					holder.item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// With no friend_id the tap opens nothing.
							String friend_id;
							try {
								friend_id = date.get(itemPosition)
										.get("friend_id").toString();
							} catch (Exception e) {
								return;
							}
							try {
								String type = date.get(itemPosition)
										.get("type").toString();
								// Type 11 opens the user profile page with consumer_id in the
								// query; other types open the community detail page with friend_id
								// appended. A missing or non-numeric type falls back to the user
								// profile.
								if (Integer.parseInt(type) == 11) {
									String URL = HttpFile.head
											+ HttpFile.yonghuziliao
											+ "?consumer_id=" + friend_id;
									AddNewWebView.NewWebView(con, URL);
								} else {
									String URL = HttpFile.head
											+ HttpFile.shequxiangqing
											+ friend_id;
									AddNewWebView.NewWebView(con, URL);
								}
							} catch (Exception e) {
								try {
									String URL = HttpFile.head
											+ HttpFile.yonghuziliao
											+ "?consumer_id=" + friend_id;
									AddNewWebView.NewWebView(con, URL);
								} catch (Exception e1) {
								}
							}
						}
					});
				}
				return convertView;
			} catch (Exception e) {
				return convertView;
			}
		}
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		SimpleDraweeView imag;
		TextView tv_name, tv_text, tv_from;
		RelativeLayout rl_from;
		RelativeLayout item;

		ViewHolder(View v) {
			tv_name = (TextView) v.findViewById(R.id.social_yuequan_name);
			tv_text = (TextView) v.findViewById(R.id.social_yuequan_text);
			imag = (SimpleDraweeView) v.findViewById(R.id.social_yuequan_image);
			tv_from = (TextView) v.findViewById(R.id.social_yuequan_from);
			rl_from = (RelativeLayout) v.findViewById(R.id.social_yuequan_from_rl);
			item=(RelativeLayout)v.findViewById(R.id.social_yuequan_item);
		}
	}

	/**
	 * Action of the pending request: 10 add, 12 accept a friend, 20 or 23 accept a community, 0
	 * none.
	 */
	int myCode = 0;

	/**
	 * Each layout method shows its row state and returns the action code that getView's click
	 * listener switches on; this one shows a white "add" button and returns 10.
	 */
	private int add(ViewHolder holder) {
		holder.tv_from.setVisibility(View.VISIBLE);
		holder.tv_from.setText("添加圈友");
		holder.tv_text.setText("系统推荐圈友");
		holder.tv_text.setVisibility(View.VISIBLE);
		holder.tv_from.setTextColor(Color.WHITE);
		holder.rl_from.setBackgroundResource(R.drawable.social_list_from_radius_item2);
		return 10;
	}

	/**
	 * Hides the button; 11 has no click action.
	 */
	private int wait(ViewHolder holder) {
		holder.tv_from.setVisibility(View.GONE);
		holder.tv_text.setText("等待验证");
		return 11;
	}

	/**
	 * Returns 12, which accepts through reciveFriendsAndGroup.
	 */
	private int recive(ViewHolder holder) {
		holder.tv_from.setVisibility(View.VISIBLE);
		holder.tv_from.setText("接受圈友");
		holder.tv_from.setTextColor(Color.WHITE);
		holder.tv_text.setText("申请加你为好友！");
		holder.rl_from.setBackgroundResource(R.drawable.social_list_from_radius_item2);
		return 12;
	}

	private int hasAdd(ViewHolder holder) {
		holder.tv_from.setVisibility(View.GONE);
		holder.tv_text.setText("已是好友");
		return 13;
	}

	// 接受邀请
	private int reciveGroup(ViewHolder holder) {
		holder.tv_from.setVisibility(View.VISIBLE);
		holder.tv_from.setText("接受社区");
		holder.tv_text.setText("加入社区");
		holder.tv_from.setTextColor(Color.WHITE);
		holder.rl_from.setBackgroundResource(R.drawable.social_list_from_radius_item2);
		return 20;
	}

	/**
	 * Used both for code "12011" and for "12100", the state set after a successful accept with
	 * myCode 20.
	 */
	private int waitGroup(ViewHolder holder) {
		holder.tv_from.setVisibility(View.GONE);
		holder.tv_text.setText("等待验证");
		return 21;
	}

	private int hasAddGroup(ViewHolder holder) {
		holder.tv_from.setVisibility(View.GONE);
		holder.tv_text.setText("已加入社区");
		return 22;
	}

	// 邀请加入
	private int reciveGroup2(ViewHolder holder) {
		holder.tv_from.setVisibility(View.VISIBLE);
		holder.tv_from.setText("接受社区");
		holder.tv_text.setText("邀请加入社区");
		holder.tv_from.setTextColor(Color.WHITE);
		holder.rl_from.setBackgroundResource(R.drawable.social_list_from_radius_item2);
		return 23;
	}

	/**
	 * Sends the row's "id" with tag 0 and fills no chat fields, so success here sends no first
	 * message.
	 */
	private void addFriendsAndGroup(int id) {
		// 添加朋友
		MyHttp.addFriend(handler, 0, date.get(id).get("id").toString());// 身份标识是看ID
	}

	// 同意加入
	private void reciveFriendsAndGroup(int id) {
		// The user's own id, nick name and avatar come from shared preferences and default to
		// empty strings.
		name = date.get(id).get("name").toString();
		avatar = HttpUrl.checkUrl(date.get(id).get("avatar").toString());
		this.id = date.get(id).get("friend_id").toString();
		mid = ShardPreferencesTool.getshare(con, "consumer_id", "");
		mname = ShardPreferencesTool.getshare(con, "nick_name", "");
		content = mname + "已和你成为好友，开始聊天吧!";
		mavatar = ShardPreferencesTool.getshare(con, "avatar", "");
		try {
			String type = date.get(id).get("type").toString();
			// Type 11 accepts a friend with tag 1; any other number accepts a community with tag
			// 2. A missing or non-numeric type lands in the catch and is treated as a friend.
			int conType = Integer.parseInt(date.get(id).get("type").toString());
			this.chatType = conType;
			if (Integer.parseInt(type) == 11) {
				content = mname + "已和你成为好友，开始聊天吧!";
				MyHttp.acceptFriend(handler, 1, date.get(id).get("id")
						.toString());

			} else {
				content = mname + "已加入社区，开始聊天吧!";
				MyHttp.accept(handler, 2, date.get(id).get("id").toString());// 身份标识看ID，处理什么看ID
			}
		} catch (Exception e) {
			// 默认加好友
			chatType = 11;
			content = mname + "已和你成为好友，开始聊天吧!";
			MyHttp.acceptFriend(handler, 1, date.get(id).get("id").toString());
		}
	}

	// 发送第一条信息
	private void sendFirstMessage(int type, String name, String avatar,
			String id, String mname, String mavatar, String mid, String content) {
		// The conversation is looked up by the row's friend_id, which is also the receipt. Any
		// failure is only printed, and the send callback ignores the result.
		try {
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(id);
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			// Type 12 sends a group chat with group attributes; every other type sends a
			// one-to-one chat that carries both users' names, avatars and ids.
			if (type == 12) {
				message.setChatType(EMMessage.ChatType.GroupChat);
				message.setAttribute("showGroupName", name);
				message.setAttribute("showGroupAvatar", avatar);
				message.setAttribute("showGroupId", id);
				message.setAttribute("showFromUserName", mname);
				message.setAttribute("showFromUserAvatar", mavatar);
				message.setAttribute("showFromUserId", mid);
			} else {
				message.setChatType(EMMessage.ChatType.Chat);
				message.setAttribute("showFromUserName", mname);
				message.setAttribute("showFromUserAvatar", mavatar);
				message.setAttribute("showFromUserId", mid);
				message.setAttribute("showToUserAvatar", avatar);
				message.setAttribute("showToUserName", name);
				message.setAttribute("showToUserId", id);
			}
			TextMessageBody txtBody = new TextMessageBody(content);
			// 设置消息body
			message.addBody(txtBody);
			// 设置要发给谁,用户username或者群聊groupid
			message.setReceipt(id);
			// 把messgage加到conversation中
			conversation.addMessage(message);
			// 调用sdk发送消息
			EMChatManager.getInstance().sendMessage(message,
					new EMCallBack() {
						@Override
						public void onSuccess() {
						}

						@Override
						public void onError(int arg0, String arg1) {
						}

						@Override
						public void onProgress(int arg0, String arg1) {
						}
					});
			// Refreshes the Social_Text fragment, if it is attached, so the new message shows up
			// there.
			Social_Text text = (Social_Text) AppWord.MainActivity
					.getSupportFragmentManager().findFragmentByTag(
							"Social_Text");
			if (text != null) {
				text.Refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
