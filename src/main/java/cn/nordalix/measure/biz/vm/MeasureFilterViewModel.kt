/*
 * Holds measure filter selections and changes them only through setState, where each call builds a
 * new MeasureFilterState with copy that replaces one field, or all four in a reset.
 * initZoneFilterStatusList writes the same two-entry zone status list into a passed-in condition
 * and into the state. The companion object lets MvRx build the view model from the initial state
 * it supplies.
 */
package cn.nordalix.measure.biz.vm

import cn.nordalix.measure.domain.region.RegionFilterCondition
import cn.nordalix.measure.domain.region.RegionZoneFilterStatus
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class MeasureFilterViewModel(
        measureFilterState: MeasureFilterState
) : MvRxStateViewModel<MeasureFilterState>(measureFilterState) {

    /**
     * The list holds MEASURE_UN_FINISHED then MEASURE_FINISHED; with a null condition, only the
     * state is updated.
     */
    fun initZoneFilterStatusList(condition: RegionFilterCondition?) {
        val statusList = mutableListOf(RegionZoneFilterStatus.MEASURE_UN_FINISHED,
                RegionZoneFilterStatus.MEASURE_FINISHED)
        condition?.setRegionZoneFilterStatusList(statusList)
        setState {
            copy(regionZoneFilterStatusList = statusList)
        }
    }

    fun resetCondition() {
        setState {
            // Positional copy arguments follow declaration order (onlyShowDifferentResult,
            // regionZoneFilterStatusList, checkItemStr, squadId), so all four fields become null.
            copy(null, null, null, null)
        }
    }

    fun setOnlyShowDifferentResult(onlyShowDifferentResult: Boolean?) {
        setState {
            copy(onlyShowDifferentResult = onlyShowDifferentResult)
        }
    }


    fun setRegionZoneFilterStatusList(regionZoneFilterStatusList: List<RegionZoneFilterStatus>?) {
        setState {
            copy(regionZoneFilterStatusList = regionZoneFilterStatusList)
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

    /**
     * MvRx calls create to build the view model; the context is unused and the state passes
     * straight into the constructor.
     */
    companion object : MvRxViewModelFactory<MeasureFilterViewModel, MeasureFilterState> {
        override fun create(
                viewModelContext: ViewModelContext,
                state: MeasureFilterState
        ): MeasureFilterViewModel {
            return MeasureFilterViewModel(state)
        }
    }
}
