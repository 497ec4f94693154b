/*
 * Keeps the manager id list for each project and plan pair in PlanSetting rows for an ARouter
 * route. Both public methods go through querySetting, which detaches cached entities and takes the
 * first matching row, or null.
 */
package cn.nordalix.plan.biz.service

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.PlanSettingDao
import cn.nordalix.brirevio.db.dataobject.plan.PlanSetting
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/plan/service/plan_setting")
class PlanSettingServiceImpl : PlanSettingService {

    private fun getSettingDao(): PlanSettingDao {
        val daoSession = UserDatabase.getInstance().daoSession
        return daoSession.planSettingDao
    }

    override fun init(context: Context) {
    }

    /**
     * Matches on both project id and plan id; getOrNull(0) returns null for an empty result
     * instead of throwing.
     */
    private fun querySetting(projectId: Long, planId: Long): PlanSetting? {
        getSettingDao().detachAll()
        val queryBuilder = getSettingDao().queryBuilder()
        queryBuilder.where(PlanSettingDao.Properties.Project_id.eq(projectId))
        queryBuilder.where(PlanSettingDao.Properties.Plan_id.eq(planId))
        return queryBuilder.build().list().getOrNull(0)
    }

    override fun getManagerIds(projectId: Long, planId: Long): List<Long> {
        val planSetting = querySetting(projectId, planId)
        // When there is no setting row, this returns an empty list rather than null.
        return planSetting?.manager_ids ?: ArrayList()
    }

    /**
     * An existing row keeps its other fields and only its ids change. Otherwise a new row is
     * inserted that carries just the plan id, the project id and the ids.
     */
    override fun saveManagerIds(projectId: Long, planId: Long, managerIds: List<Long>) {
        val planSetting = querySetting(projectId, planId)
        if (planSetting != null) {
            planSetting.manager_ids = managerIds
            getSettingDao().updateInTx(planSetting)
        } else {
            val newSetting = PlanSetting()
            newSetting.plan_id = planId
            newSetting.project_id = projectId
            newSetting.manager_ids = managerIds
            getSettingDao().insertOrReplaceInTx(newSetting)
        }
    }
}
