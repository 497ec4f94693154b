/*
 * Presenter operations for checking pending uploads, toggling a sync and following its progress.
 */
package app.sync2;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface SyncContract {

    void checkTask(Long areaId);

    void sync(Context context, Long areaId);

    Disposable startSync();

}
