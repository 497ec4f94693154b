package app.schedule.base

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One-layout list adapter whose rows are data bindings: each item is set into its row's binding
 * under variableId, then bindItem fills what the layout's expressions do not.
 */
abstract class ItemBinder<T>(private val variableId: Int, @LayoutRes layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView) ?: return
        binding.setVariable(variableId, item)
        bindItem(binding, item)
        binding.executePendingBindings()
    }

    open fun bindItem(binding: ViewDataBinding?, o: T) {
    }
}
