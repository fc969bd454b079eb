package tool.pickerview.lib;

/**
 * Listener notified when a wheel's current item changes, with both the previous and the new item
 * index.
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * @param wheel 改变的视图
	 * @param oldValue 旧值
	 * @param newValue 新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
