/*
 * Stores partner-project links in the user database behind an ARouter service. Rows can be read by
 * project, by partner, or by a member user. setPartnerProjectUsers replaces the rows of one
 * project, and the getters read the same table.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import app.base2.DefaultValues
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.PartnerProjectUserDao
import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/partner_project")
class PartnerProjectServiceImpl : PartnerProjectService {
    private var context: Context? = null
    /**
     * The DAO is re-read from UserDatabase.getInstance() on each access rather than held in a
     * field.
     */
    private val partnerProjectUserDao: PartnerProjectUserDao
        get() = UserDatabase.getInstance().daoSession.partnerProjectUserDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun getPartnerProjects(projectId: Long): List<PartnerProjectUser> {
        val builder = partnerProjectUserDao.queryBuilder()
        builder.where(PartnerProjectUserDao.Properties.Project_id.eq(projectId))
        return builder.build().list()
    }

    override fun getPartnerProjectUser(userId: Long): PartnerProjectUser? {
        // Loads the whole table and scans it in order, returning the first row whose user_ids
        // contains userId. A null user_ids counts as no match, and the result is null when nothing
        // matches.
        return partnerProjectUserDao.loadAll().firstOrNull { partnerProjectUser ->
            return@firstOrNull partnerProjectUser.user_ids?.contains(userId) ?: false
        }
    }

    override fun setPartnerProjectUsers(projectId: Long, inputList: List<PartnerProjectUser>) {
        // An invalid project id skips both the delete and the insert, so nothing changes.
        if (projectId != DefaultValues.LONG_INVALID_NUMBER) {
            val builder = partnerProjectUserDao.queryBuilder()
            builder.where(PartnerProjectUserDao.Properties.Project_id.eq(projectId))
            // Only this project's rows are deleted; rows of other projects stay.
            builder.buildDelete().executeDeleteWithoutDetachingEntities()
            if (ListUtil.isEmpty(inputList)) {
                return
            }
            partnerProjectUserDao.insertOrReplaceInTx(inputList)
        }
    }

    override fun getPartnerProjectName(partnerId: Long): String? {
        val builder = partnerProjectUserDao.queryBuilder()
        builder.where(PartnerProjectUserDao.Properties.Partner_id.eq(partnerId))
        // When several rows share the partner id, the first row's name is used; the result is null
        // when none match.
        return builder.build().list().getOrNull(0)?.partner_name
    }

    override fun findPartnerProjectUser(partnerId: Long): PartnerProjectUser? {
        val builder = partnerProjectUserDao.queryBuilder()
        builder.where(PartnerProjectUserDao.Properties.Partner_id.eq(partnerId))
        return builder.build().list().getOrNull(0)
    }
}
