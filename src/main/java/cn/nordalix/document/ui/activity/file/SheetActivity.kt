/*
 * Shows a locally stored file as a PDF in PDFView, with a MarkView overlay that draws DocumentMark
 * annotations. initViews configures the PDF load. Its callbacks keep the overlay's scale and
 * offset in step with the PDF's zoom and scroll, forward taps to the overlay, and close the
 * loading dialog. Marks are requested from DetailPresenter and arrive back through showList. The
 * zoom and the visible centre are saved with the instance state and reapplied on the first render
 * after the activity is recreated.
 */
package cn.nordalix.document.ui.activity.file

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.document.R
import cn.nordalix.document.entity.extend.getLocalFilePath
import cn.nordalix.document.ui.widget.MarkView
import cn.nordalix.document.ui.widget.SheetToolBarLayer
import cn.nordalix.util.common.ToastUtils
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import detail.view.DetailPresenter
import detail.view.DetailView
import detail.view.ListDataView
import java.io.File
import logging.Logger
import widget.dialog.LoadingDialogManager

class SheetActivity : BaseDocumentFileActivity(), ListDataView {

    private var presenter: DetailView = DetailPresenter(this)
    /**
     * Width of page 0 as reported at render time; it stays 0 until the first render, and the
     * restore check relies on that.
     */
    private var originalPageWidth = 0f

    private val toolBarLayer: SheetToolBarLayer by lazy {
        findViewById<SheetToolBarLayer>(R.id.view_sheet_tool_bar)
    }

    private val markView: MarkView by lazy {
        findViewById<MarkView>(R.id.view_mark)
    }

    private val pdfView: PDFView by lazy {
        findViewById<PDFView>(R.id.view_pdf_sheet)
    }

    override fun getLayoutResId2(): Int {
        return R.layout.doc_activity_sheet
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val beginRenderTimeMillis = System.currentTimeMillis()
        LoadingDialogManager.getInstance().showLoading(this)
        markView.setDocumentFile(documentFile)
        // Nothing is shown until load() runs at the end of the chain; the loading dialog is
        // dismissed by whichever of onError, onPageError or onRender fires.
        pdfView.fromFile(File(documentFile.getLocalFilePath()))
                ?.defaultPage(0)
                ?.enableAntialiasing(true)
                ?.onError { e: Throwable ->
                    e.printStackTrace()
                    LoadingDialogManager.getInstance().dismiss()
                    ToastUtils.showToast(this, R.string.load_plan_error)
                }
                ?.onPageError { _: Int, e: Throwable ->
                    e.printStackTrace()
                    LoadingDialogManager.getInstance().dismiss()
                    ToastUtils.showToast(this, R.string.load_plan_error)
                }
                ?.pageFitPolicy(FitPolicy.BOTH)
                ?.onRender { _: Int ->
                    Logger.log("render pdf succeed,total use " + (System.currentTimeMillis() - beginRenderTimeMillis) + "ms")
                    LoadingDialogManager.getInstance().dismiss()
                    markView.setSheetReady(true)
                    markView.postInvalidate()
                    val pdfPageSize = pdfView.getPageSize(0)
                    val bundle = savedInstanceState
                    // A saved width of 0 means the state was saved before any render, so no
                    // restore is attempted.
                    if (bundle != null && bundle.getFloat("STATE_ORIGINAL_PAGE_WIDTH", 0f) > 0f) {
                        // restore the zoom and the visible center saved in onSaveInstanceState
                        val targetZoom = bundle.getFloat("STATE_ZOOM_KEY", 1f) * bundle.getFloat("STATE_ORIGINAL_PAGE_WIDTH", 0f) / pdfPageSize.width
                        // The centre saved through unmapX is converted back with mapX before the
                        // PDF zooms around it.
                        val targetDisplayCenterX = markView.mapX(bundle.getFloat("STATE_SOURCE_CENTER_X_KEY", 0f))
                        val targetDisplayCenterY = markView.mapY(bundle.getFloat("STATE_SOURCE_CENTER_Y_KEY", 0f))
                        pdfView.zoomCenteredTo(targetZoom, PointF(targetDisplayCenterX, targetDisplayCenterY))
                    }
                    // Recorded after the restore so that the next save stores the width this zoom
                    // belongs to.
                    originalPageWidth = pdfPageSize.width
                }
                ?.onLoad { _: Int ->
                    markView.setScale(pdfView.originalToShowScale)
                    markView.setOffset(pdfView.currentXOffset, pdfView.currentYOffset)
                }
                ?.onZoom { _: Float -> markView.setScale(pdfView.originalToShowScale) }
                ?.onScroll { xOffset: Float, yOffset: Float -> markView.setOffset(xOffset, yOffset) }
                ?.onTap { event: MotionEvent? -> markView.handleTouchForMarks(event!!) }
                ?.load()

        if (documentFile.is_share) {
            // INVISIBLE hides the tool bar for shared files but keeps its layout space.
            toolBarLayer.visibility = View.INVISIBLE
        }
        // The marks are delivered to showList, which hands them to the overlay.
        presenter.showDetail(this, documentFile.file_uuid)
    }

    fun getPresenter(): DetailView? {
        return presenter
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The overlay sees every result first; the base class then handles request code 3 and may
        // initialise the document again.
        markView.handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showList(marks: List<*>) {
        @Suppress("UNCHECKED_CAST")
        markView.setMarks(marks as List<DocumentMark>)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveViewState(outState)
    }

    private fun saveViewState(outState: Bundle) {
        outState.putFloat("STATE_ZOOM_KEY", pdfView.zoom)
        outState.putFloat("STATE_ORIGINAL_PAGE_WIDTH", originalPageWidth)
        // the center of the view, in source coordinates
        outState.putFloat("STATE_SOURCE_CENTER_X_KEY", markView.unmapX(pdfView.width / 2f))
        outState.putFloat("STATE_SOURCE_CENTER_Y_KEY", markView.unmapY(pdfView.height / 2f))
    }

    companion object {
        /**
         * The caller receives whatever result code the base class sets, such as 13 after a
         * successful download.
         */
        fun start(activity: Activity, fileUuid: String) {
            Intent(activity, SheetActivity::class.java).apply {
                putExtras(BaseDocumentFileActivity.buildArgs(fileUuid))
            }.let {
                // request code 2: viewing a sheet
                activity.startActivityForResult(it, 2)
            }
        }
    }
}
