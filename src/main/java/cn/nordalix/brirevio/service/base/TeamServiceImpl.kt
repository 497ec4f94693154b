/*
 * Serves the local team table as an ARouter service. Teams with Parent_team_id 0 are where the
 * current team is taken from. The other queries split teams by Permission value (valueOne,
 * valueZero or either) or by parent. saveTeams replaces the whole table, and getCurrentTeamId
 * falls back to DefaultValues.LONG_INVALID_NUMBER when no such team exists.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import app.base2.AppConstants
import app.base2.DefaultValues
import app.db.QueryUtils
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.TeamDao
import cn.nordalix.brirevio.db.dataobject.common.Team
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/team")
class TeamServiceImpl : TeamService {
    private var context: Context? = null
    private val teamDao: TeamDao
        get() = UserDatabase.getInstance().daoSession.teamDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun getTeam(teamId: Long): Team? {
        return teamDao.load(teamId)
    }

    override fun getAllTeamList(): List<Team> {
        // Detaching first makes the results come fresh from the database rather than from
        // greenDAO's identity cache.
        teamDao.detachAll()
        val builder = teamDao.queryBuilder()
        builder.where(TeamDao.Properties.Permission.eq(AppConstants.CheckStatus.valueOne))
        // Excludes teams with parent 0, the ones getCurrentTeam picks from.
        builder.where(TeamDao.Properties.Parent_team_id.notEq(0))
        return builder.list()
    }


    override fun getCurrentTeam(): Team? {
        val builder = teamDao.queryBuilder()
        builder.where(TeamDao.Properties.Parent_team_id.eq(0))
        val list = builder.list()
        // When several teams have parent 0, the first one returned is taken.
        return if (!list.isEmpty()) list[0] else null
    }

    override fun getTeamList(): MutableList<Team> {
        return teamDao.loadAll()
    }

    override fun getTeams(): List<Team> {
        teamDao.detachAll()
        val builder = teamDao.queryBuilder()
        builder.where(TeamDao.Properties.Permission.eq(AppConstants.CheckStatus.valueZero))
        builder.where(TeamDao.Properties.Parent_team_id.notEq(0))
        return builder.list()
    }

    override fun getAllTeams(): List<Team> {
        teamDao.detachAll()
        val builder = teamDao.queryBuilder()
        // There is no parent filter here, so a team with parent 0 is included if its Permission
        // matches.
        builder.whereOr(
            TeamDao.Properties.Permission.eq(AppConstants.CheckStatus.valueZero),
            TeamDao.Properties.Permission.eq(AppConstants.CheckStatus.valueOne)
        )
        return builder.list()
    }

    override fun getCurrentTeamId(): Long {
        return getCurrentTeam()?.id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    override fun getTeamsByProject(teamId: Long): List<Team> {
        val builder = teamDao.queryBuilder()
        // Returns the children of the given id, matched on Parent_team_id.
        builder.where(TeamDao.Properties.Parent_team_id.eq(teamId));
        return builder.list()
    }

    override fun saveTeams(teamsList: List<Team>) {
        teamDao.deleteAll()
        if (teamsList.isEmpty()) return
        teamDao.insertOrReplaceInTx(teamsList)

    }

    override fun getTeamsByIds(ids: List<Long>): List<Team> {
        val builder = teamDao.queryBuilder()
        builder.where(QueryUtils.whereIn(builder, TeamDao.Properties.Id, ids))
        return builder.list()
    }
}
