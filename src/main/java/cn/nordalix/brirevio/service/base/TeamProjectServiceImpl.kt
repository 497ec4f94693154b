/*
 * Stores team-project links in the user database as an ARouter service. getTeamProjects lists a
 * project's rows, and setTeamProjects replaces them.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import app.base2.DefaultValues
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.TeamProjectUserDao
import cn.nordalix.brirevio.db.dataobject.common.TeamProjectUser
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/team_project")
class TeamProjectServiceImpl : TeamProjectService {
    private var context: Context? = null
    private val teamProjectUserDao: TeamProjectUserDao
        get() = UserDatabase.getInstance().daoSession.teamProjectUserDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun getTeamProjects(projectId: Long): List<TeamProjectUser> {
        val builder = teamProjectUserDao.queryBuilder()
        builder.where(TeamProjectUserDao.Properties.Project_id.eq(projectId))
        return builder.build().list()
    }

    override fun setTeamProjects(projectId: Long, inputList: List<TeamProjectUser>) {
        // An invalid project id changes nothing. Otherwise this project's rows are deleted and the
        // new list is inserted in one transaction, while other projects' rows stay; an empty list
        // just clears the project.
        if (projectId != DefaultValues.LONG_INVALID_NUMBER) {
            val builder = teamProjectUserDao.queryBuilder()
            builder.where(TeamProjectUserDao.Properties.Project_id.eq(projectId))
            // The delete goes straight to SQL without detaching cached entities, so instances
            // already loaded for this project may still be held in the session.
            builder.buildDelete().executeDeleteWithoutDetachingEntities()
            if (ListUtil.isEmpty(inputList)) {
                return
            }
            teamProjectUserDao.insertOrReplaceInTx(inputList)
        }
    }
}
