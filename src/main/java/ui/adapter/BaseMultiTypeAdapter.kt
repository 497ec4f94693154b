/*
 * Adapter base class that registers a primary layout under view type -99 and, optionally, an extra
 * layout under -100. When rows of type -99 are bound, they go to the abstract convertItem, or to
 * convertPayload for partial updates. Every other type is handled by BaseMultiItemQuickAdapter.
 */
package ui.adapter

import android.annotation.SuppressLint
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class BaseMultiTypeAdapter(
    @LayoutRes private val layoutResId: Int,
    list: MutableList<MultiItemEntity>? = null,
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {

    init {
        // This runs before the secondary constructor's body, so -99 is always registered before
        // -100.
        addItemType(-99, layoutResId)
    }

    constructor(
        @LayoutRes layoutResId: Int,
        @LayoutRes extraLayoutResId: Int,
        list: MutableList<MultiItemEntity>? = null,
    ) : this(layoutResId, list) {
        addExtraLayout(extraLayoutResId)
    }


    /**
     * The default does nothing, so payload updates for -99 rows have no visible effect unless a
     * subclass overrides this.
     */
    protected open fun convertPayload(
        helper: BaseViewHolder,
        item: MultiItemEntity,
        payloads: MutableList<Any>
    ) {

    }

    /**
     * Only -99 is added here, so -100 rows follow the base class's rules.
     */
    override fun isFixedViewType(type: Int): Boolean {
        return super.isFixedViewType(type) || type == -99
    }

    override fun onBindViewHolder(holder: BaseViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Subtracting headerLayoutCount turns the adapter position into a data index. For example,
        // with one header, position 3 binds item 2.
        when (holder.itemViewType) {
            -99 -> convertItem(holder, getItem(position - headerLayoutCount))
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, so the call goes through the two-argument
        // path, which sends -99 rows to convertItem.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        when (holder.itemViewType) {
            -99 -> convertPayload(holder, getItem(position - headerLayoutCount), payloads)
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Registers the given layout under view type -100. Items must report -100 as their itemType to
     * use it.
     */
    protected fun addExtraLayout(type: Int) {
        addItemType(-100, type)
    }

    protected abstract fun convertItem(helper: BaseViewHolder, item: MultiItemEntity)
}
