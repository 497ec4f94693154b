/*
 * Draws a floor-plan drawing for an area, with its sub-area outlines, sub-area names and house
 * issue markers, and turns taps and drags into issue selection or new issue positions.
 * setAreaDrawing finds the drawing file by MD5 or downloads it. loadImage, loadSubAreas and
 * AreaService then build the plan info, sub-area beans and polygon map that both drawing and
 * hit-testing read. The mode field picks what onDraw adds on top of the polygons: issue markers in
 * mode 1, a draggable pin preview in mode 2, and pending marks from pinPositionList in mode 3.
 * Clicks, long presses and the mode-2 touch handler turn source coordinates into HouseIssue
 * objects and pass them to the listener callbacks.
 */
package cn.nordalix.house.widget.plan;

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

import app.base2.BaseApplication;
import app.house.helper.AreaService;

import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.brirevio.util.ResourceDownloader;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.area.ApartmentState;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.PointConvertUtil;
import cn.nordalix.widget.planview.BasePlanView;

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
import java.util.Map;

import area.AreaLocator;

import listener.IssueCallback;
import listener.IssueListCallback;

import logging.Logger;

import util.DensityUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class PlanView extends BasePlanView {
    /**
     * Mode 2 also makes onTouchEvent consume every touch. setIssueList and setModeNormal return to
     * 1, startPinPlacement sets 2, and addIssueAt and the end of a pin drag set 3.
     */
    private int mode = 1; // 1 normal, 2 pin placing from long click, 3 multi mark from click

    /**
     * Chooses which ApartmentState field colors the sub-area polygons: "MODEL_ISSUE" uses the
     * issue state, "MODEL_CHECK" the check state and "MODEL_RECEIVE" the repossession state. Any
     * other value leaves fills transparent and outlines in whatever color strokePaint last held.
     */
    private String model = "MODEL_RECEIVE";

    /**
     * When true, a click first tries to select nearby issues and only creates a new one on a miss.
     * When false, a click can only create.
     */
    private boolean issueClickable = true;
    /**
     * Gate for creating new issue positions from clicks and long presses. Selection still works
     * when it is off.
     */
    private boolean addAndEditIssueEnabled = true;
    /**
     * When true, single issues are drawn with the plain pin bitmap instead of status-colored
     * markers. setIssueList resets it to false.
     */
    private boolean showIssueByPin = false;

    // 多标注
    private Bitmap multiMarkBitmap;
    /**
     * Pixel size of the multi-mark bitmap, read once in initResources. findIssueAt uses it as the
     * hit box size around a long press.
     */
    private int multiMarkWidth;
    private int multiMarkHeight;
    /**
     * When true, a long press looks for an existing mark to report for deletion instead of
     * starting a pin drag. addIssueAt then reports new issues through onItemsUpdated rather than
     * onItemsSynced.
     */
    private boolean multiMarkEnabled;

    private Paint pinPaint;
    private Paint issueFillPaint = new Paint();
    /**
     * Shared by every polygon. Its color is set per polygon and kept when no state case matches,
     * so an unmatched polygon takes the previous polygon's outline color, starting from red.
     */
    private Paint strokePaint = new Paint();
    /**
     * Status colors are resolved once from resources. They color markers for HouseIssue statuses
     * 20, 30, 90, 50, 60, 10 and 70.
     */
    private int waitAppointColor = 0;
    private int waitRepairColor = 0;
    private int repairedWaitConfirmColor = 0;
    private int waitAuditColor = 0;
    private int passAuditColor = 0;
    private int recordColor = 0;
    private int cancelColor = 0;

    /**
     * Kept as passed to setIssueList and used directly for click hit tests, while groupedIssues is
     * derived from it for drawing.
     */
    private List<HouseIssue> issueList = new ArrayList<>();
    /**
     * Issues split by shared position in groupIssues. Each inner list of size one is drawn as a
     * single marker, and larger ones as a pie.
     */
    private ArrayList<ArrayList<HouseIssue>> groupedIssues = new ArrayList<>();
    /**
     * Issues found under the last click. The list is replaced with a new one on each click, and
     * issues in it are drawn with the status pin bitmap instead of a dot.
     */
    private ArrayList<HouseIssue> selectedIssues = new ArrayList<>();

    /**
     * Sub-area outline points in source coordinates, keyed by apartment id and built by
     * AreaService after the plan loads. It stays null until then, and while null, drawing,
     * focusing and area lookup skip sub-areas.
     */
    private HashMap<Long, List<PointF>> subAreaPolygonMap;
    private List<ApartmentState> apartmentStateList;
    private List<SubAreaDrawBean> subAreaList;
    /**
     * Index into the area's drawing MD5 list that selects the drawing shown. getDrawingMd5 and the
     * AreaService builders use the same index.
     */
    private int drawingIndex;
    private Area area;
    /**
     * Handle for the running download, disposed on detach.
     */
    private Disposable drawingDownload;
    /**
     * MD5 of the last download started. It is copied to pendingDrawingMd5 if the download is still
     * running when the view detaches.
     */
    private String downloadingMd5;
    /**
     * Set on detach, then read and cleared on attach to restart the interrupted download.
     */
    private String pendingDrawingMd5;

    /**
     * Static, so every PlanView shares one value, rewritten by each constructor. It is the radius
     * of status dots, half the side of record squares, and half the click-hit threshold in view
     * pixels.
     */
    private static int pinRadius;
    private Bitmap bluePinBitmap;
    private Bitmap redPinBitmap;
    private Bitmap orangePinBitmap;
    private Bitmap darkBluePinBitmap;
    private Bitmap greenPinBitmap;
    private Bitmap recordPinBitmap;
    private Bitmap cancelPinBitmap;

    private Bitmap pinBitmap;
    /**
     * 0.5 of the bitmap width puts the bitmap's horizontal center on the point.
     */
    private float anchorX = 0.5f;
    /**
     * 0.8 of the bitmap height: where anchorY is used, the point lands 80 percent of the way down
     * the bitmap.
     */
    private float anchorY = 0.8f;
    /**
     * Pin preview position in source coordinates during mode 2. A long press sets it and drags
     * move it.
     */
    private PointF pinPosition;

    private boolean longClickEnabled = true;

    /**
     * Marks placed by the caller through addIssue, addIssues and setOnlyOnePinPosition. Only those
     * whose drawing MD5 matches the current drawing are drawn and hit-tested.
     */
    private List<HouseIssue> pinPositionList = new ArrayList<>();

    // 是否显示区域名称
    private boolean showSubAreaName = true;

    public PlanView(Context context) {
        this(context, null);
    }

    public PlanView(Context context, AttributeSet attr) {
        super(context, attr);
        initResources();
    }

    /**
     * Decodes every bitmap and resolves every color once at construction, so onDraw only reads
     * fields. It also caps the base view's zoom at 10.
     */
    private void initResources() {
        issueFillPaint.setStyle(Paint.Style.FILL);
        issueFillPaint.setAntiAlias(true);
        waitAppointColor = getContext().getResources().getColor(R.color.issue_status_wait_appoint);
        waitRepairColor = getContext().getResources().getColor(R.color.issue_status_wait_repair);
        repairedWaitConfirmColor = getContext().getResources().getColor(R.color.issue_status_repaired_wait_confirm);
        waitAuditColor = getContext().getResources().getColor(R.color.issue_status_wait_audit);
        passAuditColor = getContext().getResources().getColor(R.color.issue_status_pass_audit);
        recordColor = getContext().getResources().getColor(R.color.issue_status_record);
        cancelColor = getContext().getResources().getColor(R.color.issue_status_cancel);
        redPinBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.house_ic_issue_clicked_red);
        orangePinBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.house_ic_issue_clicked_orange);
        darkBluePinBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.house_ic_issue_clicked_dark_blue);
        bluePinBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.house_ic_issue_clicked_blue);
        greenPinBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.house_ic_issue_clicked_green);
        recordPinBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.house_ic_issue_clicked_record);
        cancelPinBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.house_ic_issue_clicked_cancel);
        pinRadius = DensityUtils.dp2px(getContext(), 7);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));
        pinBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.house_planview_pin);
        pinPosition = new PointF();
        pinPaint = new Paint();
        pinPaint.setAntiAlias(true);
        multiMarkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.house_multi_mark_pin);
        multiMarkWidth = multiMarkBitmap.getWidth();
        multiMarkHeight = multiMarkBitmap.getHeight();
        setMaxScale(10f);
    }

    /**
     * Stores the area, states, index and name flag first, because the download callback reads them
     * later. When the drawing file for drawingIndex is cached, it loads at once. Otherwise a
     * download starts, only for a non-null MD5, and the method returns, leaving the image,
     * sub-areas and polygons to the download callback.
     */
    public void setAreaDrawing(Area area, List<ApartmentState> apartmentStateList, int drawingIndex, boolean showSubAreaName) {
        this.area = area;
        this.apartmentStateList = apartmentStateList;
        this.drawingIndex = drawingIndex;
        this.showSubAreaName = showSubAreaName;
        String filePath = ARouter.getInstance().navigation(FileResourceService.class).getFilePathByMd5(area.getCompatDrawingMD5List().get(drawingIndex));
        File file = new File(filePath);
        // An empty path, a missing path and a path to a directory all count as not cached.
        if (TextUtils.isEmpty(filePath) || !file.exists() || !file.isFile()) {
            if (area.getCompatDrawingMD5List().get(drawingIndex) != null) {
                downloadDrawing(area.getCompatDrawingMD5List().get(drawingIndex));
            }
            return;
        }
        loadImage(filePath);
        // Sub-areas and polygons are built after loadImage, since both are built from planInfo.
        loadSubAreas();
        subAreaPolygonMap = AreaService.getInstance().buildApartmentPoints(planInfo, apartmentStateList, this.drawingIndex);
    }

    /**
     * Fetches the drawing on an IO thread and loads it on the main thread, repeating
     * setAreaDrawing's load steps. With no network connection nothing happens at all, and no
     * failure callback is made.
     */
    private void downloadDrawing(final String drawingMD5) {
        if (NetworkUtil.isNetworkConnected(BaseApplication.getAppContext())) {
            // Recorded before subscribing so onDetachedFromWindow can queue the same MD5 for a
            // restart.
            downloadingMd5 = drawingMD5;
            drawingDownload = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> subscriber) {
                    String area_id = "gongcheng";
                    String newFilePath = FileDirUtil.appendInitialDir(
                            FileDirUtil.getMediaDir(getContext(), area_id, 1, 0),
                            drawingMD5);
                    String newPath = ResourceDownloader.downloadFileByKey(drawingMD5, newFilePath, false);
                    subscriber.onNext(newPath);
                    subscriber.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String path) {
                            // An empty path from ResourceDownloader counts as failure: the
                            // listener is told, nothing is loaded, and the current plan state
                            // stays as it was.
                            if (TextUtils.isEmpty(path)) {
                                if (loadPlanListener != null) {
                                    loadPlanListener.onLoadFailed();
                                }
                                Logger.log("读取户型失败");
                            } else {
                                // Same order as in setAreaDrawing, since loadSubAreas and
                                // buildApartmentPoints both read the planInfo that loadImage
                                // builds.
                                loadImage(path);
                                loadSubAreas();
                                subAreaPolygonMap = AreaService.getInstance().buildApartmentPoints(planInfo, apartmentStateList, drawingIndex);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A disposed download delivers no result, so its MD5 is kept for onAttachedToWindow to
        // start it again.
        if (drawingDownload != null && !drawingDownload.isDisposed()) {
            drawingDownload.dispose();
            pendingDrawingMd5 = downloadingMd5;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingDrawingMd5 != null) {
            // Cleared before the call, so a later attach does not start the same download twice.
            // downloadDrawing records the MD5 again itself.
            String md5 = pendingDrawingMd5;
            pendingDrawingMd5 = null;
            downloadDrawing(md5);
        }
    }


    /**
     * Builds the sub-area name beans only once both the apartment states and the plan info exist.
     * Otherwise subAreaList keeps its previous value.
     */
    private void loadSubAreas() {
        if (apartmentStateList != null && planInfo != null) {
            subAreaList = AreaService.getInstance().buildSubAreaBeans(apartmentStateList, planInfo, drawingIndex);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layers are drawn in order: the base image from super, then polygons, then names, then
        // the mode layer, so markers and pins sit on top of the fills. Nothing extra is drawn
        // until the base view reports ready.
        if (!isReady()) {
            return;
        }
        drawSubAreaPolygons(canvas);
        drawSubAreaNames(canvas);

        switch (mode) {
            case 1: {
                drawIssues(canvas);
                break;
            }
            case 2: {
                drawPinPreview(canvas);
                break;
            }
            case 3: {
                drawMultiMarks(canvas);
                break;
            }
        }
    }

    /**
     * Maps each polygon's source points to view coordinates, closes the path, then strokes and
     * fills it with colors chosen from the matching apartment state under the current model. The
     * coordinate mapping runs on every draw, so polygons follow pan and zoom.
     */
    private void drawSubAreaPolygons(Canvas canvas) {
        if (subAreaPolygonMap != null) {
            for (Map.Entry<Long, List<PointF>> entry : subAreaPolygonMap.entrySet()) {
                Long apartmentId = entry.getKey();
                List<PointF> points = entry.getValue();
                Path path = new Path();

                PointF pointF;
                for (int i = 0; i < points.size(); i++) {
                    pointF = sourceToViewCoord(points.get(i));
                    if (i == 0) {
                        path.moveTo(pointF.x, pointF.y);
                    } else {
                        path.lineTo(pointF.x, pointF.y);
                    }
                }

                ApartmentState apartmentState = null;
                // Linear search by apartment id. With no match the state stays null and only the
                // outline is drawn, with an unchanged stroke color.
                for (ApartmentState state : apartmentStateList) {
                    if (state.getApartment().getId().equals(apartmentId)) {
                        apartmentState = state;
                        break;
                    }
                }

                // A new fill paint per polygon, transparent by default, so a state value without a
                // listed case gets an outline but no fill.
                Paint fillPaint = new Paint();
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(getResources().getColor(android.R.color.transparent));

                switch (model) {
                    case "MODEL_ISSUE":
                        if (apartmentState != null && apartmentState.getIssueState() != null) {
                            switch (apartmentState.getIssueState()) {
                                case 1:
                                    strokePaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_apartment_not_check));
                                    fillPaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_fill_apartment_not_check));
                                    break;
                                case 2:
                                    strokePaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_apartment_repair));
                                    fillPaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_fill_apartment_repair));
                                    break;
                                case 3:
                                    strokePaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_apartment_audit));
                                    fillPaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_fill_apartment_audit));
                                    break;
                                case 4:
                                    strokePaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_apartment_pass_audit));
                                    fillPaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_fill_apartment_pass_audit));
                                    break;
                            }
                        }
                        break;
                    case "MODEL_CHECK":
                        if (apartmentState != null && apartmentState.getCheckState() != null) {
                            switch (apartmentState.getCheckState()) {
                                case 1:
                                    strokePaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_apartment_not_check));
                                    fillPaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_fill_apartment_not_check));
                                    break;
                                case 2:
                                    strokePaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_apartment_checking));
                                    fillPaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_fill_apartment_checking));
                                    break;
                                case 3:
                                    strokePaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_apartment_check));
                                    fillPaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_fill_apartment_check));
                                    break;
                            }
                        }
                        break;
                    case "MODEL_RECEIVE":
                        if (apartmentState != null && apartmentState.getRepossessionState() != null) {
                            switch (apartmentState.getRepossessionState()) {
                                case 1:
                                    strokePaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_wait_receive));
                                    fillPaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_fill_wait_receive));
                                    break;
                                case 2:
                                    strokePaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_receive));
                                    fillPaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_fill_receive));
                                    break;
                                case 3:
                                    strokePaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_checking));
                                    fillPaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_fill_checking));
                                    break;
                                case 4:
                                    strokePaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_reject));
                                    fillPaint.setColor(this.getContext().getResources()
                                            .getColor(R.color.house_tab_fill_reject));
                                    break;
                            }
                        }
                        break;
                }
                path.close();
                // The stroke is drawn before the fill, so the fill covers the inner half of the
                // outline.
                canvas.drawPath(path, strokePaint);
                canvas.drawPath(path, fillPaint);
            }
        }
    }

    private void drawSubAreaNames(Canvas canvas) {
        if (showSubAreaName && subAreaList != null) {
            for (SubAreaDrawBean subAreaDrawBean : subAreaList) {
                drawSubArea(canvas, subAreaDrawBean);
            }
        }
    }

    /**
     * Groups of more than one issue go to drawGroupedIssues. A single issue becomes a plain pin, a
     * status pin bitmap, a square or a circle, depending on showIssueByPin, the current selection
     * and its status.
     */
    private void drawIssues(Canvas canvas) {
        if (groupedIssues.isEmpty()) {
            return;
        }

        for (ArrayList<HouseIssue> issues : groupedIssues) {
            if (issues.size() == 1) {
                HouseIssue houseIssue1 = issues.get(0);
                // Only issues with both coordinates missing are skipped here.
                if (houseIssue1.getPos_x() == null && houseIssue1.getPos_y() == null) {
                    continue;
                }

                // Positions are stored as integer plan points. They are converted through
                // PointConvertUtil with planInfo into source coordinates, then mapped to the view.
                PointF position = sourceToViewCoord(PointConvertUtil.toPointF(new Point(houseIssue1.getPos_x().intValue(), houseIssue1.getPos_y().intValue()), planInfo));
                if (showIssueByPin) {
                    // In pin mode, an issue is drawn only when x or y is positive. For example,
                    // (0, 5) is drawn and (0, 0) is not.
                    if (houseIssue1.getPos_x().intValue() > 0 || houseIssue1.getPos_y().intValue() > 0) {
                        // Puts the pin's bottom center on the point: x moves left by half the
                        // width, and y moves up by the full height.
                        float startX = position.x - pinBitmap.getWidth() * anchorX;
                        float startY = position.y - pinBitmap.getHeight();
                        canvas.drawBitmap(pinBitmap, startX, startY, pinPaint);
                    }
                } else {
                    // Selected issues get the pin bitmap for their status. Status 10 uses the
                    // record pin.
                    if (selectedIssues.contains(houseIssue1)) {
                        Bitmap bitmap = null;
                        switch (houseIssue1.getStatus()) {
                            case 10: {
                                bitmap = recordPinBitmap;
                                break;
                            }
                            case 20: {
                                bitmap = redPinBitmap;
                                break;
                            }
                            case 30: {
                                bitmap = orangePinBitmap;
                                break;
                            }
                            case 90: {
                                bitmap = darkBluePinBitmap;
                                break;
                            }
                            case 50: {
                                bitmap = bluePinBitmap;
                                break;
                            }
                            case 60: {
                                bitmap = greenPinBitmap;
                                break;
                            }
                            case 70: {
                                bitmap = cancelPinBitmap;
                            }
                        }
                        // Anchor example: a 40 by 50 pixel bitmap at view point (100, 200) gets
                        // its top-left corner at (80, 160), so the point sits 40 pixels down the
                        // bitmap.
                        float startX = position.x - bitmap.getWidth() * anchorX;
                        float startY = position.y - bitmap.getHeight() * anchorY;
                        canvas.drawBitmap(bitmap, startX, startY, pinPaint);
                    } else {
                        // Status 10 is drawn as a square of side 2 * pinRadius. Other statuses are
                        // drawn as a circle of radius pinRadius, and issueFillPaint keeps its last
                        // color for a status not listed.
                        if (houseIssue1.getStatus().intValue() == 10) {
                            issueFillPaint.setColor(recordColor);
                            canvas.drawRect(
                                    position.x - pinRadius,
                                    position.y - pinRadius,
                                    position.x + pinRadius,
                                    position.y + pinRadius,
                                    issueFillPaint);
                        } else {
                            switch (houseIssue1.getStatus()) {
                                case 20: {
                                    issueFillPaint.setColor(waitAppointColor);
                                    break;
                                }
                                case 30: {
                                    issueFillPaint.setColor(waitRepairColor);
                                    break;
                                }
                                case 90: {
                                    issueFillPaint.setColor(repairedWaitConfirmColor);
                                    break;
                                }
                                case 50: {
                                    issueFillPaint.setColor(waitAuditColor);
                                    break;
                                }
                                case 60: {
                                    issueFillPaint.setColor(passAuditColor);
                                    break;
                                }
                                case 70: {
                                    issueFillPaint.setColor(cancelColor);
                                }
                            }
                            canvas.drawCircle(position.x, position.y, pinRadius, issueFillPaint);
                        }
                    }
                }
            } else {
                drawGroupedIssues(canvas, issues);
            }
        }
    }

    /**
     * Keeps the bitmap's bottom 0.8 heights above the pin point. For example, a 50 pixel tall pin
     * at view y 300 spans y 210 to 260, clear of the finger at 300.
     */
    private void drawPinPreview(Canvas canvas) {
        if (pinPosition != null && pinBitmap != null) {
            PointF viewPosition = sourceToViewCoord(pinPosition);
            float startX = viewPosition.x - pinBitmap.getWidth() * anchorX;
            float startY = viewPosition.y - pinBitmap.getHeight() * (anchorY + 1);
            canvas.drawBitmap(pinBitmap, startX, startY, pinPaint);
        }
    }

    /**
     * Each mark's bitmap is drawn with its bottom center on the mark. The first mark in the
     * filtered list uses the pin bitmap and every later one the multi-mark bitmap, so list order
     * decides which mark looks different.
     */
    private void drawMultiMarks(Canvas canvas) {
        List<HouseIssue> houseIssueList = getDrawingMD5PinPositionList();
        for (int i = 0; i < houseIssueList.size(); i++) {
            HouseIssue houseIssue2 = houseIssueList.get(i);
            PointF viewPosition = sourceToViewCoord(PointConvertUtil.toPointF(new Point(houseIssue2.getPos_x().intValue(), houseIssue2.getPos_y().intValue()), planInfo));
            float statX = viewPosition.x - pinBitmap.getWidth() * anchorX;
            float startY = viewPosition.y - pinBitmap.getHeight();
            if (i == 0) {
                canvas.drawBitmap(pinBitmap, statX, startY, pinPaint);
            } else {
                canvas.drawBitmap(multiMarkBitmap, statX, startY, pinPaint);
            }
        }
    }

    /**
     * Each issue in the group is drawn as a pie of radius pinRadius, split evenly among the
     * group's distinct statuses. Slice order follows HashSet iteration. groupIssues keeps status
     * 10 issues alone, so groups reaching here never contain status 10.
     */
    private void drawGroupedIssues(Canvas canvas, ArrayList<HouseIssue> houseIssueList) {
        // Distinct statuses only: two issues at status 20 and one at 30 give two half slices.
        HashSet<Integer> status = new HashSet<>();
        for (HouseIssue houseIssue : houseIssueList) {
            status.add(houseIssue.getStatus());
        }
        for (HouseIssue houseIssue : houseIssueList) {
            if (houseIssue.getPos_x() == null && houseIssue.getPos_y() == null) {
                continue;
            }
            PointF position = sourceToViewCoord(PointConvertUtil.toPointF(new Point(houseIssue.getPos_x().intValue(), houseIssue.getPos_y().intValue()), planInfo));

            RectF rectF = new RectF(position.x - pinRadius, position.y - pinRadius, position.x + pinRadius, position.y + pinRadius);
            Object[] objects = status.toArray();
            // Slices use integer degrees. Three statuses give 120 each, while seven give 51 each,
            // covering 357 and leaving a 3 degree gap.
            int unitArc = 360 / objects.length;
            for (int i = 0; i < objects.length; i++) {
                switch ((int) objects[i]) {
                    case 20: {
                        issueFillPaint.setColor(waitAppointColor);
                        break;
                    }
                    case 30: {
                        issueFillPaint.setColor(waitRepairColor);
                        break;
                    }
                    case 50: {
                        issueFillPaint.setColor(waitAuditColor);
                        break;
                    }
                    case 60: {
                        issueFillPaint.setColor(passAuditColor);
                        break;
                    }
                    case 70: {
                        issueFillPaint.setColor(cancelColor);
                        break;
                    }
                    case 90: {
                        issueFillPaint.setColor(repairedWaitConfirmColor);
                    }

                }
                canvas.drawArc(rectF, i * unitArc, unitArc, true, issueFillPaint);
            }
        }
    }

    @Override
    protected void onSourceClick(PointF pointF) {
        // A click that hits issues selects them and returns to mode 1. A miss creates an issue if
        // creation is allowed and source x lies strictly between 0 and the image width. Without
        // issueClickable, isInImage from the base view decides instead.
        super.onSourceClick(pointF);
        Logger.log("planview click on source: (" + pointF.x + "," + pointF.y + ")");
        if (issueClickable) {
            if (!selectIssuesAt(pointF)) {
                if (addAndEditIssueEnabled && pointF.x > 0 && pointF.x < getSWidth()) {
                    addIssueAt(pointF);
                }
            } else {
                setModeNormal();
            }
        } else {
            if (addAndEditIssueEnabled && isInImage(pointF)) {
                addIssueAt(pointF);
            }
        }
    }

    @Override
    protected void onSourceLongPress(PointF pointF) {
        // With multi-mark enabled, reports the nearest pending mark under the press to
        // longPressDeleteListener. Otherwise it starts a pin drag at the press point, under the
        // same x bounds as clicks.
        super.onSourceLongPress(pointF);
        if (longClickEnabled) {
            if (multiMarkEnabled) {
                HouseIssue houseIssue = findIssueAt(pointF);
                if (houseIssue != null) {
                    if (longPressDeleteListener != null) {
                        longPressDeleteListener.onIssueChanged(houseIssue);
                    }
                }
            } else {
                if (addAndEditIssueEnabled && pointF.x > 0 && pointF.x < getSWidth()) {
                    startPinPlacement(pointF);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In mode 2 every event is consumed, so the base view neither pans nor zooms while a pin
        // is dragged. Other modes hand events to the base view.
        if (mode == 2) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    PointF touchPos = viewToSourceCoord(event.getX(), event.getY());
                    PointF pinPos = new PointF(touchPos.x, touchPos.y);
                    // The pin moves only while the finger's view y is at least half the pin height
                    // and source x lies within the image width. Otherwise the last valid position
                    // is kept, but the view still redraws.
                    if (event.getY() >= pinBitmap.getHeight() / 2 && pinPos.x >= 0 && pinPos.x <= getSWidth()) {
                        pinPosition = pinPos;
                    }
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Switches to multi-mark display before committing. addIssueAt sets mode 3
                    // again when a listener is set.
                    mode = 3;
                    invalidate();

                    // The committed point is taken 0.8 pin heights above the pin's point, where the
                    // preview pin's tip is drawn, so the placed mark lands exactly where the
                    // preview showed it rather than under the finger.
                    PointF pinView = sourceToViewCoord(pinPosition);
                    float offsetY = pinView.y - pinBitmap.getHeight() * anchorY;
                    PointF pinPos = viewToSourceCoord(pinView.x, offsetY);
                    addIssueAt(pinPos);
                    break;
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Rounds the Euclidean distance by adding 0.5 and truncating. For example, (0,0) to (3,4)
     * gives 5, and (0,0) to (1,1) gives 1.414, rounded to 1.
     */
    public int getDistance(PointF pointF1, PointF pointF2) {
        float k = (pointF2.x - pointF1.x) * (pointF2.x - pointF1.x) + (pointF2.y - pointF1.y) * (pointF2.y - pointF1.y);
        return (int) (Math.sqrt(k) + 0.5);
    }

    /**
     * Collects every issue within tap range, reports them through onItemsLoaded when a listener is
     * set, and returns whether any were found. Unlike drawIssues, it skips an issue with either
     * coordinate missing.
     */
    private boolean selectIssuesAt(PointF pointF) {
        selectedIssues = new ArrayList<>();
        for (HouseIssue houseIssue : issueList) {
            if (houseIssue.getPos_x() == null || houseIssue.getPos_y() == null) {
                continue;
            }
            PointF position = PointConvertUtil.toPointF(new Point(houseIssue.getPos_x().intValue(), houseIssue.getPos_y().intValue()), planInfo);
            // The source distance times the scale gives view pixels, compared with the marker
            // diameter. With pinRadius 14, an issue 10 source units away is 20 pixels off at scale
            // 2 and selected, but 30 pixels off at scale 3 and not selected.
            if ((int) (getDistance(position, pointF) * getScale()) < pinRadius * 2) {
                selectedIssues.add(houseIssue);
            }
        }
        if (selectedIssues.size() > 0) {
            if (addOrEditIssueListener != null) {
                addOrEditIssueListener.onItemsLoaded(selectedIssues);
            }
            return true;
        }
        return false;
    }

    /**
     * Creates one unsaved HouseIssue per sub-area containing the point, or one on the whole area
     * when no sub-area matches or no polygons exist. All of them share the drawing MD5 and the
     * integer plan point. Without addOrEditIssueListener nothing happens, not even a mode change.
     */
    private void addIssueAt(PointF pointF) {
        if (addOrEditIssueListener != null) {
            Point point = PointConvertUtil.toPoint(pointF, planInfo);
            List<Long> areaIds = getAreaIdsAt(pointF);
            List<HouseIssue> houseIssues = new ArrayList<>();
            if (!ListUtil.isEmpty(areaIds)) {
                HouseIssue houseIssue;
                for (Long areaId : areaIds) {
                    houseIssue = new HouseIssue();
                    houseIssue.setDrawing_md5(getDrawingMd5());
                    houseIssue.setPos_x(point.x);
                    houseIssue.setPos_y(point.y);
                    houseIssue.setArea_id(areaId);
                    houseIssues.add(houseIssue);
                }
            } else {
                HouseIssue houseIssue = new HouseIssue();
                houseIssue.setDrawing_md5(getDrawingMd5());
                houseIssue.setPos_x(point.x);
                houseIssue.setPos_y(point.y);
                houseIssue.setArea_id(area.getId());
                houseIssues.add(houseIssue);
            }

            // Switched before the callback, so marks the listener adds are drawn as multi-marks.
            setModeMultiMark();

            if (multiMarkEnabled) {
                // The flag is true only when the point fell inside at least one sub-area.
                addOrEditIssueListener.onItemsUpdated(houseIssues, !ListUtil.isEmpty(areaIds));
            } else {
                addOrEditIssueListener.onItemsSynced(houseIssues, !ListUtil.isEmpty(areaIds));
            }
        }
    }


    /**
     * Returns null before polygons are built. addIssueAt treats null and empty alike through
     * ListUtil.isEmpty.
     */
    private List<Long> getAreaIdsAt(PointF pointF) {
        List<Long> areaIds = null;
        if (subAreaPolygonMap != null) {
            areaIds = AreaLocator.findAreaIds(pointF, subAreaPolygonMap);
        }
        return areaIds;
    }

    /**
     * Hit test for long presses among the current drawing's marks. The box has the multi-mark
     * width, centered horizontally on the press, and spans one bitmap height above and below it.
     * Among marks inside the box, the smallest rounded distance wins, and ties keep the earlier
     * mark.
     */
    private HouseIssue findIssueAt(PointF pointF) {
        HouseIssue nearestIssue = null;
        // The null check below makes sure a mark inside the box is returned even when its distance
        // is 999 or more.
        int minDistance = 999;

        // The bitmap size is converted like a plan point, so the box is in the same source units
        // as the mark positions.
        PointF multiMarkSize = PointConvertUtil.toPointF(new Point(multiMarkWidth, multiMarkHeight), planInfo);

        List<HouseIssue> houseIssueList = getDrawingMD5PinPositionList();
        for (HouseIssue houseIssue : houseIssueList) {
            if (houseIssue.getPos_x() == null || houseIssue.getPos_y() == null) {
                continue;
            }
            PointF position = PointConvertUtil.toPointF(new Point(houseIssue.getPos_x().intValue(), houseIssue.getPos_y().intValue()), planInfo);
            if (new RectF(pointF.x - multiMarkSize.x / 2, pointF.y - multiMarkSize.y, pointF.x + multiMarkSize.x / 2, pointF.y + multiMarkSize.y).contains(position.x, position.y)) {
                if (nearestIssue == null) {
                    nearestIssue = houseIssue;
                }
                int distance = getDistance(position, pointF);
                if (distance < minDistance) {
                    nearestIssue = houseIssue;
                    minDistance = distance;
                }
            }
        }
        return nearestIssue;
    }

    private void startPinPlacement(PointF pointF) {
        // onTouchEvent then moves the preview and commits it when the finger lifts.
        mode = 2;
        pinPosition = pointF;
        invalidate();
    }


    public void setIssueList(List<HouseIssue> issueList) {
        // Replaces the issues, rebuilds the groups and returns to mode 1 with status markers. The
        // list is kept by reference, so later outside changes reach click hit tests but not the
        // drawn groups until this is called again.
        mode = 1;
        showIssueByPin = false;
        this.issueList = issueList;
        groupIssues();
        invalidate();
    }

    //绘制issue时，将pos相同的issue分组，状态为record的不同status也不分组
    private void groupIssues() {
        // Each pass takes the first remaining issue and gathers every later non-record issue with
        // the same non-null x and y, compared with equals. For example, A(1,1,20), B(1,1,30),
        // C(1,1,10) and D(2,2,20) give [A, B], [C], [D]. A null issueList leaves the previous
        // groups in place.
        if (issueList == null) {
            return;
        }
        groupedIssues.clear();
        // Works on a copy, so removing matched issues leaves issueList intact.
        ArrayList<HouseIssue> issues = new ArrayList<>(issueList);
        while (issues.size() > 0) {
            HouseIssue houseIssue1 = issues.remove(0);
            //新的分组，不断case其他相同位置的issue
            ArrayList<HouseIssue> houseIssueList = new ArrayList<>();
            houseIssueList.add(houseIssue1);
            if (houseIssue1.getStatus().intValue() != 10) {
                Iterator<HouseIssue> it = issues.iterator();
                while (it.hasNext()) {
                    HouseIssue houseIssue2 = it.next();
                    if (houseIssue2.getStatus().intValue() != 10) {
                        if (houseIssue1.getPos_x() != null && houseIssue1.getPos_y() != null
                                && houseIssue1.getPos_x().equals(houseIssue2.getPos_x())
                                && houseIssue1.getPos_y().equals(houseIssue2.getPos_y())) {
                            houseIssueList.add(houseIssue2);
                            it.remove();
                        }
                    }
                }
            }
            groupedIssues.add(houseIssueList);
        }
    }

    public void addIssue(HouseIssue houseIssue) {
        // Marks are stored whatever their MD5. Filtering by the current drawing happens only when
        // they are drawn or hit-tested.
        pinPositionList.add(houseIssue);
        invalidate();
    }

    public void addIssues(List<HouseIssue> mark) {
        pinPositionList.addAll(mark);
        invalidate();
    }

    public List<HouseIssue> getPinPositionList() {
        // Returns the live list, so changes made through it show only after something triggers a
        // redraw.
        return pinPositionList;
    }

    public void removeIssue(HouseIssue houseIssue) {
        pinPositionList.remove(houseIssue);
        invalidate();
    }

    //获取户型图md5
    public String getDrawingMd5() {
        // Depends on area and drawingIndex from setAreaDrawing.
        return area.getCompatDrawingMD5List().get(drawingIndex);
    }

    public void setOnlyOnePinPosition(HouseIssue mark) {
        // Replaces every pending mark with the one given.
        pinPositionList.clear();
        pinPositionList.add(mark);
        invalidate();
    }

    //获取与当前户型图md5一致的标注信息
    private List<HouseIssue> getDrawingMD5PinPositionList() {
        // Builds a new list on each call, keeping pinPositionList order, so its first entry is the
        // one drawMultiMarks shows with the pin bitmap. Equality is checked on the current MD5, so
        // a mark with a null MD5 is never included.
        List<HouseIssue> houseIssueList = new ArrayList<>();
        for (int i = 0; i < pinPositionList.size(); i++) {
            HouseIssue houseIssue = pinPositionList.get(i);
            if (getDrawingMd5().equals(houseIssue.getDrawing_md5())) {
                houseIssueList.add(houseIssue);
            }
        }
        return houseIssueList;
    }

    public void setShowSubAreaName(boolean visibility) {
        showSubAreaName = visibility;
        this.invalidate();
    }

    public void setModeNormal() {
        mode = 1;
        invalidate();
    }

    public void setModeMultiMark() {
        mode = 3;
        invalidate();
    }

    // focus to subArea when has only one
    public void focusSubArea(int buffer) {
        // Zooms to 1.5 and centers on the point AreaService gives for that apartment with the
        // buffer. With zero or several polygons nothing changes.
        if (subAreaPolygonMap != null && subAreaPolygonMap.size() == 1) {
            Iterator<Map.Entry<Long, List<PointF>>> iterator = subAreaPolygonMap.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<Long, List<PointF>> next = iterator.next();
                long apartmentId = next.getKey();
                Point tagPoint = AreaService.getInstance().getAreaPoint(apartmentId, buffer, true);
                setScaleAndCenter(1.5f, PointConvertUtil.toPointF(tagPoint, planInfo));
            }
        }
    }

    public void setAddAndEditIssueEnable(boolean addAndEditIssueEnabled) {
        this.addAndEditIssueEnabled = addAndEditIssueEnabled;
    }

    public void setIssueClickable(boolean issueClickable) {
        this.issueClickable = issueClickable;
    }

    public void setIsShowIssueByPin(boolean showIssueByPin) {
        this.showIssueByPin = showIssueByPin;
    }

    /**
     * Receives selected issues through onItemsLoaded and new issues through onItemsUpdated or
     * onItemsSynced. Without it, new issues are never built.
     */
    IssueListCallback addOrEditIssueListener;

    public void setOnAddOrEditIssueListener(IssueListCallback addOrEditIssueListener) {
        this.addOrEditIssueListener = addOrEditIssueListener;
    }

    public void setLongClickEnable(boolean longClickable) {
        this.longClickEnabled = longClickable;
    }

    public void setMultiMarkEnable(boolean multiMarkEnabled) {
        this.multiMarkEnabled = multiMarkEnabled;
    }

    /**
     * Receives the mark found under a long press while multi-mark is enabled.
     */
    IssueCallback longPressDeleteListener;

    public void setOnLongPressDeleteListener(IssueCallback longPressDeleteListener) {
        this.longPressDeleteListener = longPressDeleteListener;
    }

    public int getSubAreaPolygons() {
        // Number of sub-area polygons, 0 before they are built.
        return subAreaPolygonMap != null ? subAreaPolygonMap.size() : 0;
    }

    public void setModel(String model) {
        // Redraws so the polygon colors switch to the new state field at once.
        this.model = model;
        invalidate();
    }

    public void retainFirstPin() {
        // Keeps only the first pending mark. With one mark or none, nothing changes and no redraw
        // is asked for.
        if (pinPositionList.size() > 1) {
            HouseIssue temp = pinPositionList.get(0);
            pinPositionList.clear();
            pinPositionList.add(temp);
            invalidate();
        }
    }

    public void clearSelection() {
        // An empty selection makes every single issue draw as a status dot again once mode 1 is
        // restored.
        selectedIssues.clear();
        setModeNormal();
    }
}
