/*
 * Reads and stores per-project node permissions in the local database. Each getter looks up the
 * first NodePermission row for the project id and returns one of its UserPermission fields,
 * falling back to a new empty UserPermission when there is no row or the field is null.
 * savePermission replaces the whole table, so lookups only find the project of the last saved
 * permission.
 */
package cn.nordalix.lorrovex.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.NodePermissionDao
import cn.nordalix.brirevio.db.dataobject.common.UserPermission
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodePermission
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/service/user_permission")
class UserPermissionServiceImpl : UserPermissionService {

    override fun getUserPermission(projectId: Long): UserPermission {
        return findPermission(projectId)?.report_style ?: UserPermission()
    }

    override fun getCurrentUserPermission(projectId: Long): UserPermission {
        return findPermission(projectId)?.poster_share ?: UserPermission()
    }

    /**
     * Every stored row is deleted before the insert, so afterwards the table holds only this
     * permission and findPermission returns null for any other project id.
     */
    override fun savePermission(permission: NodePermission) {
        this.permissionDao.deleteAll();
        this.permissionDao.insertOrReplaceInTx(permission)
    }

    override fun init(context: Context) {
    }

    // 任务权限
    override fun getProjectPermission(projectId: Long): UserPermission {
        return findPermission(projectId)?.task ?: UserPermission()
    }

    override fun getTeamPermission(projectId: Long): UserPermission {
        return findPermission(projectId)?.stock ?: UserPermission()
    }

    override fun getGroupPermission(projectId: Long): UserPermission {
        return findPermission(projectId)?.issue ?: UserPermission()
    }

    /**
     * Returns the first row whose project id matches, or null when none does; any further matching
     * rows are ignored.
     */
    private fun findPermission(projectId: Long): NodePermission? {
        val query = permissionDao.queryBuilder()
        query.where(NodePermissionDao.Properties.Project_id.eq(projectId))
        return query.build().list().getOrNull(0)
    }

    /**
     * Resolved from the database singleton on every access instead of being held in a field.
     */
    private val permissionDao: NodePermissionDao
        get() = UserDatabase.getInstance().daoSession.nodePermissionDao
}
