package cn.nordalix.schedule.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * The draggable thumb of RangeSeekBar. centerX places it on the track between the bounds of
 * setRange; a drag moves it and reports the progress (0 to 100) of its new place.
 */
class ThumbView(context: Context) : AppCompatImageView(context) {

    private var rangeSeekBar: RangeSeekBar? = null
    private var onThumbListener: OnThumbListener? = null
    private var minX = 0
    private var maxX = 0

    /**
     * True while the thumb is held, so the bar draws its label as active.
     */
    var isLabelVisible = false
        private set

    var centerX: Int
        get() = left + width / 2
        set(value) {
            val x = if (maxX > minX) value.coerceIn(minX, maxX) else value
            offsetLeftAndRight(x - centerX)
            rangeSeekBar?.invalidate()
        }

    fun setRangeSeekBar(rangeSeekBar: RangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar
    }

    fun setRange(minX: Int, maxX: Int) {
        this.minX = minX
        this.maxX = maxX
    }

    fun setOnThumbListener(listener: OnThumbListener) {
        this.onThumbListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> isLabelVisible = true
            MotionEvent.ACTION_MOVE -> {
                centerX = left + event.x.toInt()
                if (maxX > minX) {
                    onThumbListener?.onProgressChanged(Math.round(100f * (centerX - minX) / (maxX - minX)))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isLabelVisible = false
        }
        rangeSeekBar?.invalidate()
        return true
    }

    interface OnThumbListener {
        fun onProgressChanged(progress: Int)
    }
}
