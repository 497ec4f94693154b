/*
 * Draws a plan image with its child areas and an optional pin. loadPlan loads the image and then
 * builds child area shapes through the AreaBaseService route, which onDraw paints before the pin.
 * A tap in onSourceClick becomes a plan point, redraws, and is reported after a point-in-polygon
 * test picks the child area. Editing must be turned on with setIsEditPositionEnable before taps do
 * anything.
 */
package cn.nordalix.polling.ui.widget.planview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;

import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.polling.R;
import cn.nordalix.util.common.PointConvertUtil;
import cn.nordalix.widget.planview.BasePlanView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Collections;
import java.util.List;

/**
 * Plan of one area with a single issue pin. Positions are integer plan points (PointConvertUtil
 * against planInfo). When editing is enabled a tap moves the pin and reports it; the report says
 * whether the pin fell into a child area of the plan, and which one (else the plan's own id).
 */
public class PlanView extends BasePlanView {

    public interface OnPositionConfirmListener {
        void onPositionConfirm(Point point, boolean areaChanged, Long areaId);
    }

    private Bitmap pinBitmap;
    private boolean editPositionEnable;
    private Point pinPoint;
    private Long planId;
    /**
     * Empty until loadPlan reads child areas, so earlier taps and draws find no child area.
     */
    private List<SubAreaDrawBean> subAreas = Collections.emptyList();
    private OnPositionConfirmListener positionListener;

    public PlanView(Context context) {
        this(context, null);
    }

    public PlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pin image is decoded once per view.
        pinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_planview_pin);
    }

    public void setIsEditPositionEnable(boolean enable) {
        this.editPositionEnable = enable;
    }

    public void setHighLightPositionPoint(Point point) {
        this.pinPoint = point;
        invalidate();
    }

    public void setOnPositionConfirmListener(OnPositionConfirmListener listener) {
        this.positionListener = listener;
    }

    /**
     * Shows the plan file of area planId; its child areas are read for the area check on a tap.
     */
    public void loadPlan(Long planId, String planPath) {
        this.planId = planId;
        loadImage(planPath);
        // Child areas are read only when planInfo is already set right after loadImage; otherwise
        // subAreas keeps its previous value.
        if (planId != null && planInfo != null) {
            AreaBaseService areaService = ARouter.getInstance().navigation(AreaBaseService.class);
            subAreas = areaService.buildSubAreaDrawBeans(areaService.getChildAreas(planId), planInfo);
        }
    }

    @Override
    protected void onSourceClick(PointF source) {
        // Taps are ignored when editing is off, outside the image, or before plan info exists.
        if (!editPositionEnable || !isInImage(source) || planInfo == null) {
            return;
        }
        pinPoint = PointConvertUtil.toPoint(source, planInfo);
        invalidate();
        if (positionListener != null) {
            Long subAreaId = findSubArea(source);
            // Example: a tap inside child area 7 reports (point, true, 7); a tap outside every
            // child reports (point, false, planId).
            positionListener.onPositionConfirm(pinPoint, subAreaId != null, subAreaId != null ? subAreaId : planId);
        }
    }

    private Long findSubArea(PointF source) {
        // The first matching polygon wins where child areas overlap.
        for (SubAreaDrawBean bean : subAreas) {
            if (contains(bean.getLocationPolygon(), source)) {
                return bean.getAreaId();
            }
        }
        return null;
    }

    /** Ray casting: whether p lies inside the polygon. */
    private static boolean contains(List<PointF> polygon, PointF p) {
        // Fewer than three points enclose nothing.
        if (polygon == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            PointF a = polygon.get(i);
            PointF b = polygon.get(j);
            // Flips on each edge that straddles p's y and crosses to the right of p, so an odd
            // count means inside; edges with equal end y fail the first test, which keeps the
            // division from being by zero.
            if ((a.y > p.y) != (b.y > p.y) && p.x < (b.x - a.x) * (p.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing further is drawn until the base view reports it is ready.
        if (!isReady()) {
            return;
        }
        for (SubAreaDrawBean bean : subAreas) {
            drawSubArea(canvas, bean);
        }
        if (pinPoint != null && pinBitmap != null && planInfo != null) {
            PointF view = sourceToViewCoord(PointConvertUtil.toPointF(pinPoint, planInfo));
            if (view != null) {
                // The pin's bottom centre sits on the point, so the bitmap is shifted left by half
                // its width and up by its full height.
                canvas.drawBitmap(pinBitmap, view.x - pinBitmap.getWidth() / 2f, view.y - pinBitmap.getHeight(), null);
            }
        }
    }
}
