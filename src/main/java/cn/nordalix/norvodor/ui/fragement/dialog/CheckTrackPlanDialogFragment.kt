/*
 * Shows a floor plan of an area's sub-areas in a full-screen dialog. The user either taps one
 * sub-area to pick it or, in batch mode, selects several sub-areas and asks for a batch check on
 * them. onCreateDialog inflates the layout and calls bindViews, which wires the plan view's load
 * and click callbacks, loads the plan and applies the starting batch mode. The selection count and
 * the batch request are computed from the constructor's id lists and set together with the plan
 * view's located sub-areas. On dismiss, the listener gets the plan view's selected set and the
 * current mode.
 */
package cn.nordalix.norvodor.ui.fragement.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import androidx.collection.LongSparseArray
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.norvodor.R
import cn.nordalix.norvodor.widget.RequestCheckPlanView
import cn.nordalix.util.common.ObjectUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.planview.BasePlanView

@SuppressLint("ValidFragment")
class CheckTrackPlanDialogFragment constructor(private val area: Area,
                                               private var areaStatusMap: LongSparseArray<Int>,
                                               private val selectedAreaIdSet: HashSet<Long>,
                                               private val hasTaskSubAreaIdList: List<Long>,
                                               private var areaCheckStatusMap: LongSparseArray<Int>,
                                               private var batchMode: Boolean,
                                               private val listener: SelectionListener?) : DialogFragment() {
    private lateinit var dialog: Dialog
    private lateinit var backButton: ImageView
    private lateinit var planView: RequestCheckPlanView
    private lateinit var loadingProgressBar: ProgressBar
    private lateinit var batchCheckLayout: LinearLayout
    private lateinit var batchCheckMenu: TextView
    private lateinit var doBatchCheckView: TextView
    private lateinit var cancelBatchCheckView: TextView

    /**
     * Callbacks to the host: onAreaSelected fires for a tap outside batch mode, onBatchCheck gets
     * the filtered selection, and onSelectionChanged fires on dismiss.
     */
    interface SelectionListener {
        fun onAreaSelected(areaId: Long)
        fun onSelectionChanged(selectedAreaIdSet: HashSet<Long>, batchMode: Boolean)
        fun onBatchCheck(areaIdList: List<Long>)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = LayoutInflater.from(context)
                .inflate(R.layout.norvodor_dialog_check_track_plan, null) as ViewGroup
        bindViews(contentView)
        // bindViews runs before this assignment. That works because the back button only reads
        // dialog when it is clicked, and by then the dialog has been returned.
        dialog = Dialog(context!!, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(contentView)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Lets the caller keep the selection and the batch mode for the next time the dialog
        // opens.
        listener?.onSelectionChanged(planView.selectedAreaIdSet, batchMode)
    }

    private fun bindViews(contentView: ViewGroup) {
        backButton = contentView.findViewById(R.id.iv_dialog_back) as ImageView
        batchCheckMenu = contentView.findViewById(R.id.tv_menu_bath_check) as TextView
        planView = contentView.findViewById(R.id.pv_plan) as RequestCheckPlanView
        loadingProgressBar = contentView.findViewById(R.id.pb_loading_plan) as ProgressBar
        batchCheckLayout = contentView.findViewById(R.id.ll_batch_check_root) as LinearLayout
        doBatchCheckView = contentView.findViewById(R.id.tv_do_batch_check) as TextView
        cancelBatchCheckView = contentView.findViewById(R.id.tv_cancel_batch_check) as TextView
        backButton.setOnClickListener { dialog.dismiss() }
        planView.setLoadPlanListener(object : BasePlanView.LoadPlanListener {
            override fun onLoadStart() {
                loadingProgressBar.visibility = View.VISIBLE
            }

            override fun onLoadFinished() {
                loadingProgressBar.visibility = View.GONE
            }

            override fun onPlanFileNotFound() {
                loadingProgressBar.visibility = View.GONE
                ToastUtils.showToast(context,
                        R.string.norvodor_can_not_find_plan_file)
            }

            override fun onLoadFailed() {
                loadingProgressBar.visibility = View.GONE
                ToastUtils.showToast(context,
                        R.string.norvodor_load_plan_error)
            }
        })
        // Both ids are force-unwrapped, so a null id from the plan view throws here.
        planView.setOnSubAreaClickListener(RequestCheckPlanView.SubAreaClickListener { subAreaId ->
            if (batchMode) {
                // only sub-areas whose status is 1 can be picked for a batch check
                if (ObjectUtil.isEqual(areaStatusMap.get(subAreaId!!), 1)) {
                    planView.toggleSubAreaSelected(subAreaId)
                }
            } else {
                listener?.onAreaSelected(subAreaId!!)
            }
            // Runs after every tap, in both modes, so the label always matches the current
            // selection.
            updateBatchCheckCount()
        })
        // Called after the load and click listeners are set, so the progress bar and toasts react
        // to this first load.
        loadPlan()

        batchCheckMenu.setOnClickListener {
            updateBatchMode(true)
        }
        // With no listener nothing happens. An empty filtered selection shows a toast and sends no
        // request.
        doBatchCheckView.setOnClickListener {
            listener?.let {
                val areaIdList = getSelectedSubAreaIds()
                if (areaIdList.isEmpty()) {
                    ToastUtils.showToast(context, getString(R.string.norvodor_at_least_select_one_check_area))
                    return@setOnClickListener
                }
                listener.onBatchCheck(areaIdList)
            }
        }
        cancelBatchCheckView.setOnClickListener {
            updateBatchMode(false)
        }

        // Sets the layout to match the batchMode given to the constructor, since the field alone
        // does not change any view.
        updateBatchMode(batchMode)
    }

    /**
     * Exactly one of the batch controls row and the batch menu entry is visible. Leaving batch
     * mode does not clear the selection or the count.
     */
    private fun updateBatchMode(batchMode: Boolean) {
        this.batchMode = batchMode
        if (batchMode) {
            batchCheckLayout.visibility = View.VISIBLE
            batchCheckMenu.visibility = View.GONE
        } else {
            batchCheckLayout.visibility = View.GONE
            batchCheckMenu.visibility = View.VISIBLE
        }
    }

    private fun updateBatchCheckCount() {
        val selectedSubAreaIds = getSelectedSubAreaIds()
        doBatchCheckView.text = getString(R.string.norvodor_batch_check_select_count, selectedSubAreaIds.size)
    }

    /**
     * Keeps ids that have a task, are selected and have a location on the plan, in the order of
     * hasTaskSubAreaIdList. For example, tasks [1,2,3], selected {2,3,4} and located [3,4] give
     * [3].
     */
    private fun getSelectedSubAreaIds(): List<Long> {
        val hasLocationSubAreaIds = planView.getHasLocationSubAreaIdList()
        val selectedSubAreaIds = mutableListOf<Long>()

        hasTaskSubAreaIdList.forEach { subAreaId ->
            if (selectedAreaIdSet.contains(subAreaId) && hasLocationSubAreaIds.contains(subAreaId)) {
                selectedSubAreaIds.add(subAreaId)
            }
        }
        return selectedSubAreaIds
    }

    /**
     * Only swaps the maps: the click filter sees the new statuses at once, but the plan view keeps
     * the old ones until loadPlan is called.
     */
    fun setAreaStatusMaps(areaStatusMap: LongSparseArray<Int>, areaCheckStatusMap: LongSparseArray<Int>) {
        this.areaStatusMap = areaStatusMap
        this.areaCheckStatusMap = areaCheckStatusMap
    }

    /**
     * Needs planView to be bound, so call it only after onCreateDialog. It redraws the plan with
     * the current maps and refreshes the count.
     */
    fun loadPlan() {
        planView.show(area,
                areaStatusMap,
                selectedAreaIdSet,
                hasTaskSubAreaIdList,
                areaCheckStatusMap)
        updateBatchCheckCount()
    }
}
