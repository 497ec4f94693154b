/*
 * Draws, over a plan image handled by BasePlanView, red outlines of the current area's child areas
 * and pin bitmaps for marked positions. Positions are stored in plan coordinates via
 * PointConvertUtil and planInfo, and are reported through PinPositionListener. pinMode selects
 * between drawing the stored pins and one pin being dragged. A tap places a pin directly, and a
 * long press starts a drag that only works in single-pin mode. setCurrentArea loads the plan file
 * found by the area's drawing md5, then the child outlines.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.util.common.PointConvertUtil;
import cn.nordalix.widget.planview.BasePlanView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.DensityUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class PlanView extends BasePlanView {
    private Bitmap pinBitmap;

    private Area currentArea;
    // 1: show placed pins, 2: a new pin is being dragged
    private int pinMode = 1;
    private boolean editPositionEnable = true;
    private Paint pinPaint = new Paint();
    /**
     * Source-image coordinates of the pin being dragged.
     */
    private PointF pendingPoint;
    private Paint strokePaint = new Paint();
    /**
     * Anchor offsets as fractions of the pin bitmap's width and height.
     */
    private float pinAnchorXFactor = .5f;
    private float pinAnchorYFactor = .8f;

    private List<Area> subAreas = Collections.emptyList();
    private List<SubAreaDrawBean> subAreaDrawBeans = Collections.emptyList();
    /**
     * Only beans whose area id is in this list are drawn. loadSubAreaDraws appends to it, and
     * setShouldDrawSubAreaIdList replaces it.
     */
    private List<Long> subAreaIdsToDraw = new ArrayList<>();

    /**
     * Positions in plan coordinates. The first is drawn with pinBitmap and the rest with
     * multiMarkBitmap.
     */
    private List<Point> pinPositions = new ArrayList<>();

    private Bitmap multiMarkBitmap;
    private boolean multiMarkEnable;

    public PlanView(Context context) {
        this(context, null);
    }

    public PlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady()) {
            return;
        }

        drawSubAreas(canvas);

        if (pinMode == 2) {
            drawPendingPin(canvas);
        } else if (pinMode == 1) {
            drawPinPositions(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pinMode == 2) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    PointF location = viewToSourceCoord(event.getX(), event.getY());
                    PointF newPoint = new PointF(location.x, location.y);
                    // A move is ignored when the finger is within half a pin height of the view
                    // top or the x falls outside the image width. pendingPoint keeps the last
                    // valid point, but the view is still redrawn.
                    if (event.getY() < pinBitmap.getHeight() / 2) {
                    } else if (newPoint.x < 0) {
                    } else if (newPoint.x > getSWidth()) {
                    } else {
                        pendingPoint = newPoint;
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP: {
                    invalidate();
                    // The tip was drawn pinAnchorYFactor of a pin height above the finger, so the
                    // same offset is applied here. With a 100 px pin, the point is 80 px above the
                    // last valid drag point.
                    PointF lastViewPoint = sourceToViewCoord(pendingPoint);
                    PointF newViewPoint = new PointF(lastViewPoint.x, lastViewPoint.y - pinBitmap.getHeight() * pinAnchorYFactor);
                    placePin(viewToSourceCoord(newViewPoint));
                }
                break;
            }
            // While dragging, every event is consumed here and never reaches the base class
            // handler.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void drawPinPositions(Canvas canvas) {
        for (int i = 0; i < pinPositions.size(); i++) {
            Point point = pinPositions.get(i);
            float x = 0, y = 0;
            PointF virtualPoint = PointConvertUtil.toPointF(point, planInfo);
            PointF vViewPoint = sourceToViewCoord(virtualPoint);
            // The pin is centred horizontally with its bottom on the point. For example, a 40x100
            // bitmap at view point (200, 300) is drawn at (180, 200).
            x = vViewPoint.x - pinBitmap.getWidth() * pinAnchorXFactor;
            y = vViewPoint.y - pinBitmap.getHeight();

            if (i == 0) {
                canvas.drawBitmap(pinBitmap, x, y, pinPaint);
            } else {
                canvas.drawBitmap(multiMarkBitmap, x, y, pinPaint);
            }
        }
    }

    private void drawSubAreas(Canvas canvas) {
        for (SubAreaDrawBean bean : subAreaDrawBeans) {
            if (!subAreaIdsToDraw.contains(bean.getAreaId())) {
                continue;
            }

            // The polygon outline is stroked first, then the base class draws the rest of the
            // bean.
            Path path = buildPolygonPath(bean.getLocationPolygon());
            canvas.drawPath(path, strokePaint);

            drawSubArea(canvas, bean);
        }
    }

    /**
     * Outline of a sub-area in view coordinates; the polygon is in plan image coordinates.
     */
    private Path buildPolygonPath(List<PointF> polygon) {
        Path path = new Path();
        for (int i = 0; i < polygon.size(); i++) {
            PointF viewPoint = sourceToViewCoord(polygon.get(i));
            if (i == 0) {
                path.moveTo(viewPoint.x, viewPoint.y);
            } else {
                path.lineTo(viewPoint.x, viewPoint.y);
            }
        }
        path.close();
        return path;
    }

    private void initResources() {
        pinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.norvodor_planview_pin);
        // pendingPoint starts as (0, 0), which drawPendingPin skips because it draws only positive
        // coordinates.
        if (pendingPoint == null) {
            pendingPoint = new PointF();
        }
        pinPaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(DensityUtils.toPxFloat(getContext(), 1));

        multiMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.norvodor_multi_mark_pin);
    }

    private void drawPendingPin(Canvas canvas) {
        if (pendingPoint == null || pinBitmap == null) {
            return;
        }
        if (pendingPoint.x > 0 && pendingPoint.y > 0) {
            PointF vViewPoint = sourceToViewCoord(pendingPoint);
            float x = vViewPoint.x - pinBitmap.getWidth() * pinAnchorXFactor;
            float y = vViewPoint.y - pinBitmap.getHeight();
            if (pinMode == 2) {
                // While dragging, the bitmap is raised so its tip sits pinAnchorYFactor of a pin
                // height above the finger. With a 100 px pin, y becomes the view y minus 180,
                // putting the tip 80 px above.
                y = vViewPoint.y - pinBitmap.getHeight() * (pinAnchorYFactor + 1);
            }
            canvas.drawBitmap(pinBitmap, x, y, pinPaint);
        }
    }

    private void enterPinDragMode(PointF center) {
        pinMode = 2;
        pendingPoint = center;
        invalidate();
    }

    /**
     * The mode is reset first. Nothing is stored when no listener is set. In multi-mark mode the
     * point is appended without a callback; otherwise it replaces all pins and is reported.
     */
    private void placePin(PointF pendingPoint) {
        resetPinMode();
        if (onPositionConfirmListener != null) {
            Point point = PointConvertUtil.toPoint(pendingPoint, planInfo);
            if (multiMarkEnable) {
                addPinPosition(point);
            } else {
                setOnlyOnePinPosition(point);
                onPositionConfirmListener.onPositionConfirmed(point);
            }
        }
    }

    private void loadSubAreaDraws() {
        if (currentArea == null) {
            return;
        }
        // Child ids are appended to subAreaIdsToDraw, so every child of the current area is
        // outlined along with any ids already listed.
        subAreas = AreaManager.getInstance().getChildAreas(currentArea.getId());
        subAreaDrawBeans = AreaManager.getInstance().buildDrawBeans(subAreas, planInfo);

        for (Area area : subAreas) {
            subAreaIdsToDraw.add(area.getId());
        }
        invalidate();
    }

    @Override
    protected void onSourceClick(PointF sCoord) {
        super.onSourceClick(sCoord);

        // A tap places a pin only when editing is enabled and the point lies inside the image.
        if (editPositionEnable && isInImage(sCoord)) {
            placePin(sCoord);
        }
    }

    @Override
    protected void onSourceLongPress(PointF sCoord) {
        super.onSourceLongPress(sCoord);
        // A drag starts only in single-pin mode and when x lies strictly inside the image width.
        if (editPositionEnable && !multiMarkEnable) {
            if (sCoord.x > 0 && sCoord.x < getSWidth()) {
                enterPinDragMode(sCoord);
            }
        }
    }

    public void setEditPositionEnable(boolean editPositionEnable) {
        this.editPositionEnable = editPositionEnable;
    }

    public void setMultiMarkEnable(boolean multiMarkEnable) {
        this.multiMarkEnable = multiMarkEnable;
    }

    public void setOnPositionConfirmListener(PinPositionListener listener) {
        this.onPositionConfirmListener = listener;
    }

    PinPositionListener onPositionConfirmListener;

    public void setShouldDrawSubAreaIdList(List<Long> subAreaIds) {
        this.subAreaIdsToDraw = subAreaIds;
        invalidate();
    }

    public interface PinPositionListener {
        void onPositionConfirmed(Point point);
    }

    /**
     * currentArea must be non-null, since its drawing md5 is read right away to find the plan file
     * path through FileResourceService.
     */
    public void setCurrentArea(Area currentArea) {
        this.currentArea = currentArea;
        String filePath = ((FileResourceService)
                ARouter.getInstance().navigation(FileResourceService.class)).getFilePathByMd5(this.currentArea.getDrawing_md5());
        loadImage(filePath);
        loadSubAreaDraws();
    }

    public void resetPinMode() {
        pinMode = 1;
        invalidate();
    }

    public void addPinPosition(Point newPoint) {
        pinPositions.add(newPoint);
        invalidate();
    }

    public void addPinPositions(List<Point> points) {
        pinPositions.addAll(points);
        invalidate();
    }

    /**
     * Drops every pin except the first, redrawing only if something was removed.
     */
    public void keepOnlyFirstPin() {
        if (pinPositions.size() > 1) {
            Point firstPoint = pinPositions.get(0);
            pinPositions.clear();
            pinPositions.add(firstPoint);
            invalidate();
        }
    }


    public void setOnlyOnePinPosition(Point newPoint) {
        pinPositions.clear();
        pinPositions.add(newPoint);
        invalidate();
    }

    /**
     * Returns the live list, so changes made by the caller affect what is drawn.
     */
    public List<Point> getPinPositionList() {
        return pinPositions;
    }

    /**
     * Recycles the plan held by the base class and redraws the empty view.
     */
    public void releasePlan() {
        recycle();
        invalidate();
    }
}
