/*
 * Wheel indexes map to a date by offset: the year index plus startYear, the month index as the
 * zero-based Calendar month, and the day index plus one. One listener on both the year and month
 * wheels rebuilds the day list whenever either moves. The day wheel therefore always holds the
 * chosen month's length, and WheelView clamps the day into it. Confirming builds a Date at local
 * midnight from the three indexes and passes it to the listener.
 */
package tool.pickerview;

import java.util.Calendar;
import java.util.Date;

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
 * A bottom popup with year, month and day wheels and 取消/确定 buttons. The day wheel follows the
 * length of the chosen month.
 */
public class TimePopupWindow extends PopupWindow {
	private final WheelView yearWheel, monthWheel, dayWheel;
	private int startYear = 1900;
	private OnTimeSelectListener timeSelectListener;

	/** The wheels shown; only year-month-day is used. */
	public enum Type {
		YEAR_MONTH_DAY
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	public TimePopupWindow(Context context, Type type) {
		super(LayoutInflater.from(context).inflate(R.layout.picker_window, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		View view = getContentView();
		yearWheel = (WheelView) view.findViewById(R.id.picker_wheel1);
		monthWheel = (WheelView) view.findViewById(R.id.picker_wheel2);
		dayWheel = (WheelView) view.findViewById(R.id.picker_wheel3);
		// Covers 1900 to 2100 inclusive, 201 items, until setRange replaces it.
		yearWheel.setAdapter(new NumberAdapter(startYear, 2100, "年"));
		monthWheel.setAdapter(new NumberAdapter(1, 12, "月"));
		OnWheelChangedListener monthLength = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		yearWheel.addChangingListener(monthLength);
		monthWheel.addChangingListener(monthLength);
		updateDays();
		view.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timeSelectListener != null) {
					Calendar c = Calendar.getInstance();
					// Clearing drops the current time of day, so the Date is midnight of the
					// chosen day.
					c.clear();
					c.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1);
					timeSelectListener.onTimeSelect(c.getTime());
				}
				dismiss();
			}
		});
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Example: year index 124 and month index 1 give February 2024, whose actual maximum is
		// 29. The day wheel then lists 1日 to 29日, and a chosen 31st moves to the 29th.
		c.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		dayWheel.setAdapter(new NumberAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
	}

	public void setTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		yearWheel.setCurrentItem(c.get(Calendar.YEAR) - startYear);
		monthWheel.setCurrentItem(c.get(Calendar.MONTH));
		// Year and month are set first, so the day list already matches the target month when the
		// day is chosen.
		dayWheel.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
	}

	/** Limits the year wheel to startYear..endYear, keeping the chosen date where it is inside. */
	public void setRange(int startYear, int endYear) {
		int year = this.startYear + yearWheel.getCurrentItem();
		int day = dayWheel.getCurrentItem();
		// startYear changes before the new adapter is set because a clamping setAdapter fires the
		// listener, which computes the year from startYear. With startYear 1900 and 2024 chosen,
		// setRange(2000, 2030) puts the year wheel on index 24.
		this.startYear = startYear;
		yearWheel.setAdapter(new NumberAdapter(startYear, endYear, "年"));
		yearWheel.setCurrentItem(year - startYear);
		updateDays();
		dayWheel.setCurrentItem(day);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		timeSelectListener = listener;
	}

	/** Shows the popup with the wheels set to date. */
	public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
		setTime(date);
		showAtLocation(parent, gravity, x, y);
	}

	private static class NumberAdapter implements WheelAdapter {
		private final int min, max;
		private final String unit;

		NumberAdapter(int min, int max, String unit) {
			this.min = min;
			this.max = max;
			this.unit = unit;
		}

		@Override
		public int getItemsCount() {
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			return (min + index) + unit;
		}

		@Override
		public int getMaximumLength() {
			// Digits of max plus one character for the unit, so 2100 gives 5.
			return String.valueOf(max).length() + 1;
		}
	}
}
