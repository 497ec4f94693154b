/*
 * Immutable MvRx state for region filtering; its three nullable fields start at null and are
 * changed through RegionFilterViewModel.
 */
package cn.nordalix.measure.biz.vm

import cn.nordalix.measure.domain.region.RegionIssueFilterStatus
import com.airbnb.mvrx.MvRxState

data class RegionFilterState(
        val issueFilterStatus: RegionIssueFilterStatus? = null,
        val checkItemStr: String? = null,
        val squadId: Long? = null
) : MvRxState
