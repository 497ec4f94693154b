/*
 * Shows a paged three-column grid of app album photos from AlbumViewModel, where the user can
 * check items and then delete them or pass them on. onViewCreated reads the arguments, registers
 * observers on the view model's loading and result data, builds the adapter and requests page 0.
 * Each result either replaces the grid (page 0) or is appended, and pageIndex advances. An empty
 * result ends load-more. updateConfirmButton keeps the confirm and delete controls in step with
 * the checked count. Confirming either returns the selection to the host activity with result code
 * 101, opens issue creation, or shares the files to other apps. Deleting asks the view model to
 * remove the checked files and then reloads from page 0.
 */
package cn.nordalix.photo.ui.fragment

import photo.adapter.PhotoSelectAdapter
import photo.adapter.PhotoSelectionListener
import entity.AppAlbumEntity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.brirevio.util.ProjectSelectHelper
import cn.nordalix.photo.R
import cn.nordalix.photo.vm.AlbumViewModel
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import util.DensityUtils
import app.photo.binding.AlbumFragmentBinding

class PhotoAppAlbumFragment : BaseFragment() {

    private lateinit var adapter: PhotoSelectAdapter
    /**
     * The next page to request. Page 0 replaces the adapter's list. The index only advances after
     * a non-empty result.
     */
    private var pageIndex: Int = 0
    /**
     * Passed to the adapter. Sending is further capped at the smaller of this value and 9.
     */
    private var maxSelect = 5
    private var onlyShowAppAlbum = true
    private var supportSendPicture = false
    private var rootView: View? = null
    /**
     * Forwarded unchanged to loadAlbumInfos with every page request.
     */
    private var cameraFeature = 3
    private var teamId = DefaultValues.LONG_INVALID_NUMBER
    private var projectId = DefaultValues.LONG_INVALID_NUMBER

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(AlbumViewModel::class.java)
    }

    private lateinit var emptyView: View
    private var binding: AlbumFragmentBinding? = null
    /**
     * Holds the result value the LiveData already had when the view was set up. Because LiveData
     * redelivers its last value to a new observer, this lets handleAlbumResult skip that old value
     * once.
     */
    private var staleResult: Any? = null

    companion object Factory {
        /**
         * The bundle keys here must match those read in readArguments, or the values arrive as
         * Bundle defaults.
         */
        fun create(maxSelect: Int, onlyShowAppAlbum: Boolean, supportSendPicture: Boolean, cameraFeature: Int, teamId: Long, projectId: Long): PhotoAppAlbumFragment {
            val fragment = PhotoAppAlbumFragment()
            val params = Bundle().apply {
                putInt("MAX", maxSelect)
                putBoolean("ONLY_SHOW_APP_ALBUM", onlyShowAppAlbum)
                putBoolean("IS_SUPPORT_SEND_PICTURE", supportSendPicture)
                putInt("camera_feature", cameraFeature)
                putLong("TEAM_ID", teamId)
                putLong("PROJECT_ID", projectId)
            }
            fragment.arguments = params
            return fragment
        }
    }

    /**
     * Needs adapter, which is only assigned in initViews. Calling this before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    fun setSelectAll(selectAll: Boolean) {
        adapter.run {
            setAllChecked(selectAll)
            notifyDataSetChanged()
            updateConfirmButton()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // readArguments must come first, because initViews uses maxSelect and cameraFeature, and
        // the observers must exist before loadMedia posts a result.
        readArguments()

        initViews()
    }

    private fun readArguments() {
        // The fallbacks after ?: apply only when the whole arguments bundle is null. A bundle
        // missing a key yields 0, false or 0L from the getters.
        maxSelect = arguments?.getInt("MAX") ?: 5
        onlyShowAppAlbum = arguments?.getBoolean("ONLY_SHOW_APP_ALBUM") ?: true
        supportSendPicture = arguments?.getBoolean("IS_SUPPORT_SEND_PICTURE")
                ?: false
        cameraFeature = arguments?.getInt("camera_feature") ?: 3
        teamId = arguments?.getLong("TEAM_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        // Bound to viewLifecycleOwner, so these observers are dropped when the view is destroyed
        // and registered again on the next onViewCreated.
        viewModel.loadingData.observe(viewLifecycleOwner) { isBusy ->
            handleLoading(isBusy)
        }

        viewModel.resultData.observe(viewLifecycleOwner) { list ->
            handleAlbumResult(list)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The root view and binding are kept across view recreation. onViewCreated still runs
        // again, which rebuilds the adapter on the same views.
        if (rootView == null) {
            binding = AlbumFragmentBinding.inflate(inflater, container, false)
            rootView = binding?.root
        }
        return rootView
    }

    private fun handleLoading(isBusy: Boolean) {
        if (isBusy) {
            LoadingDialogManager.getInstance().showLoading(hostActivity)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun handleAlbumResult(list: List<AppAlbumEntity>?) {
        // The check compares by identity and clears staleResult after one skip. A new list
        // instance from a later load is always processed.
        if (list != null && list === staleResult) {
            staleResult = null
            return
        }
        // Example: page 0 returns 20 items, so setList is called and pageIndex becomes 1. Page 1
        // returns 15 items, which are appended, and pageIndex becomes 2. Page 2 returns an empty
        // list, so loadMoreEnd is called and pageIndex stays 2.
        if (!ListUtil.isEmpty(list)) {
            if (pageIndex == 0) {
                adapter.setList(list)
            } else {
                adapter.run {
                    addData(list!!)
                    loadMoreModule.loadMoreComplete()
                    notifyDataSetChanged()
                }
            }
            ++pageIndex
        } else {
            // No more pages to load
            adapter.loadMoreModule.loadMoreEnd()
            adapter.notifyDataSetChanged()
        }

        updateConfirmButton()
    }

    private fun initViews() {
        pageIndex = 0
        // Taken before loadMedia, so only the value left over from an earlier view is treated as
        // stale.
        staleResult = viewModel.resultData.value
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint_2, null, false)
        // A third of the screen width per cell, matching the three-column GridLayoutManager set
        // below.
        val width = DensityUtils.getScreenWidth(hostActivity) / 3
        adapter = PhotoSelectAdapter(maxSelect, width)
        adapter.run {
            setEmptyView(emptyView)
            addChildClickViewIds(R.id.iv_photo, R.id.cb_select)

            // Each load-more request asks for the current pageIndex, which handleAlbumResult has
            // already advanced.
            loadMoreModule.setOnLoadMoreListener {
                onLoadMore()
            }

            setOnItemChildClickListener { adapter, view, position ->
                onItemClick(adapter as PhotoSelectAdapter, view, position)
            }

            setOnAllCheckedListener(object : PhotoSelectAdapter.OnAllCheckedListener {
                override fun onAllCheckedChanged(checked: Boolean) {
                    // The host activity is only told about select-all changes if it implements
                    // PhotoSelectionListener.
                    val listener: PhotoSelectionListener? = if (activity is PhotoSelectionListener) activity as PhotoSelectionListener else null
                    listener?.setSelectAll(checked)
                }
            })
        }

        binding?.rvPhoto?.layoutManager = GridLayoutManager(hostActivity, 3)
        binding?.rvPhoto?.adapter = adapter
        // tvDelete triggers onAddClick, which only shows the delete confirmation dialog.
        binding?.tvDelete?.setOnClickListener {
            onAddClick(it)
        }
        binding?.tvConfirm?.setOnClickListener {
            onSendClick(it)
        }

        loadMedia()
    }

    private fun onLoadMore() {
        loadMedia()
    }

    private fun onItemClick(adapter: PhotoSelectAdapter?, view: View, position: Int) {
        when (view.id) {
            R.id.iv_photo -> {
                if (!ListUtil.isEmpty(this.adapter.data)) {
                    // Opens the gallery at the tapped position over every loaded item's photoInfo,
                    // not just the checked ones.
                    CameraHelper.openMediaGallery(requireActivity(), position, this.adapter.data.map { it.photoInfo }.toCollection(ArrayList()))
                } else {
                    ToastUtils.showToast(context, getString(R.string.loading_photo_failed))
                }
            }
            R.id.cb_select -> {
                // Refreshes the button label so it shows the current checked count.
                updateConfirmButton()
            }
            else -> {
            }
        }
    }

    private fun onAddClick(v: View?) {
        showDeleteConfirm()
    }

    private fun onSendClick(v: View?) {
        val checkedItems = this.adapter.checkedItems
        // Example: maxSelect 5 gives a limit of 5, and maxSelect 12 gives 9. With a limit of 9 and
        // 10 items checked, the toast shows "9" and nothing is sent.
        val maxValue = if (maxSelect < 9) maxSelect else 9
        if (checkedItems.size <= maxValue) {
            // Only in app-album mode with sending enabled are items passed onward. Otherwise the
            // selection goes back to the calling activity.
            if (onlyShowAppAlbum && supportSendPicture) {
                sendToOtherModule()
            } else {
                returnSelectedResult()
            }
        } else {
            ToastUtils.showToast(context, resources.getString(R.string.photo_send_max_select, maxValue.toString()))
        }
    }

    private fun loadMedia() {
        viewModel.loadAlbumInfos(pageIndex, cameraFeature)
    }

    private fun returnSelectedResult() {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putParcelableArrayList("media_info_array_list", this.adapter.checkedItems.map { it.photoInfo }.toCollection(ArrayList()))
        intent.putExtras(bundle)
        // The caller receives result code 101, with the photoInfo list under
        // "media_info_array_list", and the host activity then finishes.
        activity?.setResult(101, intent)
        activity?.finish()
    }

    private fun updateConfirmButton() {
        val checkedItems = adapter.checkedItems
        if (checkedItems.isNotEmpty()) {
            binding?.tvConfirm?.isEnabled = true
            binding?.tvDelete?.visibility = View.VISIBLE
            // The label reflects the mode, sending versus confirming, with the checked count
            // inserted as text.
            val confirmFormat = if (onlyShowAppAlbum && supportSendPicture) {
                getString(R.string.photo_ablum_send_confirm_with_num, checkedItems.size.toString())
            } else {
                getString(R.string.photo_ablum_confirm_with_num, checkedItems.size.toString())
            }
            binding?.tvConfirm?.text = confirmFormat
        } else {
            binding?.tvConfirm?.isEnabled = false
            binding?.tvDelete?.visibility = View.GONE
            val confirmFormat = if (onlyShowAppAlbum && supportSendPicture) R.string.photo_ablum_send_confirm else R.string.photo_ablum_confirm
            binding?.tvConfirm?.text = getString(confirmFormat)
        }
    }

    private fun sendToOtherModule() {
        // Issue creation is opened only when the feature is enabled or the module service exists,
        // and the team also has a default project. Every other path reaches the file share below.
        if (viewModel.isFeatureEnabled() || viewModel.hasModuleService()) {
            val defaultProjectId = ProjectSelectHelper.getDefaultProjectId(teamId)
            if (defaultProjectId == DefaultValues.LONG_INVALID_NUMBER) {
                // No default project: fall through to sharing the files
            } else {
                val checkedItems = this.adapter.checkedItems.map { it.photoInfo }.toCollection(ArrayList())
                // Open issue creation with the selected photos
                val params = Bundle()
                params.putLong("TEAM_ID", teamId)
                params.putLong("PROJECT_ID", projectId)
                params.putParcelableArrayList("media_info_array_list", checkedItems)
                // The return skips the file share, so the two paths never both run.
                ARouter.getInstance().build("/combine/activity/add_issue_with_photo").with(params).navigation()
                return
            }
        }

        FileChooseHelper.shareFileListToOtherApp(
                requireActivity(), this.adapter.checkedItems.map { it.photoInfo }.toCollection(ArrayList())
        ) { success, resourceId ->
            if (success) {
                // On success the share callback shows a loading dialog built from the given
                // resourceId. On failure it dismisses the dialog.
                LoadingDialogManager.getInstance().showLoadingResource(activity, resourceId, false)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
    }

    private fun showDeleteConfirm() {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.run {
            setTitle(R.string.hint)
            setMessage(R.string.photo_delete_tip)
            setPositiveButton(R.string.ok) { dialog, _ -> onDeleteConfirmed(dialog) }
            setNegativeButton(R.string.cancel) { dialog, _ ->
                onCancelDialogClick(dialog)
            }
        }
        alertDialogBuilder.show()
    }

    private fun onCancelDialogClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun onDeleteConfirmed(dialog: DialogInterface) {
        // Deletion must run before resetSelection, because resetSelection clears the adapter data
        // that checkedItems is read from.
        deleteSelected()
        resetSelection()
        dialog.dismiss()
    }

    private fun resetSelection() {
        // Resetting to page 0 makes the next result replace the list rather than append to it.
        pageIndex = 0
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        loadMedia()
    }

    private fun deleteSelected() {
        // Items with a null md5 are dropped only from the md5 list. Example: 3 checked items, one
        // without an md5, give 3 uuids and 2 md5s.
        val selectedPhotoUUIDList = adapter.checkedItems.map { it.uuid }
        val selectedMd5List = adapter.checkedItems.mapNotNull { it.photoInfo.md5 }
        // Nothing is deleted if either list is empty, for example when no checked item has an md5.
        // In that case the user is prompted to select a photo.
        if (selectedPhotoUUIDList.isNotEmpty() && selectedMd5List.isNotEmpty()) {
            viewModel.deleteAlbumFiles(selectedPhotoUUIDList, selectedMd5List)
            // Clears the checks after requesting deletion and tells a listening activity that
            // select-all is off.
            adapter.uncheckAll()
            val listener: PhotoSelectionListener? = if (activity is PhotoSelectionListener) activity as PhotoSelectionListener else null
            listener?.setSelectAll(false)
            ToastUtils.showToast(hostActivity, R.string.operate_success)
        } else {
            ToastUtils.showToast(activity, R.string.photo_please_select_photo)
        }
    }
}
