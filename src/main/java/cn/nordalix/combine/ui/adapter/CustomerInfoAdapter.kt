/*
 * Renders one row per CustomerInfo field, each holding a nested chip list of that field's options.
 * A fresh InfoOptionAdapter is built on every bind, in multi-select mode only for the checkbox
 * widget type. Each option change stores the nested adapter's selected ids in selectedOptions
 * under the field key and then notifies selectionListener, so a host reads the whole selection
 * from that map.
 */
package cn.nordalix.combine.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.entity.biz.CustomerInfo
import cn.nordalix.brirevio.entity.biz.InfoOption
import cn.nordalix.combine.R
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import decoration.SpaceItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter

class CustomerInfoAdapter(data: MutableList<CustomerInfo>) :
        BaseQuickAdapter<CustomerInfo, BaseViewHolder>(R.layout.combine_item_customer_info, data) {

    /**
     * Maps a field key to its selected option ids; a field appears only after its options are
     * first changed, and each later change replaces its list.
     */
    val selectedOptions = HashMap<String, MutableList<Int>>()
    var selectionListener: OnSelectionChangedListener? = null


    override fun convert(helper: BaseViewHolder, item: CustomerInfo) {
        helper.apply {
            setText(R.id.tv_customer_info_name, item.field_name)

            val rvOptionList = getView<RecyclerView>(R.id.rv_info_option_list)
            val isMultiple = item.value.widget_typ == "checkbox"
            //自定义信息选项
            val optionList = item.value.value_set.toMutableList()
            val optionAdapter = InfoOptionAdapter(rvOptionList.context, optionList, isMultiple)
            optionAdapter.setListener(object : InfoOptionAdapter.OptionSelectListener {
                override fun onOptionChecked(checked: Boolean, selectedInfoOption: InfoOption) {
                    selectedOptions.put(item.field, optionAdapter.getSelectedOptionIds())
                    selectionListener?.onSelectionChanged()
                }

                override fun onOptionSingleSelected(infoOption: InfoOption) {
                    selectedOptions.put(item.field, optionAdapter.getSelectedOptionIds())
                    selectionListener?.onSelectionChanged()
                }

            })
            rvOptionList.apply {
                adapter = optionAdapter
                layoutManager = ChipsLayoutManager.newBuilder(context)
                        .setOrientation(ChipsLayoutManager.HORIZONTAL).build()
                val space = rvOptionList.context.resources.getDimensionPixelOffset(R.dimen.base_common_gap_16)
                // Recycled rows keep their decoration, so adding one only when none exists stops
                // the gap from growing with every rebind.
                if (itemDecorationCount == 0) {
                    addItemDecoration(SpaceItemDecoration(space, space))
                }
            }
        }
    }

    interface OnSelectionChangedListener {
        fun onSelectionChanged()
    }
}
