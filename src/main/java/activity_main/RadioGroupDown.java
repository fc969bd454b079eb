/*
 * Keeps the four main pages behind one radio group. A checked change finds the tab's index and
 * reuses the fragment already in the activity under that index's tag, or builds a new one. It then
 * switches the container to that fragment and recolours the bar. TAGS, the tabs array and newTab
 * share one index order, so adding a tab means changing all three.
 */
package activity_main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalrevan.yourworld.R;

import activity_mine.Mine_Main;
import activity_reading.Read_Main;
import activity_shopping.Shop_Main;
import activity_social.Social_Main;
import tool.AddFrament;
import tool.stylecolor.MyColor;

/**
 * The bottom bar of the main frame: one tab for each main page (read, social, shop, mine), shown
 * in R.id.main_tab_fram under the tags that AddFrament.HiddenContent knows.
 */
public class RadioGroupDown extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private static final String[] TAGS = {"Read_Main", "Social_Main", "Shop_Main", "Mine_Main"};
    private AddFrament AF = new AddFrament();
    private View bar;
    private RadioButton[] tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bar = inflater.inflate(R.layout.radio_group_down_item, container, false);
        tabs = new RadioButton[]{(RadioButton) bar.findViewById(R.id.main_down_read),
                (RadioButton) bar.findViewById(R.id.main_down_social),
                (RadioButton) bar.findViewById(R.id.main_down_shop),
                (RadioButton) bar.findViewById(R.id.main_down_mine)};
        ((RadioGroup) bar.findViewById(R.id.main_down_radiogroup)).setOnCheckedChangeListener(this);
        // The listener is set first, so checking tab 0 here runs onCheckedChanged and shows the
        // read page as soon as the bar is created.
        checkid(0);
        return bar;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].getId() == checkedId) {
                // Looking the page up by its tag keeps a single fragment per page instead of
                // making a new one on every tap.
                Fragment to = getActivity().getSupportFragmentManager().findFragmentByTag(TAGS[i]);
                AF.switchContent(getActivity(), R.id.main_tab_fram, to != null ? to : newTab(i), TAGS[i]);
                changeStyle(i);
            }
        }
    }

    private Fragment newTab(int i) {
        switch (i) {
            case 0:
                return new Read_Main();
            case 1:
                return new Social_Main();
            case 2:
                return new Shop_Main();
            default:
                return new Mine_Main();
        }
    }

    /** Shows tab i (0 read, 1 social, 2 shop, 3 mine). */
    public void checkid(int i) {
        // Valid only after onCreateView has filled tabs, and only for 0 to 3.
        tabs[i].setChecked(true);
    }

    /** Colours the bar with the current day/night palette, the checked tab as the selected one. */
    public void changeStyle(int i) {
        // The i argument is not read; each tab's own checked state picks its colour.
        bar.setBackgroundColor(MyColor.nowdownbackground);
        for (int j = 0; j < tabs.length; j++) {
            tabs[j].setTextColor(tabs[j].isChecked() ? MyColor.nowdownwordscheck : MyColor.nowdownwordsuncheck);
        }
    }
}
