package cn.nordalix.bizsync.base;

import android.os.Bundle;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.bizsync.entity.SyncProgress;

import java.util.List;

/**
 * Receives sync events; every method's first argument is an int.
 */
public interface SyncCallback {

    void onError(int i, BizException exception, Bundle bundle);

    void onListLoaded(int i, List<SyncProgress> list);

    void onProgress(int i, int i2, String str);

    void onResult(int i, Bundle bundle);

    void onFinish(int i);
}
