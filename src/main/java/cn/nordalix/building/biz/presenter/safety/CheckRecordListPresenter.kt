/*
 * Presents a safety task's check records for one inspection object, preferring the server and
 * falling back to the local store. When online, showStatistic fetches from the server and saves
 * the check records and the exec-task summary through the routed services. It then rebuilds the
 * list from the store. On failure or when offline it runs loadStatistic, which reads the store on
 * an io thread. buildRecordList merges the saved records with placeholder rows for exec tasks that
 * still lack a record, newest first.
 */
package cn.nordalix.building.biz.presenter.safety

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord
import cn.nordalix.brirevio.db.dataobject.safety.SafetyExecTaskRecord
import cn.nordalix.building.R
import cn.nordalix.building.biz.service.safety.SafetyExecTaskRecordService
import cn.nordalix.building.biz.service.safety.SafetyRecordService
import cn.nordalix.building.biz.service.safety.SafetyTaskService
import cn.nordalix.building.domain.biz.safety.SafetyTaskRecordBO
import cn.nordalix.building.domain.response.safety.CheckRecordListResponse
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import app.figure.SafetyHttpService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger

/**
 * Every view call is null-safe, so callbacks that arrive with no view do nothing; the three
 * services are looked up through ARouter when the presenter is built.
 */
class CheckRecordListPresenter(
    // Parameters
    private val context: Context,
    private var view: SafetyCheckListView?
) : SafetyStatisticView {
    // Services
    private val recordService: SafetyRecordService =
        ARouter.getInstance().navigation(SafetyRecordService::class.java)
    private val taskService: SafetyTaskService =
        ARouter.getInstance().navigation(SafetyTaskService::class.java)
    private val execTaskRecordService: SafetyExecTaskRecordService =
        ARouter.getInstance().navigation(SafetyExecTaskRecordService::class.java)

    // The local read still on its way; a server answer drops it, as it may have read before the answer was saved.
    private var localRead: Disposable? = null

    // Public Functions
    override fun showStatistic(
        companyId: Long,
        userId: Long,
        projectId: Long,
        taskId: Long,
        inspectionObjectId: Long
    ) {
        // Called before any work starts; showCheckListLoading is then called on every path, once
        // results are shown or the request has failed.
        view?.hideCheckListLoading()
        if (NetworkUtil.isNetworkConnected(context)) {
            // Schedulers.io() is handed to the request, and observeOn then brings results back to
            // the main thread so the view can be touched.
            SafetyHttpService.getInstance()
                .getRecordListByTaskAndObject(
                    companyId,
                    userId,
                    projectId,
                    taskId,
                    inspectionObjectId,
                    Schedulers.io()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    localRead?.dispose()
                    // Saving must come first, because the list shown below is read back from the
                    // store rather than taken from the response, so it reflects what was just
                    // saved.
                    saveResponse(response, projectId, taskId, inspectionObjectId)
                    // The response's next-check window is still in seconds here;
                    // formatCheckTimeText converts it itself.
                    view?.showKeyword(
                        formatCheckTimeText(
                            response.next_check_start_time,
                            response.next_check_time
                        )
                    )
                    view?.showCheckResults(buildRecordList(projectId, taskId, inspectionObjectId))
                    view?.showCheckListLoading()
                }, { e ->
                    view?.showCheckListLoading()
                    // A failed request still shows the stored list, so the screen keeps the last
                    // saved data.
                    loadStatistic(projectId, taskId, inspectionObjectId)
                    Logger.error(e.message)
                })
        } else {
            view?.showCheckListLoading()
            loadStatistic(projectId, taskId, inspectionObjectId)
        }
    }


    override fun loadStatistic(projectId: Long, taskId: Long, inspectionObjectId: Long) {
        // Reading runs on an io thread because buildRecordList queries several services; the
        // disposable is kept so a later server answer can cancel it.
        localRead = Observable.create<ArrayList<SafetyTaskRecordBO>> { emitter ->
            emitter.onNext(buildRecordList(projectId, taskId, inspectionObjectId))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view?.showSelectedChecks(it)
        }, {
            // On a read error the keyword shows a dash and the list is replaced with an empty one.
            view?.showKeyword("-")
            view?.showSelectedChecks(ArrayList())
            it.printStackTrace()
        })
    }


    // Private Functions
    private fun saveResponse(
        response: CheckRecordListResponse,
        projectId: Long,
        taskId: Long,
        inspectionObjectId: Long
    ) {
        // 处理检查记录并保存
        val recordList = ArrayList<SafetyCheckRecord>()
        // exec_tasks may be null; then an empty list is saved and exec_task_ids below stays null.
        response.exec_tasks?.forEach {
            if (!it.records.isNullOrEmpty()) {
                // Times arrive in seconds and are converted in place, so the response objects and
                // the stored records both hold milliseconds afterwards.
                it.records.forEach { record ->
                    record.check_at = TimeUtils.secondsToMillis(record.check_at)
                    record.time_out_value = TimeUtils.secondsToMillis(record.time_out_value)
                }
                recordList.addAll(it.records)
            }
        }
        recordService.saveRecords(recordList)


        // 记录执行信息并保存
        val safetyExecTaskRecord = SafetyExecTaskRecord()
        // Only exec tasks flagged as needing to be replenished are kept; buildRecordList later
        // turns those without a check record into placeholder rows.
        val execTaskIdList = response.exec_tasks?.filter {
            it.isIs_need_to_replenish
        }?.map {
            it.id
        }?.toCollection(ArrayList())


        // Stored converted, unlike the raw response values that formatCheckTimeText receives.
        safetyExecTaskRecord.next_check_start_time = TimeUtils.secondsToMillis(response.next_check_start_time)
        safetyExecTaskRecord.next_check_time = TimeUtils.secondsToMillis(response.next_check_time)
        safetyExecTaskRecord.inspection_object_id = inspectionObjectId
        safetyExecTaskRecord.exec_task_ids = execTaskIdList
        safetyExecTaskRecord.task_id = taskId
        safetyExecTaskRecord.project_id = projectId
        execTaskRecordService.saveExecTaskRecord((safetyExecTaskRecord))
    }


    private fun buildRecordList(
        projectId: Long,
        taskId: Long,
        inspectionObjectId: Long
    ): ArrayList<SafetyTaskRecordBO> {
        val dataList = ArrayList<SafetyTaskRecordBO>()

        // Stored records already hold check_at in milliseconds, which is why it is used as-is
        // below while check_end_time still goes through secondsToMillis.
        val safetyCheckRecordList =
            recordService.getRecords(projectId, taskId, inspectionObjectId)
        safetyCheckRecordList.forEach {
            val taskRecordBO = SafetyTaskRecordBO()
            taskRecordBO.checkRecord = it
            // A record whose time_out_value is exactly 0 sorts by check_at; otherwise it sorts by
            // its check end time, or by 0 when that is missing, which puts it at the bottom of the
            // descending list.
            taskRecordBO.sortTime =
                if (it.time_out_value != null && it.time_out_value == 0L) it.check_at else if (it.check_end_time != null) TimeUtils.secondsToMillis(
                    it.check_end_time.toLong()
                ) else 0
            taskRecordBO.check_start_time = it.check_start_time ?: 0
            taskRecordBO.check_end_time = it.check_end_time ?: 0
            // Type 1 marks a row backed by a saved check record; type 2 below marks a placeholder
            // for an exec task with no record yet.
            taskRecordBO.setmItemType(1)
            dataList.add(taskRecordBO)
        }

        val safetyTask = taskService.getTask(taskId)
        // Placeholders are built only when frequency is not 1; a null task also enters here but
        // adds nothing, since the inner test requires safetyTask to be non-null.
        if (safetyTask == null || safetyTask.frequency != 1) {
            // task为空或frequency不为1时 就去获取exec_task_list
            val lastExecTaskRecord =
                execTaskRecordService.getExecTaskRecord(
                    projectId,
                    taskId,
                    inspectionObjectId
                )
            if (lastExecTaskRecord != null) {
                // 遍历exec_task_list
                lastExecTaskRecord.exec_task_ids?.forEach { execTaskId ->
                    // 判断exec_task_list中的子任务id在检查结果表中是否有对应的检查结果 如果没有 之后用子任务id在task中找到对应的子任务完成taskRecordBO的填充
                    if (!safetyCheckRecordList.any {
                            // An id that any stored record already names is skipped, so a task
                            // never shows both as a record row and as a placeholder.
                            it.exec_task_id == execTaskId
                        } && safetyTask != null) {
                        // Ids not found in the task's own exec_tasks are dropped without a row.
                        safetyTask.exec_tasks?.find {
                            it.id == execTaskId
                        }?.also {
                            val execTaskRecordBO = SafetyTaskRecordBO()
                            execTaskRecordBO.check_start_time = it.check_start_time
                            execTaskRecordBO.check_end_time = it.check_end_time
                            execTaskRecordBO.exec_task_id = it.id
                            execTaskRecordBO.sortTime = TimeUtils.secondsToMillis(it.check_end_time)
                            execTaskRecordBO.setmItemType(2)
                            dataList.add(execTaskRecordBO)
                        }
                    }
                }
            }
        }
        // sortedWith is stable, so rows with equal sortTime keep insertion order, with record rows
        // before placeholders; sortTime values 200, 0 and 300 come out as 300, 200, 0.
        return ArrayList(dataList.sortedWith(SortTimeComparator()))
    }


    private fun formatCheckTimeText(check_start_time: Long, check_end_time: Long): String {
        // If either time is 0, the finish text is returned instead of a range.
        return if (check_start_time != 0L && check_end_time != 0L) {
            val startTimestamp = TimeUtils.formatDateWithPattern(
                TimeUtils.secondsToMillis(check_start_time),
                "MM/dd"
            )
            val endTimestamp = TimeUtils.formatDateWithPattern(
                TimeUtils.secondsToMillis(check_end_time),
                "MM/dd HH:mm"
            )
            // The two dates fill the check-time string, and that result fills the next-check
            // string, so "03/04" and "03/06 18:00" end up as one range inside the outer text.
            val result = String.format(
                context.resources.getString(R.string.building_safety_check_time),
                startTimestamp,
                endTimestamp
            )
            String.format(context.resources.getString(R.string.building_safety_next_check_time), result)
        } else {
            context.resources.getString(R.string.building_safety_check_finish)
        }
    }
}
