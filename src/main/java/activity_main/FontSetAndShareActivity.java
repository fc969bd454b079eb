/*
 * A bottom-anchored popup activity that lets the user pick a reading font size from 1 to 4 and
 * share an article link through the Umeng share SDK. getDate reads the intent extras, and the grid
 * click listener then builds a tagged link from them and shares it; positions 2 and 5 first
 * request a short link. shareListener handles the outcome: the first successful share of an
 * article for the current openid requests points and records the article id in shared preferences,
 * while later shares bump the article's count. The close paths set result code 564 when a font
 * size was already stored at open.
 */
package activity_main;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kr.co.namee.permissiongen.PermissionGen;

import new_read.constant.bean.home_bean.ReadBaseBean;
import new_read.constant.bean.home_bean.share.ShareBean;
import new_read.view.HorizontialListView;

import new_util.HttpUtil;
import new_util.Logl;
import new_util.RxUtils;
import new_util.SharedPreferenceUtil;
import new_util.SimpleSubscriber;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class FontSetAndShareActivity extends Activity implements OnClickListener {

	private TextView button_down;
	private HorizontialListView gridview;
	private List<Map<String, Object>> data;
	private TextView font1, font2, font3, font4;
	/**
	 * Holds the per-openid "share_articid" record of rewarded articles and the "callback" key
	 * cleared after a share.
	 */
	SharedPreferenceUtil shredUtil;
	private int colorBlack;
	private int colorRed;

	/**
	 * Codes 0 and 1 show a points toast and close, code 2 only closes, and code 99 carries the
	 * shortener's JSON array text in msg.obj.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) { // handle message
			switch (msg.what) {

            case 0:
                // isWeiXinBuShow is forced true just before it is tested, so the toast depends
                // only on isYicici.
                if (isYicici) {
                    isWeiXinBuShow = true;
                    if (isWeiXinBuShow) {
                        mToast.show("积分+" + wordshare);
                    }
                }
                finish();
                break;
			case 1:
				if (isYicici) {
					isWeiXinBuShow = true;
					if (isWeiXinBuShow) {
						mToast.show("分享APP成功，积分+" + appshare);
					}
					// Clearing isYicici limits the points toast to once per activity instance;
					// shareListener's onNext checks the same flag.
					isYicici = false;
				}
				finish();
				break;
			case 2:
				finish();
				break;
			case 99:
				
				try {
					// On any parse or share failure, the catch restores outurl from the "outurl"
					// extra instead.
					String xxUrl = msg.obj.toString();
					JSONObject jo = new JSONArray(xxUrl).getJSONObject(0);
					outurl = jo.getString("url_short");
					
					if (isSina == 2 || isSina == 5) {
						new ShareAction(FontSetAndShareActivity.this)
								.withMedia(umImage)
								.withText(title + outurl)
								.setPlatform(shareStyle[isSina])
								.setCallback(shareListener).share();
					}
				
					// getQueryParameter returns null when the link has no "id" parameter, and that
					// null is sent as aid.
					String aticleId =	Uri.parse(outurl).getQueryParameter("id");
					
					Map<String,String> map = new HashMap<>();
					map.put("action", "share");
					map.put("aid", aticleId);
					map.put("shareTo", SHARE_MEDIA.SINA.toString());
					HttpUtil.getInstance().userAction(map);
					
				} catch (Exception e) {
					Bundle bun = getIntent().getExtras();
					outurl = bun.getString("outurl");
				}

				break;
			}
		}
	};

	/**
	 * Set to "100" and "50" in onCreate; they appear only in toast text, with wordshare as the
	 * fallback when the server reply has no ConsLog.
	 */
	private String appshare = "";// APP分享积分值
	private String wordshare = "";// 文章分享积分值
	UMWeb web;
	private boolean isWeiXinBuShow = true;
	/**
	 * True until a points toast has been shown; cleared by handler case 1 and by shareListener.
	 */
	private boolean isYicici = true;
	/**
	 * Working copy that each share extends with parameters. outurlPeizhi keeps the untouched extra
	 * and is copied back before every share and in onResume, so parameters never pile up.
	 */
	String outurl = "";
	String imageurl = "";
	String title = "言味APP";
	String intro = "";
	public String outurlPeizhi = "";
	SuperCustomToast mToast;
	private UMImage umImage;
	/**
	 * Read from AppWord in findView and not updated by the font buttons, so result 564 reflects
	 * the size stored when the activity opened.
	 */
	private int fontSizeApp = -1;// -1表示app字体没有变化

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_font_and_share);
		// A tap on the blank area outside the panel closes the activity like the done button.
		findViewById(R.id.view_kongbai).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (fontSizeApp != -1) {
							setResult(564);
						}
						finish();
					}
				});

		shredUtil = SharedPreferenceUtil.getInstance();
		appshare = "100";

		wordshare = "50";

		colorBlack = ContextCompat.getColor(this, R.color.mall_black);
		colorRed = ContextCompat.getColor(this, R.color.mall_red);
		mToast = SuperCustomToast.getInstance(getApplicationContext());

		// getDate must run before inIt, because inIt reads imageurl; findView must also run first,
		// because inIt uses gridview.
		initPlatforms();
		getDate();
		findView();
		inIt();
		initWindow();
	}

	/**
	 * Pins the window to the bottom edge at full width with height wrapping the content, giving a
	 * bottom-sheet look.
	 */
	private void initWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Article id from the "articleId" extra; Bundle.getInt yields 0 when the key is absent.
	 */
	int articid;

	private void getDate() {
		Bundle bun = getIntent().getExtras();
		if (bun == null) {
			bun = new Bundle();
		}
		outurl = bun.getString("outurl", "");
		title = bun.getString("title", title);
		imageurl = bun.getString("imageurl", "");
		try {
			articid = bun.getInt("articleId");
		} catch (Exception e) {
		}

		intro = bun.getString("intro");

		if (intro == null) {
			intro = title;
		}
		// Some callers pass the literal "undefind", which is treated the same as having no intro.
		// A missing title falls back to the default title, so intro is never null here.
		if (intro.equals("undefind")) {
			intro = title;
		}

		outurlPeizhi = outurl;
	}

	private void findView() {
		button_down = (TextView) findViewById(R.id.center_button_down_text);
		gridview = (HorizontialListView) findViewById(R.id.center_button_gridview);
		font1 = (TextView) findViewById(R.id.font_1);
		font2 = (TextView) findViewById(R.id.font_2);
		font3 = (TextView) findViewById(R.id.font_3);
		font4 = (TextView) findViewById(R.id.font_4);
		fontSizeApp = AppWord.getFontSize();
		if (fontSizeApp != -1) {
			setFontColor(fontSizeApp);
		}
		button_down.setOnClickListener(this);
		font1.setOnClickListener(this);
		font2.setOnClickListener(this);
		font3.setOnClickListener(this);
		font4.setOnClickListener(this);
	}

	private String uuid;

	/**
	 * Sets the platform adapter, picks the image shared with text-only posts, and installs the
	 * click handler that drives each share.
	 */
	private void inIt() {

		gridview.setAdapter(new CenterGridviewAdapter(this));

		// The app icon is used when there is no image URL. A missing imageurl is read as "".
		if (imageurl.length() == 0) {
			umImage = new UMImage(this, R.mipmap.tubiao);
		} else {
			umImage = new UMImage(this, imageurl);
		}

		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				outurl = outurlPeizhi;

				isSina = position;

				isWeiXinBuShow = true;

				if (position == 0 || position == 1) {
					isWeiXinBuShow = false;
				} else {
					isWeiXinBuShow = true;
				}

				// canshare is false only while the link is being prepared and is reset at both 308
				// and 411, so a tap is refused only if one arrives mid-preparation.
				int number = 0;
				if (canshare) {
					canshare = false;
					// Positions 0 to 6 index the seven entries of shareStyle; any higher position
					// copies the link instead.
					if (position <= 6) {

						if (!outurl.contains("http")) {
							outurl = "http://" + outurl;
						}

						// The uuid field and send_id use two separate random values; the field is
						// later passed to scoreAdd as the share's id.
						uuid = UUID.randomUUID().toString().replaceAll("-", "");
						// Appended with "&", which assumes the link already has a query string;
						// each UUID becomes 32 hex characters once the hyphens are removed.
						String uuidUrl = "&send_id="
								+ UUID.randomUUID().toString()
										.replaceAll("-", "");
						outurl = outurl + uuidUrl;

						try {

							// 分享平台标识，附加到链接的 ptype 参数
							String xPingTai;

							if (shareStyle[position].equals(SHARE_MEDIA.WEIXIN_CIRCLE)
									|| shareStyle[position]
											.equals(SHARE_MEDIA.WEIXIN)) {
								xPingTai = "c"; // 微信
							} else if (shareStyle[position]
									.equals(SHARE_MEDIA.QQ)
									|| shareStyle[position]
											.equals(SHARE_MEDIA.QZONE)
									|| shareStyle[position]
											.equals(SHARE_MEDIA.TENCENT)) {
								xPingTai = "b"; // qq
							} else if (shareStyle[position]
									.equals(SHARE_MEDIA.SINA)) {
								xPingTai = "d"; // 微博
							} else {
								xPingTai = "e";
							}

							outurl = outurl + "&ptype=" + xPingTai;

							// The web card carries title, a thumb built from imageurl, and intro
							// as description; it is used for every platform except positions 2 and
							// 5.
							web = new UMWeb(outurl);
							web.setTitle(title);// 标题

							web.setThumb(new UMImage(
									FontSetAndShareActivity.this, imageurl));
							web.setDescription(intro);// 描述

							canshare = true;
							// These two positions share plain text of title plus link, so the link
							// is shortened first; the share itself happens inside the subscriber,
							// not here.
							if (position == 2 || position == 5) { // 新浪微博、腾讯微博
								Logl.e("要运行短连接了");

								HttpUtil.getInstance().getApiService().getDuanLianJie("YOUR_APP_KEY", outurl).compose(RxUtils.rxSchedulerHelper()).subscribe(new Subscriber<ResponseBody>() {
									
									@Override
									public void onCompleted() {
									}

									@Override
									public void onError(Throwable e) {
										
										// When shortening fails, the long outurl is shared so the
										// user still gets a post.
										Logl.e("onError短连接:"+e.getMessage());
										
										//通知分享
										if (isSina == 2 || isSina == 5) {
											new ShareAction(
													FontSetAndShareActivity.this)
													.withMedia(umImage)
													.withText(title + outurl)
													.setPlatform(
															shareStyle[isSina])
													.setCallback(shareListener)
													.share();
										}
										
									}

									@Override
									public void onNext(ResponseBody s) {
										
										Logl.e("onNext短连接:"+s);
										
										String xxUrl = null;
										try {
											xxUrl = s.string();
										} catch (IOException e) {
											e.printStackTrace();
										}
										
										JSONObject jo;
										try {
											// Expects a JSON array whose first object has
											// "url_short". On a parse failure the long URL is
											// shared instead.
											jo = new JSONArray(xxUrl).getJSONObject(0);
											xxUrl = jo.getString("url_short");
										} catch (JSONException e) {
											xxUrl = outurl;
											e.printStackTrace();
										}
										
										if (isSina == 2 || isSina == 5) {
											new ShareAction(
													FontSetAndShareActivity.this)
													.withMedia(umImage)
													.withText(title + xxUrl)
													.setPlatform(
															shareStyle[isSina])
													.setCallback(shareListener)
													.share();
										}
										
										// The action report reads the article id from the long
										// outurl, not the short link.
										String aticleId =	Uri.parse(outurl).getQueryParameter("id");
										
										Map<String,String> map = new HashMap<>();
										map.put("action", "share");
										map.put("aid", aticleId);
										map.put("shareTo", SHARE_MEDIA.SINA.toString());
										HttpUtil.getInstance().userAction(map);
									}
								});

							} else {
								// For the other platforms the share is started and the action
								// reported with that position's platform name, without waiting for
								// the share result.
								new ShareAction(FontSetAndShareActivity.this)
										.withText(title)
										.withMedia(web)
										.setPlatform(shareStyle[isSina])
										.setCallback(shareListener).share();
								
								String aticleId =	Uri.parse(outurl).getQueryParameter("id");
								
								Map<String,String> map = new HashMap<>();
								map.put("action", "share");
								map.put("aid", aticleId);
								map.put("shareTo", shareStyle[position].toString());
								HttpUtil.getInstance().userAction(map);
								
							}

						} catch (Exception e) {

						}

					} else {
						// The copied link is the prepared outurl; for these positions no
						// parameters are added, so it equals outurlPeizhi.
						ClipboardManager cmb = (ClipboardManager) FontSetAndShareActivity.this
								.getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(outurl);
						Toast.makeText(FontSetAndShareActivity.this, "复制成功！",
								Toast.LENGTH_SHORT).show();

					}
					canshare = true;
				} else {
					number++;
					if (number == 2) {
						canshare = true;
					}
					Toast.makeText(FontSetAndShareActivity.this, "系统繁忙，不要频繁操作",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Encodes text in GBK form encoding, so a space becomes "+"; null yields "", and so does an
	 * unsupported-encoding failure.
	 */
	public static String getURLEncoderString(String str) {
		String result = "";
		if (null == str) {
			return "";
		}
		try {
			result = URLEncoder.encode(str, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	private boolean canshare = true;
	/**
	 * Index equals grid position: 0 WEIXIN_CIRCLE, 1 WEIXIN, 2 SINA, 3 QQ, 4 QZONE, 5 TENCENT, 6
	 * ALIPAY.
	 */
	private SHARE_MEDIA[] shareStyle = { SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
			SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT, SHARE_MEDIA.ALIPAY };
	/**
	 * Last tapped grid position, read later by the shortener callbacks and by handler case 99.
	 */
	private int isSina = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards activity results to the Umeng SDK so it can finish shares that return from
		// platform apps.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {

			// Reopens the grid for further taps once the SDK reports success.
			canshare = true;
			if (shredUtil.getString("callback", "") != "") {
				shredUtil.putString("callback", "");
			}

			final String openid = AppWord.myopenid;
			// share_articid<openid> stores the ids of already-rewarded articles, each followed by
			// "__", for example "12__40__". Points are requested only the first time an article is
			// shared. The id is matched with "__" on both sides, so "2__" does not match "12__".
			String alist = shredUtil.getString("share_articid" + openid, "");

			if (!("__" + alist).contains("__" + articid + "__")) {

				// The record is written right after subscribing, not on success, so a failed
				// points request is not retried for that article.
				HttpUtil.getInstance()
						.getApiService()
						.scoreAdd(2, "1", "10014", "文章分享获取积分", articid, uuid,
								AppWord.myopenid)
						.compose(RxUtils.rxSchedulerHelper())
						.subscribe(new Subscriber<ShareBean>() {

							@Override
							public void onCompleted() {
							}

							@Override
							public void onError(Throwable e) {
							}

							@Override
							public void onNext(ShareBean baseBean) {
								// The toast shows the server's ConsLog number when present,
								// otherwise wordshare; the activity closes either way once a reply
								// arrives.
								if (isYicici) {
									isYicici = false;
									if (baseBean != null
											&& baseBean.getConsLog() != null) {
										mToast.show("积分+"
												+ baseBean.getConsLog().getNum());
									} else {
										mToast.show("积分+" + wordshare);
									}
								}
								finish();
							}
						});

				shredUtil
						.putString("share_articid" + openid, alist + articid
								+ "__");

			} else {

				// For titles containing "商家" the method returns with no toast and no count update,
				// and the activity stays open.
				if (!(title.contains("商家"))) {
					Toast.makeText(FontSetAndShareActivity.this, "分享完成",
							Toast.LENGTH_SHORT).show();
				} else {
					return;
				}
				
				// Bumps the article's share count under a fresh random id; the activity closes
				// only after the reply arrives.
				HttpUtil.getInstance().getApiService()
						.airticleNumAdd(UUID.randomUUID().toString().replaceAll("-", ""), articid).compose(RxUtils.rxSchedulerHelper())
						.subscribe(new SimpleSubscriber<ReadBaseBean>(){
							@Override
							public void onNext(ReadBaseBean baseBean) {
								finish();
							}
						});
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// A failed or cancelled share closes the activity with no toast.
			finish();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			finish();
		}
	};

	/**
	 * Returns the type followed by the current time in milliseconds, or the milliseconds alone
	 * when type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public void onClick(View v) {

		// Each font button stores the size in AppWord and moves the red highlight; the popup stays
		// open.
		switch (v.getId()) {

		case R.id.font_1:
			AppWord.setFontSize(1);
			setFontColor(1);
			break;

		case R.id.font_2:
			AppWord.setFontSize(2);
			setFontColor(2);
			break;

		case R.id.font_3:
			AppWord.setFontSize(3);
			setFontColor(3);
			break;

		case R.id.font_4:
			AppWord.setFontSize(4);
			setFontColor(4);
			break;

		case R.id.center_button_down_text:
			if (fontSizeApp != -1) {
				setResult(564);
			}
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * All four labels are reset to black first so only one stays red; values outside 1 to 4 leave
	 * all black, and -1 changes nothing.
	 */
	private void setFontColor(int size) {
		if (size != -1) {
			font1.setTextColor(colorBlack);
			font2.setTextColor(colorBlack);
			font3.setTextColor(colorBlack);
			font4.setTextColor(colorBlack);
			switch (size) {
			case 1:
				font1.setTextColor(colorRed);
				break;
			case 2:
				font2.setTextColor(colorRed);
				break;
			case 3:
				font3.setTextColor(colorRed);
				break;
			case 4:
				font4.setTextColor(colorRed);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back follows the same result rule as the done button and the blank area.
		if (fontSizeApp != -1) {
			setResult(564);
		}
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Restores the pristine link on return from a platform app, undoing the parameters added
		// for the last share.
		outurl = outurlPeizhi;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initPlatforms() {

		// A result other than 0 (PERMISSION_GRANTED) asks for storage write access with request
		// code 101; nothing else is initialised here.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {

			PermissionGen
					.needPermission(
							this,
							101,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE });
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The cast assumes the context is an Activity. No extras are passed here, so getDate falls
	 * back to default values.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, FontSetAndShareActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_up,
				R.anim.slide_down);
	}

}
