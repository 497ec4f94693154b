/*
 * Shows a titled row of single-choice status chips built from the current source's job class
 * filter settings. The constructor maps each configured status code to an IssueStatusEnum and
 * labels it with the configured text. It moves the "all" entry to the front and hands the list to
 * StatusFilterAdapter in a wrapping chip layout. Taps change the adapter's selection and report
 * the chosen status key through onDataChangedListener. restoreSelection brings the selection back
 * in line with itemKey.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import app.tabs.RadioChoiceAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationModuleHelper
import cn.nordalix.collaboration.entity.enumeration.IssueStatusEnum
import collaboration.binding.IssueFilterViewBinding
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import listener.ItemClickListener
import decoration.SpaceItemDecoration

class StatusFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Positions in the tap handler and restoreSelection are looked up in mNodeList, so it must
     * stay in the adapter's item order.
     */
    var mAdapter: RadioChoiceAdapter? = null
    private val binding: IssueFilterViewBinding? = IssueFilterViewBinding.inflate(LayoutInflater.from(context), this)
    var mNodeList: MutableList<IssueStatusEnum> = mutableListOf()
    /**
     * Target key for restoreSelection; nothing in this view writes it, so choices made by tapping
     * are not stored here.
     */
    var itemKey: Int? = null

    var onDataChangedListener: OnDataChangedListener? = null

    init {
        this.orientation = LinearLayout.VERTICAL
        this.setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        // 初始化筛选状态选项列表
        // 所有检查项状态选项
        var allStatusEnum: IssueStatusEnum? = null
        // Without job class info or filter_status the list stays empty and no chips are shown.
        val jobClsInfo: CollaborationJobClsInfo? = CollaborationModuleHelper.getJobClsInfo(CollaborationModuleHelper.getCurrentSourceId())
        jobClsInfo?.filter_status?.let {
            for (filterStatus in it) {
                // Codes with no case here, such as 12, yield null and are dropped; 0 maps to ALL.
                val statusEnum: IssueStatusEnum? = when(filterStatus.status) {
                    -1 -> IssueStatusEnum.CLOSED
                    1 -> IssueStatusEnum.NOT_START
                    2 -> IssueStatusEnum.DOING
                    3 -> IssueStatusEnum.WAIT_AUDIT
                    4 -> IssueStatusEnum.AUDITED
                    5 -> IssueStatusEnum.RECORD
                    6 -> IssueStatusEnum.DONE_ON_TIME
                    7 -> IssueStatusEnum.DONE_DELAY
                    8 -> IssueStatusEnum.NOT_DONE_DELAY
                    9 -> IssueStatusEnum.AUDITING
                    10 -> IssueStatusEnum.FINISH_NO_NEED_AUDIT
                    11 -> IssueStatusEnum.SPOT_CHECK
                    13 -> IssueStatusEnum.POSTPONE
                    14 -> IssueStatusEnum.POSTPONE_AUDIT
                    15 -> IssueStatusEnum.DELAY_NOT_START
                    16 -> IssueStatusEnum.DELAY_START
                    0 -> IssueStatusEnum.ALL
                    else -> null
                }

                statusEnum?.run {
                    // Enum entries are single shared instances, so this label replaces value for
                    // every user of that entry; getText reads it back for display.
                    value = filterStatus.paperwork
                    // ALL is held back rather than appended so it can be placed at index 0 after
                    // the loop; if code 0 appears twice, the last label is kept.
                    if (filterStatus.status == 0) {
                        allStatusEnum = this
                        return@run
                    }
                    mNodeList.add(this)
                }
            }
        }
        // 将所有检查项状态放至队头
        allStatusEnum?.apply { mNodeList.add(0, this) }

        mAdapter = StatusFilterAdapter(context, mNodeList)
        val chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build()
        // Before the view is attached, getRootView returns this view, so the lookup finds the list
        // that the binding inflated into it.
        rootView?.apply {
            findViewById<RecyclerView>(R.id.rv_container)?.apply {
                addItemDecoration(SpaceItemDecoration(
                        resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16),
                        resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16)
                ))
                addOnItemTouchListener(ItemClickListener { itemView, position ->
                    // 再次点击已选中项时回到“全部”
                    if (mAdapter?.isSelected(position) == true) {
                        // ALL is highlighted only when filter_status contained status 0.
                        val allIndex = mNodeList.indexOf(IssueStatusEnum.ALL)
                        // Example: with [ALL, DOING, DONE_ON_TIME] and DOING selected, tapping
                        // DOING again selects index 0 and reports ALL.key; without an ALL entry
                        // the selection is cleared, yet ALL.key is still reported.
                        if (allIndex >= 0) mAdapter?.selectOnly(allIndex) else mAdapter?.clearSelection()
                        onDataChangedListener?.onSelected(IssueStatusEnum.ALL.key)
                    } else {
                        // Clearing first keeps at most one chip selected.
                        mAdapter?.clearSelection()
                        mAdapter?.selectItem(position)
                        onDataChangedListener?.onSelected(mNodeList[position].key)
                    }
                })
                layoutManager = chipsLayoutManager
                adapter = mAdapter
            }
        }

        // Starts with the first chip selected (ALL when configured, otherwise the first listed
        // status) without calling the listener.
        mAdapter?.selectOnly(0)
    }

    fun setCustomName(name: CharSequence?) {
        binding?.tvTitle?.text = name
    }

    class StatusFilterAdapter(context: Context, listObject: MutableList<IssueStatusEnum>) : RadioChoiceAdapter(context, listObject) {

        override fun getItemLayout(): Int {
            return R.layout.item_multic_choice_flow2
        }

        override fun getText(position: Int): String {
            // Shows the label written into the enum during init, or an empty string when it is
            // null.
            return (items?.get(position) as IssueStatusEnum?)?.value ?: ""
        }
    }

    interface OnDataChangedListener {
        fun onSelected(itemKey: Int)
    }

    fun restoreSelection() {
        // Reselects only when the first selected item's key differs from itemKey. A null or
        // unknown itemKey falls back to the first option; the ALL key selects nothing when there
        // is no ALL option.
        if ((mAdapter?.getSelectedItems()?.getOrNull(0) as IssueStatusEnum?)?.key != itemKey) {
            // indexOfFirst yields -1 when no entry has itemKey, which leads to the fallback below.
            val index = mNodeList.indexOfFirst { it.key == itemKey }
            mAdapter?.clearSelection()
            if (index >= 0) mAdapter?.selectItem(index)
            else if (itemKey != IssueStatusEnum.ALL.key) mAdapter?.selectItem(0)
        }
    }
}
