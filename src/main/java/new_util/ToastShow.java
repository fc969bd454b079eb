package new_util;

import android.widget.Toast;

import com.zalrevan.yourworld.AppWord;

/**
 * Short toasts on the application context.
 */
public class ToastShow {

    public static void showShort(String msg) {
        Toast.makeText(AppWord.mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
