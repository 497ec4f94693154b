/*
 * Routes messages that page script sends through the JsBridge to one registered
 * JsCallNativeListener, choosing the listener method by the message's action string.
 * handleJsMessage is called by the base fragment with each message and its CallBackFunction. It
 * either replies itself through the inherited sendDefaultResponse or hands the callback to the
 * listener to reply later. Until setCallNativeListener has been called, every message gets the
 * failure text and no listener method runs.
 */
package cn.nordalix.widget.fragment

import cn.nordalix.bizbase.entity.js.ErrorEvent
import cn.nordalix.bizbase.entity.js.JsCallNativeMessage
import cn.nordalix.bizbase.util.JsCallNativeHelper
import logging.Logger
import com.github.lzyzsd.jsbridge.CallBackFunction

/**
 * 处理 JS 调用 native 消息的 WebView 页面
 */
open class JsBridgeWebViewFragment : BaseJsBridgeWebViewFragment() {

    /**
     * The single receiver for all actions; null until setCallNativeListener is called, and
     * handleJsMessage reads it on each message.
     */
    private var callNativeListener: JsCallNativeListener? = null

    override fun initData() {

    }

    /**
     * Replaces any earlier listener, so only the last one set receives later messages.
     */
    fun setCallNativeListener(jsCallNativeListener: JsCallNativeListener) {
        this.callNativeListener = jsCallNativeListener
    }

    override fun handleJsMessage(message: JsCallNativeMessage, callBackFunction: CallBackFunction) {
        Logger.debug("action = ${message.action}")
        Logger.debug("data = ${message.data}")
        // Without a listener the script still gets an answer, the failure string below, and the
        // action is not dispatched.
        if (callNativeListener == null) {
            callBackFunction.onCallBack("call native failed, no handler")
            return
        }

        // True means this method sends the default response afterwards; false means the listener
        // received callBackFunction and is left to reply.
        val shouldSendCallback =
                when (message.action) {
                    "onOpenPage" -> {
                        callNativeListener?.onOpenPage(message.data)
                        true
                    }
                    "shareFile" -> {
                        callNativeListener?.onShareFile(message.data)
                        true
                    }
                    "filpScreen" -> {
                        callNativeListener?.onFilpScreen(message.data)
                        true
                    }
                    "pay" -> {
                        callNativeListener?.onPay(message.data)
                        true
                    }
                    "sharePage" -> {
                        callNativeListener?.onSharePage(message.data)
                        true
                    }
                    "taskStatusChange" -> {
                        callNativeListener?.onTaskStatusChange(message.data)
                        true
                    }
                    "reuploadPic" -> {
                        // 由监听器通过 callBackFunction 自行回复，没有监听器时回复默认结果
                        callNativeListener?.let {
                            it.onReuploadPic(message.data, callBackFunction)
                            false
                        } ?: true
                    }
                    "queryPicInfo" -> {
                        callNativeListener?.let {
                            it.onQueryPicInfo(message.data, callBackFunction)
                            false
                        } ?: true
                    }
                    "queryPicState" -> {
                        callNativeListener?.let {
                            it.onQueryPicState(message.data, callBackFunction)
                            false
                        } ?: true
                    }
                    "arouseCamera" -> {
                        callNativeListener?.let {
                            it.onArouseCamera(message.data, callBackFunction)
                            false
                        } ?: true
                    }
                    "arouseSpeech" -> {
                        // Always yields false, so the reply to the script depends entirely on
                        // onArouseSpeech calling callBackFunction.
                        callNativeListener?.onArouseSpeech(message.data, callBackFunction)
                        false
                    }
                    "screenshot" -> {
                        callNativeListener?.onScreenshot(message.data)
                        true
                    }
                    "savePhotos" -> {
                        callNativeListener?.onSavePhotos(message.data)
                        true
                    }
                    "showNavigationBar" -> {
                        callNativeListener?.onShowNavigationBar()
                        true
                    }
                    "hideNavigationBar" -> {
                        callNativeListener?.onHideNavigationBar()
                        true
                    }
                    "showBottomTabBar" -> {
                        callNativeListener?.onShowBottomTabBar()
                        true
                    }
                    "hideBottomTabBar" -> {
                        callNativeListener?.onHideBottomTabBar()
                        true
                    }
                    "closeActivity" -> {
                        callNativeListener?.onCloseActivity()
                        true
                    }
                    "gotoIssueList" -> {
                        callNativeListener?.onGotoIssueList(message.data)
                        true
                    }
                    "HQMStatPersonalIssue" -> {
                        callNativeListener?.onPersonalIssueStat(message.data)
                        true
                    }
                    "HouseqmIssueList" -> {
                        callNativeListener?.onHouseIssueList(message.data)
                        true
                    }
                    "errorEvent" -> {
                        // The raw JSON is parsed into an ErrorEvent by JsCallNativeHelper before
                        // the listener sees it, so this is the one action whose payload does not
                        // arrive as a string.
                        callNativeListener?.onErrorEvent(JsCallNativeHelper.parseErrorEvent(message.data))
                        true
                    }
                    "sendData" -> {
                        callNativeListener?.onSendData(message.data)
                        true
                    }
                    else -> {
                        true
                    }
                }

        if (shouldSendCallback) {
            sendDefaultResponse(callBackFunction)
        }
    }

    /**
     * Every method is a no-op by default, so a subclass overrides only the actions it handles; the
     * rest still get the default response from handleJsMessage with nothing done natively.
     */
    open class JsCallNativeListener {
        open fun onOpenPage(jsonData: String) {}
        open fun onShareFile(jsonData: String) {}
        open fun onFilpScreen(jsonData: String) {}
        open fun onPay(jsonData: String) {}
        open fun onTaskStatusChange(jsonData: String) {}
        /**
         * The callback-taking methods, from here through onArouseSpeech, must call
         * callBackFunction themselves, because handleJsMessage sends no reply for these actions;
         * the empty default leaves the script without an answer.
         */
        open fun onReuploadPic(jsonData: String, callBackFunction: CallBackFunction) {}
        open fun onQueryPicInfo(jsonData: String, callBackFunction: CallBackFunction) {}
        open fun onQueryPicState(jsonData: String, callBackFunction: CallBackFunction) {}
        open fun onArouseCamera(jsonData: String, callBackFunction: CallBackFunction) {}
        open fun onArouseSpeech(jsonData: String, callBackFunction: CallBackFunction) {}
        open fun onSharePage(jsonData: String) {}
        open fun onScreenshot(jsonData: String) {}
        open fun onShowNavigationBar() {}
        open fun onHideNavigationBar() {}
        open fun onShowBottomTabBar() {}
        open fun onHideBottomTabBar() {}
        open fun onCloseActivity() {}
        open fun onSavePhotos(jsonData: String) {}
        open fun onGotoIssueList(jsonData: String) {}
        open fun onPersonalIssueStat(jsonData: String) {}
        open fun onHouseIssueList(jsonData: String) {}
        open fun onErrorEvent(errorEvent: ErrorEvent) {}
        open fun onSendData(jsonData: String) {}

    }

}
