/*
 * Declares the callbacks a sync run reports through, each keyed by a task id: an error with extra
 * data, the loaded progress list, progress by position and service name, a result bundle, and
 * completion.
 */
package cn.nordalix.bizsync.base;

import android.os.Bundle;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.bizsync.entity.SyncProgress;

import java.util.List;

public interface SyncCallback {

    void onError(int taskId, BizException exception, Bundle bundle);

    void onListLoaded(int taskId, List<SyncProgress> list);

    void onProgress(int taskId, int position, String serviceName);

    void onResult(int taskId, Bundle bundle);

    void onFinish(int taskId);
}
