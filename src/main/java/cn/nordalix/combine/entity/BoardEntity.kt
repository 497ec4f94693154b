/*
 * Filter item holding an integer tag and a name that defaults to empty.
 */
package cn.nordalix.combine.entity

import cn.nordalix.widget.filter.FilterItem

data class BoardEntity(
    var tag: Int,
    var name: String = ""
) : FilterItem()
