package cn.nordalix.combine.entity

import androidx.recyclerview.widget.DiffUtil

class ModuleClassifySectionDiffCallback(private val oldData: List<ModuleClassifySection>, private val newData: List<ModuleClassifySection>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldData.size

    override fun getNewListSize(): Int = newData.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // equals checks the type and payload; a module row's payload is compared by appId only.
        return oldData[oldItemPosition] == newData[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Title and hint rows are compared in equals; module rows also compare their bound name and icon.
        val o = oldData[oldItemPosition].moduleItem
        val n = newData[newItemPosition].moduleItem
        return o?.name == n?.name && o?.iconUrl == n?.iconUrl
    }
}
