/*
 * A confirm/cancel dialog with a text. The callback runs only on confirm, and both buttons close
 * the dialog. The text is set through the chainable setContent, and show places the window in the
 * centre at four fifths of the screen width.
 */
package new_read.view.sanmudialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import new_read.base.Callback;

/**
 * Yes/no dialog showing a text; 确定 calls the callback and closes, 取消 only closes.
 */
public class ConfirmDialog extends BaseDialog {

    private final TextView contentText;

    public ConfirmDialog(Context context, final Callback onConfirm) {
        super(context);
        setContentView(R.layout.sanmu_dialog_confirm);
        contentText = (TextView) findViewById(R.id.sanmu_confirm_content);
        findViewById(R.id.sanmu_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.sanmu_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before dismiss. A null onConfirm is not checked for and throws only when
                // confirm is tapped.
                onConfirm.callback();
                dismiss();
            }
        });
    }

    public ConfirmDialog setContent(String content) {
        contentText.setText(content);
        // Returns this, so a caller can chain: new ConfirmDialog(ctx, cb).setContent(text).show().
        return this;
    }

    @Override
    public void show() {
        super.show();
        setGravity(Gravity.CENTER);
        // For example, a 1080 px wide screen gives an 864 px window; a height of 0 means wrap
        // content.
        setSize(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5, 0);
    }
}
