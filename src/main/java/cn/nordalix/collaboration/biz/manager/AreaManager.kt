/*
 * Reads area records from the user's local greenDAO database and reshapes them for lists, searches
 * and map drawing. Plain lookups go by id, project, type or parent. searchAreas picks one of three
 * routes, and two of them widen the result with the areas named on each area's path. Other helpers
 * parse an area's stored point string into screen points or label beans, or follow father_id links
 * to build a dash-joined name or a slash-delimited id path. One lazily created instance is shared
 * through getInstance.
 */
package cn.nordalix.collaboration.biz.manager

import android.graphics.Point
import android.graphics.PointF
import android.text.TextUtils
import android.util.Log
import app.db.QueryUtils
import app.db.UserDatabase
import cn.nordalix.bizbase.entity.SubAreaDrawBean
import cn.nordalix.brirevio.db.dataobject.AreaDao
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.PointConvertUtil
import comparator.AreaComparator
import org.greenrobot.greendao.query.QueryBuilder
import java.util.HashSet
import java.util.TreeSet
import kotlin.math.abs

/**
 * The constructor is private, so instances come only from getInstance.
 */
class AreaManager private constructor() {

    /**
     * The DAO is fetched again from UserDatabase on every access, so each query uses whatever
     * daoSession the database holds at that moment.
     */
    private val areaDao: AreaDao
        get() = UserDatabase.getInstance().daoSession.areaDao

    /**
     * 根据筛选条件查询区域
     */
    private fun queryAreas(condition: AreaFilterCondition): ArrayList<Area> {
        val queryBuilder = areaDao.queryBuilder()
        // applyFilter adds clauses to this builder in place; an empty condition adds none, so
        // every area row is returned.
        applyFilter(queryBuilder, condition)
        return ArrayList(queryBuilder.list())
    }

    /**
     * 通过ID集合收集区域（包含路径中的区域）
     */
    private fun collectAreasByIds(
        areaIds: List<Long>,
        typeList: List<Int?>?
    ): List<Area> {
        // A HashSet drops areas that several ids reach, as far as Area's equals and hashCode treat
        // them as equal; input order is not kept.
        val result = HashSet<Area>()
        
        for (id in areaIds) {
            val idLong = id.toLong()
            // Ids with no matching row are skipped.
            val area = areaDao.queryBuilder()
                .where(AreaDao.Properties.Id.eq(idLong))
                .build()
                .list()
                .getOrNull(0) ?: continue
                
            val pathIds = area.pathIdsList
            // One query fetches descendants and ancestors together; for id 7 whose path is "/1/",
            // children carry path "/1/7/" and match the LIKE, while area 1 matches through
            // pathIds.
            val areas = areaDao.queryBuilder()
                .whereOr(
                    AreaDao.Properties.Path.like("%/$idLong/%"),
                    AreaDao.Properties.Id.`in`(pathIds)
                )
                .build()
                .list()
            // The area itself is added because its own path does not contain its id, so the query
            // above never returns it.
            areas.add(area)
                
            // 过滤类型
            if (!ListUtil.isEmpty(typeList)) {
                // With a type list, only matching areas are kept, but their ancestors are then
                // re-added whatever their type.
                val validAreas = areas.filter { typeList!!.contains(it.type) }
                result.addAll(expandWithPathAreas(validAreas))
            } else {
                result.addAll(areas)
            }
        }
        
        return result.toList()
    }

    /**
     * 过滤并排序根区域
     */
    private fun filterAndSortRootAreas(list: List<Area>): List<Area> {
        // Only areas flagged as root are kept, ordered by AreaComparator.
        return list.filter { it.isRootArea }
            .sortedWith(AreaComparator())
    }

    /**
     * 扩展区域列表（包含父区域）
     */
    private fun expandWithPathAreas(list: List<Area>): List<Area> {
        // The input areas stay in the result; each path id is loaded one by one, and ids with no
        // row are ignored.
        val expanded = HashSet<Area>()
        expanded.addAll(list)
        
        list.forEach { area ->
            val pathIds = area.pathIdsList
            pathIds.forEach { pathId ->
                getAreaById(pathId)?.let { pathArea ->
                    expanded.add(pathArea)
                }
            }
        }

        // Order follows HashSet iteration, not the input list.
        return ArrayList(expanded)
    }

    /**
     * 构建子区域位置
     */
    fun buildSubAreaLocations(
        screenSize: Point?,
        subAreaList: List<Area>?,
        issueStatusList: Int
    ): HashMap<Long, ArrayList<PointF>> {
        val result = HashMap<Long, ArrayList<PointF>>()
        // A null screen size or list yields an empty map rather than an error.
        if (screenSize == null || subAreaList == null) return result

        subAreaList.forEach { area ->
            val location = area.getLocationByDrawingPosition(issueStatusList)
            Log.d("test", "subArea:${area.name},location:$location,location2:${area.location}")
            if (!TextUtils.isEmpty(location)) {
                // The location is read as "x,y|x,y|..."; trailing empty pieces are dropped, so
                // "1,2|3,4|" gives two points.
                val points = location.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                val pointPos = ArrayList<PointF>()
                
                points.forEach { pointStr ->
                    val pointStr2 = pointStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    // A piece without a comma or with a non-number throws here, and nothing in
                    // this method catches it.
                    val left = pointStr2[0].toFloat()
                    val top = pointStr2[1].toFloat()
                    pointPos.add(PointConvertUtil.toScreenPointF(PointF(left, top), screenSize))
                }
                
                // Areas with an empty location get no entry; a repeated id overwrites the earlier
                // points.
                result[area.id] = pointPos
            }
        }

        return result
    }

    /**
     * 构建子区域绘制信息
     */
    fun buildSubAreaDrawBeans(
        subAreaList: List<Area>?,
        screenSize: Point,
        issueStatusList: Int
    ): List<SubAreaDrawBean> {
        val result = ArrayList<SubAreaDrawBean>()
        subAreaList?.forEach { area ->
            val issueStatuses = area.getLocationByDrawingPosition(issueStatusList)
            // Areas lacking either a location or a name produce no bean.
            if (TextUtils.isEmpty(issueStatuses) || TextUtils.isEmpty(area.name)) return@forEach
            
            val bean = SubAreaDrawBean()
            val subAreaSplit = issueStatuses.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
            // The sorted sets make first() the minimum and last() the maximum, giving the bounding
            // box of the points.
            val ignoreX = TreeSet<Float>()
            val ignoreY = TreeSet<Float>()
            
            try {
                subAreaSplit.forEach { pointStr ->
                    val pointArray = pointStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    ignoreX.add(pointArray[0].toFloat())
                    ignoreY.add(pointArray[1].toFloat())
                }
                
                val center = Point().apply {
                    // The centre is the box midpoint truncated to int; x values 100 and 301 give
                    // 200.
                    x = ((ignoreX.first() + ignoreX.last()) / 2).toInt()
                    y = ((ignoreY.first() + ignoreY.last()) / 2).toInt()
                }
                
                // The centre is converted from stored to screen coordinates, and the width is the
                // box's x span scaled to the screen.
                bean.center = PointConvertUtil.toPointF(center, screenSize)
                bean.areaWidth = PointConvertUtil.scaleToScreen(
                    abs(ignoreX.first() - ignoreX.last()), screenSize
                ).toInt()
                bean.name = area.name
            } catch (e: Exception) {
                e.printStackTrace()
                return@forEach
            }
            result.add(bean)
        }
        return result
    }

    /**
     * 构建区域完整路径
     */
    fun buildAreaFullName(area: Area?): String {
        // Ancestor names are inserted at the front, so C under B under A becomes "A-B-C"; a null
        // area gives "".
        val builder = StringBuilder()
        var currentArea = area
        
        currentArea?.let { builder.append(it.name) }
        
        // The walk stops at father_id 0 or at a parent id with no row, because currentArea then
        // becomes null.
        while (currentArea != null && currentArea.father_id != 0L) {
            getAreaById(currentArea.father_id)?.let {
                builder.insert(0, it.name + "-")
            }
            currentArea = getAreaById(currentArea.father_id)
        }
        return builder.toString()
    }

    /**
     * 构建区域路径ID
     */
    fun buildAreaPath(area_id: Long?): String {
        if (area_id == null) {
            return ""
        }
        val area = getAreaById(area_id) ?: return ""
        // The stored path is made to start with "/" before the area id is appended, so path "1/7/"
        // with id 9 gives "/1/7/9/".
        return if (!area.path.startsWith("/")) {
            "/${area.path}${area.id}/"
        } else {
            "${area.path}${area.id}/"
        }
    }

    /**
     * 获取区域完整路径（通过ID）
     */
    fun getAreaFullName(area_id: Long): String {
        return buildAreaFullName(getAreaById(area_id))
    }

    /**
     * 获取子区域列表
     */
    fun getChildAreas(fatherID: Long?): ArrayList<Area> {
        // Only the parent filter is set, so areas from every project under that parent are
        // returned.
        val condition = AreaFilterCondition().apply { fatherId = fatherID }
        return queryAreas(condition)
    }

    /**
     * 通过ID获取区域
     */
    fun getAreaById(areaId: Long?): Area? {
        return if (areaId == null) {
            // Loads by primary key and returns null when no row exists.
            null
        } else areaDao.load(areaId)
    }

    /**
     * 通过ID集合获取区域列表
     */
    fun getAreasByIds(areaIdList: List<Long>): List<Area> {
        return areaDao.queryBuilder()
            .where(AreaDao.Properties.Id.`in`(areaIdList))
            .build()
            .list()
    }

    /**
     * 通过项目ID和类型获取区域
     */
    fun getAreasByProjectAndTypes(projectId: Long, typeList: List<Int?>): List<Area> {
        // Both conditions are ANDed: the project must match and the type must be in the list.
        return areaDao.queryBuilder()
            .where(
                AreaDao.Properties.Project_id.eq(projectId),
                AreaDao.Properties.Type.`in`(typeList)
            )
            .build()
            .list()
    }

    /**
     * 获取根区域列表
     */
    fun getRootAreas(allTargetList: List<Area>): List<Area> {
        return filterAndSortRootAreas(allTargetList)
    }

    /**
     * 搜索区域（通过ID或项目）
     */
    fun searchAreas(
        projectId: Long,
        areaIds: String?,
        typeList: List<Int?>?
    ): List<Area> {
        // An id string wins over the type list, and in that route projectId is not used; only with
        // neither are all of the project's areas returned.
        return when {
            !TextUtils.isEmpty(areaIds) -> {
                val ids = QueryUtils.parseLongIds(areaIds!!)
                collectAreasByIds(ids, typeList)
            }
            !ListUtil.isEmpty(typeList) -> {
                val areas = getAreasByProjectAndTypes(projectId, typeList!!)
                expandWithPathAreas(areas)
            }
            else -> {
                AreaFilterCondition().apply { this.projectId = projectId }
                    .let { queryAreas(it) }
            }
        }
    }

    /**
     * 应用区域过滤条件
     */
    private fun applyFilter(
        queryBuilder: QueryBuilder<Area>,
        condition: AreaFilterCondition
    ) {
        // 项目ID
        if (condition.projectId != null) {
            // Each where call ANDs its clause with the ones before it.
            queryBuilder.where(AreaDao.Properties.Project_id.eq(condition.projectId))
        }
        // 父区域ID
        if (condition.fatherId != null) {
            queryBuilder.where(AreaDao.Properties.Father_id.eq(condition.fatherId))
        }
        // 父区域ID列表
        if (!ListUtil.isEmpty(condition.fatherIdList)) {
            queryBuilder.where(AreaDao.Properties.Father_id.`in`(condition.fatherIdList))
        }
        // 区域ID
        if (condition.areaId != null) {
            queryBuilder.where(AreaDao.Properties.Id.eq(condition.areaId))
        }
        // 区域ID列表
        if (!ListUtil.isEmpty(condition.areaIdList)) {
            queryBuilder.where(AreaDao.Properties.Id.`in`(condition.areaIdList))
        }
        // 区域路径包含
        if (condition.areaIdInPath != null) {
            queryBuilder.where(
                AreaDao.Properties.Path.like(
                    "%/${condition.areaIdInPath}/%"
                )
            )
        }
        // 区域路径包含列表
        if (!ListUtil.isEmpty(condition.areaIdInPathList)) {
            // Each id becomes a path LIKE; these are ORed with each other, and the group is ANDed
            // with the other filters.
            val pathConditions = condition.areaIdInPathList.map { 
                AreaDao.Properties.Path.like("%/$it/%") 
            }
            // whereOr takes two fixed conditions plus varargs, so a single condition goes to where
            // and three or more pass the rest as an array.
            when (pathConditions.size) {
                1 -> queryBuilder.where(pathConditions[0])
                2 -> queryBuilder.whereOr(pathConditions[0], pathConditions[1])
                else -> queryBuilder.whereOr(
                    pathConditions[0],
                    pathConditions[1],
                    *pathConditions.subList(2, pathConditions.size).toTypedArray()
                )
            }
        }
    }

    companion object {
        /**
         * Created on the first getInstance call and kept for the life of the process.
         */
        private var sInstance: AreaManager? = null

        @JvmStatic
        fun getInstance(): AreaManager {
                if (sInstance == null) {
                    sInstance = AreaManager()
                }
                return sInstance!!
            }
    }
}
