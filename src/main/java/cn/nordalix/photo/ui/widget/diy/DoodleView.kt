/*
 * Edits a layer of doodle shapes and text items. DoodleTracker holds the item list, the selected
 * item and the shape being drawn. Touches run through a DoodleViewMode state machine: DOWN picks
 * the action, MOVE applies it against positions captured at DOWN, and UP commits the shape or
 * returns to EDIT_READY. A PhotoFilterViewModel shared across the activity drives the editing. Its
 * selected tool id decides whether this view handles touches, and its color and tab LiveData
 * restyle or reshape the selected item. onDraw rotates each item about the view center, then draws
 * the item in progress and the selection overlay on top.
 */
package cn.nordalix.photo.ui.widget.diy

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.photo.R
import cn.nordalix.photo.entity.DoodleTextConfig
import cn.nordalix.photo.helper.doodle.DoodleGeometry
import cn.nordalix.photo.helper.doodle.DoodleItemFactory
import cn.nordalix.photo.helper.doodle.DoodleTracker
import cn.nordalix.photo.vm.PhotoFilterViewModel
import cn.nordalix.util.common.ClickFilter
import doodle.shape.TextDoodleItem

class DoodleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Called on UP when a drag on the selected item never moved past 8 px and ClickFilter doesn't
     * report a fast click.
     */
    interface DoodleGestureListener {
        fun onItemTapped()
    }

    /**
     * IDLE means nothing is selected, and ADD means a new shape is being dragged out. EDIT_READY
     * means an item is selected and waiting. The three EDIT_ drag modes come from a DOWN on the
     * selected item's body, its isTouchingArea zone or its isTouchingBounds zone.
     */
    enum class DoodleViewMode {
        IDLE,
        ADD,
        EDIT_READY,
        EDIT_MOVING,
        EDIT_ROTATING,
        EDIT_ARROW_ROTATING
    }

    var doodleGestureListener: DoodleGestureListener? = null

    /**
     * Scoped to the hosting activity, so it is shared with the other views there. The context must
     * be an AppCompatActivity, or the cast throws.
     */
    private val diyPictureViewModel: PhotoFilterViewModel by lazy {
        ViewModelProviders.of(context as AppCompatActivity).get(PhotoFilterViewModel::class.java)
    }

    val doodleTracker = DoodleTracker()
    private val center = PointF()

    private var mode: DoodleViewMode = DoodleViewMode.IDLE
    private var downX = 0f
    private var downY = 0f
    /**
     * The four lateinit snapshots are written on a DOWN that enters EDIT_MOVING or EDIT_ROTATING,
     * and are read only by MOVE in those modes.
     */
    private lateinit var originalStartPoint: PointF
    private lateinit var originalEndPoint: PointF
    private lateinit var originalRotatePoint: PointF
    private lateinit var originalPivot: PointF
    /**
     * Holds the angle from the previous event, so each MOVE passes only the change since then.
     */
    private var lastRotationAngle = 0
    private var moved = false

    init {
        diyPictureViewModel.filterData.observe(context as AppCompatActivity, Observer { onColorSelected(it) })
        diyPictureViewModel.tabData.observe(context as LifecycleOwner, Observer {
            onSizeSelected(it)
        })
    }

    /**
     * Recolors only the selected item and does nothing when no item is selected; a null color
     * throws at the !!.
     */
    private fun onColorSelected(color: Int?) {
        val currentItem = doodleTracker.selectedItem
        currentItem?.let {
            it.strokeColor = color!!
            postInvalidate()
        }
    }

    /**
     * Does nothing when the selected item already has this index (for example, index 2 and tab 2).
     * Otherwise it clones the item with the new shape type and passes the clone to
     * addAndSelectItem. A null sizeType skips the equality check and throws at the !!.
     */
    private fun onSizeSelected(sizeType: Int?) {
        val currentItem = doodleTracker.selectedItem
        currentItem?.let {
            val type = currentItem.itemIndex
            if (sizeType != null && type == sizeType) {
                return@let
            }
            val newSizeItem = DoodleItemFactory.cloneWithShape(
                    sizeType!!,
                    doodleTracker.selectedItem!!
            )
            doodleTracker.addAndSelectItem(newSizeItem)
            postInvalidate()
        }
    }

    private fun handleTouch(event: MotionEvent) {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                moved = false
                downX = event.x
                downY = event.y

                // From IDLE, a DOWN on an item selects it. A DOWN on empty space starts ADD only
                // while the add-graph tool is chosen; otherwise the mode stays IDLE.
                if (mode == DoodleViewMode.IDLE) {
                    val touched = doodleTracker.findItemAt(event)
                    touched?.let {
                        mode = DoodleViewMode.EDIT_READY
                        doodleTracker.selectedItem = it
                    } ?: run {
                        if (diyPictureViewModel.selectedIdData.value == R.id.iv_add_graph) {
                            mode = DoodleViewMode.ADD
                        }
                    }
                } else if (mode == DoodleViewMode.EDIT_READY) {
                    if (doodleTracker.isTouchingRect(event, doodleTracker.selectedItem)) {
                        doodleTracker.selectedItem?.let { doodleTracker.removeItem(it) }
                        doodleTracker.selectedItem = null
                        mode = DoodleViewMode.IDLE
                    } else if (doodleTracker.isTouchingArea(event, doodleTracker.selectedItem)) {
                        // The geometry is copied, not referenced, so each rotation MOVE works from
                        // the shape as it was at DOWN. Seeding lastRotationAngle here makes the
                        // first delta relative to the DOWN point.
                        doodleTracker.selectedItem!!.let { selectedItem ->
                            originalStartPoint = PointF(selectedItem.startPoint.x, selectedItem.startPoint.y)
                            originalEndPoint = PointF(selectedItem.endPoint.x, selectedItem.endPoint.y)
                            originalRotatePoint = PointF(selectedItem.rotateHandlePosition.x, selectedItem.rotateHandlePosition.y)
                            originalPivot = PointF(selectedItem.center.x, selectedItem.center.y)
                            mode = DoodleViewMode.EDIT_ROTATING
                            lastRotationAngle = doodleTracker.calculateAngle(event.x, event.y, originalPivot)
                        }
                    } else if (doodleTracker.isTouchingBounds(event, doodleTracker.selectedItem)) {
                        // MOVE ignores this mode; the work happens on UP.
                        mode = DoodleViewMode.EDIT_ARROW_ROTATING
                    } else {
                        val touched = doodleTracker.findItemAt(event)
                        if (touched == null) {
                            doodleTracker.selectedItem = null
                            mode = DoodleViewMode.IDLE
                        } else {
                            // A DOWN on the selected item starts a move. A DOWN on another item
                            // only switches the selection and keeps EDIT_READY, so a second press
                            // is needed to drag that item.
                            if (touched == doodleTracker.selectedItem) {
                                touched.let {
                                    originalStartPoint = PointF(
                                            it.startPoint.x,
                                            it.startPoint.y
                                    )
                                    originalEndPoint = PointF(it.endPoint.x, it.endPoint.y)
                                    mode = DoodleViewMode.EDIT_MOVING
                                }
                            } else {
                                doodleTracker.selectedItem = touched
                            }
                        }
                    }
                }
                postInvalidate()
            }
            MotionEvent.ACTION_UP -> {
                // A shape exists only if the last MOVE was more than 28 px from DOWN, so a short
                // press adds nothing.
                if (mode == DoodleViewMode.ADD) {
                    doodleTracker.drawingItem?.let {
                        doodleTracker.commitDrawingItem()
                    }
                    mode = DoodleViewMode.IDLE
                } else if (mode == DoodleViewMode.EDIT_MOVING) {
                    mode = DoodleViewMode.EDIT_READY
                    if (!moved && !ClickFilter.isFastClick()) {
                        doodleGestureListener?.onItemTapped()
                    }
                } else if (mode == DoodleViewMode.EDIT_ROTATING) {
                    mode = DoodleViewMode.EDIT_READY
                } else if (mode == DoodleViewMode.EDIT_ARROW_ROTATING) {
                    // The text mode toggles on release, however far the finger travelled.
                    doodleTracker.toggleSelectedTextMode()
                    mode = DoodleViewMode.EDIT_READY
                }
                postInvalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                val downPoint = PointF(event.x, event.y)
                val startPoint = PointF(downX, downY)
                // The distance is measured from the DOWN point, not from the previous MOVE. moved
                // is reset only on the next DOWN.
                val distance = DoodleGeometry.distanceBetween(downPoint, startPoint)
                // A drag beyond this distance no longer counts as a tap on the item
                if (distance > 8f) {
                    moved = true
                }
                if (mode == DoodleViewMode.ADD) {
                    // The preview is rebuilt from DOWN to the finger on every MOVE, using the
                    // current tab and color. Coming back within 28 px clears it. Example: DOWN
                    // (100,100) with MOVE (120,115) gives 25 and no shape; MOVE (130,120) gives
                    // about 36 and builds one.
                    if (distance > 28f) {
                        doodleTracker.drawingItem =
                                DoodleItemFactory.createShapeItem(
                                        diyPictureViewModel.tabData.value,
                                        diyPictureViewModel.filterData.value,
                                        downX,
                                        downY,
                                        event.x,
                                        event.y
                                )
                    } else {
                        doodleTracker.drawingItem = null
                    }
                } else if (mode == DoodleViewMode.EDIT_MOVING) {
                    // Offsets are applied to the DOWN-time snapshot using the total movement since
                    // DOWN, so errors don't build up across events.
                    doodleTracker.translateSelected(
                            originalStartPoint,
                            originalEndPoint,
                            downX,
                            downY,
                            event.x,
                            event.y
                    )
                } else if (mode == DoodleViewMode.EDIT_ROTATING) {
                    val currentAngle = doodleTracker.calculateAngle(event.x, event.y, originalPivot)
                    // This is the change since the previous event; for example, angles of 30 then
                    // 35 give 5.
                    val deltaAngle = currentAngle - lastRotationAngle
                    doodleTracker.transformSelected(
                            originalStartPoint,
                            originalEndPoint,
                            originalRotatePoint,
                            originalPivot,
                            downX,
                            downY,
                            event.x,
                            event.y,
                            deltaAngle
                    )
                    lastRotationAngle = currentAngle
                }
                postInvalidate()
            }
        }
    }

    /**
     * save/restore limits each rotation to one item. The pivot is the view center, not the item's
     * own center.
     */
    private fun drawRotated(
            canvas: Canvas,
            rotationDegrees: Float,
            draw: () -> Unit
    ) {
        canvas.save()
        canvas.rotate(rotationDegrees, center.x, center.y)
        draw()
        canvas.restore()
    }

    /**
     * The item is built around the view center, which stays (0,0) until onSizeChanged has run.
     */
    fun addText(config: DoodleTextConfig) {
        doodleTracker.items.add(DoodleItemFactory.createTextItem(context, config, center))
        postInvalidate()
    }

    fun setAllTextColor(color: Int) {
        doodleTracker.items.forEach { item ->
            item.rotateBy(color)
        }
        postInvalidate()
    }

    /**
     * Returns the non-empty texts of text items in list order; shapes are skipped.
     */
    fun getDoodleTextList(): ArrayList<String> {
        val doodleTextList = ArrayList<String>()
        doodleTracker.items.forEach { item ->
            if (item is TextDoodleItem) {
                if (!TextUtils.isEmpty(item.text)) {
                    doodleTextList.add(item.text)
                }
            }
        }
        return doodleTextList
    }

    fun clearSelection() {
        mode = DoodleViewMode.IDLE
        doodleTracker.selectedItem = null
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        doodleTracker.items.forEach { item ->
            drawRotated(canvas, item.rotation) {
                item.draw(canvas, this)
            }
        }
        // The item being drawn is painted without rotation, after all committed items.
        doodleTracker.drawingItem?.draw(canvas, this)

        doodleTracker.selectedItem?.let { selectedItem ->
            drawRotated(canvas, selectedItem.rotation) {
                // The arrow flag is true only for a text item whose config enables the arrow.
                val isTextShowArrow = selectedItem is TextDoodleItem && selectedItem.textConfig.isShowArrow
                selectedItem.drawSelection(canvas, isTextShowArrow)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Integer division floors the half size; for example, a width of 1081 gives 540.
        center.set((width / 2).toFloat(), (height / 2).toFloat())
        // The tracker gets this same PointF object, so later center.set calls are visible to it
        // too.
        doodleTracker.tempPoint = center
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val viewId = diyPictureViewModel.selectedIdData.value
        // With the pen tool chosen, View's default handling applies. Otherwise this view returns
        // true so the MOVE and UP events of the gesture keep arriving.
        return if (viewId == R.id.iv_pen) {
            super.onTouchEvent(event)
        } else {
            handleTouch(event)
            true
        }
    }
}
