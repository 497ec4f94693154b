/*
 * MvRx screen state for an issue being added; every field has a default, so the state can be built
 * with no arguments.
 */
package cn.nordalix.lorrovex.biz.viewmodel

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import com.airbnb.mvrx.MvRxState

/**
 * The default `photoInfoList` is a mutable `ArrayList`, and `copy()` is shallow, so copies of this
 * state share that list instance.
 */
data class AddIssueState(
        val checkItemWholePath: String? = null,
        val photoInfoList: MutableList<PhotoInfo> = ArrayList<PhotoInfo>(),
        val desc: String? = null,
        val areaPath: String? = null,
        var condition: Int? = null,
        var conditionTextColor: Int? = null,
        var issueSuggest: String? = null,
        val labelClsList: List<CategoryLabelCls>? = null,
        var recheck: Int? = null,
        var recheckTextColor: Int? = null
) : MvRxState
