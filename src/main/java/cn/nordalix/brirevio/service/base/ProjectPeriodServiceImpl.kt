/*
 * Caches project service periods in the user database as an ARouter service. saveProjectPeriods
 * replaces the whole table, and getProjectServicePeriod returns one row per project.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.ProjectServicePeriodDao
import cn.nordalix.brirevio.db.dataobject.common.ProjectServicePeriod
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/project_period")
class ProjectPeriodServiceImpl : ProjectPeriodService {
    private var context: Context? = null
    private val projectServicePeriodDao: ProjectServicePeriodDao
        get() = UserDatabase.getInstance().daoSession.projectServicePeriodDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun getProjectServicePeriod(projectId: Long): ProjectServicePeriod? {
        val builder = projectServicePeriodDao.queryBuilder()
        builder.where(ProjectServicePeriodDao.Properties.Project_id.eq(projectId))
        // When several rows share the project id, only the first one returned is used; no match
        // gives null.
        val list = builder.list()
        return list.getOrNull(0)
    }

    override fun saveProjectPeriods(projectPeriodsList: List<ProjectServicePeriod>) {
        // Periods of every project are deleted, then the new list is inserted in one transaction;
        // an empty list leaves the table empty.
        projectServicePeriodDao.deleteAll()
        if (projectPeriodsList.isEmpty()) return
        projectServicePeriodDao.insertOrReplaceInTx(projectPeriodsList)
    }
}
