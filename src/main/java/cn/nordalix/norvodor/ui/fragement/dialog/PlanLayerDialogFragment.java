/*
 * Shows an area plan in a full-screen dialog, with pins seeded from an initial coordinate and a
 * list of extra positions, and reports the chosen pin or pins through PlanSelectionListener. In
 * editable mode, initMarkModeControls wires a single/multi mark switch and the cancel and OK
 * buttons, which read pins from the plan view only when clicked. setupContent then configures the
 * plan view, seeds its pins, attaches its listeners and sets the area last. Non-editable dialogs
 * keep the base buttons and, apart from load-error toasts, react only to the plan view's own
 * position confirmation.
 */
package cn.nordalix.norvodor.ui.fragement.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.widget.PlanView;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseFullScreenDialogFragment;
import cn.nordalix.widget.planview.BasePlanView;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import app.name.CombineNameHelper;

@SuppressLint("ValidFragment")
public class PlanLayerDialogFragment extends BaseFullScreenDialogFragment {

    /**
     * onPointSelected receives a single pin; onPointsSelected receives the whole list when two or
     * more pins exist at OK.
     */
    public interface PlanSelectionListener {

        void onPointSelected(Point point);

        void onPointsSelected(List<Point> pointList);
    }

    private Area area;
    private boolean editable;
    /**
     * initialX and initialY add a starting pin only when both are greater than 0.
     */
    private int initialX;
    private int initialY;
    private boolean showMarkModeOptions;
    private RadioGroup markModeGroup;
    private PlanView planView;
    private PlanSelectionListener listener;
    private List<Point> pinPositions;

    @SuppressLint("ValidFragment")
    public PlanLayerDialogFragment(Area area, boolean editable, int initialX, int initialY, boolean showMarkModeOptions, PlanSelectionListener listener, List<Point> pinPositions) {
        this.area = area;
        this.editable = editable;
        this.initialX = initialX;
        this.initialY = initialY;
        this.showMarkModeOptions = showMarkModeOptions;
        this.listener = listener;
        this.pinPositions = pinPositions;
    }

    /**
     * Does nothing when not editable, so markModeGroup stays null and the cancel and OK buttons
     * keep the base fragment's behavior.
     */
    private void initMarkModeControls(ViewGroup contentView) {
        if (editable) {
            markModeGroup = contentView.findViewById(R.id.rg_mark_position_model);
            // In this branch the switch is hidden and the method returns early, so no mode
            // listener or button handlers are attached.
            if (CombineNameHelper.INSTANCE.isSpecialEnterprise(CombineNameHelper.INSTANCE.getFixedEnterprise(getContext()))){
                markModeGroup.setVisibility(View.GONE);
                return;
            } else {
                markModeGroup.setVisibility(showMarkModeOptions ? View.VISIBLE : View.GONE);
            }
            markModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    ViewClickInjector.radioGroupOnChecked(this, group, checkedId);
                    // Switching to single mode first trims the pins to the first one, then
                    // disables multi marking; invalidate redraws the result.
                    if (checkedId == R.id.rb_mark_one_position) {
                        planView.keepOnlyFirstPin();
                        planView.setMultiMarkEnable(false);
                    } else {
                        planView.setMultiMarkEnable(true);
                    }
                    planView.invalidate();
                }
            });
            getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    // Closes at once in single mode or with at most one pin. Example: multi mode
                    // with three pins asks for confirmation first, since closing reports none of
                    // them.
                    if (markModeGroup.getCheckedRadioButtonId() == R.id.rb_mark_one_position || planView.getPinPositionList().size() <= 1) {
                        dialog.dismiss();
                    } else {
                        if (planView.getPinPositionList().size() > 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(R.string.hint);
                            builder.setMessage(getString(R.string.norvodor_dialog_cancel_mark_multi_position_hint));
                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DialogInjector.dialogOnClick(this, dialog, which);
                                    // Qualified with the outer class because the click parameter
                                    // named dialog hides the fragment's dialog field.
                                    PlanLayerDialogFragment.this.dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton(R.string.cancel, null);
                            builder.show();
                        }
                    }
                }
            });
            getOkButton().setVisibility(View.VISIBLE);
            getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    List<Point> pinPositionList = planView.getPinPositionList();
                    // An empty pin list only shows a toast and leaves the dialog open.
                    if (pinPositionList.isEmpty()) {
                        ToastUtils.showToast(getContext(), R.string.norvodor_at_least_mark_one_position);
                    } else {
                        // Exactly one pin goes to onPointSelected and two or more go to
                        // onPointsSelected; the dialog then closes in either case.
                        if (pinPositionList.size() == 1) {
                            if (listener != null) {
                                listener.onPointSelected(pinPositionList.get(0));
                            }
                        } else {
                            if (listener != null) {
                                listener.onPointsSelected(pinPositionList);
                            }
                        }
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.norvodor_dialog_show_issue_location;
    }

    @Override
    protected void setupContent(ViewGroup contentView, Bundle savedInstanceState) {
        // Runs before planView is looked up. This works because the listeners it installs read
        // planView only when they are triggered.
        initMarkModeControls(contentView);
        planView = contentView.findViewById(R.id.pv_plan);
        planView.setEditPositionEnable(editable);
        planView.resetPinMode();
        List<Point> defaultPointList = new ArrayList<>();
        // Example: (120, 0) adds no starting pin, while (120, 80) puts one ahead of the
        // pinPositions entries.
        if (initialX > 0 && initialY > 0) {
            defaultPointList.add(new Point(initialX, initialY));
        }
        if (!ListUtil.isEmpty(pinPositions)) {
            defaultPointList.addAll(pinPositions);
        }
        // 仅在可编辑时才有标记模式选项
        if (pinPositions != null && pinPositions.size() > 1 && markModeGroup != null) {
            markModeGroup.check(R.id.rb_mark_multi_position);
        }
        planView.addPinPositions(defaultPointList);
        planView.setOnPositionConfirmListener(new PlanView.PinPositionListener() {
            @Override
            public void onPositionConfirmed(Point point) {
                // A confirmation from the plan view itself dismisses the dialog and reports one
                // point, whatever the mark mode.
                scheduleDismiss();
                if (listener != null) {
                    listener.onPointSelected(point);
                }
            }
        });
        planView.setLoadPlanListener(new BasePlanView.LoadPlanListener() {

            @Override
            public void onPlanFileNotFound() {
                ToastUtils.showToast(getContext(), R.string.norvodor_can_not_find_plan_file);
            }

            @Override
            public void onLoadFailed() {
                ToastUtils.showToast(getContext(), R.string.norvodor_load_plan_error);
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadFinished() {

            }
        });
        // The area is set last, after the pins and the load listener are in place.
        planView.setCurrentArea(area);
    }
}
