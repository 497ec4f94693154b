/*
 * Holds the inputs of an add-task form as one immutable MvRx state value, replaced by a new copy
 * on each change.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.User
import com.airbnb.mvrx.MvRxState

/**
 * Every property is nullable and defaults to null, so AddTaskState() is an empty form where null
 * means not set; checkers are kept as whole User objects.
 */
data class AddTaskState(
    val ownerName: String? = null,
    val ownerNameResult: String? = null,
    val ownerPhone: String? = null,
    val ownerPhoneResult: String? = null,
    val isLocateHouse: Boolean? = null,
    val houseName: String? = null,
    val houseNameResult: String? = null,
    val houseAddressStr: String? = null,
    val houseAddressProvince: Long? = null,
    val houseAddressCity: Long? = null,
    val houseAddressDistinct: Long? = null,
    val houseLocation: String? = null,
    val houseLocationResult: String? = null,
    val houseDetailAddress: String? = null,
    val houseDetailAddressResult: String? = null,
    val houseRemodel: Int? = null,
    val houseStructure: Int? = null,
    val areaClassName: String? = null,
    val areaClassId: Long? = null,
    val houseAreaStr: String? = null,
    val checkerUserList: List<User>? = null,
    val checkDateStr: String? = null,
    val rootCategoryStr: String? = null,
    val rootCategoryId: Long? = null
) : MvRxState
