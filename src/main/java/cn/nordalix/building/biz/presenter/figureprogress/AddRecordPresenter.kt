/*
 * Loads a project's figure setting, using the copy held by the setting service and going to the
 * server only when none is stored and the device is online. A fetched setting is first saved
 * through the setting service and then read back from it before it is shown, so the view receives
 * the stored form. The loading indicator is hidden on both success and error. When the device is
 * offline and nothing is stored, the view gets no callback at all.
 */
package cn.nordalix.building.biz.presenter.figureprogress

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.building.biz.service.figureprogress.FigureProjectSettingService
import cn.nordalix.util.common.NetworkUtil
import app.figure.FigureRecordService2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger

class AddRecordPresenter(
    private val context: Context,
    private var view: FigureSettingView?
) : FigureListView {

    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val projectService =
        ARouter.getInstance().navigation(ProjectService::class.java)
    private val figureProjectSettingService =
        ARouter.getInstance().navigation(FigureProjectSettingService::class.java)


    /**
     * Requires a current team; the !! throws if there is none.
     */
    private fun getGroupId(): Long {
        return teamService.getCurrentTeam()!!.id
    }

    private fun getProjectTeamId(projectId: Long): Long {
        return projectService.getProject(projectId)!!.team_id
    }

    override fun loadFigures(projectId: Long) {
        val setting = figureProjectSettingService.getProjectSetting(projectId)
        if (setting == null) {
            if (NetworkUtil.isNetworkConnected(context)) {
                view?.showSettingLoading()
                FigureRecordService2.getInstance().getProjectSetting(
                    getGroupId(), getProjectTeamId(projectId), projectId, Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread()).subscribe({ projectSetting: FigureProjectSetting? ->
                    figureProjectSettingService.saveProjectSetting(projectSetting!!)
                    // Shows the re-read setting rather than the response object, so what appears
                    // matches what later calls will find locally.
                    view?.showSetting(
                        figureProjectSettingService.getProjectSetting(
                            projectId
                        )
                    )
                    view?.hideSettingLoading()
                }) { throwable: Throwable ->
                    Logger.error(throwable.message)
                    view?.hideSettingLoading()
                }
            }
        } else {
            view?.showSetting(setting)
        }
    }

}
