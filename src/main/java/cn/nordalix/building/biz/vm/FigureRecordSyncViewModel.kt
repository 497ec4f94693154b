/*
 * Builds sync plans for figure records and pages record lists together from the local store and
 * the server. Paging state lives in currentPage and totalPage: pullRecordList reads both,
 * pullRecordListOnline overwrites totalPage from each successful response, and currentPage
 * advances only after a pull whose online request did not fail. Work runs on an io thread that
 * blocks on CountDownLatch objects until the network callbacks, delivered on the main thread,
 * count them down. A call on page 1 also refreshes local data before the online page is fetched,
 * so callers should reset currentPage to 1 to start over.
 */
package cn.nordalix.building.biz.vm

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.building.biz.service.figureprogress.FigureRecordService
import cn.nordalix.building.domain.condition.RecordFilterCondition
import app.figure.FigureRecordService2
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import app.setting.SettingManager

class FigureRecordSyncViewModel(application: Application) : AndroidViewModel(application) {
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java) as TeamService
    private val projectService = ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService
    private val figureRecordService = ARouter.getInstance().navigation(FigureRecordService::class.java) as FigureRecordService
    /**
     * Next page to request; value 1 also triggers the local refresh branch in pullRecordList.
     */
    var currentPage = 1
    /**
     * Starts at 1 so the first pull always requests page 1; later replaced by the server's
     * total_page.
     */
    var totalPage = 1

    /**
     * The combine-app branch adds MODULE_APP_NAME only when the user's current module name is
     * non-empty, otherwise the key is absent; outside the combine app a fixed name is used. The
     * bundle goes to createFigureCommonPlan.
     */
    fun buildSyncPlan(context: Context, projectId: Long): SyncPlan {
        val categoryClasses = ArrayList<Int>().apply { add(34) }
        return Bundle().apply {
            putLong("GROUP_ID", getGroupId())
            putLong("PROJECT_ID", projectId)
            putLong("TEAM_ID", getTeamIdOfProject(projectId))
            putIntegerArrayList("CATEGORY_CLSES", categoryClasses)
            if (CombineAppHelper.isInCombineApp(context)) {
                if (!TextUtils.isEmpty(SettingManager.getInstance().getUserCurrModuleAppName())) {
                    putString("MODULE_APP_NAME",SettingManager.getInstance().getUserCurrModuleAppName())
                }
            } else {
                putString("MODULE_APP_NAME", "visual_progress")
            }
        }.let { bundle -> SyncPlanFactory.createFigureCommonPlan(projectId, bundle) }
    }

    /**
     * Builds the same bundle as buildSyncPlan and differs only in calling createFigureRecordPlan,
     * so key changes must be made in both methods.
     */
    fun buildSyncPlanFull(context: Context, projectId: Long): SyncPlan {
        val categoryClasses = ArrayList<Int>().apply { add(34) }
        return Bundle().apply {
            putLong("GROUP_ID", getGroupId())
            putLong("PROJECT_ID", projectId)
            putLong("TEAM_ID", getTeamIdOfProject(projectId))
            putIntegerArrayList("CATEGORY_CLSES", categoryClasses)
            if (CombineAppHelper.isInCombineApp(context)) {
                if (!TextUtils.isEmpty(SettingManager.getInstance().getUserCurrModuleAppName())) {
                    putString("MODULE_APP_NAME",SettingManager.getInstance().getUserCurrModuleAppName())
                }
            } else {
                putString("MODULE_APP_NAME", "visual_progress")
            }
        }.let { bundle -> SyncPlanFactory.createFigureRecordPlan(projectId, bundle) }
    }

    /**
     * Throws NullPointerException when there is no current team.
     */
    fun getGroupId(): Long {
        return teamService.getCurrentTeam()!!.id
    }


    fun queryLocalRecords(projectId: Long, name: String?, recordCondition: RecordFilterCondition): List<FigureRecord> {
        return figureRecordService.listFilteredRecords(projectId, name, recordCondition)
    }

    /**
     * Page 1 yields the local records followed by the first online page, and later pages yield
     * only that page's online records. Trace: with totalPage 3, calls return page 1, 2 and 3 while
     * currentPage goes 1→2→3→4; a fourth call skips the network and passes an empty list.
     */
    fun pullRecordList(teamId: Long, projectId: Long, name: String?, recordCondition: RecordFilterCondition, callBack: (List<FigureRecord>) -> Unit) {
        val recordList = ArrayList<FigureRecord>()
        // Set to true before the request and cleared only in the success callback, so after an
        // error currentPage stays put and the same page is retried on the next call.
        var onlineFailed = false

        Completable.create { emitter ->
            // On the first page, local records are reset and server-side deletions applied before paging online
            if (currentPage == 1) {
                figureRecordService.deleteRecord(projectId)
                var countDownDeleted = CountDownLatch(1)
                // Waiting here means listRecords below runs only after the deleted-record response
                // has been handled, whether it succeeded or failed.
                getDeletedRecordList(teamId, projectId, countDownDeleted)
                countDownDeleted.await()

                val localRecords = figureRecordService.listRecords(projectId)
                if (!localRecords.isNullOrEmpty()) {
                    recordList.addAll(localRecords)
                }
            }

            // Once currentPage is past the last known totalPage, no request is made.
            if (currentPage <= totalPage) {
                val countDown = CountDownLatch(1)
                onlineFailed = true
                pullRecordListOnline(teamId, projectId, name, recordCondition, currentPage, countDown) {
                    onlineFailed = false
                    if (!it.isNullOrEmpty()) {
                        recordList.addAll(it)
                    }
                }
                // Blocks the io thread until pullRecordListOnline counts down; both its success
                // and error paths do so, otherwise this would never return.
                countDown.await()
            }

            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs on the main thread after all blocking waits have finished.
                    callBack(recordList)
                    if (!onlineFailed) {
                        currentPage++
                    }
                }
    }


    /**
     * The success path stores total_page, passes the records to deleteRecords, hands them to
     * callBack and only then counts down. The error path only counts down, so callBack never runs
     * and the caller's failure flag remains set.
     */
    private fun pullRecordListOnline(teamId: Long, projectId: Long, name: String?, condition: RecordFilterCondition, page: Int,countDown:CountDownLatch,callBack: (List<FigureRecord>) -> Unit) {
        FigureRecordService2.getInstance()
                .getRecordList(getGroupId(), teamId, projectId,name,condition.start_time,condition.end_time,condition.category_key,condition.check_item_key,condition.area_id,condition.checker_ids,condition.check_status,10,page,1,0, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    totalPage = response.total_page
                    figureRecordService.deleteRecords(response.records)
                    callBack(response.records)
                    countDown.countDown()
                }, { t ->
                    countDown.countDown()
                    t.printStackTrace()
                })
    }

    /**
     * Fetches invalid record UUIDs and passes them to saveRecords; the latch is released on
     * success and on error alike.
     */
    private fun getDeletedRecordList(teamId: Long, projectId: Long, countDown: CountDownLatch) {
        FigureRecordService2.getInstance()
                .getInvalidRecordUuids(getGroupId(), teamId, projectId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ figureRecordService.saveRecords(it!!);countDown.countDown() }, { it.printStackTrace();countDown.countDown() })
    }

    /**
     * Throws NullPointerException if the project is not found.
     */
    private fun getTeamIdOfProject(projectId: Long): Long {
        return projectService.getProject(projectId)!!.team_id
    }
}
