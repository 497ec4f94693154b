/*
 * Fetches a plan's node board over the network, passes its warning counts, finish rate, node list
 * and stat timestamp to the view, and caches those three pieces in PreferenceStore. The cache lets
 * the same view calls be replayed offline or after a request error. openDialog takes the network
 * path when connected and otherwise falls back to loadBoardFromCache. Both paths build keys with
 * getCacheKey, so a write and its later read hit the same key group. onDone clears the nullable
 * view, which is why every view call is null-safe.
 */
package cn.nordalix.plan.biz.presenter

import android.content.Context
import plan.http.PlanHttpService
import app.base2.DefaultValues
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.plan.PlanNode
import cn.nordalix.plan.domain.dto.NodeOverviewDTO
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.fragment.BaseFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NodeBoardPresenter(
    private val context: Context,
    private var view: NodeProgressPresenter?
) : NodeRecordPresenter {

    /**
     * Replays the last cached board: overview counts go to updateProgress, the node list goes to
     * showNodes and the timestamp goes to selectPlan. An empty string means nothing was cached and
     * yields zeros and an empty list. A parse failure resets both to empty. selectPlan runs in
     * every case, with the cached timestamp or 0 when none was stored.
     */
    private fun loadBoardFromCache(teamId: Long, projectId: Long, source: String) {
        // Despite its name, this holds the serialized NodeOverviewDTO stored under
        // LAST_BOARD_STATE_OVERVIEW.
        val nodeJson = PreferenceStore.getInstance().getCustomString(
            getCacheKey(teamId, projectId, source),
            LAST_BOARD_STATE_OVERVIEW,
            ""
        )
        // Despite its name, this holds the serialized PlanNode list stored under
        // LAST_BOARD_STATE_RECENT_NODE.
        val overviewJson =
            PreferenceStore.getInstance().getCustomString(
                getCacheKey(teamId, projectId, source),
                LAST_BOARD_STATE_RECENT_NODE,
                ""
            )
        val updateAt = PreferenceStore.getInstance().getCustomLong(
            getCacheKey(teamId, projectId, source),
            LAST_BOARD_STATE_UPDATE_AT,
            0
        )
        try {
            if (nodeJson.isNotEmpty()) {
                val dto = GsonUtil.getGson().fromJson(nodeJson, NodeOverviewDTO::class.java)
                view?.updateProgress(
                    dto.level_one_warning_cnt,
                    dto.level_two_warning_cnt,
                    dto.finish_rate
                )
            } else {
                view?.updateProgress(0, 0, 0.0f)
            }
            if (overviewJson.isNotEmpty()) {
                // The anonymous TypeToken keeps the generic element type, so Gson builds PlanNode
                // objects.
                val list: List<PlanNode> = GsonUtil.getGson()
                    .fromJson(overviewJson, object : TypeToken<List<PlanNode>>() {}.type)
                view?.showNodes(list.toMutableList())
            } else {
                view?.showNodes(ArrayList())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If the list parse fails after progress was already shown, this reset replaces that
            // progress with zeros too.
            view?.showNodes(ArrayList())
            view?.updateProgress(0, 0, 0.0f)
        }
        view?.selectPlan(updateAt)
    }

    /**
     * For example, projectId 42 with source "x" gives "board_42_x_". When projectId equals
     * DefaultValues.invalidLong, the team id takes its place, so team-level and project-level
     * boards cache apart.
     */
    private fun getCacheKey(teamId: Long, projectId: Long, source: String) =
        if (projectId != DefaultValues.invalidLong) {
            "${Companion.BOARD_CACHE_KEY}_${projectId}_${source}_"
        } else {
            "${Companion.BOARD_CACHE_KEY}_${teamId}_${source}_"
        }

    override fun openDialog(
        fragment: BaseFragment,
        planId: Long,
        teamId: Long,
        projectId: Long,
        source: String
    ) {
        // When offline, no request is made and the cached board is shown at once.
        if (NetworkUtil.isNetworkConnected(context)) {
            // The request runs on the io scheduler, delivers on the main thread and is bound to
            // the fragment's lifecycle through compose.
            PlanHttpService.getInstance()
                .getNodeBoard(planId, teamId, projectId, 1, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe({
                    // Writes the three cache entries under the same key group that
                    // loadBoardFromCache reads, so the next offline open replays this response.
                    it?.let { board ->
                        val dto = NodeOverviewDTO(
                            it.level_one_warning_cnt, it.level_two_warning_cnt, it.finish_rate
                        )
                        PreferenceStore.getInstance().putCustomString(
                            getCacheKey(teamId, projectId, source),
                            LAST_BOARD_STATE_OVERVIEW,
                            Gson().toJson(dto).toString()
                        )
                        PreferenceStore.getInstance().putCustomString(
                            getCacheKey(teamId, projectId, source),
                            LAST_BOARD_STATE_RECENT_NODE,
                            Gson().toJson(board.nodes).toString()
                        )
                        PreferenceStore.getInstance().putCustomLong(
                            getCacheKey(teamId, projectId, source),
                            LAST_BOARD_STATE_UPDATE_AT,
                            it.stat_timestamp
                        )
                    }
                    view?.showNodes(it.nodes)
                    view?.selectPlan(it.stat_timestamp)
                    view?.updateProgress(
                        it.level_one_warning_cnt,
                        it.level_two_warning_cnt,
                        it.finish_rate
                    )
                }, {
                    // Any request error falls back to the last cached board.
                    it?.printStackTrace()
                    loadBoardFromCache(teamId, projectId, source)
                })
        } else {
            loadBoardFromCache(teamId, projectId, source)
        }
    }

    override fun onDone() {
        // After this, late responses and cache replays no longer reach a view.
        view = null
    }

    companion object {
        const val BOARD_CACHE_KEY = "board"
        const val LAST_BOARD_STATE_OVERVIEW = "module_plan_board_overview"
        const val LAST_BOARD_STATE_RECENT_NODE = "module_plan_board_recent_node"
        const val LAST_BOARD_STATE_UPDATE_AT = "module_plan_board_update_at"
    }
}
