/*
 * Shows a full-screen dialog of an area's floor plans, where the user views or places location
 * pins for house issues. The factory methods feed the private constructor. setupContent runs
 * initMarkModeViews first, then builds the pin list from the passed position plus any existing
 * issues, loads the plans and wires the plan callbacks. Pins confirmed by OK, or by moving a pin,
 * go back through PinPositionListener as a single pin or as several, depending on the count. A
 * long press opens a confirmation dialog and keeps the pressed issue in selectedIssue until that
 * dialog closes.
 */
package cn.nordalix.house.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.name.CombineNameHelper;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.house.R;
import cn.nordalix.house.widget.plan.PlanListView;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseFullScreenDialogFragment;
import cn.nordalix.widget.fragment.CustomDialogFragment;
import cn.nordalix.widget.planview.BasePlanView;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import listener.IssueCallback;
import listener.IssueListCallback;

@SuppressLint("ValidFragment")
public class PlanLayerDialogFragment extends BaseFullScreenDialogFragment {
    public static final String TAG = PlanLayerDialogFragment.class.getSimpleName();

    private PlanListView planListView;
    private TextView descView;
    private RadioGroup markModeGroup;
    /**
     * Confirmation shown on long press. Its confirm handler acts on selectedIssue, which cancel
     * and dismiss reset to null.
     */
    private CustomDialogFragment deleteDialog;
    private HouseIssue selectedIssue;

    private boolean editable;
    private boolean showModeSwitch;
    private boolean pinOnly;
    private Area area;
    private boolean validLocation;
    private int posX;
    private int posY;
    private int issueStatus;
    private Long areaId;
    private String drawingMd5;
    private List<HouseIssue> issues;
    private List<HouseIssue> existingIssues;
    /**
     * All configuration lives in fields set by the private constructor. The public no-argument
     * constructor leaves them at Java defaults: false, 0 and null.
     */
    private PinPositionListener listener;

    /**
     * OK with exactly one pin and a moved pin both report through onSinglePositionConfirmed. OK
     * with two or more pins reports through onMultiPositionsConfirmed.
     */
    public interface PinPositionListener {
        void onSinglePositionConfirmed(HouseIssue issue);

        void onMultiPositionsConfirmed(List<HouseIssue> issues);
    }

    /**
     * Takes every option. editable makes setupContent load plans by area instead of by drawing
     * md5. It also makes initMarkModeViews set up the mark-mode group and the button handlers,
     * unless the enterprise check skips them.
     */
    public static PlanLayerDialogFragment newInstance(
            boolean editable, Area area, List<HouseIssue> issues, boolean validLocation, int issueStatus,
            int posX, int posY, String drawingMd5, PinPositionListener listener,
            Long areaId, List<HouseIssue> existingIssues, boolean showModeSwitch, boolean pinOnly) {
        return new PlanLayerDialogFragment(
                editable, area, issues, validLocation, issueStatus, posX, posY, drawingMd5, listener, areaId, existingIssues, showModeSwitch, pinOnly);
    }

    /**
     * Non-editable, pin-only view of one position. It has no issue list, listener, area id or
     * existing issues, the location is flagged invalid and there is no mode switch.
     */
    public static PlanLayerDialogFragment newReadOnlyInstance(Area area, int issueStatus,
                                                              int posX, int posY, String drawingMd5) {
        return new PlanLayerDialogFragment(
                false, area, null, false, issueStatus, posX, posY, drawingMd5, null, null, null, false, true);
    }

    public PlanLayerDialogFragment() {
    }

    private PlanLayerDialogFragment(boolean editable, Area area, List<HouseIssue> issues,
                                    boolean validLocation, int issueStatus, int posX, int posY, String drawingMd5,
                                    PinPositionListener listener, Long areaId, List<HouseIssue> existingIssues,
                                    boolean showModeSwitch, boolean pinOnly) {
        this.editable = editable;
        this.area = area;
        this.issues = issues;
        this.validLocation = validLocation;
        this.issueStatus = issueStatus;
        this.posX = posX;
        this.posY = posY;
        this.drawingMd5 = drawingMd5;
        this.listener = listener;
        this.areaId = areaId;
        this.existingIssues = existingIssues;
        this.showModeSwitch = showModeSwitch;
        this.pinOnly = pinOnly;
    }

    /**
     * Does nothing unless editable. When the helper reports a special enterprise, the mode group
     * is hidden and no button handlers are set here; otherwise the group's visibility follows
     * showModeSwitch. This runs before planListView and descView are looked up, which works
     * because the handlers only read them when events fire.
     */
    private void initMarkModeViews(ViewGroup v) {
        if (editable) {
            markModeGroup = v.findViewById(R.id.rg_mark_position_model);
            CombineNameHelper helper = CombineNameHelper.INSTANCE;
            if (!helper.isSpecialEnterprise(helper.getFixedEnterprise(requireContext()))) {
                if (showModeSwitch) {
                    markModeGroup.setVisibility(View.VISIBLE);
                } else {
                    markModeGroup.setVisibility(View.GONE);
                }
                markModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        ViewClickInjector.radioGroupOnChecked(this, group, checkedId);
                        // Single-point mode refreshes all plans before turning multi marking off.
                        // Any other id enables multi marking and shows the description.
                        if (checkedId == R.id.rb_mark_one_position) {
                            // 单点标记
                            planListView.refreshAllPlans();
                            planListView.setMultiMarkEnable(false);
                            descView.setVisibility(View.GONE);
                        } else {
                            planListView.setMultiMarkEnable(true);
                            descView.setVisibility(View.VISIBLE);
                        }
                        planListView.invalidate();
                    }
                });
                getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewClickInjector.viewOnClick(this, view);
                        // Closes at once in single mode or with at most one pin. With two or more
                        // pins in multi mode, the user must first confirm discarding them; the
                        // negative button only closes that prompt.
                        if (markModeGroup.getCheckedRadioButtonId() == R.id.rb_mark_one_position
                                || planListView.getPinPositionList().size() <= 1) {
                            dialog.dismiss();
                            return;
                        }
                        if (planListView.getPinPositionList().size() > 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                            builder.setTitle(R.string.hint);
                            builder.setMessage(getString(R.string.building_dialog_cancel_mark_multi_position_hint));
                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DialogInjector.dialogOnClick(this, dialog, which);
                                    // The outer-class qualifier is needed because the callback
                                    // parameter named dialog hides the fragment's own dialog
                                    // field.
                                    PlanLayerDialogFragment.this.dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton(R.string.cancel, null);
                            builder.show();
                        }
                    }
                });
                getOkButton().setVisibility(View.VISIBLE);
                getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewClickInjector.viewOnClick(this, view);
                        // Zero pins shows a toast and keeps the dialog open. One pin goes to
                        // onSinglePositionConfirmed and more go to onMultiPositionsConfirmed; the
                        // dialog closes after either, even with no listener.
                        List<HouseIssue> issues = planListView.getPinPositionList();
                        if (issues.isEmpty()) {
                            ToastUtils.showToast(requireContext(), R.string.building_at_least_mark_one_position);
                            return;
                        }
                        if (issues.size() == 1) {
                            if (listener != null) {
                                listener.onSinglePositionConfirmed(issues.get(0));
                            }
                        } else {
                            if (listener != null) {
                                listener.onMultiPositionsConfirmed(issues);
                            }
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                // For a special enterprise, the switch is hidden and no cancel or OK handler is
                // attached here.
                markModeGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.house_dialog_show_issue_location;
    }

    @Override
    protected void setupContent(ViewGroup v, Bundle savedInstanceState) {
        initMarkModeViews(v);

        descView = v.findViewById(R.id.tv_desc);
        planListView = v.findViewById(R.id.view_plan_list);
        if (editable) {
            // Editable mode loads the area's plans; read-only mode loads them by drawingMd5.
            planListView.loadAreaPlans(area, issues, pinOnly);
        } else {
            planListView.loadAreaPlansByMd5(area, issues, pinOnly, drawingMd5);
        }
        planListView.setAddAndEditIssueEnable(editable);
        List<HouseIssue> allIssues = new ArrayList<>();
        // A coordinate of 0 or less on either axis means no position was passed, so no new pin is
        // made; for example, posX 120 with posY 0 adds nothing. Status 10 gives type 99 with
        // status 10, and any other status gives type 1 with that status.
        if (posX > 0 && posY > 0) {
            HouseIssue issue = new HouseIssue();
            if (issueStatus == 10) {
                issue.setType(99);
                issue.setStatus(10);
            } else {
                issue.setType(1);
                issue.setStatus(issueStatus);
            }
            issue.setPos_x(posX);
            issue.setPos_y(posY);
            issue.setArea_id(areaId);
            issue.setDrawing_md5(drawingMd5);
            allIssues.add(issue);
        }
        // Existing issues are appended after the new pin, so the new pin sits at index 0 when
        // present.
        if (!ListUtil.isEmpty(existingIssues)) {
            allIssues.addAll(existingIssues);
        }
        // 如果标的点数量大于1，就是多点标记
        if (editable && allIssues.size() > 1) {
            // Checking the multi button fires the group's change listener from initMarkModeViews,
            // which uses planListView and descView; both are assigned above. In the
            // special-enterprise path no listener is attached, so only the checked state changes.
            markModeGroup.check(R.id.rb_mark_multi_position);
        }

        if (editable) {
            planListView.setLoadPlanListener(new BasePlanView.LoadPlanListener() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadFinished() {

                }

                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onLoadSucceeded() {
                    // After the plans load, passes the drawing md5 of every pin, in pin order, to
                    // selectPageWithPin.
                    List<String> md5List = new ArrayList<>();
                    for (int i = 0; i < allIssues.size(); i++) {
                        md5List.add(allIssues.get(i).getDrawing_md5());
                    }
                    planListView.selectPageWithPin(md5List);
                }
            });
        }
        planListView.resumeAllPlans();
        // The pin list is set after resumeAllPlans. Issue taps are then disabled and issues are
        // shown by pin.
        planListView.setPinPositionList(allIssues);
        planListView.setIssueClickable(false);
        planListView.setIsShowIssueByPin(true);

        planListView.setOnAddOrEditIssueListener(new IssueListCallback() {
            @Override
            public void onItemsLoaded(List<HouseIssue> issues) {

            }

            @Override
            public void onItemsUpdated(List<HouseIssue> issues, boolean isMoving) {
                // A new pin is refused with a toast when the location is invalid and the change is
                // not a move. It is also refused once 50 pins exist, so the 51st is rejected. Only
                // the first issue in the list is used, stamped with the area's id before it
                // becomes a new pin.
                if (!validLocation && !isMoving) {
                    ToastUtils.showToast(requireContext(), R.string.building_can_not_add_issue_to_invalid_location);
                    return;
                }
                if (planListView.getPinPositionList().size() >= 50) {
                    ToastUtils.showToast(requireContext(), requireContext().getString(R.string.house_can_not_add_issue_count_limit));
                    return;
                }
                HouseIssue issue = null;
                for (HouseIssue i : issues) {
                    issue = i;
                    break;
                }
                if (issue != null) {
                    issue.setArea_id(area.getId());
                    planListView.setNewPinPosition(issue);
                }
            }

            @Override
            public void onItemsSynced(List<HouseIssue> issues, boolean isMoving) {
                // Uses the first issue in the list. With an invalid location and no move, a toast
                // is shown and nothing is reported. Otherwise the dialog is scheduled to close,
                // the listener gets the single position, and the view is cut down to that one pin.
                HouseIssue issue = null;
                for (HouseIssue i : issues) {
                    issue = i;
                    break;
                }
                if (!validLocation && !isMoving) {
                    ToastUtils.showToast(requireContext(), R.string.building_can_not_move_to_invalid_location);
                    return;
                }
                if (issue != null) {
                    scheduleDismiss();
                    if (listener != null) {
                        listener.onSinglePositionConfirmed(issue);
                    }

                    planListView.setOnlyOnePinPosition(issue);
                }
            }
        });

        // 长按删除
        String title = "";
        String content = getString(R.string.building_delete_mark);
        // Created once per setupContent and reused for every long press.
        deleteDialog = CustomDialogFragment.Companion.newInstance(requireContext(), title, content);
        deleteDialog.setOnDialogListener(new CustomDialogFragment.OnDialogListener() {
            @Override
            public void onCancel() {
                selectedIssue = null;
            }

            @Override
            public void onConfirm() {
                // Confirm hands the pressed issue to addIssueToPlans. Cancel and dismiss clear it
                // so the next press starts fresh.
                planListView.addIssueToPlans(selectedIssue);
            }

            @Override
            public void onDismiss() {
                selectedIssue = null;
            }
        });
        planListView.setOnLongPressDeleteListener(new IssueCallback() {
            @Override
            public void onIssueChanged(HouseIssue issue) {
                // Stores the pressed issue before showing the dialog so that onConfirm can read
                // it.
                selectedIssue = issue;
                deleteDialog.show(getParentFragmentManager(), "plan_delete");
            }
        });
    }
}
