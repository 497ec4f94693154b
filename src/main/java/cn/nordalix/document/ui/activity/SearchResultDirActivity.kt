/*
 * Shows the contents of one directory reached from the search results, either for browsing or,
 * when started for a result, for picking a file whose uuid goes back to the caller. The directory
 * is looked up by uuid on creation, and if it is missing, a toast is shown and the screen closes.
 * A DocumentFileListFragment lists the files, and a MainViewModel holds the directory currently
 * shown. Each change of that directory retitles the screen and reloads the files, and back steps
 * up to the parent directory until the starting one is reached.
 */
package cn.nordalix.document.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.FragmentTransactionUtils
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.R
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.document.biz.vm.MainViewModel
import cn.nordalix.document.ui.fragment.DocumentFileListFragment
import cn.nordalix.util.common.ToastUtils
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter

class SearchResultDirActivity : TitleActivity(),
    DocumentFileListFragment.FileSelectListener {

    companion object {
        /**
         * The keys match those read in readIntentExtras.
         */
        private fun buildArgs(projectId: Long, dirUuid: String): Bundle {
            val args = Bundle()
            args.putLong("PROJECT_ID", projectId)
            args.putString("DOC_FILE_UUID", dirUuid)
            return args
        }

        fun start(context: Context, projectId: Long, dirUuid: String) {
            val args = buildArgs(projectId, dirUuid)
            val intent = Intent(context, SearchResultDirActivity::class.java)
            intent.putExtras(args)
            context.startActivity(intent)
        }

        /**
         * Uses request code 7, which SearchFileActivity checks in order to pass the picked uuid on
         * to its own caller.
         */
        fun startForResult(activity: Activity, projectId: Long, dirUuid: String) {
            val args = buildArgs(projectId, dirUuid)
            args.putBoolean("IS_FOR_SELECT_RESULT", true)
            val intent = Intent(activity, SearchResultDirActivity::class.java)
            intent.putExtras(args)
            activity.startActivityForResult(intent, 7)
        }
    }

    /**
     * Scoped to this activity and created on first use.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProviders.of(this).get(MainViewModel::class.java)
    }

    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * The lowest directory that back navigation stops at; it is read from the intent, with an
     * empty string as the fallback.
     */
    private lateinit var originalDirUuid: String
    private var isForSelectResult = false

    /**
     * Runs for every change of the selected file, including the first one set in loadDirectory; a
     * null file leaves both the title and the list unchanged.
     */
    private fun onDirLoaded(file: DocumentFile?) {
        if (file != null) {
            setTitleText(file.file_name)
            viewModel.loadFiles()
        }
    }

    private fun readIntentExtras() {
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        originalDirUuid = intent.getStringExtra("DOC_FILE_UUID") ?: ""
        isForSelectResult = intent.getBooleanExtra("IS_FOR_SELECT_RESULT", false)
    }

    private fun loadDirectory() {
        val documentFileService: DocumentFileService =
            ARouter.getInstance().navigation(DocumentFileService::class.java) as DocumentFileService
        val file = documentFileService.getFileByUuid(originalDirUuid)
        if (file == null) {
            ToastUtils.showToast(this, R.string.doc_file_not_exist)
            finish()
            return
        }

        setTitleText(file.file_name)
        // The select arguments are used only when a caller is waiting for a picked file; otherwise
        // the fragment gets the browsing arguments.
        val fileTag = DocumentFileListFragment.codeToFileTag(file.file_classify)
        val fragment = DocumentFileListFragment()
        if (isForSelectResult) {
            fragment.arguments = DocumentFileListFragment.createSelectArguments(fileTag)
        } else {
            fragment.arguments = DocumentFileListFragment.createArguments(fileTag)
        }
        FragmentTransactionUtils.replaceFragment(
            this,
            fragment,
            R.id.fl_fragment_container
        )

        // The observer is registered before setSelectedFile, so every selected directory, starting
        // with this one, goes through onDirLoaded.
        viewModel.selectProjectById(projectId)
        viewModel.selectedFileLiveData.observe(
            this
        ) { file: DocumentFile? -> onDirLoaded(file) }
        viewModel.setSelectedFile(file)
    }

    /**
     * Sends the pick back under SELECTED_FILE_UUID, the key SearchFileActivity reads when it
     * relays the pick.
     */
    override fun onFileSelected(fileUuid: String) {
        val data = Intent()
        data.putExtra("SELECTED_FILE_UUID", fileUuid)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    /**
     * For example, if the screen is opened on A and the user goes into B inside A, one back press
     * selects A again and the next closes the screen. If the held value is null, back closes the
     * screen at once.
     */
    override fun onBackPressed() {
        // Navigate up through the directories until the one the screen was opened with
        val selectedFile = viewModel.selectedFileLiveData.value
        if (selectedFile != null && selectedFile.file_uuid != originalDirUuid) {
            val documentFileService: DocumentFileService =
                ARouter.getInstance().navigation(DocumentFileService::class.java) as DocumentFileService
            viewModel.setSelectedFile(
                documentFileService.getFileByUuid(selectedFile.parent_file_uuid)
            )
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The extras must be read before loadDirectory, which needs the uuid, the project and the
     * mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.doc_activity_search_result_dir)
        readIntentExtras()
        loadDirectory()
    }

}
