/*
 * Reads and writes per-project, per-job-class settings rows and answers three permission questions
 * from them. Each check loads the row matching both ids and returns false when there is none.
 * Otherwise it tests whether the user id appears in one of the user lists in the row's
 * config_info. The issue-group check also requires the app-disable flag to be off.
 */
package cn.nordalix.collaboration.biz.service

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.CollaborationProjectJobClsSettingDao
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationProjectJobClsSetting

import app.db.UserDatabase

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/collaboration/service/project_job_cls_setting")
class ProjectJobClsSettingServiceImpl : ProjectJobClsSettingService {

    override fun init(context: Context?) {}

    /**
     * Looked up from the database singleton on every access, not held.
     */
    private val projectJobClsSettingDao: CollaborationProjectJobClsSettingDao
        get() = UserDatabase.getInstance().daoSession.collaborationProjectJobClsSettingDao

    override fun getProjectJobClsSetting(projectId: Long, jobClsId: Long): CollaborationProjectJobClsSetting? {
        // Both where conditions must match; if several rows match, only the first one returned is
        // used.
        return projectJobClsSettingDao.queryBuilder().apply {
            where(CollaborationProjectJobClsSettingDao.Properties.Project_id.eq(projectId))
            where(CollaborationProjectJobClsSettingDao.Properties.Job_cls_id.eq(jobClsId))
        }.list().firstOrNull()
    }

    override fun isJobClsSettingEnabled(projectId: Long, jobClsId: Long, userId: Long): Boolean {
        // Whether the user may view issue logs
        val projectJobClsSetting = getProjectJobClsSetting(projectId, jobClsId)
                ?: return false
        return projectJobClsSetting.config_info.view_issue_log_users.contains(userId)
    }

    /**
     * Replaces any row with the same key; unlike the job class info save, this call is not wrapped
     * in a transaction.
     */
    override fun saveProjectJobClsSetting(projectJobClsSetting: CollaborationProjectJobClsSetting) {
        projectJobClsSettingDao.insertOrReplace(projectJobClsSetting)
    }

    override fun hasJobClsSetting(projectId: Long, jobClsId: Long, userId: Long): Boolean {
        // Whether the user may view statistics
        val projectJobClsSetting = getProjectJobClsSetting(projectId, jobClsId)
                ?: return false
        return projectJobClsSetting.config_info.view_statistics_users.contains(userId)
    }

    override fun isJobClsSettingValid(projectId: Long, jobClsId: Long, userId: Long): Boolean {
        // Whether the user may create issue groups in the app
        val projectJobClsSetting = getProjectJobClsSetting(projectId, jobClsId)
                ?: return false
        // Listed users are still refused when isApp_disable_create_issue_grp is true.
        return projectJobClsSetting.config_info.create_issue_grp_users.contains(userId)
                && !projectJobClsSetting.config_info.isApp_disable_create_issue_grp
    }

}
