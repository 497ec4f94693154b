/*
 * MvRx state for a node's detail view; the node, its records and the project setting all start as
 * null.
 */
package cn.nordalix.plan.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode
import cn.nordalix.brirevio.db.dataobject.plan.PlanNodeRecord
import cn.nordalix.brirevio.db.dataobject.plan.PlanProjectSetting

import com.airbnb.mvrx.MvRxState

data class NodeDetailState(
        val node: PlanNode? = null,
        val records: ArrayList<PlanNodeRecord>? = null,
        val projectSetting: PlanProjectSetting? = null
) : MvRxState
