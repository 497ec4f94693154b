/*
 * Accepts analytics calls such as init, page start and events, but every body is empty, so each
 * call does nothing.
 */
package cn.nordalix.bizbase.util

import android.content.Context
import androidx.fragment.app.FragmentActivity

object NoOpAnalytics {

    fun onInit() {
    }

    fun initSdk(context: Context) {
    }

    fun onPageStart(pageName: String?) {
    }

    fun onEvent(key: String, value: String?) {
    }

    fun onFragmentEvent(activity: FragmentActivity, eventName: String) {
    }
}
