package new_read.view.sanmudialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import new_read.base.Callback;

/** The search history's clear question: only 确定 runs the action. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private int confirmed;

    private ConfirmDialog open(Activity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity, new Callback() {
            @Override
            public void callback() {
                confirmed++;
            }
        }).setContent("确定清空历史记录");
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmRunsTheActionCancelDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = open(activity);
        assertEquals("确定清空历史记录", ((TextView) dialog.findViewById(R.id.sanmu_confirm_content)).getText().toString());
        dialog.findViewById(R.id.sanmu_confirm_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed);

        dialog = open(activity);
        dialog.findViewById(R.id.sanmu_confirm_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed);
    }
}
