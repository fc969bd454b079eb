/*
 * Runs a one-to-one or group chat screen over the chat SDK conversation named by the launch
 * extras. onCreate reads the peer or group ids. initView wires the widgets and opens the
 * conversation, and initData then turns every stored message into a ChatMsgEntity through
 * addEMMessage before the adapter is attached. Pull-to-refresh pages older history in through
 * mHandler and loadDate. Text, picture and voice messages (voice is recorded by a held press in
 * onTouchEvent) get the same display attributes, are added to the conversation and the list, and
 * are sent. Uploads started through MyHttp.SYSTEMCONTROL report back to mHandler, and the timeOut
 * flag marks an upload still pending.
 */
package activity_social.mychat;

import activity_main.SystemBarTintManager;

import activity_social.Social_Text;
import activity_social.chatting.ChatMsgEntity;
import activity_social.chatting.ChatMsgViewAdapter;
import activity_social.chatting.CommonUtils;
import activity_social.chatting.SoundMeter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import httpurl.HttpFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import package_new.AddRefreshableView;
import package_new.AddRefreshableView.PullToRefreshListener;

import tool.AddNewWebView;
import tool.AddWebView;
import tool.GetPhotoPathByUrl;
import tool.MyDialogStyle;
import tool.MyMobclickAgent;
import tool.MyTool;
import tool.PicturePress;
import tool.ShardPreferencesTool;
import tool.clipimage.ClipImageActivity;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.imagepath.Imagepath;
import tool.http_use.httpurl.HttpUrl;
import tool.myiossheet.ActionSheet;

/**
 * The touch, click and handler paths all share the screen's state in these fields; mDataArrays is
 * the list the adapter renders, and both addEMMessage and loadDate change it before refreshing the
 * adapter.
 */
public class MyChat2 extends FragmentActivity implements OnClickListener {
	private ListView mListView;
	private ChatMsgViewAdapter mAdapter;
	private Button mBtnSend;
	private TextView mBtnBack;
	private TextView mBtnRcd;
	private EditText mEditTextContent;
	private ImageView mpic;
	private TextView mtitle;

	private String name;
	private String avatar;
	private String mname;
	private String mavatar;
	private String mopenid;
	private String mid;

	private RelativeLayout mBottom;

	private String id;
	private String openid;

	/**
	 * Values parsed from the "chatType" extra; the code only tests for CHATTYPE_GROUP, so any
	 * other number takes the single-chat branches.
	 */
	public static final int CHATTYPE_SINGLE = 0;
	public static final int CHATTYPE_GROUP = 1;
	private int chatType;
	/**
	 * Set only for group chats, from the "myid" extra; it feeds startActive's community_id and the
	 * showGroupSystemId attribute of outgoing group messages.
	 */
	private String showGroupSystemId;

	/**
	 * Request codes for startActivityForResult. REQUEST_CODE_LOCAL and REQUEST_CODE_VIDEO are both
	 * 19, and 20 and 21 are the codes handed to the crop screen, so onActivityResult tells the
	 * cases apart only by the order of its checks.
	 */
	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_LOCAL = 19;
	public static final int SELECT_PIC_BY_PICK_VIDEO = 1;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	public static final int GETPHOTO = 20;
	public static final int SENDGETPHOTO = 21;
	public static final int REQUEST_CODE_VIDEO = 19;
	
	/**
	 * Target file handed to the camera app in selectPicFromCamera; onActivityResult reads it back
	 * and clears it once the crop has been started.
	 */
	private File cameraFile;
	private ImageView volume;
	private ImageView chatting_mode_btn;
	/**
	 * True while the bottom bar shows the hold-to-talk button instead of the text box;
	 * onTouchEvent ignores touches unless it is set.
	 */
	private boolean btn_vocie = false;
	private LinearLayout del_re;
	private LinearLayout my_voice;
	private RelativeLayout voice_rcd_hint_rcding;
	private LinearLayout voice_rcd_hint_loading;
	private LinearLayout voice_rcd_hint_tooshort;
	private SoundMeter mSensor;
	/**
	 * Wall-clock millis at press and at release; their difference decides whether a recording is
	 * long enough to send.
	 */
	private long startVoiceT, endVoiceT;
	private View rcChat_popup;

	private Button mVoice;
	VoiceRecorder voiceRecorder;
	EMConversation conversation;

	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	/**
	 * Seven volume frames. handler picks frame msg.what / 2, so msg.what must lie in 0..13; for
	 * example, 9 gives index 4, which is amp5.
	 */
	private int[] micImages = new int[] { R.mipmap.amp1, R.mipmap.amp2, R.mipmap.amp3, R.mipmap.amp4, R.mipmap.amp5, R.mipmap.amp6,
			R.mipmap.amp7 };

	/**
	 * This handler is built during construction on the main thread, so its messages run there;
	 * each one only swaps the microphone level image.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			volume.setImageResource(micImages[msg.what / 2]);
		};
	};
	private PopupWindow pop;

	/**
	 * The last activity-card entity that addEMMessage built; openMyPopupWindow reads it, so the
	 * popup shows the newest activity seen on this screen.
	 */
	private ChatMsgEntity popentity;
	/**
	 * Brings work back to the main thread by message code: 0 refreshes the list, 1 pages in older
	 * history, 3 opens the activity popup, 4 carries an upload reply in obj, and 99 reports an
	 * upload failure.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				mAdapter.notifyDataSetChanged();
				break;
			case 1:
				loadDate();
				break;
			case 3:
				openMyPopupWindow();
				break;
			case 4:
				Log.i("dsadwphoto", "==" + msg.obj);

				// A reply without "path" counts as failed and is sent on as an empty 99 message,
				// so obj is null there and the timeout wording is chosen.
				if (!msg.obj.toString().contains("path")) {
					this.sendEmptyMessage(99);
				} else {
					// Clearing timeOut here means a later 99 for the same upload shows no error
					// toast.
					timeOut = false;
					ShardPreferencesTool.saveshare(MyChat2.this, "selectresource", "");

					// This branch acts only when an earlier flow stored both an upload type and a
					// callback name in preferences; without either, the reply is dropped once the
					// flags are cleared.
					if (ShardPreferencesTool.getshare(MyChat2.this, "loadpictype", "").length() != 0 && ShardPreferencesTool.getshare(MyChat2.this, "callback", "").length() != 0) {
						String reback = (String) msg.obj;
						// When the reply does not pair with the stored type as tested here (".3gp"
						// for "03", ".jpg" for "10"), the dialog closes and the parsed path goes
						// to the stored callback through AddNewWebView.Refresh. The callback is
						// then cleared so a second reply cannot reach it.
						if (ShardPreferencesTool.getshare(MyChat2.this, "loadpictype", "").equals("03") ? reback.contains(".3gp") : ShardPreferencesTool.getshare(MyChat2.this, "loadpictype", "").equals("10") && reback.contains(".jpg")) {
						} else {
							MyDialogStyle.closeDialog();
							Imagepath root = JsonParser.GETPATH("" + msg.obj);
							AddNewWebView.Refresh(ShardPreferencesTool.getshare(MyChat2.this, "callback", ""), root.path);
							ShardPreferencesTool.saveshare(MyChat2.this, "callback", "");

						}

					}
				}
				break;
			case 99:
				Log.i("", "dsadwphoto=" + msg.obj);
				// Acts only while an upload is still pending. A non-null obj picks the
				// network-error prefix and a null one the timeout prefix; timeOut(text) then
				// resets all upload state.
				if (timeOut) {
					String text = "";
					if (msg.obj != null) {
						text = text + "网络异常，";
					} else {
						text = text + "请求超时，";
					}
					timeOut(text);
				}

				break;
			default:
				break;

			}
		};
	};

	/**
	 * Builds a popup of full width and wrapped height (-1 and -2 are MATCH_PARENT and
	 * WRAP_CONTENT) holding the activity card from popentity, and anchors it under the back
	 * button; each call creates a new PopupWindow.
	 */
	private void openMyPopupWindow() {
		if (pop != null || popentity == null) {
			pop.dismiss();
		}
		final String contents = popentity.getContents();
		String activityTime = popentity.getActivityTime();
		String activityPic = popentity.getActivityPic();
		final String activityId = popentity.getActivityId();
		String activityName = popentity.getActivityName();
		View view = LayoutInflater.from(this).inflate(R.layout.chatting_item_msg_text_active_style, null);
		pop = new PopupWindow(view, -1, -2);
		RelativeLayout chat_pop = (RelativeLayout) view.findViewById(R.id.chat_pop);
		RelativeLayout tv_chatcontent1 = (RelativeLayout) view.findViewById(R.id.tv_chatcontent1);
		SimpleDraweeView iv_userhead = (SimpleDraweeView) view.findViewById(R.id.iv_userhead);
		TextView pop_chat_dimess = (TextView) view.findViewById(R.id.pop_chat_dimess);
		TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
		SimpleDraweeView chat_article_thumb = (SimpleDraweeView) view.findViewById(R.id.chat_article_thumb);

		TextView chat_title = (TextView) view.findViewById(R.id.chat_title);

		TextView chat_publish_time = (TextView) view.findViewById(R.id.chat_publish_time);

		TextView chat_intro = (TextView) view.findViewById(R.id.chat_intro);
		chat_pop.setBackgroundResource(R.color.black50);
		iv_userhead.setImageURI(Uri.parse(AppWord.ImgURL(popentity.getAvatar(), 100)));
		chat_article_thumb.setImageURI(Uri.parse(AppWord.ImgURL(activityPic, 100)));
		chat_title.setText(activityName);
		chat_publish_time.setText(activityTime);
		chat_intro.setText(contents);
		iv_userhead.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				// Tapping the avatar opens the sender's profile page, except when the sender id
				// equals mid, this user's own consumer_id from preferences.
				if (!popentity.getFromId().equals(mid)) {
					AddNewWebView.NewWebView(MyChat2.this, HttpFile.head+HttpFile.yonghuziliao+"?consumer_id="+popentity.getFromId());	
				}
				
			}
		});
		tv_username.setTextColor(android.graphics.Color.WHITE);
		tv_username.setText(popentity.getName());
		// The close control is a single character drawn in the bundled yanweiapp.ttf typeface, so
		// the typeface must be set before the text.
		pop_chat_dimess.setTypeface(Typeface.createFromAsset(getAssets(), "yanweiapp.ttf"));
		pop_chat_dimess.setText("\ue61c");
		pop_chat_dimess.setVisibility(View.VISIBLE);
		pop_chat_dimess.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				pop.dismiss();
			}
		});
		// Tapping the card body opens the detail page for the captured activityId and then closes
		// the popup.
		tv_chatcontent1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				myActive(activityId);
				pop.dismiss();
			}
		});
		pop.setTouchable(true);
		pop.showAsDropDown(mBtnBack);
	}

	/**
	 * Id of the oldest message loaded so far; loadDate pages older history from it and moves it
	 * back after each page.
	 */
	String startMsgId;

	/**
	 * COUNT is static, so every instance shares it; initData overwrites it with the conversation's
	 * in-memory message count before its loop.
	 */
	private static int COUNT = 12;
	public static Boolean getSettingMsgSpeaker = true;
	

	public void outLogin() {
		finish();
	}
	public String playMsgId;

	/**
	 * Closes the progress dialog, clears the pending flag and every upload marker in preferences,
	 * then shows the failure toast with the given prefix.
	 */
	private void timeOut(String text) {
		MyDialogStyle.closeDialog();
		timeOut = false;
		ShardPreferencesTool.saveshare(MyChat2.this, "loadpictype", "");
		ShardPreferencesTool.saveshare(MyChat2.this, "callback", "");
		ShardPreferencesTool.saveshare(MyChat2.this, "selectresource", "");
		
		
		Toast.makeText(this, text+ "上传图片失败！", Toast.LENGTH_SHORT).show();
	}
	/**
	 * True from the moment sendMyHttp or vadio starts an upload until mHandler gets a reply; case
	 * 99 checks it so that only the first outcome is reported.
	 */
	private Boolean timeOut = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chatting);
		initMobclickAgent();
		// Stores this screen, and below it the chat type and conversation id, in AppWord statics
		// so code outside the activity can tell which chat is open.
		AppWord.MYCHAT = this;
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The extras must be present: a missing bundle or a non-numeric "chatType" throws here and
		// the screen fails to open.
		Bundle bun = this.getIntent().getExtras();
		avatar = HttpUrl.checkUrl(bun.getString("avatar"));
		name = bun.getString("name");
		chatType = Integer.parseInt(bun.getString("chatType"));
		// In a group chat the "openid" extra is the group's conversation id and "myid" its
		// community id; in a single chat "myid" is the peer's id. In both cases id and openid end
		// up equal.
		if (chatType == CHATTYPE_GROUP) {
			AppWord.MYCHATTYPE = EMMessage.ChatType.GroupChat;
			id = bun.getString("openid");
			showGroupSystemId = bun.getString("myid");
			openid = id;
		} else {
			AppWord.MYCHATTYPE = EMMessage.ChatType.Chat;
			id = bun.getString("myid");
			openid = id;
		}
		AppWord.MYCHATOPENID = openid;
		// initView has to run first because it opens the conversation and finds mListView, which
		// initData uses; initData in turn creates the mAdapter that the next line reads.
		initView();
		initData();
		mListView.setSelection(mAdapter.getCount() - 1);
		// On API 19 and newer the status bar is made translucent and tinted so the layout can draw
		// beneath it.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.statusbar_bg);// 通知栏所需颜色
		}

	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// When on, the FLAG_TRANSLUCENT_STATUS bit is ORed into flags; when off, flags is
			// ANDed with the bit's complement, which clears only that bit.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the intent that getIntent returns. The extras read in onCreate are not read
		// again, so the open chat stays the same.
		setIntent(intent);
	}
	public ListView getListView() {
		return mListView;
	}
	/**
	 * Opens the page for starting an activity in this group's community. Only right_btn reaches
	 * it, and initView shows that button only for group chats, where showGroupSystemId is set.
	 */
	public void startActive() {
		String url = HttpFile.head + HttpFile.faqihuodong  + "?community_id=" + showGroupSystemId;

		AddNewWebView.NewWebView(this, url);
	}
	public void myActive(String activity_id) {
		String url = HttpFile.head + HttpFile.huodongxiangqing  + "?activity_id=" + activity_id;

		AddNewWebView.NewWebView(this, url);
	}
	/**
	 * 初始化view
	 */
	public void initView() {
		// Looks up and wires every widget, creates the recorder and sound meter, then opens the
		// conversation for openid.
		mListView = (ListView) findViewById(R.id.listview);
		TextView right_btn = (TextView) findViewById(R.id.right_btn);
		if (chatType == CHATTYPE_GROUP) {
			right_btn.setVisibility(View.VISIBLE);
			right_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					startActive();
				}
			});
		}else {
			right_btn.setVisibility(View.GONE);
		}
		final AddRefreshableView mychatlistview = (AddRefreshableView) findViewById(R.id.mychatlistview);
		// On a pull it waits 300 ms, closes the refresh header and posts code 1, so loadDate runs
		// through mHandler on the main thread.
		mychatlistview.setOnRefreshListener(new PullToRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					Thread.sleep(300);
					mychatlistview.finishRefreshing();
					mHandler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}, 31);

		mBtnSend = (Button) findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setTypeface(Typeface.createFromAsset(getAssets(), "yanweiapp.ttf"));
		mBtnBack.setText("\ue618");
		mBtnBack.setOnClickListener(this);
		mtitle = (TextView) findViewById(R.id.mytitle);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);

		mtitle.setText(name);

		mBtnRcd = (TextView) findViewById(R.id.btn_rcd);
		mBottom = (RelativeLayout) findViewById(R.id.btn_bottom);
		chatting_mode_btn = (ImageView) this.findViewById(R.id.ivPopUp);
		volume = (ImageView) this.findViewById(R.id.volume);
		mpic = (ImageView) this.findViewById(R.id.btn_pic);
		mpic.setOnClickListener(this);
		mSensor = new SoundMeter();
		voice_rcd_hint_rcding = (RelativeLayout) this.findViewById(R.id.voice_rcd_hint_rcding);
		voice_rcd_hint_loading = (LinearLayout) this.findViewById(R.id.voice_rcd_hint_loading);
		voice_rcd_hint_tooshort = (LinearLayout) this.findViewById(R.id.voice_rcd_hint_tooshort);
		rcChat_popup = this.findViewById(R.id.rcChat_popup);
		del_re = (LinearLayout) this.findViewById(R.id.del_re);
		my_voice = (LinearLayout) this.findViewById(R.id.my_voice);
		// The recorder gets handler so that its level messages update the volume image.
		voiceRecorder = new VoiceRecorder(handler);

		// Switches between text mode and hold-to-talk mode. Entering voice mode hides the
		// keyboard, and either switch clears the text box, which through textWatcher brings the
		// picture button back.
		chatting_mode_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (btn_vocie) {
					mBtnRcd.setVisibility(View.GONE);
					mBottom.setVisibility(View.VISIBLE);
					btn_vocie = false;
					chatting_mode_btn.setImageResource(R.mipmap.chat_voice_record);
				} else {
					mBtnRcd.setVisibility(View.VISIBLE);
					mBottom.setVisibility(View.GONE);

					chatting_mode_btn.setImageResource(R.mipmap.chat_text_keyboard);
					if (!btn_vocie) {
						hideKeyboard();
					}
					btn_vocie = true;

				}
				mEditTextContent.setText("");

			}
		});
		// Returns false so the button does not consume the press itself; onTouchEvent drives the
		// recording by comparing coordinates with the button's position.
		mBtnRcd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		mEditTextContent.addTextChangedListener(textWatcher);
		// All messages are marked read before initData lists them.
		conversation = EMChatManager.getInstance().getConversation(openid);
		conversation.markAllMessagesAsRead();
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// This user's name, avatar, open id and consumer id come from preferences; they become the
		// sender attributes of every outgoing message, and mid decides which profile taps open.
		mname = (ShardPreferencesTool.getshare(this, "nick_name", ""));
		mavatar = HttpUrl.checkUrl  ((ShardPreferencesTool.getshare(this, "avatar", "")));
		mopenid = (ShardPreferencesTool.getshare(this, "openId", ""));
		mid = (ShardPreferencesTool.getshare(this, "consumer_id", ""));
		// Converts every message the conversation holds in memory. The message at index 0 becomes
		// startMsgId, the paging anchor; with no messages, startMsgId stays null.
		COUNT = conversation.getAllMessages().size();
		for (int i = 0; i < COUNT; i++) {
			if (i == 0)
				startMsgId = conversation.getMessage(i).getMsgId();
			addEMMessage(conversation.getMessage(i));
		}

		// The adapter is created only after the loop, so addEMMessage skips its refresh and scroll
		// steps for the initial messages.
		mAdapter = new ChatMsgViewAdapter(this, mDataArrays, mid, mListView);
		mListView.setAdapter(mAdapter);

	}
	/**
	 * Turns one chat message into a ChatMsgEntity, appends it to mDataArrays and, once the adapter
	 * exists, refreshes and scrolls the list.
	 */
	public void addEMMessage(EMMessage message) {
		ChatMsgEntity entity = new ChatMsgEntity();
		String activityId = "";
		// getStringAttribute without a default throws when the attribute is absent; the catch
		// leaves activityId empty, which selects the ordinary message path.
		try {
			activityId = message.getStringAttribute("activityId");
		} catch (Exception e) {
		}
		// Activity cards take all their text from message attributes, always show a date and
		// become popentity.
		if (activityId.length() != 0) {
			entity.setChatType(chatType);
			entity.setMsgType(true);
			entity.setName(message.getStringAttribute("showFromUserName", ""));
			entity.setAvatar(message.getStringAttribute("showFromUserAvatar", ""));
			entity.setFromId(message.getStringAttribute("fromid", ""));
			entity.setGroupName(message.getStringAttribute("showGroupName", ""));
			entity.setGroupAvatar(message.getStringAttribute("showGroupAvatar", ""));
			entity.setGroupFromId(message.getStringAttribute("groupid", ""));
			entity.setGroupSystemId(message.getStringAttribute("showGroupSystemId", ""));
			entity.setDate(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			entity.setDateShow(true);
			entity.setActivityTime(message.getStringAttribute("activityTime", ""));
			entity.setActivityName(message.getStringAttribute("activityName", ""));
			entity.setActivityAddr(message.getStringAttribute("activityAddr", ""));
			entity.setActivityId(message.getStringAttribute("activityId", ""));
			entity.setPeopleNum(message.getStringAttribute("peopleNum", ""));
			entity.setContents(message.getStringAttribute("contents", ""));
			entity.setEMMessage(message);
			entity.setActivityPic(HttpUrl.checkUrl(message.getStringAttribute("activityPic", "")));
			popentity = entity; 
			mDataArrays.add(entity);
		} else {
			// Received messages keep the screen's chatType; sent ones are marked with chatType 3
			// and msgType false.
			if (message.direct == Direct.RECEIVE) {
				entity.setChatType(chatType);
				entity.setMsgType(true);
			} else {
				entity.setChatType(3);
				entity.setMsgType(false);
			}
			// When a message carries no display attributes, the peer's name, avatar and openid
			// from the launch extras fill in.
			entity.setName(message.getStringAttribute("showFromUserName", name));
			entity.setAvatar(message.getStringAttribute("showFromUserAvatar", avatar));
			entity.setFromId(message.getStringAttribute("showFromUserId", openid));
			entity.setEMMessage(message);
			// time holds the previous message's timestamp, and the date row shows after a gap of
			// at least 60 000 ms. Messages at 10:00:00, 10:00:30 and 10:01:40 show a date on the
			// first (time was 0), hide it on the second (30 s) and show it on the third (70 s).
			if (time == 0)
				firsttime = message.getMsgTime();
			if ((message.getMsgTime() - time) >= 60 * 1000) {
				entity.setDateShow(true);
			} else {
				entity.setDateShow(false);
			}
			time = message.getMsgTime();
			entity.setDate(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			// A voice entity shows its length with a trailing double quote, so 5 becomes 5"; image
			// entities get no text, and other types get no style.
			switch (message.getType()) {
			case  TXT:
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				entity.setMsgTypeStyle(Type.TXT);
				entity.setText(txtBody.getMessage());
				break;
			case VOICE:
				entity.setMsgTypeStyle(Type.VOICE);
				VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
				int len = voiceBody.getLength();
				entity.setText(len + "\"");
				break;
			case IMAGE:
				entity.setMsgTypeStyle(Type.IMAGE);
				break;
			default:
				break;
			}
			mDataArrays.add(entity);
		}
		// mAdapter is null during initData, so the refresh, scroll and unread-count reset run only
		// for messages added afterwards.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(mListView.getCount() - 1);
			EMConversation conversation = EMChatManager.getInstance().getConversation(openid);
			conversation.resetUnsetMsgCount();
			// Image rows are refreshed and scrolled to the end once more, 2000 ms later.
			if (message.getType() == Type.IMAGE) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mAdapter.notifyDataSetChanged();
						mListView.setSelection(mListView.getCount() - 1);
					}
				}, 2000);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_pic:
			
			// The ActionSheet theme is applied to the activity before the sheet is built.
			setTheme(R.style.ActionSheetStyleIOS7);
			// Item order matters: openSheet maps position 0 to the camera and every other position
			// to the gallery.
			openSheet(this, "照片", "相册");
			break;
		case R.id.btn_send:
			send();
			break;
		default:
			break;
		}
	}
	private void openSheet(Activity activity, final String... titles) {
		ActionSheet menuView = new ActionSheet(activity);
		menuView.setCancelButtonTitle("取消");
		menuView.addItems(titles);
		menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {

			@Override
			public void onItemClick(int itemPosition) {
				if (itemPosition == 0) {
					selectPicFromCamera();
				} else {
					selectPicFromLocal();
				}
			}
		});
		menuView.setCancelableOnTouchMenuOutside(true);
		menuView.showMenu();
	}
	private void send() {
		// Input that is only whitespace is rejected with a toast and the box is cleared; otherwise
		// the untrimmed text is sent.
		String contString = mEditTextContent.getText().toString();
		hideKeyboard();
		if (contString.trim() != null && (contString.trim().length() > 0)) {
			updateText(contString);
		} else {
			Toast.makeText(this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
			mEditTextContent.setText("");
		}
	}
	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Hides the soft keyboard using the focused view's window token; when nothing has focus
		// there is no token and nothing happens.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				InputMethodManager manager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	/**
	 * Builds a text message for id carrying the display attributes that addEMMessage reads on both
	 * ends. Group messages carry the group's name, avatar and ids plus this user's; single
	 * messages carry this user as sender and the peer as recipient.
	 */
	private void updateText(String content) {
		try {
			conversation = EMChatManager.getInstance().getConversation(id);
			EMMessage message = EMMessage.createSendMessage(Type.TXT);
			if (chatType == CHATTYPE_GROUP) {
				message.setChatType(ChatType.GroupChat);
				message.setAttribute("showGroupName", name);
				message.setAttribute("showGroupAvatar", avatar);
				message.setAttribute("showGroupId", id);
				message.setAttribute("showGroupSystemId", showGroupSystemId);
				message.setAttribute("showFromUserName", mname);
				message.setAttribute("showFromUserAvatar", mavatar);
				message.setAttribute("showFromUserId", mid);
			} else {
				message.setAttribute("showFromUserName", mname);
				message.setAttribute("showFromUserAvatar", mavatar);
				message.setAttribute("showFromUserId", mid);
				message.setAttribute("showToUserAvatar", avatar);
				message.setAttribute("showToUserName", name);
				message.setAttribute("showToUserId", id);

			}

			TextMessageBody txtBody = new TextMessageBody(content);
			message.addBody(txtBody);
			message.setReceipt(id);
			// The message is stored in the local conversation and shown before it is sent, so it
			// appears at once; any exception here is only printed.
			conversation.addMessage(message);
			addEMMessage(message);
			sendDateEMCallBack(message);
			mAdapter.notifyDataSetChanged();
			mEditTextContent.setText("");
			mListView.setSelection(mListView.getCount() - 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends a recorded voice file of len seconds, but only if the file still exists. It gets the
	 * same attribute set as text messages and hides the recording popup afterwards.
	 */
	private void updateVocie(String path, int len, long time) {
		if (new File(path).exists()) {
			try {
				conversation = EMChatManager.getInstance().getConversation(openid);
				EMMessage message = EMMessage.createSendMessage(Type.VOICE);
				File file = new File(path);
				VoiceMessageBody body = new VoiceMessageBody(new File(path), len);
				message.addBody(body);
				message.setReceipt(openid);

				if (chatType == CHATTYPE_GROUP) {
					message.setChatType(ChatType.GroupChat);
					message.setAttribute("showGroupName", name);
					message.setAttribute("showGroupAvatar", avatar);
					message.setAttribute("showGroupId", id);
					message.setAttribute("showGroupSystemId", showGroupSystemId);
					message.setAttribute("showFromUserName", mname);
					message.setAttribute("showFromUserAvatar", mavatar);
					message.setAttribute("showFromUserId", mid);
				} else {
					message.setChatType(ChatType.Chat);
					message.setAttribute("showFromUserName", mname);
					message.setAttribute("showFromUserAvatar", mavatar);
					message.setAttribute("showFromUserId", mid);
					message.setAttribute("showToUserAvatar", avatar);
					message.setAttribute("showToUserName", name);
					message.setAttribute("showToUserId", id);

				}
				sendDateEMCallBack(message);
				conversation.addMessage(message);
				addEMMessage(message);
				rcChat_popup.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
				mEditTextContent.setText("");
				mListView.setSelection(mListView.getCount() - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Hands the message to the chat SDK. The success, progress and error callbacks are empty, so
	 * no state on this screen changes with the result.
	 */
	private void sendDateEMCallBack(EMMessage message) {
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {

			}
		});
	}
	private void sendPicByUri(Uri selectedImage) {
		String picPath;
		if (Build.VERSION.SDK_INT >= 19) {
			picPath = GetPhotoPathByUrl.getPath(this, selectedImage);
		} else {
			picPath = GetPhotoPathByUrl.getDataColumn(this, selectedImage, null, null);
		}
		if (picPath.length() != 0) {
			sendPicture(picPath);
		} else {
			File file = new File(selectedImage.getPath());
			sendPicture(file.getAbsolutePath());
		}

	}
	/**
	 * Sends an image file to openid with the same attributes as text. It uses the conversation
	 * field as last assigned, which refers to this chat because id and openid are equal.
	 */
	private void sendPicture(final String filePath) {
		try {
			final String to = openid;
			EMMessage message = EMMessage.createSendMessage(Type.IMAGE);
			if (chatType == CHATTYPE_GROUP)
				message.setChatType(ChatType.GroupChat);
			message.setReceipt(to);
			ImageMessageBody body = new ImageMessageBody(new File(filePath));
			message.addBody(body);
			if (chatType == CHATTYPE_GROUP) {
				message.setChatType(ChatType.GroupChat);
				message.setAttribute("showGroupName", name);
				message.setAttribute("showGroupAvatar", avatar);
				message.setAttribute("showGroupId", id);
				message.setAttribute("showGroupSystemId", showGroupSystemId);
				message.setAttribute("showFromUserName", mname);
				message.setAttribute("showFromUserAvatar", mavatar);
				message.setAttribute("showFromUserId", mid);
			} else {
				message.setChatType(ChatType.Chat);
				message.setAttribute("showFromUserName", mname);
				message.setAttribute("showFromUserAvatar", mavatar);
				message.setAttribute("showFromUserId", mid);
				message.setAttribute("showToUserAvatar", avatar);
				message.setAttribute("showToUserName", name);
				message.setAttribute("showToUserId", id);

			}

			conversation.addMessage(message);
			sendDateEMCallBack(message);
			addEMMessage(message);

			mAdapter.notifyDataSetChanged();
			mEditTextContent.setText("");
			mListView.setSelection(mListView.getCount() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 照相获取图片
	 */
	public void selectPicFromCamera() {
		// Camera capture needs external storage; without it a toast is shown and nothing starts.
		if (!CommonUtils.isExitsSdcard()) {
			String st = getResources().getString(R.string.sd_card_does_not_exist);
			Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT).show();
			return;
		}

		// The file name joins this user's open id with the current millis, so "u1" and 123 give
		// u1123.jpg. Parent directories are created first because the camera app writes straight
		// to EXTRA_OUTPUT.
		cameraFile = new File(PathUtil.getInstance().getImagePath(), mopenid + System.currentTimeMillis() + ".jpg");
		cameraFile.getParentFile().mkdirs();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
	}
	/**
	 * 选择图库图片
	 */
	public void selectPicFromLocal() {
		Intent intent;
		// Below API 19 any image content provider is offered; from 19 on, the media store picker
		// is used. Both return under REQUEST_CODE_LOCAL.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// These first two branches run whatever resultCode is. Each hands the picked or captured
		// file to the crop screen with code 21, whose result later reaches the SENDGETPHOTO case
		// and is sent as a chat image.
		if (requestCode == REQUEST_CODE_LOCAL) { // 发送本地图片
			if (data != null) {
				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					startCropImageActivity(this, MyTool.getFilePath(this, selectedImage), 21);
					return;
				}
			}
		} else if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
			if (cameraFile != null && cameraFile.exists()) {
				startCropImageActivity(this, MyTool.getFilePath(this, Uri.fromFile(cameraFile)), 21);

				// Cleared so that a later result cannot crop the same file again.
				cameraFile = null;
				return;
			}

		}

		// Reached only when neither branch above returned. REQUEST_CODE_VIDEO equals
		// REQUEST_CODE_LOCAL, so the video case runs only when the gallery result had no data or
		// URI, and the REQUEST_CODE_CAMERA case only when cameraFile is missing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SELECT_PIC_BY_PICK_VIDEO:
				doPhoto(requestCode, data);

				break;
			case SELECT_PIC_BY_PICK_PHOTO:
				startCropImageActivity(this, MyTool.getFilePath(this, data.getData()), 20);
				break;
			// The crop screen returns the cropped path in the "crop_image" extra. Code 21 sends it
			// in the chat; code 20 uploads it through sendMyHttp instead.
			case SENDGETPHOTO:
				sendPicture(data.getStringExtra("crop_image"));
				break;
			case GETPHOTO: // 解析返回图片
				String path = data.getStringExtra("crop_image");
				sendMyHttp(this, path, requestCode);
				break;
			case REQUEST_CODE_VIDEO:// 拍摄 result
				vadio();
				break;
			case REQUEST_CODE_CAMERA:// 拍摄 result
				startCropImageActivity(this, Environment.getExternalStorageDirectory() + "/clip_temp", 20);

				break;
			}
		}
	}
	/**
	 * Every crop launch goes through ClipImageActivity with the caller's request code.
	 */
	public static void startCropImageActivity(Activity con, String imgPath, int code) {
		ClipImageActivity.startActivity(con, imgPath, code);
	}
	/**
	 * Uploads the file held in AddWebView.file and shows a wait notice first when it is over 10
	 * 000 000 bytes. The reply comes back to mHandler as code 4, and timeOut is set so that a
	 * failure can be reported.
	 */
	private void vadio() {
		if (AddWebView.file != null && AddWebView.file.exists()) {
			if (AddWebView.file.length() > 10 * 1000 * 1000) {
				Toast.makeText(getApplicationContext(), "视频过大，请耐心等待！", Toast.LENGTH_SHORT).show();
			}
			MyHttp.SYSTEMCONTROL(mHandler, 4, ShardPreferencesTool.getshare(this, "openId", ""), AddWebView.file, ShardPreferencesTool.getshare(this, "loadpictype", ""), 1);
			
			MyDialogStyle.openDialog(0, this, 2);
			timeOut = true;
		}
	}
	private String picPath;
	private Uri photoUri;
	private void doPhoto(int requestCode, Intent data) {

		// Only codes 1, 2 and 20 refresh photoUri from the result; a missing intent or URI shows
		// an error toast and stops there.
		if (requestCode == SELECT_PIC_BY_PICK_VIDEO || requestCode == SELECT_PIC_BY_PICK_PHOTO || requestCode == GETPHOTO) {
			if (data == null) {
				Toast.makeText(this, "选择图片文件出错", 1).show();
				return;
			}
			photoUri = null;
			photoUri = data.getData();
			if (photoUri == null) {
				Toast.makeText(this, "选择图片文件出错", 1).show();
				return;
			}
		}
		if (photoUri != null) {
			if (Build.VERSION.SDK_INT >= 19) {
				picPath = GetPhotoPathByUrl.getPath(this, photoUri);
			} else {
				picPath = GetPhotoPathByUrl.getDataColumn(this, photoUri, null, null);
			}

			// A resolved path is uploaded; when no path is found, the stored upload type is
			// cleared instead.
			if (picPath != null) {
				sendMyHttp(this, picPath, requestCode);

			} else {
				Toast.makeText(this, "选择图片文件不正确" + picPath, 1).show();
				ShardPreferencesTool.saveshare(this, "loadpictype", "");
			}
		}

	}
	private void sendMyHttp(FragmentActivity activity, String mpicPath, int requestCode) {
		File file = null;

		// Photos (codes 2 and 20) are converted by PicturePress.bitmapToString, which returns a
		// File; video (code 1) is sent as it is, and any other code leaves file null.
		if (requestCode == SELECT_PIC_BY_PICK_PHOTO || requestCode == GETPHOTO) {
			file = PicturePress.bitmapToString(mpicPath);
		} else if (requestCode == SELECT_PIC_BY_PICK_VIDEO) {
			file = new File(mpicPath);
		}
		// The "selectresource" preference, "1" by default, is parsed as an int and passed on; a
		// non-numeric value throws here.
		String iscut = ShardPreferencesTool.getshare(activity, "selectresource", "1");
		MyHttp.SYSTEMCONTROL(mHandler, 4, ShardPreferencesTool.getshare(activity, "openId", ""), file, ShardPreferencesTool.getshare(activity, "loadpictype", ""), Integer.parseInt(iscut));
		MyDialogStyle.openDialog(0, this, 2);
		timeOut = true;
	}
	private String getDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		// set the date format
		String mydate = dateFormat.format(new Date());
		// get the current date
		return mydate;
	}
	/**
	 * flag is 1 when idle and 2 while recording, so a second press cannot restart a recording and
	 * a stray release cannot stop one.
	 */
	private int flag = 1;
	/**
	 * Set while the too-short hint is up, so the delayed 300 ms callback does not switch the hint
	 * back to recording.
	 */
	private boolean isShosrt = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Recording needs external storage; without it every touch is refused with a toast.
		if (!Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
			return false;
		}
		// Works only in voice mode. The window positions of the button and of the cancel area are
		// read on every event, because the event coordinates are compared against them.
		if (btn_vocie) {
			// 获取在当前窗口内的坐标
			int[] location = new int[2];
			mBtnRcd.getLocationInWindow(location);
			int btn_rc_Y = location[1];
			int btn_rc_X = location[0];

			int[] del_location = new int[2];
			del_re.getLocationInWindow(del_location);

			int del_Y = del_location[1];
			int del_x = del_location[0];
			if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
				if (!Environment.getExternalStorageDirectory().exists()) {
					Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
					return false;
				}
				// A press counts only below and to the right of the button's top-left corner. It
				// shows the loading hint, swaps in the recording hint after 300 ms, and starts
				// recording into a file keyed by openid.
				if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {// 判断手势按下的位置是否是语音录制按钮的范围内
					mBtnRcd.setBackgroundResource(R.drawable.radius_social_chat_voice);
					mBtnRcd.setText("松开发送");
					rcChat_popup.setVisibility(View.VISIBLE);
					voice_rcd_hint_loading.setVisibility(View.VISIBLE);
					voice_rcd_hint_rcding.setVisibility(View.GONE);
					voice_rcd_hint_tooshort.setVisibility(View.GONE);
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!isShosrt) {
								voice_rcd_hint_loading.setVisibility(View.GONE);
								voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
							}
						}
					}, 300); // 延迟三百毫秒
					del_re.setVisibility(View.GONE);
					my_voice.setVisibility(View.VISIBLE);// 显示动画的存在

					startVoiceT = System.currentTimeMillis();
					try {
						voiceRecorder.startRecording(null, openid, getApplicationContext());

					} catch (Exception e) {

						// If starting fails, the partial recording is discarded, but flag still
						// becomes 2, so the next release goes through the stop path.
						if (voiceRecorder != null) {
							voiceRecorder.discardRecording();
						}
					}
					flag = 2;
				}

			} else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2) {
				mBtnRcd.setBackgroundResource(R.drawable.radius_social_chat_voice_none);
				mBtnRcd.setText("按住说话");
				// del_re is visible when the finger slid above the button; releasing there
				// cancels, discards the recording and deletes its file.
				if (del_re.getVisibility() == View.VISIBLE) {
					rcChat_popup.setVisibility(View.GONE);

					del_re.setVisibility(View.GONE);
					my_voice.setVisibility(View.VISIBLE);
					flag = 1;

					if (voiceRecorder != null) {
						File file = new File(voiceRecorder.getVoiceFilePath());
						voiceRecorder.discardRecording();
						if (file.exists()) {
							file.delete();
						}
					}

				} else {
					voice_rcd_hint_rcding.setVisibility(View.GONE);
					endVoiceT = System.currentTimeMillis();
					flag = 1;
					// The length is counted in whole seconds, truncated: 850 ms gives 0 and is
					// rejected as too short, while 1999 ms gives 1 and is sent.
					long time = (endVoiceT - startVoiceT) / 1000;
					if (time < 1) {
						isShosrt = true;
						voice_rcd_hint_loading.setVisibility(View.GONE);
						voice_rcd_hint_rcding.setVisibility(View.GONE);
						voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
						if (voiceRecorder != null) {
							File file = new File(voiceRecorder.getVoiceFilePath());
							voiceRecorder.discardRecording();
							if (file.exists()) {
								file.delete();
							}
						}
						// The too-short hint and popup are hidden after 100 ms and isShosrt is
						// reset; returning false skips the rest of the method.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								voice_rcd_hint_tooshort.setVisibility(View.GONE);
								rcChat_popup.setVisibility(View.GONE);
								isShosrt = false;
							}
						}, 100);
						return false;
					}

					// stopRecoding returns the recorded length, and only a positive length is sent
					// through updateVocie.
					int length = voiceRecorder.stopRecoding();
					if (length > 0) {
						updateVocie(voiceRecorder.getVoiceFilePath(), length, time);
					}
				}

				// 完成语音录制
			}
			// On every event in voice mode, a finger above the button's top edge shows the cancel
			// area and discards the running recording; moving back below brings the animation
			// back.
			if (event.getY() < btn_rc_Y) { // 手势滑出了范围
				del_re.setVisibility(View.VISIBLE);
				my_voice.setVisibility(View.GONE);// 隐藏动画的存在
				if (event.getY() >= del_Y && event.getY() <= del_Y + del_re.getHeight() && event.getX() >= del_x && event.getX() <= del_x + del_re.getWidth()) {
				}
				if (voiceRecorder != null) {
					voiceRecorder.discardRecording();

				}
			} else {
				del_re.setVisibility(View.GONE);
				my_voice.setVisibility(View.VISIBLE);// 显示动画的存在
			}
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Number of older messages that loadDate asks for on each pull.
	 */
	int pagesize = 10;
	/**
	 * Shows the send button while the box holds text and the picture button while it is empty.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (mEditTextContent.getText().length() == 0) {
				mBtnSend.setVisibility(View.GONE);
				mpic.setVisibility(View.VISIBLE);
			} else {
				mBtnSend.setVisibility(View.VISIBLE);
				mpic.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * Does the same conversion as addEMMessage but appends into the given list and leaves
	 * mDataArrays, popentity and the adapter alone; loadDate feeds it a page from newest to
	 * oldest.
	 */
	private List<ChatMsgEntity> addEMMessage2(EMMessage message, List<ChatMsgEntity> MDATAARRAYS) {
		ChatMsgEntity entity = new ChatMsgEntity();
		String activityId = "";
		try {
			activityId = message.getStringAttribute("activityId");
		} catch (Exception e) {
		}
		if (activityId.length() != 0) {
			entity.setChatType(chatType);
			entity.setMsgType(true);
			entity.setName(message.getStringAttribute("showFromUserName", ""));
			entity.setAvatar(message.getStringAttribute("showFromUserAvatar", ""));
			entity.setFromId(message.getStringAttribute("fromid", ""));
			entity.setGroupName(message.getStringAttribute("showGroupName", ""));
			entity.setGroupAvatar(message.getStringAttribute("showGroupAvatar", ""));
			entity.setGroupFromId(message.getStringAttribute("groupid", ""));
			entity.setGroupSystemId(message.getStringAttribute("showGroupSystemId", ""));
			entity.setDate(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			entity.setDateShow(true);
			entity.setActivityTime(message.getStringAttribute("activityTime", ""));
			entity.setActivityName(message.getStringAttribute("activityName", ""));
			entity.setActivityAddr(message.getStringAttribute("activityAddr", ""));
			entity.setActivityId(message.getStringAttribute("activityId", ""));
			entity.setPeopleNum(message.getStringAttribute("peopleNum", ""));
			entity.setContents(message.getStringAttribute("contents", ""));
			entity.setEMMessage(message);
			entity.setActivityPic(HttpUrl.checkUrl(message.getStringAttribute("activityPic", "")));
		} else {
			if (message.direct == Direct.RECEIVE) {
				entity.setChatType(chatType);
				entity.setMsgType(true);
			} else {
				entity.setMsgType(false);
				entity.setChatType(3);
			}
			entity.setName(message.getStringAttribute("showFromUserName", name));
			entity.setAvatar(message.getStringAttribute("showFromUserAvatar", avatar));
			entity.setFromId(message.getStringAttribute("showFromUserId", openid));
			entity.setEMMessage(message);
			// Dates are compared backwards here. The first entity of a page (time still equals
			// firsttime) shows its date, and later ones show it when the newer neighbour is more
			// than 60 000 ms later: walking 10:05:00, 10:04:30, 10:02:00 shows dates on the first
			// and third.
			if ((time == firsttime) || (time - message.getMsgTime()) > 60 * 1000) {
				entity.setDateShow(true);
			} else {
				entity.setDateShow(false);
			}

			time = message.getMsgTime();
			entity.setDate(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			switch (message.getType()) {
			case  TXT:
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				entity.setMsgTypeStyle(Type.TXT);
				entity.setText(txtBody.getMessage());
				break;
			case VOICE:
				entity.setMsgTypeStyle(Type.VOICE);
				VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
				int len = voiceBody.getLength();
				entity.setText(len + "\"");
				break;
			case IMAGE:
				entity.setMsgTypeStyle(Type.IMAGE);
				break;
			default:
				break;
			}

		}
		MDATAARRAYS.add(entity);
		return MDATAARRAYS;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	@Override
	protected void onDestroy() {
		// back() runs before super.onDestroy, which clears the chat flag and refreshes the
		// Social_Text fragment.
		back();
		AppWord.ISCHAT = false;
		super.onDestroy();

	}
	@Override
	protected void onStart() {
		// ISCHAT is true while this screen is started and is cleared again on destroy; the
		// "webviewactivity" preference is set to 1 at both points.
		AppWord.ISCHAT = true;
		ShardPreferencesTool.saveshare(this, "webviewactivity", 1);
		super.onStart();
	}
	private void back() {
		AppWord.ISCHAT = false;
		ShardPreferencesTool.saveshare(this, "webviewactivity", 1);
		AddNewWebView.returnback();
		// The fragment is found by tag in AppWord.MainActivity; when it is absent, nothing is
		// refreshed.
		Social_Text social_text = (Social_Text) AppWord.MainActivity.getSupportFragmentManager().findFragmentByTag("Social_Text");
		if (social_text != null) {
			social_text.Refresh();
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// AppWord.BackKeyFunction gets the first chance at every key, and a true result consumes
		// the key here.
		if (AppWord.BackKeyFunction(keyCode, event, this))
			return true;
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Both conversion methods share these two fields. time is the last converted message's
	 * timestamp; firsttime is set from the first message addEMMessage sees while time is 0. After
	 * a page, loadDate leaves time at the page's first message.
	 */
	long time = 0, firsttime = 0;
	private void loadDate() {
		try {
			// Group and single chats read history through different calls; each asks for up to
			// pagesize messages before startMsgId.
			final List<EMMessage> messages = chatType == CHATTYPE_GROUP ? conversation.loadMoreGroupMsgFromDB(startMsgId, pagesize) : conversation.loadMoreMsgFromDB(startMsgId, pagesize);
			if (messages != null && messages.size() > 0) {
				// The page's first message becomes the anchor for the next pull.
				startMsgId = messages.get(0).getMsgId();
				final int size = messages.size();
				List<ChatMsgEntity> MDATAARRAYS = new ArrayList<ChatMsgEntity>();
				// time is reset to firsttime so that addEMMessage2 dates the first entity of the
				// page.
				time = firsttime;
				for (int i = size - 1; i >= 0; i--) {
					addEMMessage2(messages.get(i), MDATAARRAYS);
				}
				// Prepends the page. Reversing the list, appending the newest-to-oldest page and
				// reversing back keeps the list in order: [C, D] with page [A, B] becomes [D, C],
				// then [D, C, B, A], then [A, B, C, D].
				Collections.reverse(mDataArrays);
				mDataArrays.addAll(MDATAARRAYS);
				Collections.reverse(mDataArrays);
				// The adapter refresh is posted as code 0. The selection at size - 1 keeps the
				// last prepended message in view instead of jumping to the top.
				mHandler.sendEmptyMessage(0);
				mListView.setSelection(size - 1);
			}
		} catch (Exception e) {

		}

	}
	@Override
	public void onResume() {
		super.onResume();
		// MyMobclickAgent resume and pause are paired with the activity's own lifecycle calls.
		MyMobclickAgent.Resume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MyMobclickAgent.Pause(this);
	}
	private void initMobclickAgent() {
		MyMobclickAgent.initMobclickAgent();
	}
}
