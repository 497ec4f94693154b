/*
 * Maps a confirmed popup choice to its ids and passes them to the row's onSelectListener, if set,
 * without changing selectedItemIdList.
 */
package cn.nordalix.publicui.ui.epoxy.view

import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.widget.PopupWindowHelper2

class ItemSelectCallback(private val thiz: BasicMultiSelectItemRow) : PopupWindowHelper2.OnConfirmListener {

    override fun onConfirm(itemValueListCheck: List<BasicItemEntity>) {
        thiz.let { thiz ->
            thiz.onSelectListener?.onSelect(itemValueListCheck.map { it.id })
        }
    }
}
