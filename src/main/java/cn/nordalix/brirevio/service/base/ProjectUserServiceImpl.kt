/*
 * Links projects to users in the user database as an ARouter service. setProjectUsers stores a
 * project's member ids as a single string in one ProjectUser row. getProjectUsers reads that row,
 * parses the string back into ids and loads the matching User rows. Both methods depend on
 * QueryUtils joinLongIds and parseLongIds agreeing on the string format.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import android.text.TextUtils
import app.base2.DefaultValues
import app.db.QueryUtils
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.ProjectUserDao
import cn.nordalix.brirevio.db.dataobject.UserDao
import cn.nordalix.brirevio.db.dataobject.common.ProjectUser
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/project_user")
class ProjectUserServiceImpl : ProjectUserService {
    private var context: Context? = null
    private val userDao: UserDao
        get() = UserDatabase.getInstance().daoSession.userDao

    private val projectUserDao: ProjectUserDao
        get() = UserDatabase.getInstance().daoSession.projectUserDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun setProjectUsers(projectId: Long, userIds: List<Long>) {
        if (projectId != DefaultValues.LONG_INVALID_NUMBER) {
            val builder = projectUserDao.queryBuilder()
            builder.where(ProjectUserDao.Properties.Project_id.eq(projectId))
            // Existing rows for the project are removed first, so an empty userIds list leaves the
            // project with no row at all.
            builder.buildDelete().executeDeleteWithoutDetachingEntities()
            if (ListUtil.isEmpty(userIds)) {
                return
            }
            val idsString = QueryUtils.joinLongIds(userIds)
            val projectUser = ProjectUser()
            projectUser.project_id = projectId
            projectUser.user_ids = idsString
            projectUserDao.insertOrReplaceInTx(projectUser)
        }
    }

    override fun getProjectUsers(projectId: Long): List<User> {
        val builder = projectUserDao.queryBuilder()
        builder.where(ProjectUserDao.Properties.Project_id.eq(projectId))
        val projectUserList = builder.build().list()
        if (!ListUtil.isEmpty(projectUserList)) {
            // Only the first row for the project is used; a missing row or a blank id string
            // returns an empty list.
            val projectUser = projectUserList.getOrNull(0)
            val userIds = projectUser?.user_ids ?: ""
            if (!TextUtils.isEmpty(userIds)) {
                val userIdsList = QueryUtils.parseLongIds(userIds)
                val builderUser = userDao.queryBuilder()
                builderUser.where(UserDao.Properties.Id.`in`(userIdsList))
                return builderUser.build().list()
            }
        }
        return listOf()
    }
}
