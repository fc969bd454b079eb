/*
 * Callback that passes a single int and returns nothing.
 */
package new_read.base;

/**
 * 描述：int回调
 */
public interface IntCallback {

    void callback(int i);
}
