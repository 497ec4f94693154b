/*
 * Base for cancellable tasks. cancel disposes the subclass's disposable only when it is set and
 * still active.
 */
package lorbero;

import io.reactivex.disposables.Disposable;

public abstract class DisposableTask {

    protected Disposable disposable;

    public abstract void execute();

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
