/*
 * Declares an ARouter provider interface whose implementation receives the context, the sync plan
 * and the business exception raised while that plan was being synced.
 */
package cn.nordalix.bizsync.base;

import android.content.Context;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.bizsync.entity.SyncPlan;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SyncEventHandleService extends IProvider {
    void handleSyncError(Context context, SyncPlan syncPlan, BizException e);
}
