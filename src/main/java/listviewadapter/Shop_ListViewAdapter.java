/*
 * Binds each map in InDATA to a row through a view holder cached in the row's tag, reading every
 * field as text so missing keys show empty. Subclasses change only the row layout and the styling,
 * through getRowLayout and setStyle, which getView calls on each inflate and bind. Each bind also
 * records the row in AllView and sets a listener that opens the goods page in the in-app web view.
 */
package listviewadapter;

import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.zalrevan.yourworld.TagView;

import httpurl.HttpFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tool.AddNewWebView;
import tool.StyleSetting;

/**
 * Goods rows of a shop category list and of the footprints list. The rows are read from InDATA,
 * which is the caller's own list; a tap opens the goods page.
 */
public class Shop_ListViewAdapter extends BaseAdapter {
	public List<Map<String, Object>> InDATA;
	/** The row view last bound for each position, keyed by the position as a string. */
	public Map<String, TagView> AllView = new HashMap<String, TagView>();
	protected FragmentActivity con;
	private LayoutInflater inflater;

	public Shop_ListViewAdapter(List<Map<String, Object>> data, FragmentActivity con) {
		this.InDATA = data;
		this.con = con;
		this.inflater = LayoutInflater.from(con);
	}

	protected int getRowLayout() {
		return R.layout.shop_listview_item;
	}

	protected void setStyle(Holder holder) {
		StyleSetting.setColorAndSizeOfShop(con, holder.title, holder.subtitle, holder.price, holder.score,
				holder.score_text, holder.market_price);
	}

	@Override
	public int getCount() {
		return InDATA.size();
	}

	@Override
	public Object getItem(int position) {
		return InDATA.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(getRowLayout(), parent, false);
			// The holder is made once per inflated row and kept in its tag, so recycled rows skip
			// the findViewById lookups.
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Sizes and colours follow the stored font size and night mode, so they are set on every bind.
		setStyle(holder);

		Map<String, Object> goods = InDATA.get(position);
		holder.title.setText(text(goods, "title"));
		holder.subtitle.setText(text(goods, "subtitle"));
		// A missing price still shows the prefix alone, "¥".
		holder.price.setText("¥" + text(goods, "price"));
		holder.market_price.setText("¥" + text(goods, "market_price"));
		holder.score.setText(text(goods, "score"));
		// Stock 12 with unit 件 shows 库存12件; missing parts simply drop out.
		holder.stock.setText("库存" + text(goods, "stock") + text(goods, "unit"));
		String img = text(goods, "goods_thumb");
		// goods_img is the fallback when no thumbnail is given; with neither, ImgURL receives "".
		if (img.length() == 0) {
			img = text(goods, "goods_img");
		}
		holder.image.setImageURI(Uri.parse(AppWord.ImgURL(img, 300)));

		// Copied into a final local so the listener opens the goods this row showed when it was
		// bound.
		final String goods_id = text(goods, "goods_id");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddNewWebView.NewWebView(con, HttpFile.head + HttpFile.shangpingxiangxi + goods_id);
			}
		});

		// A later bind of the same position replaces its entry, so there is one view per position,
		// but a recycled view can sit under several keys at once.
		AllView.put(Integer.toString(position), new TagView(position, convertView));
		return convertView;
	}

	private static String text(Map<String, Object> goods, String key) {
		Object value = goods.get(key);
		// Any non-null value, numbers included, goes through toString.
		return value == null ? "" : value.toString();
	}

	/** The views of one row; both row layouts use the same ids. */
	protected static class Holder {
		SimpleDraweeView image;
		TextView title;
		TextView subtitle;
		TextView price;
		TextView market_price;
		TextView score;
		TextView score_text;
		TextView stock;

		Holder(View row) {
			image = (SimpleDraweeView) row.findViewById(R.id.shoplv_image);
			title = (TextView) row.findViewById(R.id.shoplv_title);
			subtitle = (TextView) row.findViewById(R.id.shoplv_subtitle);
			price = (TextView) row.findViewById(R.id.shoplv_price);
			market_price = (TextView) row.findViewById(R.id.shoplv_market_price);
			score = (TextView) row.findViewById(R.id.shoplv_score);
			score_text = (TextView) row.findViewById(R.id.shoplv_score_text);
			stock = (TextView) row.findViewById(R.id.shoplv_stock);
			// The strike-through is set once when the row is created; recycled rows keep the flag.
			market_price.setPaintFlags(market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}
}
