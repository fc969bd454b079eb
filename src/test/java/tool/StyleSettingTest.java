/*
 * Checks how StyleSetting applies MyColor's palette and font sizes to a list row's title, text and
 * time views. MyColor.setColor must run before a row is styled, because the row reads the colours
 * that MyColor holds as static fields. Night mode is switched on through the "nightstyle"
 * preference and then picked up by the next setColor call. Sizes are compared in sp, and the
 * second test shows that an xxhdpi screen gets smaller sizes.
 */
package tool;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tool.stylecolor.MyColor;

/** Night mode and the font size the user picks, as the lists apply them to their rows. */
@RunWith(RobolectricTestRunner.class)
public class StyleSettingTest {

    /**
     * Divides the size in pixels by scaledDensity to get sp, so sizes compare the same way at any
     * density.
     */
    private static float sp(TextView v) {
        return v.getTextSize() / v.getResources().getDisplayMetrics().scaledDensity;
    }

    private static TextView[] styledRow(Activity activity) {
        TextView title = new TextView(activity);
        TextView words = new TextView(activity);
        TextView time = new TextView(activity);
        // The four null arguments show that setColorAndSize accepts having those views absent.
        StyleSetting.setColorAndSize(activity, title, words, time, null, null, null, null);
        return new TextView[] {title, words, time};
    }

    @Test
    public void rowsTakeTheChosenPaletteAndFontSize() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // After bigSiza the sizes below are 18, 14 and 12 sp at the default density.
        MyColor.bigSiza(activity);
        new MyColor().setColor(activity);
        TextView[] row = styledRow(activity);
        assertEquals(18f, sp(row[0]), 0.01f);
        assertEquals(14f, sp(row[1]), 0.01f);
        assertEquals(12f, sp(row[2]), 0.01f);
        assertEquals(MyColor.listtitle, row[0].getCurrentTextColor());

        ShardPreferencesTool.saveshare(activity, "nightstyle", 1);
        // The night preference has an effect only once setColor reads it again.
        new MyColor().setColor(activity);
        row = styledRow(activity);
        assertEquals(MyColor.nightlisttitle, row[0].getCurrentTextColor());
        assertEquals(MyColor.nightlisttime, row[2].getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void denseScreensGetSmallerText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView[] row = styledRow(activity);
        assertEquals(14f, sp(row[0]), 0.01f);
        assertEquals(11f, sp(row[1]), 0.01f);
        assertEquals(9f, sp(row[2]), 0.01f);
    }
}
