/*
 * Overlays BasePlanView's zoomable floor plan image with sub-area outlines and sub-area shapes.
 * Depending on mode, it also draws issue count markers, a dragged pin or dropped pins. setDrawing
 * loads the drawing of an area class from a local file or by an RxJava download, then loads the
 * sub-areas placed on it. A tap in source coordinates either reports the markers it hits through
 * IssueAreaCallback or offers a new issue for the sub-area under it. A long press starts a pin
 * drag that onTouchEvent follows until release, when the pin is dropped and an issue is offered
 * there.
 */
package cn.nordalix.lorrovex.ui.widget.plan;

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

import androidx.annotation.NonNull;

import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.common.AreaClass;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.brirevio.util.ResourceDownloader;
import cn.nordalix.lorrovex.R;
import cn.nordalix.lorrovex.biz.helper.AreaDrawHelper;
import cn.nordalix.lorrovex.domain.bo.IssueAreaInfo;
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

import app.base2.BaseApplication;
import util.DensityUtils;
import area.AreaLocator;
import lorrovex.listener.IssueAreaCallback;
import lorrovex.listener.OnLongPressDeleteListener;
import logging.Logger;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description:考虑 Android 的屏幕密度问题，在设置文字大小、线宽等属性时，应考虑屏幕密度的影响！
 * 可使用 {@link DensityUtils#toPx(Context, float)} 和 {@link DensityUtils#toPxFloat(Context, float)} 方法！
 */
public class PlanView extends BasePlanView {

    /**
     * Static, so every PlanView shares it. computeLabelPoints overwrites it for each marker it
     * lays out, and drawIssueMarker and hitTestIssues read the value that call leaves. It starts
     * at 7dp in initPaints.
     */
    private static int pinRadius;

    final private float centerRatio = 0.5f;
    final private float edgeRatio = 0.8f;
    /**
     * 1 shows issue markers, 2 follows a pin being dragged, and 3 shows dropped pin positions.
     * onDraw and onTouchEvent switch on it, and any other value draws no overlay.
     */
    private int mode = 1;
    private boolean issueClickable = true;
    private boolean addAndEditEnable = true;

    private AreaClass areaClass;
    /**
     * Index into the area class's drawing MD5 list; it also selects each sub-area's location and
     * center on that drawing.
     */
    private int drawingIndex;

    /**
     * Raw list of the current area's sub-areas that have a location on the current drawing;
     * isInAreaClasses casts its elements to AreaClass.
     */
    private List areaClasses = new ArrayList<AreaClass>();
    private Paint circlePaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint outlinePaint = new Paint();
    private int circleColor = 0;
    /**
     * Null until loadAreas runs with planInfo known; drawSubAreas skips it while it is null.
     */
    private List<SubAreaDrawBean> subAreaDrawBeans;

    IssueAreaCallback addOrEditListener;
    private List<IssueAreaInfo> issueList = new ArrayList<>();
    /**
     * Point lists per sub-area, read as polygons by drawAreaPaths and by AreaLocator in
     * findAreaAt.
     */
    private HashMap areaPaths = new HashMap<String, List<PointF>>();
    private ArrayList<IssueAreaInfo> clickedIssues = new ArrayList<>();

    private Bitmap pinBitmap;
    private Paint pinPaint;
    private PointF pinPoint;
    private List<IssueAreaInfo> pinPositionList = new ArrayList<>();
    /**
     * Together with downloadingMd5 and pendingDrawingMd5, lets a download cut short by detaching
     * from the window restart on the next attach.
     */
    private Disposable drawingDownload;
    private String downloadingMd5;
    private String pendingDrawingMd5;

    @SuppressWarnings("unused")
    public PlanView(Context context) {
        this(context, null);
    }

    public PlanView(Context context, AttributeSet attr) {
        super(context, attr);
        initPaints();
    }

    /**
     * Counts above 99 are capped: 150 gives "99+" and 42 gives "42".
     */
    private String issueLabel(IssueAreaInfo issueAreaInfo) {
        String label;
        if (issueAreaInfo.getIssue_number() > 99) {
            label = "99+";
        } else {
            label = issueAreaInfo.getIssue_number() + "";
        }
        return label;
    }

    private void initPaints() {
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // Only the starting size; computeLabelPoints resets the text size for each marker from the
        // zoom.
        textPaint.setTextSize(DensityUtils.toPxFloat(getContext(), 8));
        textPaint.setColor(getContext().getResources().getColor(R.color.white));

        circleColor = getContext().getResources().getColor(R.color.base_red_1);
        pinRadius = DensityUtils.dp2px(getContext(), 7);

        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStrokeWidth(DensityUtils.toPxFloat(getContext(), 1));

        // Shared by the dragged pin and the dropped pin positions, and both assume it decoded.
        pinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_planview_pin);
        pinPoint = new PointF();

        pinPaint = new Paint();
        pinPaint.setAntiAlias(true);
    }

    /**
     * areaClass must already be set. Sub-areas with no location on the current drawing are
     * dropped, and paths are rebuilt only once planInfo is known.
     */
    private void loadAreas() {
        // areaClass must be non-null here, and setDrawing sets it before any call. The iterator
        // removes in place, so the list is filtered without copying.
        areaClasses = AreaDrawHelper.INSTANCE.getSubAreas(areaClass.getId());

        Iterator it = areaClasses.iterator();
        while (it.hasNext()) {
            AreaClass a = (AreaClass) it.next();
            String location = a.getLocationByDrawingPosition(drawingIndex);
            if (TextUtils.isEmpty(location)) {
                it.remove();
            }
        }
        // Otherwise the previous subAreaDrawBeans and areaPaths stay in place.
        if (areaClasses != null && planInfo != null) {
            subAreaDrawBeans = AreaDrawHelper.INSTANCE.getSubAreaDrawBeans(areaClasses, planInfo, drawingIndex);
            areaPaths = AreaDrawHelper.INSTANCE.getSubAreaPointMap(planInfo, areaClasses, drawingIndex);
        }
    }

    /**
     * position is in source coordinates, and drawPin converts it on every frame so the pin follows
     * zoom and pan.
     */
    private void startPinDrag(PointF position) {
        mode = 2;
        this.pinPoint = position;
        invalidate();
    }

    /**
     * Keeps only pins whose area id matches one of the sub-area draw beans, so pins for areas that
     * are not on this drawing are not drawn. It expects subAreaDrawBeans to be loaded, and the
     * cost is pins times beans.
     */
    private List<IssueAreaInfo> getDrawingMD5PinPositionList() {
        List<IssueAreaInfo> list = new ArrayList<>();
        IssueAreaInfo issueAreaInfo;
        for (int i = 0; i < pinPositionList.size(); i++) {
            issueAreaInfo = pinPositionList.get(i);
            boolean isInDrawingMD5 = false;
            for (SubAreaDrawBean drawBean : subAreaDrawBeans) {
                if (drawBean.getAreaId() == issueAreaInfo.getArea_class_id()) {
                    isInDrawingMD5 = true;
                    break;
                }
            }
            if (isInDrawingMD5) {
                list.add(issueAreaInfo);
            }
        }
        return list;
    }

    /**
     * Returns true and reports all hit issues at once when the tap falls on one or more markers.
     * For each issue, the marker center from computeLabelPoints is converted back to source
     * coordinates. Its source distance is scaled to screen pixels and compared with twice the
     * pinRadius that call just set. For example, 10 source px at scale 2 is 20 screen px, which is
     * a hit when pinRadius is above 10.
     */
    private boolean hitTestIssues(PointF sourcePoint) {
        // A new list per tap, so later taps do not change the list already handed to the listener.
        clickedIssues = new ArrayList<>();
        for (IssueAreaInfo i : issueList) {
            // Area id 0 is skipped, as in drawIssues, so such issues have no marker and cannot be
            // hit.
            if (i.getArea_class_id() == 0) {
                continue;
            }
            if (!isInAreaClasses(i)) {
                continue;
            }
            PointF[] point = computeLabelPoints(i, issueLabel(i));
            if (point.length > 1) {
                PointF circle = point[0];
                int distanceInImage = distance(viewToSourceCoord(circle), sourcePoint);
                int distanceInScreen = (int) (distanceInImage * getScale());
                if (distanceInScreen < pinRadius * 2) {
                    clickedIssues.add(i);
                }
            }
        }
        if (clickedIssues.size() > 0) {
            // Called without a null check, so the listener must be set whenever issues can be hit.
            addOrEditListener.onIssuesClicked(clickedIssues);
            return true;
        }
        return false;
    }

    /**
     * Static entry point used from the download callback to reload the sub-areas after the image
     * has loaded.
     */
    static void reloadAreas(PlanView that) {
        that.loadAreas();
    }

    /**
     * Does nothing without a listener. The new issue takes the sub-area under the point, or the
     * current area class's id when none is found, and the boolean tells the listener which case
     * occurred. Mode switches to 3 before the listener runs.
     */
    private void addIssueAt(@NonNull PointF localPoint) {
        if (addOrEditListener != null) {
            IssueAreaInfo info = new IssueAreaInfo();
            Long id = findAreaAt(localPoint);
            if (id != null) {
                info.setArea_class_id(id);
            } else {
                info.setArea_class_id(areaClass.getId());
            }
            setModePin();
            addOrEditListener.onAddIssue(info, id != null);
        }
    }

    /**
     * With no network, loadPlanListener is told of the failure at once. Otherwise the file is
     * downloaded on the IO scheduler into a media directory derived from the MD5. The result is
     * handled on the main thread: a non-empty file name loads the image and then the areas, and an
     * empty one reports failure.
     */
    private void loadDrawingFromNet(final String md5) {
        if (NetworkUtil.isNetworkConnected(BaseApplication.getAppContext())) {
            // Recorded so onDetachedFromWindow knows which drawing to resume.
            downloadingMd5 = md5;
            drawingDownload = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    String media_dir = FileDirUtil.getMediaDir(PlanView.this.getContext(), "nodes_acceptance", 1, 0);
                    media_dir = FileDirUtil.appendInitialDir(media_dir, md5);
                    String fileName = ResourceDownloader.downloadFileByKey(md5, media_dir, false);
                    emitter.onNext(fileName);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            if (!TextUtils.isEmpty(s)){
                                loadImage(s);
                                PlanView.reloadAreas(PlanView.this);
                            } else {
                                if (PlanView.this.loadPlanListener != null) {
                                    PlanView.this.loadPlanListener.onLoadFailed();
                                }
                                Logger.log("读取户型失败");
                            }
                        }
                    });
        } else {
            if (PlanView.this.loadPlanListener != null) {
                PlanView.this.loadPlanListener.onLoadFailed();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing an unfinished download keeps its callback from running on a detached view, and
        // its MD5 is kept so onAttachedToWindow can start it again.
        if (drawingDownload != null && !drawingDownload.isDisposed()) {
            drawingDownload.dispose();
            pendingDrawingMd5 = downloadingMd5;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared before restarting, so each detach leads to at most one resumed download.
        if (pendingDrawingMd5 != null) {
            String md5 = pendingDrawingMd5;
            pendingDrawingMd5 = null;
            loadDrawingFromNet(md5);
        }
    }

    @Override
    protected void onSourceClick(PointF sourcePoint) {
        super.onSourceClick(sourcePoint);
        if (issueClickable) {
            if (!hitTestIssues(sourcePoint)) {
                if (addAndEditEnable) {
                    // Only x is bounded here (strictly inside the source width); the branch
                    // without issue hits uses isInImage instead.
                    if (sourcePoint.x > 0 && sourcePoint.x < getSWidth()) {
                        addIssueAt(sourcePoint);
                    }
                }
            } else {
                resetMode();
            }
        } else {
            if (addAndEditEnable) {
                if (isInImage(sourcePoint)) {
                    addIssueAt(sourcePoint);
                }
            }
        }
    }

    @Override
    protected void onSourceLongPress(PointF sourcePoint) {
        super.onSourceLongPress(sourcePoint);
        if (addAndEditEnable) {
            // Uses the same x bound as a tap that hits no marker; y is not checked here.
            if (sourcePoint.x > 0 && sourcePoint.x < getSWidth()) {
                startPinDrag(sourcePoint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The call order sets the layering: outlines first, then sub-area shapes, then the mode's
        // overlay on top. No overlay is drawn until the base class reports the image ready.
        super.onDraw(canvas);
        if (!isReady()) {
            return;
        }
        drawAreaPaths(canvas);
        drawSubAreas(canvas);
        switch (mode) {
            case 1:
                drawIssues(canvas);
                break;
            case 2:
                drawPin(canvas);
                break;
            case 3:
                drawPinPositions(canvas);
                break;
        }
    }

    /**
     * AreaLocator returns -1 when the point lies in no path; that becomes null, so callers fall
     * back to the area class id.
     */
    private Long findAreaAt(PointF sCoord) {
        if (areaPaths != null) {
            long id = AreaLocator.findAreaId(sCoord, areaPaths);
            if (id != -1) {
                return id;
            }
        }
        return null;
    }

    /**
     * Linear scan over the current sub-areas; issues for areas that are not on this drawing are
     * neither drawn nor hit.
     */
    private boolean isInAreaClasses(IssueAreaInfo issue) {
        for (AreaClass a : (List<AreaClass>) areaClasses) {
            if (a.getId() == issue.getArea_class_id()) {
                return true;
            }
        }
        return false;
    }

    private void drawIssues(Canvas canvas) {
        if (issueList.size() > 0) {
            for (int i = 0; i < issueList.size(); i++) {
                IssueAreaInfo issue = issueList.get(i);
                if (issue.getArea_class_id() == 0) {
                    continue;
                }
                if (isInAreaClasses(issue)) {
                    // Sets the circle color on the shared circlePaint before each marker is drawn.
                    circlePaint.setColor(circleColor);
                    if (issue.getArea_class_id() == 0) {
                        continue;
                    }
                    drawIssueMarker(canvas, issue);
                }
            }
        }
    }

    /**
     * Returns the circle center and the label text position for the given issue, in view
     * coordinates.
     */
    private PointF[] computeLabelPoints(final IssueAreaInfo issueInfo, final String label) {
        // As side effects, sets textPaint's size and bold flag and the static pinRadius, so
        // callers must use pinRadius and textPaint right after this call. pinAutoScale grows with
        // zoom above the minimum scale. At scale 1.5 with a minimum of 0.5 it is 2, giving 24dp
        // text and a 6dp base radius. Above 3 it is capped at 36dp text and a 9dp radius.
        PointF pos;

        // 标注的中心点
        PointF center = AreaDrawHelper.INSTANCE.getAreaCenterCoord(planInfo, issueInfo.getArea_class_id(), drawingIndex);

        pos = sourceToViewCoord(center);

        float pinAutoScale = 1 + (getScale() - getMinScale());

        float standardRadius = DensityUtils.dp2px(getContext(), 3);
        // auto scale 为合适大小
        float pinRadius;
        if (pinAutoScale <= 3) {
            textPaint.setTextSize(DensityUtils.toPxFloat(getContext(), 12f * pinAutoScale));
            pinRadius = standardRadius * pinAutoScale;
        } else {
            textPaint.setTextSize(DensityUtils.toPxFloat(getContext(), 36));
            pinRadius = standardRadius * 3;
        }

        Paint.FontMetrics pinFont = new Paint.FontMetrics();
        textPaint.getFontMetrics(pinFont);

        textPaint.setFakeBoldText(true);

        // 标注的中心向下移动半个文字高度再加 bottom
        pos.y += (pinFont.bottom - pinFont.top) / 2;
        pos.y += pinFont.bottom;

        Paint.FontMetrics f = new Paint.FontMetrics();
        textPaint.getFontMetrics(f);
        float textWidth = textPaint.measureText(label);
        float textHeight = f.descent - f.ascent;
        // The circle must enclose the label, so its radius is the base radius plus half the larger
        // of the text width and height. For example, a base of 6 and a label 10px wide and 14px
        // tall give 6 + 7 = 13.
        if (textWidth >= textHeight) {
            PlanView.pinRadius = (int) (pinRadius + textWidth / 2);
        } else {
            PlanView.pinRadius = (int) (pinRadius + textHeight / 2);
        }

        // 标注向下移动径向长度
        pos.y += PlanView.pinRadius;

        PointF initialPinPosition = new PointF(pos.x, pos.y);

        PointF textPosition = new PointF();

        // The label is centered on the circle's x, with its baseline at the circle center plus the
        // font descent.
        float centerX = pos.x;
        float startX = centerX - textWidth / 2;
        float centerY = pos.y;
        float startY = centerY + f.descent;
        textPosition.x = startX;
        textPosition.y = startY;
        return new PointF[]{initialPinPosition, textPosition};
    }

    private void drawIssueMarker(Canvas canvas, IssueAreaInfo issue) {
        String label = issueLabel(issue);
        PointF[] point = computeLabelPoints(issue, label);
        if (point.length > 1) {
            PointF circle = point[0];
            // pinRadius here is the value computeLabelPoints just set for this label.
            canvas.drawCircle(circle.x, circle.y, pinRadius, circlePaint);
            PointF textpos = point[1];
            canvas.drawText(label, textpos.x, textpos.y, textPaint);
        }
    }

    /**
     * Each pin bitmap is centered horizontally on its area's center, with its bottom edge at that
     * center.
     */
    private void drawPinPositions(Canvas canvas) {
        List<IssueAreaInfo> pinPositionList = getDrawingMD5PinPositionList();
        for (int i = 0; i < pinPositionList.size(); i++) {
            IssueAreaInfo issueAreaInfo = pinPositionList.get(i);
            PointF center = AreaDrawHelper.INSTANCE.getAreaCenterCoord(planInfo, issueAreaInfo.getArea_class_id(), drawingIndex);
            PointF pos = sourceToViewCoord(center);
            float x1 = pos.x - pinBitmap.getWidth() * 0.5f;
            float y1 = pos.y - pinBitmap.getHeight() * 1f;
            canvas.drawBitmap(pinBitmap, x1, y1, pinPaint);
        }
    }

    /**
     * The bitmap's top is 1.8 and its bottom 0.8 pin heights above pinPoint, so it sits above the
     * finger during the drag.
     */
    private void drawPin(Canvas canvas) {
        if (pinPoint != null && pinBitmap != null) {
            PointF position = sourceToViewCoord(pinPoint);
            float x = position.x - pinBitmap.getWidth() * 0.5f;
            float y = position.y - pinBitmap.getHeight() * 1.8f;
            canvas.drawBitmap(pinBitmap, x, y, pinPaint);
        }
    }

    private void drawSubAreas(Canvas canvas) {
        if (subAreaDrawBeans != null) {
            for (SubAreaDrawBean bean : subAreaDrawBeans) {
                drawSubArea(canvas, bean);
            }
        }
    }

    /**
     * Each point list is converted to view coordinates on every frame and closed into a polygon
     * outline, so outlines follow zoom and pan. An empty list draws nothing.
     */
    @SuppressWarnings("unchecked")
    private void drawAreaPaths(Canvas canvas) {
        if (areaPaths != null) {
            for (List<PointF> list : (Collection<List<PointF>>) areaPaths.values()) {
                Path pathsp = new Path();
                for (int i = 0; i < list.size(); i++) {
                    PointF point = sourceToViewCoord(list.get(i));
                    if (i == 0) {
                        pathsp.moveTo(point.x, point.y);
                    } else {
                        pathsp.lineTo(point.x, point.y);
                    }
                }
                pathsp.close();

                canvas.drawPath(pathsp, outlinePaint);
            }
        }
    }

    /**
     * drawingIndex must be a valid index into the area class's drawing MD5 list. If a local file
     * for that MD5 exists, it loads at once together with the areas. Otherwise the drawing is
     * downloaded when its MD5 is non-null, and the areas load after the download.
     */
    public void setDrawing(AreaClass areaClass, int drawingIndex) {
        this.areaClass = areaClass;
        this.drawingIndex = drawingIndex;
        FileResourceService fileResourceService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
        String imageUrl = fileResourceService.getFilePathByMd5(areaClass.getDrawing_md5s().get(drawingIndex));

        File file = new File(imageUrl);
        if (!TextUtils.isEmpty(imageUrl) && file.exists() && file.isFile()) {
            loadImage(imageUrl);
            this.loadAreas();
        } else {
            if (areaClass.getDrawing_md5s().get(drawingIndex) != null) {
                loadDrawingFromNet(areaClass.getDrawing_md5s().get(drawingIndex));
            }
        }
    }

    public void resetMode() {
        mode = 1;
        invalidate();
    }

    /**
     * Mode 3 shows dropped pin positions instead of issue markers.
     */
    public void setModePin() {
        mode = 3;
        invalidate();
    }

    /**
     * Also clears the list last handed to onIssuesClicked, since that is the same object.
     */
    public void clearClicked() {
        clickedIssues.clear();
        resetMode();
    }

    public void setAddAndEditIssueEnable(boolean enable) {
        addAndEditEnable = enable;
    }

    public void setIssueClickable(boolean clickable) {
        issueClickable = clickable;
    }

    /**
     * Stores the caller's list itself rather than a copy, so changes to it show on the next
     * redraw; it also returns to mode 1.
     */
    public void setIssueList(List<IssueAreaInfo> list) {
        mode = 1;
        this.issueList = list;
        invalidate();
    }

    public void setOnAddOrEditIssueListener(IssueAreaCallback listener) {
        this.addOrEditListener = listener;
    }

    /**
     * Replaces any existing pins with this single one. It is drawn only in mode 3, and only when
     * its area is on this drawing.
     */
    public void setOnlyOnePinPosition(IssueAreaInfo pinPosition) {
        pinPositionList.clear();
        pinPositionList.add(pinPosition);
        invalidate();
    }

    /**
     * Returns the internal list, so callers can change what is drawn.
     */
    public List<IssueAreaInfo> getPinPositionList() {
        return pinPositionList;
    }

    /**
     * Euclidean distance, rounded to the nearest whole number by adding 0.5 before truncation:
     * (0,0) to (3,4) gives 5, and a distance of 2.6 gives 3.
     */
    public int distance(PointF point1, PointF point2) {
        float lenX = point2.x - point1.x;
        float lenY = point2.y - point1.y;
        return (int) (Math.sqrt(lenX * lenX + lenY * lenY) + 0.5);
    }

    public void setOnLongPressDeleteListener(OnLongPressDeleteListener listener) {
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // While a pin is dragged (mode 2), every event is consumed here and the base class sees
        // none. Other modes keep the base gesture handling that leads to onSourceClick and
        // onSourceLongPress.
        switch (mode) {
            case 2:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        PointF position = viewToSourceCoord(event.getX(), event.getY());
                        PointF newPoint = new PointF(position.x, position.y);
                        // keep the pin below the top edge and within the drawing's width
                        if (!(event.getY() < pinBitmap.getHeight() / 2)
                                && !(newPoint.x < 0 || newPoint.x > getSWidth())) {
                            pinPoint = newPoint;
                        }
                        // Redraws even when the move was rejected, which leaves the pin at its
                        // last accepted point.
                        invalidate();

                        break;

                    case MotionEvent.ACTION_UP:
                        // Releasing drops the pin, switches to showing pin positions and offers an
                        // issue at the drop point.
                        mode = 3;
                        invalidate();
                        // The drop point is taken 0.8 pin heights above the pin's point, where drawPin
                        // places the bitmap's bottom edge.
                        PointF pinView = sourceToViewCoord(pinPoint);
                        PointF relativePoint = viewToSourceCoord(pinView.x, pinView.y - pinBitmap.getHeight() * 0.8f);
                        addIssueAt(relativePoint);
                        break;

                    default:
                        break;
                }

                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

}
