/*
 * Builds a row of page-indicator dots in a LinearLayout: one ImageView per data item, each
 * followed by an invisible spacer, with the first dot using the check background. The getters
 * expose the rebuilt array and both background ids so that callers can move the highlight.
 */
package tool;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

public class AddNavigationPoint {

	private ImageView[] imageViews;

	private LinearLayout groupViewLl;
	private Context con;
	private int check, uncheck, datasize, size;

	public AddNavigationPoint(LinearLayout groupViewLl, Context con,
			int datasize, ImageView[] imageViews, int check, int uncheck,int size) {
		super();
		this.check = check;
		this.con = con;
		this.datasize = datasize;
		this.groupViewLl = groupViewLl;
		this.imageViews = imageViews;
		this.uncheck = uncheck;
		this.size=size;
	}

	/**
	 * 添加导航点
	 * 注：使用此方法将会同时将imageViews初始化；
	 */
	public void addNavigationPoint() {
		// Clears earlier dots so that repeated calls do not add a second row.
		groupViewLl.removeAllViews();
        //重新初始化导航点数组
		imageViews = new ImageView[datasize];
		for (int i = 0; i < datasize; i++) {

			ImageView imageView = new ImageView(con);  //实质显示的小圆点
			TextView t=new TextView(con);      //不可见的间隔，放在两个小圆点之间
			// The spacer is half the dot size on each side and invisible, so it keeps its space
			// without drawing.
			t.setLayoutParams(new RadioGroup.LayoutParams(size/2,size/2));
			t.setPadding(10, 10, 10, 10);
			t.setVisibility(View.INVISIBLE);
			imageView.setLayoutParams(new RadioGroup.LayoutParams(size,size));
			imageView.setPadding(20, 20, 20, 20);
			imageView.setBackgroundResource(uncheck);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(check);//默认选中第一个点
			} else {
				imageViews[i].setBackgroundResource(uncheck); //其他为未选择的
			}
			groupViewLl.addView(imageViews[i]);
			groupViewLl.addView(t);
		}

	}

	/**
	 * @return 导航点的个数
	 */
	public int getImageViewslength() {
		// Before addNavigationPoint runs, this is the length of the array passed to the
		// constructor.
		return imageViews.length;

	}

	/**
	 * @return 选中状态
	 */
	public int check() {
		return check;
	}

	/**
	 * @return 未选中状态
	 */
	public int uncheck() {
		return uncheck;
	}

	/**
	 * @param i 第几个导航点
	 * @return 第几个导航点的ImageView
	 */
	public ImageView imageViews(int i) {
		return imageViews[i];
	}

}
