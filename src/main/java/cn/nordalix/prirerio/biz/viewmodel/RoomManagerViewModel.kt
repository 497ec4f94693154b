/*
 * Loads a task's area class ids together with their AreaClassInfo list on the io thread, and posts
 * them to two LiveData fields while loadingState is true. It also saves the user's area class
 * selection and order for a task as AreaClassModify records. When same-order is enabled, it copies
 * the same records as defaults keyed by the task's root area class id. Both entry points do
 * nothing when the TaskInfoBo is null.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.nordalix.brirevio.db.dataobject.common.AreaClassModify
import cn.nordalix.brirevio.db.dataobject.common.AreaClassModifyDefault
import cn.nordalix.brirevio.service.base.area.AreaClassModifyDefaultService
import cn.nordalix.brirevio.service.base.area.AreaClassModifyService
import cn.nordalix.prirerio.biz.helper.AreaClassHelper
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.util.common.ListUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import app.base3.BaseActivity

class RoomManagerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Starts false, becomes true when a load begins and is cleared by doFinally.
     */
    val loadingState = MutableLiveData(false)
    /**
     * Holds pair.second from AreaClassHelper, the ordered info list shown for selection.
     */
    val selectedAreaClasses = MutableLiveData<List<AreaClassInfo>>()
    /**
     * Holds pair.first from AreaClassHelper, the area class ids.
     */
    val areaClasses = MutableLiveData<List<Long>>()
    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val areaClassModifyService: AreaClassModifyService =
        ARouter.getInstance().navigation(AreaClassModifyService::class.java)
    private val areaClassModifyDefaultService: AreaClassModifyDefaultService =
        ARouter.getInstance().navigation(AreaClassModifyDefaultService::class.java)

    private fun findTask(taskInfoBo: TaskInfoBo) = taskService.getTaskByUuid(taskInfoBo.taskUuid)

    @SuppressLint("CheckResult")
    private fun createAreaClassPair(
        activity: BaseActivity,
        taskInfoBo: TaskInfoBo,
        areaClassModifies: List<AreaClassModify>?,
        emitter: SingleEmitter<Pair<List<Long>, List<AreaClassInfo>>>
    ) {
        // Whatever the helper builds is emitted as the single success value.
        emitter.onSuccess(
            AreaClassHelper.buildAreaClassIdsAndInfos(activity, taskInfoBo, areaClassModifies)
        )
    }

    private fun hideLoading() {
        loadingState.postValue(false)
    }

    @SuppressLint("CheckResult")
    fun loadAreaClasses(
        activity: BaseActivity,
        taskInfoBo: TaskInfoBo?,
        areaClassModifies: List<AreaClassModify>? = null
    ) {
        taskInfoBo ?: return
        loadingState.postValue(true)
        // The pair is built on the io thread. doFinally clears loading after success, error, or
        // disposal through activity.bindToLifecycle().
        Single.create { emitter: SingleEmitter<Pair<List<Long>, List<AreaClassInfo>>> ->
            createAreaClassPair(activity, taskInfoBo, areaClassModifies, emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .doFinally { hideLoading() }
            .subscribe { pair ->
                areaClasses.postValue(pair.first)
                selectedAreaClasses.postValue(pair.second)
            }
    }

    fun saveAreaClassModifies(
        taskInfoBo: TaskInfoBo?,
        selectedAreaClasses: List<AreaClassInfo>?,
        areaClassIds: List<Long>?,
        sameOrderEnabled: Boolean
    ) {
        taskInfoBo ?: return
        val areaClassModifies = mutableListOf<AreaClassModify>()
        // Entries with a null areaClass are dropped before numbering, so orders stay contiguous:
        // for [A, null, B], A gets 1 and B gets 2.
        selectedAreaClasses?.filter { it.areaClass != null }?.forEachIndexed { index, info ->
            val modify = AreaClassModify()
            modify.area_class_id = info.areaClass.id
            modify.task_uuid = taskInfoBo.taskUuid
            // An entry is selected only if its id is in areaClassIds; a null id list marks every
            // entry unselected.
            modify.select = areaClassIds?.contains(info.areaClass.id) == true
            modify.order = index + 1
            areaClassModifies.add(modify)
        }
        // The same-order flag is stored even when there is nothing to save.
        AreaClassHelper.setSameOrderEnabled(sameOrderEnabled)
        if (!ListUtil.isEmpty(areaClassModifies)) {
            areaClassModifyService.saveModifies(taskInfoBo.taskUuid, areaClassModifies)
            if (sameOrderEnabled) {
                val task = findTask(taskInfoBo)
                // If the task cannot be found, the defaults are keyed under root id 0L.
                val taskAreaClassId = task?.area_class_id ?: 0L
                // Each default copies the area class id, order and select flag of its task-level
                // record.
                val defaultModifies = areaClassModifies.map {
                    val modifyDefault = AreaClassModifyDefault()
                    modifyDefault.root_area_class_id = taskAreaClassId
                    modifyDefault.area_class_id = it.area_class_id
                    modifyDefault.order = it.order
                    modifyDefault.select = it.select
                    return@map modifyDefault
                }
                areaClassModifyDefaultService.saveDefaultModifies(taskAreaClassId, defaultModifies)
            }
        }
    }
}
