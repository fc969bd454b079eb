/*
 * Gives every subclass a window without the system title bar. The subclasses call super.onCreate
 * before setContentView, and this feature request has to come before setContentView.
 */
package activity_login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the login and score screens, which draw their own title bar, so the window has none.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
