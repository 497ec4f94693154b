/*
 * Shows the area record list and its statistics timestamp for a team or project. It uses the
 * server when online and a preferences cache otherwise. A successful server response is shown and
 * then written to the cache under a key built from the project (or team) and the source. A failed
 * request falls back to that cache, so the view is filled in either path. Each key holds two cache
 * entries: the records as JSON and the timestamp.
 */
package cn.nordalix.building.biz.presenter.figureprogress

import android.content.Context
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord
import cn.nordalix.building.domain.response.figureprogress.RecordListResponse
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.fragment.BaseFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.base2.DefaultValues
import app.figure.FigureRecordService2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FigureBoardPresenter(
    private val context: Context,
    private var view: FigureAreaView?
) : FigureFragmentView {

    override fun openFigureFragment(
        fragment: BaseFragment,
        teamId: Long,
        projectId: Long,
        source: String
    ) {
        // 请求区域列表+图形进度
        if (NetworkUtil.isNetworkConnected(context)) {
            fetchRecordListFromServer(fragment, teamId, projectId, source)
        } else {
            loadRecordsFromLocal(teamId, projectId, source)
        }
    }

    private fun fetchRecordListFromServer(
        fragment: BaseFragment, teamId: Long, projectId: Long, source: String
    ) {
        val flowSumId: Long = 0
        val areaId: Long = 0
        val writer = ""
        val userId: Long = 0
        // Only projectId varies between calls, and every other argument is a fixed value. The
        // subscription is bound to the fragment's lifecycle.
        FigureRecordService2.getInstance().getRecordList(
            0L,
            0L,
            projectId,
            "",
            areaId,
            flowSumId,
            writer,
            "",
            userId,
            null,
            0,
            3,
            1,
            3,
            1,
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindToLifecycle())
            .subscribe(
                { response: RecordListResponse ->
                    view?.showAreas(response.records)
                    view?.loadAreaFigures(response.stat_timestamp)
                    // 将区域列表缓存
                    if ((response.records?.size ?: 0) > 0) {
                        // The list is cached only when it is non-empty, so an empty response keeps
                        // the previous cached list while the timestamp below is still overwritten.
                        PreferenceStore.getInstance().putCustomString(
                            buildCacheKey(teamId, projectId, source),
                            "module_figure_board_latest_record",
                            Gson().toJson(response.records).toString()
                        )
                    }
                    // 保存服务器返回的统计时间
                    PreferenceStore.getInstance().putCustomLong(
                        buildCacheKey(teamId, projectId, source),
                        "module_figure_board_update_at", response.stat_timestamp
                    )
                }
            ) { throwable: Throwable ->
                throwable.printStackTrace()
                // Errors fall back to the cached copy, so the view still gets whatever was last
                // saved.
                loadRecordsFromLocal(teamId, projectId, source)
            }
    }

    /**
     * For example, projectId 42 with source "home" gives "board_42_home_". When projectId equals
     * the invalid marker, the team id takes its place.
     */
    private fun buildCacheKey(teamId: Long, projectId: Long, source: String): String {
        // 项目id为无效值时以团队id作为缓存键
        return if ((projectId == DefaultValues.LONG_INVALID_NUMBER)) {
            "board_" + teamId + "_" + source + "_"
        } else {
            "board_" + projectId + "_" + source + "_"
        }
    }

    private fun loadRecordsFromLocal(teamId: Long, projectId: Long, source: String) {
        // 从本地加载
        val recordStr = PreferenceStore.getInstance().getCustomString(
            buildCacheKey(teamId, projectId, source),
            "module_figure_board_latest_record",
            ""
        )
        val lastUpdate = PreferenceStore.getInstance().getCustomLong(
            buildCacheKey(teamId, projectId, source),
            "module_figure_board_update_at",
            0
        )
        // With nothing cached, the stored string is empty and Gson returns null, so the view
        // receives null records and a timestamp of 0.
        val records: List<FigureRecord>? =
            Gson().fromJson(recordStr, object : TypeToken<List<FigureRecord>>() {}.type)
        // 显示记录列表和更新时间
        view?.showAreas(records)
        view?.loadAreaFigures(lastUpdate)
    }

}
