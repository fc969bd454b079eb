/*
 * Pairs each prebuilt page view with the ad map at the same index, so the ad list must be at least
 * as long as the page list that getCount counts. Each time a page is created, instantiateItem
 * loads its ad picture through AppWord.ImgURL and installs a new click handler. destroyItem only
 * removes the view, which stays in the list for reuse.
 */
package pageradapter;

import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.util.List;
import java.util.Map;

import tool.AddNewWebView;
import tool.ggurl.GGUrl;

/**
 * The launcher ad pages: each shows its ad picture. The first tap on an ad with a page stops the
 * carousel (AppWord.FirstBanner) and opens the ad in the in-app web view; any other tap sends
 * message 2, which leaves the launcher.
 */
public class Loading_Pager_Adapter extends PagerAdapter {
	/**
	 * Supplied by the caller and reused: the same View object is added again each time ViewPager
	 * creates its page.
	 */
	private List<View> pages;
	private FragmentActivity activity;
	private List<Map<String, Object>> ads;
	private Handler handler;

	public Loading_Pager_Adapter(List<View> pages, ViewPager pager, FragmentActivity activity,
			List<Map<String, Object>> ads, int seconds, Handler handler) {
		this.pages = pages;
		this.activity = activity;
		this.ads = ads;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is returned from instantiateItem as its own key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		final Map<String, Object> ad = ads.get(position);
		((SimpleDraweeView) page.findViewById(R.id.load_pager_pic)).setImageURI(Uri.parse(AppWord.ImgURL(get(ad, "pic"), 0)));
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// get turns missing map values into empty strings, so GGUrl.geturl never receives
				// null from here; an empty result means the ad has no page.
				String url = GGUrl.geturl(get(ad, "type"), get(ad, "out_addr"), get(ad, "goods_id"),
						get(ad, "ad_id"), get(ad, "business_id"), "");
				// AppWord.FirstBanner is a shared static flag, so only the first such tap on any
				// page opens the web view. The flag is cleared before the page opens.
				if (AppWord.FirstBanner && url.length() != 0) {
					AppWord.FirstBanner = false;
					AddNewWebView.NewWebView(activity, url);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		});
		// The page must not already have a parent; removing it in destroyItem keeps that true when
		// the page is created again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private static String get(Map<String, Object> ad, String key) {
		// A missing or null value becomes "" and any other value becomes its toString, so a number
		// 12 gives "12".
		return ad.get(key) == null ? "" : ad.get(key).toString();
	}
}
