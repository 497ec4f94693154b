/*
 * Reads and writes the PlanProjectSetting for a project through greenDAO for an ARouter route. The
 * lookup detaches cached entities, queries by project id and takes the first row. If several rows
 * match, only the first is returned, and no match yields null.
 */
package cn.nordalix.plan.biz.service

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.PlanProjectSettingDao
import cn.nordalix.brirevio.db.dataobject.plan.PlanProjectSetting
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/plan/service/project_setting")
class PlanProjectSettingServiceImpl : PlanProjectSettingService {

    private fun getProjectSettingDao(): PlanProjectSettingDao {
        val daoSession = UserDatabase.getInstance().daoSession
        return daoSession.planProjectSettingDao
    }

    override fun init(context: Context) {
    }

    override fun getSettingByProject(projectId: Long): PlanProjectSetting? {
        getProjectSettingDao().detachAll()
        val queryBuilder = getProjectSettingDao().queryBuilder()
        queryBuilder.where(PlanProjectSettingDao.Properties.Project_id.eq(projectId))
        val resultList = queryBuilder.build().list()
        return resultList.firstOrNull()
    }

    override fun saveSetting(planProjectSetting: PlanProjectSetting) {
        // Replaces any existing row with the same primary key and inserts otherwise, inside a
        // transaction.
        getProjectSettingDao().insertOrReplaceInTx(planProjectSetting)
    }
}
