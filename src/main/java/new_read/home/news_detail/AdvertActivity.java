/*
 * Opens the URL given to launch in a full-screen web view with JavaScript and DOM storage turned
 * on, and closes when the back title is tapped.
 */
package new_read.home.news_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalrevan.yourworld.R;

/**
 * Shows an advert's page in a web view; the back title closes it.
 */
public class AdvertActivity extends FragmentActivity {

    private static final String URL_KEY = "advert_url_key";

    /**
     * ButterKnife fills these views in onCreate, so they cannot be private and are usable only
     * after bind.
     */
    @BindView(R.id.start_ad_web)
    WebView webView;
    @BindView(R.id.activity_start_ad_main)
    FrameLayout llContainer;
    @BindView(R.id.title_back)
    TextView tvBack;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, AdvertActivity.class);
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        // Binding has to come after setContentView, because the views are looked up in that
        // layout.
        ButterKnife.bind(this);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links followed on the page stay in this view.
        webView.setWebViewClient(new WebViewClient());
        // The URL comes only from the extra set by launch; if the activity is started any other
        // way, the extra is absent.
        webView.loadUrl(getIntent().getStringExtra(URL_KEY));
    }
}
