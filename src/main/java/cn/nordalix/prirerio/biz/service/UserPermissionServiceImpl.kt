/*
 * Reads and stores per-project permission settings through greenDAO and is registered as an
 * ARouter service. A single OwnerPermission row holds several UserPermission fields, and each role
 * getter returns one of them through findPermission. When there is no row for the project or the
 * field is null, the getter returns a default UserPermission(), so callers never receive null.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context

import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.OwnerPermissionDao
import cn.nordalix.brirevio.db.dataobject.common.UserPermission
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerPermission

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/user_permission")
class UserPermissionServiceImpl: UserPermissionService {

    override fun init(context: Context) {
    }

    override fun getCheckerPermission(projectId: Long): UserPermission {
        // Each getter maps its role to one fixed field of the row, and the field names differ from
        // the role names.
        return findPermission(projectId)?.report_style ?: UserPermission()
    }

    override fun getManagerPermission(projectId: Long): UserPermission {
        return findPermission(projectId)?.poster_share ?: UserPermission()
    }

    override fun getLeaderPermission(projectId: Long): UserPermission {
        return findPermission(projectId)?.task ?: UserPermission()
    }

    override fun getViewerPermission(projectId: Long): UserPermission {
        return findPermission(projectId)?.stock ?: UserPermission()
    }

    override fun getOwnerPermission(projectId: Long): UserPermission {
        return findPermission(projectId)?.area_class ?: UserPermission()
    }

    override fun savePermission(permission: OwnerPermission) {
        // Clearing the table first leaves only this row, so lookups for any other project id
        // afterward return the default.
        ownerPermissionDao.deleteAll()
        ownerPermissionDao.insertOrReplaceInTx(permission)
    }

    override fun getAdminPermission(projectId: Long): UserPermission {
        return findPermission(projectId)?.issue ?: UserPermission()
    }

    /**
     * Returns the first row whose Project_id matches, or null when none does.
     */
    private fun findPermission(projectId: Long): OwnerPermission? {
        return ownerPermissionDao
                .queryBuilder()
                .where(OwnerPermissionDao.Properties.Project_id.eq(projectId))
                .build()
                .list()
                .getOrNull(0)
    }

    private val ownerPermissionDao get() = UserDatabase.getInstance().daoSession.ownerPermissionDao
}
