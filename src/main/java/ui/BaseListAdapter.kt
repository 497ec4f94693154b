package ui

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A one-layout list adapter: each row is bound by convertItem. The given list is used as the
 * adapter's data when it is mutable, so later changes to it show after a notify.
 */
abstract class BaseListAdapter<T, VH : BaseViewHolder>(@LayoutRes layoutResId: Int, data: List<T>?) :
    BaseQuickAdapter<T, VH>(layoutResId, (data as? MutableList<T>) ?: data?.toMutableList()) {

    override fun convert(holder: VH, item: T) {
        convertItem(holder, item)
    }

    protected abstract fun convertItem(holder: VH, item: T)
}
