/*
 * Holds region filter selections: each setter replaces one field of RegionFilterState through
 * setState and copy, and resetCondition clears all of them. The companion factory builds the view
 * model from the state that MvRx supplies.
 */
package cn.nordalix.measure.biz.vm

import cn.nordalix.measure.domain.region.RegionIssueFilterStatus
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class RegionFilterViewModel(
        regionFilterState: RegionFilterState
) : MvRxStateViewModel<RegionFilterState>(regionFilterState) {

    fun resetCondition() {
        setState {
            // Positional arguments follow declaration order (issueFilterStatus, checkItemStr,
            // squadId), so all three fields become null.
            copy(null, null, null)
        }
    }

    fun setIssueFilterStatus(issueFilterStatus: RegionIssueFilterStatus?) {
        setState {
            copy(issueFilterStatus = issueFilterStatus)
        }
    }

    fun setCheckItemStr(checkItemStr: String?) {
        setState {
            copy(checkItemStr = checkItemStr)
        }
    }

    fun setSquadId(squadId: Long?) {
        setState {
            copy(squadId = squadId)
        }
    }

    companion object : MvRxViewModelFactory<RegionFilterViewModel, RegionFilterState> {
        override fun create(
                viewModelContext: ViewModelContext,
                state: RegionFilterState
        ): RegionFilterViewModel {
            return RegionFilterViewModel(state)
        }
    }
}
