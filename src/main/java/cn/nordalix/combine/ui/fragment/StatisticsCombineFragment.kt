/*
 * Loads the statistics H5 page in the web view of BaseStatisticsFragment and passes page events on
 * to the host. initView casts the context to StatisticsFragmentCallback and installs a
 * StatisticsCallback. That callback forwards token expiry and back events to the host, finishes
 * the host on close and sends errors to handleH5Error. initView then builds the entrance URL from
 * the sync base URL, the login token and the group, team and project ids in the arguments. An
 * errno of 401 shows a dialog whose positive button leads to the login screen.
 */
package cn.nordalix.combine.ui.fragment

import cn.nordalix.bizbase.CommonConstants
import cn.nordalix.bizbase.entity.js.ErrorEvent
import cn.nordalix.bizbase.entity.js.JsCallNativeMessage
import cn.nordalix.bizbase.login.LoginInfo
import cn.nordalix.brirevio.sync.api.SyncApi
import app.exception.BizExceptions
import logging.Logger
import cn.nordalix.widget.fragment.BaseStatisticsFragment

class StatisticsCombineFragment: BaseStatisticsFragment() {

  private lateinit var mFragmentCallback: StatisticsFragmentCallback

  companion object {
    private val CLASS_TAG = StatisticsCombineFragment::class.java.name

    private const val H5_ENTRANCE_URL_FORMAT = "/stat_h5/entrance.html?token=%1\$s"

    fun getTag() : String {
      return CLASS_TAG
    }
  }

  override fun initView() {
    super.initView()
    // The hosting context must implement StatisticsFragmentCallback, or this cast throws.
    mFragmentCallback = context as StatisticsFragmentCallback
    setStatisticsCallback(object : BaseStatisticsFragment.StatisticsCallback {
      override fun onJsCallNative(jsCallNativeMessage: JsCallNativeMessage) {

      }

      override fun onError(errorEvent: ErrorEvent) {
        handleH5Error(errorEvent)
      }

      override fun onReceiveJsonData(jsonData: String) {

      }

      override fun onClose() {
        hostActivity.finish()
      }

      override fun onTokenExpired() {
        mFragmentCallback.onTokenExpired()
      }

      override fun onPageBack() {
        mFragmentCallback.onPageBack()

      }

    })

    val groupId = arguments?.getLong("GROUP_ID")
    val teamId = arguments?.getLong("TEAM_ID")
    val projectId = arguments?.getLong("PROJECT_ID")

    // The most specific non-default id wins: a project id gives proj, otherwise a team id gives
    // company, otherwise group. Example: team 5 with project 9 gives proj, and the project, team
    // and group ids are all appended.
    var pageLevel = "group"
    if (teamId != null && teamId != CommonConstants.DEFAULT_LONG_ID) pageLevel = "company"
    if (projectId != null && projectId != CommonConstants.DEFAULT_LONG_ID) pageLevel = "proj"

    val statisticsUrlBuilder = StringBuilder()
    statisticsUrlBuilder.append(SyncApi.getBaseUrl())
    // The token fills the single placeholder in the entrance path, and the later parameters are
    // appended after it with ampersands.
    val entranceUrlPath = String.format(H5_ENTRANCE_URL_FORMAT, LoginInfo.getInstance().token)
    statisticsUrlBuilder.append(entranceUrlPath)

    when (pageLevel) {
      "group" -> statisticsUrlBuilder.append("&group_id=").append(groupId)
      "company" -> statisticsUrlBuilder.append("&team_id=").append(teamId).append("&group_id=").append(groupId)
      "proj" -> statisticsUrlBuilder.append("&project_id=").append(projectId).append("&team_id=").append(teamId).append("&group_id=").append(groupId)
    }

    statisticsUrlBuilder.append("&page_level=").append(pageLevel)
    getWebView().loadUrl(statisticsUrlBuilder.toString())
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  interface StatisticsFragmentCallback {
    fun onTokenExpired()
    fun onPageBack()
  }

  private fun handleH5Error(errorInfo: ErrorEvent) {
    when (errorInfo.errno) {
      // Only 401 is handled: it shows the default exception dialog for code E209 with
      // LoginRedirectDialogListener. Any other errno is only logged.
      401 -> {
        val exception = Exception("")
        val bizException = BizExceptions.createException("E209", exception)
        BizExceptions.showDialogDefault(hostActivity, bizException, LoginRedirectDialogListener())
      }
      else -> {
        Logger.log("H5统计错误未处理")
      }
    }
  }

}
