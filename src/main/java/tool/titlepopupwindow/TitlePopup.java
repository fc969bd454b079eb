/*
 * Inflates each row into one vertical container when addAction is called, and each click handler
 * captures the row's index at that moment. show measures the container to place the popup.
 */
package tool.titlepopupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

/**
 * A drop-down list of {@link ActionItem} titles shown under an anchor, right-aligned with it.
 * Tapping a title closes the popup and reports the item and its position.
 */
public class TitlePopup extends PopupWindow {
	private final LayoutInflater inflater;
	private final LinearLayout itemsLayout;
	private OnItemOnClickListener itemOnClickListener;

	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}

	public TitlePopup(Context context, int width, int height) {
		super(context);
		inflater = LayoutInflater.from(context);
		itemsLayout = (LinearLayout) inflater.inflate(R.layout.title_popup, null);
		setContentView(itemsLayout);
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void addAction(final ActionItem action) {
		// The position is the container's child count at the time of adding, so rows added to an
		// empty container get 0, 1 and 2 in order.
		final int position = itemsLayout.getChildCount();
		TextView item = (TextView) inflater.inflate(R.layout.title_popup_item, itemsLayout, false);
		item.setText(action.title);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (itemOnClickListener != null) {
					itemOnClickListener.onItemClick(action, position);
				}
			}
		});
		itemsLayout.addView(item);
	}

	public void setItemOnClickListener(OnItemOnClickListener listener) {
		itemOnClickListener = listener;
	}

	/** Shows the list just below anchor, its right edge at the anchor's right edge. */
	public void show(View anchor) {
		// Measuring without limits gives the list's natural width before it is on screen.
		itemsLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// A negative x offset shifts the popup left. An anchor 100 px wide and a list 300 px wide
		// give -200, which lines up the right edges.
		showAsDropDown(anchor, anchor.getWidth() - itemsLayout.getMeasuredWidth(), 0);
	}
}
