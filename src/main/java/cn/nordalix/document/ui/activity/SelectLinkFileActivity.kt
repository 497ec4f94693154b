/*
 * Lets the user pick a file to link from a sheet, either by browsing a list or through a search
 * screen, and returns the picked file's uuid to the caller. The caller starts it with launch,
 * passing a link type and the source sheet's uuid. onCreate reads these extras, then initViews
 * looks up the sheet, mounts a list fragment in selection mode and wires up MainViewModel. The
 * view model's selected file serves as the current folder: when it or the sort order changes, the
 * list reloads and the title resets, and back steps up through parent uuids. A pick from the
 * fragment or from search ends the screen with RESULT_OK.
 */
package cn.nordalix.document.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.lifecycle.ViewModelProviders

import app.base3.TitleActivity
import app.document.binding.SelectLinkFileBinding
import cn.nordalix.bizbase.util.FragmentTransactionUtils
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.R
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.document.biz.vm.MainViewModel
import cn.nordalix.document.entity.enumeration.OrderByEnum
import cn.nordalix.document.ui.fragment.DocumentFileListFragment
import com.alibaba.android.arouter.launcher.ARouter

class SelectLinkFileActivity : TitleActivity(), DocumentFileListFragment.FileSelectListener {

    private var binding: SelectLinkFileBinding? = null
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProviders.of(this).get(MainViewModel::class.java)
    }
    private val documentFileService: DocumentFileService by lazy {
        ARouter.getInstance().navigation(DocumentFileService::class.java)
    }

    /**
     * Both are set in readIntentExtras before initViews reads them. A missing extra becomes an
     * empty string rather than leaving the property uninitialised.
     */
    private lateinit var sheetUuid: String
    private lateinit var linkType: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectLinkFileBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // This must run before initViews, which reads sheetUuid and linkType.
        readIntentExtras()
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_cancel_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else if (item.itemId == R.id.action_cancel) {
            cancelSelection()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun readIntentExtras() {
        linkType = intent.getStringExtra("LINK_TYPE") ?: ""
        sheetUuid = intent.getStringExtra("DOC_FILE_UUID") ?: ""
    }

    private fun initViews() {
        // The !! throws if the service returns null for sheetUuid, so callers must pass the uuid
        // of an existing file.
        val sheetFile = documentFileService.getFileByUuid(sheetUuid)!!
        // File links list documents, every other link type lists sheets
        val fragmentType = when (linkType) {
            "drawing" -> "SHEET"
            "file" -> "DOCUMENT"
            else -> "SHEET"
        }
        val listFragment = DocumentFileListFragment().apply {
            arguments = DocumentFileListFragment.createSelectArguments(fragmentType)
        }
        FragmentTransactionUtils.replaceFragment(
            this,
            listFragment,
            R.id.fl_fragment_container
        )
        binding?.searchText?.setOnClickListener { openSearch(sheetFile) }
        // The observers are registered after the project is chosen. The selection is then cleared
        // so browsing starts with no folder open: the back button is hidden, the select-file title
        // is shown, and a back press cancels.
        mainViewModel.selectProjectById(sheetFile.project_id)
        mainViewModel.selectedFileLiveData.observe(this) { s -> onFileChanged(s) }
        mainViewModel.orderByLiveData.observe(this) { o -> onOrderChanged(o) }
        mainViewModel.setSelectedFile(null)
    }

    private fun openSearch(sheetFile: DocumentFile) {
        // File links search documents (classify 5), every other link type sheets (10)
        val searchType = if (linkType == "file") 5 else 10
        // The result comes back through onActivityResult, which acts only on request code 7.
        SearchFileActivity.startForResult(
            this,
            sheetFile.external_id,
            searchType,
            mainViewModel.getSelectedFileUuid()
        )
    }

    private fun onFileChanged(file: DocumentFile?) {
        showSheetFile(file)
    }

    /**
     * Every selection change reloads the list. A null file means no folder is open.
     */
    private fun showSheetFile(file: DocumentFile?) {
        mainViewModel.loadFiles()
        if (file == null) {
            hideBackButton()
            setTitleRes(R.string.doc_select_file)
        } else {
            showBackButton()
            setTitleText(file.file_name)
        }
    }

    /**
     * The new order is not read here; the list is simply reloaded through the view model.
     */
    private fun onOrderChanged(orderBy: OrderByEnum?) {
        mainViewModel.loadFiles()
    }

    /**
     * Called both by the list fragment through FileSelectListener and by onActivityResult for
     * search picks. The uuid is returned under "SELECTED_FILE_UUID", which EditFileLinkActivity
     * reads for request code 6.
     */
    override fun onFileSelected(fileUuid: String) {
        val result = Intent()
        result.putExtra("SELECTED_FILE_UUID", fileUuid)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    /**
     * Only a RESULT_OK with data from request 7 counts as a pick. A missing uuid extra is still
     * passed on, as an empty string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 7 &&
            resultCode == Activity.RESULT_OK && data != null
        ) {
            val fileUuid = data.getStringExtra("SELECTED_FILE_UUID") ?: ""
            onFileSelected(fileUuid)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back climbs one level by selecting the parent of the current file. If the parent lookup
     * returns null, the selection becomes null and the top level shows. Only when nothing is
     * selected does the screen close without setting a result, so the caller sees RESULT_CANCELED.
     */
    override fun onBackPressed() {
        val folder = mainViewModel.selectedFileLiveData.value
        if (folder != null) {
            mainViewModel.setSelectedFile(
                documentFileService.getFileByUuid(folder.parent_file_uuid)
            )
        } else {
            cancelSelection()
        }
    }

    private fun cancelSelection() {
        finish()
    }

    companion object {
        fun launch(
            activity: Activity,
            linkType: String,
            fileUuid: String
        ) {
            val intent = Intent(activity, SelectLinkFileActivity::class.java).apply {
                putExtra("LINK_TYPE", linkType)
                putExtra("DOC_FILE_UUID", fileUuid)
            }
            // Request code 6 is the one EditFileLinkActivity checks in its onActivityResult.
            activity.startActivityForResult(intent, 6)
        }
    }
}
