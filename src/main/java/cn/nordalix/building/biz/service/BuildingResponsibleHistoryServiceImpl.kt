/*
 * Keeps a per-project history of which partner unit and user ids were chosen as responsible,
 * stored through the local user database's DAO session. saveHistory stamps each record with the
 * server-calibrated clock. getResponsibleHistory returns one project's records sorted on that
 * stamp in descending order, so the most recent save comes first.
 */
package cn.nordalix.building.biz.service

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.BuildingPartnerProjectUserHistoryDao
import cn.nordalix.brirevio.db.dataobject.building.BuildingPartnerProjectUserHistory
import cn.nordalix.brirevio.helper.ServerTimeHelper
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/building/service/responsible/history")
class BuildingResponsibleHistoryServiceImpl : BuildingResponsibleHistoryService {

    /**
     * Looked up through the UserDatabase singleton on every access instead of being cached, so
     * each call goes through the session the singleton holds at that moment.
     */
    private val historyDao: BuildingPartnerProjectUserHistoryDao
        get() = UserDatabase.getInstance().daoSession.buildingPartnerProjectUserHistoryDao

    override fun init(context: Context) {}

    override fun saveHistory(projectId: Long, partnerId: Long, partnerName: String, userIds: List<Long>) {
        val history = BuildingPartnerProjectUserHistory()
        history.project_id = projectId
        history.partner_id = partnerId
        history.partner_name = partnerName
        history.user_ids = userIds
        // This stamp is the only sort key getResponsibleHistory uses, so records saved within the
        // same millisecond have no defined order between them.
        history.update_at = ServerTimeHelper.getCalibratedTimeMillis()

        historyDao.insertOrReplaceInTx(history)
    }

    override fun getResponsibleHistory(projectId: Long): List<BuildingPartnerProjectUserHistory> {
        val builder = historyDao.queryBuilder()
        builder.where(BuildingPartnerProjectUserHistoryDao.Properties.Project_id.eq(projectId))
        // Descending order puts the latest selection first; SelectResponsibleUnitServiceImpl
        // depends on this when it keeps the first distinct units.
        builder.orderDesc(BuildingPartnerProjectUserHistoryDao.Properties.Update_at)
        return builder.list()
    }
}
