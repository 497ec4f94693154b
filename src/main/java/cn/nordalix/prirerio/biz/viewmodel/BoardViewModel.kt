/*
 * Supplies a board screen with a remaining task stock count, and with actions to copy a phone
 * number, sync module data and open a recharge web page. loadLeaveNumber fetches stock detail when
 * the network is connected, saves it through stockService and publishes its surplus to
 * leaveNumber, which observers reach through getLeaveNumber. If the request fails, or there is no
 * network, it publishes the surplus of the locally saved stock instead, and a failure also shows
 * an error dialog.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskStock
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.prirerio.biz.helper.ModuleHelper
import cn.nordalix.prirerio.biz.service.StockService
import cn.nordalix.prirerio.sync.api.PrireRioHttpService
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.PhoneCallHelper
import cn.nordalix.widget.fragment.BaseFragment
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter

class BoardViewModel(application: Application) : AndroidViewModel(application) {

    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val stockService = ARouter.getInstance().navigation(StockService::class.java)
    private val liveData =  MutableLiveData<Int?>()
    /**
     * Starts as null, so observers see no count until loadLeaveNumber publishes one, and it can
     * hold null again when no stock has been saved.
     */
    private val leaveNumber = MutableLiveData<Int?>(null)

    private fun getTeamName(): String {
        val team = teamService.getCurrentTeam()
        return team?.team_name ?: ""
    }

    /**
     * Returns null when stockService holds no stock, so the fallback paths publish null rather
     * than zero.
     */
    private fun getCachedSurplus(): Int? {
        val stock = stockService.taskStock
        return stock?.surplus
    }

    /**
     * Casts the context to Activity, so callers must pass an Activity context, and both dialog
     * buttons only dismiss it.
     */
    private fun showErrorDialog(context: Context, e: BizException) {
        BizExceptions.showExceptionDialog(context as Activity, e, true, false, DismissDialogListener())
    }

    fun copyPhone(context: Context?, phoneStr: String) {
        if (context == null) return
        PhoneCallHelper.copyText(context, phoneStr)
    }

    fun getLeaveNumber(): MutableLiveData<Int?> {
        return leaveNumber
    }

    fun loadLeaveNumber(fragment: BaseFragment) {
        if (NetworkUtil.isNetworkConnected(fragment.context)) {
            // The request is bound to the fragment lifecycle and observed on the main thread, so
            // the LiveData setters below run on the main thread.
            PrireRioHttpService.getService().getStockDetail(Schedulers.io())
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val stock = OwnerTaskStock()
                    stock.available = response.available
                    stock.surplus = response.surplus
                    stock.used = response.used
                    // Saving before publishing lets a later failed or offline load read this same
                    // surplus back through getCachedSurplus.
                    stockService.saveTaskStock(stock)
                    leaveNumber.value = response.surplus
                }, { throwable ->
                    throwable.printStackTrace()
                    // After showing the wrapped error, the count still updates from the cached
                    // surplus.
                    val exception = BizExceptions.wrapException(throwable, "Owner18")
                    showErrorDialog(fragment.requireContext(), exception)
                    leaveNumber.value = getCachedSurplus()
                })
        } else {
            // Offline: fall back to the locally stored stock
            leaveNumber.value = getCachedSurplus()
        }
    }

    fun openModule() {
        ModuleHelper.syncPrireRioData()
    }

    fun openRechargePage(context: Context?) {
        if (context == null) return
        val serverHost = UserSession.getInstance().serverHost
        val pagePath =
            "/public/app3/owner_inspection/recharge.html?token=%1s&group_name=%2s#/recharge"
        val token = UserSession.getInstance().token
        val groupName = Uri.encode(getTeamName())
        // The token fills %1s and the URL-encoded team name fills %2s; for example, "abc" and
        // "T 1" give "...?token=abc&group_name=T%201#/recharge".
        val formattedPath = pagePath.format(token, groupName)
        // The server host is prefixed to the formatted path, and the result goes to the web view
        // route under COMMON_URL, with progress shown.
        val url = serverHost + formattedPath
        val bundle = Bundle()
        bundle.putString("COMMON_URL", url)
        bundle.putBoolean("SHOW_PROGRESS", true)
        ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
            .with(bundle)
            .navigation(context)
    }

}
