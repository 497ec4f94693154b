/*
 * Error handler for sync requests: wraps any Throwable with the request code given at construction
 * and hands the resulting BizException to the task's handleSyncError, which acts only on the first
 * error of a run.
 */
package cn.nordalix.brirevio.sync;

import cn.nordalix.brirevio.crash.exception.BizException;
import app.exception.BizExceptions;

import io.reactivex.functions.Consumer;

public class SyncErrorConsumer implements Consumer<Throwable> {

    private BaseSyncTask syncTask;
    private String code;

    public SyncErrorConsumer(BaseSyncTask syncTask, String code) {
        this.syncTask = syncTask;
        this.code = code;
    }

    @Override
    public void accept(Throwable throwable) {
        BizException bizException = BizExceptions.wrapException(throwable, code);
        syncTask.handleSyncError(bizException);
    }
}
