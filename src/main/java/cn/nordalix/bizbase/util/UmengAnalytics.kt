/*
 * Wraps the Umeng SDK for setup, profile sign-in, events and timed events. initUmeng always
 * pre-initializes, but it completes initialization only once the privacy policy is agreed.
 * Otherwise PrivacyPolicyUtil.agreePolicy completes it later through initPush. Timed events pair
 * markEventStart with reportEventDuration through a shared map of start times keyed by event id.
 */
package cn.nordalix.bizbase.util

import android.content.Context
import cn.nordalix.bizbase.R
import cn.nordalix.util.common.AppInfo
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.HashMap

object UmengAnalytics {

    /**
     * Holds one start time per event id, and an entry stays until it is reported.
     */
    private val eventStartTimes = HashMap<String, Long>()

    fun initUmeng(context: Context) {
        // Pre-init only takes the app key and channel, so it can run before consent is given.
        UMConfigure.preInit(context, context.getString(R.string.umeng_appkey), AppInfo.getMetaData(context, "UMENG_CHANNEL"))
        // Get permission from user to init umeng
        if (PrivacyPolicyUtil.isPolicyAgreed()) {
            initPush(context)
        }

        // This enables event tracking across multiple processes.
        UMConfigure.setProcessEvent(true)//支持多进程打点

        // 启用手动统计页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)
    }

    fun initPush(context: Context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, context.getString(R.string.umeng_message_secret))
    }

    fun signInProfile(userIdStr: String) {
        MobclickAgent.onProfileSignIn(userIdStr)
    }

    fun signOutProfile() {
        MobclickAgent.onProfileSignOff()
    }

    /**
     * 标记事件开始
     */
    fun markEventStart(eventId: String) {
        // Marking the same id again replaces the earlier start time.
        eventStartTimes[eventId] = System.currentTimeMillis()
    }

    /**
     * 打点事件持续时长
     * 此方法必须和markEventStart配套使用，否则不会生效
     */
    fun reportEventDuration(context: Context, eventId: String, map: Map<String, String>? = null) {
        eventStartTimes[eventId]?.let { startTime ->
            val duration = System.currentTimeMillis() - startTime
            MobclickAgent.onEventValue(context, eventId, map, duration.toInt())
            // The entry is removed after reporting, so a second report without a new mark sends
            // nothing.
            eventStartTimes.remove(eventId)
        }
    }

    fun trackEvent(context: Context?, eventId: String) {
        trackEventWithLabel(context, eventId, null)
    }

    fun trackEventWithLabel(context: Context?, eventId: String, label: String? = null) {
        // A null context means nothing is tracked.
        context?.let {
            if (label == null) {
                MobclickAgent.onEvent(it, eventId)
            } else {
                MobclickAgent.onEvent(it, eventId, label)
            }
        }
    }
}
