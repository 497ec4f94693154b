/*
 * Shows an area's plan in a full-screen dialog where the user views or places one or more issue
 * pins, then reports them to a PinSelectionListener. The factory methods pass settings into fields
 * through the private constructor. setupContent first runs setupMarkModeViews, which wires the
 * single/multi radio group and the cancel and OK buttons only when editing is enabled. It then
 * builds the first pin list and hooks PlanView2's add, multi-click and long-press-delete
 * callbacks. The pin list held by planView is the shared state that the buttons, the radio group
 * and the delete dialog all read or change.
 */
package cn.nordalix.building.ui.fragment.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.R;
import cn.nordalix.widget.fragment.CustomDialogFragment;
import cn.nordalix.building.ui.fragment.IssueBottomSheetDialogFragment;
import cn.nordalix.building.widget.PlanView2;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseFullScreenDialogFragment;

import app.helper.ItemTypeChecker;
import app.name.CombineNameHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen dialog fragment whose settings live only in fields set by the private constructor,
 * not in arguments, so the lint check for fragment constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class PlanLayerDialogFragment extends BaseFullScreenDialogFragment {

    public static final String TAG = PlanLayerDialogFragment.class.getSimpleName();
    private PlanView2 planView;
    /**
     * When this is non-null and passes ItemTypeChecker.isInFirstGroup, pins placed outside the
     * area are rejected; null means no such check.
     */
    private Integer locationStatus;
    private CustomDialogFragment deleteDialog;
    private boolean addAndEditEnable;
    private PinSelectionListener callback;
    private RadioGroup markPositionGroup;
    private TextView descTextView;
    /**
     * The pin chosen by a long press and waiting for the delete dialog's answer; cancel and
     * dismiss reset it to null.
     */
    private BuildingIssue selectedIssue;
    /**
     * Applied only to the pin built from posX/posY, not to the pins passed in through pinIssues.
     */
    private Long areaId;
    private int issueStatus;
    private Area area;
    private int posX;
    private int posY;
    /**
     * Earlier pins shown together with the preset position; null or empty adds nothing.
     */
    private List<BuildingIssue> pinIssues;
    private boolean multiPositionEnable;

    public static PlanLayerDialogFragment newInstance(boolean addAndEditEnable,
                                                      Integer locationStatus,
                                                      Area area,
                                                      int issueStatus,
                                                      int posX,
                                                      int posY,
                                                      PinSelectionListener pinSelectionListener,
                                                      Long areaId,
                                                      List<BuildingIssue> pinIssues,
                                                      boolean multiPositionEnable) {
        return new PlanLayerDialogFragment(addAndEditEnable,
                locationStatus,
                area,
                issueStatus,
                posX,
                posY,
                pinSelectionListener,
                areaId,
                pinIssues,
                multiPositionEnable);
    }

    /**
     * Public no-argument constructor, which Android needs to re-create a fragment; it leaves every
     * field at its default, so addAndEditEnable is false and the dialog opens read-only with no
     * listener.
     */
    public PlanLayerDialogFragment() {
    }

    /**
     * 有多次标记位置
     */
    private PlanLayerDialogFragment(boolean addAndEditEnable,
                                    Integer locationStatus,
                                    Area area,
                                    int issueStatus,
                                    int posX,
                                    int posY,
                                    PinSelectionListener pinSelectionListener,
                                    Long areaId,
                                    List<BuildingIssue> pinIssues,
                                    boolean multiPositionEnable) {
        this.addAndEditEnable = addAndEditEnable;
        this.locationStatus = locationStatus;
        this.area = area;
        this.issueStatus = issueStatus;
        this.posX = posX;
        this.posY = posY;
        this.callback = pinSelectionListener;
        this.areaId = areaId;
        this.pinIssues = pinIssues;
        this.multiPositionEnable = multiPositionEnable;
    }

    /**
     * Read-only variant: editing is off, and there is no location check, listener, area id or
     * extra pins, so only the single preset pin (if any) is shown.
     */
    public static PlanLayerDialogFragment newInstanceReadOnly(Area area,
                                                              int issueStatus,
                                                              int posX,
                                                              int posY) {
        return new PlanLayerDialogFragment(false,
                null,
                area,
                issueStatus,
                posX,
                posY,
                null,
                null,
                null,
                false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.building_dialog_show_issue_location;
    }

    @Override
    protected void setupContent(ViewGroup contentContainer, Bundle savedInstanceState) {
        // Must run before planView and descTextView are looked up, but its listeners touch them
        // only later, when they fire.
        setupMarkModeViews(contentContainer);

        descTextView = contentContainer.findViewById(R.id.tv_desc);
        planView = contentContainer.findViewById(R.id.pv_plan);
        planView.setAddAndEditIssueEnable(addAndEditEnable);
        List<BuildingIssue> pinList = new ArrayList<>();
        // A preset pin is added only when both coordinates are positive; for example posX=120,
        // posY=0 shows no preset pin.
        if (posX > 0 && posY > 0) {
            BuildingIssue posIssue = new BuildingIssue();
            // Status 10 builds a pin with type 99 and status 10; any other status gives type 1 and
            // keeps that status.
            if (issueStatus == 10) {
                posIssue.setType(99);
                posIssue.setStatus(10);
            } else {
                posIssue.setType(1);
                posIssue.setStatus(issueStatus);
            }
            posIssue.setPos_x(posX);
            posIssue.setPos_y(posY);
            posIssue.setArea_id(areaId);
            pinList.add(posIssue);
        }
        if (!ListUtil.isEmpty(pinIssues)) {
            pinList.addAll(pinIssues);
        }
        // Calling check fires the radio group's listener, so planView and descTextView must
        // already be assigned. With two or more pins, for example one preset plus one from
        // pinIssues, the dialog opens in multi-position mode. markPositionGroup is null in
        // read-only mode.
        if (markPositionGroup != null && pinList.size() > 1) {
            markPositionGroup.check(R.id.rb_mark_multi_position);
        }
        // The view always starts in multi-mark mode so it can hold every pin in pinList. The radio
        // group listener can later switch it to a single pin.
        planView.enterMultiMarkMode();
        planView.addPinPositions(pinList);
        planView.setIssueClickable(false);
        planView.setIsShowIssueByPin(true);
        if (area != null) {
            planView.setArea(area);
        }
        planView.setOnAddOrEditIssueListener(new PlanView2.AddOrEditIssueListener() {
            @Override
            public void onIssueAdded(BuildingIssue buildingIssue, boolean isInArea) {
                // Outside the area, a location that passes isInFirstGroup gets a toast and returns
                // early. The dialog then stays open and no callback is made.
                if (locationStatus != null) {
                    if (ItemTypeChecker.isInFirstGroup(locationStatus)) {
                        if (!isInArea) {
                            ToastUtils.showToast(getContext(), R.string.building_can_not_move_to_invalid_location);
                            return;
                        }
                    }
                }
                // An accepted pin closes the dialog and is handed straight to onPinSelected.
                // planView is then cut down to that single pin.
                scheduleDismiss();
                if (callback != null) {
                    callback.onPinSelected(buildingIssue);
                }
                planView.setOnlyOnePinPosition(buildingIssue);
            }

            @Override
            public void onMultipleIssuesClick(List issueList) {
                // Several pins at one tap point are listed in a bottom sheet shown through the
                // child fragment manager; its dismiss listener does nothing.
                IssueBottomSheetDialogFragment fragment = new IssueBottomSheetDialogFragment(issueList);
                fragment.setOnDismissListener(new IssueBottomSheetDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                fragment.show(getChildFragmentManager(), IssueBottomSheetDialogFragment.Companion.getTag());
            }

            @Override
            public void onMultiMarkAdded(BuildingIssue buildingIssue, boolean isInArea) {
                // The same area check as a single add, but a valid point is appended to the
                // existing pins and nothing is reported or dismissed.
                if (locationStatus != null) {
                    if (ItemTypeChecker.isInFirstGroup(locationStatus)) {
                        if (!isInArea) {
                            ToastUtils.showToast(getContext(), R.string.building_can_not_add_issue_to_invalid_location);
                            return;
                        }
                    }
                }
                planView.addPinPosition(buildingIssue);
            }
        });

        // A confirmation dialog with an empty title, built once and reused for every long press.
        deleteDialog = CustomDialogFragment.Companion.newInstance(getContext(), "", getString(R.string.building_delete_mark));
        deleteDialog.setOnDialogListener(new CustomDialogFragment.OnDialogListener() {
            @Override
            public void onCancel() {
                selectedIssue = null;
            }

            @Override
            public void onConfirm() {
                // Removes the pin stored by the most recent long press from planView.
                planView.removePinPosition(selectedIssue);
            }

            @Override
            public void onDismiss() {
                selectedIssue = null;
            }
        });
        planView.setOnLongPressDeleteListener(new PlanView2.LongPressDeleteListener() {
            @Override
            public void onIssueLongPress(BuildingIssue buildingIssue) {
                selectedIssue = buildingIssue;
                // The pin is stored first so that the dialog's confirm handler knows which pin to
                // remove.
                deleteDialog.show(getParentFragmentManager(), "plan_delete");
            }
        });
    }

    private void setupMarkModeViews(ViewGroup contentContainer) {
        // In read-only mode no radio group is found and the cancel and OK buttons get no handlers
        // here.
        if (!addAndEditEnable) {
            // 只读
        } else {
            markPositionGroup = contentContainer.findViewById(R.id.rg_mark_position_model);
            // For the enterprise picked out by CombineNameHelper, the group is hidden and the
            // method returns early, so the mode listener and both button handlers are never set.
            // The field is still non-null, so the check in setupContent can still run.
            if (CombineNameHelper.INSTANCE.isSpecialEnterprise(CombineNameHelper.INSTANCE.getFixedEnterprise(getContext()))) {
                markPositionGroup.setVisibility(View.GONE);
                return;
            } else if (multiPositionEnable) {
                markPositionGroup.setVisibility(View.VISIBLE);
            } else {
                markPositionGroup.setVisibility(View.GONE);
            }
            // 单多次标点模式
            markPositionGroup.setOnCheckedChangeListener((RadioGroup group, @IdRes int checkedId) -> {
                // Switching to single mode drops every pin but the first and turns multi-marking
                // off. The hint text is shown only in multi mode.
                if (checkedId == R.id.rb_mark_one_position) {
                    planView.keepOnlyFirstPin();
                    planView.setMultiMarkEnable(false);
                    descTextView.setVisibility(View.GONE);
                } else {
                    planView.setMultiMarkEnable(true);
                    descTextView.setVisibility(View.VISIBLE);
                }
                planView.invalidate();
            });

            // 取消按钮
            getCancelButton().setOnClickListener(v -> {
                // Cancel closes at once in single mode or with at most one pin. With more pins it
                // first asks for confirmation, because closing here reports nothing to the
                // callback and the placed pins are dropped.
                if (markPositionGroup.getCheckedRadioButtonId() == R.id.rb_mark_one_position || planView.getPinPositionList().size() <= 1) {
                    dialog.dismiss();
                } else {
                    if (planView.getPinPositionList().size() > 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                        builder.setTitle(R.string.hint);
                        builder.setMessage(getString(R.string.building_dialog_cancel_mark_multi_position_hint));
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismisses this fragment's own dialog field, not the alert passed
                                // into onClick.
                                PlanLayerDialogFragment.this.dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.show();
                    }
                }
            });

            getOkButton().setVisibility(View.VISIBLE);
            // 完成按钮
            getOkButton().setOnClickListener(v -> {
                List<BuildingIssue> pinPositionList = planView.getPinPositionList();
                // An empty pin list keeps the dialog open with a toast, so the callback never gets
                // an empty list.
                if (pinPositionList.isEmpty()) {
                    ToastUtils.showToast(getContext(), R.string.building_at_least_mark_one_position);
                    return;
                }
                // Exactly one pin goes to onPinSelected; two or more go to onMultiPinSelected with
                // planView's list.
                if (pinPositionList.size() == 1) {
                    if (callback != null) {
                        callback.onPinSelected(pinPositionList.get(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onMultiPinSelected(pinPositionList);
                    }
                }
                dialog.dismiss();
            });
        }
    }

    /**
     * Gets the result of the dialog: either one pin, from a direct add or from OK with one pin, or
     * the full list from OK in multi-position mode.
     */
    public interface PinSelectionListener {
        /**
         * 返回一个点或新的一个点
         */
        void onPinSelected(BuildingIssue buildingIssue);

        /**
         * 返回多个多次标记的点
         */
        void onMultiPinSelected(List<BuildingIssue> issues);
    }
}
