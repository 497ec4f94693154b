/*
 * Holds team service periods in the user database as an ARouter service. It offers one lookup by
 * team and a save that replaces the table.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.TeamServicePeriodDao
import cn.nordalix.brirevio.db.dataobject.common.TeamServicePeriod
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/team_period")
class TeamPeriodServiceImpl : TeamPeriodService {
    private var context: Context? = null
    private val teamServicePeriodDao: TeamServicePeriodDao
        get() = UserDatabase.getInstance().daoSession.teamServicePeriodDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun getTeamServicePeriod(teamId: Long): TeamServicePeriod? {
        val builder = teamServicePeriodDao.queryBuilder()
        builder.where(TeamServicePeriodDao.Properties.Team_id.eq(teamId))
        // Returns the first row for the team, or null when none matches.
        val list = builder.list()
        return list?.getOrNull(0)
    }

    override fun saveTeamServicePeriod(teamServicePeriodList: TeamServicePeriod) {
        // Every stored period is deleted, leaving only the single period passed in.
        teamServicePeriodDao.deleteAll()
        teamServicePeriodDao.insertOrReplaceInTx(teamServicePeriodList)
    }
}
