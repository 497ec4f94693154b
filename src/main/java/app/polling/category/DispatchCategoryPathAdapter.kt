/*
 * Shows category paths as rows, each with a nested leaf list backed by a
 * DispatchCategoryLeafAdapter that is cached by row position and reused on rebinding. A leaf click
 * is forwarded to the CategoryAdapterListener with the tapped leaf and the path position. All rows
 * share a single divider decoration.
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

class DispatchCategoryPathAdapter(
    list: MutableList<CategoryPathShowVO>,
    private val clickListener: CategoryAdapterListener
) : BaseQuickAdapter<CategoryPathShowVO, BaseViewHolder>(
    R.layout.polling_item_simple_category_path, list
) {

    private var itemDecoration: DividerItemDecoration? = null
    /**
     * One slot per data item, filled the first time the matching row is bound.
     */
    private var leafAdapters = ArrayList<DispatchCategoryLeafAdapter?>()

    override fun convert(helper: BaseViewHolder, item: CategoryPathShowVO) {
        convertPath(helper, item)
    }

    protected fun convertPath(helper: BaseViewHolder, item: CategoryPathShowVO) {
        // Uses adapterPosition as is, without taking header views into account.
        val position = helper.adapterPosition

        // One cached leaf adapter per path position
        if (leafAdapters.isEmpty()) {
            data.forEachIndexed { index, _ ->
                leafAdapters.add(index, null)
            }
        }

        val adapter: DispatchCategoryLeafAdapter
        if (leafAdapters[position] == null) {
            adapter = DispatchCategoryLeafAdapter(item.categoryLeafs)
                    .apply {
                        // The position is captured when the adapter is created; because the
                        // adapter stays tied to that slot, the value keeps matching the row.
                        setOnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, i: Int ->
                            clickListener.onCategoryLeafClick(getItemOrNull(i)!!, position)
                        }
                        leafAdapters[position] = this
                    }
        } else {
            // A reused adapter takes the row's current leaves.
            adapter = leafAdapters[position]!!.apply { setList(item.categoryLeafs) }
        }

        helper.setText(R.id.tv_category_path, item.fatherCategoryPath)

        val rvLeaf = helper.getView<AddListenerOnceRecyclerView>(R.id.rv_category_leaf)
        rvLeaf.layoutManager = LinearLayoutManager(context)
        // Built from the first bound row's context and then shared by every row.
        if (itemDecoration == null) {
            itemDecoration = itemDecoration ?:
                    DividerItemDecoration(helper.itemView.context, DividerItemDecoration.VERTICAL)
        }
        itemDecoration?.let {
            // Removing first keeps a recycled RecyclerView from receiving the same decoration
            // twice.
            rvLeaf.removeItemDecoration(it)
            rvLeaf.addItemDecoration(it)
        }
        rvLeaf.adapter = adapter
    }
}
