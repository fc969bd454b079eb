/*
 * Keeps the second- and third-level lists in fields so the wheel change listeners, set once in the
 * constructor, can swap the linked wheels' adapters whenever an upper wheel moves. setPicker
 * stores the lists and the linkage flag before it fills the wheels, so any listener fired during
 * that filling already sees the new lists. The submit button reads each wheel's current index and
 * hands all three to the listener before dismissing.
 */
package tool.pickerview;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalrevan.yourworld.R;

import tool.pickerview.lib.OnWheelChangedListener;
import tool.pickerview.lib.WheelAdapter;
import tool.pickerview.lib.WheelView;

/**
 * A bottom popup with one to three wheels of options and 取消/确定 buttons. With linkage the second
 * wheel shows the sub-list of the first wheel's item and the third the sub-list of the second's.
 */
public class OptionsPopupWindow extends PopupWindow {
	private final WheelView wheel1, wheel2, wheel3;
	private ArrayList<ArrayList<String>> options2;
	private ArrayList<ArrayList<ArrayList<String>>> options3;
	private boolean linkage;
	private OnOptionsSelectListener optionsSelectListener;

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	public OptionsPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.picker_window, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		View view = getContentView();
		wheel1 = (WheelView) view.findViewById(R.id.picker_wheel1);
		wheel2 = (WheelView) view.findViewById(R.id.picker_wheel2);
		wheel3 = (WheelView) view.findViewById(R.id.picker_wheel3);
		view.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (optionsSelectListener != null) {
					// All three indexes are reported, including those of wheels hidden because
					// their list was null.
					optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem());
				}
				dismiss();
			}
		});
		wheel1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (linkage && options2 != null) {
					// Listeners run after the wheel's current item is updated, so
					// wheel1.getCurrentItem() already equals newValue here. Each index of the
					// first list needs a matching sub-list in options2 and in options3.
					wheel2.setAdapter(new ListAdapter(options2.get(newValue)));
					// Setting wheel2's adapter and index can fire wheel2's own listener, which
					// refreshes wheel3 as well. Example: wheel1 moves to 2 while wheel2 sits at 3
					// and the new sub-list has two items; wheel2 is clamped to 1, then reset to 0,
					// and wheel3 ends on options3[2][0].
					wheel2.setCurrentItem(0);
					if (options3 != null) {
						wheel3.setAdapter(new ListAdapter(options3.get(newValue).get(0)));
						wheel3.setCurrentItem(0);
					}
				}
			}
		});
		wheel2.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (linkage && options3 != null) {
					wheel3.setAdapter(new ListAdapter(options3.get(wheel1.getCurrentItem()).get(newValue)));
					wheel3.setCurrentItem(0);
				}
			}
		});
	}

	/**
	 * Sets the lists; options2 and options3 may be null for fewer wheels. Without linkage each wheel
	 * keeps the first sub-list and does not follow the others.
	 */
	public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
			ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
		this.linkage = linkage;
		options2 = options2Items;
		options3 = options3Items;
		wheel1.setAdapter(new ListAdapter(options1Items));
		wheel1.setCurrentItem(0);
		wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
		wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
		if (options2 != null) {
			// Every level must be non-empty, because the first sub-list of each level is read
			// unconditionally.
			wheel2.setAdapter(new ListAdapter(options2.get(0)));
			wheel2.setCurrentItem(0);
		}
		if (options3 != null) {
			wheel3.setAdapter(new ListAdapter(options3.get(0).get(0)));
			wheel3.setCurrentItem(0);
		}
	}

	/** Selects the given items; each wheel's listener refreshes the linked wheels before the next is set. */
	public void setSelectOptions(int option1, int option2, int option3) {
		wheel1.setCurrentItem(option1);
		// WheelView clamps an index past the end of a wheel's list to that wheel's last item.
		wheel2.setCurrentItem(option2);
		wheel3.setCurrentItem(option3);
	}

	/** Number of items shown at once on each wheel. */
	public void setItemLength(int length) {
		wheel1.setVisibleItems(length);
		wheel2.setVisibleItems(length);
		wheel3.setVisibleItems(length);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		optionsSelectListener = listener;
	}

	private static class ListAdapter implements WheelAdapter {
		private final List<String> items;

		ListAdapter(List<String> items) {
			this.items = items;
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		public String getItem(int index) {
			return items.get(index);
		}

		@Override
		public int getMaximumLength() {
			int max = 0;
			for (String s : items) {
				// Longest title in characters, or 0 for an empty list. WheelView multiplies this
				// by the text size to estimate its width.
				max = Math.max(max, s.length());
			}
			return max;
		}
	}
}
