/*
 * Shows one task's photos in a four-column grid, where the user can open them in a gallery, select
 * them, and sync or delete the selected ones through a view model shared with the host activity.
 * The launch arguments choose the mode. With sync on, it observes the classified list and shows a
 * button whose label counts the selected photos. With sync off, it observes the unclassified list
 * and hides the button. The view model's upload flag drives a loading dialog, and its error
 * messages become toasts. The binding exists only between onCreateView and onDestroyView, so
 * getBinding is valid only in that window.
 */
package cn.nordalix.assessment.ui.fragment

import assessment.PhotoDisplayAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import assessment.binding.PhotoDisplayFragmentBinding
import cn.nordalix.assessment.R
import cn.nordalix.assessment.biz.vm.PhotoLibraryViewModel
import cn.nordalix.assessment.entity.vo.PhotoDisplayVO
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import util.DensityUtils

class PhotoLibraryFragment : BaseFragment() {

    private var binding: PhotoDisplayFragmentBinding? = null
    private lateinit var mAdapter: PhotoDisplayAdapter

    /**
     * The fallback applies only when there is no arguments bundle at all; a bundle without this
     * key makes getLong return 0. The key must match the one written in newInstance.
     */
    private val taskId: Long by lazy {
        arguments?.getLong("TASK_ID") ?: DefaultValues.invalidLong
    }
    private val needSync by lazy {
        arguments?.getBoolean("need_sync") ?: false
    }

    /**
     * Scoped to the activity, so all fragments in the same activity share one
     * PhotoLibraryViewModel. activity!! throws if this is first read before the fragment is
     * attached.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(activity!!).get(PhotoLibraryViewModel::class.java)
    }

    /**
     * Throws if called before onCreateView or after onDestroyView has cleared the binding.
     */
    private fun getBinding(): PhotoDisplayFragmentBinding = binding!!

    companion object {
        private val TAG = PhotoLibraryFragment::class.java.simpleName
        val GRID_SPAN_COUNT = 4

        fun newInstance(taskId: Long, needSync: Boolean): PhotoLibraryFragment {
            val bundle = Bundle()
            bundle.putLong("TASK_ID", taskId)
            bundle.putBoolean("need_sync", needSync)
            val fragment = PhotoLibraryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Runs after setupRecyclerView has registered the observers, so the results reach the grid
        // through LiveData.
        viewModel.refreshPhotoList(taskId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PhotoDisplayFragmentBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    private fun setupRecyclerView() {
        // Integer division gives every cell an equal share of the screen width, for example 1080 /
        // 4 = 270 px, and drops any remainder.
        val itemWidth: Int = DensityUtils.getScreenWidth(hostActivity) / GRID_SPAN_COUNT
        mAdapter = PhotoDisplayAdapter(itemWidth, needSync)
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_list_hint, null)
        mAdapter.setEmptyView(emptyView)
        // Only clicks on these two child ids reach the listener below.
        mAdapter.addChildClickViewIds(R.id.iv_photo, R.id.cb_select)
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            val photoAdapter = adapter as PhotoDisplayAdapter
            when (view.id) {
                R.id.iv_photo -> {
                    // Passes every path in the adapter together with the tapped index, so the
                    // gallery opens on that photo.
                    val photoList = photoAdapter.data.map { it.path }
                    TakePhotoUtils.openPhotoGallery(hostActivity, false, i, ArrayList(photoList))
                }
                R.id.cb_select -> updateSyncButtonText()
            }
        }

        getBinding().rvPhoto.layoutManager = GridLayoutManager(hostActivity, GRID_SPAN_COUNT)
        getBinding().rvPhoto.adapter = mAdapter

        // In sync mode, each new list also recounts the selection for the button label. Otherwise
        // only the list is swapped, because the button is hidden.
        if (this.needSync) {
            viewModel.classifiedPhotos.observe(viewLifecycleOwner, Observer(this::refreshPhotos))
        } else {
            viewModel.unclassifiedPhotos.observe(viewLifecycleOwner, Observer(this::replacePhotos))
        }
        // Bound to viewLifecycleOwner, so these observers go away with the view and are not
        // doubled when the view is recreated.
        viewModel.uploading.observe(viewLifecycleOwner, Observer(this::handleSyncState))
        if (this.needSync) {
            getBinding().tvStart.visibility = View.VISIBLE
        } else {
            getBinding().tvStart.visibility = View.GONE
        }
        getBinding().tvStart.setOnClickListener(this::onSyncClick)
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer(this::showMessage))
    }

    private fun deletePhotos(list: List<String>, di: DialogInterface, i: Int) {
        // The success toast is shown as soon as removePhotos returns, without waiting on any
        // result from the view model.
        viewModel.removePhotos(taskId, list)
        ToastUtils.showToast(hostActivity, R.string.operate_success)
    }

    private fun dismissDeleteDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    private fun updateSyncButtonText() {
        val selectedCount = mAdapter.getSelectedPhotos().size
        getBinding().tvStart.text = getString(R.string.assessment_start_sync_photo, selectedCount)
    }

    /**
     * Recounts after the list is replaced, so the button label matches the new data.
     */
    private fun refreshPhotos(list: List<PhotoDisplayVO>) {
        mAdapter.setList(list)
        updateSyncButtonText()
    }

    private fun replacePhotos(list: List<PhotoDisplayVO>) {
        mAdapter.setList(list)
    }

    private fun handleSyncState(uploading: Boolean) {
        // Uses the view model's messageResId as the dialog text when it is set, and the default
        // loading dialog otherwise.
        if (uploading) {
            val resId = viewModel.messageResId
            if (resId == null) {
                LoadingDialogManager.getInstance().showLoading(hostActivity)
            } else {
                LoadingDialogManager.getInstance().showLoadingResource(hostActivity, resId, false)
            }
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun onSyncClick(view: View) {
        // Selection is sent as the md5 of each selected photo. An empty selection only shows a
        // toast and uploads nothing.
        val md5s = mAdapter.getSelectedPhotos().map { it.photoItem.md5 }
        if (md5s.isEmpty()) {
            ToastUtils.showToast(hostActivity, getString(R.string.assessment_please_select_photo))
            return
        }
        viewModel.uploadPhotos(taskId, md5s)
    }

    private fun showMessage(message: String?) {
        if (message != null) {
            ToastUtils.showToast(requireContext(), message)
        }
    }

    fun showDeleteConfirmDialog() {
        // The md5 list is captured when the dialog opens. Confirming deletes that snapshot, even
        // if the selection changes while the dialog is showing.
        val md5s = mAdapter.getSelectedPhotos().map { it.photoItem.md5 }
        if (md5s.isEmpty()) {
            ToastUtils.showToast(activity, R.string.assessment_please_select_photo)
        } else {
            AlertDialog.Builder(activity!!).apply {
                setTitle(R.string.hint)
                setMessage(R.string.assessment_hint_delete_photo)
                setPositiveButton(R.string.ok) { di, i ->
                    deletePhotos(md5s, di, i)
                }
                setNegativeButton(R.string.cancel) { di, i ->
                    dismissDeleteDialog(di, i)
                }
                show()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }
}
