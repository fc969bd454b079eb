/*
 * Inflates the bar layout and turns its mine_bar_right view into a back button drawn from the
 * yanweiapp.ttf icon font.
 */
package activity_mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

/**
 * Mine title bar in its home-page state (title "我的", back and share hidden); sub-pages change it
 * through MyMineBarChange. The back glyph goes back through the activity's onBackPressed.
 */
public class Mine_Main_Bar extends Fragment {
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mine_main_bar_item, container, false);
		TextView back = (TextView) v.findViewById(R.id.mine_bar_right);
		// The font is loaded from the assets again on every view creation.
		back.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf"));
		back.setText("\ue618");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Going through onBackPressed leaves the choice to the activity's back handling
				// rather than finishing the activity outright.
				getActivity().onBackPressed();
			}
		});
		return v;
	}
}
