/*
 * Base for the dialogs in this package: a dialog with no title and a transparent window.
 * Subclasses place and size the window through setGravity and setSize, and they call these after
 * show, once the window is visible.
 */
package new_read.view.sanmudialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog without title and with a transparent window, so the content view draws its own
 * background; subclasses place it with setGravity and setSize.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // This has to run before a subclass calls setContentView, so it sits in the constructor,
        // which runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window only the content layout's own background shows, including any
        // rounded corners.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /** Window size in pixels; 0 means WRAP_CONTENT. */
    public void setSize(int width, int height) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
        params.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        getWindow().setAttributes(params);
    }
}
