/*
 * Serializable data class for a category's id, name and key, all defaulted.
 */
package cn.nordalix.brirevio.entity.biz

import java.io.Serializable

data class RootCategoryInfo(
        var id: Long = 0L,
        var name: String = "",
        var key: String = "") : Serializable
