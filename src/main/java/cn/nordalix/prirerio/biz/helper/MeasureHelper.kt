/*
 * Turns locally stored measure items into an upload request and reconciles the local store with
 * the server's reply. buildSaveParam queries a project's items, narrowed to one task when a uuid
 * is given, and maps each to a SaveMeasureInfo, resolving task ids and parent area classes through
 * the services. saveResponse then deletes local rows that match each returned item's project,
 * task, classify and area class, and stores the returned items with their timestamps converted to
 * milliseconds. existsMeasureItem uses the same filter to ask whether unsynced items remain. The
 * three services are looked up once through ARouter, when the object is first used.
 */
package cn.nordalix.prirerio.biz.helper

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureItem
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.prirerio.biz.service.MeasureService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.domain.bo.SaveMeasureInfo
import cn.nordalix.prirerio.domain.condition.MeasureItemFilterCondition
import cn.nordalix.prirerio.domain.request.SaveMeasureParam
import cn.nordalix.prirerio.domain.response.MeasureSaveResponse
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter

object MeasureHelper {
    private val areaClassService =
        ARouter.getInstance().navigation(AreaClassService::class.java) as AreaClassService
    private val measureService =
        ARouter.getInstance().navigation(MeasureService::class.java) as MeasureService
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java) as TaskService


    /**
     * Maps one-to-one. Task id falls back to 0 when no local task has the uuid, and root area
     * class is the father of the item's area class, 0 when that class is not found. Client time
     * goes out in seconds while the store keeps milliseconds.
     */
    private fun toSaveMeasureInfos(measureItems: MutableList<OwnerMeasureItem>): MutableList<SaveMeasureInfo> {
        return measureItems.map {
            val item = SaveMeasureInfo()
            item.task_id = taskService.getTaskByUuid(it.task_uuid)?.id ?: 0L
            item.task_uuid = it.task_uuid
            item.root_area_class_id = areaClassService.getAreaClass(it.area_class_id)?.father_id ?: 0L

            item.area_class_id = it.area_class_id
            item.classify_id = it.classify_id
            item.value = it.value
            item.client_at = TimeUtils.millisToSeconds(it.client_create_at)
            item
        }.toMutableList()
    }

    // Replaces the local measure items matching the saved ones with the copies returned by the server.
    fun saveResponse(response: MeasureSaveResponse) {
        val delList = ArrayList<Long>()
        response.measure_item.forEach { measureItem ->
            val condition = MeasureItemFilterCondition()
            condition.project_id = measureItem.project_id
            // An item whose task id has no local task is skipped for deletion but is still written
            // at the update below.
            condition.task_uuid = taskService.getTaskById(measureItem.task_id)?.uuid ?: return@forEach
            condition.classify_id = measureItem.classify_id
            condition.area_class_id = measureItem.area_class_id
            val list = measureService.queryMeasureItemList(condition)
            if (!ListUtil.isEmpty(list)) {
                delList.addAll(list.map { it.id })
            }
        }
        // Deleting before updating makes the server copies replace the matched local rows instead
        // of sitting beside them.
        measureService.deleteMeasureItems(delList)
        // Converts the response items in place, so the stored copies use the same millisecond unit
        // as local data.
        TimestampConverter.toMillis(OwnerMeasureItem::class.java, response.measure_item)
        measureService.updateMeasureItems(response.measure_item)
    }

    fun buildSaveParam(projectId: Long, taskUuid: String?): SaveMeasureParam? {
        val condition = MeasureItemFilterCondition()
        condition.project_id = projectId
        // A null or empty uuid leaves task_uuid unset, so every item of the project is selected.
        if (!TextUtils.isEmpty(taskUuid))
            condition.task_uuid = taskUuid
        val measureItems = measureService.queryMeasureItems(condition)
        if (ListUtil.isEmpty(measureItems))
            // Null signals there is nothing to upload, so no request needs to be built.
            return null
        return SaveMeasureParam(projectId, toSaveMeasureInfos(measureItems))
    }

    /**
     * Same filter as buildSaveParam, but it only asks whether unsynced items exist.
     */
    fun existsMeasureItem(projectId: Long, taskUuid: String?): Boolean {
        val condition = MeasureItemFilterCondition()
        condition.project_id = projectId
        if (!TextUtils.isEmpty(taskUuid))
            condition.task_uuid = taskUuid
        return measureService.hasUnsyncedMeasureItems(condition)
    }
}
