/*
 * A zoomable floor-plan view that loads an area's drawing, outlines its sub-area polygons and
 * draws building issues on top, either as status-coloured markers or as pins. The field mode picks
 * the overlay: 1 draws grouped issue markers, 2 drags a single pin preview under the finger, and 3
 * draws the pins collected in pinPositionList. Taps and long presses arrive in source (image)
 * coordinates from BasePlanView; they either hit existing issues or create a new BuildingIssue
 * that is handed to AddOrEditIssueListener. setArea must come first, since it sets the area,
 * sub-areas and polygons that adding issues and drawing rely on.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.brirevio.util.ResourceDownloader;
import cn.nordalix.building.R;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.PointConvertUtil;
import cn.nordalix.widget.planview.BasePlanView;

import app.base2.BaseApplication;
import app.base2.DefaultValues;
import app.building.helper.AreaCache;
import area.AreaLocator;
import logging.Logger;
import util.DensityUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PlanView2 extends BasePlanView {
    /**
     * Static, so every instance shares one value, recomputed as 7 dp in pixels each time an
     * instance is initialised; it is the marker half-size and also sets the tap hit radius.
     */
    private static int markRadius;
    /**
     * 1 = normal issue markers, 2 = dragging the pin preview (touch events are consumed), 3 =
     * showing pinPositionList; onDraw and onTouchEvent switch on it.
     */
    private int mode = 1;
    private List subAreas;
    private boolean issueClickable = true;
    private boolean addAndEditEnable = true;
    private Paint paint = new Paint();
    private Paint strokePaint = new Paint();
    private int waitAppointColor = 0;
    private int waitRepairColor = 0;
    private int waitAuditColor = 0;
    private int passAuditColor = 0;
    private int recordColor = 0;
    private int cancelColor = 0;
    private Area area;
    /**
     * Child areas of the current area, as returned by AreaCache; subAreas is derived from it.
     */
    private List areaIssues;
    /**
     * Raw issues from setIssueList; taps are tested against this list, while drawing uses
     * issueGroups built from it.
     */
    private List issueList = new ArrayList();
    LongPressDeleteListener longPressDeleteListener;
    private Bitmap pinBitmap;
    private PointF pinPosition;
    private Paint bitmapPaint;
    private boolean multiMarkEnable;
    private Bitmap multiMarkBitmap;
    private int multiMarkWidth;
    private int multiMarkHeight;
    /**
     * Values are polygons (List<PointF> in source coordinates), as cast in drawAreaOutlines, and
     * are also used to find the sub-area under a new issue.
     */
    private HashMap areaPolygons;
    CircleClickListener circleClickListener;
    AddOrEditIssueListener addOrEditIssueListener;
    private boolean showIssueByPin = false;
    /**
     * Each inner list holds issues sharing one position; a single-element list is drawn as one
     * marker, a longer one as a pie mark.
     */
    private ArrayList<ArrayList<BuildingIssue>> issueGroups = new ArrayList<>();
    /**
     * Fractions of the pin bitmap size: X centres it horizontally, Y lifts the dragged preview so
     * its tip clears the finger.
     */
    private float pinAnchorX = 0.5F;
    private float pinAnchorY = 0.8F;
    /**
     * Pins shown in mode 3; the first is drawn with the pin bitmap and the rest with the
     * multi-mark bitmap.
     */
    private List<BuildingIssue> pinPositionList = new ArrayList<>();
    private Disposable drawingDisposable;
    /**
     * md5 of a drawing whose download has started but not delivered; kept so onAttachedToWindow
     * can restart the download after a detach disposed it.
     */
    private String pendingDrawingMd5;

    public PlanView2(Context context) {
        this(context, null);
    }

    public PlanView2(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        initResources();
    }

    /**
     * Status colours are read once here, so the drawing code only switches on status codes.
     */
    private void initResources() {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // 获取需要的颜色值
        waitAppointColor = getContext().getResources().getColor(R.color.base_issue_status_wait_appoint);
        waitRepairColor = getContext().getResources().getColor(R.color.base_issue_status_wait_repair);
        waitAuditColor = getContext().getResources().getColor(R.color.base_issue_status_wait_audit);
        passAuditColor = getContext().getResources().getColor(R.color.base_issue_status_pass_audit);
        recordColor = getContext().getResources().getColor(R.color.base_issue_status_record);
        cancelColor = getContext().getResources().getColor(R.color.issue_status_cancel);
        markRadius = DensityUtils.dp2px(getContext(), 7.0F);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(DensityUtils.toPxFloat(getContext(), 1.0F));

        initPinResources();
    }

    private void initPinResources() {
        // Both bitmaps are decoded once; the multi-mark size is cached for hit testing in
        // findIssueAt.
        pinBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.building_planview_pin);
        pinPosition = new PointF();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        multiMarkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.building_multi_mark_pin);
        multiMarkWidth = multiMarkBitmap.getWidth();
        multiMarkHeight = multiMarkBitmap.getHeight();
    }

    public void resetToNormalMode() {
        mode = 1;
        invalidate();
    }

    /**
     * Finds the pin under a long press: only a pin whose position falls in a box one multi-mark
     * wide, centred on the touch and extending one mark height below it, counts, and among those
     * the closest by rounded distance wins. minDistance starts at 999, so a hit 999 or more away
     * is kept only if it was the first one found. Example: hits at distances 12 and 5 return the
     * one at 5.
     */
    private BuildingIssue findIssueAt(PointF viewPointF) {
        BuildingIssue findIssue = null;
        int minDistance = 999;
        PointF mark = PointConvertUtil.toPointF(new Point(multiMarkWidth, multiMarkHeight), planInfo);
        for (BuildingIssue issue : pinPositionList) {
            if (issue.getPos_x() == null || issue.getPos_y() == null) {
                continue;
            }
            PointF position = PointConvertUtil.toPointF(new Point(issue.getPos_x(), issue.getPos_y()), planInfo);
            // area below the touched point where the foot of a pin shown at the touch lies
            RectF rectF = new RectF(viewPointF.x - mark.x / 2, viewPointF.y,
                    viewPointF.x + mark.x / 2, viewPointF.y + mark.y);
            if (rectF.contains(position.x, position.y)) {
                if (findIssue == null) {
                    findIssue = issue;
                }
                int distance = getDistance(position, viewPointF);
               if (distance < minDistance){
                   minDistance = distance;
                   findIssue = issue;
               }
            }
        }
        return findIssue;
    }

    private void loadAreaData() {
        // subAreas is rebuilt only when planInfo is already set; otherwise it keeps its previous
        // value.
        areaIssues = AreaCache.getInstance().queryChildAreas(area.getId());
        if (areaIssues != null && planInfo != null) {
            subAreas = AreaCache.getInstance().toSubAreaDrawBeans(areaIssues, planInfo);
        }
    }

    /**
     * Mode 2 makes onTouchEvent take over all touches until the finger lifts.
     */
    private void enterPinDragMode(PointF point) {
        mode = 2;
        pinPosition = point;
        invalidate();
    }

    /**
     * Collects every issue within twice markRadius of the tap, not only the nearest one. Distances
     * are measured in source units and multiplied by the scale to get screen pixels, so the hit
     * radius stays constant on screen. Example: at scale 0.5 with markRadius 14 px, a tap 50
     * source units away is 25 px on screen, which is below 28, so it counts. Returning true stops
     * onSourceClick from adding a new issue.
     */
    private boolean handleIssueClick(PointF viewPos) {
        List<BuildingIssue> clickedIssues = new ArrayList<>();
        for (BuildingIssue issue : (List<BuildingIssue>) issueList) {
            if (issue.getPos_x() == null || issue.getPos_y() == null) {
                continue;
            }

            PointF sPointF = PointConvertUtil.toPointF(new Point(issue.getPos_x(), issue.getPos_y()), planInfo);
            int viewDistance = (int) (getDistance(sPointF, viewPos) * getScale());
            if (viewDistance < markRadius * 2) {
                clickedIssues.add(issue);
            }
        }

        if (clickedIssues.size() > 0) {
            if (addOrEditIssueListener != null) {
                addOrEditIssueListener.onMultipleIssuesClick(clickedIssues);
            }
            return true;
        }

        return false;
    }

    /**
     * The new issue goes to the polygon containing the point if one is found, otherwise to the
     * current area, and the listener's inSubArea flag reports which case applied. The view
     * switches to mode 3 before the listener is called, so the listener may add the issue to
     * pinPositionList and see it drawn.
     */
    private void addIssueAt(PointF source) {
        if (addOrEditIssueListener == null) return;

        BuildingIssue issue = new BuildingIssue();
        Point p = PointConvertUtil.toPoint(source, planInfo);
        issue.setPos_x(p.x);
        issue.setPos_y(p.y);

        Long areaId = getAreaIdAt(source);
        if (areaId != null) {
            issue.setArea_id(areaId);
        } else {
            issue.setArea_id(area.getId());
        }

        enterMultiMarkMode();
        if (multiMarkEnable) {
            addOrEditIssueListener.onMultiMarkAdded(issue, areaId != null);
        } else {
            addOrEditIssueListener.onIssueAdded(issue, areaId != null);
        }
    }

    private Long getAreaIdAt(PointF sourcePointF) {
        if (areaPolygons != null) {
            // AreaLocator returns -1 when no polygon contains the point; it is mapped to null
            // here.
            long areaId = AreaLocator.findAreaId(sourcePointF, areaPolygons);
            if (areaId != -1) {
                return areaId;
            }
        }
        return null;
    }

    /**
     * Uses the cached drawing file when FileResourceService resolves the md5 to an existing file;
     * otherwise it downloads the drawing, and a null md5 loads nothing. Sub-areas and polygons are
     * loaded straight away, without waiting for the download.
     */
    public void setArea(Area area2) {
        this.area = area2;
        FileResourceService fileResourceService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
        final String path = fileResourceService.getFilePathByMd5(area2.getDrawing_md5());
        File file = new File(path);
        if (TextUtils.isEmpty(path) || (!file.exists()) || (!file.isFile())) {
            if (area2.getDrawing_md5() != null) {
                loadDrawingFromUrl(area2.getDrawing_md5());
            }
        } else {
            loadImage(path);
        }
        loadAreaData();
        areaPolygons = AreaCache.getInstance().getAreaPolygonsMap(this.area.getId());
    }

    /**
     * 从网络获取图片
     */
    private void loadDrawingFromUrl(final String md5) {
        // Without a network connection nothing is loaded and pendingDrawingMd5 is not set, so a
        // later reattach does not retry.
        if (NetworkUtil.isNetworkConnected(BaseApplication.getAppContext())) {
            pendingDrawingMd5 = md5;
            // The download runs on the io scheduler and the image is loaded on the main thread;
            // the disposable lets onDetachedFromWindow cancel delivery.
            drawingDisposable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) {
                    String dir = FileDirUtil.getMediaDir(
                            getContext(),
                            "gongcheng",
                            1,
                            0
                    );
                    String remoteFileKey = md5;
                    String localFileAbsolutePath = FileDirUtil.appendInitialDir(dir, remoteFileKey);
                    String bmPath = ResourceDownloader.downloadFileByKey(
                            remoteFileKey,
                            localFileAbsolutePath,
                            false
                    );
                    emitter.onNext(bmPath);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String path) {
                            // Cleared before handling the result, so a successful or failed
                            // delivery is never restarted on reattach.
                            pendingDrawingMd5 = null;
                            if (!TextUtils.isEmpty(path)) {
                                loadImage(path);
                            } else {
                                if (loadPlanListener != null) {
                                    loadPlanListener.onLoadFailed();
                                }
                                Logger.log("读取户型失败");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only an unfinished download whose subscription was disposed, so a download that
        // is still running is not started twice.
        if (pendingDrawingMd5 != null && (drawingDisposable == null || drawingDisposable.isDisposed())) {
            loadDrawingFromUrl(pendingDrawingMd5);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (drawingDisposable != null) {
            drawingDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public void enterMultiMarkMode() {
        mode = 3;
        invalidate();
    }

    @Override
    protected void onSourceClick(PointF source) {
        super.onSourceClick(source);
        Logger.log("planview click on source: (" + source.x + "," + source.y + ")");
        // When issue taps are enabled, a tap that hits no issue adds one, but only if x lies
        // strictly between 0 and the image width. When they are disabled, isInImage decides
        // instead.
        if (issueClickable) {
            if (!handleIssueClick(source)) {
                if (addAndEditEnable && source.x > 0 && source.x < getSWidth()) {
                    addIssueAt(source);
                }
            }
        } else {
            if (addAndEditEnable && isInImage(source)) {
                addIssueAt(source);
            }
        }
    }

    @Override
    protected void onSourceLongPress(PointF source) {
        super.onSourceLongPress(source);

        // With multi-mark enabled a long press selects a pin for deletion; otherwise it starts
        // dragging a new pin from the pressed point.
        if (multiMarkEnable) {
            BuildingIssue buildingIssue = findIssueAt(source);
            if (buildingIssue != null && longPressDeleteListener != null) {
                longPressDeleteListener.onIssueLongPress(buildingIssue);
            }
        } else {
            if (addAndEditEnable && source.x > 0 && source.x < getSWidth()) {
                enterPinDragMode(source);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn over the plan until the base view reports it is ready. Outlines and
        // sub-areas go under the mode-specific overlay.
        if (!isReady()) return;

        drawAreaOutlines(canvas);
        drawSubAreas(canvas);

        switch (mode) {
            case 1:
                drawIssueMarkers(canvas);
                break;
            case 2:
                drawPinPreview(canvas);
                break;
            case 3:
                drawPinPositions(canvas);
        }
    }

    /**
     * The preview's bottom edge sits pinAnchorY pin heights above the finger, horizontally centred
     * on it, matching the point that ACTION_UP converts into the new issue.
     */
    private void drawPinPreview(Canvas canvas) {
        if (pinPosition == null || pinBitmap == null) {
            return;
        }
        PointF viewPinPosition = sourceToViewCoord(pinPosition);
        float left = viewPinPosition.x - pinBitmap.getWidth() * pinAnchorX;
        float top = viewPinPosition.y - pinBitmap.getHeight() * (1 + pinAnchorY);
        canvas.drawBitmap(pinBitmap, left, top, bitmapPaint);
    }

    /**
     * Uses issueGroups, so setIssueList must have grouped the issues. A status not listed in the
     * switch leaves the paint with whatever colour it last had.
     */
    private void drawIssueMarkers(Canvas canvas) {
        if (issueGroups.size() > 0) {
            for (ArrayList issueList1 : issueGroups) {
                if (issueList1.size() == 1) {
                    BuildingIssue issue = (BuildingIssue) issueList1.get(0);
                    if (issue.getPos_x() == null || issue.getPos_y() == null) continue;

                    switch (issue.getStatus()) {
                        case 10:
                            paint.setColor(recordColor);
                            break;
                        case 20:
                            paint.setColor(waitAppointColor);
                            break;
                        case 30:
                            paint.setColor(waitRepairColor);
                            break;
                        case 50:
                            paint.setColor(waitAuditColor);
                            break;
                        case 60:
                            paint.setColor(passAuditColor);
                            break;
                        case 70:
                            paint.setColor(cancelColor);
                    }

                    PointF sourcePosition = PointConvertUtil.toPointF(new Point(issue.getPos_x(), issue.getPos_y()), planInfo);
                    PointF viewPos = sourceToViewCoord(sourcePosition);
                    // In pin mode the pin's bottom edge marks the point, and issues whose x and y
                    // are both 0 or below get no pin.
                    if (showIssueByPin) {
                        if (issue.getPos_x() > 0 || issue.getPos_y() > 0) {
                            float left11 = viewPos.x - pinBitmap.getWidth() * pinAnchorX;
                            float top11 = viewPos.y - pinBitmap.getHeight();
                            canvas.drawBitmap(pinBitmap, left11, top11, bitmapPaint);
                        }
                    } else {
                        // Status 10 is drawn as a square and every other status as a circle, both
                        // 2 × markRadius wide.
                        if (issue.getStatus() == 10) {
                            canvas.drawRect(
                                    viewPos.x - markRadius,
                                    viewPos.y - markRadius,
                                    viewPos.x + markRadius,
                                    viewPos.y + markRadius,
                                    paint
                            );
                        } else {
                            canvas.drawCircle(viewPos.x, viewPos.y, markRadius, paint);
                        }
                    }
                } else {
                    drawMultiMark(canvas, issueList1);
                }
            }
        }
    }

    /**
     * Draws the distinct statuses of a shared position as equal pie slices. Example: statuses {20,
     * 30, 60} give 120° slices starting at 0°, 120° and 240°. groupIssues never puts status 10 in
     * a multi-issue group, so the switch has no case for it.
     */
    private void drawMultiMark(Canvas canvas, ArrayList issueList1) {
        //将集合中status不同的类型存储到set中，之后画出status的种类(根据set的size)和种类的颜色
        HashSet statusSet = new HashSet();
        for (BuildingIssue issue : (ArrayList<BuildingIssue>) issueList1) {
            statusSet.add(issue.getStatus());
        }

        //拿到同一个位置的集合数据后，并画出该位置的点
        for (BuildingIssue issue : (ArrayList<BuildingIssue>) issueList1) {
            if (issue.getPos_x() == null || issue.getPos_y() == null) continue;

            PointF sourcePosition = PointConvertUtil.toPointF(
                    new Point(issue.getPos_x(), issue.getPos_y()),
                    planInfo
            );
            PointF viewPos = sourceToViewCoord(sourcePosition);
            RectF rectF = new RectF(
                    viewPos.x - markRadius,
                    viewPos.y - markRadius,
                    viewPos.x + markRadius,
                    viewPos.y + markRadius
            );
            //将set转为数组判断status的种类
            Object statusArray[] = statusSet.toArray();
            // Integer division: a count that does not divide 360 leaves the remainder of the
            // circle unpainted.
            int startAngle = 360 / statusArray.length;
            for (int i = 0; i < statusArray.length; i++) {
                int status = (int) statusArray[i];
                switch (status) {
                    case 20:
                        paint.setColor(waitAppointColor);
                        break;
                    case 30:
                        paint.setColor(waitRepairColor);
                        break;
                    case 50:
                        paint.setColor(waitAuditColor);
                        break;
                    case 60:
                        paint.setColor(passAuditColor);
                        break;
                    case 70:
                        paint.setColor(cancelColor);
                        break;
                }

                canvas.drawArc(rectF, startAngle * i, startAngle, true, paint);
            }
        }
    }

    private void drawPinPositions(Canvas canvas) {
        // Both bitmaps are positioned with the pin bitmap's size, so each image's top-left lands
        // at the same spot for a given position.
        for (int i = 0; i < pinPositionList.size(); i++) {
            BuildingIssue buildingIssue = (BuildingIssue) pinPositionList.get(i);
            PointF sourcePosition = PointConvertUtil.toPointF(new Point(buildingIssue.getPos_x(), buildingIssue.getPos_y()), planInfo);
            PointF viewPos = sourceToViewCoord(sourcePosition);
            float left11 = viewPos.x - pinBitmap.getWidth() * pinAnchorX;
            float top11 = viewPos.y - pinBitmap.getHeight();
            if (i == 0) {
                canvas.drawBitmap(pinBitmap, left11, top11, bitmapPaint);
            } else {
                canvas.drawBitmap(multiMarkBitmap, left11, top11, bitmapPaint);
            }
        }
    }

    private void drawAreaOutlines(Canvas canvas) {
        if (areaPolygons != null) {
            // Each polygon is converted point by point to view coordinates and closed, then
            // stroked with the red 1 dp stroke paint.
            for (Object o : areaPolygons.values()) {
                List<PointF> area = (List<PointF>) o;

                Path mPath = new Path();
                for (int i = 0; i < area.size(); i++) {
                    PointF p = area.get(i);
                    PointF v = sourceToViewCoord(p);
                    if (i == 0) {
                        mPath.moveTo(v.x, v.y);
                    } else {
                        mPath.lineTo(v.x, v.y);
                    }
                }
                mPath.close();
                canvas.drawPath(mPath, strokePaint);
            }
        }
    }

    private void drawSubAreas(Canvas canvas) {
        if (subAreas != null) {
            for (Object subArea : subAreas) {
                SubAreaDrawBean bean = (SubAreaDrawBean) subArea;
                drawSubArea(canvas, bean);
            }
        }
    }

    public void addPinPosition(BuildingIssue buildingIssue) {
        pinPositionList.add(buildingIssue);
        invalidate();
    }

    public void addPinPositions(List list) {
        pinPositionList.addAll(list);
        invalidate();
    }

    /**
     * Redraws only when something was actually removed.
     */
    public void keepOnlyFirstPin() {
        if (pinPositionList.size() > 1) {
            BuildingIssue buildingIssue = (BuildingIssue) pinPositionList.get(0);
            pinPositionList.clear();
            pinPositionList.add(buildingIssue);
            invalidate();
        }
    }

    /**
     * Returns the live list, so changes made by the caller affect what is drawn on the next
     * invalidate.
     */
    public List<BuildingIssue> getPinPositionList() {
        return pinPositionList;
    }

    public void removePinPosition(BuildingIssue buildingIssue) {
        pinPositionList.remove(buildingIssue);
        invalidate();
    }

    public void setOnlyOnePinPosition(BuildingIssue buildingIssue) {
        pinPositionList.clear();
        pinPositionList.add(buildingIssue);
        invalidate();
    }

    public void setAddAndEditIssueEnable(boolean enable) {
        this.addAndEditEnable = enable;
    }

    /**
     * Falls back to DefaultValues.invalidLong when setArea has not been called.
     */
    public Long getCurrentAreaId() {
        if (area == null) {
            return DefaultValues.invalidLong;
        } else {
            return area.getId();
        }
    }

    public void setIssueClickable(boolean clickable) {
        this.issueClickable = clickable;
    }

    /**
     * Rounds the Euclidean distance to the nearest integer by adding 0.5 before truncating.
     * Example: (3, 4) gives 5, and (1, 1) gives 1.914, which truncates to 1.
     */
    public int getDistance(PointF sPCurrent, PointF sPPre) {
        float xLength = sPCurrent.x - sPPre.x;
        float yLength = sPCurrent.y - sPPre.y;
        return (int) (Math.sqrt(xLength * xLength + yLength * yLength) + 0.5);
    }

    /**
     * Resets the view to mode 1 and turns pin display off, so setIsShowIssueByPin has to be called
     * after this to show the issues as pins.
     */
    public void setIssueList(List<BuildingIssue> issues) {
        mode = 1;
        showIssueByPin = false;
        this.issueList = issues;
        groupIssues();
        invalidate();
    }

    /**
     * Groups issues with equal non-null x and y, working on a copy so issueList is left unchanged.
     * Status 10 issues always get a group of their own, and so do issues with a null position.
     * Example: A(20, 10, 10), B(30, 10, 10) and C(10, 10, 10) give [A, B] and [C]. A null
     * issueList returns early, keeping the previous groups.
     */
    private void groupIssues() {
        if (issueList == null) {
            return;
        }

        issueGroups.clear();
        List<BuildingIssue> unProcessed = new ArrayList<>(issueList);
        while (unProcessed.size() > 0) {
            BuildingIssue issue = unProcessed.remove(0);
            ArrayList<BuildingIssue> subGroup = new ArrayList<>();
            subGroup.add(issue);

            if (issue.getStatus() != 10) {
                Iterator<BuildingIssue> it = unProcessed.iterator();
                BuildingIssue tmp;
                while (it.hasNext()) {
                    tmp = it.next();
                    if (tmp.getStatus() != 10
                            && tmp.getPos_x() != null && tmp.getPos_x().equals(issue.getPos_x())
                            && tmp.getPos_y() != null && tmp.getPos_y().equals(issue.getPos_y())) {
                        subGroup.add(tmp);
                        it.remove();
                    }
                }
            }

            issueGroups.add(subGroup);
        }
    }

    public void setOnCircleClickListener(CircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    /**
     * Takes effect only on the next redraw, since it does not invalidate.
     */
    public void setIsShowIssueByPin(boolean isShowByPin) {
        this.showIssueByPin = isShowByPin;
    }

    public void setOnAddOrEditIssueListener(AddOrEditIssueListener addOrEditIssueListener) {
        this.addOrEditIssueListener = addOrEditIssueListener;
    }

    public void setMultiMarkEnable(boolean enable) {
        multiMarkEnable = enable;
    }

    public void setOnLongPressDeleteListener(LongPressDeleteListener deleteListener) {
        longPressDeleteListener = deleteListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While in drag mode every event is consumed here, so the base view does not pan or zoom.
        if (mode == 2) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    PointF pos = viewToSourceCoord(event.getX(), event.getY());
                    PointF newPos = new PointF(pos.x, pos.y);
                    // The pin follows the finger only while the finger is at least half a pin
                    // height below the view's top and the point lies within the image width;
                    // otherwise the last valid position is kept.
                    if (event.getY() >= pinBitmap.getHeight() / 2
                            && newPos.x >= 0 && newPos.x <= getSWidth()) {
                        pinPosition = newPos;
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    mode = 3;
                    invalidate();
                    // The pin preview is drawn lifted above the finger, so the issue goes where
                    // the pin's bottom tip is shown, not under the finger. With a 100 px pin and
                    // pinAnchorY 0.8, a pin at y = 500 places the issue at y = 420.
                    PointF pinView = sourceToViewCoord(pinPosition);
                    addIssueAt(viewToSourceCoord(pinView.x, pinView.y - pinBitmap.getHeight() * pinAnchorY));
                    break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface LongPressDeleteListener {
        void onIssueLongPress(BuildingIssue issue);
    }

    /**
     * onMultipleIssuesClick receives every issue within the tap radius; inSubArea is true when the
     * new issue's point fell inside one of the area polygons.
     */
    public interface AddOrEditIssueListener {
        void onMultipleIssuesClick(List issues);

        void onIssueAdded(BuildingIssue issue, boolean inSubArea);

        void onMultiMarkAdded(BuildingIssue issue, boolean inSubArea);
    }

    public interface CircleClickListener {}

}
