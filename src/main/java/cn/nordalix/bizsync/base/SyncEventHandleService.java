package cn.nordalix.bizsync.base;

import android.content.Context;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.bizsync.entity.SyncPlan;

import service.BaseService;

/**
 * Handles an error raised while running the given sync plan.
 */
public interface SyncEventHandleService extends BaseService {
    void handleSyncError(Context context, SyncPlan syncPlan, BizException e);
}
