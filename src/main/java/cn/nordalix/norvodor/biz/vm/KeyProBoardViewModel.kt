/*
 * Loads root categories and overview statistics for the key process board and exposes them as
 * LiveData. When the device is connected, each load calls the server and caches the JSON response
 * in PreferenceStore under a key built from the request parameters. If the device is offline or
 * the request fails, the load reads that cached entry instead. Results pass through
 * applyRootCategoryList or applyOverview, which use postValue, so they work from any thread. The
 * first category is picked automatically only while nothing is selected.
 */
package cn.nordalix.norvodor.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.entity.biz.RootCategoryInfo
import cn.nordalix.brirevio.entity.biz.TimeSpan
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.norvodor.domain.board.BoardOverview
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.fragment.BaseFragment
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import norvodor.NorvoDorHttpService

class KeyProBoardViewModel : ViewModel() {

    companion object {
        /**
         * Preference file shared by both caches; entries are told apart only by their keys.
         */
        private const val KEY_PRO_BOARD_SP = "key_pro_board_sp"
    }

    // 工序根数据大类列表
    val rootCategoryList = MutableLiveData<List<RootCategoryInfo>>().apply { value = listOf() }

    // 选中的工序根数据大类
    val selectedRootCategory = MutableLiveData<RootCategoryInfo?>().apply { value = null }

    // 数据统计概览
    val oncePassRate = MutableLiveData<Float?>().apply { value = null }
    val reportCount = MutableLiveData<Int?>().apply { value = null }
    val passCount = MutableLiveData<Int?>().apply { value = null }
    val statTimestamp = MutableLiveData<Long?>().apply { value = null }

    /**
     * 加载工序根数据大类
     */
    fun loadRootCategoryInfo(fragment: BaseFragment, groupId: Long) {
        // requireContext needs the fragment to be attached when this is called.
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            CommonBizHttpService.getInstance().getRootCategory(groupId, listOf(1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindToLifecycle())
                    .subscribe({ result ->
                        // 更新本地缓存
                        PreferenceStore.getInstance().putCustomString(
                                KEY_PRO_BOARD_SP,
                                buildRootCategoryKey(groupId),
                                GsonUtil.toJson(result)
                        )

                        applyRootCategoryList(result!!)
                    }, { throwable ->
                        throwable.printStackTrace()
                        // Any network error falls back to the cached list for the same group, so
                        // observers still receive a list.
                        loadRootCategoryInfoFromLocal(groupId)
                    })
        } else {
            loadRootCategoryInfoFromLocal(groupId)
        }
    }

    /**
     * 从本地数据刷新{RootCategoryInfoList}
     */
    private fun loadRootCategoryInfoFromLocal(groupId: Long) {
        try {
            val json = PreferenceStore.getInstance().getCustomString(
                    KEY_PRO_BOARD_SP,
                    buildRootCategoryKey(groupId), ""
            )
            // The TypeToken keeps the generic element type, so Gson builds RootCategoryInfo
            // objects rather than plain maps.
            val typeToken = object : TypeToken<List<RootCategoryInfo>>() {}.type
            val rootCategoryInfoList = GsonUtil.getGson().fromJson<List<RootCategoryInfo>?>(json, typeToken)
            // If parsing fails or yields null, the !! throws and the catch posts an empty list, so
            // observers always receive a value.
            applyRootCategoryList(rootCategoryInfoList!!)
        } catch (e: Exception) {
            e.printStackTrace()
            applyRootCategoryList(emptyList())
        }
    }

    private fun applyRootCategoryList(rootCategoryList: List<RootCategoryInfo>) {
        this.rootCategoryList.postValue(rootCategoryList)
        // 默认选中第一个大类
        if (this.selectedRootCategory.value == null && rootCategoryList.isNotEmpty()) {
            selectedRootCategory.postValue(rootCategoryList[0])
        }
    }

    /**
     * 构造存储到本地缓存的 RootCategoryKey
     */
    private fun buildRootCategoryKey(groupId: Long) = "root_category_${groupId}_"

    /**
     * 加载数据统计概览
     */
    fun loadOverview(
            fragment: BaseFragment,
            groupId: Long,
            teamId: Long,
            projectId: Long,
            rootCategoryKey: String,
            timeSpan: TimeSpan
    ) {
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            val startTime = timeSpan.startTime
            val endTime = timeSpan.endTime
            // The request sends the span's start and end times, while the cache key uses only its
            // spanType.
            NorvoDorHttpService.getInstance()
                    .getBoardOverview(
                            groupId,
                            teamId,
                            projectId,
                            rootCategoryKey,
                            startTime,
                            endTime
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindToLifecycle())
                    .subscribe({
                        // 更新本地缓存
                        PreferenceStore.getInstance().putCustomString(
                                KEY_PRO_BOARD_SP,
                                buildOverviewKey(groupId, teamId, projectId, rootCategoryKey, timeSpan),
                                GsonUtil.toJson(it)
                        )

                        // The response is written to the cache before this null check, but only a
                        // non-null overview is applied.
                        it?.let {
                            applyOverview(it)
                        }
                    }, { throwable ->
                        throwable.printStackTrace()
                        loadOverviewFromLocal(groupId, teamId, projectId, rootCategoryKey, timeSpan)
                    })
        } else {
            loadOverviewFromLocal(groupId, teamId, projectId, rootCategoryKey, timeSpan)
        }
    }

    /**
     * 从本地数据刷新数据统计概览
     */
    private fun loadOverviewFromLocal(
            groupId: Long,
            teamId: Long,
            projectId: Long,
            rootCategoryKey: String,
            timeSpan: TimeSpan
    ) {
        try {
            val json = PreferenceStore.getInstance().getCustomString(
                    KEY_PRO_BOARD_SP,
                    buildOverviewKey(groupId, teamId, projectId, rootCategoryKey, timeSpan)
            )
            val overview = GsonUtil.getGson().fromJson<BoardOverview>(json, BoardOverview::class.java)
            // A missing or unparsable entry ends in the catch, which posts a default BoardOverview
            // so the fields are always refreshed.
            applyOverview(overview!!)
        } catch (e: Exception) {
            e.printStackTrace()
            applyOverview(BoardOverview())
        }
    }

    private fun applyOverview(overview: BoardOverview) {
        oncePassRate.postValue(overview.oncePassRate)
        reportCount.postValue(overview.reportCnt)
        passCount.postValue(overview.passCnt)
        // The server time is in seconds and is converted to milliseconds; for example, 1000
        // becomes 1000000.
        statTimestamp.postValue(TimeUtils.secondsToMillis(overview.statTimestamp))
    }

    /**
     * 构造存储到本地缓存的数据统计概览 Key
     */
    private fun buildOverviewKey(
            groupId: Long,
            teamId: Long,
            projectId: Long,
            rootCategoryKey: String,
            timeSpan: TimeSpan
    ): String {
        // For example, group 1, team 2, project 3 and key "A" give "overview_1_2_3_A_" followed by
        // the spanType.
        return "overview_${groupId}_${teamId}_${projectId}_${rootCategoryKey}_${timeSpan.spanType}"
    }
}
