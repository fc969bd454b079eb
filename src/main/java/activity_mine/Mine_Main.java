/*
 * Inflates the container layout. On every view creation it hands a fresh Mine_Main_Text to
 * AddFrament under the tag that WanshanActivity.refreshMine looks up.
 */
package activity_mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.yourworld.R;

import tool.AddFrament;

/**
 * Mine tab container: holds the title bar (R.id.mine_bar, filled by Mine_Main_Text) and places
 * Mine_Main_Text in R.id.mine_main_text, where all mine sub-pages are shown too.
 */
public class Mine_Main extends Fragment {
	AddFrament AF = new AddFrament();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mine_main_item, container, false);
		addMain();
		return v;
	}

	private void addMain() {
		// The tag must stay "Mine_Main_Text", or refreshMine no longer finds the page.
		AF.ShowFramentAll(getActivity(), R.id.mine_main_text, new Mine_Main_Text(), "Mine_Main_Text");
	}
}
