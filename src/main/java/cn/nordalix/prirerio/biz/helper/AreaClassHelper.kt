/*
 * Builds the room lists that an owner task shows, from the area classes stored under the task's
 * parent area class. Rooms are grouped by their tag into floors, and each room's selection and
 * order come from per-task AreaClassModify records, with the room's own is_show value as the
 * fallback. buildAreaClassIdsAndInfos and getAreaClassInfoList flatten the floors into one
 * AreaClassInfo list, with a floor header followed by its sorted rooms whenever there is more than
 * one floor. filterAreaClassInfos narrows that list by keyword, and initAreaClassModifies seeds a
 * task's modify records from the project defaults so that the builders have records to read.
 */
package cn.nordalix.prirerio.biz.helper

import android.content.Context
import android.text.TextUtils
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.common.AreaClassModify
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaClassModifyDefaultService
import cn.nordalix.brirevio.service.base.area.AreaClassModifyService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.prirerio.domain.bo.AreaClassTagInfo
import cn.nordalix.prirerio.domain.bo.AreaClassTagSubInfo
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.domain.comparator.AreaClassComparator
import cn.nordalix.prirerio.domain.comparator.AreaClassInfoComparator
import cn.nordalix.prirerio.domain.comparator.AreaClassMapComparator
import cn.nordalix.prirerio.domain.condition.IssueFilterCondition
import cn.nordalix.util.common.ListUtil
import java.util.Collections
import java.util.Random
import java.util.TreeMap

object AreaClassHelper {

    /**
     * The services are resolved through ARouter once, when this object is first used, and every
     * method below shares them.
     */
    private val areaClassService: AreaClassService = ARouter.getInstance().navigation(AreaClassService::class.java)
    private val areaClassModifyService: AreaClassModifyService = ARouter.getInstance().navigation(AreaClassModifyService::class.java)
    private val areaClassModifyDefaultService: AreaClassModifyDefaultService = ARouter.getInstance().navigation(AreaClassModifyDefaultService::class.java)
    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java)

    /**
     * Builds a placeholder tag holding three rooms, all with need_update 1, for use when no stored
     * rooms exist. Room ids are the current time plus a random int, which may be negative, so the
     * ids are not ordered.
     */
    private fun createSampleTagInfo(): AreaClassTagInfo {
        val areaClassTagSubInfo1 = AreaClassTagSubInfo().apply {
            this.areaClass = AreaClass().apply {
                this.id = System.currentTimeMillis() + Random().nextInt()
                this.tag = "楼层1"
                this.name = "房间1"
            }
            this.need_update = 1
        }
        val areaClassTagSubInfo2 = AreaClassTagSubInfo().apply {
            this.areaClass = AreaClass().apply {
                this.id = System.currentTimeMillis() + Random().nextInt()
                this.tag = "楼层1"
                this.name = "房间2"
            }
            this.need_update = 1
        }
        val areaClassTagSubInfo3 = AreaClassTagSubInfo().apply {
            this.areaClass = AreaClass().apply {
                this.id = System.currentTimeMillis() + Random().nextInt()
                this.tag = "楼层1"
                // The third sample room has a blank name, unlike the other two.
                this.name = ""
            }
            this.need_update = 1
        }

        val areaClassTagSubInfoList = arrayListOf(areaClassTagSubInfo1, areaClassTagSubInfo2, areaClassTagSubInfo3)

        return AreaClassTagInfo().apply {
            this.id = System.currentTimeMillis()
            this.tag = "楼层1"
            setAreaClassList(areaClassTagSubInfoList)
            this.need_update = 1
        }
    }
    /**
     * Looks the owner task up by the uuid held in the business object. A null result makes both
     * list builders return empty lists.
     */
    private fun getOwnerTask(taskInfoBo: TaskInfoBo): OwnerTask? {
        return taskService.getTaskByUuid(taskInfoBo.taskUuid)
    }

    /*在当前标签的房间列表末尾追加一个新房间，并生成新的AreaClassTagInfo*/
    fun addAreaClassToTag(tagInfo: AreaClassTagInfo, floorName: String): AreaClassTagInfo {

        val tagSubInfo = AreaClassTagSubInfo().apply {
            this.areaClass = AreaClass().apply {
                this.id = System.currentTimeMillis()
                this.tag = floorName
            }
            this.need_update = 1
        }

        // The new room is appended to the list returned by tagInfo.areaClassList, or to a fresh
        // list when that is null. That same list object is then handed to the returned tag.
        val tagSubInfoList = tagInfo.areaClassList ?: arrayListOf()
        tagSubInfoList.add(tagSubInfo)

        return AreaClassTagInfo().apply {
            // The tag id and the room id both come from the clock, so they can be equal when they
            // are created in the same millisecond.
            this.id = System.currentTimeMillis()
            this.tag = floorName
            setAreaClassList(tagSubInfoList)
            this.need_update = 1
        }
    }

    /**
     * Starts a new floor tag holding a single empty room with the floor's name as its tag. Both
     * are flagged need_update 1, as in addAreaClassToTag.
     */
    fun createTagInfo(floorName: String): AreaClassTagInfo {

        val tagSubInfo = AreaClassTagSubInfo().apply {
            this.areaClass = AreaClass().apply {
                this.id = System.currentTimeMillis()
                this.tag = floorName
            }
            this.need_update = 1
        }

        val tagSubInfoList = arrayListOf(tagSubInfo)

        return AreaClassTagInfo().apply {
            this.id = System.currentTimeMillis()
            this.tag = floorName
            this.areaClassList = tagSubInfoList
            this.need_update = 1
        }
    }

    /**
     * Returns the ids of the selected rooms together with a display list that also includes
     * unselected rooms. A null context, a null taskInfoBo or an unknown task each yield two empty
     * lists.
     */
    fun buildAreaClassIdsAndInfos(context: Context?, taskInfoBo: TaskInfoBo?, areaClassModifies: List<AreaClassModify>? = null): Pair<List<Long>, List<AreaClassInfo>> {
        if (context == null) {
            return Pair(arrayListOf(), arrayListOf())
        }
        if (taskInfoBo == null) {
            return Pair(arrayListOf(), arrayListOf())
        }

        val task = getOwnerTask(taskInfoBo)
        if (task == null) {
            return Pair(arrayListOf(), arrayListOf())
        }

        // The rooms are the children whose fatherId equals the task's area_class_id.
        val areaClassId = task.area_class_id

        val areaFilterCondition = AreaFilterCondition().apply {
            this.fatherId = areaClassId
        }
        val areaClasses = areaClassService.queryAreaClasses(areaFilterCondition)

        // Groups rooms by tag, with a null tag becoming the empty key. For example, rooms tagged
        // A, B, A and null give the groups "" [r4], A [r1, r3] and B [r2]. The TreeMap key order
        // is only a starting point, because AreaClassMapComparator then decides the final floor
        // order.
        fun classifyAreaClasses(areaClasses: List<AreaClass>): List<Pair<String, MutableList<AreaClass>>> {
            val tempMap = TreeMap<String, MutableList<AreaClass>>()
            val completableList = arrayListOf<Any?>()
            areaClasses.forEach {
                val floor = it.tag ?: ""
                val areaClassList = tempMap[floor]
                completableList.add(if (!tempMap.containsKey(floor) || areaClassList == null) {
                    tempMap.put(floor, arrayListOf(it))
                } else {
                    areaClassList.add(it)
                })
            }
            val tempList = tempMap.toList()
            Collections.sort(tempList, AreaClassMapComparator())
            return tempList
        }
        val preparingAreaClassUnitList = classifyAreaClasses(areaClasses)
        // A caller-supplied list replaces the stored modifies. Passing an empty list therefore
        // makes every room fall back to is_show.
        var modifies = areaClassModifies
                ?: areaClassModifyService.getModifies(taskInfoBo.taskUuid)

        val areaClassIds = arrayListOf<Long>()
        val areaClassInfos = arrayListOf<AreaClassInfo>()

        // Records each room in the target list and adds its id to areaClassIds only when the room
        // is selected, so the ids follow the order in which rooms are visited.
        fun addAreaClassInfo(infoList: MutableList<AreaClassInfo>, areaClass: AreaClass, locationIndex: Int, select: Boolean, order: Int) {
            infoList.add(AreaClassInfo(areaClass, locationIndex, select, order))

            if (select) {
                areaClassIds.add(areaClass.id)
            }
        }

        // With exactly one floor no header is added, every room gets locationIndex 0, and the
        // whole list is sorted once.
        if (preparingAreaClassUnitList.size == 1) {
            val sameOrderList = preparingAreaClassUnitList.forEach {
                it.second.map {
                    val areaClassModify = modifies.find { areaClassModify ->
                        areaClassModify.area_class_id == it.id
                    }
                    // Selection follows a fixed precedence: the modify's select value, then
                    // is_show == 5 when is_show is non-null, then true. For example, a room with
                    // no modify and is_show 3 is unselected, while one with is_show null is
                    // selected.
                    val select = areaClassModify?.select ?: it.is_show?.run { this == 5 } ?: true
                    // Rooms without a modify get order 0, so AreaClassInfoComparator alone decides
                    // how they sit among ordered rooms.
                    val order = areaClassModify?.order ?: 0
                    addAreaClassInfo(areaClassInfos, it, 0, select, order)
                }
            }
            Collections.sort(areaClassInfos, AreaClassInfoComparator())
        } else {
            val itemTypeMap = preparingAreaClassUnitList.forEachIndexed { floorIndex, preparingAreaClassInfo ->
                val floor = preparingAreaClassInfo.first
                // Rooms with an empty or null tag are shown under the default floor name string
                // resource.
                val floorName = if (TextUtils.isEmpty(floor)) {
                    context.resources.getString(R.string.owner_area_class_floor_default_name)
                } else {
                    floor
                }
                // The header's floorIndex equals the locationIndex given to this floor's rooms.
                // filterAreaClassInfos relies on that match to pair rooms with their header.
                areaClassInfos.add(AreaClassInfo(floorName, floorIndex))
                val areaClasses = preparingAreaClassInfo.second
                // itemList gathers the floor's rooms, which are then ordered by
                // AreaClassInfoComparator before following their header.
                val itemList = arrayListOf<AreaClassInfo>()
                areaClasses.forEach {
                    val areaClassModify = modifies.find { areaClassModify ->
                        areaClassModify.area_class_id == it.id
                    }
                    val select = areaClassModify?.select ?: it.is_show?.run { this == 5 } ?: true
                    val order = areaClassModify?.order ?: 0
                    addAreaClassInfo(itemList, it, floorIndex, select, order)
                }

                if (!ListUtil.isEmpty(itemList)) {
                    Collections.sort(itemList, AreaClassInfoComparator())
                    areaClassInfos.addAll(itemList)
                }
            }
        }

        // With zero rooms both lists are empty. In the multi-floor branch each floor contributes
        // one header plus all of its rooms.
        return Pair(areaClassIds, areaClassInfos)
    }

    /**
     * Unlike buildAreaClassIdsAndInfos, this keeps only the selected rooms and attaches each
     * room's issue count. It also accepts a null context, in which case an unnamed floor gets an
     * empty name.
     */
    fun getAreaClassInfoList(context: Context?, taskInfoBo: TaskInfoBo): MutableList<AreaClassInfo> {
        val task = getOwnerTask(taskInfoBo)
        if (task == null) {
            return arrayListOf()
        }
        val areaClassId = task.area_class_id

        val issueFilterCondition = IssueFilterCondition().apply {
            this.project_id = taskInfoBo.projectId
            this.task_uuid = taskInfoBo.taskUuid
        }
        val issues = issueService.queryIssues(issueFilterCondition)

        val modifies = areaClassModifyService.getModifies(taskInfoBo.taskUuid)

        val finalAreaClassList = arrayListOf<AreaClass>()
        val areaFilterCondition = AreaFilterCondition().apply {
            this.fatherId = areaClassId
        }
        val areaClassList = areaClassService.queryAreaClasses(areaFilterCondition)
        // The same precedence is used here: the modify's select value, then is_show == 5, then
        // true. Unselected rooms never reach the grouping step.
        areaClassList.map { areaClass ->
            val isSelect = modifies.find {
                it.area_class_id == areaClass.id
            }?.let {
                it.select
            } ?: areaClass.is_show?.run { this == 5 } ?: true
            if (isSelect) {
                finalAreaClassList.add(areaClass)
            }
        }

        fun classifyAreaClasses(areaClasses: List<AreaClass>): List<Pair<String, MutableList<AreaClass>>> {
            val tempMap = TreeMap<String, MutableList<AreaClass>>()
            val completableList = arrayListOf<Any?>()
            areaClasses.forEach {
                val floor = it.tag ?: ""
                val areaClassList = tempMap[floor]
                completableList.add(if (!tempMap.containsKey(floor) || areaClassList == null) {
                    tempMap.put(floor, arrayListOf(it))
                } else {
                    areaClassList.add(it)
                })
            }
            val tempList = tempMap.toList()
            Collections.sort(tempList, AreaClassMapComparator())
            return tempList
        }
        val preparingAreaClassUnitList = classifyAreaClasses(finalAreaClassList)
        val finalAreaClassInfoList = mutableListOf<AreaClassInfo>()

        if (preparingAreaClassUnitList.size == 1) {
            val sameOrderList = preparingAreaClassUnitList.forEach {
                it.second.map {
                    val order = modifies?.find { areaClassModify ->
                        areaClassModify.area_class_id == it.id
                    }?.order ?: 0
                    // The issue count comes from the first issue record whose area_class_id
                    // matches the room, and is 0 when there is none.
                    val fakeIssueNum = issues.find { issueAreaInfo ->
                        issueAreaInfo.area_class_id == it.id
                    }?.issue_number ?: 0
                    finalAreaClassInfoList.add(AreaClassInfo(it, fakeIssueNum, order))
                }
            }
            Collections.sort(finalAreaClassInfoList, AreaClassInfoComparator())
        } else {
            val itemTypeMap = preparingAreaClassUnitList.forEachIndexed { floorIndex, preparingAreaClassInfo ->
                val floor = preparingAreaClassInfo.first
                val floorName = if (TextUtils.isEmpty(floor)) {
                    // Without a context the default floor name cannot be loaded, so the header
                    // text is empty.
                    context?.resources?.getString(R.string.owner_area_class_floor_default_name) ?: ""
                } else {
                    floor
                }
                finalAreaClassInfoList.add(AreaClassInfo(floorName, floorIndex))
                val areaClasses = preparingAreaClassInfo.second
                val itemList = arrayListOf<AreaClassInfo>()
                areaClasses.forEach {
                    val order = modifies?.find { areaClassModify ->
                        areaClassModify.area_class_id == it.id
                    }?.order ?: 0
                    val fakeIssueNum = issues.find { issueAreaInfo ->
                        issueAreaInfo.area_class_id == it.id
                    }?.issue_number ?: 0
                    itemList.add(AreaClassInfo(it, fakeIssueNum, order))
                }
                if (!ListUtil.isEmpty(itemList)) {
                    Collections.sort(itemList, AreaClassInfoComparator())
                    finalAreaClassInfoList.addAll(itemList)
                }
            }
        }

        return finalAreaClassInfoList
    }

    /**
     * Builds editable floor tags from the stored children of areaClassId. When the id equals
     * DefaultValues.invalidLong or no children exist, a single sample tag is returned instead.
     */
    fun getAreaClassTagInfoList(context: Context, areaClassId: Long): List<AreaClassTagInfo> {
        val areaClassTagInfoList = ArrayList<AreaClassTagInfo>()

        if (DefaultValues.invalidLong == areaClassId) {
            areaClassTagInfoList.add(createSampleTagInfo())

            return areaClassTagInfoList
        }

        val areaFilterCondition = AreaFilterCondition().apply {
            this.fatherId = areaClassId
        }
        val areaClassList = areaClassService.queryAreaClasses(areaFilterCondition)
        if (ListUtil.isEmpty(areaClassList)) {
            areaClassTagInfoList.add(createSampleTagInfo())

            return areaClassTagInfoList
        }
        // 按楼层（tag）分组
        val tempMap = TreeMap<String, MutableList<AreaClass>>()
        val completableList = arrayListOf<Any?>()
        areaClassList.forEach {
            val floor = it.tag ?: ""
            val floorAreaClassList = tempMap[floor]
            completableList.add(if (!tempMap.containsKey(floor) || floorAreaClassList == null) {
                tempMap.put(floor, arrayListOf(it))
            } else {
                floorAreaClassList.add(it)
            })
        }
        // The floors are ordered by AreaClassMapComparator, the same order used by the info
        // builders, so tags line up with their floors.
        val areaClassMapList = tempMap.toList()
        Collections.sort(areaClassMapList, AreaClassMapComparator())
        val totalCompletableList = areaClassMapList.map { areaClassMap ->
            val areaClasses = areaClassMap.second as? ArrayList<AreaClass> ?: arrayListOf()
            val areaClassTagInfo = AreaClassTagInfo().apply {
                this.id = System.currentTimeMillis()
            }
            if (!TextUtils.isEmpty(areaClassMap.first)) {
                areaClassTagInfo.tag = areaClassMap.first
            } else {
                areaClassTagInfo.tag = context.resources.getString(R.string.owner_area_class_floor_default_name)
                areaClassTagInfo.isIs_default_tag = true
            }

            val subList = areaClasses.map { areaClass ->
                AreaClassTagSubInfo().apply {
                    this.areaClass = areaClass
                    // Stored rooms get need_update 0, whereas the rooms and tags created by the
                    // builders above use 1.
                    this.need_update = 0
                }
            }
            areaClassTagInfo.areaClassList = subList
            areaClassTagInfo.need_update = 0
            areaClassTagInfoList.add(areaClassTagInfo)
        }

        return areaClassTagInfoList
    }

    /**
     * Queries top-level area classes (fatherId 0) for the project. When isContainPublic is true,
     * project id 0 is added to the list. The result is sorted in place with AreaClassComparator,
     * so the service must return a mutable list.
     */
    fun queryAreaClassesByProject(projectId: Long, isContainPublic:Boolean = true): List<AreaClass> {
        val idList = if (isContainPublic){
            arrayListOf(projectId, 0L)
        }else{
            arrayListOf(projectId)
        }
        val areaFilterCondition = AreaFilterCondition().apply {
            this.fatherId = 0L
            this.projectIdList = idList
        }
        val areaClasses = areaClassService.queryAreaClasses(areaFilterCondition)
        Collections.sort(areaClasses, AreaClassComparator())
        return areaClasses
    }

    /**
     * Rebuilds the task's list using the stored modifies and keeps only the selected rooms,
     * optionally those whose name contains any of otherKeys. The floor headers are then put back
     * in front of any floor that still has rooms.
     */
    fun filterAreaClassInfos(context:Context?, taskBo:TaskInfoBo?, otherKeys:ArrayList<String>?): MutableList<AreaClassInfo> {
        val areaInfoPait = AreaClassHelper.buildAreaClassIdsAndInfos(context, taskBo)
        val areaClassIds = areaInfoPait.first
        val areaClassInfos = areaInfoPait.second
        val indexInfos: java.util.ArrayList<AreaClassInfo> = java.util.ArrayList()
        // Entries whose itemType is 2 are kept aside as headers. Their locationIndex later
        // regroups the surviving rooms.
        for (info in areaClassInfos) {
            // 楼层项
            if (info.itemType == 2) {
                indexInfos.add(info)
            }
        }
        var resultAreaClassInfos: MutableList<AreaClassInfo> = java.util.ArrayList()
        var areaClass:AreaClass?
        for (info in areaClassInfos) {
            areaClass = info.areaClass
            if (areaClass != null && areaClassIds.contains(areaClass.id)) {
                resultAreaClassInfos.add(info)
            }
        }
        // A null or empty otherKeys list skips keyword matching. For example, with keys "A" and
        // "B", a room named "BA" matches on "A" and is kept, while a room with a null name never
        // matches.
        otherKeys?.let {
            if(!ListUtil.isEmpty(it)){
                val finalAreaClassInfos = java.util.ArrayList<AreaClassInfo>()
                for(info in resultAreaClassInfos){
                    var isContainKey = false
                    for(key in it){
                        if(info.areaClass?.name?.contains(key) == true){
                            isContainKey = true
                            break;
                        }
                    }
                    if(isContainKey){
                        finalAreaClassInfos.add(info)
                    }
                }
                resultAreaClassInfos = finalAreaClassInfos
            }
        }
        val finalAreaClassInfos: MutableList<AreaClassInfo> = java.util.ArrayList()
        // Each header is emitted only when at least one remaining room shares its locationIndex,
        // followed by those rooms in their existing order. With no headers, the single-floor case,
        // the rooms are returned as a flat list.
        if (!ListUtil.isEmpty(indexInfos)) {
            for (indexClass in indexInfos) {
                val rAreaClassInfos: MutableList<AreaClassInfo> = java.util.ArrayList()
                for (info in resultAreaClassInfos) {
                    if (indexClass.locationIndex == info.locationIndex) {
                        rAreaClassInfos.add(info)
                    }
                }
                if (!ListUtil.isEmpty(rAreaClassInfos)) {
                    finalAreaClassInfos.add(indexClass)
                    finalAreaClassInfos.addAll(rAreaClassInfos)
                }
            }
        } else {
            finalAreaClassInfos.addAll(resultAreaClassInfos)
        }
        return finalAreaClassInfos
    }

    /**
     * Reads the same-order setting from PreferenceStore's user booleans, defaulting to true when
     * nothing has been stored.
     */
    fun isSameOrderEnabled(): Boolean {
        return PreferenceStore.getInstance().getUserBoolean("owner_room_manage_same_order", true)
    }

    fun setSameOrderEnabled(isSameOrderEnabled: Boolean) {
        // Writes to the same key that isSameOrderEnabled reads, so the two calls must keep the key
        // strings identical.
        PreferenceStore.getInstance().putUserBoolean("owner_room_manage_same_order", isSameOrderEnabled)
    }

    /**
     * Copies the project's default selections and orders into the task, but only when the task has
     * no modify records yet. A task that already has records, or a null projectId, leaves the
     * stored data untouched.
     */
    fun initAreaClassModifies(taskUuid:String, projectId:Long?){
        if(projectId == null){
            return
        }
        val areaClassModifies = areaClassModifyService.getModifies(taskUuid)
        if(!ListUtil.isEmpty(areaClassModifies)){
            return
        }
        val areaClassModifyDefaults = areaClassModifyDefaultService.getDefaultModifies(projectId)
        if(!ListUtil.isEmpty(areaClassModifyDefaults)){
            val modifies = java.util.ArrayList<AreaClassModify>()
            areaClassModifyDefaults.forEach {
                val modify = AreaClassModify()
                modify.area_class_id = it.area_class_id
                modify.task_uuid = taskUuid
                modify.select = it.select
                modify.order = it.order
                modifies.add(modify)
            }
            // The copies are saved only when defaults exist. Otherwise the task stays without
            // records, and the builders fall back to is_show for every room.
            areaClassModifyService.saveModifies(taskUuid, modifies)
        }
    }
}
