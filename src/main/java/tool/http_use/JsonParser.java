/*
 * Turns JSON text into typed result objects with fastjson, and decides whether a reply reports
 * success. The status helpers all read the same code and msg fields through RootCode, but each
 * applies its own rule. CheckCode and thCheck return a boolean and treat a missing code
 * differently. CheckCodebind and CheckCodefriends return the string "true" or a message to show,
 * and CheckCode1 accepts only an exact SUCCESS code. The other methods are static one-call
 * mappings with no shared state, except rootCity, which splits a top-level array, and
 * rootOnlineConsultation, which parses a nested JSON string in two passes.
 */
package tool.http_use;

import activity_mine.HuaFeiRoot;
import activity_mine.ScoreRoot;
import activity_mine.ShangJiaLieBiao;
import activity_mine.bean.ShouCangRoot;

import activity_shopping.OrderInfoRoot;
import activity_shopping.OrderSuccessRoot;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import tool.http_use.gsonclass.advertisearticlecolumnlistapi.RootAdvertiseArticleColumnListAPI;
import tool.http_use.gsonclass.advertisebannercolumnlistapi.RootAdvertiseBannerColumnListAPI;
import tool.http_use.gsonclass.advertiselaunchlistapi.RootAdvertiseLaunchListAPI;
import tool.http_use.gsonclass.albumjsonparser.RootAlbum;
import tool.http_use.gsonclass.articlebannercolumnslistapi.ClArticle;
import tool.http_use.gsonclass.articlebannercolumnslistapi.RootArticleBannerColumnsListAPI;
import tool.http_use.gsonclass.bussinessinformation.BussinessInformation;
import tool.http_use.gsonclass.checkcode.RootCode;
import tool.http_use.gsonclass.checkcode.RootCodeTwo;
import tool.http_use.gsonclass.checkcode.RootCodeWeiXin;
import tool.http_use.gsonclass.checkcode.RootCodeWeiXinNext;
import tool.http_use.gsonclass.checkversioncode.CheckVersionCode;
import tool.http_use.gsonclass.cityclass.RootCity;
import tool.http_use.gsonclass.getSysArticleContent.GetSysArticleContent;
import tool.http_use.gsonclass.getappli.getAppli;
import tool.http_use.gsonclass.getfactory.MyFactory;
import tool.http_use.gsonclass.getuser_from_login.RootUserInformation;
import tool.http_use.gsonclass.imagepath.Imagepath;
import tool.http_use.gsonclass.newfriends.RootNewFriends;
import tool.http_use.gsonclass.onlineconsultation.RESULT;
import tool.http_use.gsonclass.onlineconsultation.RootOnlineConsultation;
import tool.http_use.gsonclass.shopNumber.ShopNumber;
import tool.http_use.gsonclass.storecategorylistapi.RootStoreCategoryListAPI;
import tool.http_use.gsonclass.storekindslistapi.Goods;
import tool.http_use.gsonclass.storekindslistapi.RootStoreKindsListAPI;
import tool.http_use.gsonclass.storerecommendlistapi.RootStoreRecommendListAPI;
import tool.http_use.gsonclass.systembaseinfoapi.Guide_columns;
import tool.http_use.gsonclass.systembaseinfoapi.RootBase;
import tool.http_use.gsonclass.userbaseinfoapi.BangDingShaoInfo;
import tool.http_use.gsonclass.userbaseinfoapi.RootConsumerInfo;
import tool.http_use.gsonclass.usercolumnsapi.RootUserColumnsApi;
import tool.http_use.gsonclass.usercolumnsmodifyapi.RootUserSloganModifyAPI;
import tool.http_use.gsonclass.usersloganmodifyapi.RootUserColumnsModifyAPI;

/**
 * Json处理类
 *
 */
public class JsonParser {

    /**检验Code
     * @return
     */
	public static Boolean CheckCode(String json) {
		Boolean str = true;
		// Null or empty text skips parsing and returns false at once.
		if (json != null&& json.length() > 0) {
			RootCode rootCode = JSON.parseObject(json, new TypeReference<RootCode>() {});
			// A msg of "SUCCESS" passes whatever the code. Otherwise a code other than "SUCCESS"
			// fails, whatever its message; a reply without a code keeps the initial true.
			if ((rootCode.code != null)
					&& ("SUCCESS".equalsIgnoreCase(rootCode.msg))){
				str =true;
			}else if((rootCode.code != null)
					&& ("错误代码".equals(rootCode.msg))){
				// These three message tests are exact and case-sensitive, unlike the first branch,
				// and they come before the code test. So a reply whose code is SUCCESS still fails
				// when its msg is one of these three, while msg "success" in any case passes
				// through the first branch.
				str =false;
			}else if((rootCode.code != null)
					&& ("未登录".equals(rootCode.msg))){
				str =false;
			}else if((rootCode.code != null)
					&& ("系统异常".equals(rootCode.msg))){
				str =false;
			}else if((rootCode.code != null)
					&& ("L10007".equals(rootCode.code))){
				str =false;
			}else if((rootCode.code != null)
					&& !("SUCCESS".equalsIgnoreCase(rootCode.code))){
				// The code test ignores case, so a reply with code "success" and some other
				// message skips this branch and returns true.
				str =false;
			}
		} else {
			str = false;
		}
		return str;
	}
	/**
	 * Stricter reading of the same reply: it fails whenever a msg is present and the code is
	 * missing or, ignoring case, not SUCCESS. For example, {"msg":"x"} gives false here but true
	 * from CheckCode, while {"code":"E1"} with no msg gives true here because the failure test
	 * needs a message.
	 */
	public static boolean thCheck(String json){
		boolean a = true;
		if(json != null && json.length() > 0){
			RootCode rootCode = JSON.parseObject(json, new TypeReference<RootCode>(){});
			// A reply that parses to null, or one that carries no msg, falls to the else branch
			// and passes.
			if(rootCode != null && rootCode.msg != null &&
					(rootCode.code == null || !rootCode.code.equalsIgnoreCase("SUCCESS"))){
				a = false;
			}else{
				a = true;
			}
		}else{
			// Null or empty text fails without being parsed.
			a = false;
		}
		return a;
	}

	/**
	 * Returns the string "true" on success and otherwise a text to show, so callers compare the
	 * result with "true". The SUCCESS test is case-sensitive, unlike CheckCode. For example,
	 * {"code":"E2","msg":"m"} returns "m", and {} returns "true" because a missing code counts as
	 * success here.
	 */
	public static String CheckCodebind(String json) {
		RootCode rootcode = JSON.parseObject(json, new TypeReference<RootCode>() {});
		String str;
		// Empty text returns the fixed failure text rather than a server message.
		if(json.length()<=0){
			str="操作失败！";
		}else if ((rootcode.code != null) && (rootcode.code.equals("SUCCESS"))) {
			str="true";
		}else if((rootcode.code != null)){
			// The msg is returned as it stands, so a reply with a code but no msg yields null, not
			// the failure text.
			str=rootcode.msg;
		}else if(rootcode.code==null){
			str="true";
		}else{
			str="操作失败！";
		}
		return str;
	}

	/**
	 * Same rules as CheckCodebind except for a reply with no code. That case returns the fixed
	 * failure text instead of "true", so {} fails here.
	 */
	public static String CheckCodefriends(String json) {
		RootCode rootcode = JSON.parseObject(json, new TypeReference<RootCode>() {});
		String str;
		if(json.length()<=0){
			str="操作失败！";
		}else if ((rootcode.code != null) && (rootcode.code.equals("SUCCESS"))) {
			str="true";
		}else if((rootcode.code != null)){
			str=rootcode.msg;
		}else{
			str="操作失败！";
		}
		return str;
	}

	/**
	 * Boolean form of the exact check: true only when code equals SUCCESS with matching case. A
	 * code of "success", a missing code or empty text all give false, and msg is never read.
	 */
	public static Boolean CheckCode1(String json) {
		RootCode rootcode = JSON.parseObject(json, new TypeReference<RootCode>() {});
		Boolean str = false;
		if(json.length()<=0){
			str=false;
		}else if ((rootcode.code != null) && ("SUCCESS".equals(rootcode.code))) {
			str=true;
		}
		return str;
	}

	/**取得RootCodeTwo
	 * @param json
	 * @return
	 */
	public static RootCodeTwo CheckCodeTwo(String json) {
		// Like the single-call parsers below, this hands the whole text to fastjson, which creates
		// the target class and fills its fields from keys of the same name. The anonymous
		// TypeReference subclass only carries the target type.
		return JSON.parseObject(json, new TypeReference<RootCodeTwo>() {});
	}
	/**取得RootCodeWeiXin
	 * @param json
	 * @return
	 */
	public static RootCodeWeiXin CheckCodeWeiXin(String json) {
		return JSON.parseObject(json, new TypeReference<RootCodeWeiXin>() {});
	}

	/**取得RootCodeWeiXinNext
	 * @param json
	 * @return
	 */
	public static RootCodeWeiXinNext RootCodeWeiXinNext(String json) {
		return JSON.parseObject(json, new TypeReference<RootCodeWeiXinNext>() {
		});
	}

	/**取得SystemBaseInfo
	 * @param json
	 * @return
	 */
	public static RootBase SystemBaseInfoAPI(String json) {
		return JSON.parseObject(json, new TypeReference<RootBase>() {});
	}

	/** SystemBaseInfo的节点
	 * 引导页面
	 * @param json
	 * @return
	 */
	public static Guide_columns SGuide_columns(String json) {
		// The text is mapped straight onto Guide_columns, so this reads the node's own JSON rather
		// than the whole SystemBaseInfo reply.
		return JSON.parseObject(json, new TypeReference<Guide_columns>() {});
	}

	/** 取得UserBaseInfoAPI
	 * 登入
	 * @param json
	 * @return
	 */
	public static RootConsumerInfo UserBaseInfoAPI(String json) {
		return JSON.parseObject(json, new TypeReference<RootConsumerInfo>() {});
	}

	/** 取得UserBaseBangDingInfoAPI
	 * 绑定或更改少校信息
	 * @param json
	 * @return
	 */
	public static BangDingShaoInfo BangDingShaoAPI(String json) {
		return JSON.parseObject(json, new TypeReference<BangDingShaoInfo>() {});
	}
	/** 取得UserColumnsAPI
	 *动态栏目列表
	 * @param json
	 * @return
	 */
	public static RootUserColumnsApi UserColumnsAPI(String json) {
		return JSON.parseObject(json, new TypeReference<RootUserColumnsApi>() {});
	}

	/** 取得GetSysArticleContent
	 * @param json
	 * @return
	 */
	public static GetSysArticleContent GETSYSARTICLECONTENT(String json) {
		return JSON.parseObject(json, new TypeReference<GetSysArticleContent>() {});
	}

	/** 取得Imagepath
	 * @param json
	 * @return
	 */
	public static Imagepath GETPATH(String json) {
		return JSON.parseObject(json, new TypeReference<Imagepath>() {});
	}

	/** 取得UserInformation
	 *用户基本信息
	 * @param json
	 * @return
	 */
	public static RootUserInformation UserInformation(String json) {
		return JSON.parseObject(json, new TypeReference<RootUserInformation>() {
		});
	}

	/** 取得UserSloganModifyAPI
	 * 动态栏目修改
	 * @param json
	 * @return
	 */
	public static RootUserSloganModifyAPI UserSloganModifyAPI(String json) {
		return JSON.parseObject(json, new TypeReference<RootUserSloganModifyAPI>() {
		});
	}

	/** 取得UserColumnsModifyAPI
	 * 口号修改
	 * @param json
	 * @return
	 */
	public static RootUserColumnsModifyAPI UserColumnsModifyAPI(String json) {
		return JSON.parseObject(json, new TypeReference<RootUserColumnsModifyAPI>() {
		});
	}


	/** 取得AdvertiseLaunchListAPI
	 * 广告页列表
	 * @param json
	 * @return
	 */
	public static RootAdvertiseLaunchListAPI AdvertiseLaunchListAPI(String json) {
		return JSON.parseObject(json, new TypeReference<RootAdvertiseLaunchListAPI>() {});
	}



	/** 取得AdvertiseBannerColumnListAPI
	 *
	 * @param json
	 * @return
	 */
	public static RootAdvertiseBannerColumnListAPI AdvertiseBannerColumnListAPI(String json) {
		return JSON.parseObject(json, new TypeReference<RootAdvertiseBannerColumnListAPI>() {
		});
	}


	/** 会员标志、宣传大标语、滚动广告条列表
	 * @param json
	 * @return
	 */
	public static RootAdvertiseArticleColumnListAPI AdvertiseArticleColumnListAPI(String json) {
		return JSON.parseObject(json, new TypeReference<RootAdvertiseArticleColumnListAPI>() {
		});
	}

	/** 取得ArticleColumnsListAPI
	 * 动态栏目列表
	 * @param json
	 * @return
	 */
	public static ClArticle ArticleColumnsListAPI(String json) {
		// Maps the text directly onto ClArticle, with no Root wrapper, unlike the banner list
		// parser that follows.
		return JSON.parseObject(json, new TypeReference<ClArticle>() {});
	}
	/** 取得ArticleBannerColumnsListAPI
	 *
	 * @param json
	 * @return
	 */
	public static RootArticleBannerColumnsListAPI ArticleBannerColumnsListAPI(String json) {
		return JSON.parseObject(json, new TypeReference<RootArticleBannerColumnsListAPI>() {});
	}
	/** 取得StoreCategoryListAPI
	 *
	 * @param json
	 * @return
	 */
	public static RootStoreCategoryListAPI StoreCategoryListAPI(String json) {
		return JSON.parseObject(json, new TypeReference<RootStoreCategoryListAPI>() {
		});
	}
	/** 取得StoreRecommendListAPI
	 *
	 * @param json
	 * @return
	 */
	public static RootStoreRecommendListAPI StoreRecommendListAPI(String json) {
		return JSON.parseObject(json, new TypeReference<RootStoreRecommendListAPI>() {
		});
	}
	/** 取得StoreKindListAPI
	 *
	 * @param json
	 * @return
	 */
	public static RootStoreKindsListAPI StoreKindsListAPI(String json) {
		return JSON.parseObject(json, new TypeReference<RootStoreKindsListAPI>() {
		});
	}
	/** 取得GoodsAPI
	 *
	 * @param json
	 * @return
	 */
	public static Goods GoodsAPI(String json) {
		// Like ArticleColumnsListAPI, this maps onto the element class Goods itself rather than
		// onto a Root wrapper.
		return JSON.parseObject(json, new TypeReference<Goods>() {
		});
	}
	//专辑接口
	public static RootAlbum rootAlbum(String json){
		return JSON.parseObject(json, new TypeReference<RootAlbum>() {
		});
	}
	//城市接口
	public static List<RootCity> rootCity(String json){
		List<RootCity> cs = new ArrayList<RootCity>();
		try {
			// org.json only splits the top-level array. Each element's text is then parsed again
			// by fastjson into a RootCity, so an array of three objects yields a list of three in
			// the same order.
			JSONArray jsonArray = new JSONArray(json);
			int len = jsonArray.length();
			for(int i = 0; i < len; i++){
				cs.add(JSON.parseObject(jsonArray.get(i).toString(), new TypeReference<RootCity>() {}));
			}
		} catch (JSONException e) {
			// Only org.json's exception is caught, which arises when the text is not an array. The
			// list is then returned empty, because elements are added only after the split
			// succeeds.
			e.printStackTrace();
		}
		return cs;
	}
	//我的工厂接口
	public static MyFactory rootMyFactory(String json){
		return JSON.parseObject(json, new TypeReference<MyFactory>() {
		});
	}

	//新朋友接口
	public static RootNewFriends rootNewFriends(String json){
		return JSON.parseObject(json, new TypeReference<RootNewFriends>() {});
	}
	//在线息询接口
	public static RESULT rootOnlineConsultation(String json){
		// The reply is parsed twice: first into RootOnlineConsultation, then its result field,
		// which holds JSON as text, is parsed into RESULT. Only that inner object is returned, so
		// the outer fields are dropped.
		RootOnlineConsultation rootOnlineConsultation = JSON.parseObject(json, new TypeReference<RootOnlineConsultation>() {
		});
		return JSON.parseObject(rootOnlineConsultation.result, new TypeReference<RESULT>() {
		});
	}

	//检查更新接口
	public static CheckVersionCode CheckVersionCode(String json){
		return JSON.parseObject(json, new TypeReference<CheckVersionCode>() {});
	}
	//关于我们解析
	public static getAppli getAppli(String json){
		return JSON.parseObject(json, new TypeReference<getAppli>() {});
	}
	//商家信息接口
	public static BussinessInformation getBussinessInformation(String json) {
		return JSON.parseObject(json, new TypeReference<BussinessInformation>() {});
	}
	//积分记录接口
	public static ScoreRoot getScoreRoot(String json){
		// These parsers map onto classes from the activity_mine and activity_shopping packages
		// instead of the gsonclass beans, but work the same way.
		return JSON.parseObject(json, new TypeReference<ScoreRoot>() {});
	}
	//商家列表解析
	public static ShangJiaLieBiao getShangJiaRoot(String json){
		return JSON.parseObject(json, new TypeReference<ShangJiaLieBiao>() {});
	}
	//话费页面的解析
	public static HuaFeiRoot getHuaFeiYeMian(String json){
		return JSON.parseObject(json, new TypeReference<HuaFeiRoot>() {});
	}
	//订单的解析
	public static OrderInfoRoot getDingDanNum(String json){
		// Order details and order status use separate classes, and fastjson sets only the keys
		// each class declares, ignoring the rest.
		return JSON.parseObject(json, new TypeReference<OrderInfoRoot>() {});
	}
	//订单状态的解析
	public static OrderSuccessRoot getOrderSuccess(String json){
		return JSON.parseObject(json, new TypeReference<OrderSuccessRoot>() {});
	}
	//红点接口
	public static ShopNumber getShopNumber(String json){
		return JSON.parseObject(json, new TypeReference<ShopNumber>() {});
	}
	//收藏列表解析
	public static ShouCangRoot getShouCangList(String json){
		// No code or msg check is made on any of these parsed results; deciding success is left to
		// the Check methods above.
		return JSON.parseObject(json, new TypeReference<ShouCangRoot>() {});
	}

}
