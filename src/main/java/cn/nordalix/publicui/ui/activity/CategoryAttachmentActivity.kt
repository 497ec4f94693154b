/*
 * Shows an attachment description, rendered to HTML, inside a WebView with a loading bar and a
 * close button. onCreate sets the layout, then showDescription reads NAME, DESC and DESC_AND_PHOTO
 * from the launching intent, passes them to CheckItemAttachmentRenderer and loads the result.
 * ProgressWebChromeClient hides the bar once loading completes, and the close button finishes the
 * activity.
 */
package cn.nordalix.publicui.ui.activity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import cn.nordalix.publicui.R
import cn.nordalix.publicui.util.CheckItemAttachmentRenderer
import cn.nordalix.util.common.ListUtil
import android.widget.LinearLayout

class CategoryAttachmentActivity : AppCompatActivity() {
    /**
     * Looked up again on every access, so it only resolves after setContentView has run in
     * onCreate.
     */
    private val ll_content get() = findViewById<LinearLayout>(R.id.ll_content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_attachment)
        // Touches outside the window bounds finish the activity.
        setFinishOnTouchOutside(true)
        showDescription()
    }

    private fun showDescription() {
        val name = intent.getStringExtra("NAME")
        val desc = intent.getStringExtra("DESC")
        val descAndPhotoList = intent.getParcelableArrayListExtra<Parcelable>("DESC_AND_PHOTO")
        // With a non-null root, inflate attaches the layout to ll_content and returns ll_content
        // itself, so the lookups below search inside that container.
        val dialogView = layoutInflater.inflate(R.layout.layout_dialog_show_desc_and_photo, ll_content)

        val wvContent = dialogView.findViewById<View>(R.id.wv_content) as WebView
        val content = CheckItemAttachmentRenderer.renderAttachment(this, name, desc, descAndPhotoList)
        // The HTML and these settings are applied only when rendering produced text; otherwise the
        // WebView loads nothing.
        if (!TextUtils.isEmpty(content)) {
            wvContent.loadDataWithBaseURL("", content, "text/html", "utf-8", "")
            val webSettings = wvContent.settings
            webSettings.setSupportZoom(true)
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
            // A wide viewport with overview mode zooms the page out to fit the screen width, while
            // pinch zoom stays on and the on-screen zoom buttons stay hidden.
            webSettings.useWideViewPort = true
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webSettings.loadWithOverviewMode = true
        }

        val progressBar = dialogView.findViewById<View>(R.id.pb_webview_loading) as ProgressBar
        progressBar.visibility = View.VISIBLE
        wvContent.webChromeClient = ProgressWebChromeClient(progressBar)

        val tvClose = dialogView.findViewById<View>(R.id.tv_close) as TextView
        tvClose.setOnClickListener { finish() }

        // The height adjustment applies only when ListUtil reports the attachment list as
        // non-empty.
        if (!ListUtil.isEmpty(descAndPhotoList)) {
            adjustWebViewHeight(wvContent)
        }
    }

    private fun adjustWebViewHeight(wvContent: WebView) {
        // Only on KITKAT or lower does the WebView take the full parent height; later versions
        // keep the height from the layout.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            val params = wvContent.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
