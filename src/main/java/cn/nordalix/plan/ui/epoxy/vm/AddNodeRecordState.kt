/*
 * MvRx state for adding a record: a status code, a description, attached photos, a dialog flag and
 * an optional project setting, all with defaults.
 */
package cn.nordalix.plan.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.plan.PlanProjectSetting

import com.airbnb.mvrx.MvRxState

data class AddNodeRecordState(
        val recordStatus: Int = 0,
        val description: String = "",
        val photoInfoList: List<PhotoInfo> = ArrayList(),
        val showDialog : Boolean = false,
        val projectSetting: PlanProjectSetting? = null
) : MvRxState
