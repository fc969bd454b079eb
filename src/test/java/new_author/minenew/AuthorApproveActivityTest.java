/*
 * Opens the author application from the Mine tab's row and submits it twice, once with the
 * nickname blank and once filled in, checking the toasts. The form must finish before the same
 * Mine row, tapped again, reports the review in progress.
 */
package new_author.minenew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zalrevan.yourworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import activity_main.Main_InterFace;
import new_read.home.ReadingTest;

/**
 * The author application, opened from the Mine tab for a user who has not applied: a missing field
 * is named and nothing is sent; a complete one is sent and closes, and the Mine tab then says it
 * is under review.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorApproveActivityTest extends ReadingTest {

    private static void type(AuthorApproveActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void anApplicationIsSentWhenCompleteAndIsThenUnderReview() throws Exception {
        Main_InterFace mine = mine();
        mine.findViewById(R.id.mine_Network_right_ll).performClick();
        // peekNextStartedActivity leaves the intent in place for next() to take.
        await("the form opens", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        final AuthorApproveActivity form = next(AuthorApproveActivity.class);
        // Only the nickname is blanked, so the toast must ask for it.
        type(form, R.id.author_approve_nick, "");
        form.findViewById(R.id.author_approve_submit).performClick();
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());

        type(form, R.id.author_approve_nick, "小新");
        type(form, R.id.author_approve_sign, "写点东西");
        type(form, R.id.author_approve_area, "北京市");
        type(form, R.id.author_approve_mobile, "13800000001");
        form.findViewById(R.id.author_approve_submit).performClick();
        // Finishing is the sign the submission came back; the toast is read only after it.
        await("the form closes", form::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The same Mine tab is reused, and its second tap must now reflect the sent application.
        mine.findViewById(R.id.mine_Network_right_ll).performClick();
        await("under review", () -> "正在审核中，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
    }
}
