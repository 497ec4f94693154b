/*
 * Loads the child areas (rooms) of a task's area, lays them out as a display list with selection
 * flags, and saves the user's selection and order per task. `loadRoomData` runs
 * `loadAreaClassInfos` on the io scheduler. That method builds `AreaClassInfo` rows of two kinds:
 * label rows carrying a drawing name, and room rows carrying an `AreaClass`. Stored
 * `AreaClassModify` select and order values are merged over defaults before the list and the
 * selected ids are posted to LiveData. `saveSelection` writes one modify per room row, in list
 * order, and `clearSelection` deletes them so the next load falls back to defaults.
 */
package cn.nordalix.lorrovex.biz.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.common.AreaClassModify
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaClassModifyService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.domain.bo.AreaClassInfo
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.comparator.AreaClassInfoComparator
import cn.nordalix.util.common.ListUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import com.alibaba.android.arouter.launcher.ARouter

class RoomManagerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set to true when a load starts; `doFinally` resets it to false whether the load succeeds or
     * fails.
     */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val areaClassInfoLiveData: MutableLiveData<List<AreaClassInfo>> = MutableLiveData()
    val selectedIdsLiveData: MutableLiveData<List<Long>> = MutableLiveData()

    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java) as TaskService
    private val areaClassService: AreaClassService = ARouter.getInstance().navigation(AreaClassService::class.java) as AreaClassService
    private val areaClassModifyService: AreaClassModifyService = ARouter.getInstance().navigation(AreaClassModifyService::class.java) as AreaClassModifyService

    /**
     * A null `taskInfoBo` returns at once, leaving the loading flag and both data LiveData
     * untouched.
     */
    fun loadRoomData(context: Context, taskInfoBo: TaskInfoBo?) {
        if (taskInfoBo == null) {
            return
        }
        loadingLiveData.postValue(true)
        Single.create<List<AreaClassInfo>> { emitter ->
            emitter.onSuccess(loadAreaClassInfos(context, taskInfoBo))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadingLiveData.postValue(false) }
            .subscribe { areaClassInfos ->
                areaClassInfoLiveData.postValue(areaClassInfos)
            }
    }

    /**
     * Returns an empty list when the task or its parent area cannot be found, and
     * `selectedIdsLiveData` is not posted in that case.
     */
    private fun loadAreaClassInfos(context: Context, taskInfoBo: TaskInfoBo): MutableList<AreaClassInfo> {
        val result: MutableList<AreaClassInfo>

        val nodeTask: NodeTask = findNodeTask(taskInfoBo) ?: return mutableListOf()

        val parentId: Long = nodeTask.area_class_id

        val parentAreaClass: AreaClass = areaClassService.getAreaClass(parentId) ?: return mutableListOf<AreaClassInfo>()
        val condition = AreaFilterCondition()
        condition.fatherId = parentId
        val areaClasses = areaClassService.queryAreaClasses(condition)

        // Stored per-task modifies, matched to rooms by `area_class_id`, supply the saved select
        // flag and order.
        var areaClassModifies = areaClassModifyService.getModifies(taskInfoBo.taskUuid)

        val selectedIds = ArrayList<Long>()
        result = ArrayList<AreaClassInfo>()

        // 父区域只有一张图纸时，不按图纸划分房间
        if (parentAreaClass.drawing_md5s != null && parentAreaClass.drawing_md5s?.size == 1) {
            for (areaClass in areaClasses) {
                val originModify = areaClassModifies.firstOrNull { it.area_class_id == areaClass.id }
                val originModifySelect = originModify?.select
                // A stored select flag wins. Otherwise `is_show` equal to 5 means selected, any
                // other value means unselected, and null means selected. For example, no modify
                // and `is_show` 3 gives unselected.
                val selected = originModifySelect ?: (areaClass.is_show?.let { it == 5 } ?: true)
                // Rooms with no stored modify get order 0, so saved orders, which start at 1, sort
                // differently from defaults.
                val order = originModify?.order ?: 0
                result.add(AreaClassInfo(areaClass, 0, selected, order))
                if (selected) {
                    selectedIds.add(areaClass.id)
                }
            }

            // 对之前查询出的结果进行排序
            Collections.sort(result, AreaClassInfoComparator())
        } else {
            // 遍历父区域对应的图纸
            parentAreaClass.drawing_md5s?.forEachIndexed { index, _ ->

                if (!ListUtil.isEmpty(parentAreaClass.drawing_name) && index < parentAreaClass.drawing_name!!.size) {
                    // 判断父区域对应的图纸范围内是否有房间
                    val insideDrawing = areaClasses.any { areaClass ->
                        val location = areaClass.locations?.getOrNull(index)
                        // A non-empty location string at this index is taken to mean the room lies
                        // on this drawing.
                        !TextUtils.isEmpty(location)
                    }

                    if (insideDrawing) {
                        // 添加图纸名称
                        result.add(AreaClassInfo(parentAreaClass.drawing_name!![index], index))
                    }
                }

                // Rooms on this drawing are sorted among themselves and appended right after its
                // label. A room with locations on two drawings is listed under both, and its id is
                // added to `selectedIds` twice.
                val areaClassInfoList = ArrayList<AreaClassInfo>()
                areaClasses.forEach { areaClass ->
                    val location = areaClass.locations
                    if (location != null && !ListUtil.isEmpty(location) && index < location.size) {
                        if (!TextUtils.isEmpty(location[index])) { // 在图纸的坐标内
                            val originModify = areaClassModifies.firstOrNull { it.area_class_id == areaClass.id }
                            val originModifySelect = originModify?.select
                            val selected = originModifySelect ?: (areaClass.is_show?.let { it == 5 } ?: true)
                            val order = originModify?.order ?: 0
                            areaClassInfoList.add(AreaClassInfo(areaClass, index, selected, order))
                            if (selected) {
                                selectedIds.add(areaClass.id)
                            }
                        }
                    }
                }
                if (!ListUtil.isEmpty(areaClassInfoList)) {
                    Collections.sort(areaClassInfoList, AreaClassInfoComparator())
                    result.addAll(areaClassInfoList)
                }
            }

            // 遍历父区域对应的图纸区域外的区域
            val normalAreaClasses = result.filter { it.areaClass != null }.toList()
            val remainderAreaClasses: List<AreaClass> = areaClasses.filter { !normalAreaClasses.map { it.areaClass?.id }.contains(it.id) }.toMutableList()

            if (!ListUtil.isEmpty(remainderAreaClasses)) {
                val areaClassInfoList = ArrayList<AreaClassInfo>()
                for (areaClass in remainderAreaClasses) {
                    val originModify = areaClassModifies.firstOrNull { it.area_class_id == areaClass.id }
                    val originModifySelect = originModify?.select
                    val selected = originModifySelect ?: (areaClass.is_show?.let { it == 5 } ?: true)
                    val order = originModify?.order ?: 0
                    areaClassInfoList.add(AreaClassInfo(areaClass, 0, selected, order))
                    if (selected) {
                        selectedIds.add(areaClass.id)
                    }
                }
                if (!ListUtil.isEmpty(areaClassInfoList)) {
                    // 判断父区域是否有图纸，有图纸，添加其他信息
                    if (!ListUtil.isEmpty(parentAreaClass.drawing_md5s)) {
                        // The "other" label takes the drawing count as its index; for example,
                        // with 2 drawings it gets index 2. It is only added when the parent has
                        // drawings, so without drawings the remainder rooms appear with no label.
                        result.add(AreaClassInfo(context.getString(R.string.other), parentAreaClass.drawing_md5s?.size ?: 1))
                    }
                    Collections.sort(areaClassInfoList, AreaClassInfoComparator())
                    result.addAll(areaClassInfoList)
                }
            }
        }

        // `postValue` is used because this runs on the io thread. It is posted before the list is
        // returned, so the selected ids can arrive ahead of `areaClassInfoLiveData`.
        selectedIdsLiveData.postValue(selectedIds)
        return result
    }

    private fun findNodeTask(taskInfoBo: TaskInfoBo): NodeTask? {
        return taskService.getTaskByUuid(taskInfoBo.taskUuid)
    }

    fun clearSelection(taskInfoBo: TaskInfoBo?) {
        if (taskInfoBo == null) {
            return
        }
        // Once the stored modifies are removed, the next load recomputes selection from `is_show`
        // and order from 0.
        areaClassModifyService.deleteModifies(taskInfoBo.taskUuid)
    }

    fun saveSelection(taskInfoBo: TaskInfoBo?, loadedAreaClassInfoList: List<AreaClassInfo>?, selectedIds: List<Long>?) {
        if (taskInfoBo == null) {
            return
        }

        // 添加、更新 AreaClassModify 对象
        val areaClassModifies: MutableList<AreaClassModify> = ArrayList<AreaClassModify>()
        // Label rows are filtered out before indexing, so only rooms receive order numbers,
        // starting at 1. For example, [label, roomA, roomB] saves A as order 1 and B as order 2.
        loadedAreaClassInfoList?.filter { it.areaClass != null }?.forEachIndexed { index, areaClassInfo ->
            val sqm: AreaClassModify = AreaClassModify()
            val areaClass = areaClassInfo.areaClass!!
            sqm.area_class_id = areaClass.id!!
            sqm.task_uuid = taskInfoBo.taskUuid
            // A null `selectedIds` saves every room as unselected.
            sqm.select = selectedIds?.contains(areaClass.id) ?: false
            sqm.order = index + 1
            areaClassModifies.add(sqm)
        }
        // When there are no room rows, nothing is saved and any existing modifies for the task
        // stay as they were.
        if (!ListUtil.isEmpty(areaClassModifies)) {
            areaClassModifyService.saveModifies(taskInfoBo.taskUuid, areaClassModifies)
        }
    }

}
