/*
 * Callback that takes no arguments and returns nothing.
 */
package new_read.base;

/**
 * 描述：无参无返回值回调
 */
public interface Callback {

    void callback();
}
