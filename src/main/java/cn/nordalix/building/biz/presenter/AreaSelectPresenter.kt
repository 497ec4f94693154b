/*
 * Drives a drill-down area picker for one building task: it reads child areas from the cached area
 * tree, wraps each in an AreaSelectInfo with issue counts and hands the rows to the AreaTreeView.
 * selectArea descends one level when a node is tapped, while showMessage either rebuilds a whole
 * path from a comma-separated id string or, given an empty string, resets an expanded tree to the
 * children of currentArea. selectedAreas holds the chosen path in order, areaListStack holds the
 * lists of the levels above the one shown, and taskAreaConfig holds the tree adapter built on
 * first use. Rows are built on the io scheduler and reach the view on the Android main thread.
 */
package cn.nordalix.building.biz.presenter

import android.text.TextUtils
import app.base2.DefaultValues
import app.building.helper.AreaCache
import app.building.helper.BuildingIssueManager
import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.brirevio.db.dataobject.building.BuildingAreaHistory
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.building.biz.service.area.BuildingAreaHistoryService
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.domain.biz.AreaSelectInfo
import cn.nordalix.building.domain.biz.IssueFilterCondition
import cn.nordalix.util.common.ListUtil
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.Stack
import tree.check.CheckTreeHelper

/**
 * areaName is used as a format pattern by copyArea, and an areaId equal to
 * DefaultValues.invalidLong leaves currentArea null until addArea sets it.
 */
class AreaSelectPresenter(
    private val areaName: String,
    areaId: Long,
    private val task: BuildingTask,
    view: AreaTreeView
) :
    AreaListView {
    /**
     * Built lazily by getChildAreas; if the build returns null it stays null and is attempted
     * again on the next call.
     */
    private var taskAreaConfig: CheckTreeHelper<Area, Long>? = null

    private val view: AreaTreeView
    private val taskService: BuildingTaskService = ARouter.getInstance()
        .navigation(BuildingTaskService::class.java)
    private val historyService: BuildingAreaHistoryService = ARouter.getInstance()
        .navigation(BuildingAreaHistoryService::class.java)
    /**
     * The chosen path from the top level down; buildSelectInfos reads its last element, so it must
     * be updated before rows are built.
     */
    private val selectedAreas: LinkedList<Area> = LinkedList()
    /**
     * Each entry is the area list of a level above the one shown, with the direct parent level on
     * top.
     */
    private val areaListStack: Stack<List<Area>> = Stack<List<Area>>()

    private var currentArea: Area? = null

    init {
        this.view = view
        // 若传过来的区域ID不为默认值，则本地根据ID查找区域信息
        if (DefaultValues.invalidLong != areaId) {
            currentArea = AreaCache.getInstance().loadArea(areaId)
        }
    }

    /**
     * Returns the presenter's own list rather than a copy, so changes made by the caller affect
     * later row building.
     */
    override fun getSelectedAreaList(): LinkedList<Area> {
        return selectedAreas
    }

    /**
     * 将已选的区域节点数据进行加工
     * @param srcArea 源区域数据
     * @return UI用的节点数据
     */
    fun copyArea(srcArea: Area): Area {
        val area = Area()
        area.id = (srcArea.id)
        area.project_id = (srcArea.project_id)
        area.name = (String.format(areaName, srcArea.name))
        area.path = (srcArea.path)
        area.type = (srcArea.type)
        area.drawing_md5 = (srcArea.drawing_md5)
        area.location = (srcArea.location)
        area.order_by = (srcArea.order_by)
        area.update_at = (srcArea.update_at)
        area.delete_at = (srcArea.delete_at)
        return area
    }

    /**
     * An area with no children is a leaf and goes to showAreaDetail without touching the path or
     * stack; otherwise it is appended to the path before showAreas runs, so the copy at index 0
     * matches the last selected area.
     */
    override fun selectArea(selectedNode: Area) {
        var nextLevelAreaList: MutableList<Area> = ArrayList(getChildAreas(selectedNode))
        if (ListUtil.isEmpty(nextLevelAreaList)) {
            view.showAreaDetail(selectedNode)
        } else {
            selectedAreas.add(selectedNode)
            // 显示已选节点
            view.setTreeNodes(selectedAreas)
            // 选择的区域类型在任务的区域类型列表中时，须在子列表中的首位增加该区域的副本节点
            if (isAreaTypeInList(selectedNode)) {
                nextLevelAreaList.add(0, copyArea(selectedNode))
            }
            // 将当前列表加入到堆栈
            val nodeList: List<AreaSelectInfo> = view.getTreeNodes()!!
            val areaList = ArrayList<Area>()
            for (node in nodeList) {
                areaList.add(node.area)
            }
            areaListStack.push(areaList)
            showAreas(nextLevelAreaList)
        }
    }


    /**
     * History rows for this task's project and task id.
     */
    override fun getAreaList(): List<BuildingAreaHistory> {
        return historyService.listAreaHistory(task.project_id, task.task_id.toLong())
    }

    /**
     * Only saves a history entry for the given ids; nothing is loaded here.
     */
    override fun loadAreas(projectId: Long, taskId: Long, areaId: Long) {
        historyService.saveAreaHistory(projectId, taskId, areaId)
    }

    /**
     * True exactly when the task has no area type list.
     */
    override fun hasSelectedArea(): Boolean {
        return task.areaTypeList == null
    }

    /**
     * Sets the root used by showMessage; nothing is reloaded until showMessage runs.
     */
    override fun addArea(area: Area) {
        currentArea = area
    }

    override fun showAreas(areaList: List<Area>) {
        view.clearSelection()

        Single.create<ArrayList<AreaSelectInfo>> { emitter ->
            val areaSelectInfoList = buildSelectInfos(areaList)
            emitter.onSuccess(areaSelectInfoList)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ArrayList<AreaSelectInfo>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(t: ArrayList<AreaSelectInfo>) {
                    view.showTreeNodes(t)
                    view.refreshTree()
                }

                // On failure the previous rows stay and the tree is only refreshed.
                override fun onError(e: Throwable) {
                    view.refreshTree()
                }

            })
    }

    override fun showMessage(s: String?) {
        // 区域ID字符串为空时，若列表已展开，则重新显示当前区域下的所有子区域信息
        if (!TextUtils.isEmpty(s)) {
            view.clearSelection()

            Single.create<ArrayList<AreaSelectInfo>> { emitter ->
                areaListStack.clear()
                selectedAreas.clear()
                // 获取当前区域的子区域列表
                val allChildAreas = getChildAreas(currentArea)
                // 将当前区域列表加入到堆栈
                areaListStack.add(allChildAreas)
                // 根据用户传入的区域ID字符串来构建已选区域节点
                val areaIds = s!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val tempAllAreas: MutableList<Area> = ArrayList(allChildAreas)
                for (index in areaIds.indices) {
                    // A non-numeric id throws here, and Single.create routes the exception to
                    // onError, which only refreshes the tree.
                    val areaId = java.lang.Long.valueOf(areaIds[index])
                    // 根据区域ID从区域列表中找到已选择的区域
                    val selectedArea = findAreaById(areaId, tempAllAreas)
                    // For "10,20" where 20 is not under 10: the list of 10's children pushed in
                    // the previous step is popped and shown instead, leaving the stack holding
                    // only the top level and the path holding only 10.
                    if (selectedArea == null) {
                        areaListStack.pop()
                        emitter.onSuccess(buildSelectInfos(tempAllAreas))
                        break
                    }
                    // 将已选择的区域加入到已选区域数组中用于在顶部显示
                    selectedAreas.add(selectedArea)
                    // 根据已选择的区域查找它的子区域
                    var areaList: MutableList<Area> = ArrayList(getChildAreas(selectedArea))
                    // 若已选择的区域类型在任务的区域类型列表中，则须在子区域中的首位增加该区域的副本
                    if (isAreaTypeInList(selectedArea)) {
                        areaList.add(0, copyArea(selectedArea))
                    }
                    // 清除临时区域列表，并将新查找出来的子区域列表加入到临时列表
                    tempAllAreas.clear()
                    tempAllAreas.addAll(areaList)
                    // 若已选择的区域ID为传入的字符串中的最后一个ID，则直接显示当前已选择区域的子区域列表
                    if (index == areaIds.size - 1) {
                        emitter.onSuccess(buildSelectInfos(areaList))
                    } else {
                        areaListStack.add(areaList)
                    }
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ArrayList<AreaSelectInfo>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(t: ArrayList<AreaSelectInfo>) {
                        view.showTreeNodes(t)
                        view.setTreeNodes(selectedAreas) // 显示已选节点
                        view.refreshTree()
                    }

                    override fun onError(e: Throwable) {
                        view.refreshTree()
                    }

                })

        } else {
            // 若当前处于已展开状态，则清空已选区域并重新加载当前区域的子区域列表
            if (view.isExpanded) {
                areaListStack.clear()
                selectedAreas.clear()
                view.clearSelection()

                Single.create<ArrayList<AreaSelectInfo>> { emitter ->
                    val areaSelectInfoList = buildSelectInfos(getChildAreas(currentArea))
                    emitter.onSuccess(areaSelectInfoList)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<ArrayList<AreaSelectInfo>> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onSuccess(t: ArrayList<AreaSelectInfo>) {
                            view.showTreeNodes(t)
                            // Collapses the tree after the reset rows are shown.
                            view.setExpanded(false)
                            view.refreshTree()
                        }

                        override fun onError(e: Throwable) {
                            view.refreshTree()
                        }

                    })
            }
        }
    }

    /**
     * The presenter's own stack, so callers that pop it change the state selectArea and
     * showMessage build on.
     */
    override fun getAreaStack(): Stack<List<Area>> = areaListStack

    /**
     * area may be null when currentArea was never set, and is passed to getNextLevelAreas as is.
     */
    private fun getChildAreas(area: Area?): List<Area> {
        if (taskAreaConfig == null) {
            taskAreaConfig = AreaCache.getInstance().buildTreeAdapter(task)
        }
        if (taskAreaConfig == null) {
            // 构建失败，直接返回空
            return ArrayList<Area>()
        }
        return AreaCache.getInstance()
            .getNextLevelAreas(task.areaTypeList, area, taskAreaConfig!!)
    }

    /**
     * Linear scan returning the first area with an equal id, or null when none matches.
     */
    private fun findAreaById(id: Long?, areas: List<Area>): Area? {
        for (area in areas) {
            if (id == area.id) {
                return area
            }
        }
        return null
    }

    /**
     * 判断区域的类型是否在任务的区域类型列表中
     */
    private fun isAreaTypeInList(area: Area): Boolean {
        return task.areaTypeList.contains(area.type)
    }

    /**
     * Issue counts are queried for each row one by one, which is why callers run this on the io
     * scheduler.
     */
    private fun buildSelectInfos(areas: List<Area>): ArrayList<AreaSelectInfo> {

        this.view.clearSelection()

        val lastSelectArea = selectedAreas.lastOrNull()
        val areaSelectInfoList: ArrayList<AreaSelectInfo> = ArrayList()
        if (!ListUtil.isEmpty(areas)) {
            for (i in areas.indices) {
                val area = areas[i]
                val issueFilterCondition = IssueFilterCondition()
                issueFilterCondition.setTaskId(task.task_id)
                // Only the copy placed at index 0 carries the last selected area's id, so it is
                // filtered by setAreaId while every other row uses areaIdInPath.
                if (i == 0 && lastSelectArea != null && area.id == lastSelectArea.id) {
                    issueFilterCondition.setAreaId(area.id)
                } else {
                    issueFilterCondition.areaIdInPath = area.id
                }
                // The same condition object is counted twice, with status 30 for wait_repair and
                // then 50 for wait_audit.
                issueFilterCondition.status = 30
                val wait_repair =
                    BuildingIssueManager.getInstance().countIssues(issueFilterCondition)
                issueFilterCondition.status = 50
                val wait_audit =
                    BuildingIssueManager.getInstance().countIssues(issueFilterCondition)

                val has_child = ListUtil.isEmpty(getChildAreas(area))
                val info = AreaSelectInfo()
                info.area = area
                info.wait_repair = wait_repair
                info.wait_audit = wait_audit
                info.isHasChildren = has_child
                areaSelectInfoList.add(info)
            }

        }

        return areaSelectInfoList
    }
}
