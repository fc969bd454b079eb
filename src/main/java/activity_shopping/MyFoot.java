/*
 * Lists the entries of AppWord.foot_list through Shop_ListViewAdapter, hiding the shop bar and the
 * bottom frame while it is shown. onCreateView binds the views and attaches an adapter to
 * foot_date. onStart runs after it, refills foot_date from AppWord.foot_list and notifies the
 * adapter. The back row makes shop_bar visible again before passing the press to the activity.
 */
package activity_shopping;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listviewadapter.Shop_ListViewAdapter;

import tool.MyString;
import tool.ShardPreferencesTool;
import tool.StyleSetting;

public class MyFoot  extends Fragment {
    TextView                  back;
    FrameLayout               bar;
    public ListView           listView;
    Shop_ListViewAdapter      adapter1;
    /**
     * The adapter holds this same list instance, so the list is refilled in place rather than
     * replaced, keeping the adapter and the data in step.
     */
    List<Map<String, Object>> foot_date      =  new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
        View v = inflater.inflate(R.layout.shop_foot_item, container, false);
        bar    =  (FrameLayout) getActivity().findViewById(R.id.shop_bar);
        bar.setVisibility(View.GONE);
        ShardPreferencesTool.saveshare(getActivity(),MyString.BACKFRAGMENT,32);
        findView(v);
        inIt();
        return v;
    }

    private void findView(View v) {
        listView               =   (ListView) v.findViewById(R.id.foot_list);
        StyleSetting.setListViewStyle(listView,null);
        back    =  (TextView)      v.findViewById(R.id.shop_foot_back);
        RelativeLayout foot_back_rl = (RelativeLayout) v.findViewById(R.id.shop_foot_back_rl);
        back.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf"));
        // Draws the back icon as a glyph from the bundled yanweiapp.ttf font that was set as the
        // typeface just above.
        back.setText("\uE618");
        foot_back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shop_bar, which onCreateView hid, is made visible again here; down_fram
                // stays hidden by this listener.
                bar.setVisibility(View.VISIBLE);
                getActivity().onBackPressed();
            }
        });
    }
    @Override
    public void onStart() {
        addDate();
        // inIt has already set adapter1 in onCreateView, which runs before onStart, so this
        // normally only notifies the list of the refilled data.
        if(adapter1 == null){
            adapter1      =   new Shop_ListViewAdapter(foot_date, getActivity()); //定义adapter
        }else{
            adapter1.notifyDataSetChanged();
        }
        super.onStart();
    }
    private void inIt() {
        adapter1    =   new Shop_ListViewAdapter(foot_date, getActivity());        //定义adapter
        listView.setAdapter(adapter1);
    }
    private void addDate() {
        // Clearing first makes each onStart copy the current global list exactly; without it every
        // restart would append the same entries again.
        foot_date.clear();
        foot_date.addAll(AppWord.foot_list);
    }
    private static Fragment  fragment_Shop_Main_Text;
    private Fragment getFragment_Shop_Main_Text() {
        return fragment_Shop_Main_Text == null ? new Shop_Main_Text(): fragment_Shop_Main_Text;
    }
}
