/*
 * Overlays a task's issues on the floor plan of the host's current area. The first view creation
 * reads the task, binds views, wires the plan view's listeners and loads the plan. Each resume
 * reloads the plan if the host's area changed. It then queries issues with the host's filter on an
 * IO thread and hands the result to the plan view, colour legend and unmarked-issue counter.
 * Placing a pin posts a delayed message through a weakly held handler that opens the add-issue
 * screen at the pin. The area and no-plan hints decide whether the unmarked counter may show.
 */
package cn.nordalix.building.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.name.UserSession;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.R;
import cn.nordalix.building.domain.biz.IssueFilterCondition;
import cn.nordalix.building.ui.CheckActivity;
import cn.nordalix.building.ui.activity.issue.AddIssueActivity;
import cn.nordalix.building.widget.IssueColorLayout;
import cn.nordalix.building.widget.PlanView2;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseFragment;
import cn.nordalix.widget.materialshowcaseview.MaterialShowcaseView;
import cn.nordalix.widget.planview.BasePlanView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import widget.dialog.LoadingDialogManager;
import util.DensityUtils;
import app.helper.ItemTypeChecker;
import app.helper.ViewKeyHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import app.building.helper.BuildingIssueManager;
import app.building.helper.BuildingTaskServiceHelper;
import app.building.helper.IssueStatusHelper;
import app.building.helper.TaskRoleHelper;

/**
 * Shows the plan of the host's current area with issue pins. The host must be a CheckActivity,
 * because of the cast in onCreateView, and the arguments must carry the task id.
 */
public class PlanCheckFragment extends BaseFragment {

    public static final String TAG = "PlanCheckFragment";
    private LinearLayout selectAreaHintRoot;
    private TextView selectAreaHintText;
    private LinearLayout noPlanHintRoot;
    private PlanView2 planView;
    private IssueColorLayout issueColorLayout;
    private TextView unMarkIssueNumText;

    private View rootView;
    private BuildingTask task;
    /**
     * Last list returned by the issue query, and null until the first query in refreshIssueList
     * completes. It is handed to the plan view again before each new query, so the previous pins
     * stay on screen while it runs.
     */
    private List<BuildingIssue> issueList;

    /**
     * Delivers the delayed add-issue message. FragmentHandler keeps only a weak reference, so a
     * pending message does not keep this fragment reachable.
     */
    private Handler handler = new FragmentHandler(this);
    private CheckActivity checkActivity;

    public PlanCheckFragment() {
    }

    private void bindViews(View rootView) {
        selectAreaHintRoot = rootView.findViewById(R.id.ll_select_area_plan_hint_root);
        selectAreaHintText = rootView.findViewById(R.id.tv_select_area_plan_hint);
        noPlanHintRoot = rootView.findViewById(R.id.ll_no_plan_hint_root);
        planView = rootView.findViewById(R.id.plan_view2);
        issueColorLayout = rootView.findViewById(R.id.icl_issue_color);
        unMarkIssueNumText = rootView.findViewById(R.id.tv_un_mark_issue_num);
    }

    private void loadTaskFromArguments() {
        // Bundle.getLong yields 0 when TASK_ID is absent, so the task lookup then runs with id 0.
        Long taskId = this.getArguments().getLong("TASK_ID");
        task = BuildingTaskServiceHelper.getInstance().getTask(taskId);
    }

    private void setupPlanView() {
        planView.setOnCircleClickListener(new PlanView2.CircleClickListener() {
        });
        // Plan view callbacks for pin interaction: a click covering several issues, a multi-mark,
        // and a newly placed single pin.
        planView.setOnAddOrEditIssueListener(new PlanView2.AddOrEditIssueListener() {
            @Override
            public void onMultipleIssuesClick(List buildingIssues) {
                // Lists the clicked issues in a bottom sheet added through the child fragment
                // manager, so it belongs to this fragment.
                IssueBottomSheetDialogFragment fragment = new IssueBottomSheetDialogFragment(buildingIssues);
                fragment.setOnDismissListener(new IssueBottomSheetDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                fragment.show(getChildFragmentManager(), IssueBottomSheetDialogFragment.Companion.getTag());
            }

            @Override
            public void onMultiMarkAdded(BuildingIssue buildingIssue, boolean isAddToTask) {

            }

            @Override
            public void onIssueAdded(BuildingIssue buildingIssue, boolean isAddTask) {
                // Tasks whose category is in the first group accept a new pin only when isAddTask
                // is true. Otherwise the plan view is reset to normal mode and a toast says the
                // location cannot take an issue.
                if (ItemTypeChecker.isInFirstGroup(task.getCategory_cls()) && !isAddTask) {
                    planView.resetToNormalMode();
                    ToastUtils.showToast(getActivity(), R.string.building_can_not_add_issue_to_invalid_location);
                    return;
                }
                // An accepted issue gets status 20 and is drawn as the only pin. 100 ms later the
                // handler opens the add-issue screen with its coordinates.
                buildingIssue.setStatus(20);
                planView.setOnlyOnePinPosition(buildingIssue);
                handler.sendMessageDelayed(handler.obtainMessage(STARTADDISSUE, buildingIssue), 100L);
            }
        });
        // Users without the checker role on this task see the pins but cannot add or edit issues
        // on the plan.
        if (!TaskRoleHelper.getInstance().hasCheckerRole(UserSession.getInstance().getUserId(), task.getTask_id())) {
            planView.setAddAndEditIssueEnable(false);
        }
        // Second-group tasks start with the area-selection hint shown, and a loaded image or a
        // load outcome hides it.
        if (ItemTypeChecker.isInSecondGroup(task.getCategory_cls())) {
            setAreaHintVisible(true);
        }

        // Every image callback dismisses the loading dialog opened by loadPlan, so the dialog
        // closes whether the image loads or fails. Only onReady also hides the area hint.
        planView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                setAreaHintVisible(false);
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onImageLoadError(Exception e) {
                e.printStackTrace();
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                e.printStackTrace();
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onTileLoadError(Exception e) {
                e.printStackTrace();
                LoadingDialogManager.getInstance().dismiss();
            }
        });
        // This relies on checkActivity and task already being set; onCreateView sets both before
        // calling setupPlanView.
        loadPlan(checkActivity.getCurrentArea());
        showFilterShowcase();
        // Tapping the hint clears both single-use showcase keys and shows the filter showcase
        // again, which otherwise appears only once per key.
        selectAreaHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                MaterialShowcaseView.resetSingleUse(getActivity(), ViewKeyHelper.getFilterButtonKey());
                MaterialShowcaseView.resetSingleUse(getActivity(), ViewKeyHelper.getAreaFilterKey());
                showFilterShowcase();
            }
        });
    }

    /**
     * The what code of the only message FragmentHandler acts on.
     */
    private static final int STARTADDISSUE = 0x00000001;

    static class FragmentHandler extends Handler {
        private final WeakReference fragmentRef;

        FragmentHandler(PlanCheckFragment fragment) {
            super();
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PlanCheckFragment fragment = (PlanCheckFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case STARTADDISSUE:
                    fragment.openAddIssue((BuildingIssue) msg.obj);
                    break;
            }
        }
    }

    private void openAddIssue(BuildingIssue buildingIssue) {
        // Launches AddIssueActivity for this task with the host's area id as the module area, the
        // issue's own area id as the piece, and the pin's pos_x and pos_y. The nulls and the empty
        // string are passed as given.
        Long taskId = task.getTask_id();
        Long moduleAreaId = checkActivity.getAreaId();
        Long modulePieceId = buildingIssue.getArea_id();
        Integer posX = buildingIssue.getPos_x();
        Integer posY = buildingIssue.getPos_y();
        AddIssueActivity.Launcher.launchWithArea(getActivity(), null, taskId, null, moduleAreaId, modulePieceId, "", posX, posY);
    }

    private void showFilterShowcase() {
        // Runs only for second-group tasks. It highlights the host's area view with a rectangle
        // padded by minus 5 dp, so the outline sits inside the view. singleUse with the filter
        // button key lets the showcase appear once until that key is reset.
        if (ItemTypeChecker.isInSecondGroup(task.getCategory_cls())) {
            View areaView = checkActivity.getAreaView();
            new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(areaView).withRectangleShape()
                    .setShapePadding(-DensityUtils.dp2px(getActivity(), 5.0F))
                    .setDismissText(getActivity().getString(R.string.building_showcase_i_know))
                    .setContentText(getActivity().getString(R.string.building_showcase_click_here_to_filter))
                    .singleUse(ViewKeyHelper.getFilterButtonKey())
                    .setDismissOnTouch(true)
                    .setDismissOnTargetTouch(true).show();
        }
    }

    private void setAreaHintVisible(boolean isVisible) {
        if (isVisible) {
            selectAreaHintRoot.setVisibility(View.VISIBLE);
        } else {
            selectAreaHintRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIssueList();
    }

    /**
     * Public so the host can switch areas. An area with a non-empty drawing checksum starts a load
     * behind a loading dialog, and the load's outcome sets the hints. A null area or empty
     * checksum instead recycles the plan view's image and shows the area-selection hint.
     */
    public void loadPlan(Area area) {
        if (area != null && !TextUtils.isEmpty(area.getDrawing_md5())) {
            LoadingDialogManager.getInstance().showLoadingResource(getActivity(), R.string.loading, true);
            planView.setLoadPlanListener(new BasePlanView.LoadPlanListener() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onPlanFileNotFound() {
                    // A missing plan file shows a toast and then takes the same path as a failed
                    // load.
                    ToastUtils.showToast(getActivity(), R.string.building_can_not_find_plan_file);
                    onLoadFailed();
                }

                @Override
                public void onLoadFailed() {
                    LoadingDialogManager.getInstance().dismiss();
                    // After a failure the no-plan hint appears only for tasks outside the second
                    // group. Second-group tasks just lose the area hint.
                    if (!ItemTypeChecker.isInSecondGroup(task.getCategory_cls())) {
                        noPlanHintRoot.setVisibility(View.VISIBLE);
                    }
                    setAreaHintVisible(false);
                }

                @Override
                public void onLoadFinished() {
                    LoadingDialogManager.getInstance().dismiss();
                    setAreaHintVisible(false);
                    noPlanHintRoot.setVisibility(View.GONE);
                }
            });
            planView.setArea(area);
        } else {
            planView.recycle();
            setAreaHintVisible(true);
        }
    }

    public void refreshIssueList() {
        // The plan reloads only when the host's current area id differs from the one the plan view
        // holds. A null plan-view id counts as different, and a null current area leaves the plan
        // as it is.
        if (getActivity() instanceof CheckActivity) {
            Area currentArea = ((CheckActivity) getActivity()).getCurrentArea();
            if (currentArea != null) {
                if (!currentArea.getId().equals(planView.getCurrentAreaId())) {
                    loadPlan(currentArea);
                }
            }
        }
        // The filter is read once here on the main thread and captured by the query that runs on
        // the IO scheduler.
        IssueFilterCondition filterCondition = checkActivity.getFilterCondition();
        planView.setIssueList(issueList);
        LoadingDialogManager.getInstance().showLoading(getActivity());
        // The query runs on an IO thread and its result is delivered on the main thread. There it
        // replaces issueList and updates the plan view, the legend counts and the unmarked counter
        // before the loading dialog closes.
        Single.create(new SingleOnSubscribe<List<BuildingIssue>>() {
            @Override
            public void subscribe(SingleEmitter<List<BuildingIssue>> emitter) {
                emitter.onSuccess(BuildingIssueManager.getInstance().queryIssues(filterCondition));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BuildingIssue>>() {
                    @Override
                    public void accept(List<BuildingIssue> buildingIssues) {
                        issueList = buildingIssues;
                        planView.setIssueList(issueList);
                        issueColorLayout.setIssueNumber(buildingIssues);
                        updateUnMarkIssueNum(buildingIssues);
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    public void updateUnMarkIssueNum(List<BuildingIssue> buildingIssueList) {
        // Counts issues for which IssueStatusHelper.hasAnyPositive returns false for their pos_x
        // and pos_y.
        int unMarkIssueNum = 0;
        for (BuildingIssue buildingIssue : buildingIssueList) {
            if (!IssueStatusHelper.getInstance().hasAnyPositive(buildingIssue.getPos_x(), buildingIssue.getPos_y())) {
                unMarkIssueNum += 1;
            }
        }

        // The text shows only when both hint views are gone and the count is above zero. For
        // example, with three issues of which one fails the check and no hint visible, it shows
        // the count 1. While the area hint is visible, the text stays hidden whatever the count.
        if (selectAreaHintRoot.getVisibility() == View.GONE && noPlanHintRoot.getVisibility() == View.GONE && unMarkIssueNum > 0) {
            unMarkIssueNumText.setVisibility(View.VISIBLE);
            unMarkIssueNumText.setText(getString(R.string.building_un_mark_issue_num, String.valueOf(unMarkIssueNum)));
        } else {
            unMarkIssueNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view re-creation, so a later call returns the same view without
        // re-reading the task or re-wiring the listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.building_fragment_plan_check, container, false);
            checkActivity = (CheckActivity) getActivity();
            loadTaskFromArguments();
            bindViews(rootView);
            setupPlanView();
        }
        return rootView;
    }
}
