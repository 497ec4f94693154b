/*
 * One selectable option: an integer id and its display name.
 */
package cn.nordalix.brirevio.entity.biz

data class InfoOption (
        val id: Int,
        val name: String
)
