/*
 * Holds the screen state for adding an issue as an MvRx state. Every field defaults to null or an
 * empty list, so AddIssueState() with no arguments is a valid starting state.
 */
package cn.nordalix.prirerio.biz.viewmodel

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import com.airbnb.mvrx.MvRxState

/**
 * Fields declared var, such as condition and recheck with their text colours, can be changed on an
 * existing instance; the val fields change only through copy().
 */
data class AddIssueState(
        val checkItemWholePath: String? = null,
        val photoInfoList: List<PhotoInfo> = ArrayList(),
        val desc: String? = null,
        val areaPath: String? = null,
        var condition: Int? = null,
        var conditionTextColor: Int? = null,
        var issueSuggest: String? = null,
        val labelClsList: List<CategoryLabelCls>? = null,
        var recheck: Int? = null,
        var recheckTextColor: Int? = null
) : MvRxState
