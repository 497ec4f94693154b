/*
 * Lists the selectable options for a widget named by widget_typ.
 */
package cn.nordalix.brirevio.entity.biz

data class InfoType (
        val value_set: List<InfoOption>,
        val widget_typ: String
)
