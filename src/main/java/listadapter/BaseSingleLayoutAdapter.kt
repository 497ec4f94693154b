package listadapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A list adapter with one row layout whose rows are bound by convert(holder, item). The given list
 * is used as the adapter's data when it is mutable, so later changes to it show after a notify.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseSingleLayoutAdapter(@LayoutRes layoutResId: Int, data: List<*>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, (data as? MutableList<Any>) ?: data?.filterNotNull()?.toMutableList())
