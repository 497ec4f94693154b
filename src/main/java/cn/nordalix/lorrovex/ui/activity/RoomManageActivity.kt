/*
 * Lets the user reorder a task's rooms by dragging and select some of them, with
 * RoomManagerViewModel supplying the data. onCreate builds the drag-enabled list, then observes
 * the view model's loading flag, area list and selected ids and starts the first load. A drag may
 * only move a row onto a row with the same locationIndex. Reset clears the selection and reloads,
 * and Save hands the current order and selected ids to the view model and closes. Both report
 * RESULT_OK to the caller that used start.
 */
package cn.nordalix.lorrovex.ui.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base3.TitleActivity
import app.nodes.adapter.RoomManageAdapter
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.viewmodel.RoomManagerViewModel
import cn.nordalix.lorrovex.domain.bo.AreaClassInfo
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import lorrovex.binding.RoomManageBinding
import cn.nordalix.util.common.ClickFilter
import widget.dialog.LoadingDialogManager
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener

open class RoomManageActivity : TitleActivity() {

    private lateinit var viewBinding: RoomManageBinding
    /**
     * Obtained through ViewModelProviders, so the same instance survives configuration changes for
     * this activity.
     */
    private val viewModel: RoomManagerViewModel by lazy {
        ViewModelProviders.of(this).get(RoomManagerViewModel::class.java)
    }

    private val taskInfo: TaskInfoBo? by lazy {
        // Null when the extra is missing or is not a TaskInfoBo, and that null is passed unchanged
        // to every view model call.
        intent.getSerializableExtra("TASK_INFO") as? TaskInfoBo
    }

    /**
     * Created in setupRecyclerView; every use goes through a safe call.
     */
    private var adapter: RoomManageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RoomManageBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setupRecyclerView()

        observeViewModel()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun updateLoading(show: Boolean) {
        if (show) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun setAreaList(list: List<AreaClassInfo>?) {
        adapter?.setList(list)
    }

    private fun refreshList(selectedIds: List<Long>) {
        adapter?.setSelectedAreaIds(selectedIds)
        // Redraws every row, because a change in the selected ids can affect any row.
        adapter?.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        setTitleRes(R.string.node_room_manage)
        // Starts empty and is filled when areaClassInfoLiveData emits.
        adapter = RoomManageAdapter(mutableListOf())
        adapter?.draggableModule?.run {
            isDragEnabled = true
            isSwipeEnabled = true
            // A drag starts only from the iv_drag handle inside a row.
            toggleViewId = R.id.iv_drag
        }
        val callback = object : DragAndSwipeCallback(adapter?.draggableModule) {
            override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // getOrNull returns null for out-of-range positions such as -1. If both rows
                // resolve to null, both indexes are null and compare equal, so the move is
                // allowed.
                val sourceItem = adapter?.data?.getOrNull(source.adapterPosition) as? AreaClassInfo
                val targetItem = adapter?.data?.getOrNull(target.adapterPosition) as? AreaClassInfo
                val sourceLocationIndex = sourceItem?.locationIndex
                val targetLocationIndex = targetItem?.locationIndex
                // Items may only be reordered within the same location
                if (sourceLocationIndex != targetLocationIndex) {
                    return false
                }
                return super.onMove(recyclerView, source, target)
            }
        }.apply {
            // Limits dragging to vertical moves.
            setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
        }
        adapter?.draggableModule?.run {
            itemTouchHelperCallback = callback
            itemTouchHelper = ItemTouchHelper(callback)
            setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    // Fades the dragged row's background from grey to white over 300 ms;
                    // onItemDragEnd runs the reverse fade.
                    val animator = ValueAnimator.ofArgb(
                            resources.getColor(R.color.base_bg_grey_1),
                            resources.getColor(R.color.white))
                    animator.addUpdateListener { animation -> onAnimationUpdate(viewHolder, animation) }
                    animator.duration = 300
                    animator.start()
                }

                override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {

                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    val animator = ValueAnimator.ofArgb(
                            resources.getColor(R.color.white),
                            resources.getColor(R.color.base_bg_grey_1))
                    animator.addUpdateListener { animation -> onAnimationGrey(viewHolder, animation) }
                    animator.duration = 300
                    animator.start()
                }
            })
        }

        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.resetButton.setOnClickListener {
            onBackClick(it)
        }
        viewBinding.saveButton.setOnClickListener {
            onSubmitClick(it)
        }
    }

    private fun onAnimationUpdate(viewHolder: RecyclerView.ViewHolder?,
                                  animation: ValueAnimator) {
        viewHolder?.itemView?.setBackgroundColor(animation.animatedValue as Int)
    }

    private fun onAnimationGrey(viewHolder: RecyclerView.ViewHolder?,
                                animation: ValueAnimator) {
        viewHolder?.itemView?.setBackgroundColor(animation.animatedValue as Int)
    }

    private fun onBackClick(view: View) {
        ViewClickInjector.viewOnClick(null, view)
        onResetClick()
    }

    private fun onSubmitClick(view: View) {
        ViewClickInjector.viewOnClick(null, view)
        onSaveClick()
    }

    private fun onResetClick() {
        // Drops taps that come too soon after a previous one.
        if (ClickFilter.isFastClick()) {
            return
        }
        viewModel.clearSelection(taskInfo)
        // Clears the adapter's selection locally so the rows show it at once, before the reload
        // finishes.
        adapter?.setSelectedAreaIds(mutableListOf())
        viewModel.loadRoomData(this, taskInfo)
        // Sets the result without finishing, so the caller still learns of the reset if the user
        // leaves with back.
        setResult(Activity.RESULT_OK)
    }

    private fun onSaveClick() {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Sends the adapter's current order, which reflects any drags. Either argument is null if
        // the adapter was never created.
        viewModel.saveSelection(taskInfo, adapter?.data?.filterIsInstance<AreaClassInfo>(), adapter?.getSelectedAreaIds())
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(this) {
            updateLoading(it)
        }
        viewModel.areaClassInfoLiveData.observe(this) {
            setAreaList(it)
        }
        viewModel.selectedIdsLiveData.observe(this) {
            refreshList(it)
        }

        // Starts the first load only after all three observers are attached.
        viewModel.loadRoomData(this, taskInfo)
    }

    companion object {
        fun start(activity: Activity, taskInfo: TaskInfoBo) {
            val intent = Intent(activity, RoomManageActivity::class.java).apply {
                putExtra("TASK_INFO", taskInfo)
            }
            // The caller matches request code 1004 in onActivityResult and gets RESULT_OK after a
            // reset or a save.
            activity.startActivityForResult(intent, 1004)
        }
    }
}
