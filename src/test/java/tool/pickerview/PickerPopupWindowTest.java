/*
 * Robolectric tests of both popup pickers: each is built on the application context, filled with
 * data, then driven through wheels and the confirm button found in getContentView() by id,
 * checking that lower wheels are refilled from the upper choice and that confirm passes the
 * current choice to the listener.
 */
package tool.pickerview;

import static org.junit.Assert.assertEquals;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tool.pickerview.lib.WheelView;

/** The region and birthday pickers of the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class PickerPopupWindowTest {

    /**
     * setPicker takes ArrayList; Arrays.asList alone gives a fixed-size list of another class.
     */
    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void linkedWheelsFollowTheChosenProvinceAndConfirmReportsTheChoice() {
        OptionsPopupWindow picker = new OptionsPopupWindow(RuntimeEnvironment.getApplication());
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        cities.add(list("北京市"));
        cities.add(list("杭州市", "宁波市"));
        ArrayList<ArrayList<ArrayList<String>>> counties = new ArrayList<>();
        // counties[i][j] holds the counties of city j of province i, so the nesting mirrors
        // cities.
        counties.add(new ArrayList<>(Arrays.asList(list("东城区", "西城区", "朝阳区"))));
        counties.add(new ArrayList<>(Arrays.asList(list("上城区"), list("海曙区", "江北区"))));
        picker.setPicker(list("北京市", "浙江省"), cities, counties, true);
        final int[] chosen = new int[3];
        picker.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                chosen[0] = options1;
                chosen[1] = option2;
                chosen[2] = options3;
            }
        });

        // Index 1 on each wheel: 浙江省, its city 宁波市, whose county 1 is 江北区.
        picker.setSelectOptions(1, 1, 1);
        WheelView counties3 = (WheelView) picker.getContentView().findViewById(R.id.picker_wheel3);
        assertEquals("江北区", counties3.getAdapter().getItem(counties3.getCurrentItem()));
        picker.getContentView().findViewById(R.id.picker_submit).performClick();
        assertEquals("[1, 1, 1]", Arrays.toString(chosen));
    }

    @Test
    public void dayWheelFollowsTheMonthAndConfirmGivesTheDay() {
        TimePopupWindow picker = new TimePopupWindow(RuntimeEnvironment.getApplication(), TimePopupWindow.Type.YEAR_MONTH_DAY);
        Calendar c = Calendar.getInstance();
        // clear() zeroes hour to millisecond, so the expected Date is midnight, which the equality
        // below demands of the picker.
        c.clear();
        c.set(2000, Calendar.FEBRUARY, 29);
        picker.setTime(c.getTime());
        picker.setRange(1950, 2026);
        WheelView days = (WheelView) picker.getContentView().findViewById(R.id.picker_wheel3);
        // 2000 is a leap year: February has 29 days.
        assertEquals(29, days.getAdapter().getItemsCount());
        final Date[] chosen = new Date[1];
        picker.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                chosen[0] = date;
            }
        });
        picker.getContentView().findViewById(R.id.picker_submit).performClick();
        assertEquals(c.getTime(), chosen[0]);

        ((WheelView) picker.getContentView().findViewById(R.id.picker_wheel1)).setCurrentItem(2001 - 1950);
        // Index 2001 - 1950 = 51 selects 2001, whose February has 28 days, so changing only the
        // year shrinks the day wheel.
        assertEquals(28, days.getAdapter().getItemsCount());
    }
}
