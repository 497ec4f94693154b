/*
 * Keeps one ScheduleConfig row per project and user in the local database. Each write method looks
 * the row up with getConfig; if none exists, the given config is inserted whole. If one exists,
 * only the fields that method covers are copied onto it and updated, so the writes for privileges,
 * work day, plan sources and check time leave each other's fields unchanged. Null configs are
 * ignored.
 */
package cn.nordalix.schedule.workbench.service

import android.content.Context

import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.ScheduleConfigDao
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleConfig
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/schedule/service/taskConfig")
class ScheduleConfigServiceImpl : ScheduleConfigService {

    private var context: Context? = null

    /**
     * Resolved from the current UserDatabase instance on every access.
     */
    private val dao: ScheduleConfigDao
        get() = UserDatabase.getInstance().daoSession.scheduleConfigDao

    override fun init(context: Context?) {
        this.context = context
    }

    override fun saveConfig(config: ScheduleConfig?) {
        if (config == null) {
            return
        }

        // The lookup uses the incoming projectId and userId, so these must be set for an existing
        // row to be found.
        val scheduleConfig = getConfig(config.projectId, config.userId)
        if (scheduleConfig == null) {
            dao.insertOrReplaceInTx(config)
        } else {
            // Only the three privilege values change; other stored fields keep their values.
            scheduleConfig.setApprovalPrivilege(config.approvalPrivilege)
            scheduleConfig.setAdjustPrivilege(config.adjustPrivilege)
            scheduleConfig.setFeedbackPrivilege(config.feedbackPrivilege)
            dao.update(scheduleConfig)
        }
    }

    override fun updateConfig(config: ScheduleConfig?) {
        if (config == null) {
            return
        }

        val scheduleConfig = getConfig(config.projectId, config.userId)
        if (scheduleConfig == null) {
            dao.insertOrReplaceInTx(config)
        } else {
            // Only the work day is copied onto the stored row.
            scheduleConfig.setWorkDay(config.workDay)
            dao.update(scheduleConfig)
        }
    }

    override fun insertConfig(config: ScheduleConfig?) {
        if (config == null) {
            return
        }

        val scheduleConfig = getConfig(config.projectId, config.userId)
        if (scheduleConfig == null) {
            dao.insertOrReplaceInTx(config)
        } else {
            // Only the week and month plan sources are copied onto the stored row.
            scheduleConfig.setWeekPlanSource(config.weekPlanSource)
            scheduleConfig.setMonthPlanSource(config.monthPlanSource)
            dao.update(scheduleConfig)
        }
    }

    override fun deleteConfig(config: ScheduleConfig?) {
        if (config == null) {
            return
        }

        val scheduleConfig = getConfig(config.projectId, config.userId)
        if (scheduleConfig == null) {
            dao.insertOrReplaceInTx(config)
        } else {
            // Only checkTime is copied, and the stored row is updated.
            scheduleConfig.setCheckTime(config.checkTime)
            dao.update(scheduleConfig)
        }
    }

    override fun getConfig(projectId: Long, userId: Long): ScheduleConfig? {
        val qb = dao.queryBuilder()
        // unique() returns null when no row matches, and greenDAO's unique throws when more than
        // one does.
        return qb.where(qb.and(ScheduleConfigDao.Properties.ProjectId.eq(projectId),
                ScheduleConfigDao.Properties.UserId.eq(userId)))?.unique()
    }
}
