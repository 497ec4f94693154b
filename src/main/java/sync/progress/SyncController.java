/*
 * Declares starting a sync for a project and a project list, and observing its progress through a
 * disposable subscription.
 */
package sync.progress;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface SyncController {

    Disposable observeProgress();

    void startSync(Context context, Long projectId, List projectIds, boolean tipMessage);
}
