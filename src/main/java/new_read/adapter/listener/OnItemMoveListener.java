package new_read.adapter.listener;

/**
 * 条目移动监听
 */

public interface OnItemMoveListener {
	
	// 条目之间的移动回调
	void onItemMove(int fromPosition, int toPosition);
}
