/*
 * Turns touch gestures on a MarkView into new document marks. Each touch event builds a fresh
 * provisional drawer from the down point to the current point, using the tool selected in
 * ToolMenuViewModel, and stores it as the tracker's adding drawer. On release, shape tools save at
 * once, while link and text tools first open a dialog or edit screen. Those screens call back into
 * addTextMark, addFileLink or addUrlLink, which rebuild the adding drawer with the entered content
 * and save its mark. setDocumentFile has to be called first, because the file supplies the mark's
 * ownership fields and without it the mark is not written through MarkService.
 */
package cn.nordalix.document.biz.helper

import app.name.UserSession
import android.text.TextUtils
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.document.R
import cn.nordalix.document.biz.service.MarkService
import cn.nordalix.document.biz.vm.ToolMenuViewModel
import cn.nordalix.document.entity.biz.mark.MarkDrawer
import cn.nordalix.document.entity.biz.mark.MarkDrawerFactory
import cn.nordalix.document.entity.enumeration.SheetToolMenu
import cn.nordalix.document.ui.activity.edit.EditFileLinkActivity
import cn.nordalix.document.ui.activity.edit.EditTextMarkActivity
import cn.nordalix.document.ui.activity.edit.EditUrlLinkActivity
import cn.nordalix.document.ui.widget.MarkView
import cn.nordalix.util.common.StringUtils
import actionsheet.ActionSheet
import com.alibaba.android.arouter.launcher.ARouter

class MarkCreator(
    private val markView: MarkView,
    private val markTracker: MarkDrawerManager,
) : MarkDrawerCreator() {
    /**
     * Touch-down position in view pixels; every move measures the mark from this point.
     */
    private var downX = 0f
    private var downY = 0f
    private val markService = ARouter.getInstance().navigation(MarkService::class.java)

    /**
     * The view's context must be an AppCompatActivity, or this cast throws when the creator is
     * constructed.
     */
    private val activity: AppCompatActivity = markView.context as AppCompatActivity
    private val sheetToolViewModel by lazy {
        ViewModelProviders.of(activity).get(ToolMenuViewModel::class.java)
    }
    private var file: DocumentFile? = null

    /**
     * initAndSave skips the write when no file is set, but the tracker commit and the redraw still
     * run.
     */
    private fun saveAndRefresh(mark: DocumentMark) {
        initAndSave(mark, file)

        markTracker.commitAddingDrawer()
        markView.postInvalidate()
    }

    private fun createDrawer(
        menu: SheetToolMenu?,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
    ): MarkDrawer? {
        // A new default mark is built on every call, so each move discards the previous
        // provisional mark and starts again.
        val mark: DocumentMark = DefaultMarkFactory.instance.newDefaultMark()
        mark.coordinate = CoordinateRectHelper.rectToString(CoordinateRectHelper.createRect(left, top, right, bottom))
        // With no tool selected, the mark keeps its default type and fields.
        if (menu != null) {
            // The graph and link variants of a shape share one geometry type; a link is told apart
            // by is_link, not by type.
            mark.type = when (menu) {
                SheetToolMenu.GRAPH_RECTANGLE, SheetToolMenu.LINK_RECTANGLE -> {
                    "rectangle"
                }
                SheetToolMenu.GRAPH_ELLIPSE, SheetToolMenu.LINK_ELLIPSE -> {
                    "ellipse"
                }
                SheetToolMenu.GRAPH_LINE -> {
                    "line"
                }
                SheetToolMenu.TEXT -> {
                    "text"
                }
                else -> {
                    "unknown"
                }
            }
            if (menu == SheetToolMenu.TEXT) {
                mark.font_size = 24
            } else if (menu == SheetToolMenu.GRAPH_LINE) {
                // A line additionally records its endpoints in extend, taken from the same four
                // values as the rectangle.
                mark.extend = LineCoordinateBuilder.instance.buildLineCoordinate(left, top, right, bottom)
            } else if (menu.isLinkSubMenuItem()) {
                mark.is_link = true
                mark.font_size = 12
                mark.background_alpha = 0.2f
            }
        }
        // The factory's result is nullable; when it returns null, the tracker ends up with no
        // adding drawer.
        val drawer = MarkDrawerFactory.build(mark)
        drawer?.isAdding = true
        return drawer
    }

    private fun initAndSave(mark: DocumentMark, file: DocumentFile?) {
        if (file == null) {
            return
        }
        // Only a mark without a uuid is treated as new and given identity, ownership, timestamps
        // and flags. A mark that already has a uuid is passed straight to updateMark.
        if (TextUtils.isEmpty(mark.uuid)) {
            mark.uuid = StringUtils.generateUuid()
            mark.file_uuid = file.file_uuid
            mark.external_type = file.external_type
            mark.external_id = file.external_id
            mark.project_id = file.project_id
            mark.created_by = UserSession.getInstance().userId
            mark.updated_by = UserSession.getInstance().userId
            mark.create_at = ServerTimeHelper.getCalibratedTimeMillis()
            mark.update_at = ServerTimeHelper.getCalibratedTimeMillis()
            mark.delete_at = 0L
            // New marks start at visibility 10, the same value MarkEditor uses for personal
            // visibility.
            mark.visibility = 10
            mark.client_create_at = ServerTimeHelper.getCalibratedTimeMillis()
            mark.client_update_at = ServerTimeHelper.getCalibratedTimeMillis()
            mark.client_delete_at = 0L
            // upload_flag 1 marks a mark that was never uploaded; MarkEditor.deleteMark removes
            // such marks locally.
            mark.upload_flag = 1
        }
        markService.updateMark(mark)
    }

    // REGION Link

    private fun showLinkTypeDialog() {
        // Keys listed in the same order as the doc_add_link_type_array entries shown in the sheet;
        // the clicked position indexes this list, so both must keep the same length and order.
        val linkTypeItems = listOf(
            "drawing",
            "file",
            "url")
        val actionSheet = ActionSheet.ActionSheetBuilder(markView.context)
            .setTitle(R.string.doc_add_link)
            .setTextColor(R.color.primary_text_color)
            .setCancelText(R.string.cancel)
            .apply { markView.resources.getStringArray(R.array.doc_add_link_type_array).forEach { addItem(it) } }
            .setOnItemClickListener { _, _, position ->
                val linkType = linkTypeItems[position]
                // The chosen link_type is set on the existing mark before the edit screen opens,
                // so addFileLink or addUrlLink later finds it on the adding drawer.
                val oldDrawer = markTracker.addingDrawer
                val oldMark = oldDrawer?.mark
                if (oldMark != null) {
                    markTracker.addingDrawer = createLinkDrawer(oldMark, linkType)
                }
                when (linkType) {
                    "drawing", "file" -> {
                        EditFileLinkActivity.launchForFile(activity, linkType, file!!.file_uuid)
                    }
                    "url" -> {
                        EditUrlLinkActivity.start(activity)
                    }
                }
            }
            .setCancelable(false)
            .build()
        // Cancel is handled on the view so that closing the sheet also discards the provisional
        // drawer.
        actionSheet.cancelView.setOnClickListener {
            cancelDrawing()
            actionSheet.dismiss()
        }
        actionSheet.show()
    }

    /**
     * Changes the passed mark in place and wraps it in a new drawer.
     */
    private fun createLinkDrawer(baseMark: DocumentMark, linkType: String): MarkDrawer {
        baseMark.link_type = linkType
        return MarkDrawerFactory.build(baseMark)!!
    }

    // ENDREGION Link

    fun handleTouch(event: MotionEvent) {
        // Masking drops the pointer-index bits. Secondary-pointer actions such as
        // ACTION_POINTER_DOWN therefore match none of these branches.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                // Example: with the down at (100, 100) and a move to (160, 130), the mark spans a
                // 60 by 30 pixel area, and each corner is unmapped into document coordinates.
                markTracker.addingDrawer = createDrawer(
                    sheetToolViewModel.getToolMenu().value,
                    markView.unmapX(downX),
                    markView.unmapY(downY),
                    markView.unmapX(event.x),
                    markView.unmapY(event.y))
                markView.postInvalidate()
            }
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // On down, a 20 by 20 pixel square starting at the touch point is shown, so the
                // mark is visible before any move.
                markTracker.addingDrawer = createDrawer(
                    sheetToolViewModel.getToolMenu().value,
                    markView.unmapX(downX),
                    markView.unmapY(downY),
                    markView.unmapX(downX + 20),
                    markView.unmapY(downY + 20))
                markView.postInvalidate()
            }
            MotionEvent.ACTION_UP -> {
                // Shape tools are saved here. Link and text tools leave the drawer provisional
                // until their screen calls back.
                val drawer = markTracker.addingDrawer
                val mark = drawer?.mark
                if (mark != null) {
                    val menu = sheetToolViewModel.getToolMenu().value
                    if (menu != null) {
                        if (menu.isGraphSubMenuItem()) {
                            saveAndRefresh(mark)
                        } else if (menu.isLinkSubMenuItem()) {
                            showLinkTypeDialog()
                        } else if (menu == SheetToolMenu.TEXT) {
                            EditTextMarkActivity.launchNew(activity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback from the text edit screen; it does nothing if the adding drawer has been cleared.
     */
    fun addTextMark(text: String, fontSize: Int) {
        val drawer = markTracker.addingDrawer
        val mark = drawer?.mark
        if (mark != null) {
            markTracker.addingDrawer = buildTextDrawer(mark, text, fontSize)
            saveAndRefresh(mark)
        }
    }

    /**
     * Clears only the in-memory adding drawer and redraws; no storage call is made.
     */
    fun cancelDrawing() {
        markTracker.addingDrawer = null
        markView.postInvalidate()
    }

    fun addFileLink(selectedFileUuid: String, remark: String) {
        val drawer = markTracker.addingDrawer
        val mark = drawer?.mark
        if (mark != null) {
            markTracker.addingDrawer = buildFileLinkDrawer(mark, selectedFileUuid, remark)
            saveAndRefresh(mark)
        }
    }

    fun addUrlLink(urlContent: String, remark: String) {
        val drawer = markTracker.addingDrawer
        val mark = drawer?.mark
        if (mark != null){
            markTracker.addingDrawer = buildUrlLinkDrawer(mark, urlContent, remark)
            saveAndRefresh(mark)
        }
    }

    /**
     * Also supplies the file uuid passed to the file-link screen.
     */
    fun setDocumentFile(file: DocumentFile) {
        this.file = file
    }
}
