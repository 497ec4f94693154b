/*
 * Shows a task's photos in a four column grid and acts on the ones the user has selected.
 * onCreateView builds the presenter and adapter and asks for the photos of TASK_ID; the presenter
 * answers through showPhotos. The start button sends the selected photos' md5 values to the issue
 * dispatch screen, and when request 106 comes back with result 11 the grid is queried again.
 * deletePhotos and savePhotosToAlbum are public and act on the adapter's current selection.
 */
package cn.nordalix.polling.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.DefaultValues
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.photo.PhotoContract
import cn.nordalix.polling.biz.presenter.photo.PhotoDisplayPresenter
import cn.nordalix.polling.biz.presenter.photo.PhotoView
import cn.nordalix.polling.entity.vo.PhotoDisplayVO
import cn.nordalix.polling.ui.activity.IssueDispatchActivity
import cn.nordalix.polling.ui.adapter.PhotoDisplayAdapter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.fragment.BaseFragment
import polling.binding.PhotoDisplayBinding
import util.DensityUtils
import widget.dialog.LoadingDialogManager

/**
 * The task's photos not yet dispatched to an issue, in a grid. Selected photos are dispatched to a
 * new issue, deleted, or copied to the phone's album.
 */
class PhotoDisplayFragment : BaseFragment(), PhotoView {

    private var binding: PhotoDisplayBinding? = null
    private lateinit var presenter: PhotoContract
    private lateinit var adapter: PhotoDisplayAdapter

    /**
     * Read once on first use; with no arguments the id is DefaultValues.invalidLong, and arguments
     * without TASK_ID give 0.
     */
    private val taskId: Long by lazy {
        arguments?.getLong("TASK_ID") ?: DefaultValues.invalidLong
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = PhotoDisplayBinding.inflate(inflater, container, false)
        this.binding = binding
        presenter = PhotoDisplayPresenter(requireContext(), this)
        // Each cell is the screen width divided by the span count, e.g. 1080 px gives 270 px
        // cells.
        adapter = PhotoDisplayAdapter(DensityUtils.getScreenWidth(requireContext()) / GRID_SPAN_COUNT)
        adapter.setEmptyView(inflater.inflate(R.layout.layout_empty_list_hint, null))
        adapter.addChildClickViewIds(R.id.iv_photo)
        adapter.setOnItemChildClickListener { _, _, position ->
            TakePhotoUtils.openPhotoGallery(requireActivity(), false, position, ArrayList(adapter.data.map { it.path }))
        }
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), GRID_SPAN_COUNT)
        binding.recyclerView.adapter = adapter
        binding.startButton.setOnClickListener { dispatchSelected() }
        presenter.queryPhoto(taskId)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is told the view is gone, and binding is cleared so the destroyed view is
        // not held.
        presenter.onDone()
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The issue dispatch screen ends with 11 once the photos went to a new issue.
        if (requestCode == 106 && resultCode == 11) {
            presenter.queryPhoto(taskId)
        }
    }

    private fun dispatchSelected() {
        val md5s = selectedMd5s()
        // With nothing selected the user is asked to pick photos and nothing is sent.
        if (md5s.isEmpty()) {
            ToastUtils.showToast(requireContext(), R.string.polling_please_select_photo)
            return
        }
        IssueDispatchActivity.start(requireActivity(), taskId, ArrayList(md5s))
    }

    fun deletePhotos() {
        val md5s = selectedMd5s()
        // Same empty check as dispatchSelected; the presenter gets only the md5 values and the
        // task id.
        if (md5s.isEmpty()) {
            ToastUtils.showToast(requireContext(), R.string.polling_please_select_photo)
            return
        }
        presenter.savePhotos(taskId, md5s)
    }

    fun savePhotosToAlbum() {
        val selected = adapter.selectedItems
        if (selected.isEmpty()) {
            ToastUtils.showToast(requireContext(), R.string.polling_please_select_photo)
            return
        }
        // Each selected path is copied into a fresh PhotoInfo for saving; afterwards the selection
        // is cleared and a success toast shown.
        selected.forEach {
            TakePhotoUtils.savePhoto2Album(requireContext(), PhotoInfo().apply { path = it.path }, true)
        }
        adapter.clearSelection()
        ToastUtils.showToast(requireContext(), R.string.save_success)
    }

    /**
     * Photos are identified by the md5 of their dispatch record.
     */
    private fun selectedMd5s(): List<String> = adapter.selectedItems.map { it.photoDispatch.md5 }

    override fun showPhotos(photos: List<PhotoDisplayVO>) {
        adapter.setList(photos)
    }

    override fun showLoading() {
        LoadingDialogManager.getInstance().showLoading(requireActivity())
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    companion object {
        /**
         * Used for both the grid's span count and the cell width.
         */
        private const val GRID_SPAN_COUNT = 4
    }
}
