package cn.nordalix.combine.biz.vm

import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleFollow
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.combine.biz.service.ModuleFollowService
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.entity.TodoAppFlowTab
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.CountDownLatch

class FocusViewModel : ViewModel() {
    /**
     * Derived from badgeTextData by refreshBadgeVisible; it is true exactly when the badge text is
     * non-empty.
     */
    private val badgeVisible = MutableLiveData<Boolean>().apply {
        value = false
    }
    private val badgeTextData = MutableLiveData<String>().apply {
        value = ""
    }
    val badgeText: LiveData<String>
        get() = badgeTextData
    val loading = MutableLiveData<Boolean>()
    val appFlowList = MutableLiveData<MutableList<CombineModuleFollow>?>()
    private val moduleFollowService: ModuleFollowService = ARouter.getInstance().navigation(ModuleFollowService::class.java)
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)

    private fun refreshBadgeVisible() {
        badgeVisible.value = !TextUtils.isEmpty(badgeTextData.value)
    }

    /**
     * Caps the displayed count: 1500 gives "999+", 0 gives an empty string (which hides the
     * badge), and 42 gives "42".
     */
    private fun formatBadgeCount(badgeCount: Int): String {
        return if (badgeCount > 999) {
            "999+"
        } else if (badgeCount == 0) {
            ""
        } else {
            badgeCount.toString()
        }
    }

    fun setBadgeCount(badgeCount: Int) {
        // The text must be set before visibility is refreshed, because visibility is read from
        // this value; both use setValue, so call this on the main thread.
        badgeTextData.value = formatBadgeCount(badgeCount)
        refreshBadgeVisible()
    }

    /**
     * Reports through callback whether the given view type returned any items, and counts the
     * latch down on success or failure so the waiter in loadAppFlowFromNetwork is released either
     * way.
     */
    private fun loadAppFlow(context: Context, viewType: String, teamId: Long?, countDownLatch: CountDownLatch, callback: (Boolean) -> Unit) {
        CombineHttpService.getService(context)
                .applyTodoAppFlow(viewType, "group", teamId, null, null, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after the subscriber's callback, so the caller's flag is
                    // already written when the count drops.
                    countDownLatch.countDown()
                }
                .subscribe({
                    callback(!it.isEmpty())
                }, {
                    it.printStackTrace()
                    // A failed request counts as an empty result, so its flag stays false and the
                    // overall load still proceeds.
                    callback(false)
                })
    }

    /**
     * Unfiltered local query, used when the network is unavailable or the combined load fails; it
     * both posts the list to appFlowList and returns it.
     */
    private fun loadCachedAppFlows(): MutableList<CombineModuleFollow> {
        val items = moduleFollowService.queryFollowModules(null)
        appFlowList.postValue(items)
        return items
    }

    fun loadAppFlowFromNetwork(context: Context, callback: ((MutableList<CombineModuleFollow>) -> Unit)?) {
        if (NetworkUtil.isNetworkConnected(context)) {
            loading.postValue(true)
            Single.create<MutableList<CombineModuleFollow>> {
                var showCreated = false
                var showMine = false
                // teamId is null when there is no current team and is passed as-is to both
                // requests.
                val team = teamService.getCurrentTeam()
                val teamId = team?.id

                // Two counts, one per request; await blocks this io worker while the responses are
                // delivered on the main thread.
                val countDownLatch = CountDownLatch(2)
                loadAppFlow(context, "i_created", teamId, countDownLatch) {
                    showCreated = it
                }
                loadAppFlow(context, "cc_me", teamId, countDownLatch) {
                    showMine = it
                }

                // Wait until both requests have finished
                countDownLatch.await()

                val filterTabItem = TodoAppFlowTab(true, showCreated, showMine)
                it.onSuccess(moduleFollowService.queryFollowModules(filterTabItem))
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        loading.postValue(false)
                    }
                    .subscribe({
                        appFlowList.postValue(it)
                        callback?.invoke(it)
                    }, {
                        it.printStackTrace()
                        // Any error from the team lookup, the latch wait or the filtered query
                        // falls back to the cached list, which is also posted to appFlowList.
                        callback?.invoke(loadCachedAppFlows())
                    })
        } else {
            // When offline, the loading flag is never raised and the cached list is returned
            // straight away.
            callback?.invoke(loadCachedAppFlows())
        }
    }
}
