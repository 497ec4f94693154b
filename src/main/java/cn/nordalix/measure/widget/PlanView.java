/*
 * A floor-plan image view that draws region pins over a zoomable drawing and turns taps and long
 * presses into region or point selections for a listener. Regions supplied through setRegions are
 * converted from plan points to source coordinates, drawn in onDraw, and hit-tested on tap by
 * their on-screen distance compared with the pin height. A long press starts a movable pointer pin
 * that follows the finger; when the finger lifts, the pin's visible bottom is reported as a point.
 * loadDrawing opens the plan from a local file found by MD5 or downloads it in the background. A
 * download cut short by detaching is restarted on the next attach.
 */
package cn.nordalix.measure.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.brirevio.util.ResourceDownloader;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.RegionManager;
import cn.nordalix.measure.ui.fragment.SelectRegionDialogFragment;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.PointConvertUtil;
import cn.nordalix.widget.PaintFactory;
import cn.nordalix.widget.planview.BasePlanView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base2.BaseApplication;
import logging.Logger;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlanView extends BasePlanView {

    /**
     * setRegions stores the caller's list itself and getAreaRegionList returns it, so edits made
     * outside this class show up on the next draw.
     */
    private List<MeasureRegion> regionList;

    /**
     * Also used as the pointer pin drawn by drawTouchPoint, whatever the region states are.
     */
    private Bitmap pinBitmap;
    private Bitmap selectedPinBitmap;
    private Bitmap pinNoZoneBitmap;
    private Bitmap pinFinishedBitmap;
    private Bitmap pinUnfinishedBitmap;
    private Bitmap pinIssueDealBitmap;
    private Bitmap pinIssueUndealBitmap;

    private Paint bitmapPaint;
    private Paint textPaint;

    private PlanViewListener listener;
    private Context context;

    /**
     * pointerEnabled controls both drawing and long-press handling of the pointer. pointerActive
     * is true from a long press until the finger lifts, and while it is true onTouchEvent consumes
     * every event.
     */
    private boolean pointerEnabled = true;
    private boolean pointerActive = false;
    private boolean alphaEnabled = false;
    /**
     * Taken from the no-zone pin and used by findRegionsAt as the tap hit radius in screen pixels.
     */
    private int pinHeight;
    /**
     * Applied to pins and labels only when alphaEnabled is set; updateAlpha recomputes it from the
     * zoom level.
     */
    private int pinAlpha;

    /**
     * Fractions of the pin bitmap size. X centres a pin horizontally on its point. Y raises the
     * active pointer pin by 0.8 of its height above the touch point.
     */
    private float pinAnchorX = 0.5f;
    private float pinAnchorY = 0.8f;

    /**
     * Source-image coordinates of the pointer pin. Taps, long presses and drags all update this
     * one object in place.
     */
    private PointF touchPoint;
    private String selectedUuid;
    private Disposable drawingDownload;
    /**
     * downloadingMd5 remembers which drawing is being fetched. pendingDrawingMd5 keeps it across a
     * detach so that onAttachedToWindow can restart the fetch.
     */
    private String downloadingMd5;
    private String pendingDrawingMd5;

    public PlanView(Context context) {
        this(context, null);
    }

    public PlanView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initBitmaps();
    }

    private void initBitmaps() {
        pinNoZoneBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_ic_pin_no_zone);
        selectedPinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_ic_pin_handling);
        pinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_ic_pin_handling);
        pinFinishedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_ic_pin_finished);
        pinUnfinishedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_ic_pin_unfinished);
        pinIssueDealBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_ic_pin_issue_deal);
        pinIssueUndealBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_ic_pin_issue_undeal);
        touchPoint = new PointF();
        pinHeight = pinNoZoneBitmap.getHeight();
        pinAlpha = 51;

        bitmapPaint = PaintFactory.createAntiAliasPaint();
        textPaint = PaintFactory.createTextPaint(getContext());
    }

    public void setRegion(MeasureRegion region) {
        // Wraps the single region in a new list, so it replaces any current regions instead of
        // being added to them.
        List<MeasureRegion> list = new ArrayList<>();
        list.add(region);
        setRegions(list);
    }

    public void setRegions(List<MeasureRegion> regionList) {
        this.regionList = regionList;
        invalidate();
    }

    public List<MeasureRegion> getAreaRegionList() {
        return regionList;
    }

    /**
     * 根据大小实时调整图钉的透明度
     */
    public void updateAlpha() {
        // Adds up to 255 on top of 51 in proportion to the zoom, then caps the result at 255. For
        // example, at half the maximum scale 51 + 127.5 truncates to 178, and at full scale 306 is
        // capped to 255. The value takes effect on the next draw, since this method does not
        // invalidate.
        int newAlpha = (int) (51 + getScale() * 255 / getMaxScale());
        if (newAlpha > 255) {
            newAlpha = 255;
        }
        pinAlpha = newAlpha;
    }

    @Override
    public void loadImage(String imagePath) {
        super.loadImage(imagePath);
    }

    /**
     * Distance of two source points, rounded to the nearest whole pixel.
     */
    private int distance(PointF point1, PointF point2) {
        float lenX = point2.x - point1.x;
        float lenY = point2.y - point1.y;
        return (int) (Math.sqrt(lenX * lenX + lenY * lenY) + 0.5);
    }

    private boolean isInBounds(PointF point) {
        // Points exactly on an edge count as inside: 0 and the full source width or height both
        // pass.
        return !(point.x < 0) && !(point.y < 0) && !(point.x > getSWidth()) && !(point.y > getSHeight());
    }

    /**
     * A region matches when its pin, converted to source coordinates, is closer than one pin
     * height on screen, computed as source distance times scale. Regions whose plan point has a
     * zero or negative coordinate are skipped, so they are never hit. Example: a source distance
     * of 40 at scale 0.5 gives 20 screen pixels, which is a hit if the pin is taller than 20.
     */
    private List<MeasureRegion> findRegionsAt(PointF pf) {
        List<MeasureRegion> result = new ArrayList<>();
        if (regionList == null) {
            return result;
        }
        for (MeasureRegion region : regionList) {
            Point point = region.getPoint();
            if (point.x > 0 && point.y > 0) {
                PointF sourcePoint = PointConvertUtil.toPointF(point, planInfo);
                if ((int) (distance(sourcePoint, pf) * getScale()) < pinHeight) {
                    result.add(region);
                }
            }
        }
        return result;
    }

    private Bitmap getPinBitmap(MeasureRegion region) {
        Bitmap bitmap = pinBitmap;
        // A null pin state keeps the default pin, and so does any code other than 0, 1, 2, 7 or 8.
        if (region.getPin_state() == null) {
            return bitmap;
        }
        int pin_state = region.getPin_state();
        switch (pin_state) {
            case 0:
                bitmap = pinNoZoneBitmap;
                break;
            case 1:
                bitmap = pinUnfinishedBitmap;
                break;
            case 2:
                bitmap = pinFinishedBitmap;
                break;
            case 7:
                bitmap = pinIssueDealBitmap;
                break;
            case 8:
                bitmap = pinIssueUndealBitmap;
                break;
        }
        return bitmap;
    }

    private void drawPin(Canvas canvas, PointF sourFp, Bitmap bitmap, String text, boolean isSelected) {
        if (bitmap == null || sourFp == null) {
            return;
        }
        // A selected region is drawn with selectedPinBitmap instead. The pin's bottom edge sits on
        // the point and it is centred horizontally by pinAnchorX. A point whose coordinates are
        // both zero or negative is not drawn.
        Bitmap drawBitmap = bitmap;
        if (isSelected) {
            drawBitmap = selectedPinBitmap;
        }
        if (!(sourFp.x > 0 || sourFp.y > 0)) {
            return;
        }
        PointF vFp = sourceToViewCoord(sourFp);
        float vX = vFp.x - (drawBitmap.getWidth() * pinAnchorX);
        float vY = vFp.y - (drawBitmap.getHeight());
        // The alpha is set on the shared paint only when enabled, and it stays on that paint for
        // later draws.
        if (alphaEnabled) {
            bitmapPaint.setAlpha(pinAlpha);
        }
        canvas.drawBitmap(drawBitmap, vX, vY, bitmapPaint);
        // The label comes from the region display name and is placed relative to the pin's top
        // using the text paint's font metrics.
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics metrics = new Paint.FontMetrics();
            textPaint.getFontMetrics(metrics);
            float fontHeight = metrics.bottom + metrics.top;
            if (alphaEnabled) {
                textPaint.setAlpha(pinAlpha);
            }
            canvas.drawText(text, vFp.x + (drawBitmap.getWidth() * 0.5f), vY - fontHeight, textPaint);
        }
    }

    private void drawTouchPoint(Canvas canvas, PointF point) {
        if (point == null) {
            return;
        }
        if (!(point.x > 0 || point.y > 0)) {
            return;
        }
        PointF vFp = sourceToViewCoord(point);
        // While idle, the pin's bottom sits on the touch point; during a long-press drag it is
        // raised by a further 0.8 of its height. Example: a 100 px pin at view y 500 starts at 400
        // when idle and at 320 while dragging.
        float anchorY = pointerActive ? pinAnchorY : 0;
        float vX = vFp.x - (pinBitmap.getWidth() * pinAnchorX);
        float vY = vFp.y - (pinBitmap.getHeight() * (1 + anchorY));
        canvas.drawBitmap(pinBitmap, vX, vY, bitmapPaint);
    }

    private void drawRegions(Canvas canvas) {
        if (regionList == null || regionList.isEmpty()) {
            return;
        }
        // Every region in the list is passed to drawPin, which drops those with unplaced points.
        // The selected state comes from a UUID comparison, so each region needs a non-null UUID.
        for (MeasureRegion region : regionList) {
            PointF regionPointf = PointConvertUtil.toPointF(region.getPoint(), planInfo);
            String text = RegionManager.getInstance().getRegionDisplayName(getContext(), region);
            drawPin(canvas, regionPointf, getPinBitmap(region), text, region.getUuid().equals(selectedUuid));
        }
    }

    @Override
    protected void onSourceClick(PointF sPin) {
        super.onSourceClick(sPin);
        if (!isInBounds(sPin)) {
            return;
        }
        // The tapped point becomes the pointer position even when it lands on a region.
        touchPoint.x = sPin.x;
        touchPoint.y = sPin.y;

        Point point = PointConvertUtil.toPoint(touchPoint, planInfo);
        List<MeasureRegion> regions = findRegionsAt(sPin);
        // With no hit, the view redraws to move the pointer and reports the tap as a plan point. A
        // single hit goes straight to the listener. Several hits open a dialog for choosing one,
        // and the choice is forwarded to the same listener.
        if (regions.isEmpty()) {
            this.invalidate();
            if (listener != null) {
                listener.onPointSelected(point);
            }
        } else if (!regions.isEmpty()) {
            if (regions.size() == 1) {
                MeasureRegion region = regions.get(0);
                if (listener != null) {
                    listener.onRegionSelected(region);
                }
            } else {
                final SelectRegionDialogFragment fragment = new SelectRegionDialogFragment(regions);
                fragment.setListener(new SelectRegionDialogFragment.RegionSelectListener() {
                    @Override
                    public void onRegionSelected(MeasureRegion region) {
                        if (listener != null) {
                            listener.onRegionSelected(region);
                        }
                    }
                });
                // Needs the view's context to be a FragmentActivity for the cast to succeed.
                fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "SelectRegionDialogFragment");
            }
            this.invalidate();
        }
    }

    @Override
    protected void onSourceLongPress(PointF sPin) {
        // With the pointer disabled, long presses are ignored entirely, including the base class
        // handling.
        if (!pointerEnabled) {
            return;
        }
        super.onSourceLongPress(sPin);
        if (!isInBounds(sPin)) {
            return;
        }
        touchPoint.x = sPin.x;
        touchPoint.y = sPin.y;
        // Until the finger lifts, onTouchEvent consumes every event and does not pass it to the
        // base class.
        pointerActive = true;
        invalidate();
    }

    public interface PlanViewListener {

        void onRegionSelected(MeasureRegion region);

        void onPointSelected(Point point);
    }

    public void setPlanViewListener(PlanViewListener listener) {
        this.listener = listener;
    }

    public void selectRegion(MeasureRegion region) {
        // Matches by UUID against the current list. A region that is not in the list leaves the
        // selection unchanged and triggers no redraw.
        for (MeasureRegion localRegion : regionList) {
            if (localRegion.getUuid().equals(region.getUuid())) {
                selectedUuid = localRegion.getUuid();
                invalidate();
                break;
            }
        }
    }

    public void clearSelection() {
        selectedUuid = null;
        invalidate();
    }

    public void centerOnRegion(MeasureRegion region, boolean animated, SubsamplingScaleImageView.OnAnimationEventListener listener) {
        // Animates only when asked to and when the base returns a builder; otherwise it jumps to
        // the region at the current scale. The listener is attached only to the animated path.
        PointF pf = PointConvertUtil.toPointF(region.getPoint(), planInfo);
        SubsamplingScaleImageView.AnimationBuilder builder = animateCenter(pf);
        if (animated && builder != null) {
            if (listener != null) {
                builder.withOnAnimationEventListener(listener);
            }
            builder.start();
        } else {
            setScaleAndCenter(getScale(), pf);
        }
    }

    public void disablePointer() {
        pointerEnabled = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn over the image until the base reports it is ready. Regions are drawn
        // first, so the pointer pin appears on top of them.
        if (!isReady()) {
            return;
        }
        drawRegions(canvas);
        if (pointerEnabled) {
            drawTouchPoint(canvas, touchPoint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pointerActive) {
            // Only UP and MOVE are handled; any other action is consumed with no effect while the
            // pointer is active.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        // The same 0.8-height offset used for drawing, so the reported point is
                        // where the pin's bottom appears; the pin stays there once the finger lifts.
                        PointF vTouch = sourceToViewCoord(touchPoint);
                        PointF point = viewToSourceCoord(vTouch.x, vTouch.y - (pinBitmap.getHeight() * pinAnchorY));
                        touchPoint.set(point.x, point.y);
                        Point pix = PointConvertUtil.toPoint(point, planInfo);
                        listener.onPointSelected(pix);
                    }
                    // Cleared even when there is no listener, so the next touch goes back to the
                    // base class.
                    pointerActive = false;
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    PointF sourcePoint = viewToSourceCoord(event.getX(), event.getY());
                    PointF point = new PointF(sourcePoint.x, sourcePoint.y);
                    // Drag updates are ignored when the finger is within half a pin height of the
                    // view's top, or when the point falls outside the source width. The vertical
                    // source range is not checked here. A redraw is requested either way.
                    if (!(event.getY() < pinBitmap.getHeight() / 2)) {   // 顶部不让pin设置
                        if (!(point.x < 0) && !(point.x > getSWidth())) {
                            touchPoint.x = point.x;
                            touchPoint.y = point.y;
                        }
                    }
                    invalidate();
                    break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void loadDrawing(Area area) {
        FileResourceService service = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
        // Uses the cached file when the service maps the MD5 to an existing file. Otherwise it
        // starts a download, but only if an MD5 is set.
        String localPath = service.getFilePathByMd5(area.getDrawing_md5());
        File file = new File(localPath);
        boolean exists = !TextUtils.isEmpty(localPath) && file.exists() && file.isFile();
        if (exists) {
            loadImage(localPath);
        } else if (area.getDrawing_md5() != null) {
            downloadDrawing(area.getDrawing_md5());
        }
    }

    private void downloadDrawing(final String md5) {
        // Does nothing when offline, and the request is not kept for later. The download runs on
        // an I/O thread and the resulting path is loaded on the main thread; an empty path is only
        // logged.
        if (NetworkUtil.isNetworkConnected(BaseApplication.getAppContext())) {
            downloadingMd5 = md5;
            drawingDownload = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) {
                    String mediaDir = FileDirUtil.getMediaDir(context, "shice", 1, 0);
                    String path = ResourceDownloader.downloadFileByKey(md5, FileDirUtil.appendInitialDir(mediaDir, md5), false);
                    emitter.onNext(path);
                    emitter.onComplete();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String path) {
                            if (!TextUtils.isEmpty(path)) {
                                loadImage(path);
                            } else {
                                Logger.log("读取户型失败");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing an active download records its MD5 so that onAttachedToWindow restarts it. A
        // download that has already completed reports disposed, so nothing is recorded.
        if (drawingDownload != null && !drawingDownload.isDisposed()) {
            drawingDownload.dispose();
            pendingDrawingMd5 = downloadingMd5;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pending value is cleared before the restart so it is used only once. downloadDrawing
        // still skips the restart when offline.
        if (pendingDrawingMd5 != null) {
            String md5 = pendingDrawingMd5;
            pendingDrawingMd5 = null;
            downloadDrawing(md5);
        }
    }

    public void setAlphaEnabled(boolean enabled) {
        alphaEnabled = enabled;
    }
}
