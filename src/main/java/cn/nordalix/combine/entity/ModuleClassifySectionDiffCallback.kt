package cn.nordalix.combine.entity

import androidx.recyclerview.widget.DiffUtil

class ModuleClassifySectionDiffCallback(private val oldData: List<ModuleClassifySection>, private val newData: List<ModuleClassifySection>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldData.size

    override fun getNewListSize(): Int = newData.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // equals already checks the type and payload, so a match here also means same contents.
        return oldData[oldItemPosition] == newData[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Always true, so matched rows are never redrawn in place.
        return true
    }
}
