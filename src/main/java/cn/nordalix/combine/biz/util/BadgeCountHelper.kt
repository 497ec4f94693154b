/*
 * Broadcasts a badge count, naming this package and its launch activity class, to launchers that
 * handle the BADGE_COUNT_UPDATE action.
 */
package cn.nordalix.combine.biz.util

import android.content.Context
import android.content.Intent

/**
 * 桌面图标角标：把待办数量发给支持角标广播的桌面，0 清除角标
 */
object BadgeCountHelper {

    fun updateBadgeCount(context: Context, count: Int) {
        // With no launch activity there is no class to name, so nothing is sent.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", count)
        intent.putExtra("badge_count_package_name", context.packageName)
        intent.putExtra("badge_count_class_name", launcher.className)
        context.sendBroadcast(intent)
    }
}
