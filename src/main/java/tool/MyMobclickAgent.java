/*
 * Static pass-throughs to the analytics agent: Resume and Pause forward a context's lifecycle
 * events, and initMobclickAgent turns on capture of uncaught exceptions.
 */
package tool;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MyMobclickAgent
{
    private static String mPageName = "com.zalrevan.yourworld";

    public static void Resume(Context context)
    {
        MobclickAgent.onResume(context);
    }

    public static void Pause(Context context)
    {
        MobclickAgent.onPause(context);

    }

    public static void initMobclickAgent()
    {
        MobclickAgent.setCatchUncaughtExceptions(true);
    }
}
