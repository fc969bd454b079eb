/*
 * Checks GetTime's relative times by passing timestamps a known distance before the current time
 * and reading the label that comes back. time takes epoch milliseconds as a string and goes from
 * "just now" to minutes, then hours, then a month-day-time date. stringDaysBetween names the
 * largest whole unit between two times. friendly_time parses a full date string and returns
 * "Unknown" when the string cannot be parsed.
 */
package tool;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The relative times that the conversation and news lists show. */
public class GetTimeTest {

    private static final long MINUTE = 60_000L;

    /**
     * Returns, as a decimal string, the epoch milliseconds that lie the given span before now;
     * this string form is what time() takes.
     */
    private static String ago(long millis) {
        return String.valueOf(System.currentTimeMillis() - millis);
    }

    @Test
    public void timeBucketsMinutesHoursThenDate() {
        assertEquals("刚刚", GetTime.time(ago(30_000L)));
        // The elapsed time is just over 5 minutes, so the whole number of minutes is 5.
        assertEquals("5分钟前", GetTime.time(ago(5 * MINUTE + 1000)));
        assertEquals("3小时前", GetTime.time(ago(3 * 60 * MINUTE + 1000)));
        long old = System.currentTimeMillis() - 3L * 24 * 60 * MINUTE;
        // Three days back is past the hour range, so the result is a date formatted like "MM-dd
        // HH:mm" in the default time zone.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(old)), GetTime.time(String.valueOf(old)));
    }

    @Test
    public void stringDaysBetweenTakesTheLargestUnit() throws Exception {
        // 119 s is under two minutes and is still labelled "刚刚" ("just now").
        assertEquals("刚刚", GetTime.stringDaysBetween(0L, 119_000L));
        assertEquals("2天前", GetTime.stringDaysBetween(0L, 2L * 24 * 60 * MINUTE));
        // 400 days is reported in the largest whole unit, 1 year.
        assertEquals("1年前", GetTime.stringDaysBetween(0L, 400L * 24 * 60 * MINUTE));
        // a time in the future counts as just now
        assertEquals("刚刚", GetTime.stringDaysBetween(10 * MINUTE, 0L));
    }

    @Test
    public void friendlyTimeNamesRecentDaysAndRejectsBadInput() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // 5 days back is named as days.
        assertEquals("5天前", GetTime.friendly_time(f.format(new Date(now - 5L * 24 * 60 * MINUTE))));
        // 30 days back is no longer named relatively; the result is the plain yyyy-MM-dd date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now - 30L * 24 * 60 * MINUTE)),
                GetTime.friendly_time(f.format(new Date(now - 30L * 24 * 60 * MINUTE))));
        assertEquals("Unknown", GetTime.friendly_time("not a date"));
    }
}
