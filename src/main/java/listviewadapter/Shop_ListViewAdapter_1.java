/*
 * Reuses all of Shop_ListViewAdapter's binding and tap handling and overrides only the two hooks
 * getView calls: its own row layout and StyleSetting.setColorAndSizeOfShop2 for colours and sizes.
 */
package listviewadapter;

import android.support.v4.app.FragmentActivity;

import com.zalrevan.yourworld.R;

import java.util.List;
import java.util.Map;

import tool.StyleSetting;

/**
 * Goods rows of the shop's first page: the points price comes first, in its own row layout.
 */
public class Shop_ListViewAdapter_1 extends Shop_ListViewAdapter {

	public Shop_ListViewAdapter_1(List<Map<String, Object>> data, FragmentActivity con) {
		super(data, con);
	}

	@Override
	protected int getRowLayout() {
		return R.layout.shop_listview_item_1;
	}

	@Override
	protected void setStyle(Holder holder) {
		StyleSetting.setColorAndSizeOfShop2(con, holder.title, holder.subtitle, holder.price, holder.score,
				holder.score_text, holder.market_price);
	}
}
