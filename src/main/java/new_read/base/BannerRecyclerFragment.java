/*
 * A recycler fragment that also listens for AdapterView item clicks and ignores every click.
 */
package new_read.base;

import android.view.View;
import android.widget.AdapterView;

public class BannerRecyclerFragment extends RecyclerViewFragment implements AdapterView.OnItemClickListener {

	// 点击不做处理
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
