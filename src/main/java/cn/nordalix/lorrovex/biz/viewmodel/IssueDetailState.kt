/*
 * Holds everything the issue detail screen shows as an MvRx state. Every field has a default, so
 * an empty instance is valid before any data loads.
 */
package cn.nordalix.lorrovex.biz.viewmodel

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import com.airbnb.mvrx.MvRxState

data class IssueDetailState(
    val checkItemWholePath: String? = null,
    val photoInfoList: MutableList<PhotoInfo> = mutableListOf(),
    val desc: String? = null,
    val areaPath: String? = null,
    var issueSuggest: String? = null,
    var condition: Int? = null,
    var conditionTextColor: Int? = null,
    val labelClsList: List<CategoryLabelCls>? = null,
    var recheck: Int? = null,
    var recheckTextColor: Int? = null
) : MvRxState
