/*
 * Keeps the local greenDAO table of project and team members along with their role ids. Each write
 * method replaces all rows for one team or one project: it deletes the matching rows, then inserts
 * the new list. Both writes do nothing for the invalid id value. queryGenreUsers filters by
 * project or team, role, user and genre.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import app.base2.DefaultValues
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.GenreProjectUserDao
import cn.nordalix.brirevio.db.dataobject.common.GenreProjectUser
import cn.nordalix.brirevio.entity.condition.GenreUserCondition
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/genre_user")
class GenreUserServiceImpl : GenreUserService {

    private var context: Context? = null

    private val genreProjectUserDao: GenreProjectUserDao
        get() = UserDatabase.getInstance().daoSession.genreProjectUserDao

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * 设置组织结构的成员数据
     */
    override fun setGenreUsers(teamId: Long, list: List<GenreProjectUser>) {
        // An empty list still clears the team's rows. The delete leaves already loaded entity
        // objects attached to the DAO.
        if (teamId == DefaultValues.LONG_INVALID_NUMBER) return
        val builder = genreProjectUserDao.queryBuilder()
        builder.where(GenreProjectUserDao.Properties.Team_id.eq(teamId))
        builder.buildDelete().executeDeleteWithoutDetachingEntities()
        if (ListUtil.isEmpty(list)) return
        genreProjectUserDao.insertOrReplaceInTx(list)
    }

    /**
     * 更新项目成员数据
     */
    override fun updateGenreUsers(projectId: Long, list: List<GenreProjectUser>) {
        // Uses the same replace pattern, keyed by project id instead of team id; an empty list
        // leaves the project with no rows.
        if (projectId == DefaultValues.LONG_INVALID_NUMBER) return
        val builder = genreProjectUserDao.queryBuilder()
        builder.where(GenreProjectUserDao.Properties.Project_id.eq(projectId))
        builder.buildDelete().executeDeleteWithoutDetachingEntities()
        if (ListUtil.isEmpty(list)) return
        genreProjectUserDao.insertOrReplaceInTx(list)
    }


    /**
     * 查询成员信息和其角色id
     */
    override fun queryGenreUsers(condition: GenreUserCondition): List<GenreProjectUser> {
        val builder = genreProjectUserDao.queryBuilder()

        // Project id takes precedence: when both ids are valid, only Project_id is filtered, and
        // when neither is valid no scope filter applies.
        if (condition.projectId != null && condition.projectId != DefaultValues.LONG_INVALID_NUMBER) {
            builder.where(GenreProjectUserDao.Properties.Project_id.eq(condition.projectId))
        } else if (condition.teamId != null && condition.teamId != DefaultValues.LONG_INVALID_NUMBER) {
            builder.where(GenreProjectUserDao.Properties.Team_id.eq(condition.teamId))
        }

        // a list starting with 0 means no filter
        if (condition.roleIdList != null && condition.roleIdList?.getOrNull(0) != 0L) {
            // Only the first element is checked, so [0, 5] applies no role filter while [5, 0]
            // filters on roles 5 and 0.
            builder.where(GenreProjectUserDao.Properties.Role_id.`in`(condition.roleIdList))
        }

        // User ids follow the same first-element rule as role ids.
        if (condition.userIdList != null && condition.userIdList?.getOrNull(0) != 0L) {
            builder.where(GenreProjectUserDao.Properties.User_id.`in`(condition.userIdList))
        }

        if (condition.genre != DefaultValues.invalidInt) {
            builder.where(GenreProjectUserDao.Properties.Genre.eq(condition.genre))
        }

        return builder.build().list()
    }


}
