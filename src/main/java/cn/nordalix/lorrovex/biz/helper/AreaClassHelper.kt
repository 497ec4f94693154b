/*
 * Builds the flat, display-ordered list of area entries for a task, mixing group header entries
 * with area entries. The task's root area is found through the task service, and its direct
 * children are filtered for visibility. The task's modify records supply both visibility overrides
 * and order numbers. When the root has exactly one drawing, the children are listed sorted with no
 * headers. Otherwise each drawing index yields an optional header followed by the sorted children
 * located on that drawing, and children placed under no drawing are appended last, under an extra
 * header when the root has drawings.
 */
package cn.nordalix.lorrovex.biz.helper

import android.content.Context
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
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
import com.alibaba.android.arouter.launcher.ARouter

import java.util.ArrayList
import java.util.Collections

object AreaClassHelper {

    /**
     * The three services are resolved through ARouter once, when the object is first initialised,
     * and every call shares them.
     */
    private val areaClassService: AreaClassService =
        ARouter.getInstance().navigation(AreaClassService::class.java)
    private val areaClassModifyService: AreaClassModifyService =
        ARouter.getInstance().navigation(AreaClassModifyService::class.java)
    private val taskService: TaskService =
        ARouter.getInstance().navigation(TaskService::class.java)

    /**
     * The result may be null; the caller then passes a null root id on to getAreaClass.
     */
    private fun queryTask(taskInfoBo: TaskInfoBo): NodeTask? {
        return taskService.getTaskByUuid(taskInfoBo.taskUuid)
    }

    /**
     * 获取区域列表，用于显示与选择，列表有可能包含分组
     * 1.获取任务的区域根节点的id
     * 2.获取任务区域的调整记录
     * 3.获取根节点下的所有子区域，子区域的显示受调整记录的影响
     * 4.根据根节点的图纸生成对象
     *      a.仅有一张图纸 ==> 子区域直接生成，不按图纸分组
     *      b.有多张图纸，子区域在该图纸定义了坐标，以图纸名定义组
     *      c.可能存在多张图纸有坐标，生成多个组
     *      d.若没有坐标则生成普通区域
     * 5.若根节点有图纸，则将未归入分组的区域归为“其他”
     */
    fun getAreaClassInfoList(
        context: Context,
        taskInfoBo: TaskInfoBo
    ): MutableList<AreaClassInfo> {
        val task = queryTask(taskInfoBo)
        val rootAreaId = task?.area_class_id
        // When the root area is not found, the build ends with an empty list, so no headers or
        // children are produced.
        val rootAreaClass = areaClassService.getAreaClass(rootAreaId) ?: return ArrayList()
        val areaClassModifyList = areaClassModifyService.getModifies(taskInfoBo.taskUuid)

        // 筛选可见的子区域
        val visibleLeafAreaClasses = ArrayList<AreaClass>()
        val filterCondition = AreaFilterCondition()
        filterCondition.setFatherId(rootAreaId)
        areaClassService.queryAreaClasses(filterCondition).forEach { areaClass ->
            val areaClassModify = areaClassModifyList!!.firstOrNull { it.area_class_id == areaClass.id }
            val visibleModify = areaClassModify?.select
            val visible =
                if (visibleModify != null) visibleModify else areaClass.is_show == null || areaClass.is_show == 5
            if (visible) {
                visibleLeafAreaClasses.add(areaClass)
            }
        }

        val areaClassInfoList = ArrayList<AreaClassInfo>()
        // Exactly one drawing takes the ungrouped path. A null or empty drawing list falls into
        // the else branch, where the drawing loop does nothing and every visible child lands in
        // the trailing block without the extra header.
        if (rootAreaClass.drawing_md5s?.size == 1) {
            // 只有一张楼层图，则不按图纸分组
            visibleLeafAreaClasses.forEach { leafAreaClass ->
                val orderNo =
                    areaClassModifyList?.firstOrNull { it.area_class_id == leafAreaClass.id }?.order ?: 0
                val areaClassInfo = AreaClassInfo(leafAreaClass, 0, orderNo)
                areaClassInfoList.add(areaClassInfo)
            }
            Collections.sort(areaClassInfoList, AreaClassInfoComparator())
        } else {
            // 将有多张楼层图的情况按照图纸为分组生成分组数据
            rootAreaClass.drawing_md5s?.forEachIndexed { drawingIndex, _ ->
                if (!ListUtil.isEmpty(rootAreaClass.drawing_name) && drawingIndex < rootAreaClass.drawing_name.size
                ) {
                    val hasAreaClassDefinedLocation =
                        visibleLeafAreaClasses.any { areaClass -> !TextUtils.isEmpty(areaClass.locations?.getOrNull(drawingIndex)) }
                    if (hasAreaClassDefinedLocation) {
                        val drawingName = rootAreaClass.drawing_name[drawingIndex]
                        val areaClassGroupInfo = AreaClassInfo(drawingName, drawingIndex)
                        areaClassInfoList.add(areaClassGroupInfo)
                    }
                }

                // Children for this drawing are gathered whether or not a header was added. A
                // child with locations on two drawings therefore appears under both.
                val areaClassGroupChildInfoList = ArrayList<AreaClassInfo>()
                visibleLeafAreaClasses.forEach { leafAreaClass ->
                    if (leafAreaClass.locations != null && !ListUtil.isEmpty(leafAreaClass.locations) && drawingIndex < leafAreaClass.locations.size) {
                        if (!leafAreaClass.locations[drawingIndex].isNullOrEmpty()) {
                            val orderNo =
                                areaClassModifyList?.firstOrNull { it.area_class_id == leafAreaClass.id }?.order ?: 0
                            val areaClassInfo = AreaClassInfo(leafAreaClass, 0, orderNo)
                            areaClassGroupChildInfoList.add(areaClassInfo)
                        }
                    }
                }
                // Sorting happens only within each drawing's block, so the blocks keep drawing
                // order.
                if (!ListUtil.isEmpty(areaClassGroupChildInfoList)) {
                    Collections.sort(areaClassGroupChildInfoList, AreaClassInfoComparator())
                    areaClassInfoList.addAll(areaClassGroupChildInfoList)
                }
            }

            // 将有分组的区域ID收集起来
            val sortFinishedAreaClassList = areaClassInfoList.filter { it.areaClass != null }.map {
                it.areaClass?.id
            }

            val lastAreaClassList = ArrayList<AreaClass>()
            visibleLeafAreaClasses.forEach {
                if (!sortFinishedAreaClassList.contains(it.id)) {
                    lastAreaClassList.add(it)
                }
            }
            if (!ListUtil.isEmpty(lastAreaClassList)) {
                val areaClassInfoListNoGroup = ArrayList<AreaClassInfo>()
                lastAreaClassList.forEach { lastAreaClass ->
                    val orderNo =
                        areaClassModifyList?.firstOrNull { it.area_class_id == lastAreaClass.id }?.order ?: 0
                    val areaClassInfo = AreaClassInfo(lastAreaClass, 0, orderNo)
                    areaClassInfoListNoGroup.add(areaClassInfo)
                }
                if (!ListUtil.isEmpty(areaClassInfoListNoGroup)) {
                    if (!ListUtil.isEmpty(rootAreaClass.drawing_md5s)) {
                        // The extra header's index is the drawing count, one past the last drawing
                        // index; for example, three drawings give index 3.
                        val other = AreaClassInfo(
                            context.getString(R.string.other),
                            rootAreaClass.drawing_md5s?.size ?: 1
                        )
                        areaClassInfoList.add(other)
                    }
                    // Leftover areas are sorted on their own and appended after all drawing
                    // blocks.
                    Collections.sort(areaClassInfoListNoGroup, AreaClassInfoComparator())
                    areaClassInfoList.addAll(areaClassInfoListNoGroup)
                }
            }
        }
        return areaClassInfoList
    }
}
