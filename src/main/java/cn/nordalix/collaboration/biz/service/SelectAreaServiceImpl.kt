/*
 * Supplies the data behind an area picker: it fetches a project's areas and a category's area type
 * from the server, then serves lists of areas, a check tree, child lists and recently used areas
 * from local data. showAreaSelector stores the area type in areaType, and getAreaList and
 * getSelectedAreas filter by it. getAreaOptions fills the areas cache, and getSubAreas reads only
 * that cache, so getAreaOptions must run before it. setSelectedArea records a choice in the
 * history that getSelectedAreas reads back.
 */
package cn.nordalix.collaboration.biz.service

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationAreaHistory
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.define.SelectAreaService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.util.common.ListUtil
import comparator.AreaComparator
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import tree.check.CheckTreeHelper
import app.db.QueryUtils
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/collaboration/service/select/area")
class SelectAreaServiceImpl : SelectAreaService {

    /**
     * Both services are looked up through ARouter when the object is built, not lazily.
     */
    private val areaHistoryService =
        ARouter.getInstance().navigation(AreaHistoryService::class.java) as AreaHistoryService
    private val areaBaseService: AreaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService
    private var context: Context? = null
    /**
     * Zero means no type filter. It is replaced by the type that showAreaSelector loads.
     */
    private var areaType: Int = 0
    /**
     * Cache of the filtered areas, replaced on each getAreaOptions call. It stays empty until that
     * first call, so getSubAreas returns nothing before it.
     */
    private var areas: List<Area> = listOf()

    override fun init(context: Context) {
        this.context = context
    }

    override fun getAreaList(queryArgs: Bundle): List<Area> {
        val projectId = queryArgs.getLong("PROJECT_ID")
        val areaIds = queryArgs.getString("AREA_IDS")

        // With areaType 0 an empty type list is passed; otherwise a list holding that one type is
        // passed. The !! throws if AreaManager has no instance.
        return AreaManager.getInstance()!!.searchAreas(
            projectId,
            areaIds,
            if (areaType == 0) listOf() else listOf(areaType)
        )
    }

    override fun getAreaOptions(queryArgs: Bundle): CheckTreeHelper<Area, Long> {
        areas = getAreaList(queryArgs)

        // Roots are taken from the filtered list just cached, so the tree shows only areas that
        // pass the type filter.
        val rootAreas = AreaManager.getInstance()!!.getRootAreas(areas)
        val areaTreeAdapter = AreaTreeAdapter()
        areaTreeAdapter.initNodes(rootAreas)
        return areaTreeAdapter
    }

    override fun getAreaTitle(queryArgs: Bundle): String {
        return ""
    }

    override fun getAreaPath(area: Area, queryArgs: Bundle): String {
        return ""
    }

    override fun isAreaSelectable(node: Area, queryArgs: Bundle): Boolean {
        // True only when no type filter is active and AreaManager reports at least one child for
        // the node. Children are looked up through AreaManager, not through the filtered cache.
        return areaType == 0 && !ListUtil.isEmpty(AreaManager.getInstance()!!.getChildAreas(node.id))
    }

    override fun getSubAreas(fatherNode: Area, queryArgs: Bundle): List<Area> {
        val subAreas = mutableListOf<Area>()
        // Linear scan over the cache, matching father_id against the parent's id. Areas left out
        // by the type filter never appear as children.
        for (area in areas) {
            if (area.father_id == fatherNode.id) {
                subAreas.add(area)
            }
        }
        // Sorting is skipped for an empty list, and the method then returns it empty.
        if (subAreas.isNotEmpty()) {
            subAreas.sortWith(AreaComparator())
        }
        return subAreas
    }

    override fun setSelectedArea(queryArgs: Bundle, selectedAreaId: Long) {
        // Bundle.getLong gives 0 for a missing key, so absent ids are recorded as 0.
        val jobCategoryId = queryArgs.getLong("job_cls_id")
        val groupId = queryArgs.getLong("GROUP_ID")
        val projectId = queryArgs.getLong("PROJECT_ID")
        areaHistoryService.recordAreaHistory(jobCategoryId, groupId, projectId, selectedAreaId)
    }

    override fun getSelectedAreas(queryArgs: Bundle): MutableList<Area> {
        val jobCategoryId = queryArgs.getLong("job_cls_id")
        val groupId = queryArgs.getLong("GROUP_ID")
        val projectId = queryArgs.getLong("PROJECT_ID")
        val areaIds = queryArgs.getString("AREA_IDS")

        // The type filter and the area-id filter both run before the cut to three, so the three
        // kept are the first matching histories in the order the service returns them.
        var areaHistories = areaHistoryService.getAreaHistoryList(jobCategoryId, groupId, projectId)
        if (areaType != 0) {
            areaHistories = areaHistories.filter { it.area?.type == areaType }
        }
        if (!TextUtils.isEmpty(areaIds)) {
            areaHistories = filterHistoriesByAreaIds(areaIds!!, areaHistories)
        }
        // For example, five matching histories give the first three, and two give both.
        areaHistories = if (areaHistories.count() > 3)
            areaHistories.subList(0, 3)
        else
            areaHistories
        val areaList = mutableListOf<Area>()
        // Histories whose area_id AreaManager cannot resolve are skipped, so the result may hold
        // fewer than three areas.
        areaHistories.forEach { areaHistory ->
            AreaManager.getInstance()?.getAreaById(areaHistory.area_id)?.let { areaList.add(it) }
        }
        return areaList
    }

    override fun showAreaSelector(
        context: Context,
        queryArgs: Bundle,
        successCallback: ((Boolean) -> Unit),
        errorCallback: ((Throwable) -> Unit)
    ) {
        val projectId = queryArgs.getLong("PROJECT_ID")
        // A missing key becomes an empty string. loadAreaRegionByCategoryKey then reports type 0
        // without any request.
        val categoryKey = queryArgs.getString("CATEGORY_KEY") ?: ""

        // Loads the areas first, then the area type of the category, one after the other
        val completable = Completable
            .create { emitter ->
                val countDownLatchArea = CountDownLatch(1)
                // The callback sets this before doFinally counts down, and await then returns, so
                // the read below sees the error.
                var areaError: Throwable? = null
                loadArea(projectId, countDownLatchArea) { areaError = it }
                // The await blocks this io thread until loadArea's doFinally counts down, which
                // runs on success and on error alike, so the wait ends once the request finishes.
                // The category request starts only after saveAreas has run; a failed area request
                // ends the chain with its error.
                countDownLatchArea.await()
                areaError?.let {
                    emitter.onError(it)
                    return@create
                }
                val countDownLatchRegion = CountDownLatch(1)
                var regionError: Throwable? = null
                loadAreaRegionByCategoryKey(
                    categoryKey,
                    countDownLatchRegion,
                    { regionError = it },
                    {
                        // Set on a background thread. The success callback reads it on the main
                        // thread only after the Completable completes.
                        this.areaType = it
                    })
                countDownLatchRegion.await()
                regionError?.let {
                    emitter.onError(it)
                    return@create
                }
                emitter.onComplete()
            }
            .subscribeOn(Schedulers.io())
        // The context must be a LifecycleOwner, or the cast throws. The binding ends the
        // subscription with that lifecycle.
        completable.compose(AndroidLifecycle.createLifecycleProvider(context as LifecycleOwner).bindToLifecycle<Any>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ successCallback(areaType != 0) }, {
                it.printStackTrace()
                errorCallback(it)
            })

    }

    // Keeps the histories whose area path contains, or is contained in, the path of one of the given areas
    private fun filterHistoriesByAreaIds(
        areaIds: String,
        histories: List<CollaborationAreaHistory>
    ): List<CollaborationAreaHistory> {
        // The comma-joined id string is parsed into ids and resolved to areas.
        val areaIdList = QueryUtils.parseLongIds(areaIds)
        val inputAreaList = AreaManager.getInstance()!!.getAreasByIds(areaIdList)
        val filteredHistories = mutableListOf<CollaborationAreaHistory>()
        histories.forEach { areaHistory ->
            val fullPath = AreaManager.getInstance()!!.buildAreaPath(areaHistory.area_id)
            // This first test keeps histories whose path contains a given area's path. The else
            // branch keeps those whose path is contained in a given area's path. Both are plain
            // substring checks on the built path strings.
            if (inputAreaList.any { fullPath.contains(AreaManager.getInstance()!!.buildAreaPath(it.id)) }) {
                filteredHistories.add(areaHistory)
            } else if (inputAreaList.any {
                    AreaManager.getInstance()!!.buildAreaPath(it.id).contains(fullPath)
                }) {
                filteredHistories.add(areaHistory)
            }
        }
        return filteredHistories
    }

    private fun loadArea(
        projectId: Long,
        countDownLatch: CountDownLatch,
        errorCallback: ((Throwable) -> Unit)
    ) {
        CommonBizHttpService.getInstance()
            .getAreaList(projectId, Schedulers.io())
            .doFinally { countDownLatch.countDown() }
            .subscribe({
                // Saving and the drawing download both run before doFinally releases the latch.
                // The category request therefore sees the saved areas.
                areaBaseService.saveAreas(it)
                areaBaseService.downloadAreaDrawings(it)
            }, {
                it.printStackTrace()
                errorCallback(it)
            })
    }

    private fun loadAreaRegionByCategoryKey(
        categoryKey: String,
        countDownLatch: CountDownLatch,
        errorCallback: ((Throwable) -> Unit),
        success: (regionType: Int) -> Unit
    ) {
        // With no key the type is 0 and the latch opens at once, with no network call.
        if (TextUtils.isEmpty(categoryKey)) {
            success(0)
            countDownLatch.countDown()
        } else {
            CommonBizHttpService.getInstance()
                .getCategoryDetail(60, null, categoryKey, Schedulers.io())
                .doFinally { countDownLatch.countDown() }
                .subscribe({
                    // A null detail falls back to type 0, which means no filter.
                    if (null != it) {
                        success(it.area_type)
                    } else {
                        success(0)
                    }
                }, {
                    it.printStackTrace()
                    errorCallback(it)
                })
        }
    }

    /**
     * Builds the check tree with each area's id as the key and father_id as the parent key. Names
     * are looked up through AreaManager, and an empty name is returned when the key is unknown.
     */
    class AreaTreeAdapter : CheckTreeHelper<Area, Long>() {
        override fun getParentKey(entity: Area): Long? {
            return entity.father_id
        }

        override fun getItemKey(entity: Area): Long? {
            return entity.id
        }

        override fun getItemName(key: Long?): String {
            return AreaManager.getInstance()?.getAreaById(key)?.name ?: ""
        }
    }
}
