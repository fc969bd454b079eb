/*
 * Builds Observable.Transformer objects that callers apply with compose to choose both the thread
 * a chain subscribes on and the thread its results arrive on. Each call returns a new anonymous
 * transformer.
 */
package new_util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Scheduler transformers for Observable.compose.
 */
public class RxUtils {

    /** Works on io, delivers on the main thread. */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn picks where the upstream work runs. observeOn moves only the later
                // onNext, onError and onCompleted calls, so subscribers of this chain may update
                // views.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** Works and delivers on io; for replies that touch no views. */
    public static <T> Observable.Transformer<T, T> ioSchedulerHelper() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        };
    }
}
