/*
 * Generic callback that delivers one value of type T.
 */
package new_read.base;

/**
 * 描述：Object回调
 */
public interface ObjectCallback<T> {

    void callback(T t);
}
