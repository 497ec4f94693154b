/*
 * Replaces an activity's container content with a fragment in one transaction.
 */
package cn.nordalix.bizbase.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Fragment 切换
 */
object FragmentTransactionUtils {

    /** 用 fragment 替换容器 containerId 中的内容 */
    @JvmStatic
    fun replaceFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int) {
        // Because state loss is allowed, this commit still runs after state saving, but the change
        // can be lost.
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commitAllowingStateLoss()
    }
}
