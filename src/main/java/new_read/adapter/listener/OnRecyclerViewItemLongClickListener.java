/*
 * Long-press callback that receives the pressed view and its position and returns a boolean
 * result.
 */
package new_read.adapter.listener;

import android.view.View;

/**
 * 长按事件监听
 */
public interface OnRecyclerViewItemLongClickListener {
	boolean onItemLongClick(View view, int position);
}
