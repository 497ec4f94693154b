/*
 * Draws a hold-to-record button with slide-to-cancel and reports the recording's course through
 * RecordListener. An accepted single-finger press inside the inner circle stores the start Y,
 * enters STATE_SEND, calls onRecordStart and starts a 60-second Countdown. Moving the finger
 * vertically beyond slideThreshold from that start switches to STATE_CANCEL, and moving back
 * within it returns to STATE_SEND, with each move reported through onCancelStateChanged. Lifting
 * the finger sends onRecordEnd or onRecordCancel according to state, a system cancel during
 * recording sends onRecordCancel, and the timer running out sends onRecordEnd. Each of these paths
 * returns to STATE_INIT, and onDraw uses the state to choose circle size, colour and text.
 */
package cn.nordalix.publicui.ui.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import cn.nordalix.publicui.R

import kotlin.math.abs
import kotlin.math.sqrt

import util.DensityUtils

/**
 * 按住录音、上滑取消的按钮
 */

class RecordAudioButton : View {

    companion object {
        private const val STATE_INIT = 1
        private const val STATE_SEND = 4 // 长按
        private const val STATE_CANCEL = 5// 取消
    }

    private val hintTextColor = context.resources.getColor(R.color.recognize_audio_hint_text_color)
    private val cancelRecordColor = context.resources.getColor(R.color.cancel_record_color)
    private val paint = Paint()
    /**
     * 按钮半径
     */
    private var holdToSpeakRadius = DensityUtils.toPxFloat(context, 40.0f)
    private val circleRadius = DensityUtils.toPxFloat(context, 45.0f)
    /**
     * Space above the recording circle; the idle hint's baseline sits DensityUtils.toPxFloat(20)
     * above the circle's top, and the recording hint is drawn near the view's top.
     */
    private val extraHeight = DensityUtils.toPxFloat(context, 160.0f)
    private val width = DensityUtils.getScreenWidth(context).toFloat()
    private val textSize = DensityUtils.toPxFloat(context, 15.0f)
    /**
     * Compared with the absolute vertical distance, so sliding down past it cancels just as
     * sliding up does.
     */
    private val slideThreshold = DensityUtils.dp2px(context, 70.0f)
    /**
     * 录音开始时手指在屏幕上的纵坐标y，用于判断录音取消
     */
    private var touchStartY = 0F
    /**
     * 录音图标
     */
    private val icon =
        BitmapFactory.decodeResource(resources, R.drawable.record_audio)
    /**
     * 提示文字
     */
    private val holdToSpeakText = context.resources.getString(R.string.hold_to_speak)
    private val holdToSpeakTextWidth: Float by lazy {
        paint.measureText(holdToSpeakText)
    }
    private val holdToSpeakTextY = extraHeight - DensityUtils.toPxFloat(context, 20.0f)
    private val releaseToEndText =
        context.resources.getString(R.string.release_to_end_and_slide_up_to_cancel)
    /**
     * Lazy so that measuring waits until initPaint has set textSize in the constructor body.
     */
    private val releaseToEndTextWidth: Float by lazy {
        paint.measureText(releaseToEndText)
    }
    private val releaseToEndTextY = DensityUtils.toPxFloat(context, 20.0f)
    /**
     * 当前状态
     */
    private var state =
        STATE_INIT
    /**
     * 圆心位置
     */
    private val centerX = width / 2
    /**
     * With height 2 * circleRadius + extraHeight, this centre puts the larger circle flush with
     * the bottom edge.
     */
    private val centerY = extraHeight + circleRadius
    /**
     * 倒计时时长 (ms)
     */
    private val duration = 60000L

    var recordListener: RecordListener? = null
    private val countdown = Countdown(duration)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    private fun initPaint() {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.textSize = textSize
    }

    //判断触摸坐标是否在按钮上
    private fun isInsideButton(x: Float, y: Float): Boolean {
        val dx = x - centerX
        val dy = (y - centerY).toDouble()
        // A touch 39.6 px from the centre rounds to 40 and fails against a 40 px radius.
        return (sqrt(dx * dx + dy * dy) + 0.5).toInt() < holdToSpeakRadius
    }

    private fun notifyRecordEnd() {
        recordListener?.onRecordEnd()
    }

    /**
     * Ticks once a second, but onTick does nothing; only onFinish affects the button.
     */
    inner class Countdown(millis: Long) : CountDownTimer(millis, 1000) {
        /**
         * A timeout is treated as a finished recording even in STATE_CANCEL, and the state drops
         * to STATE_INIT so the later ACTION_UP sends no second end callback.
         */
        override fun onFinish() {
            notifyRecordEnd()
            state = STATE_INIT
            invalidate()
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (state) {
            STATE_INIT -> {
                paint.color =  0xFF1ED0AE.toInt()
                canvas.drawCircle(centerX, centerY, holdToSpeakRadius, paint)
                paint.color = hintTextColor
                canvas.drawText(
                    holdToSpeakText,
                    centerX - holdToSpeakTextWidth / 2,
                    holdToSpeakTextY,
                    paint
                )
            }
            STATE_SEND -> {
                paint.color = 0xFF1ED0AE.toInt()
                canvas.drawCircle(centerX, centerY, circleRadius, paint)
                //半透明遮罩
                paint.color = 0x29000000
                canvas.drawCircle(centerX, centerY, circleRadius, paint)

                paint.color = hintTextColor
                canvas.drawText(
                    releaseToEndText,
                    centerX - releaseToEndTextWidth / 2,
                    releaseToEndTextY,
                    paint
                )
            }
            // The cancel state draws the larger circle in the cancel colour, with no overlay and
            // no text.
            STATE_CANCEL -> {
                paint.color = cancelRecordColor
                canvas.drawCircle(centerX, centerY, circleRadius, paint)
            }
        }

        canvas.drawBitmap(
            icon,
            centerX - icon.width / 2,
            centerY - icon.height / 2,
            paint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored; width is always the screen width.
        setMeasuredDimension(
            width.toInt(),
            (circleRadius * 2 + extraHeight).toInt()
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 只允许单点触控，且为初始状态
                if (event.pointerCount > 1 ||
                    state != STATE_INIT ||
                    !isInsideButton(event.x, event.y)
                ) {
                    // Returning false means this view receives no later events of this gesture.
                    return false
                }
                touchStartY = event.y
                state = STATE_SEND
                recordListener?.onRecordStart()
                countdown.start()

            }

            MotionEvent.ACTION_MOVE -> {
                // With no recording running, for example after a timeout, moves are consumed
                // without a redraw.
                if (state == STATE_INIT) {
                    return true
                }


                // With a 70 px threshold, starting at y 300 and moving to 210 gives 90 and
                // cancels, while 250 gives 50 and stays in STATE_SEND.
                state = if (abs(touchStartY - event.y) > slideThreshold) {
                    STATE_CANCEL
                } else {
                    STATE_SEND
                }
                // Called on every move event, even when the state did not change.
                recordListener?.onCancelStateChanged(state == STATE_CANCEL)

            }
            MotionEvent.ACTION_UP -> {
                if (state == STATE_CANCEL) {
                    // Both paths return the state to STATE_INIT here.
                    recordListener?.onRecordCancel()
                    state = STATE_INIT
                } else if (state == STATE_SEND) {
                    recordListener?.onRecordEnd()
                    state = STATE_INIT
                }
                // Both branches above leave STATE_INIT, so this always reports false, which clears
                // any cancel indication.
                recordListener?.onCancelStateChanged(state == STATE_CANCEL )
                // Cancelled after the callbacks; cancelling does not run onFinish, so no extra
                // onRecordEnd follows.
                countdown.cancel()
            }
            MotionEvent.ACTION_CANCEL -> {
                // A system cancel discards the recording even from STATE_SEND, reporting
                // onRecordCancel instead of onRecordEnd.
                if (state != STATE_INIT) {
                    recordListener?.onRecordCancel()
                    state = STATE_INIT
                    recordListener?.onCancelStateChanged(false)
                }
                countdown.cancel()
            }
        }
        invalidate()
        return true
    }

    /**
     * onRecordStart follows an accepted press; afterwards exactly one of onRecordEnd or
     * onRecordCancel ends the session, with onCancelStateChanged reporting slides in between.
     */
    interface RecordListener {
        fun onRecordStart()
        fun onCancelStateChanged(isCancelState: Boolean)
        fun onRecordCancel()

        fun onRecordEnd()
    }
}
