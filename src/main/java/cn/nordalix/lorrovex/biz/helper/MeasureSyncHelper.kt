/*
 * Turns locally recorded measure items into a server save request and applies the server's reply
 * to local storage. The build and existence checks filter by project and, only when the task uuid
 * is non-empty, also by task, so a null or empty uuid covers the whole project. Outgoing items
 * carry the task id and parent area class looked up locally, with times in seconds; the reply
 * replaces the matching local items, with times in milliseconds.
 */
package cn.nordalix.lorrovex.biz.helper

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureItem
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.lorrovex.biz.service.MeasureService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.domain.bo.SaveMeasureInfo
import cn.nordalix.lorrovex.domain.condition.MeasureItemFilterCondition
import cn.nordalix.lorrovex.domain.request.SaveMeasureParam
import cn.nordalix.lorrovex.domain.response.MeasureSaveResponse
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter

object MeasureSyncHelper {
    private val areaClassService: AreaClassService =
        ARouter.getInstance().navigation(AreaClassService::class.java) as AreaClassService
    private val measureService: MeasureService =
        ARouter.getInstance().navigation(MeasureService::class.java) as MeasureService
    private val taskService: TaskService =
        ARouter.getInstance().navigation(TaskService::class.java) as TaskService

    /**
     * Returns null when no local item matches, so the caller has nothing to upload.
     */
    fun buildSaveMeasureParam(projectId: Long, taskUuid: String?): SaveMeasureParam? {
        val measureItemFilter = MeasureItemFilterCondition().also {
            it.project_id = projectId
            if (!TextUtils.isEmpty(taskUuid)) {
                it.task_uuid = taskUuid
            }
        }
        //查询所有指标项
        val measureItems = measureService.queryMeasureItemList(measureItemFilter)

        //上传所有指标项
        if (!ListUtil.isEmpty(measureItems)) {
            return SaveMeasureParam(
                projectId,
                buildSaveMeasureInfos(measureItems)
            )
        }
        return null
    }

    /**
     * task_id falls back to 0 when the task is not stored locally. root_area_class_id is the
     * father_id of the item's area class, and 0 when that class is unknown.
     */
    private fun buildSaveMeasureInfos(measureItems: List<NodeMeasureItem>): List<SaveMeasureInfo> {
        return mutableListOf<SaveMeasureInfo>().apply {
            measureItems.forEach {
                val info = SaveMeasureInfo()
                val task = taskService.getTaskByUuid(it.task_uuid)
                info.task_id = task?.id ?: 0L
                info.task_uuid = it.task_uuid
                val areaClass = areaClassService.getAreaClass(it.area_class_id)
                info.root_area_class_id = areaClass?.father_id ?: 0L
                info.area_class_id = it.area_class_id
                info.classify_id = it.classify_id
                info.value = it.value
                info.client_at = TimeUtils.millisToSeconds(it.client_create_at)
                add(info)
            }
        }
    }

    fun hasMeasureItems(projectId: Long, taskUuid: String?): Boolean {
        val condition = MeasureItemFilterCondition().also {
            it.project_id = projectId
            if (!TextUtils.isEmpty(taskUuid)) {
                it.task_uuid = taskUuid
            }
        }
        return measureService.hasMeasureItems(condition)
    }

    /**
     * Each returned item's server task id is mapped back to a local task uuid, and local items
     * with the same project, task, classify and area class are collected. All collected ids are
     * deleted before the returned items are stored, so a reply holding two items for one classify
     * and area replaces the single local item rather than adding to it. A null measure_item list
     * throws.
     */
    fun saveMeasureResponse(response: MeasureSaveResponse) {
        val measureItems = response.measure_item
        val ids = mutableListOf<Long>()

        for (item in measureItems!!) {
            val measureItemFilter = MeasureItemFilterCondition().also {
                it.project_id = item.project_id
                val task = taskService.getTaskByTaskId(item.task_id)
                it.task_uuid = task?.uuid
                it.classify_id = item.classify_id
                it.area_class_id = item.area_class_id
            }
            // Without a local task there are no local items of that task to replace.
            if (measureItemFilter.task_uuid == null) continue
            val measureItemList = measureService.queryMeasureItems(measureItemFilter)
            if (!ListUtil.isEmpty(measureItemList)) {
                for (item in measureItemList) {
                    ids.add(item.id)
                }
            }
        }

        // Deletion waits until every lookup is done, so the queries above still see all local
        // items.
        measureService.deleteMeasureItems(ids)
        TimestampConverter.toMillis(NodeMeasureItem::class.java, measureItems)
        measureService.updateMeasureItems(measureItems)
    }
}
