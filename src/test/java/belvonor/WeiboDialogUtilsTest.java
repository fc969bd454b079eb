package belvonor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The third-party login's loading dialog shows its message and closes, also when it was never made. */
@RunWith(RobolectricTestRunner.class)
public class WeiboDialogUtilsTest {

    @Test
    public void loadingDialogShowsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = WeiboDialogUtils.createLoadingDialog(activity, "Loading...");
        assertTrue(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        WeiboDialogUtils.closeDialog(dialog);
        assertFalse(dialog.isShowing());
        WeiboDialogUtils.closeDialog(null);
    }
}
