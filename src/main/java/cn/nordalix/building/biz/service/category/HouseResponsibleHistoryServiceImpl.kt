/*
 * Records which users were chosen for a partner within a project, and lists those choices per
 * project. Each save writes a single row in a transaction, stamped with the server-calibrated
 * time. getHistoryList returns the project's rows with the latest update_at first.
 */
package cn.nordalix.building.biz.service.category

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.HousePartnerProjectUserHistoryDao
import cn.nordalix.brirevio.db.dataobject.house.HousePartnerProjectUserHistory
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.house.biz.service.HouseResponsibleHistoryService

import app.db.UserDatabase

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/house/service/responsible/history")
class HouseResponsibleHistoryServiceImpl : HouseResponsibleHistoryService {

    /**
     * Resolved from the current user database on every access, not held.
     */
    private val historyDao: HousePartnerProjectUserHistoryDao
        get() = UserDatabase.getInstance().daoSession.housePartnerProjectUserHistoryDao

    override fun init(context: Context) {
    }

    override fun saveResponsibleHistory(projectId: Long, partnerId: Long, partnerName: String, userIds: List<Long>) {
        // Whether this replaces an old row or adds a new one depends on the entity's primary key,
        // which this method does not set.
        historyDao.insertOrReplaceInTx(HousePartnerProjectUserHistory().apply {
            this.project_id = projectId
            this.partner_id = partnerId
            this.partner_name = partnerName
            this.user_ids = userIds
            this.update_at = ServerTimeHelper.getCalibratedTimeMillis()
        })
    }

    override fun getHistoryList(projectId: Long): List<HousePartnerProjectUserHistory> {
        val queryBuilder = historyDao.queryBuilder().apply {
            where(HousePartnerProjectUserHistoryDao.Properties.Project_id.eq(projectId))
            orderDesc(HousePartnerProjectUserHistoryDao.Properties.Update_at)
        }
        return queryBuilder.list()
    }
}
