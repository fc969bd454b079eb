package tool.pickerview.lib;

/**
 * Listener for the start and end of a wheel scroll gesture.
 */
public interface OnWheelScrollListener {
	/**
	 * 滑动开始是调用此函数
	 * 
	 * @param wheel 滑动的视图
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滑动结束时调用此函数
	 * 
	 * @param wheel 滑动的视图
	 */
	void onScrollingFinished(WheelView wheel);
}
