/*
 * Draws a round shutter button made of three concentric discs and turns touches into capture
 * callbacks. In photo-capable modes, a quick tap plays a short inner bounce and reports
 * onRecordReset. Holding for 500 ms grows the discs, and if the finger is still down when that
 * animation ends, recording starts. A count-down timer then drives a progress arc and
 * currentDuration until release or the limit, and the result is reported as short or finished
 * against minDuration. The int state gates every step; after a capture it stays at 5, where new
 * presses are ignored, until the owner calls setIdle.
 */
package cn.nordalix.photo.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import android.animation.ArgbEvaluator;

import logging.Logger;

import util.DensityUtils;

public class CaptureButton extends View {
    /**
     * Degrees in a full sweep, and also the number of timer ticks that the maximum duration is
     * split into.
     */
    private static final int MAX_ANGLES = 360;
    private static final int MIN_DURATION = 1500;

    /**
     * Y of the press that began the gesture; move events report zoom relative to it.
     */
    private float downY;
    private float centerX;
    private float centerY;
    private int arcColor;
    private int outerColor;
    private int ringColor;
    private int innerColor;
    private int size;
    private int maxDuration;
    private int minDuration;
    /**
     * Rest radii: the grow animation adds padding to each, and reset returns to these values.
     */
    private float baseOuterRadius;
    private float baseRingRadius;
    private float baseInnerRadius;

    private int state;          // 1空闲,2按下,3长按后,4录制中,5处理中

    private int buttonFeatures; // 1拍照,2录像，3拍照+录制

    /**
     * Pixels each disc grows by while recording, also added on every side in onMeasure so the
     * grown button still fits.
     */
    private int padding;
    /**
     * Radii currently drawn; the animators write them and onDraw reads them.
     */
    private float outerRadius;
    private float ringRadius;
    private float innerRadius;

    /**
     * Width of the white rim between the outer and ring circles, reused as the stroke width of the
     * progress arc.
     */
    private float strokeWidth;
    private Paint paint;
    private float sweepAngle;
    private RectF arcBounds;
    /**
     * Milliseconds recorded so far, set on each tick and compared with minDuration when recording
     * ends.
     */
    private int currentDuration;

    private CaptureListener captureListener;
    private RecordCountDownTimer recordTimer;
    private LongPressRunnable longPressRunnable;


    /**
     * Ticks every maxDuration/360 ms, so the arc moves about one degree per tick; onFinish reports
     * the result when the limit is reached without a release.
     */
    private class RecordCountDownTimer extends CountDownTimer {

        RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateRecordProgress(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            updateRecordProgress(0);
            notifyRecordResult(); // 计时器结束时通知录制结束并恢复按钮
        }
    }

    /**
     * Posted 500 ms after a press in video-capable modes and removed on release; when it runs, it
     * grows every radius by padding and fades the fill to dark grey.
     */
    private class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            state = 3;
            animateButton(baseOuterRadius, baseOuterRadius + padding,
                    baseRingRadius, baseRingRadius + padding,
                    baseInnerRadius, baseInnerRadius + padding,
                    Color.WHITE, 0xFF363636);
        }
    }

    public CaptureButton(Context context) {
        this(context, null);
    }

    public CaptureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The diameter is 68 dp converted to pixels.
        initLayout(DensityUtils.dp2px(context, 68));
    }

    private void initLayout(int buttonSize) {
        /*内部参数初始化*/
        this.arcColor = 0xFF58F89B;
        this.outerColor = Color.WHITE;
        this.ringColor = Color.BLACK;
        this.innerColor = Color.WHITE;
        this.size = buttonSize;
        // For size 200 this gives outer 100, ring 91.1, inner 80 and strokeWidth 8.9.
        this.outerRadius = this.baseOuterRadius = this.size / 2f;
        this.ringRadius = this.baseRingRadius = this.outerRadius * 0.911f;
        this.innerRadius = this.baseInnerRadius = this.outerRadius * 0.8f;
        this.strokeWidth = this.outerRadius - this.ringRadius;
        // For size 200 this is (int) 32.35 = 32.
        this.padding = (int) (this.size / 6.182f);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.sweepAngle = 0f;
        this.longPressRunnable = new LongPressRunnable();

        /*外部设置参数初始化*/
        this.state = 1;
        this.buttonFeatures = 3;
        this.maxDuration = 15000;
        this.minDuration = MIN_DURATION;

        /*计算圆心位置和进度条的绘制区域*/
        this.centerX = (this.size + this.padding * 2) / 2;
        this.centerY = (this.size + this.padding * 2) / 2;
        // The arc runs inside the rim of the grown button: 100+32−4.45 = 127.55, so with stroke
        // 8.9 it covers radii 123.1 to 132.
        float halfArcSize = (this.outerRadius + this.padding) - strokeWidth / 2;
        this.arcBounds = new RectF(
                this.centerX - halfArcSize,
                this.centerY - halfArcSize,
                this.centerX + halfArcSize,
                this.centerY + halfArcSize);

        /*初始化按钮录制时刻倒计时*/
        this.recordTimer = new RecordCountDownTimer(this.maxDuration, this.maxDuration / MAX_ANGLES);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure specs are ignored; for size 200 the view is always 264 by 264.
        int layoutWidth = size + padding * 2;
        int layoutHeight = size + padding * 2;
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order matters: the black ring covers the outer disc except a white rim, and the
        // inner disc then covers the ring's center.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(outerColor);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);

        paint.setColor(ringColor);
        canvas.drawCircle(centerX, centerY, ringRadius, paint);

        paint.setColor(innerColor);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);

        // The arc starts at the top (−90°) and runs clockwise by sweepAngle, only while recording.
        if (state == 4) {
            paint.setColor(arcColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log("state = " + this.state);
                // Only an idle button with one pointer accepts a press, so no capture starts while
                // another is animating, recording or waiting for setIdle.
                if (event.getPointerCount() > 1 || state != 1) {
                    break;
                }
                this.downY = event.getY();
                state = 2;
                if (this.buttonFeatures == 2 || this.buttonFeatures == 3) {
                    // In photo-only mode no long press is armed, so a hold still ends as a tap on
                    // release.
                    postDelayed(longPressRunnable, 500);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.captureListener != null &&
                        state == 4 &&
                        (this.buttonFeatures == 2 || this.buttonFeatures == 3)) {
                    // Upward travel gives a positive value; a press at y 500 moved to y 400
                    // reports onZoom(100).
                    this.captureListener.onZoom(this.downY - event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp();
                break;
            default:
        }

        // Consuming every event keeps move and up events coming to this view.
        return true;
    }

    public boolean isIdle() {

        return this.state == 1;
    }

    private void handleTouchUp() {
        // Removing the pending runnable makes a release under 500 ms stay a tap.
        removeCallbacks(longPressRunnable);

        switch (state) {
            case 2:
                // Without a listener, or in video-only mode, a tap just returns to idle; the
                // bounce instead ends in state 5.
                if (captureListener != null &&
                        (buttonFeatures == 1 || buttonFeatures == 3)) {
                    playBounceAnimation(baseInnerRadius);
                } else {
                    state = 1;
                }
                break;

            case 3:
                // Released during the grow animation: recording never started, so shrink back and
                // return to idle; the grow animation then ends without action.
                resetButton();
                state = 1;
                break;

            case 4:
                // The timer is cancelled before reporting, so its onFinish cannot report a second
                // time.
                recordTimer.cancel();
                notifyRecordResult();
                break;
            default:
        }
    }
    /*设置按钮功能*/
    public void setButtonFeatures(int state) {
        this.buttonFeatures = state;
    }

    /*设置回调接口*/
    public void setCaptureListener(CaptureListener captureLisenter) {
        this.captureListener = captureLisenter;
    }

    /*设置最大录制时间*/
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        // The timer is rebuilt so its length and tick interval follow the new value.
        this.recordTimer = new RecordCountDownTimer(this.maxDuration, this.maxDuration / MAX_ANGLES);
    }

    /*设置最小录制时间*/
    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    private void notifyRecordResult() {
        if (captureListener != null) {
            // With the default 1500, a recording released at 1200 ms gets onRecordShort(1200).
            if (currentDuration < minDuration) {
                captureListener.onRecordShort(currentDuration);
            } else {
                captureListener.onRecordFinish(currentDuration);
            }
        }
        resetButton();
    }

    private void resetButton() {
        // State 5 also stops the shared animation end listener from starting a recording.
        state = 5;
        sweepAngle = 0f;
        invalidate();
        // Radii return from their current size to base while the fill goes from 0xFF363636 back
        // to white; state stays 5 until setIdle().
        animateButton(outerRadius, baseOuterRadius,
                ringRadius, baseRingRadius,
                innerRadius, baseInnerRadius,
                0xFF363636, Color.WHITE);
    }

    public void setIdle() {
        // The owner must call this after handling a capture, because presses are ignored until the
        // state is 1 again.
        state = 1;
    }

    public void setResetState() {
        state = 5;
    }

    private void playBounceAnimation(float ValueInner) {
        float innerRadius = ValueInner;
        // The inner disc shrinks to 80% and back over 100 ms, for example 80 → 64 → 80 px.
        ValueAnimator animator = ValueAnimator.ofFloat(innerRadius, 0.8f * innerRadius, innerRadius);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CaptureButton.this.innerRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // handleTouchUp only picks this path when a listener is set.
                captureListener.onRecordReset();
                state = 5;
            }
        });

        animator.setDuration(100);
        animator.start();
    }

    /**
     * Runs the four animators together for 100 ms; used both to grow on long press and to shrink
     * back on reset.
     */
    private void animateButton(float fromOuter, float toOuter,
                               float fromRing, float toRing,
                               float fromInner, float toInner,
                               int fromColor, int toColor) {
        ValueAnimator outerAnimator = ValueAnimator.ofFloat(fromOuter, toOuter);
        ValueAnimator ringAnimator = ValueAnimator.ofFloat(fromRing, toRing);
        ValueAnimator innerAnimator = ValueAnimator.ofFloat(fromInner, toInner);
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);


        outerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CaptureButton.this.outerRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ringAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CaptureButton.this.ringRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        innerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CaptureButton.this.innerRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Nothing is invalidated here; the radius animators in the same set redraw each
                // frame with the new colors.
                outerColor = (int) animation.getAnimatedValue();
                innerColor = (int) animation.getAnimatedValue();
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Recording starts only if the hold is still in state 3; a release sets state 1
                // and a reset sets state 5, so neither case starts it.
                if (state == 3) {
                    if (captureListener != null) {
                        captureListener.onRecordStart();
                    }
                    state = 4;
                    recordTimer.start();
                }
            }
        });
        set.playTogether(outerAnimator, ringAnimator, innerAnimator, colorAnimator);
        set.setDuration(100);
        set.start();
    }

    private void updateRecordProgress(long millisUntilFinished) {
        // With max 15000 and 5000 ms left, currentDuration is 10000 and sweepAngle is 240.
        currentDuration = (int) (maxDuration - millisUntilFinished);
        sweepAngle = MAX_ANGLES - (float) millisUntilFinished / maxDuration * MAX_ANGLES;

        invalidate();
    }

    /**
     * Callbacks reported by the button; onZoom receives the finger's upward travel in pixels since
     * the press.
     */
    public interface CaptureListener {

        void onRecordStart();

        void onRecordReset();

        void onRecordFinish(long recordTime);

        void onRecordShort(long recordTime);

        void onZoom(float zoom);
    }

}
