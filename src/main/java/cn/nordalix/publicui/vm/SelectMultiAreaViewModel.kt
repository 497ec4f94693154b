/*
 * Builds a nested tree of areas for a multi-select screen and publishes it through LiveData. A
 * first load with a network connection lets the routed area service refresh its data. It then
 * falls through to the same local load used in every other case. The local load reads the
 * service's area list on an IO thread and turns it into sorted root sections with their children
 * attached. The caller-owned check-status and section maps are cleared on each load and refilled
 * with one entry per included area, keyed by area id.
 */
package cn.nordalix.publicui.vm

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import app.exception.BizExceptions
import app.intmap.AreaIntMap
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.service.define.SelectAreaService
import cn.nordalix.publicui.entity.bo.comparator.MultiAreaSameFatherComparator
import cn.nordalix.publicui.entity.bo.vo.MultiAreaSection
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.LinkedList
import callback.DialogCallback
import com.alibaba.android.arouter.launcher.ARouter

class SelectMultiAreaViewModel constructor(private val servicePath: String, private val queryArgs: Bundle) : ViewModel() {

    /**
     * Root sections of the latest tree, set on the main thread after each local load.
     */
    val areaListLiveData = MutableLiveData<List<MultiAreaSection>>()
    /**
     * True while the service refresh runs; set false once the local load finishes or fails, or
     * when the refresh fails.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the service's flag saying whether the refresh changed the data.
     */
    val refreshLiveData = MutableLiveData<Boolean>()

    private val pendingQueue = LinkedList<Any>()
    /**
     * Resolved through ARouter from servicePath on first use; the cast throws if the route does
     * not yield a SelectAreaService.
     */
    private val selectAreaService by lazy { ARouter.getInstance().build(servicePath).navigation() as SelectAreaService }
    private val areaCache = AreaIntMap()
    /**
     * Last list read from the service; buildAreaSections works only on this copy, so it is empty
     * until a local load has run.
     */
    private var areaList = mutableListOf<Area>()

    fun loadAreas(isFirstLoad: Boolean,
                  activity: BaseActivity,
                  checkStatusMap: HashMap<Long, Boolean?>,
                  areaSectionMap: HashMap<Long, MultiAreaSection>) {
        // Both maps are cleared first so entries for areas missing from the new list do not
        // linger.
        checkStatusMap.clear()
        areaSectionMap.clear()
        // The network refresh runs only on the first load while online; later loads, or offline
        // ones, read the stored list directly.
        if (isFirstLoad && NetworkUtil.isNetworkConnected(activity)) {
            initDataFromNetwork(activity, queryArgs, checkStatusMap, areaSectionMap)
        } else {
            loadAreaSectionsLocal(activity, checkStatusMap, areaSectionMap)
        }
    }

    fun loadAreaSectionsLocal(activity: BaseActivity, checkStatusMap: HashMap<Long, Boolean?>, areaSectionMap: HashMap<Long, MultiAreaSection>) {
        Observable
                .create<List<MultiAreaSection>> {
                    // Runs on the IO thread and replaces the cached list that later filtered
                    // rebuilds use.
                    areaList = selectAreaService.getAreaList(queryArgs).toMutableList()
                    it.onNext(buildAreaSections(null, checkStatusMap, areaSectionMap))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(Consumer {
                    // Delivered on the main thread while the activity lifecycle binding holds;
                    // loading is cleared here and in the error branch alike.
                    areaListLiveData.value = it
                    loadingLiveData.value = false
                }, Consumer {
                    it.printStackTrace()
                    loadingLiveData.value = false
                })
    }

    /**
     * Returns root sections of the kept areas, each with a sorted childList. With an empty or null
     * filter, every cached area is kept and none is expanded. Example: root 1, child 2 (path [1])
     * and grandchild 3 (path [1,2]); a filter matching 3 keeps 1, 2 and 3, with 1 and 2 expanded.
     */
    fun buildAreaSections(areaNameFilter: String?,
                          checkStatusMap: HashMap<Long, Boolean?>? = null,
                          areaSectionMap: HashMap<Long, MultiAreaSection>? = null): List<MultiAreaSection> {
        val leafAreaSet: MutableSet<Area> = LinkedHashSet()
        val areaHiddenParent: MutableSet<Area> = LinkedHashSet()
        val areaHiddenParentTemp: MutableSet<Area> = LinkedHashSet()
        val hiddenAreaId: MutableList<Long> = ArrayList()
        val hiddenFatherId: MutableList<Long> = ArrayList()

        if (!TextUtils.isEmpty(areaNameFilter)) {
            val areaIdList = areaList.map { it.id }
            val foundLeafAreaList = areaList.filter {
                it.name.contains(areaNameFilter.toString())
            }
            // Matches whose path names an area not in the list are dropped, so no match hangs off
            // a missing ancestor.
            val leafAreaList = foundLeafAreaList.filter { leafAreaItem ->
                leafAreaItem.pathIdsList.all { areaIdList.contains(it) }
            }
            leafAreaSet.addAll(leafAreaList)
            // 添加显示的叶子区域
            val showAreaIdList = leafAreaSet.map { it.id }.toMutableList()
            // Despite its name, this holds the ids of the matched areas themselves.
            hiddenAreaId.addAll(showAreaIdList)
            if (leafAreaSet.isNotEmpty()) {
                val areaPathList = leafAreaSet.flatMap { it.pathIdsList }.toMutableList()
                // Collects every cached area named on a match's path; these areas are both kept
                // and expanded.
                val areaHiddenList = areaList.filter { areaPathList.contains(it.id) }
                areaHiddenParentTemp.addAll(areaHiddenList)
            }
            val areaHiddenFatherId = areaHiddenParentTemp.map { it.id }.toMutableList()
            hiddenFatherId.addAll(areaHiddenFatherId)
            areaHiddenParent.addAll(leafAreaSet)
            areaHiddenParent.addAll(areaHiddenParentTemp)
        }

        val expandedAreaSet: MutableSet<Area> = LinkedHashSet()
        // Only the path areas of matches are expanded, so this set is empty when no filter is
        // given.
        expandedAreaSet.addAll(areaHiddenParentTemp)

        val areaSectionList: MutableList<MultiAreaSection> = ArrayList()
        val groupedAreaSectionList = HashMap<Long, MutableList<MultiAreaSection>>()

        if (!TextUtils.isEmpty(areaNameFilter)) {
            // An area is kept if its path contains a matched id, if it is a match itself, or if it
            // lies on a match's path; in the example, a match on 2 also keeps its descendant 3.
            areaList.forEach { area ->
                if (area.pathIdsList.any { hiddenAreaId.contains(it) } ||
                        hiddenAreaId.contains(area.id) || hiddenFatherId.contains(area.id) ) {
                    val areaSection = MultiAreaSection(area, null)
                    // 如果此区域被展开，则设置区域课展开状态为true
                    if (expandedAreaSet.contains(area)) {
                        areaSection.isExpanded = true
                    }
                    areaSectionList.add(areaSection)
                    checkStatusMap?.put(area.id, false)
                    areaSectionMap?.put(area.id, areaSection)
                    // Sections are grouped by father_id so that sortChildSections can attach each
                    // parent's children with a single lookup.
                    if (groupedAreaSectionList[area.father_id] != null) {
                        groupedAreaSectionList[area.father_id]?.add(areaSection)
                    } else {
                        val sectionList: MutableList<MultiAreaSection> = ArrayList()
                        sectionList.add(areaSection)
                        groupedAreaSectionList[area.father_id] = sectionList
                    }
                }
            }
        } else {
            // 没有条件显示全部列表
            areaList.forEach { area ->
                val areaSection = MultiAreaSection(area, null)
                // 如果此区域被展开，则设置区域课展开状态为true
                if (expandedAreaSet.contains(area)) {
                    areaSection.isExpanded = true
                }
                areaSectionList.add(areaSection)
                checkStatusMap?.put(area.id, false)
                areaSectionMap?.put(area.id, areaSection)
                if (groupedAreaSectionList[area.father_id] != null) {
                    groupedAreaSectionList[area.father_id]?.add(areaSection)
                } else {
                    val sectionList: MutableList<MultiAreaSection> = ArrayList()
                    sectionList.add(areaSection)
                    groupedAreaSectionList[area.father_id] = sectionList
                }
            }
        }
        val rootAreaSectionList: MutableList<MultiAreaSection> = ArrayList()
        // Only root areas start the tree, so a kept area whose father_id chain does not reach a
        // kept root never appears in the result.
        val showAreaSectionList = areaSectionList.filter {
            it.area.isRootArea
        }
        rootAreaSectionList.addAll(showAreaSectionList)
        // 排序
        Collections.sort(rootAreaSectionList, MultiAreaSameFatherComparator())
        sortChildSections(groupedAreaSectionList, rootAreaSectionList)
        return rootAreaSectionList.ifEmpty { mutableListOf() }
    }

    /**
     * Depth-first: a section's children are completed before the list holding them is sorted and
     * assigned; sections with no entry in the map keep their childList unchanged.
     */
    private fun sortChildSections(groupedSectionList: HashMap<Long, MutableList<MultiAreaSection>>, sectionList: List<MultiAreaSection>) {
        sectionList.forEach {
            val childSectionList = groupedSectionList[it.area.id]
            if (childSectionList != null) {
                sortChildSections(groupedSectionList, childSectionList)
                Collections.sort(childSectionList, MultiAreaSameFatherComparator())
                it.childList = childSectionList
            }
        }
    }

    private fun initDataFromNetwork(activity: BaseActivity, queryArgs: Bundle, checkStatusMap: HashMap<Long, Boolean?>, areaSectionMap: HashMap<Long, MultiAreaSection>) {
        // Loading is shown before the service call; the success path relies on
        // loadAreaSectionsLocal to clear it.
        loadingLiveData.value = true
        selectAreaService.showAreaSelector(activity, queryArgs, { isDataUpdate ->
            refreshLiveData.value = isDataUpdate
            loadAreaSectionsLocal(activity, checkStatusMap, areaSectionMap)
        }, { throwable ->
            loadingLiveData.value = false
            // Failures are wrapped under code E200 and shown in a dialog whose positive button
            // retries this method.
            val exception = BizExceptions.wrapException(throwable, "E200")
            BizExceptions.showExceptionDialog(activity, exception, true, false, ReloadDialogListener(this, activity, queryArgs, checkStatusMap, areaSectionMap))
        })
    }

    private class ReloadDialogListener(
            private val model: SelectMultiAreaViewModel,
            private val activity: BaseActivity,
            private val queryArgs: Bundle,
            private val checkStatusMap: HashMap<Long, Boolean?>,
            private val areaSectionMap: HashMap<Long, MultiAreaSection>
    ) : DialogCallback {

        override fun onNegativeClick(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onPositiveClick(dialog: DialogInterface) {
            // Retries without clearing the maps again; the following local build puts fresh
            // entries for every kept id.
            model.initDataFromNetwork(activity, queryArgs, checkStatusMap, areaSectionMap)
        }
    }
}
