/*
 * Draws a round hold-to-talk button and turns one press into a timed session reported through
 * RecognizeListener. An accepted single-finger press inside the smaller circle moves the view from
 * STATE_INIT to STATE_RECORDING, calls onStart and starts a 60-second Countdown. Release, cancel
 * or the countdown running out calls onCancel and returns to STATE_INIT. While recording, the
 * Countdown ticks every 100 ms, reporting elapsed time and refreshing the seconds-left label that
 * onDraw shows in the last five seconds. onDraw chooses circle size and text from state, and
 * onMeasure fixes the size from screen width and the radius values.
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

import kotlin.math.sqrt

import util.DensityUtils

/**
 * 智能识别时按住录音按钮
 */
class RecognizeAudioButton : View {

    companion object {
        private const val STATE_INIT = 1
        private const val STATE_RECORDING = 4
    }

    private val hintTextColor = context.resources.getColor(R.color.recognize_audio_hint_text_color)
    private val okButtonColor = context.resources.getColor(R.color.recognize_audio_ok_btn_color)
    private val paint = Paint()
    /**
     * 按钮半径
     */
    private var holdToSpeakRadius = DensityUtils.toPxFloat(context, 40.0f)
    /**
     * Radius while recording; it also sets the view height and centerY, so this larger circle
     * touches the bottom edge of the view exactly.
     */
    private val circleRadius = DensityUtils.toPxFloat(context, 45.0f)
    /**
     * Space above the recording circle; the idle hint's baseline sits DensityUtils.toPxFloat(20)
     * above that circle's top.
     */
    private val extraHeight = DensityUtils.toPxFloat(context, 100.0f)
    /**
     * Screen width, not the parent's width; onMeasure reports it as the view width and centerX is
     * half of it.
     */
    private val width = DensityUtils.getScreenWidth(context).toFloat()
    private val textSize = DensityUtils.toPxFloat(context, 15.0f)
    /**
     * 录音图标
     */
    private val icon = BitmapFactory.decodeResource(resources, R.drawable.recognize_audio)
    /**
     * 提示文字
     */
    private val holdToSpeakText = context.resources.getString(R.string.hold_to_speak)
    /**
     * Lazy so that measuring happens on first draw, after initPaint in the constructor body has
     * set textSize; property initializers run before that body.
     */
    private val holdToSpeakTextWidth: Float by lazy {
        paint.measureText(holdToSpeakText)
    }
    private val holdToSpeakTextY = extraHeight - DensityUtils.toPxFloat(context, 20.0f)
    private val releaseToEndText = context.resources.getString(R.string.release_to_end)
    private val releaseToEndTextWidth: Float by lazy {
        paint.measureText(releaseToEndText)
    }
    /**
     * Baseline near the top of the view, used for both the release hint and the seconds-left text.
     */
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
    private val centerY = extraHeight + circleRadius
    /**
     * 倒计时时长 (ms)
     */
    private val duration = 60000L
    /**
     * 剩余秒数
     */
    private var secondsLeft = (duration / 1000).toInt()
    private var secondsLeftText =
        context.resources.getString(R.string.record_audio_second_be_left, secondsLeft)
    /**
     * Rebuilt and re-measured on every tick, so onDraw always centres the current text.
     */
    private var secondsLeftTextWidth =
        paint.measureText(secondsLeftText)

    var mRecognizeBtnListener: RecognizeListener? = null
    /**
     * One timer reused for every press; it is declared after duration because Countdown reads it.
     */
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
        // The distance is rounded before comparing, e.g. with a radius of 40 px a touch 39.6 px
        // away rounds to 40 and counts as outside, while 39.4 rounds to 39 and counts as inside.
        return (sqrt(dx * dx + dy * dy) + 0.5).toInt() < holdToSpeakRadius
    }

    private fun notifyCancel() {
        mRecognizeBtnListener?.onCancel()
    }

    /**
     * 重置按钮 (初始化状态)
     */
    fun reset() {
        // Cancelling a CountDownTimer does not run onFinish, so reset sends no listener callback.
        countdown.cancel()
        state = STATE_INIT
        invalidate()
    }

    inner class Countdown(millis: Long) : CountDownTimer(millis, 100) {

        /**
         * Runs when the full 60 s pass with the finger still down: reports a cancel, then an
         * elapsed time equal to the whole duration, and returns to STATE_INIT so a later ACTION_UP
         * does nothing more.
         */
        override fun onFinish() {
            notifyCancel()
            mRecognizeBtnListener?.onTimeChanged(duration)
            secondsLeft = (duration / 1000).toInt()
            state = STATE_INIT
            invalidate()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Rounds up, e.g. 5400 ms left gives 5 + 1 = 6 and 4999 ms gives 5, so the label never
            // shows 0 before onFinish.
            secondsLeft = (millisUntilFinished / 1000).toInt() + 1
            secondsLeftText =
                resources.getString(R.string.record_audio_second_be_left, secondsLeft)
            secondsLeftTextWidth = paint.measureText(secondsLeftText)
            invalidate()
            // Reports elapsed rather than remaining time, e.g. 4999 ms left gives 55001.
            mRecognizeBtnListener?.onTimeChanged(duration - millisUntilFinished)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (state) {
            STATE_INIT -> {
                paint.color = okButtonColor
                canvas.drawCircle(centerX, centerY, holdToSpeakRadius, paint)
                paint.color = hintTextColor
                canvas.drawText(
                    holdToSpeakText,
                    centerX - holdToSpeakTextWidth / 2,
                    holdToSpeakTextY,
                    paint
                )
            }
            STATE_RECORDING -> {
                paint.color = okButtonColor
                // Recording uses circleRadius instead of holdToSpeakRadius, so the button grows
                // while pressed.
                canvas.drawCircle(centerX, centerY, circleRadius, paint)
                //半透明遮罩
                paint.color = 0x29000000
                canvas.drawCircle(centerX, centerY, circleRadius, paint)

                paint.color = hintTextColor
                // Under 6 means less than 5000 ms remain, so the countdown text replaces the
                // release hint only for the last five seconds.
                if (secondsLeft < 6) {
                    canvas.drawText(
                        secondsLeftText,
                        centerX - secondsLeftTextWidth / 2,
                        releaseToEndTextY,
                        paint
                    )
                } else {
                    canvas.drawText(
                        releaseToEndText,
                        centerX - releaseToEndTextWidth / 2,
                        releaseToEndTextY,
                        paint
                    )
                }
            }
        }

        // Drawn in every state, after the circle so it stays on top, centred on the same point.
        canvas.drawBitmap(
            icon,
            centerX - icon.width / 2,
            centerY - icon.height / 2,
            paint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored; the size always comes from screen width and the fixed
        // heights.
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
                    // Returning false on ACTION_DOWN means this view receives none of the rest of
                    // the gesture.
                    return false
                }
                state = STATE_RECORDING
                mRecognizeBtnListener?.onStart()
                countdown.start()
            }

            // While already in STATE_INIT, for example after the timer has finished, these events
            // only lead to a redraw.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (state == STATE_RECORDING) {
                    mRecognizeBtnListener?.onCancel()
                    state = STATE_INIT
                    countdown.cancel()
                }
            }
        }
        // Redraws after every handled event so the drawn state follows the touch state.
        invalidate()
        return true
    }

    /**
     * onStart follows an accepted press, onTimeChanged receives elapsed milliseconds, and onCancel
     * marks each end of a recording, whether it ends by release, cancel or timeout.
     */
    interface RecognizeListener {
        fun onTimeChanged(time: Long)
        fun onStart()
        fun onCancel()
    }
}
