/*
 * Immutable MvRx state for measure filtering; all four fields are nullable, start at null and are
 * replaced through copy by MeasureFilterViewModel.
 */
package cn.nordalix.measure.biz.vm

import cn.nordalix.measure.domain.region.RegionZoneFilterStatus
import com.airbnb.mvrx.MvRxState

data class MeasureFilterState(
        val onlyShowDifferentResult: Boolean? = null,
        val regionZoneFilterStatusList: List<RegionZoneFilterStatus>? = null,
        val checkItemStr: String? = null,
        val squadId: Long? = null
) : MvRxState
