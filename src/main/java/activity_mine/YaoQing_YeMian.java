/*
 * Fragment whose layout fills the screen by hiding the host activity's bottom frame (down_fram)
 * and removing the padding of mine_main_text, then restoring both when its view is destroyed. On
 * creation it asks for a visible soft keyboard, calls the host's yingCangDiBu, inflates its layout
 * and sets the bar title. Each onStart stores 42 under MyString.BACKFRAGMENT in shared
 * preferences.
 */
package activity_mine;

import activity_main.Main_InterFace;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zalrevan.yourworld.R;

import tool.MyString;
import tool.ShardPreferencesTool;

public class YaoQing_YeMian extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // If the host activity is not a Main_InterFace the cast throws, and the empty catch lets
        // the view still inflate.
        try {
            ((Main_InterFace)getActivity()).yingCangDiBu();
        }catch (Exception e){}
        View v = inflater.inflate(R.layout.yaoqing_fragment, container, false);
        MyMineBarChange.setBar(getActivity(), 0, "粉丝关注", View.GONE);
        return v;
    }

    @Override
    public void onStart() {
        getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
        getActivity().findViewById(R.id.mine_main_text).setPadding(0,0,0,0);
        ShardPreferencesTool.saveshare(getActivity(), MyString.BACKFRAGMENT, 42);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        getActivity().findViewById(R.id.down_fram).setVisibility(View.VISIBLE);
        // The bottom padding is set to the frame's height so the content no longer sits under the
        // restored frame.
        int hight = getActivity().findViewById(R.id.down_fram).getHeight();
        getActivity().findViewById(R.id.mine_main_text).setPadding(0,0,0,hight);
        super.onDestroyView();
    }
}
