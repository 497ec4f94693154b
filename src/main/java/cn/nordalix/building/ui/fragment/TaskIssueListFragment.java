/*
 * Shows the issues of one building task in a list hosted by a CheckActivity, and lets users with
 * the right task roles add issues or batch-appoint selected ones. onCreateView inflates the layout
 * once, reads the task id and role from the fragment arguments, then initViews wires the adapter,
 * listeners and bottom-bar buttons before the first loadIssues. Each load reads the filter
 * condition and list type from the host, and the user role picks the sort. Select mode swaps the
 * control bar for the batch appoint bar, and the select-all checkbox is kept in step by
 * re-querying the filtered issues off the main thread. A position saved on item click is restored
 * by scrolling once the adapter reports its data loaded.
 */
package cn.nordalix.building.ui.fragment;

import cn.nordalix.widget.recyclerview.DividerItemDecoration;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.building.adapter.IssueListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AbstractIssueListBinding;

import cn.nordalix.bizbase.util.ImageLoader;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.helper.BuildingRouter;
import cn.nordalix.building.biz.helper.IssueFilterHelper;
import cn.nordalix.building.domain.biz.IssueFilterCondition;
import cn.nordalix.building.ui.CheckActivity;
import cn.nordalix.building.ui.SelectPersonActivity;
import cn.nordalix.building.ui.activity.issue.AddIssueActivity;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.SyncEmptyViewHelper;


import app.building.helper.BuildingIssueManager;
import app.building.helper.BuildingTaskServiceHelper;
import app.building.helper.IssueStatusHelper;
import app.building.helper.ProjSettingHelper;
import app.building.helper.TaskRoleHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.name.UserSession;


import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Relies on presenter, rootView, hostActivity, showBottomBar, pendingResultCode, isResultRefresh
 * and autoTrack, none of which are declared here, so they come from BaseIssueListFragment.
 */
public class TaskIssueListFragment extends BaseIssueListFragment {

    public static final String TAG = TaskIssueListFragment.class.getSimpleName();

    private AbstractIssueListBinding binding;
    /**
     * Built once in initViews, added in onResume and removed in onPause, so it is attached only
     * while the fragment is resumed.
     */
    private RecyclerView.OnScrollListener scrollListener;

    private BuildingTask task;
    /**
     * Chooses the sort in loadIssues: 1 or 3 sorts by status, 2 by plan end; any other value,
     * including 0 when the argument is absent, matches no case.
     */
    private Integer userRole;
    /**
     * The host activity cast in onCreateView; a host of another type makes that cast throw
     * ClassCastException. It supplies the filter condition, list type and area id.
     */
    private CheckActivity checkActivity;
    /**
     * Set from pendingResultCode at the start of every load and consumed in onDataLoaded.
     */
    private int pendingScrollPosition = -1; // 待滚动的位置，为-1时不需要滚动

    private void initTaskArguments() {
        Bundle args = getArguments();
        // Bundle.getLong gives 0 when the key is absent, so a missing id is looked up as task 0.
        Long task_id = args.getLong("TASK_ID");
        task = BuildingTaskServiceHelper.getInstance().getTask(task_id);
        userRole = args.getInt("USER_ROLE");
    }

    private void initViews() {
        // The adapter is created with no data; loadIssues fills it later.
        presenter = new IssueListAdapter(getActivity(), null);
        View emptyView = SyncEmptyViewHelper.INSTANCE.createEmptyView(getLayoutInflater(), getContext(), R.string.empty_view_no_issue);
        presenter.setEmptyView(emptyView);
        binding.rvIssueList.addItemDecoration(new DividerItemDecoration(requireContext()));
        binding.rvIssueList.setAdapter(presenter);
        binding.rvIssueList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Resetting to -1 makes the scroll happen once per load. Example: tapping row 7 stores 7
        // in pendingResultCode, the next loadIssues copies it here, and when data arrives the list
        // jumps to row 7 and the value goes back to -1.
        presenter.setDataListener(new IssueListAdapter.DataListener() {
            @Override
            public void onDataLoaded() {
                // 如果有待滚动的位置
                if (pendingScrollPosition != -1) {
                    binding.rvIssueList.scrollToPosition(pendingScrollPosition);
                    pendingScrollPosition = -1;
                }
            }
        });

        presenter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BuildingIssue buildingIssue = presenter.getIssue(position);
                // A position with no issue is ignored, so no scroll position is stored for it.
                if (buildingIssue == null) {
                    return;
                }
                presenter.updateLoadedCount();
                // Saved so the reload after returning from the detail screen can scroll back to
                // the tapped row.
                pendingResultCode = position;
                IssueFilterHelper.openIssueDetail(hostActivity, buildingIssue);
            }
        });

        presenter.setIssueClickListener(new IssueListAdapter.IssueClickListener() {
            @Override
            public void onIssueClick(BuildingIssue buildingIssue) {
                if (getActivity() != null) {
                    AddIssueActivity.Launcher.launch(getActivity(), 13, buildingIssue.getTask_id(), buildingIssue.getUuid());
                }
            }
        });

        presenter.setSelectionListener(new IssueListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                syncSelectAllCheckbox();
            }
        });

        scrollListener = ImageLoader.INSTANCE.createScrollListener();

        // The buttons, checkbox and batch-bar listeners are wired only inside this branch, so
        // without showBottomBar or a task id none of them respond.
        if (showBottomBar && task.getTask_id() != null) {
            // 检查人
            if (TaskRoleHelper.getInstance().hasCheckerRole(UserSession.getInstance().getUserId(), task.getTask_id())) {
                binding.flBottomBar.setVisibility(View.VISIBLE);
                binding.btnAddIssue.setVisibility(View.VISIBLE);
                binding.btnAddIssue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddIssueActivity.Launcher.launchWithPlanArea(checkActivity, 13, task.getTask_id(), null, checkActivity.getAreaId());
                    }
                });
            }

            // 处理人
            if (TaskRoleHelper.getInstance().canHandleIssue(UserSession.getInstance().getUserId(), null, task.getTask_id())) {
                binding.flBottomBar.setVisibility(View.VISIBLE);
                binding.btnAppoint.setVisibility(View.VISIBLE);
                binding.btnAppoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectMode(true);
                    }
                });
            }

            binding.tvCancelAppoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectMode(false);
                }
            });

            binding.cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Only taps by the user count: setChecked calls from syncSelectAllCheckbox and
                    // setSelectMode also fire this listener, and without the guard they would
                    // select all or clear the selection.
                    if (!compoundButton.isPressed()) {
                        return;
                    }
                    if (checked) {
                        selectAllIssues();
                    } else {
                        presenter.clearSelection();
                    }
                }
            });

            binding.tvAppointPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseLeaderRepairer();
                }
            });

            binding.tvAppointTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the project locks the preset fixing day limit, the time dialog is
                    // refused with a toast.
                    if (ProjSettingHelper.getInstance().isFixingPresetDayLimitLocked(task.getProject_id())) {
                        ToastUtils.showToast(getContext(), R.string.building_no_change_prefix_time);
                        return;
                    }
                    List<String> issueUuids = presenter.getSelectedUuids();
                    // Once the dialog finishes, select mode is left and the list is reloaded so
                    // the updated issues show.
                    IssueFilterHelper.showAppointDialog(hostActivity, issueUuids, new Runnable() {
                        @Override
                        public void run() {
                            setSelectMode(false);
                            loadIssues();
                        }
                    });
                }
            });
        }

        loadIssues();
    }

    /**
     * 选择所有问题
     */
    private void selectAllIssues() {
        // Builds the selection from a fresh database query with the host's filter rather than from
        // the adapter's rows. The query runs on the io scheduler and the result is applied on the
        // main thread; errors are only printed, leaving the selection unchanged.
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                IssueFilterCondition issueFilterCondition = checkActivity.getFilterCondition();
                List<BuildingIssue> buildingIssues = BuildingIssueManager.getInstance().queryIssues(issueFilterCondition);
                List<String> uuids = new ArrayList<>();
                for (BuildingIssue buildingIssue : buildingIssues) {
                    // Only issues that pass isCompletedStatus become selection candidates; the
                    // rest are left out.
                    if (IssueStatusHelper.getInstance().isCompletedStatus(buildingIssue)) {
                        uuids.add(buildingIssue.getUuid());
                    }
                }
                e.onNext(uuids);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> uuids) throws Exception {
                        presenter.selectAll(uuids);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    private void chooseLeaderRepairer() {
        // With nothing selected a toast is shown instead of opening the repairer picker.
        boolean appointable = presenter.getSelectedUuids().size() > 0;
        if (appointable) {
            BuildingRouter.INSTANCE.startSelectRepairerByClassify(getActivity(), task.getProject_id(), task.getTask_id(), false, getResources().getString(R.string.building_select_leader_repairer), "");
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.building_no_issue_to_appoint));
        }
    }

    /**
     * Recomputes the same candidate set as selectAllIssues, then checks the box only if every
     * candidate uuid is selected. Example: candidates {a, b} with {a} selected leaves it
     * unchecked; {a, b, c} selected checks it. With no candidates the loop never runs and the box
     * is checked.
     */
    private void syncSelectAllCheckbox() {
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                IssueFilterCondition issueFilterCondition = checkActivity.getFilterCondition();
                List<BuildingIssue> buildingIssues = BuildingIssueManager.getInstance().queryIssues(issueFilterCondition);
                List<String> uuids = new ArrayList<>();
                for (BuildingIssue buildingIssue : buildingIssues) {
                    if (IssueStatusHelper.getInstance().isCompletedStatus(buildingIssue)) {
                        uuids.add(buildingIssue.getUuid());
                    }
                }
                e.onNext(uuids);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> allUuids) throws Exception {
                        boolean allSelected = true;
                        List<String> selectedUuids = presenter.getSelectedUuids();
                        for (String uuids : allUuids) {
                            if (!selectedUuids.contains(uuids)) {
                                allSelected = false;
                                break;
                            }
                        }
                        // This call comes from code, so the isPressed guard in the checkbox
                        // listener stops it from changing the selection.
                        binding.cbCheckAll.setChecked(allSelected);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.rvIssueList.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPause() {
        autoTrack = false;
        super.onPause();
        binding.rvIssueList.removeOnScrollListener(scrollListener);
    }

    @Override
    public void loadIssues() {
        // Each load picks up the position stored by the last item click, which onDataLoaded then
        // scrolls to.
        pendingScrollPosition = pendingResultCode;
        presenter.setHasLimit(isResultRefresh);

        IssueFilterCondition condition = checkActivity.getFilterCondition();
        String listType = checkActivity.getListType();

        // CARE lists sort by role, DYNAMIC lists by update time; any other list type reaches no
        // apply call.
        if (listType.equals("CARE")) {
            switch (userRole) {
                case 1:
                case 3:
                    applyStatusSort(condition);
                    break;
                case 2:
                    applyPlanEndSort(condition);
                    break;
            }
        } else if (listType.equals("DYNAMIC")) {
            applyUpdateSort(condition);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reads the chosen person, defaulting to
        // SelectPersonActivity.zeroId when USER_ID is missing, and confirms the action for the
        // current selection before leaving select mode and reloading.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Long personId = data.getLongExtra("USER_ID", SelectPersonActivity.zeroId);
            List<String> uuids = presenter.getSelectedUuids();
            IssueFilterHelper.showCancelAppointDialog(hostActivity, personId, uuids, new Runnable() {
                @Override
                public void run() {
                    setSelectMode(false);
                    loadIssues();
                }
            });
        }
    }

    /**
     * Both directions clear the selection, so entering select mode starts empty and leaving it
     * discards picks.
     */
    public void setSelectMode(boolean selectMode) {
        if (selectMode) {
            // 进入选择模式
            binding.llControlBar.setVisibility(View.GONE);
            binding.llBatchAppointBar.setVisibility(View.VISIBLE);
        } else {
            // 退出选择模式
            binding.llControlBar.setVisibility(View.VISIBLE);
            binding.llBatchAppointBar.setVisibility(View.GONE);
            // Unchecking here goes through the listener's isPressed guard, so it does not trigger
            // clearSelection a second time.
            binding.cbCheckAll.setChecked(false);
        }
        presenter.clearSelection();
        if (presenter != null) {
            // 切换选择模式
            presenter.setSelectionMode(selectMode);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every call, unlike the block below, which runs only while rootView is still
        // null.
        initArguments();

        // The root view is cached: later calls return it without re-inflating, re-reading the task
        // arguments or re-wiring listeners, and checkActivity keeps the host captured on the first
        // call.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.building_fragment_task_issue_list, container, false);
            rootView = binding.getRoot();
            checkActivity = (CheckActivity) getActivity();
            initTaskArguments();
            initViews();
        }

        return rootView;
    }
}
