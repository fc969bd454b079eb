/*
 * The constructor builds a fixed list of rows, keeping the row kinds and the label/value pairs in
 * two lists at the same index, and getView reads both by position to show or hide the avatar, QR
 * code and label of one shared row layout. Click handling is set on every bind: the phone row
 * opens TelPopupwindow, the unfollow row opens the confirmation dialog that carries handler and
 * biId, and every other row gets no listener. The row list never changes after construction.
 */
package listviewadapter;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import activity_mine.BusinessInformation;
import activity_mine.TelPopupwindow;
import tool.MyDialogStyle;
import tool.http_use.httpurl.HttpUrl;

/**
 * Rows of a merchant's card: header (avatar + name), address, phone (tap opens the dial popup),
 * QQ, guarantees, offer, QR code and, when isJieChu, a "取消关注" row whose confirmation sends the
 * unbind request; its reply arrives on handler with what = 1.
 */
public class BusinessInfoaAapter extends BaseAdapter {
	/**
	 * Row kinds; each one picks which parts of the single row layout are shown and how the value
	 * text is styled.
	 */
	private static final int HEAD = 0, TEXT = 1, PHONE = 2, CODE = 3, UNFOLLOW = 4;

	private FragmentActivity activity;
	private BusinessInformation info;
	private Handler handler;
	private String biId;
	/**
	 * add always appends to types and texts together, so their indexes match and getCount can rely
	 * on types alone.
	 */
	private List<Integer> types = new ArrayList<Integer>();
	private List<String[]> texts = new ArrayList<String[]>();

	public BusinessInfoaAapter(FragmentActivity activity, BusinessInformation info,
			Handler handler, String biId, boolean isJieChu) {
		this.activity = activity;
		this.info = info;
		this.handler = handler;
		this.biId = biId;
		add(HEAD, "", info.getName());
		add(TEXT, "地址", info.getAddr());
		add(PHONE, "电话", info.getPhone());
		add(TEXT, "QQ", info.getQQ());
		add(TEXT, "保障", info.getGuarantee());
		add(TEXT, "优惠信息", info.getFavorable_info());
		add(CODE, "二维码", "");
		if (isJieChu) {
			add(UNFOLLOW, "", "取消关注");
		}
	}

	private void add(int type, String label, String value) {
		types.add(type);
		// A null value is stored as "", so every row holds two non-null strings.
		texts.add(new String[] { label, value == null ? "" : value });
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return texts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is only one row layout, so a recycled view fits any position as long as every
		// visible part is reset below.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.businessinfo_item, parent, false);
		}
		SimpleDraweeView avatar = (SimpleDraweeView) convertView.findViewById(R.id.businessinfo_avatar);
		SimpleDraweeView code = (SimpleDraweeView) convertView.findViewById(R.id.businessinfo_code);
		TextView label = (TextView) convertView.findViewById(R.id.businessinfo_label);
		TextView value = (TextView) convertView.findViewById(R.id.businessinfo_value);
		int type = types.get(position);
		String[] t = texts.get(position);

		avatar.setVisibility(type == HEAD ? View.VISIBLE : View.GONE);
		code.setVisibility(type == CODE ? View.VISIBLE : View.GONE);
		// Header and unfollow rows show only the value, with no label beside it.
		label.setVisibility(type == HEAD || type == UNFOLLOW ? View.GONE : View.VISIBLE);
		label.setText(t[0]);
		value.setText(t[1]);
		value.setTextColor(Color.parseColor(type == UNFOLLOW ? "#e53935" : "#2d2d2d"));
		value.setTextSize(type == HEAD ? 18 : 15);
		value.setGravity(type == UNFOLLOW ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT);
		if (type == HEAD) {
			// Avatar and QR code paths are joined to HttpUrl.HEAD_IMG by HttpUrl.addUrl before
			// being loaded.
			avatar.setImageURI(Uri.parse(HttpUrl.addUrl(HttpUrl.HEAD_IMG, info.getAvatar())));
		} else if (type == CODE) {
			code.setImageURI(Uri.parse(HttpUrl.addUrl(HttpUrl.HEAD_IMG, info.getCode_picture())));
		}

		if (type == PHONE) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The phone number is read from info at tap time and handed to the popup.
					TelPopupwindow pop = new TelPopupwindow(activity, info.getPhone());
					pop.setFocusable(true);
					pop.setOutsideTouchable(true);
					pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
			});
		} else if (type == UNFOLLOW) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog's negative button ("确定") sends the unbind request.
					MyDialogStyle.dialog_Out_Buniess(activity, "确定取消关注该商家吗？", "取消", "确定",
							handler, biId);
				}
			});
		} else {
			// A recycled view may still carry a listener from a phone or unfollow row, so it is
			// cleared; setClickable(false) also undoes the clickable flag that setOnClickListener
			// turned on.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		return convertView;
	}
}
