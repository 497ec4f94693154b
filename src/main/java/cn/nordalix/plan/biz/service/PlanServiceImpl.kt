/*
 * Stores and lists Plan rows by project for an ARouter route. getPlansByProject detaches cached
 * entities before querying, so it returns fresh objects. savePlans inserts or replaces the whole
 * list in one transaction, overwriting rows that share a key.
 */
package cn.nordalix.plan.biz.service

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.PlanDao
import cn.nordalix.brirevio.db.dataobject.plan.Plan
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/plan/service/plan")
class PlanServiceImpl : PlanService {

    override fun init(context: Context) {
    }

    private fun getPlanDao(): PlanDao {
        val daoSession = UserDatabase.getInstance().daoSession
        return daoSession.planDao
    }

    override fun getPlansByProject(projectId: Long): List<Plan> {
        getPlanDao().detachAll()
        val queryBuilder = getPlanDao().queryBuilder()
        queryBuilder.where(PlanDao.Properties.Project_id.eq(projectId))
        return queryBuilder.build().list()
    }

    override fun savePlans(planList: List<Plan>) {
        getPlanDao().insertOrReplaceInTx(planList)
    }
}
