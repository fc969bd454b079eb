/*
 * Builds and sends the app's server requests. Each public static method builds an endpoint URL,
 * usually from HttpUrl constants and sometimes from a fixed address. It puts its arguments either
 * into the query string or into a RequestParams body made by a small private helper, then hands
 * URL, body, method, the caller's Handler and a message code to HttpGetAndPost. The class keeps no
 * state of its own. The shared inputs are the static AppWord.myopenid identity, the AppWord.isTwo
 * switch between the HEAD and HEAD2 bases, and read-id lists kept by ShardPreferencesTool under
 * keys built from that openid. Many methods read AppWord.myopenid when they are called, so it has
 * to hold the current user's identity beforehand.
 */
package tool.http_use;

import activity_login.Consts;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.zalrevan.yourworld.AppWord;

import java.io.File;
import java.net.URLEncoder;
import java.util.UUID;

import belvonor.Logl;

import tool.MyLog;
import tool.ShardPreferencesTool;
import tool.http_use.httpurl.HttpParms;
import tool.http_use.httpurl.HttpUrl;

/**
 * Has no fields, so every call is independent of the others. Methods either take msgWhat from the
 * caller or pass a fixed code chosen here. Only ArticleColumnsListAPI is synchronized.
 */
public class MyHttp {

	/**
	 * 获取系统基本信息
	 * 
	 * @Title: SystemBaseInfoAPI
	 * @param handler
	 * @param msgWhat
	 * @return void
	 */
	public static void SystemBaseInfoAPI(Handler handler, int msgWhat) {
		// GET with no body. The global openid is appended unencoded as the only query value.
		String url = HttpUrl.HEAD + HttpUrl.SYSTEMCONTROL + HttpUrl.BASECONFIG
				+ "?openIdent=" + AppWord.myopenid;
		 Logl.e("TAG", "基本信息的url:"+ url);
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}

	/**
	 * 版本检测
	 * 
	 * @Title: SystemVersionCode
	 * @param @param handler
	 * @param @param msgWhat
	 * @return void
	 */
	public static void SystemVersionCode(Handler handler, int msgWhat) {
		// The query value type=11 is fixed, and no user identity is sent with this request.
		String url = HttpUrl.HEAD + HttpUrl.VERSIONCONTROL + HttpUrl.GETLASTVERSION + "?type=11";
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}

	/**用户头像上传
	 * @Title: SYSTEMCONTROL
	 * @param @param handler
	 * @param @param msgWhat
	 * @param @param openIdent
	 * @param @param file
	 * @param @param type
	 * @param @param iscut 0 时走裁剪上传接口
	 * @return void
	 */
	public static void SYSTEMCONTROL(Handler handler, int msgWhat,
			String openIdent, File file, String type,int iscut) {
		String url;
		// iscut picks the endpoint: 0 selects UPLOADCUT, and any other value, such as 1 or -1,
		// selects UPLOAD. Both URLs end in an empty vertype query value. The file, type and
		// openIdent travel in the POST body built by upload.
		if (iscut==0) {
			url = HttpUrl.HEAD + HttpUrl.SYSTEMCONTROL
					+ HttpUrl.UPLOADCUT + "?vertype=";
		} else {
			url = HttpUrl.HEAD + HttpUrl.SYSTEMCONTROL
					+ HttpUrl.UPLOAD + "?vertype=";
		}
		Log.i("dsadwphoto", "url===" + url);
		HttpGetAndPost.httpHasParams(url, upload(openIdent, file, type),
				HttpUrl.POST, handler, msgWhat);
	}

	/**首次赠送积分
	 * @Title: CONSLOGCONTROL
	 * @param @param handler
	 * @param @param msgWhat
	 * @param @param openIdent
	 * @return void
	 */
	public static void CONSLOGCONTROL(Handler handler, int msgWhat,
			String openIdent) {
		// openIdent here comes from the argument, not from AppWord.myopenid, and it goes in the
		// POST body rather than the query.
		String url = HttpUrl.HEAD + HttpUrl.CONSLOGCONTROL
				+ HttpUrl.FRISTOPENSCORE;
		HttpGetAndPost.httpHasParams(url, upload2(openIdent),
				HttpUrl.POST, handler, msgWhat);
	}
	/**
	 * Body with the single field openIdent, used only by CONSLOGCONTROL.
	 */
	private static RequestParams upload2(String openIdent) {
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("openIdent", openIdent);
		return params;
	}
	
	public static void GETSYSARTICLECONTENT(Handler handler, int msgWhat, String id) {
		// id is concatenated without encoding, so it must already be safe to place in a query, for
		// example a numeric id.
		String url = HttpUrl.HEAD + HttpUrl.SYSTEMCONTROL
				+ HttpUrl.GETSYSARTICLECONTENT+ "?id="+id;
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
		
	}
	
/**
 * Puts the file, its type and the owner's openIdent into one POST body. SYSTEMCONTROL is the only
 * caller, for both upload endpoints.
 */
private static RequestParams upload(String openIdent, File file,
			String type) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", file);
		params.addBodyParameter("type", type);
		params.addBodyParameter("openIdent", openIdent);
		return params;
	}

	/**
	 * 获取用户基本信息
	 * 
	 * @Title: UserBaseInfoAPI
	 * @param @param handler
	 * @param @param msgWhat
	 * @param @param openIdent
	 * @return void
	 */
	public static void UserBaseInfoAPI(Handler handler, int msgWhat,
			String openIdent) {
		String url ;
		// AppWord.isTwo switches the base from HEAD to HEAD2. Path and query are the same in both
		// branches, so only the prefix differs.
		if (AppWord.isTwo) {
			url = HttpUrl.HEAD2 + HttpUrl.CONSUMERCONTROL
			+ HttpUrl.CONSUMERINFO + "?openIdent=" + openIdent;
		}else {
			url = HttpUrl.HEAD + HttpUrl.CONSUMERCONTROL
			+ HttpUrl.CONSUMERINFO + "?openIdent=" + openIdent;
		}
		Logl.e("TAG","运行到新网络请求:"+ url);
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}
	public static void getNumber(Handler handler, int msgWhat,
			String openIdent) {//购物车数量
		// cart_ids=0 is always sent. The identity is the openIdent argument, not the global one.
		String url = HttpUrl.HEAD +HttpUrl.CARTCONTROL+HttpUrl.CARTCOUNT+"?cart_ids=0&openIdent="+openIdent;
		Logl.e("writedc", "user="+url);
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}

	/**
	 * 获取用户频道信息
	 * 
	 * @Title: UserColumnsAPI
	 * @param @param handler
	 * @param @param msgWhat
	 * @param @param openIdent
	 * @return void
	 */
	public static void UserColumnsAPI(Handler handler, int msgWhat,
			String openIdent) {
		// GET for the columns of the openIdent passed in. That value is concatenated as is.
		String url = HttpUrl.HEAD + HttpUrl.COLUMNSCONTROL
				+ HttpUrl.GETCONSUMERCOLUMNS + "?openIdent=" + openIdent;
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}

	/**
	 * 修改用户座右铭
	 * 
	 * @Title: UserSloganModifyAPI
	 * @param @param handler
	 * @param @param msgWhat
	 * @param @param signature
	 * @param @param openIdent
	 * @return void
	 */

	public static void UserSloganModifyAPI(Handler handler, int msgWhat,
			String signature, String openIdent) {
		// The signature text goes in the POST body, so unlike the query-string calls it needs no
		// manual URL encoding.
		String url = HttpUrl.HEAD + HttpUrl.CONSUMERCONTROL
				+ HttpUrl.UPSIGNATURE;
		HttpGetAndPost.httpHasParams(url, UserSloganModifyAPIParms(signature,
				openIdent), HttpUrl.POST, handler, msgWhat);
	}

	/**
	 * 用户授权登录注册
	 * @param handler
	 * @param msgWhat
	 * @param nick_name
	 * @param sex
	 * @param avatar
	 * @param device
	 * @param system
	 * @param type
	 * @param openid
	 */
	public static void UserLoadAPI(Handler handler, int msgWhat,
			String nick_name, String sex, String avatar, String device,
			String system, String type, String openid) {
		// The names and values of the registration fields are decided by HttpParms.loginParams.
		// This method only chooses the endpoint.
		String loginurl = HttpUrl.HEAD + HttpUrl.OAUTHCONTROL + HttpUrl.REGEDIT;
		Log.i("login12", "url==" + HttpUrl.HEAD + HttpUrl.OAUTHCONTROL
				+ HttpUrl.REGEDIT);
		HttpGetAndPost.httpHasParams(loginurl,
				HttpParms.loginParams(nick_name, sex, avatar, device, system,
						type, openid), HttpUrl.POST, handler, msgWhat);
	}
	/**
	 * 手机号登录
	 * @param handler
	 * @param msgWhat
	 * @param phone
	 * @param passwd
	 */
	public static void phoneLoadAPI(Handler handler, int msgWhat, String phone,String passwd) {
		// Uses a literal path under HEAD instead of an HttpUrl constant.
		// HttpParms.phoneLoginParams packs the phone and password.
		String loginurl = HttpUrl.HEAD + "/oauthControl/login";
		Log.i("login12", "url==" + HttpUrl.HEAD + HttpUrl.OAUTHCONTROL
				+ HttpUrl.REGEDIT);
		HttpGetAndPost.httpHasParams(loginurl,
				HttpParms.phoneLoginParams(phone, passwd), HttpUrl.POST, handler, msgWhat);
	}

	/**
	 * 验证码登录
	 * 
	 * @param handler
	 * @param msgWhat
	 * @param phone
	 * @param key
	 */
	public static void yanzhengDenglu(Handler handler, int msgWhat,
			String phone, String key) {
		// Literal path as well. HttpParms.phoneLoginParams1 packs the phone and key for code-based
		// login.
		String loginurl = HttpUrl.HEAD + "/oauthControl/checkCodeLogin";
		Log.i("login12", "url==" + HttpUrl.HEAD + HttpUrl.OAUTHCONTROL
				+ HttpUrl.REGEDIT);
		HttpGetAndPost.httpHasParams(loginurl,
				HttpParms.phoneLoginParams1(phone, key), HttpUrl.POST,
				handler, msgWhat);
	}

	/**
	 * Body for the signature change: signature first, then openIdent, both added even when empty.
	 */
	private static RequestParams UserSloganModifyAPIParms(String signature,
			String openIdent) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("signature", signature);
		params.addBodyParameter("openIdent", openIdent);
		return params;
	}

	/**
	 * 修改用户频道信息
	 * 
	 * @Title: UserColumnsModifyAPI
	 * @param @param handler
	 * @param @param msgWhat
	 * @param @param mem_column
	 * @param @param openIdent
	 * @return void
	 */
	public static void UserColumnsModifyAPI(Handler handler, int msgWhat,
			String mem_column, String openIdent) {
		// mem_column is posted as given, so any list format inside it is whatever the caller
		// built.
		String url = HttpUrl.HEAD + HttpUrl.CONSUMERCONTROL
				+ HttpUrl.GUIDECOLUMNS;
		HttpGetAndPost.httpHasParams(url, UserColumnsModifyAPIParms(mem_column,
				openIdent), HttpUrl.POST, handler, msgWhat);
	}

	/**
	 * 设置性别，和首页偏好
	 * 
	 * @param handler
	 * @param msgWhat
	 * @param sex
	 * @param column
	 * @param openIdent
	 */
	public static void UserSexSettingAPI(Handler handler, int msgWhat,
			String sex, String column, String openIdent) {
		// sex and column are forwarded by position into UserSexSettingAPIParms, and the URL is
		// logged through MyLog first.
		String url = HttpUrl.HEAD + HttpUrl.CONSUMERCONTROL
				+ HttpUrl.GUIDESETINFO;
		MyLog.L("测试偏好：url="+url);
		HttpGetAndPost.httpHasParams(url, UserSexSettingAPIParms(sex, column,
				openIdent), HttpUrl.POST, handler, msgWhat);
	}

	/**
	 * Arguments map by position: the first is posted as sex and the second as column, whatever the
	 * parameter names say. All three values are also written to MyLog.
	 */
	private static RequestParams UserSexSettingAPIParms(String del_column,
			String add_column, String openIdent) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", del_column);
		params.addBodyParameter("column", add_column);
		params.addBodyParameter("openIdent", openIdent);
		MyLog.L("测试偏好： sex="+del_column+"&column="+add_column+"&openIdent="+openIdent);
		return params;
	}

	/**
	 * Body for UserColumnsModifyAPI: mem_column plus the openIdent argument.
	 */
	private static RequestParams UserColumnsModifyAPIParms(String mem_column,
			String openIdent) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mem_column", mem_column);
		params.addBodyParameter("openIdent", openIdent);
		return params;
	}

	/**
	 * 启动页广告
	 * 
	 * @param handler
	 * @param msgWhat
	 * @param num
	 */
	public static void AdvertiseLaunchListAPI(Handler handler, int msgWhat,int num) {
		// num is appended as an int, so the query is always well formed. The identity is the
		// global openid.
		String url = HttpUrl.HEAD + HttpUrl.ADVERTCONTROL
				+ HttpUrl.GETSTARTAD + "?num=" + num +"&openIdent="+AppWord.myopenid;
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}

	/**
	 * 顶部轮播广告头
	 * 
	 * @param handler
	 * @param msgWhat
	 * @param columns
	 * @param ar_num
	 */
	public static void AdvertiseBannerColumnListAPI(Handler handler,int msgWhat, int columns, int ar_num) {
		// The ar_num argument is sent under the query name ad_num. columns is also passed to
		// httpNoParams as an extra argument after msgWhat.
		String url = HttpUrl.HEAD + HttpUrl.ADVERTCONTROL + HttpUrl.GETCCAD
				+ "?columns=" + columns + "&ad_num=" + ar_num+"&openIdent="+AppWord.myopenid;
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat, columns);
	}
	/**
	 * 得工厂信息
	 * @param handler
	 * @param msgWhat
	 */
	public static void getFactory(Handler handler,int msgWhat) {
		// Factory info is read for the global openid only; there is no parameter for another user.
		String url = HttpUrl.HEAD + HttpUrl.CONSUMERCONTROL + HttpUrl.GETFACTORY
				+ "?openIdent="+AppWord.myopenid;
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}
	/**
	 * 得app权限
	 * @param handler
	 * @param msgWhat
	 */
	public static void getAPPLI(Handler handler,int msgWhat) {
		// Same pattern as getFactory, against the GETAPPLI path.
		String url = HttpUrl.HEAD + HttpUrl.CONSUMERCONTROL + HttpUrl.GETAPPLI
				+ "?openIdent="+AppWord.myopenid;
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}/**
	 * set权限
	 * @param handler
	 * @param msgWhat
	 */
	public static void setAppli(Handler handler, int msgWhat, String public_subscribe,
			String friend_auth,String public_article,String public_album) {
		// The four permission flags are posted as given. setAppliParams adds the global openIdent
		// ahead of them.
		String url = HttpUrl.HEAD + HttpUrl.CONSUMERCONTROL
				+ HttpUrl.SETAPPLI;
		HttpGetAndPost.httpHasParams(url, setAppliParams(
				AppWord.myopenid, public_subscribe, friend_auth,public_article,public_album),
				HttpUrl.POST, handler, msgWhat);
	}
	/**
	 * Every field is added, including empty strings, so the server always receives all five keys.
	 */
	private static RequestParams setAppliParams( String opendId,
			String public_subscribe, String friend_auth,String public_article,String public_album) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("openIdent", opendId);
		params.addBodyParameter("public_subscribe", public_subscribe);
		params.addBodyParameter("friend_auth", friend_auth);
		params.addBodyParameter("public_article", public_article);
		params.addBodyParameter("public_album", public_album);
		return params;
	}
	/**
	 * 设置工厂信息，空字符串的字段不提交
	 * @param handler
	 * @param msgWhat
	 * @param province
	 * @param city
	 * @param county
	 * @param birthday
	 * @param sex
	 * @param income
	 * @param avatar
	 * @param nick_name
	 */
	public static void setFactory(Handler handler, int msgWhat, String province,
			String city, String county,String birthday,
			String sex,String income,String avatar,String nick_name) {
		// Hands the global openid and all eight profile fields to setFactoryParams, which leaves
		// out empty ones.
		String url = HttpUrl.HEAD + HttpUrl.CONSUMERCONTROL
				+ HttpUrl.SETFACTORY;
		HttpGetAndPost.httpHasParams(url, setFactoryParams(
				AppWord.myopenid, province, city, county, birthday, sex, income, avatar, nick_name),
				HttpUrl.POST, handler, msgWhat);
	}
	/**
	 * A field, openIdent included, is added only when its length is nonzero. For example, province
	 * "" and city "X" give a body with city but no province. A null argument throws
	 * NullPointerException at length(), so callers pass "" to leave a field out.
	 */
	private static RequestParams setFactoryParams( String opendId,
			String province, String city, String county, String birthday,
			String sex, String income, String avatar, String nick_name) {
		RequestParams params = new RequestParams();
		if (opendId.length()!=0) {
			params.addBodyParameter("openIdent", opendId);
		}
		if (province.length()!=0) {
			params.addBodyParameter("province", province);
		}
		if (city.length()!=0) {
			params.addBodyParameter("city", city);
		}
		if (county.length()!=0) {
			params.addBodyParameter("county", county);
		}
		if (birthday.length()!=0) {
			params.addBodyParameter("birthday", birthday);
		}
		if (sex.length()!=0) {
			params.addBodyParameter("sex", sex);
		}
		if (income.length()!=0) {
			params.addBodyParameter("income", income);
		}
		if (avatar.length()!=0) {
			params.addBodyParameter("avatar", avatar);
		}
		if (nick_name.length()!=0) {
			params.addBodyParameter("nick_name", nick_name);
		}
		return params;
	}
	
	
	
	/**
	 * 频道中间广告栏
	 * 
	 * @param handler
	 * @param msgWhat
	 * @param columns
	 * @param s
	 * @param n
	 */
	public static void AdvertiseArticleColumnListAPI(Handler handler,
			int msgWhat, int columns, int s,int n) {
		String url = HttpUrl.HEAD + HttpUrl.ADVERTCONTROL + HttpUrl.GETCLAD
				+ "?columns=" + columns+"&s="+s+"&n="+n +"&openIdent="+AppWord.myopenid;
		// Column 2 appends the encoded factor_column preference and the list stored under
		// openid+"readIds". Every other column sends the list stored under openid+"other_readIds".
		// A missing preference reads as "", which produces a bare "&readIds=".
		if (columns==2) {
			// The one-argument URLEncoder.encode uses the platform default charset. The readIds
			// value that follows it is appended without encoding.
			url=url+"&factor_column="+URLEncoder.encode(ShardPreferencesTool.getshare(AppWord.MainActivity, "factor_column"+AppWord.myopenid, ""))
			+"&readIds="+
			ShardPreferencesTool.getshare(AppWord.MainActivity, AppWord.myopenid+"readIds", "");
		}else {
			url=url+"&readIds="+
			ShardPreferencesTool.getshare(AppWord.MainActivity, AppWord.myopenid+"other_readIds", "");
		}
		
		MyLog.L("urlurlurlurlurl=="+url);
		// columns is passed to httpNoParams as an extra argument, as in the banner calls.
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat, columns);
	}

	public static void OnlineConsultation(Handler handler, int msgWhat,
			int index, String keyword) {
		// keyword is the only URL-encoded value, so "a b" is sent as "a+b". index is an int and is
		// appended as is.
		String url = HttpUrl.HEAD + HttpUrl.CUSTOMERCONTROL + HttpUrl.CLEVER
				+ "?keyword=" + URLEncoder.encode(keyword) + "&index=" + index+"&openIdent="+AppWord.myopenid;
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}
	/**
	 * 频道文章列表
	 * 
	 * @param handler
	 * @param msgWhat
	 * @param columns
	 * @param s
	 * @param n
	 * @param article_id
	 * @param timestamp
	 */
	public static synchronized void ArticleColumnsListAPI(Handler handler,
			int msgWhat, int columns, int s,int n, String article_id,String timestamp) {
		// Builds a paged list query. article_id and timestamp are concatenated raw, so a null
		// shows up as the text "null". The method is synchronized on the MyHttp class, which only
		// makes concurrent calls to this one method run one after another.
		String url = HttpUrl.HEAD + HttpUrl.ARTICLECONTROL
				+ HttpUrl.GETCLARTICLE + "?columns=" + columns
				+ "&article_id="+article_id+"&timestamp="+timestamp+"&s=" + s 
				+ "&n="+n+"&openIdent="+AppWord.myopenid ;
		// Only column 66 also carries AppWord.myCityCody as area_code.
		if (columns==66) {
			url=url+"&area_code="+AppWord.myCityCody;
		}
		
		// The two read-id preferences are only logged here; this request does not send them.
		MyLog.L("sadasdas点击"+ShardPreferencesTool.getshare(AppWord.MainActivity, AppWord.myopenid+"readIds", ""));
		MyLog.L("sadasdas点击"+ShardPreferencesTool.getshare(AppWord.MainActivity, AppWord.myopenid+"other_readIds", ""));
		MyLog.L("urlurlurlurlurl点击  "+url);
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat,
				columns);
	}
	public static void returnMeans(Handler handler, int msgWhat,
			String opendId, String content, String complainant, String phone,
			String qq) {
		// Complaint or suggestion goes to COMPSUGG as a POST. The identity is the opendId
		// argument.
		String url = HttpUrl.HEAD + HttpUrl.CONSUMERCONTROL + HttpUrl.COMPSUGG;
		HttpGetAndPost.httpHasParams(
				url,
				returnMeansparams(opendId, content, complainant, phone,
						qq), HttpUrl.POST, handler, msgWhat);
	}

	/**
	 * All five fields are always added, empty or not.
	 */
	private static RequestParams returnMeansparams(String opendId,
			String content, String complainant, String phone,
			String qq) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("openIdent", opendId);
		params.addBodyParameter("content", content);
		params.addBodyParameter("complainant", complainant);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("qq", qq);
		return params;
	}
	
	
	
	
	/**
	 * 频道轮播广告头
	 * 
	 * @param handler
	 * @param msgWhat
	 * @param columns
	 * @param ar_num
	 */
	public static void ArticleBannerColumnsListAPI(Handler handler,
			int msgWhat, int columns, int ar_num) {
		// ar_num keeps its own name in this query, unlike the ad banner call, which renames it.
		// columns again goes to httpNoParams as an extra argument.
		String url = HttpUrl.HEAD + HttpUrl.ARTICLECONTROL + HttpUrl.GETCCARTICLE+ "?columns=" + columns + "&ar_num=" + ar_num+"&openIdent="+AppWord.myopenid;
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat, columns);
	}
	
	/**
	 * 获取专辑推荐碟片
	 * 
	 * @param handler
	 * @param msgWhat
	 * @param spread_position
	 * @param s
	 * @param n
	 * @param spread_column
	 */
	public static void AlbumSpreadList(Handler handler, int msgWhat, String spread_position, int s,int n,int spread_column) {
		String url = HttpUrl.HEAD + HttpUrl.ALBUMCONTROL
				+ HttpUrl.ALBUMSPREADLIST + "?spread_position="
				+ spread_position+"&spread_column="+spread_column + "&s=" + s+"&n="+n+"&openIdent="+AppWord.myopenid;
		// Same rule as AdvertiseArticleColumnListAPI: spread_column 2 adds the encoded
		// factor_column and readIds, and any other value sends other_readIds. Unlike that method,
		// spread_column is not passed to httpNoParams.
		if (spread_column==2) {
			url=url+"&factor_column="+URLEncoder.encode(
					ShardPreferencesTool.getshare(AppWord.MainActivity, "factor_column"+AppWord.myopenid, ""))
					+"&readIds="+ShardPreferencesTool.getshare(AppWord.MainActivity, AppWord.myopenid+"readIds", "");
		}else {
			url=url+"&readIds="+
			ShardPreferencesTool.getshare(AppWord.MainActivity, AppWord.myopenid+"other_readIds", "");
		}
		
		MyLog.L("urlurlurlurlurl=="+url);
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}

	/**
	 * 商城支付
	 * 
	 * @param handler
	 * @param msgWhat
	 * @param openIdent
	 * @param orderid
	 * @param type
	 * @param payid
	 * @param score
	 * @param money
	 */
	public static void PAYCONTROL(Handler handler, int msgWhat,
			String openIdent, String orderid, String type, String payid,
			String score, String money) {
		// openIdent, orderid, type and payid are always in the query, unencoded.
		String url = HttpUrl.HEAD + HttpUrl.PAYCONTROL + HttpUrl.PAYMENT
				+ "?openIdent=" + openIdent + "&orderid=" + orderid + "&type="
				+ type + "&payid=" + payid;
		// type must parse as an int, or Integer.parseInt throws NumberFormatException before any
		// request is sent. Type 1 appends score, type 2 appends money, and any other number, such
		// as 3, sends neither amount.
		if (Integer.parseInt(type.toString()) == 1) {
			url = url + "&score=" + score;
		} else if (Integer.parseInt(type.toString()) == 2) {
			url = url + "&money=" + money;
		}
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}

	/**
	 * 获取商城商品分类
	 * 
	 * @param handler
	 * @param msgWhat
	 */
	public static void StoreCategoryListAPI(Handler handler, int msgWhat) {
		// Fixed path with no query and no identity.
		String url = HttpUrl.HEAD + HttpUrl.CATEGORYCONTROL
				+ HttpUrl.GETCATEGORY;
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}

	/**
	 * 获取首页推荐商品
	 * 
	 * @param handler
	 * @param msgWhat
	 * @param s
	 * @param n
	 */
	public static void StoreRecommendListAPI(Handler handler, int msgWhat,
			int s, int n) {
		// s and n are passed through as ints, and the global openid is added last.
		String url = HttpUrl.HEAD + HttpUrl.HOMECONTROL
				+ HttpUrl.RECOMMENDGOODS + "?s=" + s + "&n=" + n+"&openIdent="+AppWord.myopenid;
		MyLog.L("urlgoodsurltuijian==="+url);
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}
	
	

	/**
	 * 商品分类展示
	 * 
	 * @Title: StoreKindsListAPI
	 * @param @param handler
	 * @param @param msgWhat
	 * @param @param category_id
	 * @param @param sortField
	 * @param @param sort
	 * @param @param s
	 * @param @param n
	 * @return void
	 */
	public static void StoreKindsListAPI(Handler handler, int msgWhat,
			int category_id, String sortField, String sort, int s, int n) {
		// sortField and sort are concatenated raw, so they must already be valid query text.
		String url = HttpUrl.HEAD + HttpUrl.GOODSCONTROL + HttpUrl.CATEGORYGOODS+ "?category_id=" + category_id
				+ "&sortField=" + sortField + "&sort=" + sort + "&s=" + s + "&n=" + n+"&openIdent="+AppWord.myopenid;
		MyLog.L("goodsurlgoodsurl2== "+url);
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}
	/**
	 * 获取用户好友列表接口
	 */
	public static void newFriends(Handler handler, int msgWhat,
			int s,int n) {
		// Paging values s and n are ints. The identity is the global openid.
		String url = HttpUrl.HEAD + HttpUrl.NEWFRIENDCONTROL + HttpUrl.NEWFRIEND
				+ "?s=" + s + "&n=" + n+"&openIdent="+AppWord.myopenid;
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}
	/**
	 * 用户添加好友
	 * @param handler
	 * @param msgWhat
	 * @param inviter
	 */
	public static void addFriend(Handler handler, int msgWhat,String inviter) {
		// Posts the global openid as openIdent and the inviter argument as inviter.
		String url = HttpUrl.HEAD + HttpUrl.FRIENDCONTROL + HttpUrl.ADDFRIEND;
		HttpGetAndPost.httpHasParams(url, setaddFriendParams(
				AppWord.myopenid, inviter),
				HttpUrl.POST, handler, msgWhat);
	}
	private static RequestParams setaddFriendParams( String opendId,
			String inviter) {
		// Both fields are always added.
		RequestParams params = new RequestParams();
		params.addBodyParameter("openIdent", opendId);
		params.addBodyParameter("inviter", inviter);
		return params;
	}
	
	/**
	 * 接受好友邀请
	 * @param handler
	 * @param msgWhat
	 * @param invitation_id
	 */
	public static void acceptFriend(Handler handler, int msgWhat,String invitation_id) {
		
		// Accepts an invitation by id. The body is built by setAcceptFriendParams with the global
		// openid.
		String url = HttpUrl.HEAD + HttpUrl.FRIENDCONTROL + HttpUrl.ACCEPTFRIEND;
		HttpGetAndPost.httpHasParams(url, setAcceptFriendParams(
				AppWord.myopenid, invitation_id),
				HttpUrl.POST, handler, msgWhat);
	}
	private static RequestParams setAcceptFriendParams( String opendId,
			String invitation_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("openIdent", opendId);
		params.addBodyParameter("invitation_id", invitation_id);
		return params;
	}
	public static void aceeptAddCommunity(Handler handler, int msgWhat,
			String invitation_id) {
		// Same openIdent plus invitation_id body shape as acceptFriend, but under
		// COMMUNITYCONTROL.
		String url = HttpUrl.HEAD + HttpUrl.COMMUNITYCONTROL + HttpUrl.ACEEPTADDCOMMUNITY;
		HttpGetAndPost.httpHasParams(url, setaceeptAddCommunityParams(
				AppWord.myopenid, invitation_id),
				HttpUrl.POST, handler, msgWhat);
		
	}
	private static RequestParams setaceeptAddCommunityParams( String opendId,
			String invitation_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("openIdent", opendId);
		params.addBodyParameter("invitation_id", invitation_id);
		return params;
	}
	
	
	public static void accept(Handler handler, int msgWhat,String invitation_id) {
		// Same body shape again, sent to the ACCEPT path of COMMUNITYCONTROL.
		String url = HttpUrl.HEAD + HttpUrl.COMMUNITYCONTROL + HttpUrl.ACCEPT;
		HttpGetAndPost.httpHasParams(url, setacceptParams(
				AppWord.myopenid, invitation_id),
				HttpUrl.POST, handler, msgWhat);
		
	}
	/**
	 * Public, unlike the other body helpers here, so code outside this class can build this
	 * openIdent plus invitation_id body.
	 */
	public static  RequestParams setacceptParams( String opendId,String invitation_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("openIdent", opendId);
		params.addBodyParameter("invitation_id", invitation_id);
		return params;
	}
	
	
	
	
	/**获取积分列表
	 * 
	 */
    public static void getScoreDetail(Handler handler){
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("openIdent", AppWord.myopenid);
    	String url = HttpUrl.HEAD + "/consumerControl/consLogList";
    	// The body comes from setconsLogSendAnum(""), so it carries a fresh sendId, the global
    	// openIdent and an empty article_id. The message code is fixed at 123 instead of coming
    	// from the caller.
    	HttpGetAndPost.httpHasParams(url, setconsLogSendAnum(""),
				HttpUrl.POST, handler, 123);
    }
    /**获取关联商家列表
	 * 
	 */
    public static void getShangJia(Handler handler){
    	RequestParams params = new RequestParams();
    	// GET with an empty RequestParams, since the identity is in the query. Fixed code 124,
    	// which getHuaFeiList also uses.
    	String url = HttpUrl.HEAD + "/busiControl/getBusis?openIdent="+AppWord.myopenid;
    	HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.GET, handler, 124);
    }
    /**指定为默认商家列表
	 * 
	 */
    public static void getZhiDing(Handler handler,String shangJiaId){
    	// shangJiaId is posted as business_id. Fixed code 125, which getChongZhi also uses.
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("openIdent", AppWord.myopenid);
    	params.addBodyParameter("business_id", shangJiaId);
    	String url = HttpUrl.HEAD + "/busiControl/defaultBindBusiness";
    	HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, 125);
    }
    /**获取话费等定额信息
	 * 
	 */
    public static void getHuaFeiList(Handler handler){
    	RequestParams params = new RequestParams();
    	// GET with the identity in the query and an empty body object. Fixed code 124.
    	String url = HttpUrl.HEAD + "/scoreStoreControl/phoneBill?openIdent="+AppWord.myopenid;
    	HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.GET, handler, 124);
    }
    /**创建积分兑换订单
	 * 
	 */
    public static void getChongZhi(Handler handler,String haoMa,String mianE){
    	// type is fixed at "1". haoMa goes out as account_num and mianE as account_value. Replies
    	// use code 125.
    	String url = HttpUrl.HEAD+"/scoreStoreControl/createOrder";
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("openIdent", AppWord.myopenid);
    	params.addBodyParameter("account_num", haoMa);
    	params.addBodyParameter("type", "1");
    	params.addBodyParameter("account_value", mianE);
    	HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, 125);
    }
    /**
     * 积分兑换，充值话费
     * @param handler
     * @param bianhao
     */
    public static void getDuiHuan(Handler handler,String bianhao){
    	// bianhao is posted as order_sn together with the global openid. Fixed code 126.
    	String url = HttpUrl.HEAD+"/scoreStoreControl/convert";
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("openIdent", AppWord.myopenid);
    	params.addBodyParameter("order_sn", bianhao);
    	HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, 126);
    }
    /**
     * 判断手机号是否已经被注册
     * @param handler
     * @param bianhao
     */
    public static void isPhoneRegist(Handler handler,String bianhao){
    	// bianhao is posted as mobile, with Consts.VERTYPE_CODE as vertype. Fixed code 2.
    	String url = HttpUrl.HEAD+"/oauthControl/checkCount";
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("mobile", bianhao);
    	params.addBodyParameter("vertype", Consts.VERTYPE_CODE);
    	HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, 2);
    }
    /**
     * 判断验证码的正确性
     * @param handler
     * @param phone
     * @param code
     */
    public static void isCodeRight(Handler handler,String phone,String code){
    	// Sends phone and code together for checking. Fixed code 4.
    	String url = HttpUrl.HEAD+"/oauthControl/checkCode";
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("mobile", phone);
    	params.addBodyParameter("code", code);
    	HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, 4);
    }
    
    
    /**
     * 注册
     * @param handler
     * @param phone
     * @param passwd
     * @param code
     * @param device
     * @param nick_name
     */
    public static void startRegist(Handler handler,String phone,String passwd,String code,String device,String nick_name ) {
		// type is fixed at "10" and system at "Android". The device argument is posted under the
		// key moble, while the phone goes under mobile. Replies use code 0.
		String url = HttpUrl.HEAD + "/oauthControl/regedit";
		RequestParams params=new RequestParams();
		params.addBodyParameter("type", "10");
		params.addBodyParameter("moble", device);
		params.addBodyParameter("system", "Android");
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("passwd", passwd);
		params.addBodyParameter("vertype", Consts.VERTYPE_CODE);
		params.addBodyParameter("code", code);
		// nick_name is added only when it is not exactly "". A null nick_name throws
		// NullPointerException at equals.
		if (!nick_name.equals("")) {
			params.addBodyParameter("nick_name", nick_name);
		}
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, 0);
	}
    
    
    
    public static void SENDANUMBER(Handler handler, int msgWhat,
			String wenzhang_id) {
		// Posts the body from setconsLogSendAnum for the given wenzhang_id.
		String url = HttpUrl.HEAD + HttpUrl.CONSLOGCONTROL
				+ HttpUrl.SENDANUM;
		HttpGetAndPost.httpHasParams(url,
				setconsLogSendAnum(wenzhang_id),
				HttpUrl.POST, handler, msgWhat);
	}

	private static RequestParams setconsLogSendAnum(String wenzhang_id) {
		RequestParams params = new RequestParams();
		// A new random UUID with its dashes removed, 32 hex characters, is made on every call, so
		// each call gets its own sendId. article_id is always added, even when empty.
		params.addBodyParameter("sendId",UUID.randomUUID().toString().replaceAll("-", ""));
		params.addBodyParameter("openIdent", AppWord.myopenid);
		params.addBodyParameter("article_id", wenzhang_id);
		return params;
	}

	public static void CONSLOGMANGER(Handler handler, int msgWhat,
			String typecode, String actionType, String valueType,
			String remark, String article_id) {
		// Posts a record built from the five strings plus the global openid. msgWhat and the URL
		// are logged first.
		String url = HttpUrl.HEAD + HttpUrl.CONSLOGCONTROL
				+ HttpUrl.CONSLOGMANGER;
		MyLog.L("friends:"+msgWhat+" friendsurl== "+url);
		HttpGetAndPost.httpHasParams(
				url,
				setconsLogControlParams(typecode, actionType, valueType,
						remark, AppWord.myopenid, article_id),
				HttpUrl.POST, handler, msgWhat);
	}

	private static RequestParams setconsLogControlParams(String typecode,
			String actionType, String valueType, String remark, String opendId,
			String article_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("typecode", typecode);
		params.addBodyParameter("actionType", actionType);
		params.addBodyParameter("valueType", valueType);
		params.addBodyParameter("remark", remark);
		params.addBodyParameter("openIdent", opendId);
		// article_id is left out when its length is 0. A null article_id throws
		// NullPointerException. The other five fields are always sent.
		if (article_id.length()!=0) {
			params.addBodyParameter("article_id", article_id);
		}
		
		
		return params;
	}
	
	
	
	/**
	 * Same endpoint and body as CONSLOGMANGER, plus a sendId that the caller supplies as uuid
	 * instead of one made here.
	 */
	public static void CONSLOGMANGER1(Handler handler, int msgWhat,
			String typecode, String actionType, String valueType,
			String remark, String article_id,String uuid) {
		String url = HttpUrl.HEAD + HttpUrl.CONSLOGCONTROL
				+ HttpUrl.CONSLOGMANGER;
		MyLog.L("friends:"+msgWhat+" friendsurl== "+url);
		HttpGetAndPost.httpHasParams(
				url,
				setconsLogControlParams1(typecode, actionType, valueType,
						remark, AppWord.myopenid, article_id,uuid),
				HttpUrl.POST, handler, msgWhat);
	}

	private static RequestParams setconsLogControlParams1(String typecode,
			String actionType, String valueType, String remark, String opendId,
			String article_id,String uuid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("typecode", typecode);
		params.addBodyParameter("actionType", actionType);
		params.addBodyParameter("valueType", valueType);
		params.addBodyParameter("remark", remark);
		params.addBodyParameter("openIdent", opendId);
		// The caller's uuid is sent as is, so the caller decides whether two calls share a sendId.
		params.addBodyParameter("sendId", uuid);
		if (article_id.length()!=0) {
			params.addBodyParameter("article_id", article_id);
		}
		return params;
	}
	
	
	
	/**
	 * 修改密码
	 * @param handler
	 * @param phone
	 * @param passwd
	 * @param code
	 */
	public static void wangjiMima(Handler handler, String phone,String passwd,String code) {
		// Password reset by phone: type is fixed at "10" and vertype comes from
		// Consts.VERTYPE_CODE. Fixed code 3.
		String url = HttpUrl.HEAD + "/oauthControl/uppwdByPhone";
		RequestParams params=new RequestParams();
		params.addBodyParameter("type", "10");
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("passwd", passwd);
		params.addBodyParameter("code", code);
		params.addBodyParameter("vertype",Consts.VERTYPE_CODE);
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, 3);
	}

	
	/**
	 * 获取验证码
	 * @param handler
	 * @param msgWhat
	 * @param phone
	 * @param key
	 */
	public static void GetCode(Handler handler, int msgWhat,String phone,String key ) {
		String url ;
		// HEAD2 when AppWord.isTwo is set, HEAD otherwise; the path is the same.
		if (AppWord.isTwo) {
			url = HttpUrl.HEAD2 + HttpUrl.SYSTEMCONTROL
			+ HttpUrl.SENDIDENTCODE;
		} else {
			url = HttpUrl.HEAD + HttpUrl.SYSTEMCONTROL
			+ HttpUrl.SENDIDENTCODE;
		}
		Log.i("friends", "url="+url);
		HttpGetAndPost.httpHasParams(url, GetCodeParams(phone,key+AppWord.myopenid,AppWord.myopenid),
				HttpUrl.POST, handler, msgWhat);
	}

	/**
	 * The body carries openIdent and phone, and the values are also written to the log.
	 */
	private static RequestParams GetCodeParams(String phone,String key ,String openIdent) {
		RequestParams params=new RequestParams();
		params.addBodyParameter("openIdent", openIdent);
		params.addBodyParameter("phone", phone);
		Log.i("friends","openIdent="+openIdent+"&phone="+phone+"&key="+key);
		return params;
	}
	
	/**绑定商家，提交验证
	 * @Title: BindBusiness
	 * @param @param handler
	 * @param @param msgWhat
	 * @param @param name
	 * @return void
	 */
	public static void BindBusiness(Handler handler, int msgWhat,String name) {
		String url ;
		// Same isTwo switch between HEAD2 and HEAD as GetCode.
		if (AppWord.isTwo) {
			url = HttpUrl.HEAD2 + HttpUrl.BUSICONTROL
			+ HttpUrl.BINDBUSINESS;
		} else {
			url = HttpUrl.HEAD + HttpUrl.BUSICONTROL
			+ HttpUrl.BINDBUSINESS;
		}
		
		HttpGetAndPost.httpHasParams(url, BindBusinessParams(AppWord.myopenid,name),
				HttpUrl.POST, handler, msgWhat);
	}
	
	

	private static RequestParams BindBusinessParams(String name, String psd,
			String regedit_phone, String key, String ident_code,String openIdent) {
		RequestParams params=new RequestParams();
		params.addBodyParameter("openIdent", openIdent);
		params.addBodyParameter("name", name);
		params.addBodyParameter("psd", psd);
		params.addBodyParameter("regedit_phone", regedit_phone);
		params.addBodyParameter("ident_code", ident_code);
		params.addBodyParameter("key", key);
		Log.i("friends","openIdent="+openIdent+"&name="+name+"&regedit_phone="+regedit_phone+"&ident_code="+ident_code+"&key="+key);
		return params;
	}

	/**
	 * Overload used by BindBusiness. openIdent comes first here and name second, the opposite of
	 * the call's argument names.
	 */
	private static RequestParams BindBusinessParams(String openIdent,String name) {
		RequestParams params=new RequestParams();
		params.addBodyParameter("openIdent", openIdent);
		params.addBodyParameter("name", name);
		Log.i("friends","openIdent="+openIdent+"&name="+name);
		return params;
	}

	
	public static void GetBusinessInfo(Handler handler, int msgWhat,String business_id){
		String url ;
		// isTwo picks the base. business_id and the global openid go unencoded into the query.
		if (AppWord.isTwo) {
			url = HttpUrl.HEAD2 + HttpUrl.BUSICONTROL
			+ HttpUrl.BUSINESSINFO +"?openIdent="+AppWord.myopenid+"&business_id="+business_id;
		} else {
			url = HttpUrl.HEAD + HttpUrl.BUSICONTROL
			+ HttpUrl.BUSINESSINFO +"?openIdent="+AppWord.myopenid+"&business_id="+business_id;
		}
		
		Log.i("businessInfo","url="+url);
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}
	
	public static void Relievebindbusiness(Handler handler, int msgWhat,String biId){
		// Always uses HEAD; there is no isTwo switch here.
		String url = HttpUrl.HEAD + HttpUrl.BUSICONTROL
				+ HttpUrl.RELIEVEBINDBUSINESS;
		Log.i("businessInfo","url="+url);
		HttpGetAndPost.httpHasParams(url, RelievebindbusinessParams(AppWord.myopenid,biId),
				HttpUrl.POST, handler, msgWhat);
	}

	/**
	 * 通过新浪接口生成短链接
	 */
	public static void getDuanLianJie(Handler handler, int msgWhat,String lianjie){
		// Calls an external short-link service outside HEAD, through httpNoParams1 instead of
		// httpNoParams. lianjie is appended without encoding.
		String url ="http://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_APP_KEY&url_long="+lianjie;
		HttpGetAndPost.httpNoParams1(url, HttpUrl.GET, handler, msgWhat);
	}
	
	
	
	/**
	 * Posts openIdent and business_id, and logs only openIdent.
	 */
	private static RequestParams RelievebindbusinessParams(String openIdent,String biId) {
		RequestParams params=new RequestParams();
		params.addBodyParameter("openIdent", openIdent);
		params.addBodyParameter("business_id", biId);
		Log.i("businessInfo","openIdent="+openIdent);
		return params;
	}
	
	/**
	 * 赛事相关,获取赛事列表
	 * @param handler
	 * @param msgWhat
	 * @param s
	 * @param n
	 */
	public static void getSaishiList(Handler handler, int msgWhat,String s,String n){
		// s and n arrive as strings and go in the POST body, not the query.
		String url=HttpUrl.HEAD+"/wangXieControl/findGameList";
		RequestParams params = new RequestParams();
		params.addBodyParameter("s", s);
		params.addBodyParameter("n", n);
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, msgWhat);
		
	}
	/**
	 * 获取赛事详情
	 * @param handler
	 * @param msgWhat
	 * @param id
	 */
	
	public static void getSaishiDetail(Handler handler, int msgWhat,String id){
		// The game id is posted under the key gameId.
		String url=HttpUrl.HEAD+"/wangXieControl/findGameDetails";
		RequestParams params = new RequestParams();
		params.addBodyParameter("gameId", id);
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, msgWhat);
	}
	
	
	/**
	 * 获取成员列表
	 * @param handler
	 * @param msgWhat
	 */
	
	public static void getMemberList(Handler handler, int msgWhat){
		// Lists members for the global openid.
		String url=HttpUrl.HEAD+"/wangXieControl/findUserList";
		RequestParams params = new RequestParams();
		params.addBodyParameter("openIdent", AppWord.myopenid);
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, msgWhat);
	}
	
	
	
	
	/**
	 * 根据userId获取用户详情
	 * @param handler
	 * @param msgWhat
	 * @param userId
	 */
	public static void getUserInfo(Handler handler, int msgWhat,String userId){
		// Looks up by userId alone; no openIdent is sent.
		String url=HttpUrl.HEAD+"/wangXieControl/getUserInfo";
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, msgWhat);
	}
	/**
	 * 根据itemId获取报名成员列表
	 * @param handler
	 * @param msgWhat
	 * @param itemId
	 */
	public static void getMemberBaomingInfo(Handler handler, int msgWhat, String itemId) {
		// Sends itemId together with the global openid.
		String url=HttpUrl.HEAD+"/wangXieControl/findApplyUserList";
		RequestParams params = new RequestParams();
		params.addBodyParameter("itemId", itemId);
		params.addBodyParameter("openIdent", AppWord.myopenid);
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, msgWhat);
	}
	
	
	
	/**
	 * 删除成员
	 * @param handler
	 * @param msgWhat
	 * @param userId
	 */
	public static void deleteMember(Handler handler, int msgWhat,String userId){
		// Removes userId on behalf of the global openid.
		String url=HttpUrl.HEAD+"/wangXieControl/removeUser";
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("openIdent", AppWord.myopenid);
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, msgWhat);
	}
	
	/**
	 * 根据userId获取该用户的所有报名信息
	 * @param handler
	 * @param msgWhat
	 * @param userId
	 */
	public static void getBmInfoByUser(Handler handler, int msgWhat,String userId){
		// Only userId is sent; no identity is attached.
		String url=HttpUrl.HEAD+"/wangXieControl/getApplyByUser";
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, msgWhat);
	}
	
	
	/**
	 *   参赛——选择参赛人员
	 * @param handler
	 * @param msgWhat
	 * @param itemId
	 * @param userIds
	 * @param payid
	 */
	public static void baoMing(Handler handler, int msgWhat,String itemId,String userIds,String payid){
		// userIds is a single string, so its list format is chosen by the caller. payid is sent
		// along with it.
		String url=HttpUrl.HEAD+"/wangXieControl/doApply";
		RequestParams params = new RequestParams();
		params.addBodyParameter("itemId", itemId);
		params.addBodyParameter("userIds", userIds);
		params.addBodyParameter("payid", payid);
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, msgWhat);
	}
	/**
	 *   免费参赛—选择参赛人员
	 * @param handler
	 * @param msgWhat
	 * @param itemId
	 * @param userIds
	 */
	public static void baoMingNoMoney(Handler handler, int msgWhat,String itemId,String userIds){
		// Same as baoMing without the payid field.
		String url=HttpUrl.HEAD+"/wangXieControl/doApplyNoMoney";
		RequestParams params = new RequestParams();
		params.addBodyParameter("itemId", itemId);
		params.addBodyParameter("userIds", userIds);
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, msgWhat);
	}
	
	
	/**
	 * 根据itemId获取报名列表，固定请求前100条
	 * @param handler
	 * @param msgWhat
	 * @param itemId
	 * @param s
	 * @param n
	 */
	public static void getBaomingList(Handler handler, int msgWhat,String itemId,String s,String n){
		String url=HttpUrl.HEAD+"/wangXieControl/findApplysByItem";
		RequestParams params = new RequestParams();
		params.addBodyParameter("itemId", itemId);
		// The s and n arguments are not read; the body always asks for offset 0 and 100 entries.
		params.addBodyParameter("s", "0");
		params.addBodyParameter("n", "100");
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, msgWhat);
	}
	
	
	/**
	 * 新增成员或修改成员，空字段不提交
	 * @param handler
	 * @param msgWhat
	 * @param id
	 * @param job
	 * @param user_name
	 * @param sfz
	 * @param link_addr
	 * @param work_unit
	 * @param jlb
	 * @param phnumber
	 * @param jssp
	 * @param email
	 */
	public static void addOrXiugaiMember(Handler handler, int msgWhat,String id,String job,String user_name,String sfz,
			String link_addr,String work_unit,String jlb,String phnumber,String jssp,String email){
		String url=HttpUrl.HEAD+"/wangXieControl/saveUserInfo";
		RequestParams params = new RequestParams();
		// Each field is added only when isCanshuEnpty finds content, so null and "" both leave the
		// key out. For example, an empty id sends no id key at all.
		if (!isCanshuEnpty(id)) {
			params.addBodyParameter("id", id);
		}
		if (!isCanshuEnpty(job)) {
			params.addBodyParameter("job", job);
		}
		if (!isCanshuEnpty(user_name)) {
			params.addBodyParameter("user_name", user_name);
		}
		if (!isCanshuEnpty(sfz)) {
			params.addBodyParameter("sfz", sfz);
		}
		if (!isCanshuEnpty(link_addr)) {
			params.addBodyParameter("link_addr", link_addr);
		}
		if (!isCanshuEnpty(work_unit)) {
			params.addBodyParameter("work_unit", work_unit);
		}
		if (!isCanshuEnpty(jlb)) {
			params.addBodyParameter("jlb", jlb);
		}
		if (!isCanshuEnpty(phnumber)) {
			params.addBodyParameter("phnumber", phnumber);
		}
		if (!isCanshuEnpty(jssp)) {
			params.addBodyParameter("jssp", jssp);
		}
		if (!isCanshuEnpty(email)) {
			params.addBodyParameter("email", email);
		}
		
		// openIdent is added unconditionally, after the optional fields.
		params.addBodyParameter("openIdent", AppWord.myopenid);
		
		HttpGetAndPost.httpHasParams(url, params,
				HttpUrl.POST, handler, msgWhat);
	}
	/**
	 * True for null or "" only. A whitespace string such as " " counts as content.
	 */
	private static boolean isCanshuEnpty(String str){
		if (str==null||str.equals("")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 申请成为作者
	 * @param handler 
	 * @param msgWhat 
	 */
	public static void writerAuth(Handler handler, int msgWhat,String author_apply_id,String consumer_id,String columns,
			String area,String path,String avater,String nickName,String signature,String operators,String company,String mobile,String userEmail,String authSubject,
			String rbac_sex){
		// Posts to a fixed absolute address instead of HEAD. The fourteen fields go through
		// setwriterAuthParams.
		String url="http://www.portal.example/yw_author/authorApply.html?writerAuth";
		HttpGetAndPost.httpHasParams(url, setwriterAuthParams(author_apply_id, consumer_id, columns, area, path, avater, nickName, signature, operators, company, mobile, userEmail, authSubject, rbac_sex),
				HttpUrl.POST, handler, msgWhat);
		
	}
	private static RequestParams setwriterAuthParams(String author_apply_id,
			String consumer_id, String columns, String area,
			String path, String avater,
			String nickName,String signature,String operators,
			String company,String mobile,String userEmail,
			String authSubject,String rbac_sex) {
		RequestParams params = new RequestParams();
		// Every field is added even if null or empty, in a fixed order, and the global openid is
		// appended last. Each value is also logged through new_util.Logl.
		params.addBodyParameter("consumer_id", consumer_id);
		params.addBodyParameter("author_apply_id", author_apply_id);
		params.addBodyParameter("columns", columns);
		params.addBodyParameter("area", area);
		params.addBodyParameter("path", path);
		params.addBodyParameter("avater", avater);
		params.addBodyParameter("nickName", nickName);
		params.addBodyParameter("signature", signature);
		params.addBodyParameter("operators", operators);
		params.addBodyParameter("company", company);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("userEmail", userEmail);
		params.addBodyParameter("authSubject", authSubject);
		params.addBodyParameter("rbac_sex", rbac_sex);
		params.addBodyParameter("openIdent", AppWord.myopenid);
		new_util.Logl.e("consumer_id:"+consumer_id);
		new_util.Logl.e("author_apply_id:"+author_apply_id);
		new_util.Logl.e("columns:"+columns);
		new_util.Logl.e("area:"+area);
		new_util.Logl.e("path:"+path);
		new_util.Logl.e("avater:"+avater);
		new_util.Logl.e("nickName:"+nickName);
		new_util.Logl.e("signature:"+signature);
		new_util.Logl.e("operators:"+operators);
		new_util.Logl.e("company:"+company);
		new_util.Logl.e("mobile:"+mobile);
		new_util.Logl.e("userEmail:"+userEmail);
		new_util.Logl.e("authSubject:"+authSubject);
		new_util.Logl.e("rbac_sex:"+rbac_sex);
		new_util.Logl.e("openIdent:"+AppWord.myopenid);
		return params;
	}

	
	
	/**用户作者申请查询
	 * @Title: getConsumerAuthor
	 * @param @param handler
	 * @param @param msgWhat
	 * @return void
	 */
	public static void getConsumerAuthor(Handler handler, int msgWhat){
		// GET with the global openid in the query.
		String url =HttpUrl.HEAD+"/oauthControl/getConsumerAuthor?openIdent="+AppWord.myopenid;
		HttpGetAndPost.httpNoParams(url, HttpUrl.GET, handler, msgWhat);
	}
	
	public static void getProvinces(Handler handler, int msgWhat){
		String url ="http://prod.portal.example/area/provinces";
		// RequestParams is built from the URL and given an api-ver header through setHeader.
		// Because the object is fresh, this leaves exactly one such header.
		RequestParams params=new RequestParams(url);
		params.setHeader("api-ver", "1.0.0");
		HttpGetAndPost.httpHasParams(url, params, HttpUrl.GET, handler, msgWhat);
	}
	
	public static void getArea(Handler handler, int msgWhat,String parentSid){
		// parentSid becomes the last path segment, unencoded. addHeader on the fresh object
		// likewise leaves a single api-ver header.
		String url ="http://prod.portal.example/area/parent/"+parentSid;
		RequestParams params=new RequestParams(url);
		params.addHeader("api-ver", "1.0.0");
		HttpGetAndPost.httpHasParams(url, params, HttpUrl.GET, handler, msgWhat);
	}
	
	public static void uploadMallFil_NoToken(Handler handler, int msgWhat, File file ,String type) {
	    // type becomes the last path segment, and the body holds only the file. No openIdent is
	    // sent.
	    String url = "http://prod.portal.example/attachment/content/"+type;
		HttpGetAndPost.httpHasParams(url, uploadMallFilP(file),
				HttpUrl.POST, handler, msgWhat);
	}

	/**
	 * Single-field body: the file under the key file.
	 */
	private static RequestParams uploadMallFilP(File file) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", file);
		return params;
	}
	
	
}
