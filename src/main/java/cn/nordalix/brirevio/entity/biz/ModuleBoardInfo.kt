/*
 * Plain holder for a board's features, two switches and two labels. features defaults to an
 * immutable empty list.
 */
package cn.nordalix.brirevio.entity.biz

import java.util.Collections

class ModuleBoardInfo {
    var features: List<BoardFeature> = Collections.emptyList()
    var custom_switch: Boolean = false
    var auth_switch: Boolean = false
    var widget_label: String = ""
    var app_name: String = ""
}
