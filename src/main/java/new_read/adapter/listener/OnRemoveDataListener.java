package new_read.adapter.listener;

/**
 * 删除数据监听
 */

public interface OnRemoveDataListener {
	
	// 移除数据的回调
	void onRemove(int position);
}
