/*
 * Turns touch gestures on the currently selected mark into moves or resizes of its frame, and
 * saves the mark when the finger lifts. On down, onTouchEvent picks a mode from where the touch
 * landed and snapshots the frame or the control points. On each move it calls moveDrawer or
 * resizeByControlPoint, which rewrite the mark's coordinate (and, for lines, extend) strings and
 * rebuild a drawer through MarkDrawerFactory. The mode, touch-down position and snapshots carry
 * state between events, so move handling depends on a preceding down on the same selected drawer.
 */
package cn.nordalix.document.biz.helper

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.document.biz.helper.MarkDrawConstant.ControlPoint
import cn.nordalix.document.biz.helper.MarkDrawConstant.ControlPoint.*
import cn.nordalix.document.biz.service.MarkService
import cn.nordalix.document.biz.vm.DocumentViewModel
import cn.nordalix.document.entity.biz.mark.Line
import cn.nordalix.document.entity.biz.mark.MarkDrawer
import cn.nordalix.document.entity.biz.mark.MarkDrawerFactory
import cn.nordalix.document.entity.extend.getExtendLineCoordinate
import cn.nordalix.document.entity.extend.isEditable
import cn.nordalix.document.ui.widget.MarkView
import com.alibaba.android.arouter.launcher.ARouter

class MarkFrameEditor(private val markView: MarkView, private val markTracker: MarkDrawerManager) {

    /**
     * Resolved lazily and used only when a down lands outside the selected mark; the cast throws
     * unless the view's context is an AppCompatActivity.
     */
    private val mViewModel: DocumentViewModel by lazy { ViewModelProviders.of(markView.context as AppCompatActivity).get(DocumentViewModel::class.java) }
    private val mMarkService: MarkService = ARouter.getInstance().navigation(MarkService::class.java)
    /**
     * View-space position of the last down; every move is measured from here, not from the
     * previous move event.
     */
    private var mTouchDownX = 0f
    private var mTouchDownY = 0f
    private var mEditMode = FrameEditMode.NORMAL
    private var mTouchedControlPoint = ControlPoint.NONE
    /**
     * Snapshot taken on down, so the fixed corner stays put while the drawer is rebuilt on every
     * move.
     */
    private var mControlPoints: Map<ControlPoint, PointF> = LinkedHashMap()
    /**
     * Set only when a down enters MOVE mode, and read only by moveDrawer in that mode.
     */
    private lateinit var originalSourceFrame: RectF //源坐标（未应用缩放和位置转换）
    /**
     * Set only when the selected drawer is a Line.
     */
    private var mOriginalExtendFrame: RectF? = null //直线扩展源坐标

    fun onTouchEvent(event: MotionEvent) {
        // Does nothing unless a drawer is selected; mark, controlPoints and sourceFrame below
        // belong to that drawer.
        markTracker.selectedDrawer?.apply {
            // Masking drops the pointer-index bits; secondary-pointer actions match no branch and
            // are ignored.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    mTouchDownX = event.x
                    mTouchDownY = event.y
                    mTouchedControlPoint = getTouchedControlPoint(markView, event.x, event.y)
                    // A control point wins over the frame body, so a handle inside the frame
                    // resizes rather than moves; non-editable marks always end in NORMAL.
                    when {
                        mark.isEditable() && mTouchedControlPoint != ControlPoint.NONE -> {
                            mEditMode = FrameEditMode.CONTROL_POINT
                            mControlPoints = controlPoints
                        }
                        mark.isEditable() && isTouchInFrame(markView, event.x, event.y) -> {
                            mEditMode = FrameEditMode.MOVE
                            originalSourceFrame = sourceFrame
                            if (this is Line) { //直线另记端点坐标，移动时一起平移
                                // Line endpoints are stored apart from the bounding coordinate, so
                                // moveDrawer shifts them by the same delta.
                                mOriginalExtendFrame = CoordinateRectHelper.parseRect(mark.getExtendLineCoordinate())
                            }
                        }
                        else -> {
                            mEditMode = FrameEditMode.NORMAL
                            // If the selected Mark does not contain touch point, reset uuid.
                            if (!markTracker.findMarksAt(markView, event).any { it.uuid == markTracker.selectedUuid }) {
                                mViewModel.resetUuid()
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Saves the mark on every release whatever the mode, including plain taps.
                    mMarkService.updateMark(mark)
                    mEditMode = FrameEditMode.NORMAL
                    markView.postInvalidate()
                }
                MotionEvent.ACTION_MOVE -> {
                    if (mEditMode == FrameEditMode.MOVE) {
                        // The rebuilt drawer replaces the selection so the next event works on it.
                        markTracker.updateSelectedDrawer(moveDrawer(this, event.x, event.y))
                    }
                    if (mEditMode == FrameEditMode.CONTROL_POINT) {
                        markTracker.updateSelectedDrawer(resizeByControlPoint(this, event.x, event.y))
                    }
                    markView.postInvalidate()
                }
            }
        }
    }

    /**
     * Example: a snapshot frame (10,20,110,220) with an unmapped delta of dx=5, dy=-3 becomes
     * (15,17,115,217); since the delta always starts at the down point, repeated moves do not
     * accumulate.
     */
    private fun moveDrawer(drawer: MarkDrawer, x: Float, y: Float): MarkDrawer {
        // Both positions are unmapped before subtracting, so the delta is in the same units as
        // originalSourceFrame.
        val dx = markView.unmapX(x) - markView.unmapX(mTouchDownX)
        val dy = markView.unmapY(y) - markView.unmapY(mTouchDownY)
        drawer.mark.coordinate = CoordinateRectHelper.rectToString(RectF(originalSourceFrame.left + dx,
                originalSourceFrame.top + dy,
                originalSourceFrame.right + dx,
                originalSourceFrame.bottom + dy))
        if (drawer.mark.type == "line") {
            mOriginalExtendFrame?.apply {
                drawer.mark.extend = LineCoordinateBuilder.instance.buildLineCoordinate(
                        left + dx,
                        top + dy,
                        right + dx,
                        bottom + dy)
            }
        }
        // The !! throws if the factory returns null for this mark.
        return MarkDrawerFactory.build(drawer.mark)!!
    }

    /**
     * Pairs one fixed point from the down-time snapshot with the finger position; lines move one
     * endpoint freely, other marks keep the opposite corner or edge.
     */
    private fun resizeByControlPoint(drawer: MarkDrawer, x: Float, y: Float): MarkDrawer {
        val originLeftTop: PointF?
        val originRightBottom: PointF?
        val mx: Float = markView.unmapX(x)
        val my: Float = markView.unmapY(y)
        val newPoint = PointF(mx, my)
        if (drawer.mark.type == "line") {
            //直线使用自由移动
            originRightBottom = if (mTouchedControlPoint == ControlPoint.LINE_POINT_1) {
                mControlPoints[ControlPoint.LINE_POINT_2]
            } else {
                mControlPoints[ControlPoint.LINE_POINT_1]
            }
            if (originRightBottom != null) {
                val rect = CoordinateRectHelper.createRect(originRightBottom.x, originRightBottom.y, mx, my)
                drawer.mark.coordinate = CoordinateRectHelper.rectToString(rect)
                // The dragged point stays first in extend for LINE_POINT_1 and second otherwise;
                // coordinate gets the rectangle spanned by both points.
                drawer.mark.extend = if (mTouchedControlPoint == ControlPoint.LINE_POINT_1) {
                    LineCoordinateBuilder.instance.buildLineCoordinate(
                            mx,
                            my,
                            originRightBottom.x,
                            originRightBottom.y)
                } else {
                    LineCoordinateBuilder.instance.buildLineCoordinate(
                            originRightBottom.x,
                            originRightBottom.y,
                            mx,
                            my)
                }
            }
        } else {
            //其他标记以对角或对边的控制点为固定点缩放
            originLeftTop = mControlPoints[LEFT_TOP]
            when {
                // Corners fix the diagonally opposite corner; any other apex value falls back to
                // LEFT_TOP.
                mTouchedControlPoint.isApex() -> when (mTouchedControlPoint) {
                    LEFT_TOP -> {
                        originRightBottom = mControlPoints[RIGHT_BOTTOM]
                    }
                    RIGHT_TOP -> {
                        originRightBottom = mControlPoints[LEFT_BOTTOM]
                    }
                    RIGHT_BOTTOM -> {
                        originRightBottom = originLeftTop
                    }
                    LEFT_BOTTOM -> {
                        originRightBottom = mControlPoints[RIGHT_TOP]
                    }
                    else -> {
                        originRightBottom = originLeftTop
                    }
                }
                else -> when (mTouchedControlPoint) {
                    TOP_MIDDLE -> {
                        originRightBottom = mControlPoints[RIGHT_BOTTOM]
                        newPoint.x = originLeftTop!!.x
                    }
                    LEFT_MIDDLE -> {
                        originRightBottom = mControlPoints[RIGHT_BOTTOM]
                        newPoint.y = originLeftTop!!.y
                    }
                    RIGHT_MIDDLE -> {
                        originRightBottom = originLeftTop
                        newPoint.y = mControlPoints[RIGHT_BOTTOM]!!.y
                    }
                    BOTTOM_MIDDLE -> {
                        originRightBottom = originLeftTop
                        newPoint.x = mControlPoints[RIGHT_BOTTOM]!!.x
                    }
                    else -> originRightBottom = originLeftTop
                }
            }
            // If the needed corner is missing from the snapshot, the coordinate is left unchanged
            // but a drawer is still rebuilt.
            if (originRightBottom != null) {
                val rect = CoordinateRectHelper.createRect(originRightBottom.x, originRightBottom.y, newPoint.x, newPoint.y)
                drawer.mark.coordinate = CoordinateRectHelper.rectToString(rect)
            }
        }
        return MarkDrawerFactory.build(drawer.mark)!!
    }

    /**
     * NORMAL ignores moves, MOVE translates the whole frame, CONTROL_POINT resizes through the
     * touched handle.
     */
    enum class FrameEditMode {
        NORMAL, MOVE, CONTROL_POINT
    }

}
