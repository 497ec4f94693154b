/*
 * Shows a check item's name, description and attachments as HTML in a WebView, inside a window
 * that closes on an outside touch or on the close text. Input comes from intent extras. A
 * non-empty DESC_AND_PHOTO list is rendered at once; otherwise the view model is observed for a
 * loading flag and an attachment list and is asked to load by CHECK_ITEM_KEY. Both paths end in
 * loadHtml, which renders through CheckItemAttachmentRenderer and attaches a progress client.
 * onDestroy clears cookies, the chrome client, JavaScript and the cache for that WebView.
 */
package cn.nordalix.publicui.ui.activity

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.base3.BaseActivity
import app.binding2.CategoryAttachmentBinding
import cn.nordalix.publicui.R
import cn.nordalix.publicui.util.CheckItemAttachmentRenderer
import cn.nordalix.publicui.vm.CheckItemViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import cn.nordalix.util.common.ListUtil
import widget.dialog.LoadingDialogManager
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import com.growingio.android.sdk.autotrack.inject.WebViewInjector

@Route(path = "/publicui/activity/check_item_attachment")
class CheckItemAttachmentActivity : BaseActivity() {

    private var binding: CategoryAttachmentBinding? = null

    /**
     * Holds the inflated dialog layout. Every later lookup of the WebView, progress bar and close
     * button goes through it, so it must be set before loadHtml runs.
     */
    private var dialogView: View? = null

    private val viewModel: CheckItemViewModel by lazy {
        ViewModelProviders.of(this)[CheckItemViewModel::class.java]
    }

    private var checkItemName: String = ""
    private var checkItemDesc: String = ""

    /**
     * Filled either from the intent or from the view model's attachment list. It decides which
     * path initView takes.
     */
    private var descAndPhotoList: ArrayList<out Parcelable>? = null
    private var checkItemKey: String = ""

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategoryAttachmentBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Touching outside the window finishes the activity.
        setFinishOnTouchOutside(true)
        initView()
    }

    private fun initView() {
        val inflater = layoutInflater
        // Passing binding.layout as the root attaches the dialog layout inside it, and the
        // inflated view is kept for later lookups.
        dialogView = inflater.inflate(R.layout.layout_dialog_show_desc_and_photo, binding?.layout)

        checkItemName = intent.getStringExtra("NAME") ?: ""
        checkItemDesc = intent.getStringExtra("DESC") ?: ""
        descAndPhotoList = intent.getParcelableArrayListExtra<Parcelable>("DESC_AND_PHOTO")

        checkItemKey = intent.getStringExtra("CHECK_ITEM_KEY") ?: ""
        // The view-model path runs only when the intent list is null or empty. The loading flag
        // drives the shared loading dialog, and each attachment list is copied into a new
        // ArrayList before rendering.
        if (ListUtil.isEmpty(descAndPhotoList)) {
            viewModel
                .loadingLiveData
                .observe(this, { isShow: Boolean -> onDialogStateChanged(isShow) })
            viewModel
                .attachmentListLiveData
                .observe(this, { data -> onAttachmentsReady(ArrayList(data)) })
            viewModel.loadAttachmentInfo(this, checkItemKey, this)
        } else {
            loadHtml(descAndPhotoList!!)
        }

        // The layout must contain tv_close, since the lookup result is force-unwrapped.
        val closeBtn = dialogView?.findViewById<TextView>(R.id.tv_close)
        closeBtn!!.setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            finish()
        }
    }

    /**
     * true shows the shared loading dialog for this activity; false dismisses it.
     */
    private fun onDialogStateChanged(isShow: Boolean) {
        if (isShow) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun onAttachmentsReady(data: ArrayList<out Parcelable>?) {
        if (!ListUtil.isEmpty(data)) {
            loadHtml(data!!)
        } else {
            // With no attachments and an empty description, a fallback "no description" string
            // replaces the description, so the renderer still has text to show.
            if (TextUtils.isEmpty(checkItemDesc)) {
                checkItemDesc = resources.getString(R.string.no_check_item_description)
            }
            loadHtml(data!!)
        }
    }

    private fun loadHtml(data: ArrayList<out Parcelable>) {
        val wvContent = dialogView?.findViewById<View>(R.id.wv_content) as WebView
        // A null render result is treated as empty. In that case nothing is loaded and the
        // settings below are not applied.
        val descAndAttachment: String? = CheckItemAttachmentRenderer.renderAttachment(this, checkItemName, checkItemDesc, data)
        val htmlString = descAndAttachment ?: ""
        if (!TextUtils.isEmpty(htmlString)) {
            WebViewInjector.webkitWebViewLoadDataWithBaseURL(wvContent, "", htmlString, "text/html", "utf-8", "")
            wvContent.loadDataWithBaseURL("",
                    htmlString,
                    "text/html",
                    "utf-8",
                    "")
            // Pinch zoom is allowed but the on-screen zoom controls are hidden. A wide viewport
            // plus overview mode fit the page to the view's width, and SINGLE_COLUMN lays content
            // out in one column.
            val webSettings = wvContent.settings
            webSettings.setSupportZoom(true)
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
            webSettings.useWideViewPort = true
            webSettings.allowFileAccess = true
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webSettings.setLoadWithOverviewMode(true)
        }

        // The bar is made visible before the client is attached, and WebProgressClient hides it
        // when progress reaches 100.
        val pbWebViewLoading = dialogView?.findViewById<ProgressBar>(R.id.pb_webview_loading)
        pbWebViewLoading!!.visibility = View.VISIBLE
        wvContent.setWebChromeClient(WebProgressClient(pbWebViewLoading))

        if (!ListUtil.isEmpty(data)) {
            setupWebView(wvContent)
        }
    }

    private fun setupWebView(wvContent: WebView) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // CookieManager is process-wide, so removeAllCookie clears cookies for every WebView in
        // the app, not only this one. The sync call flushes that removal.
        val wvContent = dialogView?.findViewById<WebView>(R.id.wv_content)
        if (wvContent != null) {
            CookieSyncManager.createInstance(this)
            val cookieMgr = CookieManager.getInstance()
            cookieMgr.removeAllCookie()
            CookieSyncManager.getInstance().sync()

            wvContent.setWebChromeClient(null)
            wvContent.settings.setJavaScriptEnabled(false)
            wvContent.clearCache(true)
        }
    }

    /**
     * Keeps the progress bar in step with page loading. At 100 the bar is hidden; at any lower
     * value a hidden bar is shown again. For example, a new load reporting 30 after a finished one
     * makes the bar visible again.
     */
    internal class WebProgressClient(private val pbProgress: ProgressBar) : WebChromeClient() {

        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            when {
                newProgress == 100 -> {
                    pbProgress.visibility = View.GONE
                }
                View.GONE == pbProgress.visibility -> {
                    //如果pbProgress不可见, 则设置为可见
                    pbProgress.visibility = View.VISIBLE
                }
            }
            super.onProgressChanged(webView, newProgress)
        }
    }
}
