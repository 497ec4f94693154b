/*
 * Queries and stores PlanNode rows through greenDAO for an ARouter route. getNodesByCondition adds
 * AND-ed where clauses from an optional NodeFilterCondition on top of a fixed project and plan
 * match, then returns one page of ten. countNodeStatus runs three count queries over the same
 * project and plan scope. Queries detach cached entities first, so results come from fresh loads,
 * and the DAO is fetched from UserDatabase on each call.
 */
package cn.nordalix.plan.biz.service

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.PlanNodeDao
import cn.nordalix.brirevio.db.dataobject.plan.PlanNode
import cn.nordalix.plan.domain.condition.NodeFilterCondition
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/plan/service/node")
class NodeServiceImpl : NodeService {

    private fun getNodeDao(): PlanNodeDao {
        val daoSession = UserDatabase.getInstance().daoSession
        return daoSession.planNodeDao
    }

    override fun init(context: Context) {
    }

    override fun getNode(nodeId: Long): PlanNode? {
        return getNodeDao().load(nodeId)
    }

    override fun getNodesByCondition(
        projectId: Long,
        planId: Long,
        condition: NodeFilterCondition?,
        page: Int
    ): List<PlanNode> {
        // Detaching clears the identity scope, so the returned nodes are new objects and not ones
        // already held elsewhere.
        getNodeDao().detachAll()
        val queryBuilder = getNodeDao().queryBuilder()
            .where(PlanNodeDao.Properties.Project_id.eq(projectId))
            .where(PlanNodeDao.Properties.Plan_id.eq(planId))
        // A null condition leaves only the project and plan filter. A zero level or a zero
        // manager_id adds no clause for that field.
        condition?.let {
            if (it.level != 0) {
                queryBuilder.where(PlanNodeDao.Properties.Level.eq(it.level))
            }

            // Each filter code maps to node status values, some combined with overdue days
            when (it.status) {
                // A status code outside 1 to 5, including 0, adds no status clause.
                1 -> {
                    queryBuilder.where(PlanNodeDao.Properties.Status.eq(10))
                }
                2 -> {
                    queryBuilder.where(
                        PlanNodeDao.Properties.Status.`in`(
                            arrayListOf(
                                20,
                                30,
                                40
                            )
                        )
                    )
                }
                3 -> {
                    queryBuilder.where(PlanNodeDao.Properties.Status.eq(50))
                    queryBuilder.where(PlanNodeDao.Properties.Over_days.eq(0))
                }
                // Codes 3 and 4 split status 50 by whether Over_days is zero or positive.
                4 -> {
                    queryBuilder.where(PlanNodeDao.Properties.Status.eq(50))
                    queryBuilder.where(PlanNodeDao.Properties.Over_days.gt(0))
                }
                // Code 5 selects nodes that are not at status 50 but have positive Over_days, the
                // same test countNodeStatus counts.
                5 -> {
                    queryBuilder.where(PlanNodeDao.Properties.Status.notEq(50))
                    queryBuilder.where(PlanNodeDao.Properties.Over_days.gt(0))
                }
            }

            // A time range applies only when the array has at least two entries; any extra entries
            // are ignored, and between includes both ends.
            it.plan_start_time?.let { time ->
                if (time.size > 1) {
                    queryBuilder.where(
                        PlanNodeDao.Properties.Plan_start_time.between(
                            time[0],
                            time[1]
                        )
                    )
                }
            }

            // Follows the same two-entry rule as the start-time range.
            it.plan_end_time?.let { time ->
                if (time.size > 1) {
                    queryBuilder.where(
                        PlanNodeDao.Properties.Plan_end_time.between(
                            time[0],
                            time[1]
                        )
                    )
                }
            }

            if (it.manager_id != 0L) {
                queryBuilder.where(PlanNodeDao.Properties.Manager_id.eq(it.manager_id))
            }
        }

        // Pages are zero-based with ten rows each; for example, page 2 gives offset 20 and rows 21
        // to 30.
        return queryBuilder.offset(page * 10).limit(10).list()
    }

    override fun updateNode(node: PlanNode) {
        getNodeDao().updateInTx(node)
    }

    /**
     * insertOrReplaceInTx overwrites rows that share a key and inserts the rest, all in one
     * transaction.
     */
    override fun saveNodes(nodeList: List<PlanNode>) {
        getNodeDao().insertOrReplaceInTx(nodeList)
    }

    /**
     * Returns [total, level-1 count, level-2 count] for the plan. The level counts include only
     * nodes whose status is not 50 and whose Over_days is positive. For example, 12 nodes, of
     * which three level-1 nodes and one level-2 node pass that test, give [12, 3, 1].
     */
    override fun countNodeStatus(projectId: Long, planId: Long): LongArray {
        getNodeDao().detachAll()
        (getNodeDao().queryBuilder() as org.greenrobot.greendao.query.QueryBuilder<PlanNode>).apply {
            where(PlanNodeDao.Properties.Project_id.eq(projectId))
            where(PlanNodeDao.Properties.Plan_id.eq(planId))
        }.buildCount().count().let { total ->

            val status1 = (getNodeDao().queryBuilder() as org.greenrobot.greendao.query.QueryBuilder<PlanNode>).apply {
                where(PlanNodeDao.Properties.Project_id.eq(projectId))
                where(PlanNodeDao.Properties.Plan_id.eq(planId))
                where(PlanNodeDao.Properties.Level.eq(1))
                where(PlanNodeDao.Properties.Status.notEq(50))
                where(PlanNodeDao.Properties.Over_days.gt(0))
            }.buildCount().count()

            // Same as status1, with Level 2 instead of Level 1.
            val status2 = (getNodeDao().queryBuilder() as org.greenrobot.greendao.query.QueryBuilder<PlanNode>).apply {
                where(PlanNodeDao.Properties.Project_id.eq(projectId))
                where(PlanNodeDao.Properties.Plan_id.eq(planId))
                where(PlanNodeDao.Properties.Level.eq(2))
                where(PlanNodeDao.Properties.Status.notEq(50))
                where(PlanNodeDao.Properties.Over_days.gt(0))
            }.buildCount().count()

            return longArrayOf(total, status1, status2)
        }
    }
}
