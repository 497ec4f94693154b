/*
 * Supplies a measurement board screen with root categories and overview statistics through
 * LiveData fields. Each public load method queries the network when connected and stores the JSON
 * response in the `measure_pro_board_sp` preference file under a composed key. When there is no
 * connection or the request fails, it reads that cached JSON instead. A cache miss or unparsable
 * entry falls back to an empty list or a default `BoardOverview`. Results are published with
 * `postValue`, so they reach observers asynchronously.
 */
package cn.nordalix.measure.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.measure.http.MeasureHttpService
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.entity.biz.RootCategoryInfo
import cn.nordalix.brirevio.entity.biz.TimeSpan
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.measure.domain.board.BoardOverview
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.fragment.BaseFragment
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers

class MeasureBoardViewModel : ViewModel() {
    val rootCategoryInfoList = MutableLiveData<List<RootCategoryInfo>>()
    val selectedRootCategoryInfo = MutableLiveData<RootCategoryInfo?>()
    val okRate = MutableLiveData<Double?>()
    val count = MutableLiveData<Int?>()
    val finishRate = MutableLiveData<Double?>()
    val statTimestamp = MutableLiveData<Long?>()

    /**
     * Seeds every field so observers get an empty list and nulls, rather than an unset value,
     * before any load finishes.
     */
    init {
        rootCategoryInfoList.value = emptyList()
        selectedRootCategoryInfo.value = null
        okRate.value = null
        count.value = null
        finishRate.value = null
        statTimestamp.value = null
    }

    /**
     * If nothing is cached or the text does not parse, the parser or the `!!` throws. The catch
     * then publishes a default `BoardOverview`, so the screen still gets values.
     */
    private fun loadOverviewFromCache(groupId: Long, teamId: Long, projectId: Long, rootCategoryKey: String, timeSpan: TimeSpan) {
        try {
            val preferenceStore = PreferenceStore.getInstance()
            val fileName = "measure_pro_board_sp"
            val key = buildOverviewKey(groupId, teamId, projectId, rootCategoryKey, timeSpan)
            val overviewStr = preferenceStore.getCustomString(fileName, key)
            val overview = GsonUtil.getGson().fromJson(overviewStr, BoardOverview::class.java)!!
            updateOverview(overview)
        } catch (e: Exception) {
            e.printStackTrace()
            updateOverview(BoardOverview())
        }
    }

    private fun loadRootCategoryInfoFromLocal(groupId: Long) {
        try {
            val preferenceStore = PreferenceStore.getInstance()
            val fileName = "measure_pro_board_sp"
            val key = buildRootCategoryKey(groupId)
            // The `""` default covers a missing key. Its null parse result fails the `!!` and ends
            // in the catch, which publishes an empty list.
            val rootCategoryStr = preferenceStore.getCustomString(fileName, key, "")
            val rootCategoryInfoList = GsonUtil.getGson().fromJson<List<RootCategoryInfo>>(rootCategoryStr, object : TypeToken<List<RootCategoryInfo>>() {}.type)!!
            updateRootCategories(rootCategoryInfoList)
        } catch (e: Exception) {
            e.printStackTrace()
            updateRootCategories(emptyList())
        }
    }

    private fun updateOverview(overview: BoardOverview) {
        okRate.postValue(overview.okRate.toDouble())
        count.postValue(overview.cnt)
        finishRate.postValue(overview.finishRate.toDouble())
        // The overview stores its timestamp in seconds, and it is converted here because observers
        // receive milliseconds.
        statTimestamp.postValue(TimeUtils.secondsToMillis(overview.statTimestamp))
    }

    private fun updateRootCategories(list: List<RootCategoryInfo>) {
        rootCategoryInfoList.postValue(list)
        // An existing selection is kept. Only when nothing is selected and the list is non-empty
        // is the first entry chosen; for example, [A, B] with no selection selects A.
        if (selectedRootCategoryInfo.value == null && list.isNotEmpty()) {
            selectedRootCategoryInfo.postValue(list[0])
        }
    }

    private fun buildOverviewKey(groupId: Long, teamId: Long, projectId: Long, rootCategoryKey: String, timeSpan: TimeSpan): String {
        // For example, group 1, team 2, project 3, key "k" and span type T give
        // "overview_1_2_3_k_T". Only `spanType` comes from `timeSpan`, so spans with the same type
        // but different start and end times share one cache entry.
        return "overview_${groupId}_${teamId}_${projectId}_${rootCategoryKey}_${timeSpan.spanType}"
    }

    private fun buildRootCategoryKey(groupId: Long): String {
        // Group 7 gives "root_category_7_", with the trailing underscore kept.
        return "root_category_${groupId}_"
    }

    fun loadRootCategoryInfo(fragment: BaseFragment, groupId: Long) {
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            // Callbacks run on the main thread and are bound to the fragment's lifecycle, so they
            // stop once that binding ends.
            CommonBizHttpService.getInstance().getRootCategory(groupId, arrayListOf(102))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindToLifecycle())
                    .subscribe({
                        // The response is cached before it is published, so a later offline or
                        // failed load can reuse it.
                        PreferenceStore.getInstance().putCustomString("measure_pro_board_sp", buildRootCategoryKey(groupId), GsonUtil.toJson(it))
                        updateRootCategories(it!!)
                    }) {
                        it.printStackTrace()
                        // A request error takes the same cache path as having no connection.
                        loadRootCategoryInfoFromLocal(groupId)
                    }
        } else {
            loadRootCategoryInfoFromLocal(groupId)
        }
    }

    fun loadOverview(fragment: BaseFragment, groupId: Long, teamId: Long, projectId: Long, rootCategoryKey: String, timeSpan: TimeSpan) {
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            MeasureHttpService.getInstance().getBoardOverview(groupId, teamId, projectId, rootCategoryKey, timeSpan.startTime, timeSpan.endTime)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindToLifecycle())
                    .subscribe({
                        // The write happens before the null check, so a null response is also
                        // passed to `toJson` and stored. Only a non-null response updates the
                        // LiveData.
                        PreferenceStore.getInstance().putCustomString("measure_pro_board_sp", buildOverviewKey(groupId, teamId, projectId, rootCategoryKey, timeSpan), GsonUtil.toJson(it))
                        if (it != null) updateOverview(it)
                    }) {
                        it.printStackTrace()
                        // A request error falls back to the cached overview for the same key.
                        loadOverviewFromCache(groupId, teamId, projectId, rootCategoryKey, timeSpan)
                    }
        } else {
            loadOverviewFromCache(groupId, teamId, projectId, rootCategoryKey, timeSpan)
        }
    }

}
