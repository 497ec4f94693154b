/*
 * Shows a read-only dialog listing the check items of one group. newInstance packs the item list
 * and group id into the fragment arguments, and onCreateDialog reads them back, builds sections
 * through the view model, and fills the RecyclerView. When any item keys exist, the list is filled
 * only from the callback of the view model's entity load, otherwise at once. setupRecyclerView
 * either shows the list with a capped height or hides it.
 */
package cn.nordalix.collaboration.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.collaboration.entity.vo.toSectionList
import cn.nordalix.collaboration.ui.adapter.CheckItemAdapter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.media.PlayerSettings
import cn.nordalix.widget.recyclerview.MaxHeightRecyclerView
import app.base2.DefaultValues
import util.DensityUtils

class CheckItemDialogFragment : DialogFragment() {
    private var rootView: View? = null
    private val viewModel: EntityAppendViewModel by lazy {
        ViewModelProviders.of(this).get(EntityAppendViewModel::class.java)
    }

    companion object {
        val TAG: String = CheckItemDialogFragment::class.java.simpleName

        fun newInstance(groupId: Long, checkItemList: ArrayList<CheckItemInfo>): CheckItemDialogFragment {
            return CheckItemDialogFragment().apply {
                val bundle = Bundle()
                // These argument keys must match the ones read back in onCreateDialog, or the
                // dialog gets a null list and the invalid group id.
                bundle.putSerializable("check_item_info", checkItemList)
                bundle.putLong("GROUP_ID", groupId)
                arguments = bundle
            }
        }
    }

    private var checkItemList: ArrayList<CheckItemInfo>? = null
    /**
     * Holds the invalid default until onCreateDialog reads the arguments.
     */
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        rootView = activity!!.layoutInflater.inflate(R.layout.collaboration_dialog_fragment_check_item, null)

        @Suppress("UNCHECKED_CAST")
        checkItemList = arguments?.getSerializable("check_item_info") as ArrayList<CheckItemInfo>?
        groupId = arguments?.getLong("GROUP_ID") ?: DefaultValues.LONG_INVALID_NUMBER

        rootView?.findViewById<MaxHeightRecyclerView>(R.id.rv_check_item)?.let { rvCheckItem ->
            val itemSectionList = checkItemList?.toSectionList(viewModel)
            val checkItemKeyList = checkItemList?.map {
                it.key
            }

            // With keys present, the list stays unset until the load callback fires; the non-null
            // assertion below depends on this check having passed.
            if (!ListUtil.isEmpty(checkItemKeyList)) {
                // Load the extra entity data for the check items before showing the list
                viewModel.loadEntityAppendList(rvCheckItem.context, groupId, checkItemKeyList!!, "check_item", {
                    setupRecyclerView(rvCheckItem.context, rvCheckItem, itemSectionList)
                })
            } else {
                setupRecyclerView(rvCheckItem.context, rvCheckItem, itemSectionList)
            }
        }

        return AlertDialog.Builder(activity!!)
                .setTitle(requireContext().getString(R.string.collaboration_issue_log_check_item))
                .setView(rootView)
                .setPositiveButton(R.string.ok, null)
                .create().apply {
                    setCanceledOnTouchOutside(true)
                }
    }

    private fun setupRecyclerView(context: Context, recyclerView: MaxHeightRecyclerView, itemSectionList: List<CheckItemSection>?) {
        // With no sections, the list is hidden, so the dialog shows only its title and button.
        if (itemSectionList != null && !ListUtil.isEmpty(itemSectionList)) {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = CheckItemAdapter(false, itemSectionList, PlayerSettings()).apply {
                setSpanCount(4)
            }
            recyclerView.visibility = View.VISIBLE
            // Caps the list at three fifths of the screen, so a 1920-pixel-high screen gives a
            // maximum of 1152 pixels and longer lists scroll.
            recyclerView.setMaxHeight(DensityUtils.getScreenHeight(context) * 3 / 5)
        } else {
            recyclerView.visibility = View.GONE
        }
    }
}
