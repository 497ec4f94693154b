/*
 * Holds the state for an issue's details as an MvRx data class. Every field defaults to null or an
 * empty list, so IssueDetailState() needs no arguments.
 */
package cn.nordalix.prirerio.biz.viewmodel

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import com.airbnb.mvrx.MvRxState

/**
 * photoInfoList is typed as a MutableList, so the list a state holds can have photos added or
 * removed without building a new state instance.
 */
data class IssueDetailState(
        val checkItemWholePath: String? = null,
        val photoInfoList: MutableList<PhotoInfo> = ArrayList(),
        val desc: String? = null,
        val areaPath: String? = null,
        var issueSuggest: String? = null,
        var condition: Int? = null,
        var conditionTextColor: Int? = null,
        val labelClsList: List<CategoryLabelCls>? = null,
        var recheck: Int? = null,
        var recheckTextColor: Int? = null
) : MvRxState
