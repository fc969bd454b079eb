/*
 * Builds a ClearEditText with a listener and checks that the right-hand drawable appears only once
 * the field has both text and focus. A tap at the drawable's position empties the field, calls
 * ClearInterface.clear and removes the drawable again.
 */
package belvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clear button shows while the field has focus and text, and a tap on it empties the field. */
@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {

    @Test
    public void clearButtonEmptiesTheFieldAndTellsTheListener() {
        ClearEditText edit = new ClearEditText(RuntimeEnvironment.getApplication(), null);
        final boolean[] cleared = {false};
        edit.setClearInterface(new ClearEditText.ClearInterface() {
            @Override
            public void clear() {
                cleared[0] = true;
            }
        });
        edit.setText("13800000001");
        // Index 2 of the compound drawables is the right-hand one; text alone, without focus, does
        // not show it.
        assertNull(edit.getCompoundDrawables()[2]);
        // The layout gives the field a width of 400 so that x 395 below lands on its right edge,
        // where the drawable is.
        edit.layout(0, 0, 400, 80);
        edit.requestFocus();
        assertNotNull(edit.getCompoundDrawables()[2]);

        long now = SystemClock.uptimeMillis();
        // Both the down and the up of a tap are sent at (395, 40), inside the 400x80 bounds.
        edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 395, 40, 0));
        edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 395, 40, 0));
        assertEquals("", edit.getText().toString());
        assertTrue(cleared[0]);
        assertNull(edit.getCompoundDrawables()[2]);
    }
}
