/*
 * Shows the area classes of one task as a vertical list that the user can reorder by dragging,
 * then saves the new order and selection. onCreate builds the view binding and the list,
 * subscribes to the view model's LiveData, and starts the first load with the task taken from the
 * launching intent. Loaded lists flow into the adapter. Saving reads the adapter's current rows
 * and selected ids back into the view model, returns RESULT_OK and closes. Callers open the screen
 * through start, which expects a result under REQUEST_CODE.
 */
package cn.nordalix.prirerio.ui.activity

import app.prirerio.adapter.RoomManageAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base3.TitleActivity
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.prirerio.biz.helper.AreaClassHelper
import cn.nordalix.prirerio.biz.viewmodel.RoomManagerViewModel
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.util.common.ClickFilter
import app.ui.binding.RoomManageBinding
import widget.dialog.LoadingDialogManager

class RoomManageActivity : TitleActivity() {
    private lateinit var viewBinding: RoomManageBinding
    private var adapter: RoomManageAdapter? = null

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(RoomManagerViewModel::class.java)
    }

    private val taskInfoBo by lazy {
        // This is null when the extra is missing or is not a TaskInfoBo, and that null is passed
        // on to the view model unchanged.
        intent.getSerializableExtra(RoomManageActivity.TASK_INFO) as? TaskInfoBo
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RoomManageBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The adapter must exist before observeViewModel runs, since its observers write to the
        // adapter and the load is triggered there.
        initRecyclerView()
        observeViewModel()
    }

    private fun initRecyclerView() {
        setTitleRes(R.string.owner_room_manage)
        adapter = RoomManageAdapter(mutableListOf())
        adapter?.draggableModule?.isDragEnabled = true
        adapter?.draggableModule?.isSwipeEnabled = true
        adapter?.draggableModule?.toggleViewId = R.id.iv_drag
        // Wraps the library's drag callback so that a row can only move among rows with the same
        // locationIndex.
        val dd = object : com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback(adapter?.draggableModule) {
            override fun onMove(
                recyclerView: RecyclerView,
                source: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // Items may only be moved within the same location
                if ((adapter?.data?.getOrNull(source.adapterPosition) as? AreaClassInfo)?.locationIndex != (adapter?.data?.getOrNull(
                        target.adapterPosition
                    ) as? AreaClassInfo)?.locationIndex
                ) {
                    // A position out of range or a row that is not an AreaClassInfo yields null on
                    // its side, so two such rows compare equal (null == null) and the move is
                    // allowed.
                    return false
                }
                return super.onMove(recyclerView, source, target)
            }
        }
        // Only vertical drags are allowed, which matches the LinearLayoutManager set below.
        dd.setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
        adapter?.draggableModule?.itemTouchHelperCallback = dd
        // The helper and the module share this one callback instance, so the location check
        // applies to every drag.
        adapter?.draggableModule?.itemTouchHelper = ItemTouchHelper(dd)
        adapter?.draggableModule?.setOnItemDragListener(object : com.chad.library.adapter.base.listener.OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                // Fades the lifted row from grey to white over 300 ms; onItemDragEnd runs the
                // reverse fade when the row is dropped.
                val colorAnim =
                    ValueAnimator.ofArgb(resources.getColor(R.color.base_bg_grey_1), resources.getColor(R.color.white))
                colorAnim.addUpdateListener { animation ->
                    viewHolder?.itemView?.setBackgroundColor(animation.animatedValue as Int)
                }
                colorAnim.duration = 300
                colorAnim.start()
            }

            override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                val colorAnim =
                    ValueAnimator.ofArgb(resources.getColor(R.color.white), resources.getColor(R.color.base_bg_grey_1))
                colorAnim.addUpdateListener { animation ->
                    viewHolder?.itemView?.setBackgroundColor(animation.animatedValue as Int)
                }
                colorAnim.duration = 300
                colorAnim.start()
            }
        })
        viewBinding.rvList.adapter = adapter
        viewBinding.rvList.layoutManager = LinearLayoutManager(this)
        viewBinding.btnReset.setOnClickListener {
            addRoom()
        }
        viewBinding.btnSave.setOnClickListener {
            saveRooms()
        }
        // The checkbox starts from the stored setting, and saveRooms reads its state back.
        viewBinding.cbSelectInSame.isChecked = AreaClassHelper.isSameOrderEnabled()
    }

    private fun observeViewModel() {
        viewModel.loadingState.observe(this) {
            if (it) {
                LoadingDialogManager.getInstance().showLoading(this)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
        viewModel.selectedAreaClasses.observe(this) {
            // Replaces all adapter rows with the loaded list.
            adapter?.setList(it)
        }
        viewModel.areaClasses.observe(this) {
            // The ids are copied into a new mutable list, and a full redraw follows so every row
            // shows the new selection.
            adapter?.setSelectedAreaIds(it.toMutableList())
            adapter?.notifyDataSetChanged()
        }
        // Starts the first load once all observers are attached.
        viewModel.loadAreaClasses(this, taskInfoBo)
    }

    private fun addRoom() {
        // Ignores taps that come too soon after the previous one.
        if (ClickFilter.isFastClick()) {
            return
        }
        // Reloads with an empty list as the third argument.
        viewModel.loadAreaClasses(this, taskInfoBo, mutableListOf())
    }

    private fun saveRooms() {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Sends the rows in their current dragged order, keeping only AreaClassInfo items,
        // together with the selected ids and the checkbox state.
        viewModel.saveAreaClassModifies(
            taskInfoBo,
            adapter?.data?.filterIsInstance<AreaClassInfo>(),
            adapter?.getSelectedAreaIds(),
            viewBinding.cbSelectInSame.isChecked
        )
        // The result is set and the screen closes as soon as the call returns.
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        const val TASK_INFO = "TASK_INFO"
        const val REQUEST_CODE = 1004

        /**
         * Passes the task as a serializable extra under TASK_INFO, which taskInfoBo reads back.
         */
        fun start(activity: Activity, taskInfoBo: TaskInfoBo) {
            val intent = Intent(activity, RoomManageActivity::class.java)
            intent.putExtra(TASK_INFO, taskInfoBo)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
