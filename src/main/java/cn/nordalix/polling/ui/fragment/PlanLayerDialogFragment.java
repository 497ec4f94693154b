/*
 * Full-screen dialog that loads one plan drawing into a PlanView and may highlight a location
 * point on it. Values given to newInstance are kept in fields and applied in setupContent: the
 * edit mode, the highlight (only when PollingIssueHelper accepts the coordinates), a confirm
 * listener and a load-error listener, then the plan is loaded. Confirming a position forwards the
 * point, the size-changed flag and the plan id to the caller's listener, then dismisses the dialog
 * after one second. A failed load only shows a toast and leaves the dialog open.
 */
package cn.nordalix.polling.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;

import cn.nordalix.polling.R;
import cn.nordalix.polling.ui.widget.planview.PlanView;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseFullScreenDialogFragment;
import cn.nordalix.widget.planview.BasePlanView;

import polling.filter.PollingIssueHelper;

import io.reactivex.Completable;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

/**
 * 显示图纸及定位点的全屏弹窗
 */
@SuppressLint("ValidFragment")
public class PlanLayerDialogFragment extends BaseFullScreenDialogFragment {
    public static final String TAG = "PlanLayerDialogFragment";
    /**
     * 是否编辑定位点
     */
    private boolean editPositionEnabled;
    /**
     * 定位点X点绝对值
     */
    private int highlightX;
    /**
     * 定位点Y点绝对值
     */
    private int highlightY;
    /**
     * 图纸id
     */
    private Long planId;
    /**
     * 图纸地址
     */
    private String planPath;
    /**
     * 位置变更监听
     */
    private PlanView.OnPositionConfirmListener positionListener;

    /**
     * Public no-argument constructor, which Android uses when it recreates a fragment. An instance
     * made this way has none of the values that newInstance passes in.
     */
    public PlanLayerDialogFragment() {
    }

    /**
     * Stores the arguments as plain fields rather than in an arguments Bundle.
     */
    private PlanLayerDialogFragment(boolean editPositionEnabled, Long planId, String planPath,
                                    final int highlightX, final int highlightY,
                                    PlanView.OnPositionConfirmListener positionListener) {
        this.planId = planId;
        this.editPositionEnabled = editPositionEnabled;
        this.highlightX = highlightX;
        this.highlightY = highlightY;
        this.planPath = planPath;
        this.positionListener = positionListener;
    }

    /**
     * highlightX and highlightY are absolute plan coordinates and are only highlighted when
     * PollingIssueHelper.hasAnyCount accepts them. positionListener must not be null, because every
     * confirm calls it.
     */
    public static PlanLayerDialogFragment newInstance(boolean editPositionEnabled, Long planId, String planPath,
                                                      final int highlightX, final int highlightY,
                                                      PlanView.OnPositionConfirmListener positionListener) {
        return new PlanLayerDialogFragment(editPositionEnabled, planId, planPath,
                highlightX, highlightY, positionListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.polling_dialog_show_issue_location;
    }

    @Override
    protected void setupContent(ViewGroup parentView, Bundle savedInstanceState) {
        // Everything below runs on this view, found in the dialog's own layout.
        PlanView pvPlan = parentView.findViewById(R.id.pv_plan);
        // 是否编辑定位点
        pvPlan.setIsEditPositionEnable(editPositionEnabled);
        // 定位点有效时设置高亮
        if (PollingIssueHelper.INSTANCE.hasAnyCount(highlightX, highlightY)) {
            // The coordinates are used as given, as an absolute point on the plan.
            pvPlan.setHighLightPositionPoint(new Point(highlightX, highlightY));
        }
        // Wraps the caller's listener so every confirm also leads to the dialog being closed.
        pvPlan.setOnPositionConfirmListener(new PlanView.OnPositionConfirmListener() {
            @Override
            public void onPositionConfirm(Point positionPoint, boolean sizeChanged, Long
                    planId) {
                // 通知新的点位置
                positionListener.onPositionConfirm(positionPoint, sizeChanged, planId);
                // 一秒后关闭弹窗
                Completable.complete().delay(1, TimeUnit.SECONDS).subscribe(new Action() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Both failures only show a toast. The dialog stays open, and the caller's listener is not
        // called.
        pvPlan.setLoadPlanListener(new BasePlanView.LoadPlanListener() {
            @Override
            public void onPlanFileNotFound() {
                // 找不到图纸文件
                ToastUtils.showToast(getContext(), R.string.can_not_find_plan_file);
            }

            @Override
            public void onLoadFailed() {
                // 加载错误
                ToastUtils.showToast(getContext(), R.string.load_plan_error);
            }

        });
        // 加载图纸
        pvPlan.loadPlan(planId, planPath);
    }
}
