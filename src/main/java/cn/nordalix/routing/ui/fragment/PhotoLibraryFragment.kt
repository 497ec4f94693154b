/*
 * Shows a task's photos in a four-column grid fed by a view model shared across the host activity,
 * in one of two modes set by the fragment arguments. In sync mode it lists photoList and shows a
 * start button whose label counts the selected photos; otherwise it lists pendingPhotoList and
 * hides that button. newInstance packs the task id and mode into arguments, onCreateView inflates
 * the layout, and onViewCreated wires the adapter, observers and clicks before asking the view
 * model to refresh. Selection state lives in the adapter and is read for both upload and deletion.
 */
package cn.nordalix.routing.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import routing.binding.PhotoDisplayBinding
import cn.nordalix.routing.R
import cn.nordalix.routing.biz.vm.PhotoLibraryViewModel
import cn.nordalix.routing.ui.adapter.PhotoDisplayAdapter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import util.DensityUtils

class PhotoLibraryFragment : BaseFragment() {

    /**
     * Read once on first access; if the fragment has no arguments, the invalid default from
     * DefaultValues is used.
     */
    private val taskId by lazy { arguments?.getLong(KEY_TASK_ID) ?: DefaultValues.invalidLong }
    private val needSync by lazy { arguments?.getBoolean(KEY_NEED_SYNC) ?: false }
    /**
     * Scoped to the activity, so any other requester in the same activity gets this same instance;
     * the fragment must be attached when this is first read.
     */
    private val viewModel by lazy { ViewModelProvider(activity!!).get(PhotoLibraryViewModel::class.java) }

    private var binding: PhotoDisplayBinding? = null
    private var rootView: View? = null

    private lateinit var adapter: PhotoDisplayAdapter

    private fun initViews() {
        // Item width: screen width split evenly across the grid columns
        val screenWidth = DensityUtils.getScreenWidth(hostActivity)
        // Integer division, e.g. a 1080 px wide screen gives 270 px per item, and any remainder is
        // dropped.
        val width = screenWidth / SPAN_COUNT
        adapter = PhotoDisplayAdapter(width, needSync)
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_list_hint, null)
        adapter.setEmptyView(emptyView)
        adapter.addChildClickViewIds(R.id.iv_photo, R.id.cb_select)
        // Tapping a photo opens the gallery at that position over every path in the current list
        // order; toggling a checkbox only refreshes the count in the start button label.
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            val photoDisplayAdapter = baseQuickAdapter as PhotoDisplayAdapter
            when(view.id) {
                R.id.iv_photo -> {
                    val photoPathList = photoDisplayAdapter.data.map { it.path }
                    TakePhotoUtils.openPhotoGallery(hostActivity, false, position, ArrayList(photoPathList))
                }
                R.id.cb_select -> updateSyncButtonText()
            }
        }
        binding?.rvPhoto?.layoutManager = GridLayoutManager(hostActivity, SPAN_COUNT)
        binding?.rvPhoto?.adapter = adapter
        if (needSync) {
            // Observers are bound to viewLifecycleOwner, so they stop delivering once this view is
            // destroyed.
            viewModel.photoList.observe(viewLifecycleOwner, Observer {
                adapter.setList(it)
                // Recomputed after each new list because the number of selected items may have
                // changed.
                updateSyncButtonText()
            })
        } else {
            viewModel.pendingPhotoList.observe(viewLifecycleOwner, Observer {
                adapter.setList(it)
            })
        }
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it) {
                // This is the view model's own taskId, not the fragment argument; when it is set,
                // the resource-specific loading dialog is shown for it.
                if (viewModel.taskId == null) {
                    LoadingDialogManager.getInstance().showLoading(hostActivity)
                } else {
                    LoadingDialogManager.getInstance().showLoadingResource(hostActivity, viewModel.taskId!!, false)
                }
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        })

        if (needSync) {
            binding?.tvStart?.visibility = View.VISIBLE
        } else {
            binding?.tvStart?.visibility = View.GONE
        }
        // Uploads the md5 of each selected photo for this fragment's task; an empty selection only
        // shows a hint toast.
        binding?.tvStart?.setOnClickListener {
            val md5List = adapter.getSelectedItems().map { it.photoItem.md5 }
            if (md5List.isEmpty()) {
                ToastUtils.showToast(hostActivity, getString(R.string.routing_please_select_photo))
            } else {
                viewModel.uploadPhotos(taskId, md5List)
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                ToastUtils.showToast(requireContext(), it)
            }
        })
    }

    /**
     * Fills the string's placeholder with the selection size, e.g. three checked photos put 3 into
     * the label.
     */
    private fun updateSyncButtonText() {
        val selectedList = adapter.getSelectedItems()
        binding?.tvStart?.text = getString(R.string.routing_start_sync_photo, selectedList.size)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Runs after initViews so the observers are registered before the refreshed lists arrive.
        viewModel.refreshPhotoList(taskId)
    }

    fun showDeleteConfirmDialog() {
        // The selection is captured before the dialog opens, so a confirmed deletion removes
        // exactly the photos selected at that moment.
        val md5List = adapter.getSelectedItems().map { it.photoItem.md5 }
        if (md5List.isEmpty()) {
            ToastUtils.showToast(activity, R.string.routing_please_select_photo)
        } else {
            AlertDialog.Builder(activity!!)
                    .setTitle(R.string.hint)
                    .setMessage(R.string.routing_hint_delete_photo)
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        viewModel.removePhotos(taskId, md5List)
                        ToastUtils.showToast(hostActivity, R.string.operate_success)
                    }
                    .setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }
                    .show()
        }
    }

    companion object FACTORY {

        private val TAG = PhotoLibraryFragment::class.java.simpleName

        private val KEY_TASK_ID = "TASK_ID"
        private val KEY_NEED_SYNC = "need_sync"

        private const val SPAN_COUNT = 4

        /**
         * The bundle keys match those read lazily by taskId and needSync.
         */
        fun newInstance(taskId: Long, needSync: Boolean) : PhotoLibraryFragment {
            val bundle = Bundle()
            bundle.putLong(KEY_TASK_ID, taskId)
            bundle.putBoolean(KEY_NEED_SYNC, needSync)
            val photoLibraryFragment = PhotoLibraryFragment()
            photoLibraryFragment.arguments = bundle
            return photoLibraryFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding and root view are created only on the first call; later calls return the
        // same view.
        if (rootView == null) {
            binding = PhotoDisplayBinding.inflate(inflater, container, false)
            rootView = binding?.root
        }
        return rootView
    }
}
