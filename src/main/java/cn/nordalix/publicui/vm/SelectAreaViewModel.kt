/*
 * Drives a drill-down area picker: a stack of entered areas decides whether the next load fetches
 * the root tree from a routed SelectAreaService or the children of the top area, and either result
 * is posted to rootAreas for the UI. Loads run on an IO thread bound to the activity lifecycle,
 * and they turn loadingState on at the start and off when finished. With caching enabled, areas
 * loaded through the service are mapped to their path text in areaCache. initRootTree must run
 * before a child load with a null parent, because that load reads the tree it sets.
 */
package cn.nordalix.publicui.vm

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import app.base2.DefaultValues
import app.exception.BizExceptions
import app.intmap.AreaIntMap
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.service.define.SelectAreaService
import cn.nordalix.publicui.entity.bo.vo.AreaSection
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import tree.check.CheckTreeHelper
import callback.DialogCallback
import com.alibaba.android.arouter.launcher.ARouter

class SelectAreaViewModel(
    private val servicePath: String,
    private val queryArgs: Bundle,
    private val cacheEnabled: Boolean,
    private val showAllOption: Boolean
) : ViewModel() {

    val rootAreas = MutableLiveData<List<Area>>()
    val loadingState = MutableLiveData<Boolean>()

    private val areaStack: LinkedList<Area> = LinkedList()
    /**
     * The last pushed area, or null when the stack is empty, which means the picker is at root
     * level.
     */
    private val currentArea: Area? get() = areaStack.peekLast()
    /**
     * Assigned only in loadRootAreas, so reading it before a root load has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tree: CheckTreeHelper<*, *>

    /**
     * Resolved through ARouter from servicePath on first access; the cast throws
     * ClassCastException if that path routes to anything other than a SelectAreaService.
     */
    private val serviceLazy = lazy {
        ARouter.getInstance().build(servicePath).navigation() as SelectAreaService
    }

    private val service: SelectAreaService
        get() = serviceLazy.value

    fun initRootTree(view: View, activity: BaseActivity, afterAction: () -> Unit = {}) {
        Single.create<List<Area>> { loadRootAreas(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .doFinally { hideLoadingAfterDelay(view) }
            .subscribe({
                rootAreas.postValue(it)
                afterAction() // 执行后续操作
            }, { it.printStackTrace() })
    }

    private fun loadRootAreas(emitter: SingleEmitter<List<Area>>) {
        loadingState.postValue(true)
        tree = service.getAreaOptions(queryArgs)
        // Unchecked cast; the root list is taken directly from the tree the service built.
        val roots = tree.allData as List<Area>
        roots.forEach { addAreaToCache(it) }
        emitter.onSuccess(roots)
    }

    private fun hideLoadingAfterDelay(view: View) {
        // The 200 ms delay keeps the loading indicator visible briefly after the result arrives.
        view.postDelayed({ hideLoading() }, 200)
    }

    private fun hideLoading() {
        loadingState.postValue(false)
    }

    fun isAreaSelectable(node: Area): Boolean {
        return service.isAreaSelectable(node, queryArgs)
    }

    /**
     * Drops entries from the tail until size remain, for example 4 entries with size 1 removes 3.
     * When size is at least the current count, removeCount is zero or negative and nothing is
     * removed.
     */
    fun trimAreaStack(size: Int) {
        val removeCount = areaStack.size - size
        for (i in 0 until removeCount) {
            areaStack.removeLast()
        }
    }

    fun loadChildOrganizations(activity: BaseActivity, area: Area?) {
        Single.create<List<Area>> { queryChildAreas(area, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .doFinally { hideLoadingOnFinish() }
            .subscribe({ rootAreas.postValue(it) }, { it.printStackTrace() })
    }


    private fun queryChildAreas(parentArea: Area?, emitter: SingleEmitter<List<Area>>) {
        loadingState.postValue(true)
        if (parentArea != null) {
            emitter.onSuccess(fetchChildAreas(parentArea))
        } else {
            // A null parent reuses the cached root tree without another service call.
            emitter.onSuccess(tree.allData as List<Area>)
        }
    }

    private fun hideLoadingOnFinish() {
        loadingState.postValue(false)
    }

    fun initTree(view: View, activity: BaseActivity) {
        // An empty stack reloads the root tree; otherwise the children of the top area are
        // reloaded.
        val parentArea = currentArea
        if (parentArea == null) {
            initRootTree(view, activity)
        } else {
            loadChildOrganizations(activity, parentArea)
        }
    }

    fun popArea() {
        // pollLast returns null on an empty stack, so popping at root level does nothing.
        areaStack.pollLast()
    }

    fun selectArea(areaId: Long) {
        service.setSelectedArea(queryArgs, areaId)
    }

    fun pushArea(area: Area) {
        areaStack.add(area)
    }

    /**
     * Filters only the list posted last, which may be any level, using a case-sensitive substring
     * match.
     */
    fun searchAreas(keyword: String): List<Area> {
        return if (TextUtils.isEmpty(keyword)) {
            rootAreas.value ?: emptyList()
        } else {
            rootAreas.value?.filter { it.name.contains(keyword) } ?: emptyList()
        }
    }

    val areaCache = AreaIntMap()

    fun buildSections(areaList: List<Area>): List<AreaSection> {
        val items = mutableListOf<AreaSection>()

        // 显示“全部”条目的逻辑
        if (showAllOption && !ListUtil.isEmpty(areaList) && areaStack.size == 0) {
            // Section type 0 is the "全部" entry with no area, and type 1 is an ordinary area; the
            // entry appears only at root level with a non-empty list.
            items.add(AreaSection(null, 0))
            addAllAreaToCache() // 缓存“全部”区域
        }

        // 构建区域列表
        items.addAll(areaList.map { AreaSection(it, 1) })

        return items
    }

    fun fetchChildAreas(fatherNode: Area): List<Area> {
        val areas = service.getSubAreas(fatherNode, queryArgs)
        areas.forEach { addAreaToCache(it) }
        return areas
    }

    fun fetchRootAreas(): List<Area> {
        val areas = service.getSelectedAreas(queryArgs)
        areas.forEach { addAreaToCache(it) }
        return areas
    }

    // 缓存“全部”区域
    private fun addAllAreaToCache() {
        if (cacheEnabled) {
            // Stored under the invalid-id constant, holding the title the service gives for these
            // arguments.
            areaCache.put(
                DefaultValues.LONG_INVALID_NUMBER,
                service.getAreaTitle(queryArgs)
            )
        }
    }

    // 缓存区域
    private fun addAreaToCache(area: Area) {
        // The containsKey check keeps the first path computed for an id, so repeated loads do not
        // call getAreaPath again.
        if (cacheEnabled && !areaCache.containsKey(area.id)) {
            areaCache.put(area.id, service.getAreaPath(area, queryArgs))
        }
    }

    /**
     * The queryArgs parameter shadows the constructor field. When offline, callback runs at once
     * without calling the service.
     */
    fun initDataFromNetwork(activity: Activity, queryArgs: Bundle, callback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingState.postValue(true) // 设置开始加载
            service.showAreaSelector(activity, queryArgs, { callback() }, { throwable ->
                loadingState.postValue(false) // 设置加载结束
                val bizException = BizExceptions.wrapException(throwable, "E200")
                BizExceptions.showExceptionDialog(
                    activity,
                    bizException,
                    true,
                    false,
                    object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            // The retry button reruns the whole request with the same arguments;
                            // the other button only dismisses the dialog.
                            initDataFromNetwork(activity, queryArgs, callback)
                        }
                    })
            })
        } else {
            callback()
        }
    }


}
