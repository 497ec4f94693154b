/*
 * Applies bottom-menu actions to the currently selected mark. It observes the status in
 * DocumentViewModel for the activity's lifetime and, for each menu item, opens an edit or browse
 * screen, deletes the mark, or changes its visibility. The edit screens call back into
 * updateTextMark, updateFileLink or updateUrlLink. Those rebuild the drawer from the tracked mark,
 * store it in the tracker's drawers map under the mark's uuid, persist the mark and redraw.
 * Visibility changes also re-post the selected uuid so that observers of the selection refresh.
 */
package cn.nordalix.document.biz.helper

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.document.biz.service.MarkService
import cn.nordalix.document.biz.vm.DocumentViewModel
import cn.nordalix.document.entity.biz.mark.MarkDrawer
import cn.nordalix.document.entity.enumeration.MarkBottomMenu
import cn.nordalix.document.ui.activity.LinkMarkActivity
import cn.nordalix.document.ui.activity.edit.EditFileLinkActivity
import cn.nordalix.document.ui.activity.edit.EditTextMarkActivity
import cn.nordalix.document.ui.activity.edit.EditUrlLinkActivity
import cn.nordalix.document.ui.widget.MarkView
import com.alibaba.android.arouter.launcher.ARouter

class MarkEditor(
    private val markView: MarkView,
    private val markTracker: MarkDrawerManager,
) : MarkDrawerCreator() {
    private val markService = ARouter.getInstance().navigation(MarkService::class.java)

    private val activity: AppCompatActivity = markView.context as AppCompatActivity
    private val markBottomViewModel by lazy {
        ViewModelProviders.of(activity).get(DocumentViewModel::class.java)
    }

    /**
     * Registered once at construction and tied to the activity's lifecycle; every branch except
     * CANCEL_SELECT and the empty default reads the current selection with a non-null assertion.
     */
    init {
        markBottomViewModel.statusLiveData.observe(activity) { bottomMenu ->
            when (bottomMenu) {
                MarkBottomMenu.EDIT_TEXT -> {
                    EditTextMarkActivity.launchForMark(activity, markTracker.selectedUuid!!)
                }
                MarkBottomMenu.CANCEL_SELECT -> {
                    markBottomViewModel.resetUuid()
                }
                MarkBottomMenu.BROWSE_LINK -> {
                    // Browsing takes the uuid from the view model's selection, while the other
                    // branches use the tracker's selectedUuid.
                    LinkMarkActivity.start(activity, markBottomViewModel.uuidLiveData.value!!)
                }
                MarkBottomMenu.EDIT_LINK -> {
                    // Drawing and file links share the file-link screen, and any other link type
                    // opens nothing.
                    val linkType = markTracker.selectedDrawer?.mark?.link_type
                    when (linkType) {
                        "drawing",
                        "file",
                        -> {
                            EditFileLinkActivity.launchForMark(activity, markTracker.selectedUuid!!)
                        }
                        "url" -> {
                            EditUrlLinkActivity.start(activity, markTracker.selectedUuid!!)
                        }
                    }
                }
                MarkBottomMenu.DELETE_MARK -> {
                    // The mark is updated in storage first, then dropped from the tracker, then
                    // the selection is cleared.
                    deleteMark(markTracker.selectedUuid!!)
                    markTracker.removeSelectedDrawer()
                    markBottomViewModel.resetUuid()
                }
                MarkBottomMenu.SET_VISIBILITY_TO_PUBLISHED -> {
                    setVisibilityToPublished(markTracker.selectedUuid!!)
                }
                MarkBottomMenu.SET_VISIBILITY_TO_PERSONAL -> {
                    setVisibilityToPersonal(markTracker.selectedUuid!!)
                }
                else -> {
                }
            }
        }
    }

    private fun deleteMark(uuid: String) {
        // Reads the stored mark rather than the drawer's copy; an unknown uuid is ignored.
        val mark = markService.getMarkByUuid(uuid)
        if (mark != null) {
            // marks that were never uploaded are removed locally, others are flagged for deletion
            if (mark.upload_flag == 1) {
                markService.deleteMarkByUuid(uuid)
            } else {
                mark.client_delete_at = ServerTimeHelper.getCalibratedTimeMillis()
                mark.upload_flag = 2
                markService.updateMark(mark)
            }
        }
    }

    private fun saveDrawer(drawer: MarkDrawer) {
        // Replaces any drawer already held under the same uuid, so the view draws the rebuilt one.
        markTracker.drawers[drawer.mark.uuid] = drawer
        markService.updateMark(drawer.mark)
        markView.postInvalidate()
    }

    private fun refreshSelection() {
        // Setting the same value still notifies LiveData observers, so selection-dependent UI
        // re-reads the mark after its visibility changes.
        markBottomViewModel.uuidLiveData.value = markBottomViewModel.uuidLiveData.value
    }

    private fun setVisibilityToPublished(uuid: String) {
        val drawer = markTracker.drawers[uuid]!!
        // Published uses visibility 5 and personal uses 10, the value new marks start with.
        val newDrawer = buildVisibilityDrawer(drawer.mark, 5)
        saveDrawer(newDrawer)
        refreshSelection()
    }

    private fun setVisibilityToPersonal(uuid: String) {
        val drawer = markTracker.drawers[uuid]!!
        val newDrawer = buildVisibilityDrawer(drawer.mark, 10)
        saveDrawer(newDrawer)
        refreshSelection()
    }

    /**
     * The uuid must already be a key in the tracker's drawers map, or the non-null assertion
     * throws.
     */
    fun updateTextMark(text: String, fontSize: Int, markUuid: String) {
        val mark = markTracker.drawers[markUuid]!!.mark
        val newDrawer = buildTextDrawer(mark, text, fontSize)
        saveDrawer(newDrawer)
    }

    fun updateFileLink(selectedFileUuid: String, remark: String, markUuid: String) {
        val mark = markTracker.drawers[markUuid]!!.mark
        val newDrawer = buildFileLinkDrawer(mark, selectedFileUuid, remark)
        saveDrawer(newDrawer)
    }

    fun updateUrlLink(urlContent: String, remark: String, markUuid: String) {
        val mark = markTracker.drawers[markUuid]!!.mark
        val newDrawer = buildUrlLinkDrawer(mark, urlContent, remark)
        saveDrawer(newDrawer)
    }
}
