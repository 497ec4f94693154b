package cn.nordalix.prirerio.ui.epoxy.vm

import com.airbnb.mvrx.MvRxState

/**
 * 巡检问题过滤器状态
 */
data class IssueFilterState(
    val hasTaskPermission: Boolean? = null,
    val status: Int? = null,
    val checkTimeStr: String? = null,
    val selectedPosition:Int? = null,
    val otherCheckerNameStr: String? = null,
    val otherCheckerIdStr: String? = null,
) : MvRxState
