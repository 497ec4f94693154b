/*
 * Shows a list of lot areas that can be picked, with a select-all checkbox, inside a padded
 * vertical layout. The caller sets lotAreaInfoList and then calls updateView. The first non-empty
 * call creates the adapter and its selection listener, and later calls only pass the new list to
 * it. Every non-empty update selects every issue_uuid again and reports that selection to
 * onCheckedChangedListener. A null or empty list clears the rows and hides both the list and the
 * select-all row.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import collaboration.binding.IssueLotOperateBinding
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.entity.bo.LotAreaInfo
import cn.nordalix.collaboration.ui.adapter.LotAreaSelectAdapter
import cn.nordalix.util.common.ListUtil

class IssueLotOperateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: IssueLotOperateBinding? = null
    private var adapter: LotAreaSelectAdapter? = null

    var lotAreaInfoList: List<LotAreaInfo>? = null

    var onCheckedChangedListener: OnCheckedChangedListener? = null

    init {
        binding = IssueLotOperateBinding.inflate(LayoutInflater.from(context), this)

        orientation = VERTICAL

        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingTop,
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    fun updateView() {
        // 更新列表
        if (!ListUtil.isEmpty(lotAreaInfoList)) {
            // The selection listener below is attached only when the adapter is created, so its
            // select-all check keeps using the uuid list from that first call.
            val allUuidList = lotAreaInfoList?.map { it.issue_uuid }?.toMutableList() ?: mutableListOf()
            if (adapter == null) {
                adapter = LotAreaSelectAdapter(lotAreaInfoList?.toMutableList())
                binding?.rvLotAreaList?.adapter = adapter
                binding?.rvLotAreaList?.layoutManager = LinearLayoutManager(context)
                adapter?.setSelectListener(object : LotAreaSelectAdapter.OnSelectionChangedListener {
                    override fun onSelectionChanged() {
                        // 更新是否全选
                        val currentSelectedUuidList = adapter?.getSelectedUuids() ?: mutableListOf()
                        // The box is checked only when the selection covers every uuid. For
                        // example, with 3 areas and 2 selected it becomes unchecked. This
                        // programmatic change does not alter the selection, because the box's own
                        // listener ignores events that are not presses.
                        binding?.cbSelectAll?.isChecked = currentSelectedUuidList.containsAll(allUuidList)
                        onCheckedChangedListener?.onSelectionChanged(adapter?.getSelectedUuids()
                                ?: mutableListOf())
                    }
                })
            } else {
                adapter?.setList(lotAreaInfoList)
            }

            // 全选
            refreshCheckState(allUuidList)

            binding?.llSelectAll?.visibility = View.VISIBLE
            binding?.rvLotAreaList?.visibility = View.VISIBLE
        } else {
            // Clears the adapter's rows so that old areas do not reappear if the list becomes
            // non-empty again.
            adapter?.data?.clear()
            adapter?.notifyDataSetChanged()
            binding?.llSelectAll?.visibility = View.GONE
            binding?.rvLotAreaList?.visibility = View.GONE
        }
    }

    /**
     * The checkbox listener is set again on each call, so it always adds the current list's uuids.
     */
    private fun refreshCheckState(allAreaInfoIdList: MutableList<String>) {
        // Only real taps change the selection: checking selects every uuid, and unchecking leaves
        // the selection empty. Programmatic isChecked writes are ignored.
        binding?.cbSelectAll?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                adapter?.selectedUuids?.clear()
                if (isChecked) {
                    adapter?.selectedUuids?.addAll(allAreaInfoIdList)
                }
                onCheckedChangedListener?.onSelectionChanged(adapter?.getSelectedUuids()
                        ?: mutableListOf())
                adapter?.notifyDataSetChanged()
            }
        }
        // This is set before the selection is filled, so the press guard above stops the listener
        // from running here, and the full list is reported once at the end.
        binding?.cbSelectAll?.isChecked = true
        adapter?.selectedUuids?.clear()
        adapter?.selectedUuids?.addAll(allAreaInfoIdList)
        adapter?.notifyDataSetChanged()
        onCheckedChangedListener?.onSelectionChanged(allAreaInfoIdList)
    }

    /**
     * Receives the full list of selected uuids after each change, not the difference.
     */
    interface OnCheckedChangedListener {
        fun onSelectionChanged(selectedUuids: MutableList<String>)
    }
}
