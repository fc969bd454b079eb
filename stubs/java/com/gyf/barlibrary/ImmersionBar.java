// Stand-in for ImmersionBar (not served by the registries here): init() applies the status bar colour and
// dark status bar icons to the activity's window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity mActivity;
    private boolean mNavigationBarEnable = true;
    private int mStatusBarColorRes;
    private boolean mDarkFont;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Whether init() also sets the navigation bar (to black); false leaves it as it is. */
    public ImmersionBar navigationBarEnable(boolean enable) {
        mNavigationBarEnable = enable;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColorRes = colorRes;
        return this;
    }

    /** Dark status bar icons, where the system can draw them (API 23 on). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        // alpha is ignored here; ImmersionBar darkens the status bar with it where dark icons are
        // unavailable.
        mDarkFont = isDarkFont;
        return this;
    }

    public void init() {
        // Nothing happens below Lollipop here; ImmersionBar also supports KitKat with a
        // translucent status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (mStatusBarColorRes != 0) {
            window.setStatusBarColor(mActivity.getResources().getColor(mStatusBarColorRes));
        }
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (mNavigationBarEnable) {
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    /** Nothing is kept between with() calls, so there is nothing to release. */
    public void destroy() {
    }
}
