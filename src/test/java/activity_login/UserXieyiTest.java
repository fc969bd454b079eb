/*
 * Builds the agreement screen with an int "isuser_xieyi" mode extra. Through Robolectric's WebView
 * shadow it reads the last URL loaded and checks the title shown. Mode 1 gives the score-rule page
 * and mode 0 the user agreement.
 */
package activity_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The agreement screen loads the page of its mode and closes on its back arrow. */
@RunWith(RobolectricTestRunner.class)
public class UserXieyiTest {

    /**
     * setup() runs create, start and resume, so the page has been loaded before the caller looks
     * at it.
     */
    private UserXieyi open(int mode) {
        Intent intent = new Intent().putExtra("isuser_xieyi", mode);
        ActivityController<UserXieyi> controller = Robolectric.buildActivity(UserXieyi.class, intent);
        return controller.setup().get();
    }

    @Test
    public void scoreRuleModeShowsTheRulePageAndBackCloses() {
        UserXieyi activity = open(1);
        WebView web = (WebView) activity.findViewById(R.id.user_webviewe);
        assertEquals("http://www.portal.example/cloud/static_file/getScoreRule.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("积分攻略", ((TextView) activity.findViewById(R.id.tv_user_xieyi)).getText().toString());
        // The back arrow finishes the activity rather than starting another.
        activity.findViewById(R.id.xieyi_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultModeShowsTheUserAgreement() {
        WebView web = (WebView) open(0).findViewById(R.id.user_webviewe);
        assertEquals("http://www.portal.example/cloud/userDeal/user_agreement.html", shadowOf(web).getLastLoadedUrl());
    }
}
