/*
 * A floor-plan view that shows one drawing of an area, outlines the sub-areas placed on that
 * drawing, and lets the user tap or drag a pin to add or edit issues there. loadDrawing picks the
 * image by md5, either from a local file or by downloading it, and then loads the sub-areas whose
 * polygons drive hit tests and outlines. The mode field decides what onDraw puts on top of the
 * outlines: issue count circles, a pin bitmap following the finger, or fixed pin positions. Taps
 * are first checked against issue circles and otherwise mapped to a sub-area, and the result goes
 * to the OnAddOrEditIssueListener. A download in progress is cancelled on detach and started again
 * on the next attach.
 */
package cn.nordalix.prirerio.ui.widget.plan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.base2.BaseApplication;

import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.common.AreaClass;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.brirevio.util.ResourceDownloader;
import cn.nordalix.prirerio.R;
import cn.nordalix.prirerio.biz.helper.AreaHelper;
import cn.nordalix.prirerio.domain.bo.IssueAreaInfo;
import cn.nordalix.util.common.NetworkUtil;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import area.AreaLocator;

import listener.OnAddOrEditIssueListener;
import listener.OnLongPressDeleteListener;

import logging.Logger;

import util.DensityUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class PlanView extends BasePlanView {
    private Paint bitmapPaint;
    private PointF movingPinPosition;
    private Bitmap pinBitmap;//移动鼠标时跟随移动的图标

    /**
     * 1 draws issue count circles, 2 draws the pin being dragged and makes onTouchEvent consume
     * every event, 3 draws the placed pins from pinPositions.
     */
    private int mode = 1;
    private boolean issueClickable = true;
    private boolean addAndEditEnable = true;
    private List<AreaClass> areaClasses = new ArrayList<>();
    private int issueTextColor = 0;
    /**
     * Static, so all PlanView instances share it; computePinCoords overwrites it for each issue,
     * and drawIssuePin and onPinTapped read it right after that call, so it holds the radius of
     * the issue just computed.
     */
    private static int pinRadius = 0;
    private final float pinAnchorX = 0.5f; //pin的x轴上锚点
    private final float pinAnchorY = 0.8f; //pin的y轴上锚点
    private AreaClass areaClass;
    /**
     * Index into areaClass.getDrawing_md5s(), also passed to every AreaHelper lookup so locations
     * come from the same drawing.
     */
    private int drawingPosition;

    private Paint circlePaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint outlinePaint = new Paint();
    private List<IssueAreaInfo> issueList = new ArrayList<>();
    /**
     * Maps a sub-area id to its polygon in source coordinates; used both for hit testing in
     * findAreaIdAt and for the red outlines.
     */
    private HashMap<Long, List<PointF>> areaPolygons = new HashMap<>();
    private ArrayList<IssueAreaInfo> selectedIssues = new ArrayList<>();
    /**
     * Stays null until loadAreaClasses runs with a non-null planInfo; drawing in mode 3 expects it
     * to be set.
     */
    private List<SubAreaDrawBean> subAreas;
    private List<IssueAreaInfo> pinPositions = new ArrayList<>();
    OnAddOrEditIssueListener onIssueActionListener;
    private Disposable drawingDownload;
    private String downloadingMd5;
    /**
     * Md5 of a download cancelled on detach, kept so onAttachedToWindow can start it again.
     */
    private String pendingDrawingMd5;

    public PlanView(Context context) {
        this(context, null);
    }

    public PlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Caps the label at three characters: 42 gives "42", while 150 gives "99+".
     */
    private String formatIssueNumber(IssueAreaInfo issueInfo) {
        String issueNum;
        if (issueInfo.getIssue_number() > 99) {
            issueNum = "99+";
        } else {
            issueNum = issueInfo.getIssue_number() + "";
        }
        return issueNum;
    }

    /**
     * The 8dp text size and 7dp radius set here are only starting values; computePinCoords
     * replaces both on every pin.
     */
    private void initPaints() {
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dp2px(getContext(), 8));
        textPaint.setColor(getContext().getResources().getColor(R.color.white));
        issueTextColor = getContext().getResources().getColor(R.color.base_red_1);
        pinRadius = DensityUtils.dp2px(getContext(), 7);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));
        pinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_planview_pin);
        movingPinPosition = new PointF();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    /**
     * A local file is used only when the path is non-empty and points to an existing regular file;
     * then the image and sub-areas load on the spot, otherwise the md5 is handed to the network
     * download.
     */
    public void loadDrawing(AreaClass areaClass, int drawingPosition) {
        this.areaClass = areaClass;
        this.drawingPosition = drawingPosition;
        FileResourceService fileResourceService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
        String filePath = fileResourceService.getFilePathByMd5(areaClass.getDrawing_md5s().get(drawingPosition));
        File bitmap = new File(filePath);
        if (!TextUtils.isEmpty(filePath) && bitmap.exists() && bitmap.isFile()) {
            loadImage(filePath);
            loadAreaClasses();
        } else if (areaClass.getDrawing_md5s().get(drawingPosition) != null) {
            loadDrawingFromNetwork(areaClass.getDrawing_md5s().get(drawingPosition));
        }

    }

    /**
     * Sub-areas with an empty location for this drawing are removed, so isOnThisDrawing and the
     * outlines only cover areas actually placed on it; draw beans and polygons are built only when
     * planInfo is non-null.
     */
    private void loadAreaClasses() {
        areaClasses = AreaHelper.INSTANCE.getSubAreas(areaClass.getId());
        Iterator<AreaClass> iterator = areaClasses.iterator();
        while (iterator.hasNext()) {
            AreaClass item = iterator.next();
            if (TextUtils.isEmpty(item.getLocationByDrawingPosition(drawingPosition))) {
                iterator.remove();
            }
        }
        if (areaClasses != null && planInfo != null) {
            subAreas = AreaHelper.INSTANCE.toSubAreaDrawBeans(this.areaClasses, planInfo, drawingPosition);
            areaPolygons = new HashMap<>(AreaHelper.INSTANCE.getSubAreaPointsMap(planInfo, this.areaClasses, drawingPosition));
        }
    }


    /**
     * =============================
     * 界面交互
     * ==============================
     */

    public void setNormalMode() {
        mode = 1;
        invalidate();
    }

    public void setPinMode() {
        mode = 3;
        invalidate();
    }

    /**
     * The overrides below supply the base view's sub-area label style; the colour values are
     * resource ids, not colours.
     */
    @Override
    public boolean isSubAreaEnabled() {
        return true;
    }

    //设置区域文本颜色
    @Override
    public int getSubAreaNameTextColor() {
        return R.color.base_text_black_3;
    }

    //设置区域文本字体大小
    @Override
    public float getSubAreaNameBaseSize() {
        return 12f;
    }

    //设置区域文本填充颜色
    @Override
    public int getSubAreaNameTextBgColor() {
        return R.color.white_8f;
    }

    /**
     * 开始移动pin
     */
    private void startMovingPin(PointF vPinPosition) {
        // Mode 2 makes onTouchEvent take over touches, so the following moves drag the pin instead
        // of panning.
        mode = 2;
        movingPinPosition = vPinPosition;
        invalidate();//重画
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: (0,0) to (3,4) gives 5.5 and
     * returns 5, and (0,0) to (1,1) gives 1.914 and returns 1.
     */
    public int getDistance(PointF p1, PointF p2) {
        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        return (int) (Math.sqrt((dx * dx) + (dy * dy)) + 0.5);
    }


    /**
     * Returns the circle centre and the text origin, both in view coordinates, and as a side
     * effect sets textPaint's size and bold flag and the shared pinRadius for this issue.
     */
    private PointF[] computePinCoords(IssueAreaInfo issueAreaInfo, String issueNum) {
        PointF center = AreaHelper.INSTANCE.getAreaCenterPoint(planInfo, issueAreaInfo.getArea_class_id(), drawingPosition);
        center = sourceToViewCoord(center);
        // Zoom relative to the minimum, so it is 1 when fully zoomed out; up to 3 the text is 12dp
        // times that and the padding 3dp times that, e.g. 2 gives 24dp text and 6dp padding, and
        // above 3 both are capped at 36dp and 9dp.
        float scale = getScale() - getMinScale() + 1;
        float rate = 3;
        float innerPadding = DensityUtils.dp2px(getContext(), rate);
        if (scale <= 3) {
            textPaint.setTextSize(DensityUtils.dp2px(getContext(), 12 * scale));
            innerPadding = innerPadding * scale;
        } else {
            textPaint.setTextSize(DensityUtils.dp2px(getContext(), 36));
            innerPadding = innerPadding * rate;
        }
        Paint.FontMetrics circleFontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(circleFontMetrics);
        textPaint.setFakeBoldText(true);
        // Moves the centre down by half the line height plus the bottom metric, so the circle
        // starts below the area's centre point.
        center.y += (circleFontMetrics.bottom - circleFontMetrics.top) / 2 + circleFontMetrics.bottom;

        Paint.FontMetrics issueNumberIndicatorMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(issueNumberIndicatorMetrics);
        float textWidth = textPaint.measureText(issueNum);
        float textHeight = issueNumberIndicatorMetrics.descent - issueNumberIndicatorMetrics.ascent;
        // The radius is half of the larger of text width and height, plus padding, so the circle
        // encloses the label: width 30px, height 20px and padding 6px give 21px.
        if (textWidth >= textHeight) {
            pinRadius = (int) (textWidth / 2f + innerPadding);
        } else {
            pinRadius = (int) (textHeight / 2f + innerPadding);
        }
        center.y += pinRadius;
        PointF[] coords = new PointF[2];
        PointF a = new PointF();
        a.x = center.x;
        a.y = center.y;
        coords[0] = a;
        PointF b = new PointF();
        // The text starts half its width left of the circle centre so it is centred horizontally;
        // its baseline is the centre plus the descent.
        b.x = center.x - textWidth / 2f;
        b.y = center.y + issueNumberIndicatorMetrics.descent;
        coords[1] = b;
        return coords;

    }

    @Override
    protected void onSourceClick(PointF vPinPosition) {
        super.onSourceClick(vPinPosition);
        if (issueClickable) {
            if (onPinTapped(vPinPosition)) {
                setNormalMode();
            } else if (addAndEditEnable && vPinPosition.x > 0 && vPinPosition.x < getSWidth()) {
                addOrEditIssueAt(vPinPosition);
            }
        } else if (addAndEditEnable && isInImage(vPinPosition)) {
            addOrEditIssueAt(vPinPosition);
        }
    }

    @Override
    protected void onSourceLongPress(PointF vPinPosition) {
        super.onSourceLongPress(vPinPosition);
        if (addAndEditEnable && vPinPosition.x > 0 && vPinPosition.x < getSWidth()) {
            startMovingPin(vPinPosition);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady()) {
            return;
        }
        // Outlines are drawn first and sub-area labels next, so the mode layer drawn last sits on
        // top.
        drawSubAreaOutlines(canvas);
        drawSubAreas(canvas);
        switch (mode) {
            case 1:
                drawIssues(canvas);
                break;
            case 2:
                drawMovingPin(canvas);
                break;
            case 3:
                drawPinPositions(canvas);
                break;
        }
    }

    /**
     * 返回选中区域id
     */
    private Long findAreaIdAt(PointF srcPoint) {
        if (areaPolygons != null) {
            // AreaLocator returns -1 when no polygon contains the point; that becomes null, which
            // makes addOrEditIssueAt fall back to the parent area.
            long areaId = AreaLocator.findAreaId(srcPoint, areaPolygons);
            if (areaId != -1) {
                return areaId;
            }
        }

        return null;
    }

    public void clearSelectedIssues() {
        selectedIssues.clear();
        setNormalMode();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While dragging, every event is consumed so the base view does not pan or zoom under the
        // pin.
        if (mode == 2) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    PointF sourceCoord = viewToSourceCoord(event.getX(), event.getY());
                    PointF vTranslate = new PointF(sourceCoord.x, sourceCoord.y);
                    // Moves that put the finger within half a bitmap height of the top, or outside
                    // the image horizontally, are ignored, so the pin stays at its last valid
                    // spot.
                    if (event.getY() < pinBitmap.getHeight() / 2 || (vTranslate.x < 0 || vTranslate.x > getSWidth())) {
                        invalidate();
                        return true;
                    }
                    movingPinPosition = vTranslate;
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    mode = 3;
                    invalidate();
                    PointF vPin = sourceToViewCoord(movingPinPosition);
                    // drawMovingPin draws the bitmap between 1.8 and 0.8 bitmap heights above the
                    // finger, so lifting the point by 0.8 heights looks up the area under the
                    // bitmap's bottom edge rather than under the finger.
                    addOrEditIssueAt(viewToSourceCoord(vPin.x, vPin.y - pinBitmap.getHeight() * pinAnchorY));
                    break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * =============================
     * <p>
     * Pin标注处理
     * <p>
     * ==============================
     */
    private boolean onPinTapped(PointF vPoint) {
        selectedIssues = new ArrayList<>();
        for (IssueAreaInfo issue : issueList) {
            if (issue.getArea_class_id() == 0) {
                continue;
            }
            if (!isOnThisDrawing(issue)) {
                continue;
            }
            PointF[] pinCoords = computePinCoords(issue, formatIssueNumber(issue));
            // The distance is measured in source coordinates and multiplied by getScale() to
            // compare it with pinRadius in view pixels; the bound is twice the radius, so with
            // radius 20 a tap 30px from the centre still counts.
            if (pinCoords.length > 1 && (int) (getDistance(viewToSourceCoord(pinCoords[0]), vPoint) * getScale()) < pinRadius * 2) {
                selectedIssues.add(issue);
            }
        }
        if (selectedIssues.size() > 0) {
            onIssueActionListener.onIssuesClick(selectedIssues);
            return true;
        }
        return false;
    }

    public void setOnlyOnePinPosition(IssueAreaInfo pos) {
        pinPositions.clear();
        pinPositions.add(pos);
        invalidate();
    }

    /**
     * Keeps only pins whose area id matches a sub-area drawn on this drawing, so a pin that fell
     * back to the parent area id is not shown.
     */
    private List<IssueAreaInfo> getDrawingMD5PinPositionList() {
        List<IssueAreaInfo> positionList = new ArrayList<>();
        for (int i = 0; i < pinPositions.size(); i++) {
            IssueAreaInfo p = pinPositions.get(i);
            boolean contains = false;
            for (SubAreaDrawBean item : subAreas) {
                if (item.getAreaId() == p.getArea_class_id()) {
                    contains = true;
                    break;
                }
            }
            if (contains) {
                positionList.add(p);
            }
        }
        return positionList;
    }

    //增加或编辑Pin
    private void addOrEditIssueAt(PointF vPinPosition) {
        if (onIssueActionListener != null) {
            IssueAreaInfo issueAreaMap = new IssueAreaInfo();
            Long areaId = findAreaIdAt(vPinPosition);
            if (areaId != null) {
                issueAreaMap.setArea_class_id(areaId);
            } else {
                issueAreaMap.setArea_class_id(areaClass.getId());
            }
            setPinMode();
            onIssueActionListener.onAddOrEditIssue(issueAreaMap, areaId != null);
        }
    }

    /**
     * =============================
     * <p>
     * 供外部调用的公用接口
     * <p>
     * ==============================
     */

    //设置添加编辑检查项监听
    public void setOnAddOrEditIssueListener(OnAddOrEditIssueListener listener) {
        this.onIssueActionListener = listener;
    }


    /**
     * Returns the internal list itself, so changes by the caller show up on the next draw.
     */
    public List<IssueAreaInfo> getPinPositionList() {
        return pinPositions;
    }

    //设置检查项（可点击）
    public void setIssueClickable(boolean clickable) {
        issueClickable = clickable;
    }

    //设置是否可添加编辑检查项
    public void setAddAndEditIssueEnable(boolean b) {
        this.addAndEditEnable = b;
    }

    public void setOnLongPressDeleteListener(OnLongPressDeleteListener onLongPressDeleteListener) {

    }

    /**
     * =============================
     * <p>
     * 数据加载
     * <p>
     * ==============================
     */
    private void loadDrawingFromNetwork(final String drawingFilePath) {
        if (!NetworkUtil.isNetworkConnected(BaseApplication.getAppContext())) {
            if (loadPlanListener != null) {
                loadPlanListener.onLoadFailed();
            }
        } else {
            // Recorded before subscribing so onDetachedFromWindow can remember which drawing to
            // resume.
            downloadingMd5 = drawingFilePath;
            drawingDownload = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) {
                    // The download runs on an io thread, and the result is delivered on the main
                    // thread, where loadImage and invalidation are allowed.
                    String dirPath = FileDirUtil.getMediaDir(getContext(), "owner_house", 1, 0);
                    String filePath = ResourceDownloader.downloadFileByKey(drawingFilePath, FileDirUtil.appendInitialDir(dirPath, drawingFilePath), false);
                    emitter.onNext(filePath);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String filePath) {
                    // An empty path counts as a failed download and only triggers onLoadFailed and
                    // a log line.
                    if (!TextUtils.isEmpty(filePath)) {
                        loadImage(filePath);
                        loadAreaClasses();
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
    protected void onDetachedFromWindow() {
        // Only a download still running is cancelled and remembered; a completed one already
        // reports itself as disposed.
        if (drawingDownload != null && !drawingDownload.isDisposed()) {
            drawingDownload.dispose();
            pendingDrawingMd5 = downloadingMd5;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pending md5 is cleared before restarting so a later attach does not start the same
        // download twice.
        if (pendingDrawingMd5 != null) {
            String md5 = pendingDrawingMd5;
            pendingDrawingMd5 = null;
            loadDrawingFromNetwork(md5);
        }
    }

    //设置检查项
    public void setIssueList(List<IssueAreaInfo> issueList) {
        // Returns to mode 1 so the new list is drawn as count circles; the list is kept by
        // reference.
        mode = 1;
        this.issueList = issueList;
        invalidate();
    }

    //绘制和区域的框的路径
    private void drawSubAreaOutlines(Canvas canvas) {
        if (this.areaPolygons != null) {
            Collection<List<PointF>> outlineList = this.areaPolygons.values();
            for (List<PointF> outline : outlineList) {
                // Each polygon is converted to view coordinates on every draw, so outlines follow
                // zoom and pan, and the path is closed back to its first point.
                Path path = new Path();
                for (int i = 0; i < outline.size(); i++) {
                    PointF point = sourceToViewCoord(outline.get(i));
                    if (i == 0) {
                        path.moveTo(point.x, point.y);
                    } else {
                        path.lineTo(point.x, point.y);
                    }
                }
                path.close();
                canvas.drawPath(path, outlinePaint);
            }
        }
    }

    private void drawSubAreas(Canvas canvas) {
        if (subAreas != null) {
            for (SubAreaDrawBean item : subAreas) {
                drawSubArea(canvas, item);
            }
        }
    }

    /**
     * Linear scan over the filtered areaClasses, so only areas located on this drawing match.
     */
    private boolean isOnThisDrawing(IssueAreaInfo issue) {
        for (AreaClass area : areaClasses) {
            if (area.getId() == issue.getArea_class_id()) {
                return true;
            }
        }
        return false;
    }

    private void drawIssues(Canvas canvas) {
        if (issueList.size() > 0) {
            for (int i = 0; i < issueList.size(); i++) {
                IssueAreaInfo issue = issueList.get(i);
                // Issues with area id 0 are skipped; all circles share the same colour.
                if (issue.getArea_class_id() == 0) {
                    continue;
                }
                if (isOnThisDrawing(issue)) {
                    circlePaint.setColor(issueTextColor);
                    if (issue.getArea_class_id() == 0) {
                        continue;
                    }
                    drawIssuePin(canvas, issue);
                }
            }
        }
    }

    private void drawMovingPin(Canvas canvas) {
        if (movingPinPosition != null && pinBitmap != null) {
            PointF vPosition = sourceToViewCoord(movingPinPosition);
            // Centres the bitmap horizontally on the finger using the 0.5 anchor and draws it
            // above the finger so the finger does not hide it.
            float vX = vPosition.x - (pinBitmap.getWidth() * pinAnchorX);
            float vY = vPosition.y - (pinBitmap.getHeight() * 1.8f);
            canvas.drawBitmap(pinBitmap, vX, vY, bitmapPaint);
        }
    }

    private void drawIssuePin(Canvas canvas, IssueAreaInfo issue) {
        // computePinCoords must run before drawing because it sets the text size and pinRadius
        // that this drawing uses.
        String issueNum = formatIssueNumber(issue);
        PointF[] pinCoords = computePinCoords(issue, issueNum);
        if (pinCoords.length > 1) {
            PointF circleCenter = pinCoords[0];
            canvas.drawCircle(circleCenter.x, circleCenter.y, pinRadius, circlePaint);
            PointF textOffset = pinCoords[1];
            canvas.drawText(issueNum, textOffset.x, textOffset.y, textPaint);
        }
    }

    private void drawPinPositions(Canvas canvas) {
        List<IssueAreaInfo> positions = getDrawingMD5PinPositionList();
        for (int i = 0; i < positions.size(); i++) {
            IssueAreaInfo pin = positions.get(i);
            // Each pin is drawn at its area's centre point with the bitmap's bottom edge on that
            // point and centred horizontally.
            PointF vPosition = sourceToViewCoord(AreaHelper.INSTANCE.getAreaCenterPoint(planInfo, pin.getArea_class_id(), drawingPosition));
            float vX = vPosition.x - (pinBitmap.getWidth() * pinAnchorX);
            float vY = vPosition.y - (pinBitmap.getHeight() * 1.0f);
            canvas.drawBitmap(pinBitmap, vX, vY, bitmapPaint);
        }
    }
}
