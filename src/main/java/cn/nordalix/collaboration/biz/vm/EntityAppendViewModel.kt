/*
 * Reads per-team extra attributes of check items from a local store and refreshes that store from
 * the server. Each getter asks entityAppendService for the first attribute of the current team,
 * matched on entity, attribute name and key, and falls back to a fixed default when none is
 * stored. loadEntityAppendList saves fresh attributes locally and then signals the caller through
 * a callback and an optional CountDownLatch, with or without a network.
 */
package cn.nordalix.collaboration.biz.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.service.base.EntityAppendService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.collaboration.entity.vo.CheckItemEntity
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter

class EntityAppendViewModel : ViewModel() {

    private val entityAppendService = ARouter.getInstance()
            .navigation(EntityAppendService::class.java)
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)

    private fun getTeamId(): Long {
        return teamService.currentTeamId
    }

    /**
     * Yields the first stored value, or an empty string when the query returns no rows.
     */
    fun getCheckItemValue(checkItemKey: String): String {
        val entityAppendList = entityAppendService.queryEntityAppends(
                getTeamId(), 1,
                "check_item", "ci_class", checkItemKey)
        return entityAppendList.getOrNull(0)?.value ?: ""
    }

    /**
     * A missing attribute gives 0; a stored value that isn't an integer makes toInt throw instead.
     */
    fun getMinPicNum(checkItem: CheckItemEntity): Int {
        return entityAppendService.queryEntityAppends(
                getTeamId(), 1,
                "check_item", "min_pic_num", checkItem.key)
                .getOrNull(0)?.value?.toInt()
                ?: 0
    }

    /**
     * Only a stored value of exactly 1 returns true; a missing attribute counts as 0 and so as
     * false.
     */
    fun isNeedMark(checkItemKey: String): Boolean {
        return (entityAppendService.queryEntityAppends(
                getTeamId(), 1,
                "check_item", "need_mark", checkItemKey)
                .getOrNull(0)?.value?.toInt()
                ?: 0) == 1
    }

    /**
     * Unlike the other numeric getters, a missing attribute defaults to 1 rather than 0.
     */
    fun getRecordType(checkItem: CheckItemEntity): Int {
        return entityAppendService.queryEntityAppends(
                getTeamId(), 1,
                "check_item", "record_type", checkItem.key)
                .getOrNull(0)?.value?.toInt()
                ?: 1
    }

    /**
     * Both branches call callback and count down latch exactly once, so a caller can wait on one
     * latch for several loads. The network branch does so after the save or the error, on the main
     * thread.
     */
    fun loadEntityAppendList(context: Context, teamId: Long,
                             entityKeyList: List<String>, entityName: String,
                             callback: () -> Unit, latch: CountDownLatch? = null) {
        if (NetworkUtil.isNetworkConnected(context)) {
            CommonBizHttpService.getInstance()
                    .getEntityAppendList(teamId, entityKeyList, entityName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doFinally {
                        callback()
                        latch?.countDown()
                    }
                    .subscribe(
                            {
                                entityAppendService.saveEntityAppends(it.items)
                            },
                            {
                                it.printStackTrace()
                            }
                    )
        } else {
            // With no network, nothing is fetched and the caller is released at once on the
            // calling thread.
            callback()
            latch?.countDown()
        }
    }

}
