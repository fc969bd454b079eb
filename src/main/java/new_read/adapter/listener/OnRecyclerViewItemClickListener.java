/*
 * Click callback that receives the tapped view and its position.
 */
package new_read.adapter.listener;

import android.view.View;

/**
 * 单击事件监听
 */
public interface OnRecyclerViewItemClickListener {
	void onItemClick(View view, int position);
}
