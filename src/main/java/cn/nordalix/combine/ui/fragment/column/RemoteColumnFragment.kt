package cn.nordalix.combine.ui.fragment.column

import android.os.Bundle

import cn.nordalix.bizbase.entity.js.JsCallNativeMessage
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment

import com.github.lzyzsd.jsbridge.CallBackFunction

/**
 * 远程动态栏目碎片
 */
class RemoteColumnFragment : BaseJsBridgeWebViewFragment() {

    /**
     * Every JS call is answered through sendDefaultResponse without reading the message, so the page
     * never waits on a missing callback.
     */
    override fun handleJsMessage(message: JsCallNativeMessage, function: CallBackFunction) {
        sendDefaultResponse(function)
    }

    override fun initData() {
        // Throws if arguments were never set, so create it through newInstance; a missing URL key
        // only skips loading.
        val url = arguments!!.getString("ARG_URL_KEY")
        url?.let {
            this.getWebView().loadUrl(it)
        }
    }

    companion object {
        fun newInstance(url: String): RemoteColumnFragment {
            val args = Bundle()
            // This key must match the one read in initData.
            args.putString("ARG_URL_KEY", url)
            val fragment = RemoteColumnFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
