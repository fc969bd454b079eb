/*
 * Shows short toasts with AppWord.mContext, so callers need no activity context.
 */
package new_util;

import android.widget.Toast;

import com.zalrevan.yourworld.AppWord;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(AppWord.mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
