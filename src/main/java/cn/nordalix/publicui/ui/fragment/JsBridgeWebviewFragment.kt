/*
 * Web view fragment that answers JavaScript messages with a default reply and reports loaded URLs
 * to its hosting context.
 */
package cn.nordalix.publicui.ui.fragment

import android.webkit.WebView

import cn.nordalix.bizbase.entity.js.JsCallNativeMessage
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment

import com.github.lzyzsd.jsbridge.CallBackFunction

/**
 * 与js通讯的webview, 相较于BaseJsBridgeWebViewFragment，加了回调接口
 */
class JsBridgeWebviewFragment : BaseJsBridgeWebViewFragment() {
    private var callback: FragmentCallback? = null

    /**
     * Every message from JavaScript gets the default response, whatever its content.
     */
    override fun handleJsMessage(jsCallNativeMessage: JsCallNativeMessage, callBackFunctionNormal: CallBackFunction) {
        sendDefaultResponse(callBackFunctionNormal)
    }

    override fun initData() {
        // The hosting context must implement FragmentCallback, or this cast throws.
        callback = context as FragmentCallback
    }

    /**
     * Forwards a loaded URL to the host; nothing happens when the URL is null or the fragment has
     * no context.
     */
    fun onUrlLoaded(view: WebView?, url: String?) {
        val context = context
        if (url != null && context != null) {
            (context as FragmentCallback).onReceiveUrl(url)
        }
    }

    interface FragmentCallback {
        fun onReceiveUrl(url: String)
    }
}
