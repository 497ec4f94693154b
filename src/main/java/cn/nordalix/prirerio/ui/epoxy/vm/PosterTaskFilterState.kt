package cn.nordalix.prirerio.ui.epoxy.vm

import com.airbnb.mvrx.MvRxState

/**
 * 业主检查任务过滤器状态
 */

data class PosterTaskFilterState (
    val hasTaskPermission :Boolean? = null,
    val checkTimeStr :String? = null,
    val selectedPosition :Int? =null,
    val otherCheckerNameStr :String? =null,
    val otherCheckerIdStr :String? =null,
): MvRxState
