/*
 * Generic web page screen reached through its route, with the URL, the title and a progress flag
 * passed as extras. The extras are read before `super.onCreate`, so these fields are set by the
 * time the base class's creation runs. On destroy it removes all cookies, detaches the chrome
 * client, turns off JavaScript and clears the cache.
 */
package cn.nordalix.publicui.ui.activity.webview

import android.os.Bundle
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import app.base3.WebViewActivity
import logging.Logger
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/publicui/activity/common_webview")
class CommonWebViewActivity : WebViewActivity() {

    private lateinit var url: String

    private var title: String? = null
    private var showProgress = false

    override fun getTitleText(): String {
        // Returns an empty string when the title is null or empty.
        return if (!TextUtils.isEmpty(title)) title!! else ""
    }

    override fun getUrl(): String {
        return url
    }

    override fun onAfterLoad() {
        webView.settings.javaScriptEnabled = true
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // An intent with no extras throws here, before the base `onCreate` runs.
        val bundle = intent?.extras!!
        url = bundle.getString("COMMON_URL", "")
        Logger.log("common webView url:" + this.url)
        title = bundle.getString("TITLE")
        showProgress = bundle.getBoolean("SHOW_PROGRESS", false)
        setProgressEnabled(showProgress)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (webView != null) {
            // `createInstance` is called first so that `getInstance` has a sync manager to return
            // for the flush after the cookies are removed.
            CookieSyncManager.createInstance(this)
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            CookieSyncManager.getInstance().sync()

            webView.webChromeClient = null
            webView.settings.javaScriptEnabled = false
            webView.clearCache(true)
        }
    }
}
