/*
 * Stores recently used modules per team and project and reads them back newest first. Reading and
 * the delete before saving build the same filter. An id equal to DefaultValues.invalidLong drops
 * its condition, so passing invalid for both ids selects every row, and on save deletes every row.
 */
package cn.nordalix.brirevio.service.common

import android.content.Context

import app.base2.DefaultValues
import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.RecentModuleInfoDao
import cn.nordalix.brirevio.db.dataobject.common.RecentModuleInfo

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/recent_module")
class RecentModuleServiceImpl : RecentModuleService {

    private var context: Context? = null

    private val recentModuleInfoDao: RecentModuleInfoDao
        get() = UserDatabase.getInstance().daoSession.recentModuleInfoDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun getRecentModules(teamId: Long, projectId: Long): List<RecentModuleInfo> {
        val queryBuilder = recentModuleInfoDao.queryBuilder()
        // An invalid id means no filtering on that column
        if (teamId != DefaultValues.invalidLong) {
            queryBuilder.where(RecentModuleInfoDao.Properties.TeamId.eq(teamId))
        }
        if (projectId != DefaultValues.invalidLong) {
            queryBuilder.where(RecentModuleInfoDao.Properties.ProjectId.eq(projectId))
        }
        // Sorted by UpdateAt descending, so the most recently updated entry comes first.
        return queryBuilder.orderDesc(RecentModuleInfoDao.Properties.UpdateAt).build().list()
    }

    override fun saveRecentModules(
        teamId: Long,
        projectId: Long,
        recentModuleInfoList: MutableList<RecentModuleInfo>
    ) {
        // Deleting the scope first makes the saved list replace the stored entries rather than
        // merge with them. An empty list just clears the scope.
        deleteByTeamAndProject(teamId, projectId)
        recentModuleInfoDao.insertOrReplaceInTx(recentModuleInfoList)
    }

    private fun deleteByTeamAndProject(teamId: Long, projectId: Long) {
        val queryBuilder = recentModuleInfoDao.queryBuilder()
        if (teamId != DefaultValues.invalidLong) {
            queryBuilder.where(RecentModuleInfoDao.Properties.TeamId.eq(teamId))
        }
        if (projectId != DefaultValues.invalidLong) {
            queryBuilder.where(RecentModuleInfoDao.Properties.ProjectId.eq(projectId))
        }
        // Rows are deleted by SQL without detaching entities already cached in the session.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
    }
}
