/*
 * Base for multi-type list adapters. It asks the subclass to register its item types during
 * construction. It then passes the RecyclerView, and each holder as it attaches, to AdapterHelper
 * with the same value 2.
 */
package app.tabs

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import helper.AdapterHelper

// 基础适配器：子类需注册 item 类型
abstract class BaseTypedAdapter(data: MutableList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // This runs inside the base constructor, before any subclass property initializers, so
        // registerItemTypes must not read subclass fields.
        registerItemTypes()
    }

    // 子类注册类型
    protected abstract fun registerItemTypes()

    companion object {}

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        AdapterHelper.setup(recyclerView, this, 2)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        AdapterHelper.onViewHolderBound(holder, this, 2)
    }
}
