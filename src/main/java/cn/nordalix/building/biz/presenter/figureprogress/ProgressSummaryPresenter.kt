/*
 * Builds floor-by-column progress grids from server summaries and hands them to the progress
 * summary view. saveFigureSetting requests a summary for one area and lays it out as floors
 * against check items; saveCheckItem requests one for a check item and lays it out as floors
 * against buildings. In both, the table is built in the map step on the main thread, and the view
 * then gets either the grid or the plain table, followed by refreshSummary. updateFigure works out
 * the check item keys and names from the project's saved root category on the io scheduler.
 * deleteFigure lists the project's areas, leaving out those in the setting's ban list.
 */
package cn.nordalix.building.biz.presenter.figureprogress

import android.content.Context

import app.figure.FigureRecordService2
import app.base3.BaseActivity
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.common.Team
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.building.biz.service.figureprogress.FigureProjectSettingService
import cn.nordalix.building.domain.biz.progresssummary.ProgressFloor
import cn.nordalix.building.domain.biz.progresssummary.ProgressFormData
import cn.nordalix.building.domain.biz.progresssummary.ProgressRecord
import cn.nordalix.building.domain.response.figureprogress.ProgressSummaryResponse
import cn.nordalix.util.common.NetworkUtil
import app.base2.DefaultValues
import app.building.helper.AreaCache
import app.building.helper.CategoryCache
import app.building.helper.CheckItemCache
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import java.util.ArrayList
import java.util.Collections

/**
 * Every call on view goes through a safe call, so while view is null those calls do nothing.
 */
class ProgressSummaryPresenter(
    context: Context,
    private var view: ProgressSummaryView?
) : FigureSettingPresenterView {


    private val mContext: Context = context
    /**
     * The three services are looked up through ARouter once, when the presenter is constructed,
     * and are reused for every request.
     */
    private val figureProjectSettingService: FigureProjectSettingService = ARouter.getInstance()
        .navigation(FigureProjectSettingService::class.java)
    private val teamService: TeamService = ARouter.getInstance()
        .navigation(TeamService::class.java)
    private val projectService: ProjectService = ARouter.getInstance()
        .navigation(ProjectService::class.java)

    /**
     * 构建区域进度表格
     *
     * @param response      进度汇总
     * @param categoryKey   检查项分类（表格顶部）
     * @return              构建完成的表格二级数组
     */
    private fun buildAreaTable(response: ProgressSummaryResponse, categoryKey: String): Array<Array<ProgressFormData?>> {
        // 获取检查项内容
        val checkItems = CheckItemCache.getInstance().getCheckItemsByCategory(categoryKey)
        // Only the first building's floors become rows. With no buildings, floors stays the empty
        // list and the table has just the header row.
        val buildings = response.buildings
        // 获取楼层内容
        var floors: MutableList<ProgressFloor> = ArrayList<ProgressFloor>()
        val firstBuildingFloors = buildings.getOrNull(0)?.floors
        if (firstBuildingFloors != null) {
            floors = firstBuildingFloors

            // 按楼层idx倒序排（从大到小）
            if (floors.size > 1) {
                // Collections.sort reorders the response's own floor list in place, by descending
                // idx.
                Collections.sort(floors, FloorIdxComparator())
            }
        }
        val records = response.records
        // Rows are one header plus one per floor. Columns are a label column, one per check item
        // and a trailing empty column. For example, 3 floors and 2 check items give a 4×4 grid.
        val form = Array(floors.size + 1) { arrayOfNulls<ProgressFormData>(checkItems.size + 2) }
        var f = 0
        // 循环
        while (f < floors.size + 1) {
            var ci = 0
            // The header fills columns 0 through checkItems.size only, so its trailing column
            // stays null. With 2 check items, form[0][3] is null.
            if (f == 0) {
                // 设置首行：首格为空，其后为检查项名称
                form[0][0] = ProgressFormData()
                while (ci < checkItems.size) {
                    form[0][ci + 1] = ProgressFormData(checkItems[ci].name)
                    ci += 1
                }
            } else {
                var ci = 0
                while (ci < checkItems.size + 2) {
                    if (ci == 0) {
                        // 获取二级数组首位次数据
                        form[f][0] = ProgressFormData(floors[f - 1].real_name)
                    } else if (ci == checkItems.size + 1) {
                        // 最后一位填充为空数据
                        form[f][ci] = ProgressFormData()
                    } else {
                        // 设置中间的进度信息
                        val floorIdx = floors[f - 1].idx
                        // A cell matches a record by both check item key and floor idx, widened to
                        // Long. If several records match, firstOrNull takes the first. With no
                        // match, the cell gets the boolean constructor.
                        val checkItemKey = checkItems[ci - 1].key
                        // 进度信息
                        val progressRecord: ProgressRecord? = records!!.firstOrNull {
                            it.check_item_key == checkItemKey && it.idx == floorIdx.toLong()
                        }
                        if (progressRecord != null) {
                            // 有子节点
                            form[f][ci] = ProgressFormData(progressRecord)
                        } else {
                            // 无子节点
                            form[f][ci] = ProgressFormData(true)
                        }
                    }
                    ci += 1
                }
            }
            f += 1
        }
        return form
    }

    /**
     * 构建选中分期进度表格
     *
     * @param response    分期进度汇总
     * @return            构建完成的表格二级数组
     */
    private fun buildStageTable(response: ProgressSummaryResponse): Array<Array<ProgressFormData?>> {
        // 获取楼栋内容
        val buildings = response.buildings
        // Unlike the area table, rows come from response.floors, which covers every floor, and
        // columns come from the buildings.
        var form: Array<Array<ProgressFormData?>>? = null
        // 获取楼层内容
        val floors: MutableList<ProgressFloor> = response.floors!!

        // 按楼层idx倒序排（从大到小）
        if (floors.size > 1) {
            // This comparator orders floors the same way as FloorIdxComparator, with the highest
            // idx first.
            Collections.sort(floors, FloorIdxReverseComparator())
        }
        val records = response.records
        // There is no trailing column here. For example, 5 floors and 3 buildings give a 6×4 grid.
        form = Array(floors.size + 1) { arrayOfNulls<ProgressFormData>(buildings.size + 1) }
        var f = 0
        // 循环
        while (f < floors.size + 1) {
            var b = 0
            if (f == 0) {
                // form[0][0] is reassigned on each pass. If there are no buildings the loop never
                // runs, and the header's first cell stays null.
                while (b < buildings.size) {
                    // 设置楼栋的第一个数据
                    form[0][0] = ProgressFormData()
                    form[0][b + 1] = ProgressFormData(response.buildings[b].name)
                    b += 1
                }
            } else {
                var b = 0
                while (b < buildings.size + 1) {
                    if (b == 0) {
                        // 获取二级数组首位次数据
                        form[f][0] = ProgressFormData(floors[f - 1].name)
                    } else {
                        // 设置中间的进度信息
                        val floorIdx = floors[f - 1].idx
                        val buildingId = buildings[b - 1].id
                        // 进度信息
                        val progressRecord: ProgressRecord? = records!!.firstOrNull {
                            // Records are matched by building id and floor idx, so each building
                            // column shows that building's record for the floor.
                            it.building_id == buildingId && it.idx == floorIdx.toLong()
                        }
                        if (progressRecord != null) {
                            // 有子节点
                            form[f][b] = ProgressFormData(progressRecord)
                        } else {
                            // 判断当前楼层在当前楼栋中有没有配置
                            if (buildings[b - 1].floors.any { it.idx == floorIdx }) {
                                // 无子节点
                                form[f][b] = ProgressFormData(true)
                            } else {
                                // 未配置
                                form[f][b] = ProgressFormData()
                            }
                        }
                    }
                    b += 1
                }
            }
            f += 1
        }
        return form
    }

    /**
     * Follows the first category at each level down to a leaf. If the leaf has check items, it
     * returns their keys and names. Otherwise it returns the keys and names of the leaf's sibling
     * list. The list passed in must be non-empty, because categories[0] is read before any check.
     */
    private fun buildCategoryPair(categories: List<Category>): Pair<List<String>, List<String>> {
        val category = categories[0]
        return if (!category.sortedChildren.isNullOrEmpty()) {
            // Recursion happens only on a non-empty child list, so the categories[0] read inside
            // the recursive call always finds an element.
            buildCategoryPair(category.sortedChildren)
        } else {
            val checkItems =
                CheckItemCache.getInstance().getCheckItemsByCategory(category.key)
            if (!checkItems.isNullOrEmpty()) {
                Pair(
                    checkItems.map { it.key },
                    checkItems.map { it.name }
                )
            } else {
                Pair(
                    categories.map { it.key },
                    categories.map { it.name }
                )
            }
        }
    }

    /** 当前团队的id */
    private val groupId: Long
        get() {
            // The current team is read again each time groupId is used, so each request reflects
            // the team current at that moment.
            val currentTeam: Team? = teamService.getCurrentTeam()
            return currentTeam!!.id
        }

    /**
     * Returns a pair of empty lists when the project has no saved root category id or the cache
     * has no categories for it.
     */
    private fun buildFirstCheckItemPair(projectId: Long): Pair<List<String>, List<String>> {
        // 根据工程查询出根检查项id
        val rootCheckId: Long = getLastCheckId(projectId)
        // 构建排序检查项列表和标题
        if (rootCheckId != DefaultValues.LONG_INVALID_NUMBER) {
            val categories = CategoryCache.getInstance().getCategoriesById(rootCheckId)
            // This emptiness check guards the categories[0] read in buildCategoryPair.
            if (categories != null && categories.size != 0) {
                return buildCategoryPair(categories)
            }
        }
        return Pair<List<String>, List<String>>(ArrayList(), ArrayList())
    }

    private fun getTeamIdByProject(projectId: Long): Long {
        // The team id sent with a request is the project's own team, which is separate from the
        // current team in groupId.
        val project: Project? = projectService.getProject(projectId)
        return project!!.team_id
    }

    /**
     * 根据区域汇总进度记录
     */
    override fun saveFigureSetting(
        activity: BaseActivity,
        projectId: Long,
        areaId: Long,
        categoryPath: String,
        categoryKey: String
    ) {
        // When offline, no request is made and the view only gets showProgressEmpty. The summary
        // is not cleared in that case.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            view?.clearSummary()
            // observeOn moves everything after it onto the main thread, including buildAreaTable
            // in map. bindToLifecycle ties the subscription to the activity's lifecycle.
            FigureRecordService2.getInstance()
                .getSummaryByArea(groupId, getTeamIdByProject(projectId), projectId, areaId, categoryPath, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle<ProgressSummaryResponse>())
                .map<Pair<Boolean, Array<Array<ProgressFormData?>>?>> { response ->
                    if (response.isVisible) {
                        // Only a visible response is turned into a grid. Otherwise false with a
                        // null grid sends the subscriber to showProgressTable.
                        Pair<Boolean, Array<Array<ProgressFormData?>>?>(true, buildAreaTable(response, categoryKey))
                    } else {
                        Pair<Boolean, Array<Array<ProgressFormData?>>?>(false, null)
                    }
                }
                .subscribe({ result ->
                    if (result.first) {
                        view?.showProgressForm(result.second)
                    } else {
                        view?.showProgressTable()
                    }
                    // refreshSummary runs after both branches of the success path, and it runs
                    // again on the error path below.
                    view?.refreshSummary()
                }) { throwable ->
                    view?.refreshSummary()
                    // On error the view gets a null form after refreshSummary, and only the
                    // throwable's message is logged.
                    view?.showProgressForm(null)
                    Logger.error(throwable.message)
                }
        } else {
            view?.showProgressEmpty()
        }
    }

    override fun setLastCheckItem(projectId: Long, lastCheckItem: FigureProjectSetting.LastCheckItem) {
        // Stores the chosen check item per project, so getLastCheckItem can return it later.
        figureProjectSettingService.setLastCheckItem(projectId, lastCheckItem)
    }

    override fun getLastCheckId(projectId: Long): Long {
        val projectSetting = figureProjectSettingService.getProjectSetting(projectId)
        // Falls back to LONG_INVALID_NUMBER when the project has no setting or its
        // root_category_id is null. buildFirstCheckItemPair treats that value as having no root.
        return projectSetting?.root_category_id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    override fun getLastCheckItem(projectId: Long): FigureProjectSetting.LastCheckItem? {
        return figureProjectSettingService.getLastCheckItem(projectId)
    }

    /**
     * 根据检查项分期汇总进度记录
     */
    override fun saveCheckItem(activity: BaseActivity, projectId: Long, check_item_key: String) {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            view?.clearSummary()
            // This request follows the same flow as the area request: network check, clearing the
            // view, the main-thread map and the same success and error handling. The grid comes
            // from buildStageTable.
            FigureRecordService2.getInstance()
                .getSummaryByStage(groupId, getTeamIdByProject(projectId), projectId, check_item_key, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle<ProgressSummaryResponse>())
                .map<Pair<Boolean, Array<Array<ProgressFormData?>>?>> { response ->
                    if (response.isVisible) {
                        // buildStageTable takes no category key, because its columns are buildings
                        // rather than check items.
                        Pair<Boolean, Array<Array<ProgressFormData?>>?>(true, buildStageTable(response))
                    } else {
                        Pair<Boolean, Array<Array<ProgressFormData?>>?>(false, null)
                    }
                }
                .subscribe({ result ->
                    if (result.first) {
                        view?.showProgressForm(result.second)
                    } else {
                        view?.showProgressTable()
                    }
                    view?.refreshSummary()
                }) { throwable ->
                    view?.refreshSummary()
                    view?.showProgressForm(null)
                    Logger.error(throwable.message)
                }
        } else {
            view?.showProgressEmpty()
        }
    }

    override fun deleteFigure(activity: BaseActivity, projectId: Long) {
        // The fixed type codes 1, 2 and 7 are the area types passed to the cache query.
        val areaTypes: MutableList<Int> = ArrayList()
        areaTypes.add(1)
        areaTypes.add(2)
        areaTypes.add(7)
        // 获取项目的区域
        val areas: List<Area> =
            AreaCache.getInstance().queryProjectAreasByType(projectId, areaTypes)
        val newAreas = ArrayList<Area>()
        for (area in areas) {
            // 获取后台的禁用区域
            val projectSetting = figureProjectSettingService.getProjectSetting(projectId)
            val banAreaIds: List<Long> = projectSetting?.ban_area_ids ?: ArrayList()
            if (!banAreaIds.contains(area.id)) {
                newAreas.add(area)
            }
        }
        // Areas keep the cache's order, minus any whose id is banned.
        view?.showSummary(newAreas)
    }

    override fun updateFigure(activity: BaseActivity, projectId: Long) {
        // The view is cleared before any work, so it stays empty until showProgressPair runs on
        // the main thread.
        view?.clearSummary()
        // 构建检查项列表和标题

        Observable.create{ emitter: ObservableEmitter<Pair<List<String>, List<String>>> ->
            emitter.onNext(buildFirstCheckItemPair(projectId))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe({
                view?.showProgressPair(it)
                view?.refreshSummary()
            },{
                // On error the view gets a pair of empty lists and is still refreshed, the same as
                // when no root category exists.
                view?.showProgressPair(Pair<List<String>, List<String>>(ArrayList(), ArrayList()))
                view?.refreshSummary()
                it.printStackTrace()
            })
    }


    /**
     * 楼层排序器 - 从大到小
     */
    class FloorIdxComparator : Comparator<ProgressFloor> {
        override fun compare(f1: ProgressFloor, f2: ProgressFloor): Int {
            // Swapping the arguments gives descending order. For example, floors with idx 1, 3, 2
            // sort to 3, 2, 1.
            return compareValues(f2.idx, f1.idx)
        }
    }

    /**
     * 楼层反序器 - 从大到小
     */
    class FloorIdxReverseComparator : Comparator<ProgressFloor> {
        override fun compare(f1: ProgressFloor, f2: ProgressFloor): Int {
            // Identical to FloorIdxComparator, so both tables list the highest floor idx first.
            return compareValues(f2.idx, f1.idx)
        }
    }

}
