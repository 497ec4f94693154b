/*
 * Searches the document files of a project as the user types and lets the user open a hit, or,
 * when started for a result, pick a file and hand its uuid back to the caller. Keystrokes in the
 * search field are sampled every 600 ms and queried through the presenter off the main thread, and
 * the results are shown in the adapter on the main thread. A tapped directory opens
 * SearchResultDirActivity, and a file picked there is relayed back through onActivityResult under
 * request code 7. The row of the last opened document is remembered so that a later change report
 * or viewer result can update or re-handle that file; new results clear the remembered row.
 */
package cn.nordalix.document.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.BaseActivity
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.biz.helper.DocumentFileHelper
import cn.nordalix.document.biz.presenter.search.SearchFilePresenter
import cn.nordalix.widget.WindowInsetsHelper
import app.base2.DefaultValues
import document.callback.DocumentChangeListener
import document.callback.DocumentHandler
import app.document.binding.SearchFileBinding
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import keyboard.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.widget.RxTextView
import app.document.ui.FileSearchResultAdapter

class SearchFileActivity : BaseActivity(), DocumentChangeListener {

    companion object {
        /**
         * Both launchers put these extras, and readIntentExtras reads them back with the same
         * keys, so a key renamed here must also change there.
         */
        private fun buildArgs(projectId: Long, fileClassify: Int, parentUuid: String): Bundle {
            val args = Bundle()
            args.putLong("PROJECT_ID", projectId)
            args.putInt("FILE_CLASSIFY", fileClassify)
            args.putString("DOC_FILE_UUID", parentUuid)
            return args
        }

        fun start(context: Context, projectId: Long, fileClassify: Int, parentUuid: String) {
            val args = buildArgs(projectId, fileClassify, parentUuid)
            val intent = Intent(context, SearchFileActivity::class.java)
            intent.putExtras(args)
            context.startActivity(intent)
        }

        /**
         * Marks the launch as a selection and uses request code 7, the same code
         * SearchResultDirActivity uses, so the caller receives the picked uuid under
         * SELECTED_FILE_UUID.
         */
        fun startForResult(
            activity: Activity, projectId: Long, fileClassify: Int, parentUuid: String
        ) {
            val args = buildArgs(projectId, fileClassify, parentUuid)
            args.putBoolean("IS_FOR_SELECT_RESULT", true)
            val intent = Intent(activity, SearchFileActivity::class.java)
            intent.putExtras(args)
            activity.startActivityForResult(intent, 7)
        }
    }

    /**
     * Starts empty and is filled only by showSearchResults; row positions index into its current
     * list.
     */
    private val adapter = FileSearchResultAdapter(ArrayList())

    /**
     * Assigned in onCreate before initViews, because the search stream calls it for every sampled
     * keyword.
     */
    lateinit var mPresenter: DocumentHandler
    private lateinit var parentUuid: String
    /**
     * Row of the document opened by a browse-mode click; it is null before that and after every
     * new result list, and while it is null, change reports and viewer results are ignored.
     */
    private var selectedPosition: Int? = null
    /**
     * These defaults apply when the launching intent lacks the extras; parentUuid then falls back
     * to an empty string in readIntentExtras.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var fileClassify: Int = 10
    private var isForSelectResult = false

    /**
     * Nullable, so all view access goes through safe calls; it is set in onCreate before initViews
     * runs.
     */
    private var binding: SearchFileBinding? = null

    private fun initViews() {
        binding?.searchResultList?.layoutManager = LinearLayoutManager(this)
        binding?.searchResultList?.adapter = adapter
        binding?.searchResultList?.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        adapter.setOnItemClickListener { baseAdapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
            onItemClicked(
                baseAdapter,
                position
            )
        }

        // The query inside switchMap runs when its lambda is called, on the io thread chosen by
        // the observeOn before it. The list is handed to showSearchResults on the main thread, and
        // bindToLifecycle ties the subscription to this activity.
        binding?.searchEdit?.let { searchEdit ->
            // Query at most once per input pause, always keeping only the latest keyword's results
            RxTextView.textChanges(searchEdit)
                .subscribeOn(AndroidSchedulers.mainThread())
                .throttleLast(
                    600L,
                    TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread()
                )
                .observeOn(Schedulers.io())
                .switchMap { input ->
                    Observable.just(
                        mPresenter.queryDocumentFiles(projectId, fileClassify, parentUuid, input.toString())
                    ).subscribeOn(Schedulers.newThread())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : Observer<List<DocumentFile>> {
                    override fun onNext(resultList: List<DocumentFile>) {
                        showSearchResults(resultList)
                    }

                    // An error ends the stream, so after a failed query, typing triggers no
                    // further searches on this screen instance.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}
                })
        }

        binding?.cancelSearchText?.setOnClickListener { v -> onBackClicked(v) }
    }

    /**
     * In select mode, a tapped directory opens SearchResultDirActivity for a result and a tapped
     * file closes this screen with its uuid. Otherwise a directory opens for browsing, and a file
     * opens in the viewer with its row remembered.
     */
    private fun onItemClicked(baseAdapter: BaseQuickAdapter<*, *>, position: Int) {
        KeyboardUtils.hideSoftInput(this, binding?.searchResultList)
        val file = baseAdapter.getItem(position) as DocumentFile
        if (isForSelectResult) {
            if (file.is_dir) {
                SearchResultDirActivity.startForResult(this, projectId, file.file_uuid)
            } else {
                returnSelectedFile(file.file_uuid)
            }
        } else {
            if (file.is_dir) {
                SearchResultDirActivity.start(this, projectId, file.file_uuid)
            } else {
                DocumentFileHelper.openDocument(this, file)
                selectedPosition = position
            }
        }
    }

    private fun onBackClicked(v: View) {

        onBackPressed()
    }

    /**
     * Used both for a direct pick here and for a pick relayed from a nested directory screen.
     */
    private fun returnSelectedFile(fileUuid: String) {
        val data = Intent()
        data.putExtra("SELECTED_FILE_UUID", fileUuid)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun readIntentExtras() {
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        fileClassify = intent.getIntExtra("FILE_CLASSIFY", 10)
        parentUuid = intent.getStringExtra("DOC_FILE_UUID") ?: ""
        isForSelectResult = intent.getBooleanExtra("IS_FOR_SELECT_RESULT", false)
    }

    /**
     * Called on the main thread from the search stream's onNext.
     */
    fun showSearchResults(resultList: List<DocumentFile>) {
        // A remembered row no longer refers to the same file once the results are replaced.
        selectedPosition = null
        adapter.setList(resultList)
    }

    /**
     * Replaces the remembered row in place with the updated file, and does nothing when no row is
     * remembered.
     */
    override fun onDocumentFileChanged(documentFile: DocumentFile) {
        val pos = selectedPosition ?: return
        adapter.setData(pos, documentFile)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    /**
     * When the viewer result passes isOnlineViewType, the file in the remembered row is passed to
     * the presenter again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (DocumentFileHelper.isOnlineViewType(requestCode, resultCode)) {
            val pos = selectedPosition
            if (pos != null) {
                val file = adapter.getItem(pos)!!
                mPresenter.handleDocumentFile(file)
            }
        }

        // A file picked in a nested directory screen is passed on to this screen's caller
        if (requestCode == 7 && resultCode == Activity.RESULT_OK && data != null) {
            val selectedFileUuid = data.getStringExtra("SELECTED_FILE_UUID") ?: ""
            returnSelectedFile(selectedFileUuid)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The keyboard is hidden after the default back handling, which normally finishes this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        KeyboardUtils.hideSoftInput(this, binding?.searchResultList)
    }

    /**
     * The binding must exist before insets and views are set up, and the presenter and extras must
     * be ready before initViews starts the search stream that uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchFileBinding.inflate(layoutInflater).also { setContentView(it.root) }
        WindowInsetsHelper.applyTopInsetsListener(binding?.searchContainer)
        mPresenter = SearchFilePresenter(this)
        readIntentExtras()
        initViews()
    }

}
