/*
 * A horizontal timer bar that fills with a gradient rounded rectangle as elapsed milliseconds
 * approach maxCount, and prints a seconds count near its right side. start() launches a thread
 * that posts a message about every 16 ms. The handler, running on the looper of the thread that
 * built the view, sets currentPosition from uptime since start and redraws. When time runs out the
 * handler resets the state and calls the completion callback. The stored width and height stay
 * zero until a pre-draw listener sees a nonzero size, so nothing is filled before that.
 */
package com.nordalix.audiorecordsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import audio.AudioManageEvent;
import audio.AudioProgress;

public class SpringProgressView extends View implements AudioProgress {
    private Context context;
    /**
     * Shared by the tick thread's loop and the handler; volatile so the loop sees a false written
     * by stop() or by the handler and exits.
     */
    private volatile boolean running = false;
    private long startTime;
    private boolean finished = false;
    private long currentPosition;//1/1000 second
    /**
     * Starts at 1 and only positive values are accepted, so the division in onDraw never divides
     * by zero.
     */
    private long maxCount = 1;//大于0才有效
    private int width;
    private int height;
    private Paint progressPaint;
    private Paint borderPaint;
    private float strokeWidth = 3;//边框画笔大小
    private Paint textPaint;
    private String countText;
    private AudioManageEvent manageEvent;
    private float textSizeRatio = 1f / 3f;
    private float textPaddingRatio = 1f / 6f;
    private LinearGradient gradient;
    private int radius = 9;

    private static final int[] GRADIENT_COLORS =
            new int[]{
                    Color.parseColor("#8CB3E5FC"),
                    Color.parseColor("#52DAF4FE")};
    private TickThread ticker;

    public SpringProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.parseColor("#E1E1E1"));
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.GRAY);
        textPaint.setAntiAlias(true);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fill width is the elapsed fraction of the view width, e.g. 1500 of 3000 ms on a 600 px
        // view gives 300 px; the gradient is rebuilt each draw so it spans just the filled part.
        float progressWidth = (float) currentPosition / maxCount * width;
        gradient = new LinearGradient(0, 0, progressWidth, 0, GRADIENT_COLORS, null, Shader.TileMode.CLAMP);
        progressPaint.setShader(gradient);
        // The bar is drawn only while running, so after stop() or completion only the text
        // remains.
        if (running) {
            //画圆角矩形
            RectF rect = new RectF(0, 0, progressWidth, height);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }

        if (!TextUtils.isEmpty(countText)) {
            textPaint.setTextSize((int) (height * textSizeRatio));
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Adding half of (ascent size minus descent) to the mid height puts the glyphs' visual
            // centre on the view's vertical centre.
            float textBaseY = height / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
            // The measured count, without the appended mark, ends at five sixths of the width,
            // e.g. 500 px on a 600 px view.
            float textBaseX = width * (1 - textPaddingRatio) -
                    textPaint.measureText(countText);
            canvas.drawText(countText + "''", textBaseX, textBaseY, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A listener is added on every measure pass; each one removes itself only once the view
        // has a nonzero size.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (getWidth() > 0 && getHeight() > 0) {
                    width = getWidth();
                    height = getHeight();
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    public void setCurrentCount(long count) {
        // Clamped so the fill never exceeds the full width.
        this.currentPosition = count > maxCount ? maxCount : count;
        invalidate();
    }

    public void setManageEvent(AudioManageEvent manageEvent) {
        this.manageEvent = manageEvent;
    }

    @Override
    public void setMaxCount(long maxCount) {
        if (maxCount > 0) {
            this.maxCount = maxCount;
        }
        updateCountText();
    }

    private void updateCountText() {
        //此处应该根据时间计算合适的文字
        if (maxCount >= 60 * 1000) {
            countText = "60";
        } else if (maxCount > 0) {
            countText = String.valueOf((int) Math.ceil(maxCount / 1000.0));
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public void start() {
        // Any earlier ticker is stopped and joined first so only one thread posts ticks; the
        // interrupt cuts its sleep short, so the join waits little.
        if (ticker != null && ticker.isAlive()) {
            running = false;
            ticker.interrupt();
            try {//等待上一个执行结束
                ticker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (maxCount <= 0) {//如果时间为0，看起来就像没有启动过一样
            return;
        }
        running = true;
        finished = false;
        // Same clock the handler reads, so elapsed time is a plain subtraction.
        startTime = SystemClock.uptimeMillis();
        ticker = new TickThread();
        ticker.start();
    }

    @Override
    public void stop() {
        // The thread is not joined here; it leaves its loop after its current sleep.
        running = false;
        currentPosition = 0;
        updateCountText();
        invalidate();
    }

    class TickThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (running) {
                try {
                    // Each pass posts one tick, about once per frame; each tick sets currentPosition
                    // from the elapsed time on the handler's thread.
                    sleep(16);
                    tickHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A tick posted before stop() or the end arrives after it and is dropped.
            if (!running) {
                return;
            }
            // Example: maxCount 3000 with 1200 ms elapsed gives position 1200 and a remaining
            // count of ceil(1.8) = 2.
            if (currentPosition < maxCount) {
                invalidate();
                currentPosition = Math.min(SystemClock.uptimeMillis() - startTime, maxCount);
                countText = String.valueOf((int) Math.ceil((maxCount - currentPosition) / 1000.0));
            } else {//结束
                countText = String.valueOf((int) Math.ceil(maxCount / 1000.0));
                running = false;
                finished = true;
                currentPosition = 0;
                if (manageEvent != null) {
                    manageEvent.complete();
                }
            }
        }
    };

}
