/*
 * Holds the issue list's filter choices as an immutable MvRx state; every field is nullable and
 * starts at null, so a fresh state carries no filter.
 */
package cn.nordalix.measure.biz.vm

import cn.nordalix.measure.domain.enumeration.IssueStatusEnum
import cn.nordalix.measure.domain.enumeration.IssueTimeEnum
import com.airbnb.mvrx.MvRxState

data class IssueListFilterState(
        val isShowState: Boolean? = null,
        val checkItemStr: String? = null,
        val squadId: Long? = null,
        val statusEnum: IssueStatusEnum? = null,
        val timeEnum: IssueTimeEnum? = null,
        val zoneUserId: Long? = null
) : MvRxState
