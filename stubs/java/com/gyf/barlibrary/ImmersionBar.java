// Stand-in for ImmersionBar (not served by the registries here): per-activity status bar settings that
// init() applies to the window (status bar colour, dark status bar icons); destroy() drops the settings.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> sBars = new HashMap<>();

    private final Activity mActivity;
    private boolean mNavigationBarEnable = true;
    private int mStatusBarColorRes;
    private boolean mStatusBarColorSet;
    private boolean mDarkFont;
    private float mDarkFontAlpha;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    /** The settings of this activity, kept until destroy(). */
    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = sBars.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            sBars.put(activity, bar);
        }
        return bar;
    }

    /** Whether init() also sets the navigation bar (to black); false leaves it as it is. */
    public ImmersionBar navigationBarEnable(boolean enable) {
        mNavigationBarEnable = enable;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColorRes = colorRes;
        mStatusBarColorSet = true;
        return this;
    }

    /**
     * Dark status bar icons. Where the system cannot draw them (before API 23) the status bar colour is
     * darkened by {@code alpha} (0..1) instead, so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        mDarkFont = isDarkFont;
        mDarkFontAlpha = alpha;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        boolean lightFlag = mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (mStatusBarColorSet) {
            int color = mActivity.getResources().getColor(mStatusBarColorRes);
            if (mDarkFont && !lightFlag) {
                color = darken(color, mDarkFontAlpha);
            }
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lightFlag) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
        if (mNavigationBarEnable) {
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    public void destroy() {
        sBars.remove(mActivity);
    }

    private static int darken(int color, float alpha) {
        float keep = 1 - alpha;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
