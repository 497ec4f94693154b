/*
 * Shows a title over a flowing row of four task-status chips (ALL, UNCHECK, CHECKING, FINISH) and
 * reports the chosen status key to onDataChangedListener. Init inflates the binding, fills
 * mNodeList and wraps it in StatusFilterAdapter. It then gives rvContainer spacing, a tap handler,
 * the chips layout manager and the adapter, and selects index 0. syncSelection lets a caller push
 * itemKey back into the adapter's selection.
 */
package cn.nordalix.prirerio.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import lorrovex.binding.StatusFilterBinding
import app.tabs.RadioChoiceAdapter
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.enumeration.TaskStatusEnum
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import listener.ItemClickListener

/**
 * 任务状态过滤视图
 */
class TaskStatusFilterView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  interface OnDataChangedListener {
    fun onDataChanged(nodeIndex: Int)
  }

  private var binding: StatusFilterBinding? = null
  /**
   * The order here fixes adapter positions: position 0 is ALL, which init and the tap handler both
   * rely on.
   */
  var mNodeList: MutableList<TaskStatusEnum> = mutableListOf()
  var mAdapter: RadioChoiceAdapter? = null
  /**
   * Compared with the selected status key in syncSelection; null is treated as 0.
   */
  var itemKey: Int? = null
  var onDataChangedListener: OnDataChangedListener? = null

  init {
    binding =
      StatusFilterBinding.inflate(LayoutInflater.from(context), this)
    orientation = VERTICAL
    setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    mNodeList.add(TaskStatusEnum.ALL)
    mNodeList.add(TaskStatusEnum.UNCHECK)
    mNodeList.add(TaskStatusEnum.CHECKING)
    mNodeList.add(TaskStatusEnum.FINISH)

    // The adapter gets the same mNodeList, so a tapped position also indexes mNodeList when the
    // key is reported.
    mAdapter = StatusFilterAdapter(context, mNodeList)
    val layoutManager =
      ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL).build()

    binding?.rvContainer?.run {
      addItemDecoration(
        SpaceItemDecoration(
          resources.getDimensionPixelOffset(
            cn.nordalix.widget.R.dimen.base_common_gap_16
          ), resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16)
        )
      )
      addOnItemTouchListener(ItemClickListener { view, position ->
        when {
          // Tapping the selected status again falls back to "all"
          mAdapter?.isSelected(position) == true -> {
            // Tapping the selected chip again calls selectOnly with index 0 and reports ALL.key.
            mAdapter?.selectOnly(0)
            onDataChangedListener?.onDataChanged(TaskStatusEnum.ALL.key)
          }
          else -> {
            mAdapter?.clearSelection()
            mAdapter?.selectItem(position)
            // The key comes from the tapped position, e.g. tapping position 2 reports
            // CHECKING.key.
            onDataChangedListener?.onDataChanged(mNodeList[position].key)
          }
        }
      })
      setLayoutManager(layoutManager)
      adapter = this@TaskStatusFilterView.mAdapter
    }
    // Initial selection is index 0 (ALL); no listener is notified here.
    mAdapter?.selectOnly(0)
  }

  fun syncSelection() {
    // Null when the adapter is null or nothing is selected; otherwise the key of the first
    // selected status.
    val itemSelected = (mAdapter?.getSelectedItems()?.getOrNull(0) as TaskStatusEnum?)?.key
    if (itemSelected != itemKey) {
      // Runs only when the keys differ, so a matching selection is left untouched.
      mAdapter?.selectOnly(itemKey ?: 0)
    }
  }

  fun setCustomName(customNodeName: CharSequence?) {
    binding?.tvTitle?.text = customNodeName
  }

  class StatusFilterAdapter(
    context: Context,
    list: List<TaskStatusEnum>
  ) : RadioChoiceAdapter(context, list) {
    override fun getItemLayout(): Int {
      return R.layout.item_multic_choice_flow2
    }

    override fun getText(position: Int): String {
      // Falls back to an empty label when items or the entry is null.
      return (items?.get(position) as TaskStatusEnum?)?.value ?: ""
    }
  }
}
