/*
 * Pairs an optional area with the view type that a multi-type list adapter draws it as.
 */
package cn.nordalix.publicui.entity.bo.vo

import com.chad.library.adapter.base.entity.MultiItemEntity
import cn.nordalix.brirevio.db.dataobject.common.Area

data class AreaSection(val area: Area?, override val itemType: Int) : MultiItemEntity {
}
