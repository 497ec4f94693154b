/*
 * Adapter that maps each item type to a data-binding layout registered with addItemType.
 * getDefItemViewType reads the item's type, onCreateDefViewHolder inflates the layout registered
 * for that type and stores its binding on a BaseVH, and convert casts the holder back to BaseVH
 * for convertHolder. Subclasses register every type before rows are created.
 */
package app.binder

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.nordalix.schedule.base.BaseVH
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * List adapter with one data-binding layout per item type. Items are MultiItemEntity; each one is
 * set into its row's binding under variableId, then convertBinding fills what the layout's
 * expressions do not.
 */
abstract class MultiTypeItemBinder(private val variableId: Int) : BaseQuickAdapter<Any?, BaseViewHolder>(0) {

    private val layouts = SparseIntArray()

    protected fun addItemType(type: Int, @LayoutRes layoutResId: Int) {
        layouts.put(type, layoutResId)
    }

    override fun getDefItemViewType(position: Int): Int {
        // Every item must be a MultiItemEntity; any other item fails this cast.
        return (data[position] as MultiItemEntity).itemType
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A type that was never registered gets layout id 0 from the SparseIntArray.
        val view = LayoutInflater.from(parent.context).inflate(layouts.get(viewType), parent, false)
        val holder = BaseVH(view)
        holder.bing = DataBindingUtil.bind<ViewDataBinding>(view)!!
        return holder
    }

    override fun convert(holder: BaseViewHolder, item: Any?) {
        convertHolder(holder as BaseVH, item)
    }

    open fun convertHolder(helper: BaseVH, item: Any?) {
        helper.bing.setVariable(variableId, item)
        convertBinding(helper.bing, item)
        // Runs the bindings now rather than on the next frame, so the row is measured with this
        // item's values.
        helper.bing.executePendingBindings()
    }

    open fun convertBinding(binding: ViewDataBinding, t: Any?) {
    }
}
