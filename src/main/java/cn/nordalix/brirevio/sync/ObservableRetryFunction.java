/*
 * Observable form of the same retry policy: each error increments a counter held on the instance,
 * the first three become a value that lets the source retry, and the fourth is passed on as the
 * error. The counter is never reset, so one instance allows three retries in total.
 */
package cn.nordalix.brirevio.sync;

import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ObservableRetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    private String apiName;
    private int retryCount = 0;

    public ObservableRetryFunction(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) {
        return applyRetry(throwableObservable);
    }

    public Observable applyRetry(Observable input) {
        return input.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(final Throwable throwable) throws Exception {
                // 最多重试3次
                retryCount++;
                // e.g. errors 1 to 3 log a warning naming apiName and emit 1, 2, 3; error 4 emits
                // that error.
                if (retryCount <= 3) {
                    Logger.warn("http 接口[" + apiName + "]第" + retryCount + "次重试");
                    return Observable.just(retryCount);
                }
                return Observable.error(throwable);
            }
        });
    }
}
