/*
 * Static helpers that set up the shared title bar found by mine_bar in the given activity. Both
 * methods set the title text, apply the left visibility to the mine_bar_right view, and give that
 * view a glyph from the yanweiapp.ttf asset font. setBar blanks the mine_bar_share text.
 * setBarBusi instead gives mine_bar_share the same font, a click listener and glyph text, and
 * makes it visible.
 */
package activity_mine;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

public class MyMineBarChange {
    public static void setBar(FragmentActivity activity, int left, String title, int right) {
        View bar = activity.findViewById(R.id.mine_bar);
        TextView left_button = (TextView) bar.findViewById(R.id.mine_bar_right);
        TextView title_button = (TextView) bar.findViewById(R.id.mine_bar_title11);
        TextView mine_bar_share = (TextView) bar.findViewById(R.id.mine_bar_share);
        mine_bar_share.setText("");
        left_button.setVisibility(left);
        title_button.setText(title);
        // The typeface is created from assets again on every call.
        left_button.setTypeface(Typeface.createFromAsset(activity.getAssets(), "yanweiapp.ttf"));
        left_button.setText("\ue618");
    }
    public static void setBarBusi(FragmentActivity activity, int left, String title,View.OnClickListener onClickListener,String zitiText) {
        View bar = activity.findViewById(R.id.mine_bar);
        TextView left_button = (TextView) bar.findViewById(R.id.mine_bar_right);
        TextView title_button = (TextView) bar.findViewById(R.id.mine_bar_title11);
        TextView mine_bar_share = (TextView) bar.findViewById(R.id.mine_bar_share);
        left_button.setVisibility(left);
        title_button.setText(title);
        left_button.setTypeface(Typeface.createFromAsset(activity.getAssets(), "yanweiapp.ttf"));
        mine_bar_share.setTypeface(Typeface.createFromAsset(activity.getAssets(), "yanweiapp.ttf"));
        // setBar later blanks this view's text but leaves its listener and visibility unchanged.
        mine_bar_share.setOnClickListener(onClickListener);
        mine_bar_share.setText(zitiText);
        mine_bar_share.setVisibility(View.VISIBLE);
        left_button.setText("\ue618");
    }
}
