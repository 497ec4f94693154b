/*
 * Supplies the chip layout and text for RadioChoiceAdapter; a null item list or null entry shows
 * as an empty string.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import app.tabs.RadioChoiceAdapter
import cn.nordalix.publicui.R

class FilterChipAdapter(context: Context, items: ArrayList<String>) : RadioChoiceAdapter(context, items) {
    override fun getItemLayout(): Int = R.layout.item_multic_choice_flow4

    override fun getText(position: Int): String {
        return items?.get(position) as String? ?: ""
    }
}
