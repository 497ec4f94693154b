/*
 * MvRx state holding an optional maximum check-item count and switch text.
 */
package cn.nordalix.house.ui.epoxy.vm

import com.airbnb.mvrx.MvRxState

data class IssueSettingState(
    val maxCheckItemNum: Int? = null,
    val isSwitchStr: String? = null,
) : MvRxState
