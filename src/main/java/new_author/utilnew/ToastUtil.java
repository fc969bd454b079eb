/*
 * Passes a message unchanged to new_util.ToastUtil.showToast, which does the showing.
 */
package new_author.utilnew;

/**
 * Twin of new_util.ToastUtil.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        new_util.ToastUtil.showToast(msg);
    }
}
