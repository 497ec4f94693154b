/*
 * Retry policy for a Flowable of errors: each error increments a counter held on the instance, the
 * first three become a value that lets the source retry, and the fourth is passed on as the error.
 * The counter is never reset, so one instance allows three retries in total.
 */
package cn.nordalix.brirevio.sync;

import logging.Logger;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class FlowableRetryFunction implements Function<Flowable<Throwable>, Publisher<?>> {

    private String apiName;
    private int retryCount = 0;

    public FlowableRetryFunction(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> throwableFlowable) {
        return applyRetry(throwableFlowable);
    }

    public Publisher applyRetry(Flowable input) {
        return input.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(final Throwable throwable) throws Exception {
                // 最多重试3次
                retryCount++;
                // e.g. errors 1 to 3 log a warning naming apiName and emit 1, 2, 3; error 4 emits
                // that error.
                if (retryCount <= 3) {
                    Logger.warn("http 接口[" + apiName + "]第" + retryCount + "次重试");
                    return Flowable.just(retryCount);
                }
                return Flowable.error(throwable);
            }
        });
    }
}
