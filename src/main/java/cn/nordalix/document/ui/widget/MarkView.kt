/*
 * Draws marks on top of BaseMarkView and routes touches to three helpers that share the base
 * class's markTracker. While a mark is selected, MarkFrameEditor handles touches. While a tool
 * other than DRAG is active, MarkCreator handles them. Otherwise the base class does. Selection
 * goes through DocumentViewModel.uuidLiveData: a tap writes the uuid there, and the observer
 * copies it into the tracker and redraws, so MarkBottomBar sees the same change. Results from the
 * text and link editing screens are passed to the creator or the editor.
 */
package cn.nordalix.document.ui.widget

import app.document.ui.SelectMarkAdapter
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.MarkCreator
import cn.nordalix.document.biz.helper.MarkEditor
import cn.nordalix.document.biz.helper.MarkFrameEditor
import cn.nordalix.document.biz.vm.DocumentViewModel
import cn.nordalix.document.biz.vm.ToolMenuViewModel
import cn.nordalix.document.entity.enumeration.SheetToolMenu

class MarkView(context: Context, attrs: AttributeSet?) : BaseMarkView(context, attrs) {

    /**
     * The cast throws if the context is not an AppCompatActivity. Both view models below depend on
     * it.
     */
    private val activity: AppCompatActivity = context as AppCompatActivity

    private val sheetToolViewModel: ToolMenuViewModel by lazy {
        val toolMenuViewModelProvider = ViewModelProviders.of(activity)
        toolMenuViewModelProvider.get(ToolMenuViewModel::class.java)
    }

    private val markBottomViewModel: DocumentViewModel by lazy {
        val markBottomViewModelProvider = ViewModelProviders.of(activity)
        markBottomViewModelProvider.get(DocumentViewModel::class.java)
    }

    /**
     * Property initializers run after BaseMarkView's constructor, so markTracker already exists
     * here and all three helpers are built around it.
     */
    private val markCreator = MarkCreator(this, this.markTracker)
    private val markEditor = MarkEditor(this, this.markTracker)
    private val markFrameEditor = MarkFrameEditor(this, this.markTracker)

    init {
        // Registering the observer here is what first creates the lazy DocumentViewModel.
        markBottomViewModel.uuidLiveData.observe(activity) { uuid -> onMarkSelectionChanged(uuid) }
    }

    private fun onMarkSelectionChanged(uuid: String?) {
        // In this view, selectedUuid is written only by this observer. Selection therefore changes
        // only through the LiveData, never directly.
        markTracker.selectedUuid = uuid
        postInvalidate()
    }

    private fun selectMark(mark: DocumentMark) {
        markBottomViewModel.uuidLiveData.value = mark.uuid
    }

    private fun handleMarkTap(motionEvent: MotionEvent) {
        // With no mark under the touch, the current selection stays as it is.
        val marks = markTracker.findMarksAt(this, motionEvent)
        if (marks.isEmpty()) {
            return
        }
        // One hit is selected at once. Several overlapping marks open a chooser instead.
        if (marks.size == 1) {
            selectMark(marks[0])
        } else {
            showMarkChooser(marks)
        }
    }

    private fun showMarkChooser(marks: List<DocumentMark>) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.doc_select_element)
        // position indexes the same list given to the adapter, so the chosen row maps back to its
        // mark.
        builder.setAdapter(SelectMarkAdapter(context, marks)) { _, position ->
            selectMark(marks[position])
        }
        // Cancel has no listener, so it only closes the dialog and the selection stays unchanged.
        builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // result code 3 cancels the mark being drawn
        if (resultCode == 3) {
            markCreator.cancelDrawing()
        }

        if (data == null) {
            return
        }
        // request code 4: text mark; result code 1 creates, 2 edits
        if (requestCode == 4) {
            // Missing string extras become "", and a missing text size defaults to 24. For
            // example, request 4 with result 1, TEXT_CONTENT "hi" and no TEXT_SIZE calls
            // addTextMark("hi", 24). Result codes other than 1 and 2 do nothing.
            val textContent = data.getStringExtra("TEXT_CONTENT") ?: ""
            val textSize = data.getIntExtra("TEXT_SIZE", 24)
            // An empty uuid is still passed to the editor when result code 2 arrives without
            // MARK_UUID.
            val markUuid = data.getStringExtra("MARK_UUID") ?: ""

            when (resultCode) {
                1 -> {
                    markCreator.addTextMark(textContent, textSize)
                }
                2 -> {
                    markEditor.updateTextMark(textContent, textSize, markUuid)
                }
            }
        }
        // request code 5: file link
        if (requestCode == 5) {
            val selectedFileUuid = data.getStringExtra("SELECTED_FILE_UUID") ?: ""
            val remark = data.getStringExtra("REMARK") ?: ""
            val markUuid = data.getStringExtra("MARK_UUID") ?: ""

            when (resultCode) {
                1 -> {
                    markCreator.addFileLink(selectedFileUuid, remark)
                }
                2 -> {
                    markEditor.updateFileLink(selectedFileUuid, remark, markUuid)
                }
            }
        }
        // request code 8: web link
        if (requestCode == 8) {
            val urlContent = data.getStringExtra("URL_CONTENT") ?: ""
            val remark = data.getStringExtra("REMARK") ?: ""
            val markUuid = data.getStringExtra("MARK_UUID") ?: ""

            when (resultCode) {
                1 -> {
                    markCreator.addUrlLink(urlContent, remark)
                }
                2 -> {
                    markEditor.updateUrlLink(urlContent, remark, markUuid)
                }
            }
        }
    }

    /**
     * Order sets priority: an existing selection beats an active tool. Both of those branches
     * return true, so the gesture stays with this view and the base class never sees it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (markTracker.hasSelection) {
            markFrameEditor.onTouchEvent(event)
            return true
        }

        // A null value means no tool has been chosen yet, which behaves like DRAG and falls
        // through to the base class.
        val status = sheetToolViewModel.getToolMenu().value
        if (status != null && status != SheetToolMenu.DRAG) {
            markCreator.handleTouch(event)
            return true
        }

        return super.onTouchEvent(event)
    }

    /**
     * Always returns false, reporting the event as not consumed even when it selected a mark.
     */
    fun handleTouchForMarks(motionEvent: MotionEvent): Boolean {
        handleMarkTap(motionEvent)
        return false
    }

    fun setMarks(markList: List<DocumentMark>) {
        // Hands the list to the tracker, then schedules a redraw so the new marks appear.
        markTracker.loadDrawers(markList)
        postInvalidate()
    }

    fun setDocumentFile(file: DocumentFile) {
        // Only the creator receives the file. The editor and frame editor get none here.
        markCreator.setDocumentFile(file)
    }

}
