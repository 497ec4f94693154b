/*
 * Every method has an empty body, so initialization, start and stop, property setters and page or
 * event tracking do nothing and return immediately.
 */
package cn.nordalix.bizbase.util

import android.app.Application

object StatisticsTracker {
    fun start() {
    }

    fun stop() {
    }

    fun restartSdkIfLogin() {
    }

    fun init(application: Application, enableEventDebug: Boolean) {
    }

    fun setNumber(key: String, number: Number?) {
    }

    fun setString(key: String, value: String?) {
    }

    fun setBoolean(key: String, value: Boolean) {
    }

    fun trackPage(pageName: String?) {
    }

    fun setProperties(map: Map<*, *>) {
    }

    fun trackEvent(eventName: String, map: HashMap<*, *>? = null) {
    }
}
