/*
 * Builds a dialog anchored at the bottom from the action_sheet layout once, in the constructor.
 * addItems then fills its item container and showMenu displays it. Each row's click handler
 * captures its own fixed position, so rows added later never renumber earlier ones. The cancel
 * button only cancels the dialog and never calls the item listener.
 */
package tool.myiossheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

/**
 * An iOS-style menu at the bottom of the screen: a block of item rows and a separate cancel button.
 * Tapping an item closes the menu and reports the item's position.
 */
public class ActionSheet {
	private final Dialog dialog;
	private final LayoutInflater inflater;
	private final LinearLayout itemsLayout;
	private final TextView cancelButton;
	private MenuItemClickListener itemClickListener;
	/**
	 * Count of items added so far. It is the position given to the next row and never decreases.
	 */
	private int itemCount;

	public interface MenuItemClickListener {
		void onItemClick(int itemPosition);
	}

	public ActionSheet(Activity activity) {
		inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.action_sheet, null);
		itemsLayout = (LinearLayout) view.findViewById(R.id.action_sheet_items);
		cancelButton = (TextView) view.findViewById(R.id.action_sheet_cancel);
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// A transparent window background leaves the layout's own views to paint the sheet.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		// Full width and content height, with bottom gravity, place the sheet along the bottom
		// edge of the screen.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	public void setCancelButtonTitle(String title) {
		cancelButton.setText(title);
	}

	/** Appends item rows; positions count from 0 over all items added. */
	public void addItems(String... titles) {
		for (String title : titles) {
			final int position = itemCount++;
			// Dividers go only between rows. For example, calling addItems("C") after
			// addItems("A", "B") gives C position 2 and puts a 1-pixel divider above it.
			if (position > 0) {
				View divider = new View(itemsLayout.getContext());
				divider.setBackgroundColor(Color.parseColor("#dddddd"));
				itemsLayout.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			}
			TextView item = (TextView) inflater.inflate(R.layout.action_sheet_item, itemsLayout, false);
			item.setText(title);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu closes before the listener runs, and it closes even when no
					// listener is set.
					dialog.dismiss();
					if (itemClickListener != null) {
						itemClickListener.onItemClick(position);
					}
				}
			});
			itemsLayout.addView(item);
		}
	}

	public void setItemClickListener(MenuItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setCancelableOnTouchMenuOutside(boolean cancelable) {
		dialog.setCanceledOnTouchOutside(cancelable);
	}

	public void showMenu() {
		dialog.show();
	}
}
