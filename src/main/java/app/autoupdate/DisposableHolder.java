/*
 * Holds one RxJava subscription that subclasses set in subscribe; dispose releases it unless
 * absent or already disposed.
 */
package app.autoupdate;

import io.reactivex.disposables.Disposable;

public abstract class DisposableHolder {
    protected Disposable subscription;

    public abstract void subscribe();

    public void dispose() {
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
    }
}
