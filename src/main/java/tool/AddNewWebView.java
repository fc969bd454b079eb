/*
 * Opens and controls one shared WebView placed inside a FragmentActivity's layout. The view, its
 * toolbar and the host activity are kept in static fields, so Refresh, Back and Close act on
 * whatever the last OpenWebView call found. Every entry point ends in
 * OpenWebView(FragmentActivity, String, boolean), which hides the keyboard and appends the uid
 * through HttpFile.adduid. It then looks up the views, wires the toolbar when the
 * "webviewactivity" preference asks for it, and hands the URL to AddWebView.addwebview. Until a
 * page has been opened Web stays null, and the other methods then do nothing.
 */
package tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import httpurl.HttpFile;

import java.util.ArrayList;
import java.util.List;

import belvonor.Logl;

public class AddNewWebView {


    /**
     * WebView found under R.id.main_webview in the last host activity; every other method checks
     * it for null before acting.
     */
    public static WebView Web;
    /**
     * Host activity remembered by NewWebView(FragmentActivity, String) and used as a fallback by
     * OpenWebView(String, boolean).
     */
    public static FragmentActivity con2;
    public static FrameLayout top;
    public static int WebViewID = 0;
    public static View WebViewLayout;
    public static List<String> HistoryURL = new ArrayList<>();

    /**
     * Filled on each open and looked up again lazily in Back and Close if still null.
     */
    static RelativeLayout web_logo_load;
    static TextView web_view_top_background;
    static TextView webView_back;
    static TextView webView_ref;

    public static void returnback() {
        if (Web != null)
            ClearHistoryURL();
    }

    /*加载网络*/
    public static void NewWebView(FragmentActivity con, String url) {
        // The stored callback is reset only through this overload; the single-argument overloads
        // leave it as it is.
        ShardPreferencesTool.saveshare(con, "callback", "");

        con2 = con;

        OpenWebView(con, url);
    }


    /*加载网络*/
    public static void NewWebView(String url) {

        OpenWebView(url);
    }

    public static void OpenWebView(String url) {
        // Always uses AppWord.MainActivity as host and ignores con2 and the "pushactivity" flag.
        OpenWebView(AppWord.MainActivity, url, false);
    }

    /*加载网络*/
    public static void OpenWebView(FragmentActivity con, String url) {

        OpenWebView(con, url, false);
    }

    /*加载网络*/
    public static void OpenWebView(String url, boolean InLocation) {

        // Host choice: with "pushactivity" true, con2 is used; otherwise MainActivity is used if
        // it is set, and con2 if it is null.
        if (ShardPreferencesTool.getshare(con2, "pushactivity", false)) {
            OpenWebView(con2, url, InLocation);
        } else {
            if (AppWord.MainActivity != null) {
                OpenWebView(AppWord.MainActivity, url, InLocation);
            } else {
                OpenWebView(con2, url, InLocation);
            }

        }

    }

    /*加载网络*/
    public static void OpenWebView(FragmentActivity con, String url, boolean InLocation) {

        // The keyboard is hidden first; any failure is swallowed inside the helper, so loading
        // goes on.
        closrThisInputMethodManager(con);

        Logl.e("webviewcan", "加载开始:" + url);

        // The URL is rewritten with the uid before it is recorded and loaded.
        url = HttpFile.adduid(url, con);

        Logl.e("webviewcan", "加载uid::" + url);

        addURL(url);

        // Flag value 1 always wires the toolbar, 2 wires it only when the host is MainActivity,
        // and 0 skips it.
        int s1 = ShardPreferencesTool.getshare(con, "webviewactivity", 0);

        Web = (WebView) con.findViewById(R.id.main_webview);
        // The loading logo is looked up inside Web's own view tree, not the activity's.
        web_logo_load = (RelativeLayout) Web.findViewById(R.id.web_logo_load);

        if (s1 == 1 || (s1 == 2 && AppWord.MainActivity == con)) {

            // The flag is reset to 0, so the toolbar is wired once for each time the flag is set.
            ShardPreferencesTool.saveshare(con, "webviewactivity", 0);

            top = (FrameLayout) con.findViewById(R.id.main_webview_top);

            webView_back = (TextView) con.findViewById(R.id.webView_back);
            webView_ref = (TextView) con.findViewById(R.id.webView_ref);

            // Both toolbar labels are icon glyphs that render only with this asset font.
            Typeface font = Typeface.createFromAsset(con.getAssets(), "yanweiapp.ttf");

            webView_back.setTypeface(font);
            webView_ref.setTypeface(font);

            webView_back.setText("\ue618");
            webView_ref.setText("\ue63c");


            // The back button passes the activity captured at wiring time to AppWord.BackBotton.
            webView_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*点击返回*/
                    AppWord.BackBotton(con);
                }
            });

            webView_ref.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*刷新页面*/
                    Refresh();
                }
            });


        }

        MyLog.L("HistoryBackToUrl:url=" + url);

        // top is assigned only in the branch above, so when that branch is skipped it still holds
        // the view from an earlier open.
        AddWebView.addwebview(top, Web, con, url);
    }

/*刷新页面*/

    public static void Refresh() {
        if (Web != null) {
            // Shows the toolbar again, because Back hides it.
            top.setVisibility(View.VISIBLE);
            Web.reload();
        }
    }

/*刷新页面*/

    public static void Refresh(String callback, String reurl) {
        if (Web != null) {
            // 转义后放入js单引号字符串
            String safeUrl = reurl == null ? null : reurl.replace("\\", "\\\\").replace("'", "\\'");
            // The try/catch makes any error from the callback get swallowed inside the page.
            String url = "javascript:try{" + callback + "('" + safeUrl + "')}catch(e){}";
            Web.loadUrl(url);
            MyDialogStyle.closeDialog();
        }
    }

    public static void addURL(String URL) {
    }

    /**
     * Clears history, form data and the cache including disk files, then loads a blank page and
     * hides the view. Errors while clearing are ignored, so the blank load and hiding still
     * happen.
     */
    public static void ClearHistoryURL() {
        if (Web != null) {
            try {
                Web.clearHistory();
                Web.clearFormData();
                Web.clearCache(true);
            } catch (Exception e) {
            }
            Web.loadUrl("about:blank");
            Web.setVisibility(View.GONE);
            if (top != null) {
                top.setVisibility(View.GONE);
            }
        }
        return;
    }


    /**
     * If anything here throws, the view and toolbar are still hidden.
     */
    public static void Close() {
        if (Web != null) {
            try {
                ClearHistoryURL();
                Web.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
                MyDialogStyle.closeDialog();
                if (web_logo_load == null) {
                    web_logo_load = (RelativeLayout) Web.findViewById(R.id.web_logo_load);
                }
                web_logo_load.setVisibility(View.GONE);

            } catch (Exception er) {
                Web.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false when no WebView has been opened.
     */
    public static boolean CanBack() {

        boolean result = false;

        if (Web != null) {

            result = Web.canGoBack();

        }

        return result;

    }

    public static void Back() {
        Back(0);
    }


    public static void Back(int point) {
        if (Web != null) {

            // When the current URL contains a whitelist entry's getNowHtml, back goes to that
            // entry's getToHtml through AddWebView.goBack instead of the WebView history.
            if (AppWord.WhiteList.size() != 0) {

                WebBackUrlWhiteList s = check(Web.getUrl());

                if (s != null) {
                    AddWebView.goBack(s.getToHtml());
                } else {
                    Web.goBack();
                }
            } else {
                Web.goBack();
            }

            if (web_logo_load == null) {
                web_logo_load = (RelativeLayout) Web.findViewById(R.id.web_logo_load);
            }

            // After going back, the loading logo is shown and the toolbar hidden; Refresh shows
            // the toolbar again.
            web_logo_load.setVisibility(View.VISIBLE);
            top.setVisibility(View.GONE);

        }
    }

    /**
     * Substring match, and the first entry in list order wins: a URL ending in list.html?x=1
     * matches an entry with nowHtml list.html. Returns null when nothing matches.
     */
    private static WebBackUrlWhiteList check(String url) {

        WebBackUrlWhiteList result = null;

        for (WebBackUrlWhiteList o : AppWord.WhiteList) {

            if (url.contains(o.getNowHtml())) {

                result = o;

                break;

            }

        }

        return result;

    }

    /**
     * The focused view may be null; any exception is swallowed.
     */
    private static void closrThisInputMethodManager(Activity activity) {

        try {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), 0);
        } catch (Exception er) {

        }

    }

}
