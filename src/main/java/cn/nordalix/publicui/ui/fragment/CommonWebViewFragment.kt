package cn.nordalix.publicui.ui.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import app.base2.DefaultValues
import cn.nordalix.widget.fragment.JsBridgeWebViewFragment

/**
 * Web page shown inside a screen of the app (statistics pages, boards, poster pages). The URL comes
 * from create(); the host activity may implement StatisticsFragmentCallback to receive the page's
 * close request and to hand over the group, team and project the page is about.
 */
class CommonWebViewFragment : JsBridgeWebViewFragment() {

    /**
     * Host activity seen as a statistics host; null when the host does not implement it.
     */
    private var statisticsCallback: StatisticsFragmentCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        statisticsCallback = context as? StatisticsFragmentCallback
    }

    override fun onDetach() {
        super.onDetach()
        statisticsCallback = null
    }

    override fun initData() {
        setCallNativeListener(object : JsCallNativeListener() {
            override fun onCloseActivity() {
                val callback = statisticsCallback
                if (callback != null) {
                    callback.onStatisticsClosed()
                } else {
                    activity?.finish()
                }
            }

            override fun onSendData(jsonData: String) {
                val host = activity
                if (host is WebDataListener) {
                    host.sendData(jsonData)
                }
                if (host is WebDataListenerV2) {
                    host.onPageDataUpdated(jsonData)
                }
            }
        })
        val rawUrl = arguments?.getString(ARG_URL) ?: return
        val url = fillOrganizationParams(rawUrl)
        val postData = arguments?.getByteArray(ARG_POST_DATA)
        if (postData != null) {
            postUrl(url, postData)
        } else {
            loadUrl(url)
        }
    }

    /**
     * A URL with the placeholder %1$s gets the host's organisation ids in its place, as
     * "&group_id=G&team_id=T&project_id=P" with only the valid ids; without a statistics host the
     * placeholder is dropped.
     */
    private fun fillOrganizationParams(url: String): String {
        if (!url.contains(PLACEHOLDER)) {
            return url
        }
        val params = StringBuilder()
        statisticsCallback?.let { callback ->
            if (callback.getGroupId() > 0) params.append("&group_id=").append(callback.getGroupId())
            if (callback.getTeamId() > 0) params.append("&team_id=").append(callback.getTeamId())
            if (callback.getProjectId() > 0) params.append("&project_id=").append(callback.getProjectId())
        }
        return url.replace(PLACEHOLDER, params.toString())
    }

    /**
     * Puts the host screen back to portrait after a page turned it.
     */
    fun restorePortraitOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Host of a statistics page.
     */
    interface StatisticsFragmentCallback {
        /** The page asked to close. */
        fun onStatisticsClosed()

        /** The page opened its settings. */
        fun onSettingsOpened()

        fun getGroupId(): Long = DefaultValues.LONG_INVALID_NUMBER

        fun getTeamId(): Long = DefaultValues.LONG_INVALID_NUMBER

        fun getProjectId(): Long = DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * Host that takes data the page sends.
     */
    interface WebDataListener {
        fun onPageDataReceived(jsonData: String) {}

        fun sendData(jsonData: String) {}
    }

    interface WebDataListenerV2 {
        fun onPageDataReceived(jsonData: String) {}

        fun onPageDataUpdated(jsonData: String) {}
    }

    companion object {
        const val TAG = "CommonWebViewFragment"

        private const val ARG_URL = "COMMON_URL"
        private const val ARG_POST_DATA = "POST_DATA_BYTE_ARRAY"
        private const val PLACEHOLDER = "%1\$s"

        @JvmStatic
        val className: String = CommonWebViewFragment::class.java.name

        val tag: String get() = TAG

        @JvmStatic
        fun tag(): String = TAG

        @JvmStatic
        fun getFragmentTag(): String = TAG

        @JvmStatic
        @JvmOverloads
        fun create(url: String, postData: ByteArray? = null): CommonWebViewFragment {
            val fragment = CommonWebViewFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_URL, url)
                if (postData != null) {
                    putByteArray(ARG_POST_DATA, postData)
                }
            }
            return fragment
        }
    }
}
