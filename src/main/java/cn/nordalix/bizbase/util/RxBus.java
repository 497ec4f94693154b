/*
 * Offers a single app-wide event bus: post pushes any object into one serialized subject, and the
 * observe methods return streams filtered by event class. The subject is a PublishSubject, so
 * subscribers only receive events posted after they subscribe.
 */
package cn.nordalix.bizbase.util;

import androidx.lifecycle.LifecycleOwner;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * RxBus 单例,用来发送接收消息
 */
@SuppressWarnings("rawtypes")
public class RxBus {

    /**
     * Serialized so that concurrent post calls reach subscribers one at a time.
     */
    private final Subject subject = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    private static class RxBusHolder {
        /**
         * The holder class defers building the bus until getInstance first runs.
         */
        private static final RxBus rxBus = new RxBus();
    }

    public static RxBus getInstance() {
        return RxBusHolder.rxBus;
    }

    /**
     * 发送消息
     * @param o object
     */
    public void post(Object o) {
        // Events posted while nobody observes the type are dropped.
        subject.onNext(o);
    }

    /**
     * 受到消息
     * @param owner owner
     * @param eventType eventType
     * @return Observable
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> observeWithLifecycle(LifecycleOwner owner, Class<T> eventType) {
        LifecycleProvider lifecycleProvider = AndroidLifecycle.createLifecycleProvider(owner);
        // ofType keeps instances of eventType, including subclasses; bindToLifecycle ends the
        // stream at the lifecycle event matching the owner's current state.
        return (Observable<T>) subject.ofType(eventType).compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * 受到消息
     * @param eventType eventType
     * @return Observable
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> observe(Class<T> eventType) {
        // Without a lifecycle binding, the caller must dispose the subscription.
        return subject.ofType(eventType);
    }

}
