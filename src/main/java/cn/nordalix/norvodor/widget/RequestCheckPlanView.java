/*
 * Overlays an area's floor plan with coloured, tappable sub-area outlines. show stores the
 * caller's status map, selection set and sub-area ids, loads the plan image and, when plan info is
 * available, builds one draw bean per child area. onDraw and onSourceClick both walk those beans,
 * skip any sub-area not in hasTaskSubAreaIds, and turn each polygon into a path in view
 * coordinates. The selection set is shared with the caller: toggleSubAreaSelected changes it in
 * place and getSelectedAreaIdSet hands back the same object.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.util.AttributeSet;

import androidx.collection.LongSparseArray;

import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.widget.planview.BasePlanView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import util.DensityUtils;

/**
 * Plan of an area whose sub-areas with tasks are filled by their status (0 not requested, 1
 * waiting for check, 2 checked) and outlined when selected. A tap on a sub-area is handed to the
 * SubAreaClickListener.
 */
public class RequestCheckPlanView extends BasePlanView {

    public interface SubAreaClickListener {
        void onSubAreaClick(Long subAreaId);
    }

    /**
     * Indexed by status level and clamped to the ends; for example, 5 uses index 2, -1 uses index
     * 0, and a missing or non-Integer status uses 0.
     */
    private static final int[] STATUS_COLORS = {0x669E9E9E, 0x66FF9800, 0x664CAF50};

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Values are read as plain Objects, and only Integer values are used as status levels.
     */
    private LongSparseArray statusMap = new LongSparseArray();
    private HashSet<Long> selectedAreaIdSet = new HashSet<>();
    /**
     * Empty until show is called, so drawing or tapping before then does nothing.
     */
    private List<Long> hasTaskSubAreaIds = Collections.emptyList();
    private List<SubAreaDrawBean> subAreaDrawBeans = Collections.emptyList();
    private SubAreaClickListener subAreaClickListener;

    public RequestCheckPlanView(Context context) {
        this(context, null);
    }

    public RequestCheckPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.BLUE);
        selectedPaint.setStrokeWidth(DensityUtils.toPxFloat(context, 3));
    }

    public void setOnSubAreaClickListener(SubAreaClickListener listener) {
        this.subAreaClickListener = listener;
    }

    /**
     * Loads the plan of area and the outlines of its sub-areas. The selection set is the caller's
     * and is changed in place by toggleSubAreaSelected.
     */
    public void show(Area area, LongSparseArray statusMap, HashSet<Long> selectedAreaIdSet,
                     List<Long> hasTaskSubAreaIds, LongSparseArray checkStatusMap) {
        this.statusMap = statusMap;
        this.selectedAreaIdSet = selectedAreaIdSet;
        this.hasTaskSubAreaIds = hasTaskSubAreaIds;
        String filePath = ((FileResourceService) ARouter.getInstance().navigation(FileResourceService.class))
                .getFilePathByMd5(area.getDrawing_md5());
        loadImage(filePath);
        // planInfo belongs to BasePlanView; when it is null, the previous draw beans stay in use.
        if (planInfo != null) {
            List<Area> subAreas = AreaManager.getInstance().getChildAreas(area.getId());
            subAreaDrawBeans = AreaManager.getInstance().buildDrawBeans(subAreas, planInfo);
        }
        invalidate();
    }

    public void toggleSubAreaSelected(Long subAreaId) {
        // remove returns false when the id was absent, so one call either deselects or selects.
        if (!selectedAreaIdSet.remove(subAreaId)) {
            selectedAreaIdSet.add(subAreaId);
        }
        invalidate();
    }

    public HashSet<Long> getSelectedAreaIdSet() {
        return selectedAreaIdSet;
    }

    /**
     * Sub-areas with tasks that have an outline on this plan.
     */
    public List<Long> getHasLocationSubAreaIdList() {
        // The result follows the order of the draw beans, not the order of hasTaskSubAreaIds.
        List<Long> ids = new ArrayList<>();
        for (SubAreaDrawBean bean : subAreaDrawBeans) {
            if (hasTaskSubAreaIds.contains(bean.getAreaId())) {
                ids.add(bean.getAreaId());
            }
        }
        return ids;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is overlaid until the base view reports that it is ready.
        if (!isReady()) {
            return;
        }
        for (SubAreaDrawBean bean : subAreaDrawBeans) {
            if (!hasTaskSubAreaIds.contains(bean.getAreaId())) {
                continue;
            }
            // The polygon is converted again on every draw, not cached, so the path always uses
            // the current mapping.
            Path path = viewPath(bean.getLocationPolygon());
            Object status = statusMap.get(bean.getAreaId());
            int level = status instanceof Integer ? (Integer) status : 0;
            fillPaint.setColor(STATUS_COLORS[Math.max(0, Math.min(level, STATUS_COLORS.length - 1))]);
            canvas.drawPath(path, fillPaint);
            // The outline is drawn after the fill so that it sits on top.
            if (selectedAreaIdSet.contains(bean.getAreaId())) {
                canvas.drawPath(path, selectedPaint);
            }
            drawSubArea(canvas, bean);
        }
    }

    @Override
    protected void onSourceClick(PointF source) {
        if (subAreaClickListener == null) {
            return;
        }
        // The paths are built in view coordinates, so the tapped point is converted the same way.
        PointF viewPoint = sourceToViewCoord(source);
        for (SubAreaDrawBean bean : subAreaDrawBeans) {
            // The first matching bean in list order wins when outlines overlap, and sub-areas
            // without tasks cannot be tapped.
            if (hasTaskSubAreaIds.contains(bean.getAreaId()) && contains(viewPath(bean.getLocationPolygon()), viewPoint)) {
                subAreaClickListener.onSubAreaClick(bean.getAreaId());
                return;
            }
        }
    }

    /**
     * An empty polygon gives a path with no area, which draws nothing and contains no point.
     */
    private Path viewPath(List<PointF> polygon) {
        Path path = new Path();
        for (int i = 0; i < polygon.size(); i++) {
            PointF point = sourceToViewCoord(polygon.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        path.close();
        return path;
    }

    private boolean contains(Path path, PointF point) {
        Region region = new Region();
        // The clip region limits hits to the view's bounds, and the point is truncated to whole
        // pixels.
        region.setPath(path, new Region(0, 0, getWidth(), getHeight()));
        return region.contains((int) point.x, (int) point.y);
    }
}
