/*
 * Hosts the app's web pages in one shared WebView and turns the page's custom-scheme links into
 * native actions. addwebview must run first: it stores the WebView, its activity and the title bar
 * in static fields, configures the settings and installs the URL client and the "Android" script
 * object. Links starting with "yanwei:" are split on "/" into a command and its arguments. The
 * command either shows UI, starts another activity or answers the page by loading
 * "javascript:try{callback(value)}catch(e){}". Some features hand their results across through
 * ShardPreferencesTool keys, such as "callback", "ispayoff" and "isshareoff", which the polling
 * threads watch.
 */
package tool;

import activity_login.Login;

import activity_main.MainCenterClick;
import activity_main.RadioGroupDown;

import activity_mine.Setting;

import activity_shopping.AlipayUser;
import activity_shopping.WxpayUser;

import activity_social.mychat.MyChat2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import httpurl.HttpFile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;

import junit.framework.Assert;

import kr.co.namee.permissiongen.PermissionGen;

import belvonor.Logl;

import tool.clipimage.ClipPathUtil;
import tool.http_use.JsonParser;
import tool.http_use.gsonclass.storekindslistapi.Goods;
import tool.myiossheet.ActionSheet;
import tool.stylecolor.MyColor;

/**
 * Holds all of its state in static fields, so one WebView at a time is served; a second addwebview
 * call redirects every handler to the newer view and activity.
 */
public class AddWebView
{
	/**
	 * Request codes passed to startActivityForResult, so the activity's result handler can tell
	 * the camera, video capture, video pick and photo pick results apart.
	 */
	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_VIDEO = 19;
	public static final int SELECT_PIC_BY_PICK_VIDEO = 1;	
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	/**
	 * Loading overlay shown over the page; the page hides it through commands, onPageFinished or
	 * the 60-second timeout set in addwebview.
	 */
	public static RelativeLayout web_logo_load;
	static TextView web_logo_load_icon;
	/**
	 * Spinner animation for the overlay icon, loaded once and reused by later addwebview calls;
	 * onPageFinished cancels it.
	 */
	static Animation operatingAnim;
	/**
	 * URL passed to the most recent addwebview call.
	 */
	static String NowURL;
	/**
	 * Cookie string that synCookies writes for the given URL.
	 */
	static String cookies;
	/**
	 * Created without a Looper argument, so it posts to the Looper of the thread that first
	 * initializes this class; addwebview uses it only for the delayed timeout.
	 */
	@SuppressLint("HandlerLeak")
	static Handler handler = new Handler(){};
	/**
	 * Title bar container; several commands and page events toggle it together with the WebView.
	 */
	static FrameLayout bar;
	static WebView web;
	static FragmentActivity con;
	/**
	 * Walks the history from the newest entry down to index 0 and overwrites backi on each match,
	 * so the result is the oldest entry whose URL contains the text. Example: entries 0 and 2
	 * match in a list of 4, so backi becomes 2 and then 0. Returns null when nothing matches.
	 */
	private static Integer getBackIndex(String url) {
		WebBackForwardList list=web.copyBackForwardList();
		Integer backi=null; //并不是每个都返回，只返回第一个。
		MyLog.L("HistoryBackToUrl:list="+list);
		MyLog.L("HistoryBackToUrl:list.getSize()="+list.getSize());
		for(int i=list.getSize()-1;i>=0;i--){
			MyLog.L("HistoryBackToUrl:list.getItemAtIndex(i).getUrl()="+list.getItemAtIndex(i).getUrl());
			MyLog.L("HistoryBackToUrl:url="+url);
        	if(list.getItemAtIndex(i).getUrl().contains(url)){
        		backi=i;
        	}
        }
		return backi;
    }
	
	/**
	 * Jumps to the oldest history entry whose URL contains url and does nothing when none does.
	 * The step count is relative to the current position.
	 */
	public static void goBack(String url){
		Integer backi=getBackIndex(url);
		MyLog.L("HistoryBackToUrl:backi="+backi);
		if(backi!=null){
			Assert.assertNotNull(backi);
			final WebBackForwardList list=web.copyBackForwardList();
			// Example: target index 0 with current index 3 gives goBackOrForward(-3); a target
			// after the current entry gives a positive step forward.
			Log.d("web","going "+(backi-list.getCurrentIndex()));
			web.goBackOrForward(backi-list.getCurrentIndex());
		}	
    }
	
	/**
	 * Drops the session cookies and then stores the static cookies string for url, flushing it
	 * through CookieSyncManager, which createInstance must set up before getInstance is called.
	 */
	public static void synCookies(Context context, String url) {  
	    CookieSyncManager.createInstance(context);  
	    CookieManager cookieManager = CookieManager.getInstance();  
	    cookieManager.setAcceptCookie(true);  
	    cookieManager.removeSessionCookie();// 移除  
	    cookieManager.setCookie(url, cookies);  
	    CookieSyncManager.getInstance().sync();  
	}
	
	 /**
	  * Clears every cookie and then sets a single JSESSIONID cookie with domain and path
	  * attributes for url, logging the cookie before and after. Any exception is only logged.
	  */
	 @SuppressLint("LongLogTag") private static void syncCookie(Context context, String url) {
	        try {
	            Log.d("Nat: webView.syncCookie.url", url);
	            CookieSyncManager.createInstance(context);
	            CookieManager cookieManager = CookieManager.getInstance();
	            cookieManager.setAcceptCookie(true);
	            cookieManager.removeSessionCookie();
	            cookieManager.removeAllCookie();
	            String oldCookie = cookieManager.getCookie(url);
	            if (oldCookie != null) {
	                Log.d("Nat: webView.syncCookieOutter.oldCookie", oldCookie);
	            }
	            String sessionKey= "INPUT YOUR JSESSIONID STRING";
	            String domain= "INPUT YOUR DOMAIN STRING";
	            String path= "INPUT YOUR PATH STRING";
	            // Builds one header-style value, for example "JSESSIONID=abc;domain=x;path=/",
	            // which setCookie parses as one cookie with attributes.
	            StringBuilder sbCookie = new StringBuilder();
	            sbCookie.append(String.format("JSESSIONID=%s",sessionKey));
	            sbCookie.append(String.format(";domain=%s", domain));
	            sbCookie.append(String.format(";path=%s", path));
	            String cookieValue = sbCookie.toString();
	            cookieManager.setCookie(url,cookieValue);
	            CookieSyncManager.getInstance().sync();
	            String newCookie = cookieManager.getCookie(url);
	            if (newCookie != null) {
	                Log.d("Nat: webView.syncCookie.newCookie", newCookie);
	            }
	        }catch (Exception e){
	            Logl.e("Nat: webView.syncCookie failed", e.toString());
	        }
	    }


	/**
	 * Slides a view from its own position down by 100% of its own height over 500 ms, which moves
	 * it fully out below its place.
	 */
	public static TranslateAnimation moveToViewBottom() {
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		mHiddenAction.setDuration(500);
		return mHiddenAction;
	}

	/**
	 * Reverse of moveToViewBottom: starts one full height below and ends at the view's own
	 * position in 500 ms.
	 */
	public static TranslateAnimation moveToViewLocation() {
		
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(500);
		return mHiddenAction;
	}
	
	public void setJsCall() {
		
	}
	
	/**
	 * Routes every page event of the shared WebView; all branches act on the static web, bar and
	 * con, not on the view argument.
	 */
	static WebViewClient WEBCOUNTENT = new WebViewClient() {
		// Last fully decoded URL; it is kept across calls, so a failed decode would leave the
		// previous value in place.
		String url2;
		@Override
		public void onPageFinished(WebView view, String url) {
			// Network images were blocked in addwebview so that text renders first; they are
			// allowed again once any page finishes.
			web.getSettings().setBlockNetworkImage(
			false);
			// A blank page clears the history, so back navigation cannot return to the pages
			// before the reset.
			if(url.equals("about:blank")){
				web.clearHistory();
			}
			else{
				// A hidden WebView with history is shown again with a clean history, so the next
				// back step cannot land on stale pages.
				if (web.getVisibility() == View.GONE && web.canGoBack()) {
					// Do something if the webview was hidden
					web.clearHistory();
					web.setVisibility(View.VISIBLE);
				}
	
				super.onPageFinished(view, url);
				if ((url.indexOf("http") > -1 || url.indexOf("file://") > -1)) {
					if(bar.getVisibility()==View.GONE){
						if(url.contains("http")){
							web.setVisibility(View.VISIBLE);
							bar.setVisibility(View.VISIBLE);
							web_logo_load.setVisibility(View.GONE);
							MyLog.L("WindowDidLoad:http关闭");
						}
					}
					
				} 
				Logl.e("TAG","operatingAnim.cancel()");
				
				// Stops the overlay spinner for every finished page except about:blank.
				operatingAnim.cancel();
			}
			
		}
		@Override
		public void onPageStarted(WebView view, String url,Bitmap favicon) {
			
			
		    super.onPageStarted(view, url, favicon);
		}
		// Shows a short "load failed" toast for each reported error and leaves the page as it is.
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Toast.makeText(con, "加载失败", Toast.LENGTH_SHORT).show();
		}
		
		// Always returns true, so the WebView never navigates by itself: tel links dial, "yanwei:"
		// links run commands and anything else is reloaded in this same WebView.
		@Override
		public synchronized boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Without CALL_PHONE it only requests the permission with code 115; the link must be
			// followed again after the grant to open the dialer.
			if(url.contains("tel:")){
				if (ActivityCompat.checkSelfPermission(con, Manifest.permission.CALL_PHONE)
						!= PackageManager.PERMISSION_GRANTED) {
					PermissionGen.with(con)
							.addRequestCode(115)
							.permissions(Manifest.permission.CALL_PHONE)
							.request();
				} else {
					Logl.e("TAG","页面按钮重载方法:tel" + url);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(url));
					con.startActivity(intent);
				}
			}
			else {
				String [] tar2= url.split("/");
				Logl.e("TAG","shouldOverrideUrlLoading：：" + url);
				// tar2 keeps the raw encoded segments for the commands that need them, while tar
				// is decoded one segment at a time below.
				String[] tar=tar2.clone();
				try {
					url2= URLDecoder.decode(url, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				int num=tar.length;
				for(int i=0;i<num;i++){
					String uncode=tar[i];
					try {
						tar[i]=URLDecoder.decode(uncode, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				//判断页面完成加载还返回
				MyLog.L("WindowDidLoadHistoryBackToUrl:url2="+url2);
				// Compared on the fully decoded URL: the page reports that it is ready, so the
				// overlay and the bar are hidden and the view is shown.
				if(url2.equals("yanwei://WindowDidLoad")){
					MyLog.L("WindowDidLoad:关闭");
					web_logo_load.setVisibility(View.GONE);
					view.setVisibility(View.VISIBLE);
					bar.setVisibility(View.GONE);
				}
				else if (tar[0].equals("yanwei:")) {
					// Every command hides the bar first. Callback names are always taken from a
					// fixed argument position, and their results are wrapped in try/catch, so a
					// missing JS function does not raise an error in the page.
					bar.setVisibility(View.GONE);
					// Alert takes title and message from arguments 3 and 4; Confirm also passes
					// arguments 5 and 6 and the WebView to the dialog helper.
					if (tar[2].equals("Alert")) {
						MyDialogStyle.dialog_first_Caution(con,
									tar[3], tar[4]);
					} else if (tar[2].equals("Confirm")) {
						MyDialogStyle.dialog_Second_Notarize(con,
									tar[3], tar[4], tar[5], web,tar[6]);
					} else if (tar[2].equals("Prompt")) {
						Toast.makeText(con, tar[3], Toast.LENGTH_SHORT).show();
					}else if(tar[2].equals("Sucess")){
						Toast.makeText(con, tar[3], Toast.LENGTH_SHORT).show();
						
					} else if (tar[2].equals("RootBack")) {
						// Returns to the native root: the WebView, bar and overlay are hidden and
						// AddNewWebView's stored history is cleared.
						web.setVisibility(View.GONE);
						bar.setVisibility(View.GONE);
						AddNewWebView.ClearHistoryURL();
						web_logo_load.setVisibility(View.GONE);
					} else if (tar[2].equals("Loading")) {
						web_logo_load.setVisibility(View.VISIBLE);
					} else if (tar[2].equals("OpenLoading")) {
						MyDialogStyle.openDialog(con,""+tar[3]);
					} else if (tar[2].equals("CloseLoading")) {
						MyDialogStyle.closeDialog();
						web_logo_load.setVisibility(View.GONE);
					} else if (tar[2].equals("HistoryBack")) {
						// Runs the app's back action and then hides the soft keyboard; if hiding
						// the keyboard throws, the back action is called a second time in the
						// catch block.
						try {
							AppWord.BackBotton(con);
							InputMethodManager im = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
                            im.hideSoftInputFromWindow(con.getWindow().getDecorView()
                                    .getApplicationWindowToken(),
                            InputMethodManager.RESULT_UNCHANGED_SHOWN);
						} catch (Exception e) {
							AppWord.BackBotton(con);
						}	
					}else if (tar[2].equals("UserInfo")) {
						//yanwei://UserInfo/bbbbb
						Logl.e("TAG","tar[2]:"+tar[2]);
						// A non-empty stored openId counts as logged in. Otherwise the login
						// screen opens and "iswebintent" is set to true so that the login flow can
						// recognise that the web page started it.
						if (ShardPreferencesTool.getshare(con,"openId", "").length()!=0) {
							String usernow=ShardPreferencesTool.getshare(con, "myuser", "");
							Logl.e("TAG","myuser:"+usernow);
							// The stored user string is URL-encoded before it is placed inside the
							// quoted JS argument, so quotes or line breaks in it cannot end the
							// string.
							String url12 = "javascript:try{" + tar[3]
									+ "(" + "'"+URLEncoder.encode(usernow)+"'" + ")"+"}catch(e){}";
							Logl.e("TAG","myuser:"+usernow);
							Logl.e("TAG","url12:"+url12);
							web.loadUrl(url12);
						} else {
							Intent i = new Intent(con,Login.class);
							ShardPreferencesTool.saveshare(con, "iswebintent", true);
							web_logo_load.setVisibility(View.GONE);
							con.startActivity(i);	
						}	
					}else if (tar[2].equals("CheckUserLogin")) {
						// Same login test as UserInfo, but when logged out it calls back with the
						// bare number 0 and does not open the login screen.
						if (ShardPreferencesTool.getshare(con,
								"openId", "").length()!=0) {
							String usernow=ShardPreferencesTool.getshare(con, "myuser", "");
							Logl.e("TAG","这里难道得不到？myuser:"+usernow);
							try {
								usernow=URLEncoder.encode(usernow,"utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							StringBuffer buffer = new StringBuffer("javascript:try{" + tar[3]
									+ "(" + "'" +usernow+ "'" + ")"+"}catch(e){}");
							String url12 = buffer.toString();
							web.loadUrl(url12);
						} else {
							String url12 = "javascript:try{" + tar[3]
									+ "(" +0 + ")"+"}catch(e){}";
							web.loadUrl(url12);
						}
					} else if(tar[2].equals("GetFontSize")) {
						// Hands the page the value of HttpFile.rebacksize(1, con) unquoted, so the
						// callback receives it as a JS number or literal.
						String url12 = "javascript:try{" + tar[3]
								+ "(" + HttpFile.rebacksize(1,con) + ")"+"}catch(e){}";
						web.loadUrl(url12);
					} else if(tar[2].equals("SetFontSize")) {
						// "0" sets the middle size, "1" the big size and "2" the small size; any
						// other value keeps the size but still reapplies the styles below.
						if(tar[3].equals("0")){
							MyColor.midSiza(con);
						}
						else if(tar[3].equals("1")){
							MyColor.bigSiza(con);
						}
						else if(tar[3].equals("2")){
							MyColor.smallSiza(con);
						}
						// Preference "backfragment" equal to 41 selects the Setting screen, which
						// then also refreshes its own text size.
						if (ShardPreferencesTool.getshare(con,
								"backfragment", 0) == 41) {
							Setting.setWordSize();
						}
						Setting.updatestyle(con);
						// The bottom bar fragment is looked up by the tag "BottomBar" and restyled
						// only when it is attached.
						RadioGroupDown RadioGroupDown1=(RadioGroupDown) con.getSupportFragmentManager()
								.findFragmentByTag("BottomBar");
						if(RadioGroupDown1!=null){
							RadioGroupDown1.changeStyle(0);
						}
					} else if(tar[2].equals("GetNightModel")) {
						// Stored night mode is passed unquoted; it is 0 when no value has been
						// saved yet.
						String url12 = "javascript:try{" + tar[3]
								+ "(" + ShardPreferencesTool.getshare(con,
										"nightstyle", 0) + ")"+"}catch(e){}";
						web.loadUrl(url12);
					} else if(tar[2].equals("SetNightModel")) {
						// Only "1" turns night mode on; every other value stores 0. The colours
						// are reloaded before the screens restyle, so they pick up the new mode.
						if(tar[3].equals("1")){
							ShardPreferencesTool.saveshare(con, "nightstyle",1);
							
						}
						else{
							ShardPreferencesTool.saveshare(con, "nightstyle",0);
						}
						AppWord.color.setColor(con);
						Setting.updatestyle(con);
						if (ShardPreferencesTool.getshare(con,
								"backfragment", 0) == 41) {
							Setting.setNightStyle();
						}
						RadioGroupDown RadioGroupDown1=(RadioGroupDown) con.getSupportFragmentManager()
								.findFragmentByTag("BottomBar");
						if(RadioGroupDown1!=null){
							RadioGroupDown1.changeStyle(0);
						}
					} else if(tar[2].equals("Location")) {
						try {
							// The http test uses the raw segment. An absolute URL is opened
							// decoded, while a relative path is appended still encoded to
							// HttpFile.head.
							if (tar2[3].indexOf("http")==0) {
								AddNewWebView.OpenWebView(
										tar[3], true);

							} else {
								AddNewWebView.OpenWebView(
										HttpFile.head+tar2[3]
												, true);
							}
						} catch (Exception e) {
						}

					} else if(tar[2].equals("Payment")) {
						// Requires exactly 9 segments: scheme, empty, command, paytype, order,
						// channel, money, score and callback. Any other count shows an error
						// toast.
						if(tar.length==9){
							String paytype=tar[3],order=tar[4],channel=tar[5],money=tar[6],score=tar[7];
							String callback=tar[8];
							Bundle bun = new Bundle();
							bun.putString("paytype",paytype);
							bun.putString("order",order);
							bun.putString("channel",channel);
							bun.putString("money",money);
							bun.putString("score",score);
							// Only the channels "ali" and "wx" start a payment screen; other
							// channels are silently ignored.
							if ("ali".equals(channel.toString())) {
								Intent i = new Intent(con,AlipayUser.class);
								i.putExtras(bun);
								// "ispayoff" is reset to false and the callback name is saved
								// before the payment screen opens, so a poll of "ispayoff" waits
								// for this payment and not for an older result.
								ShardPreferencesTool.saveshare(con, "ispayoff", false);
								ShardPreferencesTool.saveshare(con, "callback", callback);
								con.startActivity(i);
							} else if ("wx".equals(channel.toString())) {
								Intent i = new Intent(con,WxpayUser.class);
								i.putExtras(bun);
								ShardPreferencesTool.saveshare(con, "ispayoff", false);
								ShardPreferencesTool.saveshare(con, "callback", callback);
								con.startActivity(i);
							}
						}
						else{
							Toast.makeText(con, "支付信息有误！", Toast.LENGTH_SHORT).show();
						}
					} else if(tar[2].equals("SelectResource")) {
						// Saves the media type, the resource argument and the callback name, so
						// the activity-result side can tell what was requested and whom to answer.
						ShardPreferencesTool.saveshare(con,"loadpictype",tar[3]);
						ShardPreferencesTool.saveshare(con,"selectresource",tar[4]);
						ShardPreferencesTool.saveshare(con,"callback",tar[5]);
						Log.i("photo", "loadpictype=="+url2);
						System.gc();
						
						// Type "10" offers the video sheet (pick or record); any other type offers
						// the photo sheet (album or camera).
						if (tar[3].equals("10")) {
							openSheetVideo(con,"本地视频","录制视频");

						}
						else {
							openSheet(con,"相册","拍照");
						}


					} else if(tar[2].equals("Share")) {
						// Reads segments 3 to 8 as link, title, image, article id, callback and
						// intro, then hands them to the share screen in a Bundle.
						String outurl=tar[3],title=tar[4],imageurl=tar[5],articid=tar[6];
						String callback=tar[7],intro=tar[8];
						Logl.e("BIAOTI",title+"||"+intro);
						Intent share = new Intent(con,
								MainCenterClick.class);
						Bundle bun = new Bundle();
						bun.putString("outurl",outurl);
						bun.putString("title",title);
						bun.putString("imageurl",imageurl);
						bun.putString("articid",articid);
						bun.putString("intro",intro);
						share.putExtras(bun);
						ShardPreferencesTool.saveshare(con, "callback", callback);
						con.startActivity(share);
					} else if(tar[2].equals("APPBaseInfo")) {
						// The stored "baseConfig" string is inserted between single quotes as it
						// is, with no escaping.
						String url12 = "javascript:try{" + tar[3]
								+ "(" + "'"+ShardPreferencesTool.getshare(con, "baseConfig", "")+"'" + ")"+"}catch(e){}";
						web.loadUrl(url12);
					} else if(tar[2].equals("CheckIsInstallWechat")) {
						// Asks the WeChat SDK whether WeChat is present and passes the result to
						// the callback as 1 or 0.
						IWXAPI api = WXAPIFactory.createWXAPI(con, "YOUR_WECHAT_APP_ID");
						boolean isContain=false;
						// Either test alone sets the flag. The single "&" evaluates both SDK calls
						// even when the first one is false.
						if(api.getWXAppSupportAPI()>=570425345) isContain=true;
						if(api.isWXAppInstalled()&api.isWXAppSupportAPI()) isContain=true;
						final String reback;
						String pay;
						if(isContain){
							pay="try{" + tar[3] + "(" +1 + ")"+"}catch(e){}";
						}
						else{
							pay="try{" + tar[3] + "(" +0 + ")"+"}catch(e){}";
						}
						reback= "javascript:"+pay;
						web.loadUrl(reback);
					} else if(tar[2].equals("Push")) {
						/**
						 * 这里的规则是k和v暂存。 A page's keys carry the "web_" prefix, so a page cannot overwrite
						 * or read the app's own preferences.
						 */
						ShardPreferencesTool.saveshare(con, "web_"+tar[3],tar[4]);
					} else if(tar[2].equals("Pull")) {
						// Reads a value stored earlier by Push under the same "web_" key. The
						// default string marks a missing key, which the page receives as an empty
						// string.
						final String point=ShardPreferencesTool.getshare(con, "web_"+tar[3], "#$%^&*()");
						String loadtext;
						if("#$%^&*()".equals(point)){
							loadtext= "javascript:try{" + tar[4] + "(" +"''" + ")"+"}catch(e){}";
						}
						else{
							// Backslashes are doubled before quotes are escaped; in the reverse
							// order the backslash added before each quote would be doubled as
							// well. Example: a'b\c becomes a\'b\\c.
							loadtext= "javascript:try{" + tar[4] + "(" +"'"+point.replace("\\", "\\\\").replace("'", "\\'")+"'" + ")"+"}catch(e){}";
						}
						web.loadUrl(loadtext);
					} 
					//接上单聊功能
					else if(tar[2].equals("Chat")) {
						String openid=tar[3],avatar=tar[4],name=tar[5],chatType=tar[6],myid=tar[7];
						// Opens the chat screen with the peer's id, avatar, name, chat type and
						// the caller's own id; the Intent is built from AppWord.MainActivity, not
						// from con.
						Intent i = new Intent(AppWord.MainActivity, MyChat2.class);
						Bundle bun = new Bundle();
						bun.putString("openid", openid);
						bun.putString("avatar", avatar);
						bun.putString("name", name);
						bun.putString("chatType",chatType);
						bun.putString("myid",myid);
						i.putExtras(bun);
						con.startActivity(i);
					} else if(tar[2].equals("GroupOut")) {
						final String GroupId=tar[3];
						// Leaves the group on a new thread, off the UI thread; a failure is only
						// printed, and the page gets no reply.
						new Thread(new Runnable() {
					          public void run() {
					               try {
					            	   EMGroupManager.getInstance().exitFromGroup(GroupId);
					               } catch (EaseMobException e) {
					                    e.printStackTrace();
					            }
					            }
					       }).start();
					} 
					/**
					 * 播放视频。
					 */
					else if (tar[2].equals("Play")) {
						// Hands the address to any installed player that accepts "video/mp4"; if
						// no app accepts it, startActivity throws.
						Uri uri = Uri.parse(tar[3]);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "video/mp4");
						con.startActivity(intent);

					}
					//历史界面退到某个界面
					else if(tar[2].equals("HistoryBackToUrl")) {
						String URL=tar[3];
						try {
							MyLog.L("HistoryBackToUrl:URL(e)="+URLDecoder.decode(URL, "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						MyLog.L("HistoryBackToUrl:URL="+URL);
						// The target passed on is the already decoded segment; the second decode
						// happens only in the log line above.
						goBack(URL);
					} else if(tar[2].equals("StoreFooter")) {
						// Parses the raw segment after decoding it here. When getMoreDATA returns
						// true, the item is added at the front of the footprint list and the list
						// is saved to a file named after the current openid.
						String json=tar2[3];
						MyLog.L("FOOTGPPDS:json="+json);
						MyLog.L("FOOTGPPDS:tar[3]="+tar[3]);
						Goods root=null;
						try {
							root=JsonParser.GoodsAPI(URLDecoder.decode(json,"UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						if(root!=null){
							if(AppWord.Data.getMoreDATA(AppWord.foot_list,AppWord.Data.FormatGoods(root))){
								AppWord.foot_list.add(0, 
										AppWord.Data.FormatGoods(root));
								AppWord.SaveFileData("FootDate"+AppWord.myopenid, -2, AppWord.foot_list);
							}
						}
					}
				} else {
					// Non-scheme links are loaded in this same WebView, so ordinary navigation
					// stays inside the app.
					web.loadUrl(url);
				}
			}
			return true;
		}
	};	
	
	/**
	 * Builds the object exposed to scripts as "Android". Its call(number) dials "tel:" plus the
	 * number, only requests CALL_PHONE (code 115) when it is missing, and shows a toast for a null
	 * or empty number.
	 */
	public static Object getHtmlObject(final FragmentActivity conI) {
	        Object insertObj = new Object() {
	        	
	        	@JavascriptInterface
	            public String call(String param) {
	        		if(param != null && param.length()!=0){
	        			if (ActivityCompat.checkSelfPermission(conI, Manifest.permission.CALL_PHONE)
								!= PackageManager.PERMISSION_GRANTED) {
							PermissionGen.with(conI)
									.addRequestCode(115)
									.permissions(Manifest.permission.CALL_PHONE)
									.request();
						} else {
							conI.startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+param)));
						}

	        		}
	        		else{
	        			Toast.makeText(conI, "商家未提供电话号码", Toast.LENGTH_SHORT).show();
	        		}
	        		// Always returns an empty string, so the script cannot tell whether the dialer
	        		// opened.
	        		return "";
	            }

	        };
		return insertObj;
	}
	/**
	 * Resets "isshareoff" to false and then polls it once a second on a new thread. Once it is
	 * true, the callback receives "isshareoffreturn" (1 when unset) as a quoted string, and the
	 * loop ends.
	 */
	@SuppressLint("HandlerLeak")
	@SuppressWarnings("static-access")
	private static void shareThread(final String callback){
		new Thread(new Runnable() {
			int i=0;
			@Override
			public void run() {
				ShardPreferencesTool.saveshare(con, "isshareoff", false);
				// With i at 0 the loop keeps going even if the flag is already true, so at least
				// one sleep and one check happen; after i becomes 1, a true flag ends the loop.
				while (!ShardPreferencesTool.getshare(con, "isshareoff", false)||i==0) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(ShardPreferencesTool.getshare(con, "isshareoff", false)==true){
						i=1;
						final String paygurl = "javascript:try{" + callback
								+ "(" +"'"+ ShardPreferencesTool.getshare(con, "isshareoffreturn", 1) +"'"+ ")"+"}catch(e){}";
						web.loadUrl(paygurl);		
					}
				}	
			}
		}).start();
		
	}
	/**
	 * Polls "ispayoff" each second until it turns true, then calls the callback with
	 * "ispayoffreturn" (1 when unset). Unlike shareThread it does not reset the flag itself and
	 * relies on the Payment command having stored false.
	 */
	@SuppressLint("HandlerLeak")
	@SuppressWarnings("static-access")
	private static void payThread(final String callback){
		new Thread(new Runnable() {
			int i=0;
			@Override
			public void run() {
				while (ShardPreferencesTool.getshare(con, "ispayoff", false)==false||i==0) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(ShardPreferencesTool.getshare(con, "ispayoff", false)==true){
						i=1;//账号充值成功
						final String paygurl = "javascript:try{" + callback
								+ "(" +"'"+ ShardPreferencesTool.getshare(con, "ispayoffreturn", 1) +"'"+ ")"+"}catch(e){}";
						web.loadUrl(paygurl);		
					}
				}	
			}
		}).start();
		
	}
	/**
	 * Polls "isfinshhttp" each second until it turns true, then passes the stored "imagepath" as a
	 * quoted string to the named JS function.
	 */
	@SuppressLint("HandlerLeak")
	@SuppressWarnings("static-access")
	private static void photoThread(final String tar){
		new Thread(new Runnable() {
			int i=0;
			@Override
			public void run() {
				while (ShardPreferencesTool.getshare(con, "isfinshhttp", false)==false||i==0) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(ShardPreferencesTool.getshare(con, "isfinshhttp", false)==true){
						i=1;
						final String imagurl = "javascript:try{" + tar+ "('"
								+ ShardPreferencesTool.getshare(con, "imagepath", "") + "'"+")"+"}catch(e){}";
						web.loadUrl(imagurl);
					}
				}	
			}
		}).start();
	}

	/**
	 * 从相册获取图片
	 */
	private static void pickPhoto() {
		// The content chooser is tried first. If no activity can handle it, ACTION_PICK on the
		// external image store is tried; both use code 2.
		try{
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			con.startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
		}catch(ActivityNotFoundException e){
			e.printStackTrace();
			try{
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				con.startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
			}catch(Exception x){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The theme is set on con before the sheet is built, so the sheet picks up the action-sheet
	 * style. Item 0 is the album and any other item is the camera.
	 */
	private static void openSheet(Activity activity,String ... titles){
		con.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet menuView = new ActionSheet(activity);
		menuView.setCancelButtonTitle("取消");// before add items   
		menuView.addItems(titles);   
		menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {

			@Override
			public void onItemClick(int itemPosition) {
				if(itemPosition == 0){
					if (ContextCompat.checkSelfPermission(con, Manifest.permission.READ_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						// When the permission is missing it only requests it; the pick does not
						// start, and the user has to choose again after granting it.
						PermissionGen.with(con)
								.addRequestCode(115)
								.permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
								.request();
					} else {
						pickPhoto();
					}
				}else{
					if (ContextCompat.checkSelfPermission(con, Manifest.permission.CAMERA)
							!= PackageManager.PERMISSION_GRANTED) {
						// The camera path requests CAMERA and READ_EXTERNAL_STORAGE together under
						// code 116 and starts the camera only when CAMERA is already granted.
						PermissionGen.with(con)
								.addRequestCode(116)
								.permissions(
				Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE)
								.request();
					} else {
						selectPicFromCamera();
					}
				}
			}
		});
		menuView.setCancelableOnTouchMenuOutside(true);
		menuView.showMenu();
	}
	/**
	 * Same sheet as openSheet, but item 0 picks a stored video and any other item records one,
	 * without any permission check first.
	 */
	private static void openSheetVideo(Activity activity,String ... titles){
		con.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet menuView = new ActionSheet(activity);   
		menuView.setCancelButtonTitle("取消");   
		menuView.addItems(titles);   
		menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {

			@Override
			public void onItemClick(int itemPosition) {
				if(itemPosition == 0){
					//选择视频
					pickVideo();
				}else {
					loadVideo();
				}

			}
		});
		menuView.setCancelableOnTouchMenuOutside(true);
		menuView.showMenu();
	}
	public static File cameraFile;

	/**
	 * The camera writes into "clip_temp" in the external storage root instead of returning a
	 * thumbnail, and the result arrives under code 18.
	 */
	public static void  selectPicFromCamera(){
		Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory(),
				"clip_temp");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

		con.startActivityForResult(intent, REQUEST_CODE_CAMERA);

	}
	/**
	 * 选择视频
	 */
	private static void pickVideo() {
		// Any failure, including a missing chooser, is swallowed, so nothing happens and the page
		// gets no reply.
		try {
			Intent intent = new Intent();
			intent.setType("video/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			con.startActivityForResult(intent, SELECT_PIC_BY_PICK_VIDEO);
		} catch (Exception e) {

		}

	}


	/**
	 * Target of the last video recording, kept in a public static field so that it is still
	 * reachable after the activity result arrives.
	 */
	public static File file;
	/**
	 * 拍摄视频
	 */
	private static void loadVideo() {
		try {
			Intent intent = new Intent();
			intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// Named with the current time in milliseconds inside ClipPathUtil's image folder, and
			// deleted first so the recorder writes a new file.
			file = new File(ClipPathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".3gp");
			if (file.exists()) {
				file.delete();
			}
			Uri uri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
			// EXTRA_VIDEO_QUALITY 0 asks the recorder for low quality, which keeps the file small;
			// the result arrives under code 19.
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			con.startActivityForResult(intent,
					REQUEST_CODE_VIDEO);
		} catch (Exception e) {
		}
	}
	/**
	 * Turns on automatic image loading from KitKat upward and off below it; it uses the static
	 * web, so addwebview must have run first.
	 */
	public static void init(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			web.getSettings().setLoadsImagesAutomatically(true);
		} else {
			web.getSettings().setLoadsImagesAutomatically(false);
		}
	}
	
	/**
	 * Binds the static web, con and bar used by every other method, configures the WebView, shows
	 * the spinner overlay and loads url.
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" }) @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static void addwebview(FrameLayout top, WebView webI,
			FragmentActivity conI,String url){
		web=webI;
		con=conI;
		bar=top;
		WebSettings settings= web.getSettings();
		settings.setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		// Network images stay blocked until onPageFinished allows them, so text shows before
		// images.
		settings.setBlockNetworkImage(
				true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		//*** 设置支持javascript
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(
				true);
		settings.setDefaultTextEncodingName(
				"UTF-8");
		// Every load skips the HTTP cache; DOM storage and the app cache set below still keep data
		// for scripts.
		settings.setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		settings.setAllowUniversalAccessFromFileURLs(true);
		settings.setPluginState(WebSettings.PluginState.ON );//启用插件
		//打开本地缓存提供JS调用 
		settings.setDomStorageEnabled(true);
		// 8 * 1024 * 1024 = 8,388,608 bytes, stored in the app's cache directory.
		settings.setAppCacheMaxSize(8*1024*1024);  
		String appCachePath = con.getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
		
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		// On API 16 and newer the same universal file access flag is also set through reflection;
		// each reflection failure is only printed.
		try {
			   if (Build.VERSION.SDK_INT >= 16){
			    Class<?> clazz = web.getSettings().getClass();
			    Method method = clazz.getMethod(
			      "setAllowUniversalAccessFromFileURLs", boolean.class);//利用反射机制去修改设置对象
			    if (method != null) {
			     method.invoke(web.getSettings(), true);//修改设置
			    }
			   }
			  } catch (IllegalArgumentException e) {
			   e.printStackTrace();
			  } catch (NoSuchMethodException e) {
			   e.printStackTrace();
			  } catch (IllegalAccessException e) {
			   e.printStackTrace();
			  } catch (InvocationTargetException e) {
			   e.printStackTrace();
			  }
		//设置桥接，可调用安卓本地方法
		web.setWebViewClient(WEBCOUNTENT);
		web.setWebChromeClient(new WebChromeClient());
		// Exposes getHtmlObject's call method to page scripts under the name "Android".
		web.addJavascriptInterface(getHtmlObject(conI),"Android");
    	// The overlay views are looked up through web, so they are found only if they sit inside
    	// the WebView's own view tree.
    	web_logo_load = (RelativeLayout)web.findViewById(R.id.web_logo_load);
    	web_logo_load_icon = (TextView) web.findViewById(R.id.web_logo_load_icon);
		Typeface mtypeface = Typeface.createFromAsset(con.getAssets(), "yanweiapp.ttf");
		web_logo_load_icon.setTypeface(mtypeface);
    	web_logo_load_icon.setText("\ue667");
    	// The animation is loaded only once; clearAnimation before setAnimation stops a run left
    	// over from an earlier call.
    	if(operatingAnim==null){
	        operatingAnim = AnimationUtils.loadAnimation(con, R.anim.xuan_zhuan_icon);
    	}
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        web_logo_load_icon.clearAnimation();
        web_logo_load_icon.setAnimation(operatingAnim);
		Logl.e("TAG","operatingAnim.start()");
        operatingAnim.start();
        web_logo_load.setVisibility(View.VISIBLE);
		// Only the first web open in the app forces the WebView visible; later opens wait for a
		// page event to show it.
		if(AppWord.isfirstopenweb){
			AppWord.isfirstopenweb=false;
			web.setVisibility(View.VISIBLE);
		}
        // 一分钟后仍在加载则隐藏加载图并显示网页
        handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// After 60 * 1000 = 60,000 ms, an overlay that is still showing is treated as a
				// stalled load: the page is shown anyway and the bar is hidden.
				if(web_logo_load.getVisibility() == View.VISIBLE){
					web_logo_load.setVisibility(View.GONE);
					web.setVisibility(View.VISIBLE);
					bar.setVisibility(View.GONE);
				}
			}
		}, 60 * 1000);
		// Loading starts after the client and script object are installed, so the first page's
		// events and links already reach them.
		web.loadUrl(url);
		web.requestFocus();
		NowURL=url;
    }
}
