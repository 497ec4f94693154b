/*
 * Immutable MvRx filter state in which every field starts as null until it is set.
 */
package cn.nordalix.lorrovex.ui.epoxy.vm

import com.airbnb.mvrx.MvRxState

/**
 * Has the same fields as PosterTaskFilterState plus status, with checker names and ids held as
 * separate strings.
 */
data class IssueFilterState(
        val hasTaskPermission: Boolean? = null,
        val status: Int? = null,
        val checkTimeStr: String? = null,
        val selectedPosition: Int? = null,
        val otherCheckerNameStr: String? = null,
        val otherCheckerIdStr: String? = null
) : MvRxState
