/*
 * Holds one drawer per document mark, keyed by mark uuid, and tracks the selected drawer by its
 * uuid. It also holds a drawer that is still being added until commitAddingDrawer moves it into
 * the map. loadDrawers replaces the whole map. Selection updates and removal act on whatever uuid
 * is selected, and findMarksAt hit-tests a touch against every drawer's source frame.
 */
package cn.nordalix.document.biz.helper

import android.text.TextUtils
import android.view.MotionEvent
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.document.entity.biz.mark.MarkDrawer
import cn.nordalix.document.entity.biz.mark.MarkDrawerFactory
import cn.nordalix.document.entity.extend.isEditable
import cn.nordalix.document.ui.widget.MarkView

class MarkDrawerManager {

    val drawers: HashMap<String, MarkDrawer> = HashMap()

    var selectedUuid: String? = null
    /**
     * Null when nothing is selected or when the selected uuid has no drawer in the map.
     */
    val selectedDrawer: MarkDrawer?
        get() = selectedUuid?.let { drawers[it] }

    /**
     * An empty-string uuid also counts as no selection.
     */
    val hasSelection: Boolean
        get() = !TextUtils.isEmpty(selectedUuid)

    var addingDrawer: MarkDrawer? = null

    fun findMarksAt(markView: MarkView, motionEvent: MotionEvent): List<DocumentMark> {
        val list: ArrayList<DocumentMark> = ArrayList()
        for(drawer in drawers.values) {
            // The touch point is converted with the view's unmapX/unmapY before the test, so it is
            // compared in the same space as sourceFrame.
            if (drawer.sourceFrame.contains(markView.unmapX(motionEvent.x), markView.unmapY(motionEvent.y))) {
                list.add(drawer.mark)
            }
        }
        // Only editable marks or link marks can be picked
        return list.filter {
            if (it.isEditable()) {
                true
            } else {
                it.is_link
            }
        }
    }

    fun commitAddingDrawer() {
        addingDrawer?.mark?.let {
            addingDrawer!!.isAdding = false
            // An existing drawer with the same uuid is replaced.
            drawers[it.uuid] = addingDrawer!!
            addingDrawer = null
        }
    }

    fun removeSelectedDrawer() {
        selectedUuid?.let { drawers.remove(it) }
        selectedUuid = null
    }

    fun loadDrawers(markList: List<DocumentMark>) {
        drawers.clear()
        markList.forEach { mark ->
            val drawer = MarkDrawerFactory.build(mark)
            // A mark for which the factory returns null gets no drawer and is skipped.
            drawer?.let { drawers[mark.uuid] = it }
        }
    }

    fun updateSelectedDrawer(markDrawer: MarkDrawer) {
        // Does nothing when nothing is selected.
        selectedUuid?.let { drawers[it] = markDrawer }
    }


}
