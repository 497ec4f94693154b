/*
 * Shows a zoomable floor-plan image and draws region outlines, sub-area name labels and issue pins
 * over it, and turns taps and long-press drags into add-issue or edit-issue callbacks. loadArea
 * sets up the paints and pin bitmaps, then either loads the drawing from a local resource path or
 * downloads it on an IO thread. loadImage then reads the region polygons and child areas from
 * AreaCache, records the drawing's pixel size and reports to the LoadListener. onDraw paints one
 * of three overlays chosen by mode: normal shows the pins from setPosList, drag shows the pin
 * being moved, and placed shows the positions from setOnlyOnePinPosition. Pin positions are
 * integer Points converted to and from source coordinates with PointConvertUtil against
 * drawingSize, so loadArea must have run before any pin is drawn or added.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.base2.BaseApplication;
import app.building.helper.AreaCache;
import app.building.helper.FileResourceHelper;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.util.ResourceDownloader;
import cn.nordalix.building.R;
import cn.nordalix.building.domain.biz.SubAreaNameBO;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.ImageUtils;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.PointConvertUtil;
import cn.nordalix.util.common.StringUtils;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.planview.PlanGestureDetector;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import area.AreaLocator;
import logging.Logger;
import util.DensityUtils;
import widget.dialog.DialogUtils;

public class PlanView3 extends SubsamplingScaleImageView {

    /**
     * Mode values choose which overlay onDraw paints on top of the plan: MODE_NORMAL the grouped
     * posList pins, MODE_DRAG the pin following a long-press drag, MODE_PLACED the pinPositions
     * list.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_DRAG = 2;
    private static final int MODE_PLACED = 3;
    private int mode = MODE_NORMAL;
    /**
     * Chooses the tap rule in onSingleTapConfirmed: when true a tap adds an issue only if no pin
     * is near and x lies within the drawing width, when false the tap must fall strictly inside
     * both width and height; nothing in this class changes it.
     */
    private boolean selectEnabled = true;
    /**
     * Gates every way of creating an issue here, both the single tap and the long-press drag.
     */
    private boolean addAndEditIssueEnable = true;
    /**
     * When set, a long press no longer starts a drag and addIssueAt calls onEditIssue instead of
     * onAddIssue.
     */
    private boolean multiMarkEnable;
    /**
     * Pin radius in pixels (7dp), set by initPaints; being static it is shared by every instance.
     * It is both the drawn circle radius and half the hit distance in hasPinNear.
     */
    private static int pinRadius;
    /**
     * Stays transparent until initPaints loads the theme colour, so pins drawn before that are
     * invisible.
     */
    private int themeColor = Color.TRANSPARENT;

    /**
     * Pixel size of the drawing file, used as the reference for every PointConvertUtil conversion;
     * null until initPaints or loadImage sets it.
     */
    private Point drawingSize;
    private Area area;
    /**
     * Child areas of the loaded area from AreaCache, from which subAreaNames is built.
     */
    private List pinList;
    /**
     * Label entries for drawSubAreaNames, each cast to SubAreaNameBO when drawn.
     */
    private List subAreaNames;
    /**
     * Region polygons from AreaCache; drawPaths casts each value to a list of PointF in source
     * coordinates, and findIssueId passes the whole map to AreaLocator to find the region under a
     * point.
     */
    private HashMap positionIdMap;
    /**
     * Disposed in onDetachedFromWindow so a download that finishes after the view is gone does not
     * go on to loadImage.
     */
    private Disposable downloadDisposable;

    /**
     * Pins shown in normal mode; setPosList replaces it and groupPositions splits it into
     * groupedPosList.
     */
    private List<PinPosition> posList = new ArrayList<>();
    /**
     * posList split into groups whose members share exactly the same x and y; a one-item group is
     * drawn as a single pin, a larger one as a cluster.
     */
    private ArrayList<ArrayList<PinPosition>> groupedPosList = new ArrayList<>();

    /**
     * setPosList resets this to false; when true, normal mode draws pinBitmap instead of a circle.
     */
    private boolean useBitmapPin = false;
    /**
     * Anchors are fractions of the pin bitmap size: 0.5 centres it horizontally, and 0.8 of its
     * height is the vertical gap between the finger and the pin tip while dragging.
     */
    private float pinAnchorX = 0.5F;
    private float pinAnchorY = 0.8F;

    /**
     * Decoded in initPaints; drawn in drag and placed modes and also used for the drag bounds in
     * onTouchEvent.
     */
    private Bitmap pinBitmap;
    /**
     * Source coordinate of the dragged pin, set on long press and updated on ACTION_MOVE.
     */
    private PointF dragPoint;
    /**
     * Drawn for every placed position after the first one.
     */
    private Bitmap multiMarkBitmap;

    private Paint pointPaint = new Paint();
    private Paint pathPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint textBgPaint = new Paint();
    private Paint bitmapPaint;
    /**
     * Kept as a copy of textPaint's settings; initPaints and drawSubAreaNames copy textPaint into
     * it.
     */
    private TextPaint measurePaint = new TextPaint();

    /**
     * Sees each touch first in onTouchEvent, so long presses and confirmed single taps are handled
     * here before the drag logic runs.
     */
    PlanGestureDetector gestureDetector = new PlanGestureDetector(getContext(), new PlanGestureDetector.GestureListener() {
        @Override
        public void onLongPress(MotionEvent motionEvent) {
            if (!isReady()) {
                return;
            }

            if (addAndEditIssueEnable && !multiMarkEnable) {
                PointF sourceCoord = viewToSourceCoord(motionEvent.getX(), motionEvent.getY());

                // Only x is range-checked, so a press above or below the drawing still starts a
                // drag.
                if (sourceCoord.x > 0 && sourceCoord.x < getSWidth()) {
                    startDrag(sourceCoord);
                }

            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!isReady()) {
                return true;
            }

            // A tap that follows the previous one too quickly is dropped but still counted as
            // handled.
            if (ClickFilter.isFastClick()) {
                return true;
            }

            PointF point = viewToSourceCoord(e.getX(), e.getY());
            Logger.log("planview click on source: (" + point.x + "," + point.y + ")");
            Logger.log("planview click on view: (" + e.getX() + "," + e.getY() + ")");
            // Two tap rules: with selection on, a tap near an existing pin (within two pin radii
            // on screen) adds nothing; with it off, the tap only has to land strictly inside the
            // drawing.
            if (selectEnabled) {
                if (!hasPinNear(point) && addAndEditIssueEnable && point.x > 0 && point.x < getSWidth()) {
                    addIssueAt(point);
                }

            } else {
                if (addAndEditIssueEnable && isInsideView(point)) {
                    addIssueAt(point);
                }

            }

            return true;
        }
    });

    private List<PinPosition> pinPositions = new ArrayList<>();

    /**
     * Receives new or edited issue positions; while it is null, addIssueAt does nothing at all,
     * not even a switch to placed mode.
     */
    IssueListener listener;

    public PlanView3(Context context) {
        this(context, null);
    }

    public PlanView3(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setAddAndEditIssueEnable(boolean addAndEditIssueEnable) {
        this.addAndEditIssueEnable = addAndEditIssueEnable;
    }

    public void setMultiMarkEnable(boolean multiMarkEnable) {
        this.multiMarkEnable = multiMarkEnable;
    }


    /**
     * Puts the view in drag mode at the pressed point; later moves and the release arrive through
     * onTouchEvent.
     */
    private void startDrag(PointF point) {
        mode = MODE_DRAG;
        dragPoint = point;
        invalidate();
    }

    public void setOnAddOrEditIssueListener(IssueListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the placed list with this one position without changing mode, so it shows only
     * while in placed mode.
     */
    public void setOnlyOnePinPosition(final PinPosition position){
        pinPositions.clear();
        pinPositions.add(position);
        invalidate();
    }

    /**
     * Returns to normal mode with circle pins and regroups; the list is kept by reference, and a
     * null list leaves the previous groups in place because groupPositions returns early.
     */
    public void setPosList(List<PinPosition> list) {
        mode = MODE_NORMAL;
        useBitmapPin = false;

        posList = list;
        groupPositions();
        invalidate();
    }

    /**
     * Order matters: the area is stored before initPaints, which reads it to size the drawing. A
     * missing area or drawing md5 gives a toast and onFailure; a local file is loaded at once;
     * otherwise the file is downloaded when a network is available, and without one a dialog is
     * shown and onFailure is called.
     */
    public void loadArea(final Area area, LoadListener loadListener) {
        this.area = area;

        initPaints();
        if (this.area == null || TextUtils.isEmpty(this.area.getDrawing_md5())) {
            ToastUtils.showToast(getContext(), R.string.building_can_not_find_plan_file);
            if (loadListener != null) {
                loadListener.onFailure();
            }
            return;
        }

        final String path = FileResourceHelper.getInstance().getResourcePath(this.area.getDrawing_md5());

        // The path must be non-empty and name an existing regular file; anything else falls
        // through to the download branch.
        if (!TextUtils.isEmpty(path) && new File(path).exists() && new File(path).isFile()) {
            loadImage(path, loadListener);
        } else if (NetworkUtil.isNetworkConnected(BaseApplication.getAppContext())) {
            // The download runs on an IO thread and its result is delivered on the main thread,
            // where loadImage can touch the view; an exception in subscribe reaches the error
            // consumer and becomes onFailure.
            downloadDisposable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) {
                    String workDir = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "gongcheng", 1, 0);
                    String key = area.getDrawing_md5();
                    String file = ResourceDownloader.downloadFileByKey(key, FileDirUtil.appendInitialDir(workDir, key), false);
                    e.onNext(file);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String path) {
                    // An empty path from the downloader is treated as a failed download.
                    if (!TextUtils.isEmpty(path)) {
                        loadImage(path, loadListener);
                    } else {
                        notifyLoadFailed(loadListener);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    notifyLoadFailed(loadListener);
                }
            });

        } else {
            DialogUtils.showNoNetworkDialog(getContext());
            notifyLoadFailed(loadListener);
        }
    }

    private void notifyLoadFailed(LoadListener loadListener) {
        if (loadListener != null) {
            loadListener.onFailure();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Sets the image, then reads the polygons, the drawing size and the child-area labels, may
     * raise the maximum zoom, and finally calls onSuccess.
     */
    private void loadImage(String path, LoadListener loadListener) {
        this.setImage(ImageSource.uri(path));
        positionIdMap = AreaCache.getInstance().getAreaPolygonsMap(area.getId());

        drawingSize = ImageUtils.getImageSize(path);
        // loadPinData runs after drawingSize is recomputed, so it sees this drawing's size.
        loadPinData();
        // A zero size skips the division. Example: on a 1080×1920 screen a 200×300 drawing gives
        // 5.4 and 6.4; if both are at least the current maximum scale, the maximum becomes 6.4 + 2
        // = 8.4, so small drawings can still be zoomed past filling the screen.
        if (drawingSize.x != 0 && drawingSize.y != 0) {
            float scaleWidth = (float) DensityUtils.getScreenWidth(getContext()) / drawingSize.x;
            float scaleHeight = (float) DensityUtils.getScreenHeight(getContext()) / drawingSize.y;

            if (scaleWidth >= this.getMaxScale() && scaleHeight >= this.getMaxScale()) {
                this.setMaxScale(scaleWidth > scaleHeight ? scaleWidth + 2 : scaleHeight + 2);
            }
        }
        if (loadListener != null) {
            loadListener.onSuccess();
        }
    }

    public void resetMode() {
        mode = MODE_NORMAL;
        invalidate();
    }

    public void setPlacedMode() {
        mode = MODE_PLACED;
        invalidate();
    }

    public List<PinPosition> getPinPositionList(){
        return pinPositions;
    }

    /**
     * Groups by exact coordinate equality, each group starting with the first remaining item.
     * Example: a(10,10), b(5,5), c(10,10) becomes [[a, c], [b]]. It compares every pair, so the
     * cost grows with the square of the list size.
     */
    private void groupPositions() {
        if (posList == null) {
            return;
        }

        groupedPosList.clear();
        ArrayList<PinPosition> tempList = new ArrayList<>(posList);

        while (tempList.size() > 0) {
            PinPosition pp = tempList.remove(0);

            ArrayList<PinPosition> subGroupList = new ArrayList<>();
            subGroupList.add(pp);

            Iterator<PinPosition> iterator = tempList.iterator();
            while (iterator.hasNext()) {
                PinPosition temp = iterator.next();

                if (temp.getX() == pp.getX() && temp.getY() == pp.getY()) {
                    subGroupList.add(temp);
                    iterator.remove();
                }
            }

            groupedPosList.add(subGroupList);
        }
    }

    /**
     * Outlines and labels are drawn before the mode overlay so pins stay on top; nothing is
     * overlaid until the image reports ready.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady()) {
            return;
        }

        drawPaths(canvas);
        drawSubAreaNames(canvas);

        switch (mode) {
            case MODE_NORMAL: {
                drawPins(canvas);
                break;
            }
            case MODE_DRAG: {
                drawDragPin(canvas);
                break;
            }
            case MODE_PLACED:
                drawPinPositions(canvas);
                break;
        }
    }

    /**
     * In drag mode every event the gesture detector does not consume is swallowed here, so the
     * image does not pan while a pin is being moved.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        if (mode == MODE_DRAG) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    PointF sCoord = viewToSourceCoord(event.getX(), event.getY());
                    PointF newDragPoint = new PointF(sCoord.x, sCoord.y);

                    // When this check fails, dragPoint keeps its last value, but the view is still
                    // redrawn.
                    if (event.getY() < pinBitmap.getHeight() / 2 || newDragPoint.x < 0 || newDragPoint.x > getSWidth()) {
                        // 拖出屏幕上方或超出图纸左右边界时不更新位置
                    } else {
                        dragPoint = newDragPoint;
                    }

                    invalidate();
                    break;
                }
                // The reported point is the release point moved up by 0.8 of the pin bitmap
                // height, which is where the pin tip is drawn. Example: a 60 px bitmap released at
                // view y 500 reports view y 452, the bitmap's bottom edge.
                case MotionEvent.ACTION_UP: {
                    mode = MODE_PLACED;
                    invalidate();
                    addIssueAt(viewToSourceCoord(event.getX(), event.getY() - pinBitmap.getHeight() * pinAnchorY));
                    break;
                }
            }

            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Converts the source point to an integer Point relative to drawingSize and looks for a
     * sub-area containing it; if none is found the loaded area's id is used and hasAreaId is
     * false. Placed mode is set before the callback, so the listener can then show the pin with
     * setOnlyOnePinPosition.
     */
    @SuppressWarnings("unchecked")
    private void addIssueAt(PointF point) {
        if (listener != null) {
            PinPosition position = new PinPosition();
            Point pt = PointConvertUtil.toPoint(point, drawingSize);
            position.setX(pt.x);
            position.setY(pt.y);

            Long areaId = findIssueId(point);
            long actualId = areaId != null ? areaId : area.getId();

            setPlacedMode();
            if (multiMarkEnable) {
                listener.onEditIssue(position, actualId, areaId != null);
            } else {
                listener.onAddIssue(position, actualId, areaId != null);
            }
        }
    }

    /**
     * Distances are measured in source pixels and multiplied by the scale to get screen pixels.
     * Example: with pinRadius 21 px and scale 2, a pin 15 source pixels away is 30 px on screen,
     * which is below 42, so the tap counts as near a pin.
     */
    private boolean hasPinNear(PointF point) {
        ArrayList<PinPosition> hitList = new ArrayList<>();
        if (posList == null) {
            return false;
        }

        for (PinPosition pinPosition : posList) {
            PointF pointF = PointConvertUtil.toPointF(new Point(pinPosition.getX(), pinPosition.getY()), drawingSize);
            int distance = (int) (distance(pointF, point) * getScale());
            if (distance < pinRadius * 2) {
                hitList.add(pinPosition);
            }
        }

        return hitList.size() > 0;
    }

    /**
     * The bitmap is centred on x and its bottom edge sits pinAnchorY × height above the finger:
     * with a 60 px bitmap and the finger at y 500 it spans 392 to 452, which matches the point
     * reported on release.
     */
    private void drawDragPin(Canvas canvas) {
        if (dragPoint == null || pinBitmap == null) {
            return;
        }

        PointF point = sourceToViewCoord(dragPoint);
        float left = point.x - pinBitmap.getWidth() * pinAnchorX;
        float top = point.y - pinBitmap.getHeight() * (pinAnchorY + 1);
        canvas.drawBitmap(pinBitmap, left, top, bitmapPaint);
    }

    /**
     * Bitmap pins whose x and y are both zero or less are not drawn; circle pins always are.
     * Clusters are drawn with whatever colour pointPaint already holds.
     */
    @SuppressWarnings("unchecked")
    private void drawPins(Canvas canvas) {
        if (groupedPosList.size() > 0) {
            for (ArrayList<PinPosition> subList : groupedPosList) {
                if (subList.size() == 1) {
                    PinPosition pinPosition = subList.get(0);
                    pointPaint.setColor(themeColor);
                    PointF pointF = PointConvertUtil.toPointF(new Point(pinPosition.getX(), pinPosition.getY()), drawingSize);
                    PointF viewCoord = sourceToViewCoord(pointF);

                    if (useBitmapPin) {
                        if (pinPosition.getX() > 0 || pinPosition.getY() > 0) {
                            float left = viewCoord.x - pinBitmap.getWidth() * pinAnchorX;
                            float top = viewCoord.y - pinBitmap.getHeight();
                            canvas.drawBitmap(pinBitmap, left, top, bitmapPaint);
                        }

                    } else {
                        canvas.drawCircle(viewCoord.x, viewCoord.y, pinRadius, pointPaint);
                    }

                } else {
                    drawClusterPins(canvas, subList);
                }
            }
        }
    }

    /**
     * Each member draws a full disc split into equal wedges, one per group member; the sweep uses
     * integer division, so 3 members give 120° wedges and 7 give 51°.
     */
    @SuppressWarnings("unchecked")
    private void drawClusterPins(Canvas canvas, ArrayList<PinPosition> subList) {
        for (PinPosition pinPosition : subList) {
            PointF pointF = PointConvertUtil.toPointF(new Point(pinPosition.getX(), pinPosition.getY()), drawingSize);
            PointF viewCoord = sourceToViewCoord(pointF);
            RectF rect = new RectF(viewCoord.x - pinRadius, viewCoord.y - pinRadius, viewCoord.x + pinRadius, viewCoord.y + pinRadius);

            int sweep = 360 / subList.size();
            for (int i = 0; i < subList.size(); i++) {
                int start = sweep * i;
                canvas.drawArc(rect, start, sweep, true, pointPaint);
            }
        }
    }

    /**
     * Each bitmap is centred on x with its bottom edge on the point; the first position uses the
     * main pin and the rest use the multi-mark pin.
     */
    private void drawPinPositions(Canvas canvas) {
        for (int i = 0; i < pinPositions.size(); i++) {
            PinPosition position = pinPositions.get(i);
            PointF pointF = PointConvertUtil.toPointF(new Point(position.getX(), position.getY()), drawingSize);
            PointF viewCoord = sourceToViewCoord(pointF);
            float left = viewCoord.x - pinBitmap.getWidth() * pinAnchorX;
            float top = viewCoord.y - pinBitmap.getHeight();

            if (i == 0) {
                canvas.drawBitmap(pinBitmap, left, top, bitmapPaint);
            } else {
                canvas.drawBitmap(multiMarkBitmap, left, top, bitmapPaint);
            }
        }
    }

    /**
     * Each polygon is converted vertex by vertex to view coordinates on every frame and closed so
     * the last vertex joins the first, then stroked in red.
     */
    private void drawPaths(Canvas canvas) {
        if (positionIdMap != null) {
            for (Object object : positionIdMap.values()) {
                List pointFs = (List) object;
                Path path = new Path();

                for (int i = 0; i < pointFs.size(); i++) {
                    PointF point = sourceToViewCoord(((PointF) (pointFs.get(i))));
                    if (i == 0) {
                        path.moveTo(point.x, point.y);
                    } else {
                        path.lineTo(point.x, point.y);
                    }
                }
                path.close();

                canvas.drawPath(path, pathPaint);
            }
        }
    }

    /**
     * Example: with minScale 0.5 and scale 1.5, tempScale is 2 and the text is 16sp. The area
     * width times the scale turns the source width into screen pixels before it is compared with
     * the name width.
     */
    private void drawSubAreaNames(Canvas canvas) {
        // 字体大小随缩放变化：最小缩放时为8sp，最大为24sp；名称宽度超出区域宽度时分两行绘制，超出两倍则不绘制
        float scale = getScale();
        float minScale = getMinScale();
        float tempScale = scale - minScale + 1;
        if (tempScale <= 3) {
            textPaint.setTextSize(DensityUtils.spToPx(getContext(), tempScale * 8));
        } else {
            textPaint.setTextSize(DensityUtils.spToPx(getContext(), 24));
        }
        measurePaint.set(textPaint);
        if (subAreaNames != null) {
            for (int j = 0, subAreaNamesSize = subAreaNames.size(); j < subAreaNamesSize; j++) {
                SubAreaNameBO subAreaNameBO = (SubAreaNameBO) subAreaNames.get(j);
                PointF pointF = sourceToViewCoord(subAreaNameBO.getCenter());
                Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
                textPaint.getFontMetrics(fontMetrics);

                String name = subAreaNameBO.getName();
                float nameWidth = textPaint.measureText(name);

                // The text is centred on the label point and moved down half a line, and its
                // background rectangle extends 5 px past the text on each side.
                if (nameWidth < subAreaNameBO.getAreaWidth() * getScale()) {
                    pointF.x = pointF.x - nameWidth / 2;
                    pointF.y = pointF.y + (fontMetrics.bottom - fontMetrics.top) / 2;
                    canvas.drawRect(pointF.x - 5, fontMetrics.top + pointF.y, pointF.x + nameWidth + 5, fontMetrics.bottom + pointF.y, textBgPaint);
                    canvas.drawText(name, pointF.x, pointF.y, textPaint);

                } else if (nameWidth > subAreaNameBO.getAreaWidth() * getScale() && nameWidth < subAreaNameBO.getAreaWidth() * getScale() * 2) {
                    int nameLength = name.length();
                    String name1 = name.substring(0, nameLength / 2);
                    String name2 = name.substring(nameLength / 2);
                    float nameWidth1 = textPaint.measureText(name1);
                    float nameWidth2 = textPaint.measureText(name2);

                    float point1X = pointF.x - nameWidth1 / 2;
                    float point1Y = pointF.y - (fontMetrics.bottom - fontMetrics.top) / 2;
                    float point2X = pointF.x - nameWidth2 / 2;
                    float point2Y = pointF.y + (fontMetrics.bottom - fontMetrics.top) / 2;

                    canvas.drawRect(point1X - 5, fontMetrics.top + point1Y, point1X + nameWidth1 + 5, fontMetrics.bottom + point1Y, textBgPaint);
                    canvas.drawRect(point2X - 5, fontMetrics.top + point2Y, point2X + nameWidth2 + 5, fontMetrics.bottom + point2Y, textBgPaint);
                    canvas.drawText(name1, point1X, point1Y, textPaint);
                    canvas.drawText(name2, point2X, point2Y, textPaint);
                }
            }
        }
    }

    /**
     * Returns the id AreaLocator finds for the point, or null when there are no polygons or it
     * returns -1; addIssueAt then falls back to the loaded area's id.
     */
    private Long findIssueId(PointF pointF) {
        if (positionIdMap != null) {
            long areaId = AreaLocator.findAreaId(pointF, positionIdMap);
            if (areaId != -1) {
                return areaId;
            }
        }

        return null;
    }

    /**
     * Rounds to the nearest whole number by adding 0.5 and truncating, so 3.6 becomes 4.
     */
    private int distance(PointF point1, PointF point2) {
        float distanceX = point2.x - point1.x;
        float distanceY = point2.y - point1.y;
        double distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        return (int) (distance + 0.5);
    }

    /**
     * Called on every loadArea. Besides the paints and pin radius, it decodes both pin bitmaps
     * again, resets dragPoint to (0,0) and applies the same maximum-zoom rule as loadImage, using
     * the cached drawing if one exists.
     */
    private void initPaints() {
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);
        themeColor = getContext().getResources().getColor(R.color.theme_primary_v2);
        pinRadius = DensityUtils.dp2px(getContext(), 7);

        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(Color.RED);
        pathPaint.setStrokeWidth(DensityUtils.spToPx(getContext(), 1));

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.plan_sub_area_name));
        textPaint.setTextSize(DensityUtils.spToPx(getContext(), 8));

        textBgPaint.setStyle(Paint.Style.FILL);
        textBgPaint.setColor(getResources().getColor(R.color.plan_sub_area_name_bg));
        measurePaint.set(textPaint);

        if (area != null) {
            String path = FileResourceHelper.getInstance().getResourcePath(this.area.getDrawing_md5());
            if (!StringUtils.isBlank(path)) {
                drawingSize = ImageUtils.getImageSize(path);
                if (drawingSize.x != 0 && drawingSize.y != 0) {
                    float scaleWidth = (float) DensityUtils.getScreenWidth(getContext()) / drawingSize.x;
                    float scaleHeight = (float) DensityUtils.getScreenHeight(getContext()) / drawingSize.y;

                    if (scaleWidth >= this.getMaxScale() && scaleHeight >= this.getMaxScale()) {
                        this.setMaxScale(scaleWidth > scaleHeight ? scaleWidth + 2 : scaleHeight + 2);
                    }
                }
            }
        }

        pinBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.building_planview_pin);
        dragPoint = new PointF();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        multiMarkBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.building_multi_mark_pin);
    }

    /**
     * Labels are rebuilt only when both the child areas and the drawing size are known; otherwise
     * subAreaNames keeps its previous value.
     */
    private void loadPinData() {
        pinList = AreaCache.getInstance().queryChildAreas(area.getId());
        if (pinList != null && drawingSize != null) {
            subAreaNames = AreaCache.getInstance().toSubAreaNameBOs(pinList, drawingSize);
        }
    }

    /**
     * Compares a source coordinate with the drawing bounds, excluding the edges.
     */
    private boolean isInsideView(PointF sharedFocusPoint) {
        return sharedFocusPoint.x > 0 && sharedFocusPoint.x < getSWidth() && sharedFocusPoint.y > 0 && sharedFocusPoint.y < getSHeight();
    }

    /**
     * Receives the result of loadArea: onSuccess after loadImage, and onFailure for a missing
     * drawing, a failed or empty download, or no network.
     */
    public interface LoadListener {
        void onFailure();

        void onSuccess();
    }

    /**
     * area_id is the id of the matched sub-area or, failing that, the loaded area's id, and
     * hasAreaId says which. onEditIssue is used in multi-mark mode.
     */
    public interface IssueListener {
        void onAddIssue(PinPosition position, long area_id, boolean hasAreaId);

        void onEditIssue(PinPosition position, long area_id, boolean hasAreaId);
    }

    /**
     * Integer pin coordinates produced by PointConvertUtil.toPoint relative to the drawing size.
     * It does not override equals, so groupPositions compares the fields directly.
     */
    public static class PinPosition {
        private int x;
        private int y;

        public PinPosition() {
        }

        public PinPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
