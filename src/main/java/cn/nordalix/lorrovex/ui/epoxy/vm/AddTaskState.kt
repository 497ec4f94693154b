/*
 * Holds immutable MvRx state whose fields the inline comments group into house, check and node
 * information. Every property is nullable and defaults to null, so the state can be created with
 * no arguments. Updates produce new instances through the data class copy function.
 */
package cn.nordalix.lorrovex.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.User
import com.airbnb.mvrx.MvRxState

/**
 * Several inputs come in pairs of a raw value and a matching Result string. The address is kept
 * both as text and as three Long ids. This class does not keep any of these fields in step with
 * each other.
 */
data class AddTaskState(
        // 房屋信息
        val ownerName: String? = null,
        val ownerNameResult: String? = null,
        val ownerPhone: String? = null,
        val ownerPhoneResult: String? = null,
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
        val acceptance: Int? = null,
        val houseStructure: Int? = null,
        val areaClassName: String? = null,
        val areaClassId: Long? = null,
        val houseAreaStr: String? = null,
        // 检查信息
        val checkerUserList: List<User>? = null,
        val checkDateStr: String? = null,
        // 节点信息
        val rootCategoryStr: String? = null,
        val rootCategoryId: Long? = null
) : MvRxState
