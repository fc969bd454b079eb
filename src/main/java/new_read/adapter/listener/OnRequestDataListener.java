package new_read.adapter.listener;

/**
 * 加载更多的监听
 */
public interface OnRequestDataListener {
	// 加载更多
	void onLoadMore();
}
