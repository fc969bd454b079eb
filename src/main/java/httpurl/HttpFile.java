/*
 * Page names are public static strings that callers join to head and then extend with an id or
 * further query parts; for example head + shangpingxiangxi + "88" addresses the goods page for
 * goods 88. Two helpers read SharedPreferences: one appends the user's openIdent to an address,
 * the other maps the stored title font size to the code the pages take.
 */
package httpurl;

import android.content.Context;

import tool.MyString;
import tool.ShardPreferencesTool;

/**
 * The app's own web pages: the folder they ship in and the page names (with the start of their
 * query where the callers append an id).
 */
public class HttpFile {

	public static String head = "file:///android_asset/www.bundle/views/";

	/* 资讯 */
	public static String putongwenzhang = "news_show.html?articleid=";
	public static String tupianwenzhang = "news_picture.html?articleid=";
	public static String shipingwenzhang = "news_video.html?articleid=";
	public static String wenzhangshoushuo = "news_search.html";
	public static String zhuantinews = "special_news.html";
	/**
	 * A special-topic address is built as zhuantinews + addfirst + id + addand + name.
	 */
	public static String addfirst = "?specialid=";
	public static String addand = "&specialname=";
	/**
	 * Unlike the other names this one already includes head, so callers must not prepend head
	 * again.
	 */
	public static String zhuanjinews = head + "album_list.html";
	public static String addzhuanjifirst = "?albumname=";

	/* 商城 */
	public static String shangpingxiangxi = "mall_show.html?goodsid=";
	public static String business = "business.html?business_id=";
	public static String shop = "shop_cart.html";
	public static String dingdan = "order_list.html";
	public static String shangchengshoushuo = "mall_search.html";
	public static String shangchengpingpai = "mall_brand.html";

	/* 我的 */
	public static String dizhi = "address_list.html";
	public static String cengjing = "level_rule.html";
	public static String renzheng = "author_certify.html";

	/* 社交 */
	public static String chazhaoquanyou = "find_friend.html";
	public static String chazhaoshequ = "find_community.html";
	public static String chuangjianshequ = "create_community.html";
	public static String tongxunlu = "contacts.html";
	public static String mycommunity = "my_community.html";
	public static String yonghuziliao = "user_info.html";
	public static String shequxiangqing = "community_show.html?community_id=";
	public static String faqihuodong = "activity_create.html";
	public static String huodongxiangqing = "activity_show.html";

	/** Adds the user's openIdent to a page address, so the page can ask the server for the user's data. */
	public static String adduid(String url, Context con) {
		String openId = ShardPreferencesTool.getshare(con, MyString.OPENID, "");
		// Picks "&" when a query is already present: "news_search.html" gets "?openIdent=…" but
		// "news_show.html?articleid=7" gets "&openIdent=…".
		return url + (url.contains("?") ? "&" : "?") + "openIdent=" + openId;
	}

	/** The stored font size as the pages' SetFontSize takes it: 0 middle, 1 big, 2 small. */
	public static int rebacksize(int type, Context con) {
		int size = ShardPreferencesTool.getshare(con, "fontsize_title", 16);
		// Stored 18 gives 1 and 15 gives 2; any other value, including the default 16, gives 0.
		return size == 18 ? 1 : size == 15 ? 2 : 0;
	}
}
