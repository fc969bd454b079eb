/*
 * Shows a web page chosen by the isuser_xieyi extra, with a title bar and a back button that
 * closes the screen.
 */
package activity_login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

public class UserXieyi extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userxy);
		WebView webView = (WebView)findViewById(R.id.user_webviewe);
		TextView tv_xieyi = (TextView) findViewById(R.id.tv_user_xieyi);
		Intent intent = getIntent();
		// A missing extra gives 0, so the user agreement is the default, as when RegistActivity
		// opens this screen. The value 1 loads the score rules and sets their title. The value 2
		// uses the caller's user_url and biaoti, each applied only if non-empty. Any other value
		// loads nothing.
		int ii = intent.getIntExtra("isuser_xieyi", 0);
		String url = intent.getStringExtra("user_url");
		String biaoti = intent.getStringExtra("biaoti");
		if(ii == 0){
			webView.loadUrl("http://www.portal.example/cloud/userDeal/user_agreement.html");
		}else if(ii == 1){
			webView.loadUrl("http://www.portal.example/cloud/static_file/getScoreRule.html");
			tv_xieyi.setText("积分攻略");
		}else if(ii  == 2){
			if(url != null  && !"".equals(url))
				webView.loadUrl(url);
			if(biaoti != null  && !"".equals(biaoti))
				tv_xieyi.setText(biaoti);
		}
		
		// The asset icon font draws the back glyph, and tapping it only finishes the activity.
		Typeface font = Typeface.createFromAsset(getAssets(), "yanweiapp.ttf");
		TextView login_left = (TextView) findViewById(R.id.xieyi_left);
		login_left.setTypeface(font);
		login_left.setText("\ue618");
		login_left.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
