/*
 * Turns plan lifecycle steps into analytics events. The event id comes from the plan id, and the
 * label depends on plan.isSilent: silent plans get the automatic-sync label and others the
 * manual-sync label. Failures of plan id 2 are not tracked. They are passed to a
 * SyncEventHandleService looked up by ARouter path.
 */
package cn.nordalix.bizsync.util

import android.content.Context
import cn.nordalix.bizbase.util.UmengAnalytics
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.base.SyncEventHandleService
import cn.nordalix.bizsync.entity.SyncPlan
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 上报同步过程中的统计事件
 */
object SyncEventReporter {
    fun reportStarted(context: Context, plan: SyncPlan) {
        val label = if (plan.isSilent) "自动同步开始" else "手动同步开始"
        reportEvent(context, getEventId(plan), label)
    }

    fun reportSucceeded(context: Context, plan: SyncPlan) {
        val label = if (plan.isSilent) "自动同步成功" else "手动同步成功"
        reportEvent(context, getEventId(plan), label)
    }

    fun reportFailed(context: Context, plan: SyncPlan, exception: BizException) {
        // Returns right after the handler call, so plan id 2 records no failure event in
        // analytics.
        if (plan.id == 2) {
            (ARouter.getInstance().build("/polling/service/sync_event_handle").navigation() as SyncEventHandleService)
                .handleSyncError(context.applicationContext, plan, exception)
            return
        }
        val label = if (plan.isSilent) "自动同步失败" else "手动同步失败"
        reportEvent(context, getEventId(plan), label)
    }

    fun reportPaused(context: Context, plan: SyncPlan) {
        val label = if (plan.isSilent) "自动同步暂停" else "手动同步暂停"
        reportEvent(context, getEventId(plan), label)
    }

    private fun getEventId(plan: SyncPlan): String {
        // Only plan ids 0, 1, 2, 7 and 8 have their own event id. Any other id falls to the else
        // branch.
        return when (plan.id) {
            0 -> "USE_SYNC_YDYF"
            1 -> "USE_SYNC_GCJC"
            2 -> "USE_SYNC_GCXJ"
            8 -> "USE_SYNC_SCSL"
            7 -> "USE_SYNC_GXGL"
            else -> ""
        }
    }

    /**
     * The context may be null and is passed straight on to the analytics call.
     */
    fun reportEvent(context: Context?, eventId: String, label: String?) {
        Logger.debug("try report sync event, eventId = $eventId , label = $label")
        UmengAnalytics.trackEventWithLabel(context, eventId, label)
    }
}
