/*
 * Shows the given ProgressBar while a WebView page loads and hides it when progress reaches 100.
 */
package cn.nordalix.publicui.ui.activity

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

class ProgressWebChromeClient(private val bar: ProgressBar): WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (newProgress == 100) {
            bar.visibility = android.view.View.GONE
        } else {
            // A new load after completion makes the bar visible again, and a bar that is already
            // visible is left as is.
            if (android.view.View.GONE == bar.visibility) {
                bar.visibility = android.view.View.VISIBLE
            }
        }
        super.onProgressChanged(view, newProgress)
    }
}
