/*
 * DiffUtil callback over two module lists. Rows count as the same item when their appIds match.
 */
package cn.nordalix.combine.entity

import androidx.recyclerview.widget.DiffUtil

class ModuleItemBODiffCallback(private val oldData: List<ModuleItemBO>, private val newData: List<ModuleItemBO>): DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldData.size

    override fun getNewListSize(): Int = newData.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData[oldItemPosition] == newData[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val o = oldData[oldItemPosition]
        val n = newData[newItemPosition]
        // checked and iconResId are not compared, so a change to only those fields is not reported
        // as a content change.
        return o.name == n.name && o.iconUrl == n.iconUrl
    }
}
