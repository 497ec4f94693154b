/*
 * Shows category paths as rows, each holding a nested leaf list whose SimpleCategoryLeafAdapter is
 * cached by data position and reused. Leaf clicks go to the CategoryAdapterListener together with
 * the path position. setSelectedKey passes a key down to the cached leaf adapters so the matching
 * leaf gets highlighted. Every row uses one shared divider decoration.
 */
package app.polling.category

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.vo.CategoryPathShowVO
import cn.nordalix.widget.recyclerview.AddListenerOnceRecyclerView
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import listener.CategoryAdapterListener
import com.chad.library.adapter.base.BaseQuickAdapter

class SimpleCategoryPathAdapter(
    list: MutableList<CategoryPathShowVO>,
    private val clickListener: CategoryAdapterListener
) : BaseQuickAdapter<CategoryPathShowVO, BaseViewHolder>(
    R.layout.polling_item_simple_category_path, list
) {

    private var itemDecoration: DividerItemDecoration? = null
    /**
     * Sized on the first bind to one null slot per data item and indexed by the header-adjusted
     * position.
     */
    private var leafAdapters = ArrayList<SimpleCategoryLeafAdapter?>()

    override fun convert(holder: BaseViewHolder, item: CategoryPathShowVO) {
        convertPath(holder, item)
    }

    protected fun convertPath(holder: BaseViewHolder, item: CategoryPathShowVO) {
        // Position within the data, header views excluded
        val position = holder.adapterPosition - headerLayoutCount

        // One cached leaf adapter per path position
        if (leafAdapters.isEmpty()) {
            data.forEachIndexed { index, _ ->
                leafAdapters.add(index, null)
            }
        }

        val adapter: SimpleCategoryLeafAdapter
        // For example, with one header, the holder at adapter position 3 uses slot 2.
        if (leafAdapters[position] == null) {
            adapter = SimpleCategoryLeafAdapter(item.categoryLeafs)
                    .apply {
                        // Reports the leaf at index i along with the path position captured when
                        // this adapter was created.
                        setOnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, i: Int ->
                            clickListener.onCategoryLeafClick(getItemOrNull(i)!!, position)
                        }
                        leafAdapters[position] = this
                    }
        } else {
            // A reused adapter keeps its selected key and takes the row's current leaves.
            adapter = leafAdapters[position]!!.apply { setList(item.categoryLeafs) }
        }

        holder.setText(R.id.tv_category_path, item.fatherCategoryPath)

        val rvLeaf = holder.getView<AddListenerOnceRecyclerView>(R.id.rv_category_leaf)
        rvLeaf.layoutManager = LinearLayoutManager(context)
        // Created lazily from the first bound row's context and shared by all rows.
        if (itemDecoration == null) {
            itemDecoration = itemDecoration ?:
                    DividerItemDecoration(holder.itemView.context, DividerItemDecoration.VERTICAL)
        }
        itemDecoration?.let {
            // Removing before adding stops a recycled RecyclerView from drawing the divider twice.
            rvLeaf.removeItemDecoration(it)
            rvLeaf.addItemDecoration(it)
        }
        rvLeaf.adapter = adapter
    }

    /**
     * Only rows bound so far have leaf adapters to receive the key, and each of them redraws only
     * if it holds that key.
     */
    fun setSelectedKey(key: String) {
        leafAdapters.filterNotNull().forEach {
            it.setSelectedKey(key)
        }
    }
}
