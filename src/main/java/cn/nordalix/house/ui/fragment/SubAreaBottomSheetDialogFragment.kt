/*
 * Shows a bottom-sheet dialog that lists the areas whose ids were passed in. On a tap, it stores
 * the chosen area's id on the passed task info, opens the apartment screen and closes the dialog.
 * newInstance packs the optional task info and the id array into the arguments bundle, and lazy
 * properties read them back on first use. The area list is fetched once through a service looked
 * up with ARouter, and only when there are ids. onCreateView must set binding before onViewCreated
 * builds the list, because every binding access is null-safe and does nothing while binding is
 * null.
 */
package cn.nordalix.house.ui.fragment

import house.adapter.AreaSimpleAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import house.binding.FragmentIssueBottomSheetDialogBinding
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.house.R
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.ui.activity.ApartmentActivity
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alibaba.android.arouter.launcher.ARouter

class SubAreaBottomSheetDialogFragment : AppCompatDialogFragment() {

    companion object {
        val TAG: String = SubAreaBottomSheetDialogFragment::class.java.simpleName
        /**
         * The task info key is left out of the bundle when taskInfo is null. The id array is
         * always stored, so an empty array later becomes an empty list.
         */
        fun newInstance(
                taskInfo: TaskInfoBO?,
                areaIds: LongArray
        ): SubAreaBottomSheetDialogFragment {
            return SubAreaBottomSheetDialogFragment().apply {
                val bundle = Bundle()
                taskInfo?.let {
                    bundle.putSerializable("TASK_INFO", it)
                }
                bundle.putLongArray("AREA_IDS", areaIds)
                arguments = bundle
            }
        }
    }

    private var binding: FragmentIssueBottomSheetDialogBinding? = null

    /**
     * Falls back to an empty list when the arguments or the array are missing.
     */
    private val areaIdListLazy: List<Long> by lazy {
        arguments?.getLongArray("AREA_IDS")?.asList() ?: listOf<Long>()
    }

    /**
     * A missing value, or one that is not a TaskInfoBO, resolves to null. A null here makes every
     * tap in onAreaClick return early.
     */
    private val taskInfoLazy: TaskInfoBO? by lazy {
        val bundle = arguments?.getSerializable("TASK_INFO")
        when (bundle) {
            is TaskInfoBO -> bundle
            else -> null
        }
    }

    /**
     * Evaluated once, on first access from setupRecyclerView. With no ids the service is never
     * looked up. queryAreas is called synchronously on whatever thread first reads areaList.
     */
    private val areaListLazy: List<Area> by lazy {
        if (!ListUtil.isEmpty(areaIdList)) {
            val areaFilterCondition = AreaFilterCondition()
            areaFilterCondition.areaIdList = areaIdList
            val areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
            areaBaseService.queryAreas(areaFilterCondition)
        } else {
            listOf<Area>()
        }
    }

    private val areaList: List<Area>
        get() {
            return areaListLazy
        }


    /**
     * Casts the host context to Callback on every read, and gives null when the host does not
     * implement it.
     */
    private val callback: SubAreaBottomSheetDialogFragment.Callback?
        get() {
            return context as? SubAreaBottomSheetDialogFragment.Callback
        }

    private val areaIdList: List<Long>
        get() {
            return areaIdListLazy
        }

    private val taskInfo: TaskInfoBO?
        get() {
            return taskInfoLazy
        }

    /**
     * The adapter starts empty and is filled only after the click listener is attached, from a
     * mutable copy of the cached area list.
     */
    private fun setupRecyclerView() {
        val areaListSimpleShowAdapter = AreaSimpleAdapter(mutableListOf<Area>())
        binding?.recyclerView?.adapter = areaListSimpleShowAdapter

        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.addItemDecoration(
                DividerItemDecoration(
                        context!!,
                        DividerItemDecoration.VERTICAL
                )
        )

        areaListSimpleShowAdapter.setOnItemClickListener { _, _, position ->
            onAreaClick(areaListSimpleShowAdapter, position)
        }
        areaListSimpleShowAdapter.setList(areaList.toMutableList())
    }

    /**
     * A position with no item, or a null task info, returns before dismissing, so the dialog stays
     * open. For example, a tap with taskInfo null leaves the sheet shown.
     */
    private fun onAreaClick(adapter: AreaSimpleAdapter, position: Int) {
        val areaId: Long =
                adapter.getItemOrNull(position)?.id ?: return
        val taskInfo = taskInfo ?: return

        // This changes the same TaskInfoBO instance the lazy property holds, so a second tap
        // overwrites areaId on that object.
        taskInfo.areaId = areaId
        activity?.let { act ->
            ApartmentActivity.start(
                    act,
                    taskInfo,
                    17
            )
        }

        dialog?.dismiss()
    }

    interface Callback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    /**
     * activity!! requires the fragment to be attached when the dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = BottomSheetDialog(
                activity!!,
                R.style.BottomSheetDialogCorner
        )
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {

        super.onDismiss(dialog)
        callback
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentIssueBottomSheetDialogBinding.inflate(
                inflater, container, false
        )
        return binding?.root
    }
}
