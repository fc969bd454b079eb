/*
 * Supplies the eight fixed share targets to a grid. Each cell shows an icon background, a
 * one-character mark and a name, all taken from the same index of three parallel arrays.
 */
package activity_main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

/**
 * Items of the share sheet grid. The order is fixed: the callers map the position onto their shareStyle
 * array (0 moments, 1 WeChat, 2 Sina Weibo, 3 QQ, 4 QZone, 5 Tencent Weibo, 6 Alipay) and 7 copies the link.
 */
public class CenterGridviewAdapter extends BaseAdapter {

	/**
	 * NAMES, MARKS and ICONS must keep the same length and order. getCount takes its count from
	 * NAMES, so a shorter array would throw in getView.
	 */
	private static final String[] NAMES = { "朋友圈", "微信", "新浪微博", "QQ", "QQ空间", "腾讯微博", "支付宝", "复制链接" };
	private static final String[] MARKS = { "朋", "微", "博", "Q", "空", "腾", "支", "链" };
	private static final int[] ICONS = { R.drawable.share_icon_moments, R.drawable.share_icon_wechat,
			R.drawable.share_icon_sina, R.drawable.share_icon_qq, R.drawable.share_icon_qzone,
			R.drawable.share_icon_tencent, R.drawable.share_icon_alipay, R.drawable.share_icon_copylink };

	private final LayoutInflater inflater;

	public CenterGridviewAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is only the display name; callers work with the position.
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, and all three fields are set every time so a reused cell
		// never shows the previous target.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.center_gridview_item, parent, false);
		}
		TextView icon = (TextView) convertView.findViewById(R.id.center_gridview_item_icon);
		TextView name = (TextView) convertView.findViewById(R.id.center_gridview_item_name);
		icon.setBackgroundResource(ICONS[position]);
		icon.setText(MARKS[position]);
		name.setText(NAMES[position]);
		return convertView;
	}
}
