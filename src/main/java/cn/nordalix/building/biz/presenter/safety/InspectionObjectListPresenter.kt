/*
 * Loads safety inspection objects for a list view, either by keyword search or from a list of ids,
 * running service calls on the IO scheduler and delivering results on the main thread. The keyword
 * path keeps the running search in searchConfig. showCheckEmpty cancels that search's
 * CancellationSignal and clears the config, so when the keyword changes or is emptied, late
 * results of the earlier query are dropped. saveCheckItems first refreshes recent record status
 * over the network when connected. On success or failure it then falls through to showCheckList.
 */
package cn.nordalix.building.biz.presenter.safety

import android.content.Context
import android.os.CancellationSignal
import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.building.biz.service.safety.SafetyInspectionObjectService
import cn.nordalix.building.biz.service.safety.SafetyTaskService
import cn.nordalix.building.domain.biz.SearchInspectionObjectConfig
import cn.nordalix.util.common.NetworkUtil
import app.figure.SafetyHttpService
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger

class InspectionObjectListPresenter(private val context: Context, private var view: SafetyListView?) : SafetyCheckView {

    private val safetyTaskService: SafetyTaskService = ARouter.getInstance().navigation(SafetyTaskService::class.java)
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val safetyInspectionObjectService: SafetyInspectionObjectService = ARouter.getInstance().navigation(SafetyInspectionObjectService::class.java)

    /**
     * Holds the current keyword search; it is null after showCheckEmpty, which lets the next
     * keyword start a fresh query.
     */
    private var searchConfig: SearchInspectionObjectConfig? = null

    private fun getGroupId(): Long {
        // Requires a current team: the !! throws NullPointerException when getCurrentTeam returns
        // null, and the calling method stops at that point.
        val team = teamService.getCurrentTeam()!!
        return team.id
    }

    override fun showCheckItems(taskId: Long, keyWord: String, inspectionObjectIdList: List<String>) {
        // An empty keyword clears the list and starts no query. Any earlier search config is dropped.
        if (keyWord.isEmpty()) {
            showCheckEmpty()
            view?.showSafetyList(ArrayList())
            return
        }
        // Repeating the keyword of the existing config returns without a new query; e.g. "pipe"
        // twice runs one search, while "pipe" then "pipes" cancels the first and starts another.
        searchConfig?.let {
            if (it.keyWord == keyWord) {
                Logger.log("search_issue:搜索目标不变" + it.keyWord)
                return
            } else {
                showCheckEmpty()
            }
        }
        val config = SearchInspectionObjectConfig()
        config.groupId = getGroupId()
        config.taskId = taskId
        config.keyWord = keyWord
        // Each search gets its own signal, which the result callback reads through the local
        // config.
        config.cancellationSignal = CancellationSignal()
        searchConfig = config
        // Called before the query starts; showListLoading is its counterpart and runs in both the
        // success and the error callback.
        view?.hideListLoading()
        Logger.log("search_inspection_object:开始搜索$keyWord")
        Single.create<List<SafetyInspectionObject>> { it ->
            val list = safetyInspectionObjectService.searchInspectionObject(keyWord, inspectionObjectIdList.map { it.toLong() })
            it.onSuccess(list)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Checks this search's own config, not searchConfig, so results of a search
                    // cancelled by a later keyword or by showCheckEmpty are discarded.
                    if (config.cancellationSignal?.isCanceled != true) {
                        view?.showSafetyList(it)
                    }
                    view?.showListLoading()
                },
                        {
                            it.printStackTrace()
                            view?.showListLoading()
                        })
    }

    override fun showCheckList(checkList: List<String>?) {
        // A null list shows an empty list without calling the service.
        if (checkList != null) {
            Observable.create(ObservableOnSubscribe<List<SafetyInspectionObject>> { it ->
                val list = safetyInspectionObjectService.getInspectionObjectList(checkList.map { it.toLong() })
                it.onNext(list)
                it.onComplete()
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.showSafetyList(it)
                    },
                            {
                                // On failure the view is still handed an empty list.
                                view?.showSafetyList(ArrayList())
                                it.printStackTrace()
                            })
        } else {
            view?.showSafetyList(ArrayList())
        }
    }

    override fun showCheckEmpty() {
        searchConfig?.let {
            // Only an uncancelled signal is cancelled, so repeated calls do nothing more; the
            // config is cleared even when it had no signal.
            if (it.cancellationSignal != null && !(it.cancellationSignal!!.isCanceled)) {
                it.cancellationSignal!!.cancel()
            }
        }
        searchConfig = null
    }

    override fun saveCheckItems(projectId: Long, taskId: Long, checkType: Long, checkList: List<String>?) {
        // refresh recent record status while online, then load the inspection objects locally
        if (NetworkUtil.isNetworkConnected(context)) {
            // The result is stored under checkType before the list is shown; a failed request
            // still shows the list, just without the refreshed status.
            SafetyHttpService.getInstance()
                    .getRecentRecordStatus(getGroupId(), projectId, taskId, checkType, Schedulers.io())
                    .subscribe(
                            {
                                safetyTaskService.saveRecentRecordStatus(checkType, it)
                                showCheckList(checkList)
                            },
                            {
                                it.printStackTrace()
                                showCheckList(checkList)
                            }
                    )
        } else {
            showCheckList(checkList)
        }
    }
}
