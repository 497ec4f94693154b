/*
 * Loads the task classes and tasks of one project into LiveData for a screen, taking area and
 * category as optional filters. When the device is online, each load asks the server first, saves
 * the reply through a local service, and then reads back from local storage. When offline, it
 * reads local storage straight away. The screen is always filled from local storage, never from
 * the network reply. The chosen class id is kept in user preferences under "current_task_cls_id",
 * shared by the auto-selection, saveCurrentTaskClsId and selectCurrentTaskCls.
 */
package cn.nordalix.assessment.biz.vm

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.base2.DefaultValues
import app.base3.BaseActivity

import cn.nordalix.assessment.biz.service.TaskClsService
import cn.nordalix.assessment.biz.service.TaskService
import cn.nordalix.assessment.biz.sync.api.AssessmentHttpService
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTaskCls
import cn.nordalix.util.common.NetworkUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.alibaba.android.arouter.launcher.ARouter

class MainViewModel(private val projectId: Long, private val areaId: Long?, private val categoryId: Long?) : ViewModel() {
    private val taskClsService by lazy {
        ARouter.getInstance().navigation(TaskClsService::class.java)
    }
    private val taskService by lazy {
        ARouter.getInstance().navigation(TaskService::class.java)
    }

    val selectedTaskCls = MutableLiveData<AssessmentTaskCls?>()
    val taskClsList = MutableLiveData<MutableList<AssessmentTaskCls>>()
    val taskList = MutableLiveData<MutableList<AssessmentTask>>()
    val clsLoading = MutableLiveData<Boolean>()
    val taskLoading = MutableLiveData<Boolean>()

    private fun loadTaskClsListFromNetwork(activity: BaseActivity) {
        AssessmentHttpService.getInstance().requestTaskClsList(projectId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .doFinally { afterTaskClsNetworkLoad() }
                .subscribe({
                    // The reply is only persisted here, and observers see it through the local
                    // read that doFinally triggers.
                    taskClsService.saveTaskClses(it)
                }, {
                    it.printStackTrace()
                })
    }

    private fun afterTaskClsNetworkLoad() {
        loadTaskClsListLocal()
    }

    private fun loadTaskClsListLocal() {
        val list = taskClsService.listAllTaskCls()
        // A class is auto-selected only when nothing is selected yet. For example, a first load
        // returning [A, B] selects A and stores A's id, while later reloads keep the current
        // selection.
        if (selectedTaskCls.value == null && list.isNotEmpty()) {
            val taskCls = list.first()
            saveCurrentTaskClsId(taskCls.task_cls_id.toLong())
            selectedTaskCls.postValue(taskCls)
        }
        taskClsList.postValue(list)
        // This is cleared even when loadTaskClsList was called with showLoading false, which
        // leaves the flag at false either way.
        clsLoading.postValue(false)
    }

    private fun loadTaskListFromNetwork(activity: BaseActivity, clsId: Long) {
        AssessmentHttpService.getInstance().requestTaskList(projectId, areaId, categoryId, clsId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .doFinally { afterTaskListNetworkLoad(clsId) }
                .subscribe({
                    // The stored tasks are replaced for the same class, project, area and category
                    // scope that loadTaskListLocal later queries.
                    taskService.updateTasksByIds(clsId, projectId, areaId, categoryId, it)
                }, {
                    it.printStackTrace()
                })
    }

    private fun afterTaskListNetworkLoad(clsId: Long) {
        loadTaskListLocal(clsId)
    }

    private fun loadTaskListLocal(clsId: Long) {
        taskList.postValue(taskService.listTasks(clsId, projectId, areaId, categoryId))
        taskLoading.postValue(false)
    }

    private fun findCurrentTaskCls(): AssessmentTaskCls? {
        // If no class was ever saved, DefaultValues.LONG_INVALID_NUMBER is passed on, and the
        // result depends on getTaskCls.
        val taskClsId = PreferenceStore.getInstance().getUserLong("current_task_cls_id", DefaultValues.LONG_INVALID_NUMBER)
        return taskClsService.getTaskCls(taskClsId)
    }

    /**
     * showLoading only controls whether the spinner is raised, and loadTaskClsListLocal always
     * lowers it.
     */
    fun loadTaskClsList(activity: BaseActivity, showLoading: Boolean) {
        if (showLoading) {
            clsLoading.postValue(true)
        }
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadTaskClsListFromNetwork(activity)
        } else {
            loadTaskClsListLocal()
        }
    }

    fun loadTaskList(activity: BaseActivity, clsId: Long) {
        taskLoading.postValue(true)
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadTaskListFromNetwork(activity, clsId)
        } else {
            loadTaskListLocal(clsId)
        }
    }

    fun saveCurrentTaskClsId(clsId: Long) {
        PreferenceStore.getInstance().putUserLong("current_task_cls_id", clsId)
    }

    /**
     * Matching is a case-sensitive substring test on name, so "ab" matches "Lab" but not "AB". A
     * null list gives an empty result.
     */
    fun filterTasks(keyword: String): List<AssessmentTask> {
        if (TextUtils.isEmpty(keyword)) {
            return taskList.value ?: listOf()
        }
        return taskList.value?.filter { it.name.contains(keyword) } ?: listOf()
    }

    /**
     * This may post null when the stored id no longer resolves to a class.
     */
    fun selectCurrentTaskCls() {
        selectedTaskCls.postValue(findCurrentTaskCls())
    }
}
