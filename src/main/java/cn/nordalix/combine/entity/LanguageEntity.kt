/*
 * Filter item with an integer tag, a name, and an icon resource id that defaults to 0.
 */
package cn.nordalix.combine.entity

import cn.nordalix.widget.filter.FilterItem

data class LanguageEntity(
        var tag: Int,
        var name: String = "",
        var iconResId: Int = 0
) : FilterItem()
