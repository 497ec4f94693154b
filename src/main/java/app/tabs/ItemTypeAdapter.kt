/*
 * Generic form of the multi-type adapter base. Subclasses register their types in initItemTypes
 * during construction. The RecyclerView, and each holder as it attaches, go to AdapterHelper with
 * primaryType.
 */
package app.tabs

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import helper.AdapterHelper

abstract class ItemTypeAdapter<T : MultiItemEntity>(data: MutableList<T>?) :
    BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {

    /**
     * This runs inside the base constructor, before subclass property initializers, so
     * initItemTypes must not depend on subclass fields.
     */
    init {
        initItemTypes() // 初始化时注册 item 类型
    }

    // 定义抽象方法，子类实现
    protected abstract fun initItemTypes()

    companion object {
        // 静态常量，表示不同类型
        val primaryType = 1
        val secondaryType = 2

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // primaryType (1) is the same value passed in onViewAttachedToWindow below.
        AdapterHelper.setup(recyclerView, this, primaryType)

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        AdapterHelper.onViewHolderBound(holder, this, primaryType)

    }


}
