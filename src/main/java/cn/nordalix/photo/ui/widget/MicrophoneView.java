/*
 * Shows a microphone icon that steps through eight bitmaps according to the loudness of samples
 * that callers put into a shared list. A background RecordThread, started by start2, copies that
 * list every 100 ms and turns it into a level from 0 to 7. It draws the matching icon into an
 * offscreen wave bitmap, copies that into a frame bitmap under lock, and posts a message so the
 * handler invalidates and onDraw shows the frame bitmap. The offscreen bitmaps are created only
 * once the view is visible and has a nonzero size. stop, reset and releaseBitmaps clear running
 * and spin until the thread ends; releaseBitmaps runs on detach and also recycles every bitmap.
 */
package cn.nordalix.photo.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.nordalix.photo.R;

import java.util.ArrayList;

/**
 * 音量图形化显示
 */

public class MicrophoneView extends View {

    /**
     * Written by computeLevel and read by drawMicIcon, both on the drawing thread; only values 0
     * to 7 select an icon.
     */
    private int level = 0; //麦克风音量等级被分为8级0~7级
    /**
     * Holds what onDraw shows; the drawing thread rewrites it only while holding lock.
     */
    private Bitmap frameBitmap;
    /**
     * Scratch surface where the icon is drawn before it is copied into frameBitmap.
     */
    private Bitmap waveBitmap;
    /**
     * Both canvases are bound to their bitmaps in the pre-draw listener and unbound in
     * releaseBitmaps.
     */
    private Canvas frameCanvas = new Canvas();
    private Canvas waveCanvas = new Canvas();
    private Paint paint = new Paint();
    private int viewWidth;
    private int viewHeight;
    /**
     * Volatile so the loop in RecordThread sees a change made by stop, reset or start2 on another
     * thread.
     */
    private volatile boolean running = true;
    private RecordThread recordThread;
    /**
     * Raw list whose elements computeLevel casts to Short; the thread and clearRecList both
     * synchronize on the list itself.
     */
    private final ArrayList recList = new ArrayList();
    /**
     * Guards frameBitmap's pixels between the drawing thread's clear-and-copy and onDraw.
     */
    final Object lock = new Object();

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * view, so invalidate runs there; the message content is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    /**
     * 线程类
     */
    class RecordThread extends Thread {

        public void run() {
            while (running) {
                ArrayList samples;
                synchronized (recList) {
                    // Cloning under the list's monitor gives computeLevel a snapshot to iterate
                    // while callers keep adding samples.
                    samples = (ArrayList) recList.clone();
                }

                MicrophoneView.this.computeLevel(samples);
                if (waveCanvas != null) {
                    // Clearing to transparent first keeps the previous icon from showing under the
                    // new one.
                    waveCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    MicrophoneView.this.drawMicIcon(waveCanvas);

                    synchronized (lock) {
                        // The clear and copy sit in one locked block so onDraw, which takes the
                        // same lock while running, never shows a half-rebuilt frame.
                        frameCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        if (waveBitmap != null) {
                            frameCanvas.drawBitmap(waveBitmap, 0, 0, paint);
                        }
                    }

                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }

                try {
                    // About ten updates per second; an interrupt is only logged and the loop goes
                    // on while running is true.
                    Thread.sleep(100);   //睡眠
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both constructors decode the eight icons up front.
     */
    public MicrophoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadMicIcons();
    }

    public MicrophoneView(Context context) {
        super(context);
        loadMicIcons();
    }

    private Bitmap micIcon0;
    private Bitmap micIcon1;
    private Bitmap micIcon2;
    private Bitmap micIcon3;
    private Bitmap micIcon4;
    private Bitmap micIcon5;
    private Bitmap micIcon6;
    private Bitmap micIcon7;

    /**
     * Each icon is drawn unscaled at the top-left corner; a level outside 0 to 7 draws nothing.
     */
    private void drawMicIcon(Canvas canvas) {
        // 根据level选择MicIcon
        switch (level) {
            case 0:
                canvas.drawBitmap(micIcon0, 0,0,paint);
                break;
            case 1:
                canvas.drawBitmap(micIcon1, 0,0,paint);
                break;
            case 2:
                canvas.drawBitmap(micIcon2, 0,0,paint);
                break;
            case 3:
                canvas.drawBitmap(micIcon3, 0,0,paint);
                break;
            case 4:
                canvas.drawBitmap(micIcon4, 0,0,paint);
                break;
            case 5:
                canvas.drawBitmap(micIcon5, 0,0,paint);
                break;
            case 6:
                canvas.drawBitmap(micIcon6, 0,0,paint);
                break;
            case 7:
                canvas.drawBitmap(micIcon7, 0,0,paint);
                break;
        }
    }

    private void loadMicIcons() {
        // In the layout editor no resources are decoded, so every icon stays null.
        if (this.isInEditMode()) {
            return;
        }
        micIcon0 = BitmapFactory.decodeResource(getResources(), R.drawable.photo_ic_microphone_0);
        micIcon1 = BitmapFactory.decodeResource(getResources(), R.drawable.photo_ic_microphone_1);
        micIcon2 = BitmapFactory.decodeResource(getResources(), R.drawable.photo_ic_microphone_2);
        micIcon3 = BitmapFactory.decodeResource(getResources(), R.drawable.photo_ic_microphone_3);
        micIcon4 = BitmapFactory.decodeResource(getResources(), R.drawable.photo_ic_microphone_4);
        micIcon5 = BitmapFactory.decodeResource(getResources(), R.drawable.photo_ic_microphone_5);
        micIcon6 = BitmapFactory.decodeResource(getResources(), R.drawable.photo_ic_microphone_6);
        micIcon7 = BitmapFactory.decodeResource(getResources(), R.drawable.photo_ic_microphone_7);
    }

    /**
     * 根据音量大小（最大值）计算音量等级，把录音音量分为8个等级0~7 ， 0声音最弱，7声音最强
     *
     * @param samples 音量参考值
     */
    private void computeLevel(ArrayList samples) {
        // Starting at 0 means negative samples never raise the maximum; null elements are skipped.
        short maxValue = 0;
        for (int i = 0; i < samples.size(); i++){
            Short sh =  (Short) samples.get(i);
            if(sh!=null && sh > maxValue){
                maxValue = sh;
            }
        }
        // One level spans an eighth of the peak. Example: peak 800 and newest sample 500 give a
        // span of 100 and a level of round(5.0) = 5; a newest sample of 800 gives 8, clamped to 7.
        final float maxA = maxValue / 8f; //每一级对应的音量跨度
        short v;
        // The level compares the newest sample to the snapshot's peak, not the peak to itself.
        if (samples.size() > 0)
            v = (short) samples.get(samples.size() - 1);
        else v = 0;
        // An empty snapshot, or one with no positive sample, makes the span 0; this branch gives
        // level 0 without dividing by it.
        if (maxA == 0) {
            level = 0;
        } else {
            level = Math.round((float) v / maxA);
            // The newest sample is at most the peak, so the ratio tops out at 8 and only that case
            // needs clamping.
            if (level > 7) {
                level = 7;
            }
        }
    }

    /**
     * Returns the live list, not a copy; the drawing thread and clearRecList lock on this same
     * object.
     */
    public ArrayList<Short> getRecList() {
        return recList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes again only when the icons were never loaded or were recycled by releaseBitmaps
        // on an earlier detach.
        if (micIcon0 == null || micIcon0.isRecycled()) {
            loadMicIcons();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseBitmaps();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameBitmap != null) {
            // While running, the drawing thread may be rewriting frameBitmap, so the lock is
            // taken; once stopped that thread has ended.
            if (running) {
                synchronized (lock) {
                    canvas.drawBitmap(frameBitmap, 0, 0, null);
                }
            } else {
                canvas.drawBitmap(frameBitmap, 0, 0, null);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Bitmaps are allocated only the first time the view becomes visible, or again after
            // releaseBitmaps has set them to null.
            if (waveBitmap == null) {
                ViewTreeObserver vto = getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Before layout the size is 0, so the listener stays registered and tries
                        // again on each pre-draw; returning true lets every draw proceed.
                        if (getWidth() > 0 && getHeight() > 0) {
                            viewWidth = MicrophoneView.this.getWidth();
                            viewHeight = MicrophoneView.this.getHeight();

                            // Both bitmaps take the view's size at this moment and are bound to
                            // the canvases the drawing thread uses.
                            waveBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                                    Bitmap.Config.ARGB_8888);
                            waveCanvas.setBitmap(waveBitmap);
                            frameBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                                    Bitmap.Config.ARGB_8888);
                            frameCanvas.setBitmap(frameBitmap);

                            getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void releaseBitmaps() {
        // Stopping also makes the drawing thread exit, and it is waited for before anything is
        // recycled. The icons are decoded again when the view is next attached.
        stop();
        clearRecList();
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }
        if (waveBitmap != null && !waveBitmap.isRecycled()) {
            waveBitmap.recycle();
        }
        // Unbinding the canvases and nulling the bitmaps lets the next visibility change allocate
        // and bind fresh ones.
        frameCanvas.setBitmap(null);
        waveCanvas.setBitmap(null);
        frameBitmap = null;
        waveBitmap = null;
        if (micIcon0 != null && !micIcon0.isRecycled()) {
            micIcon0.recycle();
        }
        if (micIcon1 != null && !micIcon1.isRecycled()) {
            micIcon1.recycle();
        }
        if (micIcon2 != null && !micIcon2.isRecycled()) {
            micIcon2.recycle();
        }
        if (micIcon3 != null && !micIcon3.isRecycled()) {
            micIcon3.recycle();
        }
        if (micIcon4 != null && !micIcon4.isRecycled()) {
            micIcon4.recycle();
        }
        if (micIcon5 != null && !micIcon5.isRecycled()) {
            micIcon5.recycle();
        }
        if (micIcon6 != null && !micIcon6.isRecycled()) {
            micIcon6.recycle();
        }
        if (micIcon7 != null && !micIcon7.isRecycled()) {
            micIcon7.recycle();
        }
    }

    public void clearRecList() {
        // Locks the list so clearing cannot overlap the drawing thread's clone or a caller adding
        // under the same lock.
        synchronized (recList) {
            if (recList.size() > 0) {
                recList.clear();
            }
        }
    }

    /**
     * 让可视化界面开始工作
     */
    public void start2() {
        // An earlier thread is stopped by clearing running and spinning on isAlive until it exits,
        // then the frame is cleared so its last icon is not shown again.
        if (recordThread != null && recordThread.isAlive()) {
            running = false;
            while (recordThread.isAlive()) {
            }
            frameCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        clearRecList();
        // running must be true before start, or the new thread's loop would exit at once.
        running = true;
        recordThread = new RecordThread();
        recordThread.start();
    }

    /**
     * 重置视图
     */
    public void reset() {
        // Samples are dropped and the thread ended before both surfaces are cleared; the view
        // shows empty the next time it is redrawn.
        clearRecList();
        running = false;

        if (recordThread != null) {
            while (recordThread.isAlive()) {
            }
        }
        waveCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        frameCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * 停止录音可视化，但保存好正在显示的声纹图形，调用时请保证使用{@link #start2()}开启过声纹图形绘制线程
     */
    public void stop() {
        // Only ends the thread; frameBitmap keeps its last icon, so onDraw keeps showing it.
        running = false;

        if (recordThread != null) {
            while (recordThread.isAlive()) {
            }
        }
    }


}
