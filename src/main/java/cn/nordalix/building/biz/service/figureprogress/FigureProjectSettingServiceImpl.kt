/*
 * Stores figure settings per project, keyed by project id, including the last check item chosen.
 * saveProjectSetting replaces the whole row but carries lastCheckItem over from the stored row, so
 * rewriting the settings keeps that choice. setLastCheckItem only changes an existing row, so
 * saveProjectSetting must have run for the project first.
 */
package cn.nordalix.building.biz.service.figureprogress

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.FigureProjectSettingDao
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting

import app.db.UserDatabase

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/figure/service/project_setting")
class FigureProjectSettingServiceImpl : FigureProjectSettingService{

    private val projectSettingDao: FigureProjectSettingDao
        get() = UserDatabase.getInstance().daoSession.figureProjectSettingDao


    override fun init(context: Context) {

    }

    /**
     * When no row exists for the project, the call does nothing and the given item is not kept.
     */
    override fun setLastCheckItem(projectId: Long, lastCheckItem: FigureProjectSetting.LastCheckItem) {
        val projectSetting = projectSettingDao.load(projectId)
        if (projectSetting != null) {
            projectSetting.lastCheckItem = lastCheckItem
            projectSettingDao.updateInTx(projectSetting)
        }
    }

    override fun getProjectSetting(projectId: Long): FigureProjectSetting? {
        return projectSettingDao.load(projectId)
    }

    override fun getLastCheckItem(projectId: Long): FigureProjectSetting.LastCheckItem? {
        val projectSetting = projectSettingDao.load(projectId)
        return projectSetting?.lastCheckItem
    }

    override fun saveProjectSetting(projectSetting: FigureProjectSetting) {
        val oldProjectSetting = getProjectSetting(projectSetting.project_id)
        // With no stored row, lastCheckItem becomes null, replacing any value the caller set on
        // the incoming object.
        projectSetting.lastCheckItem = oldProjectSetting?.lastCheckItem
        projectSettingDao.insertOrReplaceInTx(projectSetting)
    }

}
