/*
 * Forwards to ToastUtil.showToast, so both classes share one toast style.
 */
package new_util;

/**
 * Short toasts on the application context, as ToastUtil shows them.
 */
public class ToastShow {

    public static void showShort(String msg) {
        ToastUtil.showToast(msg);
    }
}
