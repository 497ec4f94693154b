/*
 * Holds the state behind an area filter screen: the section list and a loading flag as LiveData,
 * plus a stack of areas drilled into. Tree and child loads run on the RxJava io scheduler through
 * a FilterAreaService resolved by route path, and their results arrive on the main thread to
 * update LiveData or run caller callbacks. The stack's last area decides whether a reload fetches
 * the root tree or that area's children.
 */
package cn.nordalix.publicui.vm

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.entity.biz.FilterAreaSection
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.entity.condition.FilterCondition
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.define.FilterAreaService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import app.exception.BizExceptions
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import com.alibaba.android.arouter.launcher.ARouter

class SelectAreaFilterViewModel(private val servicePath: String, private val queryArgs: Bundle) : ViewModel() {
    private val areaService = ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService
    /**
     * Resolved on first use from servicePath, so a wrong route or type fails at the first call
     * that needs the service, not at construction.
     */
    private val selectAreaService by lazy {
        ARouter.getInstance().build(servicePath).navigation() as FilterAreaService
    }

    private lateinit var rootAreaSectionList: List<FilterAreaSection>
    val sectionListLiveData = MutableLiveData<List<FilterAreaSection>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Used as a stack: the last element is the area whose children are shown; empty means the root
     * level.
     */
    private val areaStack = LinkedList<Area>()

    private val currentArea: Area?
        get() = areaStack.peekLast()

    /**
     * 从网络加载Area相关的筛选区域
     */
    @SuppressLint("CheckResult")
    fun initDataFromNetwork(activity: Activity, queryArgs: Bundle, callback: () -> Unit) {
        // Offline, the load is skipped and the callback runs at once, as after a success.
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingLiveData.value = true
            selectAreaService.showAreaFilter(activity, queryArgs,
                    {
                        callback()
                    },
                    { throwable ->
                        loadingLiveData.value = false
                        // The failure is wrapped with code E200 and shown in a dialog whose retry
                        // button calls this method again with the same arguments.
                        val e = BizExceptions.wrapException(throwable as Throwable, "E200")
                        // 显示对话框
                        BizExceptions.showExceptionDialog(activity, e, true, false, RetryDialogListener(this, activity, queryArgs, callback))
                    })
        } else {
            callback()
        }
    }

    /**
     * 初始化数据
     */
    @SuppressLint("CheckResult")
    fun initRootTree(lifecycleOwner: LifecycleOwner, resetCondition: Boolean, condition: FilterCondition?, afterAction: () -> Unit = {}) {
        Single.create<List<FilterAreaSection>> { emitter ->
            loadingLiveData.postValue(true)
            // The condition is reset before fetching, so getFilterAreas sees the reset state.
            if (resetCondition) {
                selectAreaService.resetAreaCondition(condition)
            }
            rootAreaSectionList = selectAreaService.getFilterAreas(queryArgs, resetCondition, condition)
            emitter.onSuccess(rootAreaSectionList)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loadingLiveData.value = false }
                .subscribe({
                    sectionListLiveData.value = it
                    afterAction()
                }, {
                    // Errors are only printed: the list stays as it was and afterAction does not
                    // run.
                    it.printStackTrace()
                })
    }

    /**
     * Area节点是否可选择
     */
    fun isAreaSelectable(node: Area): Boolean {
        return selectAreaService.isAreaSelected(node, queryArgs)
    }


    /**
     * 移除指定层级的Area
     */
    fun removeAreasFromStack(depth: Int) {
        // Keeps the first depth entries: size 4 and depth 1 removes 3; a depth at or above the
        // size removes nothing.
        for (i in 0 until areaStack.size - depth) {
            areaStack.removeLast()
        }
    }

    /**
     * 重新加载当前层
     */
    @SuppressLint("CheckResult")
    fun reloadArea4CurrentSection(lifecycleOwner: LifecycleOwner, resetCondition: Boolean, condition: FilterCondition?,
                                  afterAction: () -> Unit) {
        // Cleared first so the previous level's sections are not shown while the new load runs.
        clearSectionList()
        val currentArea = currentArea
        if (currentArea == null) {
            initRootTree(lifecycleOwner, resetCondition, condition) { afterAction() }
        } else {
            // Positionally, showLoading is true and resetCondition fills both the reset flag and
            // refresh, so a reset also forces a refreshed fetch.
            getChildList(lifecycleOwner, currentArea, true, resetCondition, resetCondition, condition = condition) {
                sectionListLiveData.value = it
                afterAction()
            }
        }
    }

    /**
     * 重新加载已选项列表
     */
    fun reloadArea4SelectedArea(lifecycleOwner: LifecycleOwner, resetCondition: Boolean, condition: FilterCondition?, selectedAreaId: Long?,
                                breadCrumbAreaPathList: (List<Area>) -> Unit) {
        // Lookups run synchronously on the calling thread; a null id, unknown area or missing
        // father falls back to the root tree with an empty breadcrumb.
        val selectedArea = selectedAreaId?.let { areaService.getArea(selectedAreaId) }
        val selectedFatherArea = selectedArea?.let { areaService.getArea(selectedArea.father_id) }

        if (selectedFatherArea == null) {
            initRootTree(lifecycleOwner, resetCondition, condition) {
                breadCrumbAreaPathList(emptyList())
            }
        } else {
            getChildList(lifecycleOwner, selectedFatherArea, true, resetCondition, resetCondition, condition = condition) {
                sectionListLiveData.value = it
                buildBreadCrumbPath(selectedArea, it, breadCrumbAreaPathList)
            }
        }
    }

    /**
     * 弹出Area
     */
    fun popArea() {
        // pollLast returns null on an empty stack rather than throwing.
        areaStack.pollLast()
    }

    /**
     * 压入Area
     */
    fun pushArea(area: Area) {
        areaStack.add(areaStack.size, area)
    }

    /**
     * 清空sectionList
     */
    fun clearSectionList() {
        sectionListLiveData.value = emptyList()
    }

    /**
     * 构建sectionList
     */
    fun buildSectionList(areaSectionList: List<FilterAreaSection>): MutableList<FilterAreaSection> {
        // At the root (empty stack) two leading sections precede the loaded ones: with
        // getFilterAreaCount 5 and section counts 3 and 4 they are (12, 0) and (5, 1). An empty
        // input yields just (5, 0) and (5, 1) at any depth.
        return mutableListOf<FilterAreaSection>().apply {
            val filterCount = selectAreaService.getFilterAreaCount()
            if (ListUtil.isEmpty(areaSectionList)) {
                add(FilterAreaSection(filterCount, 0))
                add(FilterAreaSection(filterCount, 1))
            } else {
                if (areaStack.size == 0) {
                    val filterAreasCount = areaSectionList.map { it.count }.sum()
                    add(FilterAreaSection(filterAreasCount + filterCount, 0))
                    add(FilterAreaSection(filterCount, 1))
                }
                addAll(areaSectionList)
            }
        }
    }

    /**
     * 获取子区域
     */
    @SuppressLint("CheckResult")
    fun getChildList(lifecycleOwner: LifecycleOwner, fatherNode: Area, showLoading: Boolean = false, resetCondition: Boolean = false, refresh: Boolean,
                     condition: FilterCondition?,
                     callback: (List<FilterAreaSection>) -> Unit) {
        Single.create<List<FilterAreaSection>> { emitter ->
            if (showLoading) {
                loadingLiveData.postValue(true)
            }
            if (resetCondition) {
                resetFilterCondition(condition)
            }
            emitter.onSuccess(selectAreaService.getChildAreas(fatherNode, queryArgs, refresh))
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    if (showLoading) {
                        loadingLiveData.value = false
                    }
                }
                .subscribe({ callback(it) }, {
                    // Errors are only printed, so callback does not run for a failed fetch.
                    it.printStackTrace()
                })
    }

    /**
     * 重置查询条件
     */
    private fun resetFilterCondition(condition: FilterCondition?) {
        selectAreaService.resetAreaCondition(condition)
    }

    // 构建已选项面包屑
    private fun buildBreadCrumbPath(selectedArea: Area?, areaSectionList: List<FilterAreaSection>, callback: (areaPathList: List<Area>) -> Unit) {
        // A breadcrumb is built only if the selected area is among the loaded sections; otherwise
        // the callback gets an empty list.
        if (selectedArea == null || areaSectionList.firstOrNull { it.area.id == selectedArea.id } == null) {
            callback(emptyList())
        } else {
            val pathIdsList = selectedArea.pathIdsList
            if (!ListUtil.isEmpty(pathIdsList)) {
                val areaFilterCondition = AreaFilterCondition().apply {
                    areaIdList = pathIdsList
                }
                // All path areas are fetched in one query by the ids in pathIdsList.
                val areaList = areaService.queryAreas(areaFilterCondition)
                callback(areaList)
            }
        }
    }
}
