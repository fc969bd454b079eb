/*
 * Adapts a list of maps into social-screen rows of three kinds: a friend-recommendation row, a
 * conversation row and a community row. For each position, getItemViewType reads the type number
 * from the row map. getView then inflates a new layout with a matching holder or reuses a recycled
 * view's holder, and binds text, fonts, time and click handlers. The holders cache child views and
 * set the icon font once per inflated layout. Tapping the recommendation row swaps in a YueQuan
 * fragment through AddFrament.
 */
package listviewadapter;

import activity_social.Social_Main;
import activity_social.YueQuan;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.util.List;
import java.util.Map;

import tool.AddFrament;
import tool.GetTime;
import tool.StyleSetting;

public class Social_Text_ListView_Adapter extends BaseAdapter {
	private Fragment fragment_YueQuan;

	/**
	 * One map per row; the code reads the keys VIEWTYPE, ITEMTYPE, from and time.
	 */
	private List<Map<String, Object>> date;
	private final int START = 0;
	private final int LIST = 1;
	private final int END = 2;
	private Activity con;
	private ListView mListView;

	public Social_Text_ListView_Adapter(List<Map<String, Object>> date,
			Activity con, ListView mListView) {
		this.date = date;
		this.con = con;
		this.mListView = mListView;
		// Built from the activity passed in. getView also uses it as a lock, so getView calls on
		// this adapter run one at a time.
		inflater = LayoutInflater.from(con);
	}

	LayoutInflater inflater;

	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public Object getItem(int position) {
		return date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Android requires getItemViewType to return values from 0 to 2 to match this count; these
		// are the three cases the getView switches handle.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Stays 0 when the list is empty.
		int type = 0;
		int count = getCount();
		try {
			if (count > 0) {
				// A missing VIEWTYPE counts as "1", a conversation row. Integer.parseInt rejects a
				// value such as "2.0" and throws.
				type = Integer
						.parseInt(date.get(position).get("VIEWTYPE") == null ? "1"
								: date.get(position).get("VIEWTYPE").toString());
			}
		} catch (Exception e) {
			// After a VIEWTYPE parse failure, ITEMTYPE is parsed as a double and truncated, so
			// "2.0" gives 2. If ITEMTYPE is missing here, the exception leaves this method.
			type = (int) Double.parseDouble(date.get(position).get("ITEMTYPE")
					.toString());
		}
		return type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		synchronized (inflater) {

			// Computed once, so the inflate, holder-lookup and bind switches all use the same
			// type.
			int ViewType = getItemViewType(position);
			RecHollder recHollder = null;
			ListHollder listHollder = null;
			ComHollder comHollder = null;
			// 初次使用，没有缓存
			if (convertView == null) {
				switch (ViewType) {
				case 0:
					try {
						convertView = inflater.inflate(
								R.layout.recommend_friends_item, null);
					} catch (InflateException e) {
						// An inflate failure returns a plain error row without a holder tag. If
						// this view is later recycled for the same type, the getTag cast yields
						// null and the bind step returns the error row as it is.
						return inflater.inflate(R.layout.error_item, null);
					}
					recHollder = new RecHollder(convertView);
					convertView.setTag(recHollder);
					break;
				case 1:
					try {
						convertView = inflater.inflate(
								R.layout.social_listview_item, null);
					} catch (InflateException e) {
						return inflater.inflate(R.layout.error_item, null);
					}
					listHollder = new ListHollder(convertView);
					convertView.setTag(listHollder);
					break;
				case 2:
					try {
						convertView = inflater.inflate(R.layout.community_item,
								null);
					} catch (InflateException e) {
						return inflater.inflate(R.layout.error_item, null);
					}
					comHollder = new ComHollder(convertView);
					convertView.setTag(comHollder);
					break;
				}

			} else {
				// A recycled view should come from the same type slot, so its tag is expected to
				// be the holder class for that type.
				switch (ViewType) {
				case 0:
					recHollder = (RecHollder) convertView.getTag();
					break;
				case 1:
					listHollder = (ListHollder) convertView.getTag();
					break;
				case 2:
					comHollder = (ComHollder) convertView.getTag();
					break;
				}
			}

			switch (ViewType) {
			// 处行推荐
			case 0:
				try {
					recHollder.social_title.setText("推荐好友");
					recHollder.social_button_num.setText("3");
					// The count badge is hidden only when its text is exactly "0".
					if (recHollder.social_button_num.getText().equals("0")) {
						recHollder.social_num_rl.setVisibility(View.GONE);
					}
					// 字体设置
					StyleSetting.setColorAndSize(con, recHollder.social_title,
							null, null, null, null, null, null);
					// 好友推荐跳准
					recHollder.social_recomend_item
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The cast needs the activity passed to the constructor to be
									// a FragmentActivity. AddFrament is given the container id,
									// the current text fragment from Social_Main, the target
									// fragment and the tag "YueQuan".
									new AddFrament().switchContent(
											(FragmentActivity) con,
											R.id.social_main_text,
											Social_Main.getFragment_Social_Text(),
											getFragment_YueQuan(), "YueQuan");
								}
							});
				} catch (Exception e) {
					// Any failure while binding returns the row view as far as it was bound.
					return convertView;
				}

				break;
			// 会话
			case 1:
				try {
					listHollder.social_list_icon.setImageURI(Uri
							.parse(AppWord.ImgURL("", 300)));
					listHollder.social_list_name.setText("name");
					// If the "from" key is missing, toString throws, and the outer catch returns
					// the row as bound so far.
					listHollder.social_list_from.setText(date.get(position)
							.get("from").toString());
					// Conversations whose source is "圈友会话" get the second rounded background; all
					// other sources get the first.
					if (listHollder.social_list_from.getText().equals("圈友会话")) {
						listHollder.social_list_from_rl
								.setBackgroundResource(R.drawable.social_list_from_radius_item2);
					} else {
						listHollder.social_list_from_rl
								.setBackgroundResource(R.drawable.social_list_from_radius_item);
					}
					// An empty source hides the whole tag container, so an empty rounded box is
					// never drawn.
					if (listHollder.social_list_from.getText() == null
							|| listHollder.social_list_from.length() == 0) {
						listHollder.social_list_from_rl.setVisibility(View.GONE);
					} else {
						listHollder.social_list_from_rl.setVisibility(View.VISIBLE);
					}
					listHollder.social_list_friend.setText("213123");
					StyleSetting.setColorAndSize(con,
							listHollder.social_list_name,
							listHollder.social_list_friend, null, null, null,
							null, null);
					// A missing or unparsable time is ignored on its own, so the click handler
					// below is still attached, and the time view keeps the text it already had.
					try {
						String time = GetTime.time(date.get(position)
								.get("time").toString());
						listHollder.social_list_time.setText(time);
					} catch (Exception e) {
					}

					listHollder.social_list_item
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The listener captures the final position, so the toast shows
									// the index this row was bound for.
									Toast.makeText(con, "点击" + position,
											Toast.LENGTH_SHORT).show();
								}
							});
				} catch (Exception e) {
					return convertView;
				}

				break;
			// 圈子
			case 2:
				try {
					comHollder.social_community_title.setText("粉丝见面会");
					comHollder.social_community_text.setText("不知道什么东西");
					StyleSetting.setColorAndSize(con,
							comHollder.social_community_title,
							comHollder.social_community_text,
							comHollder.social_community_time, null, null, null,
							null);
					try {
						String time = GetTime.time(date.get(position)
								.get("time").toString());
						comHollder.social_community_time.setText(time);
					} catch (Exception e) {
					}

					comHollder.social_community_item
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Toast.makeText(con, "点击" + position,
											Toast.LENGTH_SHORT).show();
								}
							});
				} catch (Exception e) {
					return convertView;
				}

				break;
			}

			return convertView;
		}
	}

	/**
	 * Holds the recommendation row's child views, so a recycled row skips findViewById.
	 */
	class RecHollder {
		/**
		 * Declared as a TextView because the icon is a font glyph, not an image.
		 */
		TextView social_icon;
		TextView social_title;
		TextView social_button;
		TextView social_button_num;
		RelativeLayout social_num_rl;

		RelativeLayout social_recomend_item;

		RecHollder(View v) {
			social_icon = (TextView) v.findViewById(R.id.social_recomend_image);
			social_title = (TextView) v
					.findViewById(R.id.social_recomend_title);
			social_button = (TextView) v
					.findViewById(R.id.social_recomend_button);
			social_button_num = (TextView) v
					.findViewById(R.id.social_recomend_button_num);
			social_num_rl = (RelativeLayout) v
					.findViewById(R.id.social_recomend_num_rl);

			social_recomend_item = (RelativeLayout) v
					.findViewById(R.id.social_recomend_item);

			// Loads the icon font from assets each time a holder is created. This only happens
			// when a layout is inflated, not on every bind.
			Typeface font = Typeface.createFromAsset(con.getAssets(),
					"yanweiapp.ttf");
			social_icon.setTypeface(font);
			social_icon.setText("\ue600");
			social_button.setTypeface(font);
			social_button.setText("\ue637");
			// 0xFF5A65BC is an opaque ARGB color: alpha FF, red 5A, green 65, blue BC.
			social_icon.setTextColor(0xFF5A65BC);
		}
	}

	/**
	 * Caches the conversation row's views, including the Fresco image view that getView fills from
	 * an image URL.
	 */
	class ListHollder {
		SimpleDraweeView social_list_icon;
		TextView social_list_name;
		TextView social_list_from;
		TextView social_list_friend;
		TextView social_list_text;
		TextView social_list_time;
		RelativeLayout social_list_from_rl;

		RelativeLayout social_list_item;

		ListHollder(View v) {
			social_list_icon = (SimpleDraweeView) v
					.findViewById(R.id.social_list_image);
			social_list_name = (TextView) v
					.findViewById(R.id.social_list_name);
			social_list_from = (TextView) v
					.findViewById(R.id.social_list_from);
			social_list_friend = (TextView) v
					.findViewById(R.id.social_list_friend);
			social_list_text = (TextView) v
					.findViewById(R.id.social_list_text);
			social_list_time = (TextView) v
					.findViewById(R.id.social_list_time);
			// The container whose background and visibility are set from the source text.
			social_list_from_rl = (RelativeLayout) v
					.findViewById(R.id.social_list_from_rl);

			social_list_item = (RelativeLayout) v
					.findViewById(R.id.social_list_item);
		}
	}

	// 行业圈子
	class ComHollder {
		TextView social_community_icon;
		TextView social_community_title;
		TextView social_community_text;
		TextView social_community_time;

		RelativeLayout social_community_item;

		/**
		 * Looks up the community row's views and gives the icon view the same asset font and color
		 * as the recommendation row.
		 */
		ComHollder(View v) {
			social_community_icon = (TextView) v
					.findViewById(R.id.social_community_icon);
			social_community_title = (TextView) v
					.findViewById(R.id.social_community_title);
			social_community_text = (TextView) v
					.findViewById(R.id.social_community_text);
			social_community_time = (TextView) v
					.findViewById(R.id.social_community_time);

			social_community_item = (RelativeLayout) v
					.findViewById(R.id.social_community_item);
			Typeface font = Typeface.createFromAsset(con.getAssets(),
					"yanweiapp.ttf");
			social_community_icon.setTypeface(font);
			social_community_icon.setText("\ue63a");
			social_community_icon.setTextColor(0xFF5A65BC);
		}
	}

	public Fragment getFragment_YueQuan() {
		// Returns the stored fragment if there is one. Otherwise it creates a new YueQuan on each
		// call, so each click passes a fresh instance.
		return fragment_YueQuan == null ? new YueQuan() : fragment_YueQuan;
	}

}
