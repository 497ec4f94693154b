/*
 * Immutable MvRx filter state whose five fields all default to null.
 */
package cn.nordalix.lorrovex.ui.epoxy.vm

import com.airbnb.mvrx.MvRxState

/**
 * Matches IssueFilterState without its status field, and the two remain separate, unrelated types.
 */
data class PosterTaskFilterState(
        val hasTaskPermission: Boolean? = null,
        val checkTimeStr: String? = null,
        val selectedPosition: Int? = null,
        val otherCheckerNameStr: String? = null,
        val otherCheckerIdStr: String? = null
) : MvRxState
