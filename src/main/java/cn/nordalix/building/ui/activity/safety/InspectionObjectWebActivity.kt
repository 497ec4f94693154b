/*
 * Shows a titled page built from an HTML string in a web view. start passes the title and the
 * markup as extras. onBeforeLoad copies them into fields that getTitleText and getHtmlData return.
 * onAfterLoad sets zoom and layout options, and onDestroy clears cookies and the cache.
 */
package cn.nordalix.building.ui.activity.safety

import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import app.base3.WebViewActivity

class InspectionObjectWebActivity : WebViewActivity() {

    /**
     * Both fields start empty, and the getters return empty strings until onBeforeLoad fills them;
     * a missing extra also becomes empty.
     */
    private var titleText: String = ""
    private var inspectionObjectPageData: String = ""

    override fun getTitleText(): String {
        return this.titleText
    }

    override fun getHtmlData(): String {
        return this.inspectionObjectPageData
    }

    companion object {

        fun start(context: Context, title: String, inspectionObjectPageData: String) {
            val intent = Intent(context, InspectionObjectWebActivity::class.java)
            intent.putExtra("TITLE", title)
            intent.putExtra("KEY_INSPECTION_OBJECT", inspectionObjectPageData)
            context.startActivity(intent)
        }
    }

    override fun onBeforeLoad() {
        val intent = this.intent
        if (intent != null) {
            this.titleText = intent.getStringExtra("TITLE") ?: ""
            this.inspectionObjectPageData =
                    intent.getStringExtra("KEY_INSPECTION_OBJECT") ?: ""
        }
    }

    override fun onAfterLoad() {
        super.onAfterLoad()

        // Zoom gestures stay enabled but the on-screen controls are hidden. Wide viewport together
        // with overview mode opens the page zoomed out to fit its width.
        val webSettings = webView.settings
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true
    }

    override fun isPageStatsDisabled() = false

    override fun onDestroy() {
        super.onDestroy()
        // CookieSyncManager.createInstance has to come before getInstance, which throws if no
        // instance was created.
        if (webView != null) {
            CookieSyncManager.createInstance(this)
            CookieManager.getInstance().removeAllCookie()
            CookieSyncManager.getInstance().sync()
            webView?.run {
                webChromeClient = null
                settings.javaScriptEnabled = false
                clearCache(true)
            }
        }
    }

}
