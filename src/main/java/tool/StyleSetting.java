/*
 * Applies text colors, text sizes and list styling from the MyColor palette and from font-size
 * settings stored in the "dc" preferences. The text-size keys are fontsize_title, fontsize_name
 * and fontsize_text, with defaults 16, 11 and 13. Each style method skips any TextView passed as
 * null. setColorAndSize also lowers every size by 2 on screens with density 3.0 or more.
 * applyDimension turns a value in a given TypedValue unit into pixels using the supplied
 * DisplayMetrics.
 */
package tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import tool.stylecolor.MyColor;

public class StyleSetting {
	/**
	 * 设置列表文字的颜色与字号，传入null的控件不处理
	 * 
	 * @param con
	 * @param title 标题
	 * @param words 文字
	 * @param times 时间  
	 * @param author 作者
	 * @param read_num_icon 已阅读的icon
	 * @param read_num 阅读数
	 * @param publish_time 发布时间
	 */
	public static void setColorAndSize(Activity con,TextView title,TextView words,TextView times,TextView author,TextView read_num_icon, TextView read_num,TextView publish_time) {
		
		// Mode 0 is Context.MODE_PRIVATE, the same file ShardPreferencesTool writes, so font sizes
		// saved there are read here.
		int title_size = con.getSharedPreferences("dc", 0).getInt("fontsize_title", 16);
		int name_size = con.getSharedPreferences("dc", 0).getInt("fontsize_name", 11);
		int text_size = con.getSharedPreferences("dc", 0).getInt("fontsize_text", 13);
		
		float scale = con.getResources().getDisplayMetrics().density;
		float scale2 = con.getResources().getDisplayMetrics().densityDpi;
		MyLog.L("DensityUtil title_size scale="+scale);
		MyLog.L("DensityUtil title_size scale2="+scale2);
		DisplayMetrics dm = new DisplayMetrics();  
		con.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		// These width and height values, like the two scale readings above, are only written to
		// the log and do not affect the sizes set below.
		float width=dm.widthPixels * dm.density;
		float height=dm.heightPixels * dm.density;
		MyLog.L("DensityUtil title_size width="+width);
		MyLog.L("DensityUtil title_size height="+height);
		// On screens with density 3.0 or more every size drops by 2, so the default title 16
		// becomes 14 and the text 13 becomes 11.
		if(scale >=3.0){
			title_size =title_size-2;
			name_size=name_size-2;
			text_size=text_size-2;
		}
		if (title != null) {

			title.setTextColor(MyColor.nowlisttitle);
			// TextView.setTextSize(float) treats the number as sp, so the stored preference values
			// are in sp.
			title.setTextSize(title_size);
		}
		if (words != null) {
			words.setTextColor(MyColor.nowlistwords);
			words.setTextSize(text_size);
		}
		if (times != null) {
			times.setTextColor(MyColor.nowlisttime);
			times.setTextSize(name_size);
		}
		if (publish_time != null) {
			publish_time.setTextColor(MyColor.nowlistwords);
			publish_time.setTextSize(name_size);
		}
		
		if (author != null) {
			
			author.setTextColor(MyColor.nowlistwords);
			author.setTextSize(name_size);
		}
		if (read_num_icon != null) {

			read_num_icon.setTextColor(MyColor.nowlistwords);
		}
		if (read_num != null) {

			read_num.setTextColor(MyColor.nowlistwords);
		}

	}

	public static void setColorAndSizeOfShop(Context con, TextView title, TextView words, TextView money,
			TextView moneyofjifen,TextView jifen,TextView tv_money_text) {
		int title_size = con.getSharedPreferences("dc", 0).getInt("fontsize_title", 16);
		int name_size = con.getSharedPreferences("dc", 0).getInt("fontsize_name", 11);
		int text_size = con.getSharedPreferences("dc", 0).getInt("fontsize_text", 13);
		if (title != null) {
			title.setTextColor(MyColor.shoplisttitle);
			title.setTextSize(title_size);
		}
		if (words != null) {
			words.setTextColor(MyColor.shoplistwords);
			words.setTextSize(text_size);
		}

		if (money != null) {
			money.setTextColor(MyColor.shoplistdigit);
			money.setTextSize(text_size);
		}
		if (tv_money_text != null) {
			tv_money_text.setTextColor(MyColor.shoplistwords);
			tv_money_text.setTextSize(text_size);
		}
		if (moneyofjifen != null) {
			moneyofjifen.setTextColor(MyColor.shoplistdigit);
			moneyofjifen.setTextSize(name_size);
		}
		if (jifen != null) {

			jifen.setTextColor(MyColor.shoplistdigit);
			jifen.setTextSize(name_size);
		}

	}
	
	
	public static void setColorAndSizeOfShop2(Context con, TextView title, TextView words, TextView money,
			TextView moneyofjifen,TextView jifen,TextView tv_money_text) {
		// Only the text size drives the price views here: with the default 13, money and
		// tv_money_text get 11 while moneyofjifen and jifen get 15.
		int title_size = con.getSharedPreferences("dc", 0).getInt("fontsize_title", 16);
		con.getSharedPreferences("dc", 0).getInt("fontsize_name", 11);
		int text_size = con.getSharedPreferences("dc", 0).getInt("fontsize_text", 13);
		if (title != null) {
			title.setTextSize(title_size);
		}
		if (words != null) {
			words.setTextSize(text_size);
		}

		if (money != null) {
			money.setTextSize(text_size-2);
		}
		if (tv_money_text != null) {
			tv_money_text.setTextSize(text_size-2);
			tv_money_text.setTextColor(MyColor.nightlistbackground);
		}
		if (moneyofjifen != null) {
			moneyofjifen.setTextSize(text_size+2);
		}
		if (jifen != null) {
			jifen.setTextSize(text_size+2);
		}

	}

	/**
	 * 
	 * @param listView 列表
	 * @param refreshableView 最外层布局
	 */
	public static void setListViewStyle(ListView listView, PtrFrameLayout refreshableView) {
		// setDividerHeight takes pixels, so the divider is 3 pixels whatever the screen density.
		listView.setDivider(new ColorDrawable(MyColor.nowlistdivider));
		listView.setDividerHeight(3);
		listView.setBackgroundColor(MyColor.nowlistbackground);
	}

	/**
	 * Converts an unpacked complex data value holding a dimension to its final floating point value. The two parameters <var>unit</var> and <var>value</var> are as in {@link TypedValue#TYPE_DIMENSION}.
	 * 
	 * @param unit The unit to convert from.
	 * @param value The value to apply the unit to.
	 * @param metrics Current display metrics to use in the conversion -- supplies display density and scaling information.
	 * 
	 * @return The complex floating point value multiplied by the appropriate metrics depending on its unit.
	 */
	public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
		// Examples: DIP 10 at density 2 gives 20; PT 72 at xdpi 320 gives 320, since there are 72
		// points per inch; MM 25.4 at xdpi 320 also gives 320.
		switch (unit) {
		case TypedValue.COMPLEX_UNIT_PX:
			return value;
		case TypedValue.COMPLEX_UNIT_DIP:
			return value * metrics.density;
		case TypedValue.COMPLEX_UNIT_SP:
			return value * metrics.scaledDensity;
		case TypedValue.COMPLEX_UNIT_PT:
			return value * metrics.xdpi * (1.0f / 72);
		case TypedValue.COMPLEX_UNIT_IN:
			return value * metrics.xdpi;
		case TypedValue.COMPLEX_UNIT_MM:
			return value * metrics.xdpi * (1.0f / 25.4f);
		}
		// Any unit not listed above yields 0.
		return 0;
	}
}
