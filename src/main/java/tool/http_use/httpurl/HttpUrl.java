/*
 * Composes server and image base addresses from host, port and context pieces. It also holds
 * endpoint path segments and HTTP method aliases, and resolves relative paths from responses into
 * absolute URLs. addUrl joins a path onto a head the caller chooses, checkUrl resolves against
 * HEAD_IMG2 (HttpLoginReturn uses it for avatars), and checkUrl11 resolves against HEAD_IMG100.
 * Every field is a mutable static shared process-wide.
 */
package tool.http_use.httpurl;

import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUrl {
	
	public static String HTTP = "http://";

	public static String IP = "www.server.example";
	public static String IP2 = "192.168.1.201";
	public static String port1 = ":7011";
	public static String port2 = "";
	/**
	 * Static initializers run top to bottom, so the composed fields must stay below the pieces
	 * they join. They are computed once when the class loads; reassigning IP or a port afterwards
	 * does not change them.
	 */
	public static String IP_IMG = IP + port2;
	/**
	 * HEAD and HEAD3 hold the same value, and HEAD2 uses IP2 with the same port.
	 */
	public static String HEAD = HTTP + IP + port1;
	
	public static String HEAD3 = HTTP + IP + port1;
	
	
	public static String HEAD2 = HTTP + IP2+ port1;
	
	
	
	public static String YW_CLOUD = "/yw_cloud";
	public static String HEAD_IMG = HTTP + IP_IMG + YW_CLOUD ;
	public static String HEAD_IMG3 = HTTP + "www.server.example" + port2 + YW_CLOUD ;
	/**
	 * HEAD_IMG2 has no trailing slash, which is why checkUrl inserts one before the path.
	 */
	public static String HEAD_IMG2 = HTTP + "www.server.example" + port2 + YW_CLOUD ;
	
	/**
	 * Unlike the other image bases, this one ends with a slash, so checkUrl11 appends paths
	 * directly.
	 */
	public static String HEAD_IMG100 = "http://192.168.0.201:8080/yw_author/";

	public static String SYSTEMCONTROL = "/systemControl";
	public static String BASECONFIG = "/baseConfig";
	public static String GETSYSARTICLECONTENT = "/getSysArticleContent";
	public static String VERSIONCONTROL = "/versionControl";
	public static String GETLASTVERSION = "/getLastVersion";
	public static String CONSLOGCONTROL = "/consLogControl";
	public static String FRISTOPENSCORE = "/fristOpenScore";

	/**
	 * Aliases of the xUtils method enum, so callers can pass HttpUrl.GET or HttpUrl.POST.
	 */
	public static HttpRequest.HttpMethod GET = HttpRequest.HttpMethod.GET;
	public static HttpRequest.HttpMethod POST = HttpRequest.HttpMethod.POST;

	public static String ADVERTCONTROL = "/advertControl";
	public static String GETSTARTAD = "/getStartAd";

	public static String CONSUMERINFO = "/consumerInfo";
	public static String CONSUMERCONTROL = "/consumerControl";
	public static String GETFACTORY = "/getFactory";
	public static String SETFACTORY = "/setFactory";
	public static String GETAPPLI = "/getAppli";
	public static String SETAPPLI = "/setAppli";
	public static String COLUMNSCONTROL = "/columnsControl";
	public static String GETCONSUMERCOLUMNS = "/getConsumerColumns";

	public static String UPSIGNATURE = "/upSignature";

	public static String UPLOAD = "/upload";
	public static String UPLOADCUT = "/uploadCut";

	public static String OAUTHCONTROL = "/oauthControl";
	public static String REGEDIT = "/regedit";
	public static String GUIDECOLUMNS = "/guideColumns";
	public static String GUIDESETINFO = "/guideSetInfo";

	public static String GETCCAD = "/getCCAd";

	// 获得广告
	public static String GETCLAD = "/getCLAd";
	public static String ARTICLECONTROL = "/articleControl";
	public static String GETCLARTICLE = "/getCLArticle";

	public static String ALBUMCONTROL = "/albumControl";
	public static String ALBUMSPREADLIST = "/albumSpreadList";
	public static String PAYCONTROL = "/payControl";
	public static String PAYMENT = "/payment";

	public static String GETCCARTICLE = "/getCCArticle";

	// 分类

	public static String CATEGORYCONTROL = "/categoryControl";
	public static String GETCATEGORY = "/getCategory";

	// 主页

	public static String HOMECONTROL = "/homeControl";
	public static String RECOMMENDGOODS = "/recommendGoods";

	public static String COMPSUGG = "/compSugg";

	public static String GOODSCONTROL = "/goodsControl";
	public static String CATEGORYGOODS = "/categoryGoods";

	// 好友添加

	public static String NEWFRIENDCONTROL = "/newfriendControl";
	public static String NEWFRIEND = "/newfriend";

	public static String FRIENDCONTROL = "/friendControl";
	public static String ADDFRIEND = "/addFriend";
	public static String ACCEPTFRIEND = "/acceptFriend";

	// 加群自己同意

	public static String ACEEPTADDCOMMUNITY = "/aceeptAddCommunity";

	public static String COMMUNITYCONTROL = "/communityControl";
	public static String ACCEPT = "/accept";

	public static String CUSTOMERCONTROL = "/customerControl";
	public static String CLEVER = "/clever";

	public static String CONSLOGMANGER = "/consLogManger";

	// 短信
	public static String SENDANUM = "/sendANum";
	// 验证码
	public static String SENDIDENTCODE = "/sendIdentCode";

	public static String BINDBUSINESS = "/bindBusiness";

	public static String BUSICONTROL = "/busiControl";
	public static String BUSINESSINFO = "/businessInfo";
	
	public static String CARTCOUNT = "/cartCount";
	public static String CARTCONTROL = "/cartControl";
	
	public static String RELIEVEBINDBUSINESS = "/relieveBindBusiness";
	
	
	public static String addUrl(String head,String url){
		String ss;
		if (url != null) {
			if (url.contains("http://")) {
				ss = url;
			} else {
				String s[] = url.split("/");
				if (s[0].length() != 0) {
					ss = head + "/" + url;
				} else {
					ss = head+ url;
				}
			}
		} else {
			ss ="";
		}
		
		return ss;
		
	}

	public static String checkUrl(String url) {

		String ss = "";

		if (url == null) {
			ss = "";
		} else {
			if (url.contains("http:") || url.contains("https:")
					|| url.contains("res://com.zalrevan.yourworld/")) {
				ss = url;
			} else {
				ss = HEAD_IMG2 + "/" + url;
			}
		}

		return ss;
	}
	
	
	/**
	 * Only a url starting with "http:" is kept. Anything else is appended straight after
	 * HEAD_IMG100, so "p.png" becomes HEAD_IMG100 + "p.png", and null gives an empty string.
	 */
	public static String checkUrl11(String url) {

		String ss = "";

		if (url == null) {
			ss = "";
		} else {
			if (url.startsWith("http:")) {
				ss = url;
			} else {
				ss = HEAD_IMG100 + url;
			}
		}

		return ss;
	}
}
