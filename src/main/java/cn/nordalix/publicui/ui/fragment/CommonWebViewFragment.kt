package cn.nordalix.publicui.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.base2.DefaultValues
import cn.nordalix.publicui.vm.JsBridgeViewModel
import cn.nordalix.widget.fragment.JsBridgeWebViewFragment
import com.github.lzyzsd.jsbridge.CallBackFunction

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

    /**
     * Takes photos, recognizes speech and uploads photos for the page.
     */
    private val jsBridgeViewModel: JsBridgeViewModel by lazy {
        ViewModelProvider(this).get(JsBridgeViewModel::class.java)
    }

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

            override fun onShowNavigationBar() {
                statisticsCallback?.onSettingsOpened()
            }

            override fun onHideNavigationBar() {
                statisticsCallback?.onShareRequested()
            }

            override fun onShowBottomTabBar() {
                statisticsCallback?.onStatisticsClosed()
            }

            override fun onHideBottomTabBar() {
                statisticsCallback?.onStatisticsRefresh()
            }

            override fun onArouseCamera(jsonData: String, callBackFunction: CallBackFunction) {
                val projectId = statisticsCallback?.getProjectId() ?: DefaultValues.LONG_INVALID_NUMBER
                jsBridgeViewModel.arousePhotoCamera(requireActivity(), jsonData, projectId, callBackFunction)
            }

            override fun onArouseSpeech(jsonData: String, callBackFunction: CallBackFunction) {
                jsBridgeViewModel.arouseSpeech(requireActivity(), jsonData, callBackFunction)
            }

            override fun onQueryPicInfo(jsonData: String, callBackFunction: CallBackFunction) {
                jsBridgeViewModel.getUploadInfos(jsonData, callBackFunction)
            }

            override fun onQueryPicState(jsonData: String, callBackFunction: CallBackFunction) {
                jsBridgeViewModel.getUploadStates(jsonData, callBackFunction)
            }

            override fun onReuploadPic(jsonData: String, callBackFunction: CallBackFunction) {
                jsBridgeViewModel.uploadPhoto(requireContext(), jsonData, callBackFunction)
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
     * A URL with the placeholder %1$s (or %s) gets the host's organisation ids in its place, as
     * "&group_id=G&team_id=T&project_id=P" with only the valid ids; without a statistics host the
     * placeholder is dropped.
     */
    private fun fillOrganizationParams(url: String): String {
        if (!url.contains(PLACEHOLDER) && !url.contains(SHORT_PLACEHOLDER)) {
            return url
        }
        val params = StringBuilder()
        statisticsCallback?.let { callback ->
            if (callback.getGroupId() > 0) params.append("&group_id=").append(callback.getGroupId())
            if (callback.getTeamId() > 0) params.append("&team_id=").append(callback.getTeamId())
            if (callback.getProjectId() > 0) params.append("&project_id=").append(callback.getProjectId())
        }
        return url.replace(PLACEHOLDER, params.toString()).replace(SHORT_PLACEHOLDER, params.toString())
    }

    /**
     * The camera (request 102) and the speech recorder (request 134) opened for the page answer
     * here; the results go back to the page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            102 -> jsBridgeViewModel.onTakePhotoResult(requireContext(), resultCode, data)
            134 -> if (resultCode == android.app.Activity.RESULT_OK) {
                jsBridgeViewModel.onSpeechResult(data?.getStringExtra("audio_text") ?: "")
            }
        }
    }

    /**
     * Result handed back by the host screen when the page is left.
     */
    fun buildResultIntent(): Intent = Intent()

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

        /** The page asked for the navigation bar again. */
        fun onSettingsOpened() {}

        /** The page asked to hide the navigation bar. */
        fun onShareRequested() {}

        /** The page asked to hide the bottom tab bar. */
        fun onStatisticsRefresh() {}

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
        private const val SHORT_PLACEHOLDER = "%s"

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
