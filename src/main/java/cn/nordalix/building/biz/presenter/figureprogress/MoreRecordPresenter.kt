/*
 * Fetches per-area, per-stage record statistics for a project and passes them to the view, or
 * shows a no-network dialog when offline. Each request clears the current statistics first and
 * refreshes the view whether it succeeds or fails. The subscription is disposed when the supplied
 * lifecycle owner reaches ON_DESTROY. The observer that does this then removes itself, so each
 * call registers and later cleans up its own observer.
 */
package cn.nordalix.building.biz.presenter.figureprogress

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import app.figure.FigureRecordService2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger

class MoreRecordPresenter(
    private val context: Context, private var view: FigureStatisticsView?
) : FigureGroupView {
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val projectService = ARouter.getInstance().navigation(ProjectService::class.java)


    /**
     * Requires a current team; the !! throws otherwise.
     */
    override fun getGroupId(): Long {
        return teamService.getCurrentTeam()!!.id
    }

    /**
     * Returns the project's team_id, which is used as the second request argument below; the !!
     * requires the project to exist.
     */
    override fun getFigureCount(projectId: Long): Long {
        return projectService.getProject(projectId)!!.team_id
    }

    override fun showGroupFigures(owner: LifecycleOwner,
                                  projectId: Long,
                                  check_item_key: String,
                                  parentAreaId: Long,
                                  flowSumId: Long,
                                  userId: Long) {
        if (NetworkUtil.isNetworkConnected(context)) {
            view?.clearStatistics()
            // The group id and team id are read synchronously before the request starts, so both
            // lookups must succeed on the calling thread.
            val disposable = FigureRecordService2.getInstance().getRecordsByAreaAndStage(
                getGroupId(), getFigureCount(projectId), projectId,
                check_item_key, parentAreaId, flowSumId, userId, Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    view?.showStatistics(list!!)
                    view?.refreshStatistics()
                }) { throwable: Throwable ->
                    view?.refreshStatistics()
                    Logger.error(throwable.message)
                }
            owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        disposable.dispose()
                        source.lifecycle.removeObserver(this)
                    }
                }
            })
        } else {
            DialogUtils.showNoNetworkDialog(context)
        }
    }
}
