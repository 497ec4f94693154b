/*
 * Sends two analytics events through UmengAnalytics. One is labelled with the current network
 * type, and the other records which fragment the user chose as the home page.
 */
package cn.nordalix.combine.biz.util

import android.content.Context
import cn.nordalix.bizbase.util.UmengAnalytics
import cn.nordalix.combine.ui.fragment.WorkbenchFragment
import cn.nordalix.combine.ui.fragment.column.TodoFragment
import cn.nordalix.util.common.NetworkUtil

object NetworkHomepageSettings {

    /**
     * 保存网络状态
     */
    fun saveNetworkStatus(context: Context) {
        val net = NetworkUtil.getNetworkType(context)
        // 2g and 3g collapse into one label, and disconnect and any unrecognised type get their
        // own fixed labels, so every input yields a label.
        val networkStatus = when (net) {
            "2g",
            "3g" -> "3g/2g"
            "wifi" -> "wifi"
            "4g" -> "4g"
            "disconnect" -> "无网络"
            else -> "未知网络状态"
        }
        UmengAnalytics.trackEventWithLabel(context, "USE_NETWORK_STATUS", networkStatus)
    }

    /**
     * 保存用户首页设置
     */
    fun saveHomepageSetting(context: Context, fragmentTag: String) {
        when (fragmentTag) {
            WorkbenchFragment.FACTORY.tag -> UmengAnalytics.trackEventWithLabel(
                context,
                "SETTING_HOMEPAGE",
                "应用页为首页"
            )
            TodoFragment.getTag() -> UmengAnalytics.trackEventWithLabel(
                context,
                "SETTING_HOMEPAGE",
                "代办页为首页"
            )
        }
    }
}
