/*
 * Shows one category of document files in a list and handles taps on rows and on their more
 * buttons. The list comes from one of the activity-scoped MainViewModel LiveData streams, chosen
 * by the tag argument. onCreateView reads the arguments before onViewCreated wires the views, and
 * that order is needed because the wiring uses the select flag, the tag and the hint flag. Tapping
 * a directory passes it to the view model, while tapping a file either reports its uuid to the
 * host activity or opens the file and remembers it. The more button opens a keep-sync action sheet
 * whose choices lead through dialogs to the presenter and the sync service.
 */
package cn.nordalix.document.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.document.binding.DocumentFileListBinding
import app.document.callback.DocumentFileCallback
import app.document.callback.DocumentFileListener
import app.document.callback.DocumentFilePresenter
import app.document.ui.FileListAdapter
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.db.dataobject.document.DocumentSyncConfig
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.DocumentFileHelper
import cn.nordalix.document.biz.service.DocumentSyncConfigService
import cn.nordalix.document.biz.vm.MainViewModel
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import actionsheet.ActionSheet
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter

class DocumentFileListFragment : BaseFragment(), DocumentFileCallback {

    private var binding: DocumentFileListBinding? = null
    private var fileTagType: String = "DOCUMENT"
    private var isForSelect: Boolean = false
    private var showRefreshHint: Boolean = false
    // The row is remembered by its file, so a list reloaded meanwhile still finds that same file.
    private var selectedUuid: String? = null
    /**
     * Index of the remembered file in the current adapter data, or null when no row has that uuid,
     * because indexOfFirst gives -1 and takeIf turns it into null.
     */
    private val selectedPosition: Int?
        get() = adapter.data.indexOfFirst { it.file_uuid == selectedUuid }.takeIf { it >= 0 }
    private val adapter = FileListAdapter(ArrayList())
    private val mainViewModel by lazy { ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java) }
    lateinit var mPresenter: DocumentFileListener
    /**
     * Resolved once, when the fragment is constructed, and used by the action-sheet click handler.
     */
    private val syncConfigService =
        ARouter.getInstance().navigation(DocumentSyncConfigService::class.java) as DocumentSyncConfigService

    companion object {
        private const val FILE_TAG_TYPE = "FILE_TAG_TYPE"
        private const val ARG_IS_FOR_SELECT = "ARG_IS_FOR_SELECT"
        private const val ARG_IS_SHOW_REFRESH_HINT = "ARG_IS_SHOW_REFRESH_HINT"

        fun createArguments(
            fileTagType: String,
            isShowRefreshHint: Boolean = false,
        ) = Bundle().apply {
            putString(FILE_TAG_TYPE, fileTagType)
            putBoolean(ARG_IS_SHOW_REFRESH_HINT, isShowRefreshHint)
        }

        fun createSelectArguments(
            fileTagType: String,
        ) = createArguments(fileTagType).apply {
            putBoolean(ARG_IS_FOR_SELECT, true)
        }

        /**
         * Any tag other than the three known ones maps to 5, so getFileTagCode always yields 5, 10
         * or 15. For example "SHEET" gives 10 and null gives 5.
         */
        fun fileTagToCode(fileTagType: String?): Int {
            return when (fileTagType) {
                "DOCUMENT" -> 5
                "SHEET" -> 10
                "MODEL" -> 15
                else -> 5
            }
        }

        /**
         * The reverse mapping sends every unknown code to "SHEET", so codeToFileTag(7) returns
         * "SHEET".
         */
        fun codeToFileTag(code: Int): String {
            return when (code) {
                5 -> "DOCUMENT"
                10 -> "SHEET"
                15 -> "MODEL"
                else -> "SHEET"
            }
        }
    }

    private fun getFileTagCode(): Int {
        return fileTagToCode(fileTagType)
    }

    /**
     * Needs an argument bundle, such as one from createArguments, because each read ends in !! and
     * throws when arguments is null. It also creates mPresenter, which is lateinit, so no
     * presenter call may come before onCreateView.
     */
    private fun readArguments() {
        fileTagType = arguments?.getString(
            FILE_TAG_TYPE,
            "DOCUMENT"
        )!!
        isForSelect = arguments?.getBoolean(ARG_IS_FOR_SELECT, false)!!
        showRefreshHint = arguments?.getBoolean(ARG_IS_SHOW_REFRESH_HINT, false)!!
        mPresenter = DocumentFilePresenter(this)
    }

    private fun initViews() {
        binding?.fileList?.layoutManager = LinearLayoutManager(context)
        binding?.fileList?.adapter = adapter
        binding?.fileList?.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        // Directories are handled the same way in both modes. Files are only remembered when they
        // are opened, not when they are picked in select mode.
        adapter.setOnItemClickListener { adapter, _, position ->
            val documentFile = adapter.getItem(position) as DocumentFile
            if (documentFile.is_dir) {
                mainViewModel.setSelectedFile(documentFile)
            } else {
                if (isForSelect) {
                    (activity as? FileSelectListener)?.onFileSelected(documentFile.file_uuid)
                } else {
                    DocumentFileHelper.openDocument(requireActivity(), documentFile)
                    selectedUuid = documentFile.file_uuid
                }
            }
        }
        // The child click listener below only fires for views registered here.
        adapter.addChildClickViewIds(R.id.iv_file_more)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_file_more) {
                val documentFile = adapter.data[position] as DocumentFile
                showFileMenu(documentFile)
                selectedUuid = documentFile.file_uuid
            }
        }
        // The more action is turned off in select mode.
        adapter.setMoreEnabled(!isForSelect)

        binding?.emptyDataHint?.findViewById<TextView?>(R.id.tv_hint)?.apply {
            text = this@DocumentFileListFragment.resources.getString(
                R.string.doc_empty_file_list_refresh_hint,
                UserSession.getInstance().serverHost.removePrefix("https://")
            )
        }

        // Only one of the three streams is observed, and each emission replaces the whole adapter
        // list. Because the code is always 5, 10 or 15, one branch always matches.
        when (getFileTagCode()) {
            5 -> {
                mainViewModel.getFilesLimit5LiveData().observe(viewLifecycleOwner) {
                    adapter.setList(it)
                    updateEmptyView(it)
                }
            }
            10 -> {
                mainViewModel.getFilesLimit10LiveData().observe(viewLifecycleOwner) {
                    adapter.setList(it)
                    updateEmptyView(it)
                }
            }
            15 -> {
                mainViewModel.getFilesLimit15LiveData().observe(viewLifecycleOwner) {
                    adapter.setList(it)
                    updateEmptyView(it)
                }
            }
        }
    }

    /**
     * The hint is shown only when the fragment was created with the refresh-hint flag and the
     * emitted list is empty. In every other case it is hidden.
     */
    private fun updateEmptyView(list: List<DocumentFile>) {
        binding?.emptyDataHint?.visibility = if (showRefreshHint && ListUtil.isEmpty(list)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun runCheckUpdatePlan() {
        SyncConnection.runInSyncService(requireContext(), { it.cancelPlan(5) })
    }

    private fun showClearCacheDialog(documentFile: DocumentFile) {
        DialogInterface.OnClickListener { dialog, which ->
            DialogInjector.dialogOnClick(null, dialog, which)
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // On confirm, the presenter acts on the chosen file and then updates the
                    // remembered row, if that row is still in the list.
                    mPresenter.onFileAction(this, documentFile)
                    selectedPosition?.let {
                        mPresenter.onFileUpdate(adapter.getItem(it)!!)
                    }
                }
            }
            mPresenter.onFileDelete(documentFile)
            runCheckUpdatePlan()
        }.let {
            AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setMessage(R.string.doc_clear_file_cache_dialog_message)
                .setNegativeButton(R.string.cancel, it)
                .setPositiveButton(R.string.ok, it)
                .show()
        }
    }

    /**
     * Confirming here does not change anything by itself; it opens the clear-cache dialog as a
     * second step.
     */
    private fun showCancelKeepSyncDialog(documentFile: DocumentFile) {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setMessage(R.string.doc_confirm_cancel_keep_sync_dialog_message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { dialog, which ->
                DialogInjector.dialogOnClick(null, dialog, which)
                showClearCacheDialog(documentFile)
            }
            .show()
    }

    private fun showFileMenu(documentFile: DocumentFile) {
        // A null config means the file has no keep-sync setting, and this is the case that offers
        // setting it.
        val syncConfig: DocumentSyncConfig? =
            (ARouter.getInstance().navigation(DocumentSyncConfigService::class.java) as DocumentSyncConfigService)
                .getSyncConfig(documentFile.file_uuid)
        val actionBuilder = ActionSheet.ActionSheetBuilder(requireContext()).apply {
            setTextColor(R.color.primary_text_color)
            setCancelText(R.string.cancel)
            // sync_setting 1: keep sync set on this file, 2: inherited from a parent directory
            when {
                // Each branch adds exactly one item, so position 0 is the only row the click
                // handler below needs to check. A non-null config with any other sync_setting adds
                // no item.
                syncConfig == null -> {
                    addItem(R.string.doc_file_operation_set_keep_sync)
                }
                syncConfig.sync_setting == 1 -> {
                    addItem(R.string.doc_file_operation_cancel_keep_sync)
                }
                syncConfig.sync_setting == 2 -> {
                    addItem(R.string.doc_file_operation_parent_dir_already_set_keep_sync)
                    setItemTextColor(0, R.color.tab_unselect_text_color)
                    // When the setting is inherited, the single item is greyed out and the sheet
                    // cannot be dismissed by cancelling.
                    setCancelable(false)
                }
            }
            setOnItemClickListener { actionSheet, langPackActionSheetItemView, position ->
                if (position == 0) {
                    // These conditions mirror the when above, so each click does what the item it
                    // added offers.
                    if (syncConfig == null) {
                        if (documentFile.is_dir) {
                            syncConfigService.clearSyncConfig(documentFile.file_uuid)
                        } else {
                            syncConfigService.resetSyncConfig(documentFile.file_uuid)
                        }
                        runCheckUpdatePlan()
                    } else if (syncConfig.sync_setting == 1) {
                        showCancelKeepSyncDialog(documentFile)
                    } else if (syncConfig.sync_setting == 2) {
                        ToastUtils.showToast(
                            context,
                            R.string.doc_file_operation_parent_dir_already_set_keep_sync_toast_hint
                        )
                    }
                }
            }
        }
        actionBuilder.build().show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Runs before inflation, so the flags and presenter are set by the time onViewCreated
        // calls initViews.
        readArguments()
        binding = DocumentFileListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The presenter calls this to replace the remembered file's row in place. If that file is no
     * longer in the list, nothing happens.
     */
    override fun onDocumentFileChanged(documentFile: DocumentFile) {
        selectedPosition?.let {
            adapter.setData(it, documentFile)
        }
    }

    /**
     * Shows a non-cancelable loading dialog with the operating message. onRefresh removes it
     * through the same shared manager.
     */
    override fun onDismiss() {
        LoadingDialogManager.getInstance().showLoadingResource(
            context,
            R.string.operating,
            false
        )
    }

    override fun onRefresh() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When DocumentFileHelper recognises the result as the online-view type, the remembered
        // file is sent to the presenter for an update.
        if (DocumentFileHelper.isOnlineViewType(requestCode, resultCode)) {
            selectedPosition?.let { mPresenter.onFileUpdate(adapter.getItem(it)!!) }
        }
    }

    /**
     * The host activity implements this to receive the uuid of a file picked in select mode.
     */
    interface FileSelectListener {
        fun onFileSelected(fileUuid: String)
    }
}
