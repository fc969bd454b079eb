/*
 * Base for subscribers that act only on each item: subclasses implement onNext, and a failure ends
 * the stream silently.
 */
package new_util;

import rx.Subscriber;

/**
 * A Subscriber that only needs onNext; completion and errors are ignored.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
