/*
 * Lists the buildings of a task with received and total apartment counts, and opens the floor
 * screen for a chosen building. onCreate loads the task by id, and b builds the list with zero
 * counts, so rows appear before any counting. Each onStart runs d, which counts apartments for
 * every building on an IO thread and pushes the filled list to the adapter on the main thread;
 * onStop cancels that work. For batch tasks, b also adds a toolbar spinner whose items depend on
 * the user's roles, and a choice opens the batch issue screen in a matching mode.
 */
package cn.nordalix.building.ui.activity.biz;

import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.nordalix.bizbase.account.LoginInfo;
import cn.nordalix.brirevio.comparator.AreaComparator;
import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionInfo;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.BuildingConstants;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.service.AreaService;
import cn.nordalix.building.biz.service.RepossessionDataManager;
import cn.nordalix.building.biz.service.SquadManager;
import cn.nordalix.building.biz.service.TaskService;
import cn.nordalix.building.databinding.BuildingActivitySelectNewHomeBuildingBinding;
import cn.nordalix.building.domain.biz.AreaFilterCondition;
import cn.nordalix.building.domain.biz.RepossessionInfoFilterCondition;
import cn.nordalix.building.domain.biz.area.BuildingState;
import cn.nordalix.building.ui.activity.issue.IssueBatchActivity;
import cn.nordalix.building.ui.adapter.BuildingStateAdapter;
import cn.nordalix.util.common.ListUtil;
import logging.Logger;
import cn.nordalix.widget.base.BaseActivity;
import cn.nordalix.widget.spinner.OperationSpinner;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectNewHomeBuildingActivity extends BaseActivity {

    private BuildingTask task;
    private Context context;

    /**
     * The layout is inflated through data binding and the binding is used to reach the
     * RecyclerView.
     */
    private BuildingActivitySelectNewHomeBuildingBinding binding;
    /**
     * Shared by the adapter and d: d fills the counts into these same objects and then hands the
     * list back to the adapter.
     */
    private List<BuildingState> buildingStates;
    private BuildingStateAdapter adapter;

    private OperationSpinner<String> batchSpinner;
    private List<String> batchSpinnerItems;
    /**
     * Set by d and disposed in onStop, so counting does not continue while the screen is not
     * visible.
     */
    private Disposable countDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.context = this;
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.building_activity_select_new_home_building, null, false);
        setContentView(binding.getRoot());
        // A missing extra yields the default id. If the task is not found, onCreate returns before
        // b, buildingStates stays null and d does nothing.
        Long taskId = this.getIntent().getLongExtra("TASK_ID", BuildingConstants.DEFAULT_ID);
        task = TaskService.getInstance().getTask(taskId);
        if (task == null) {
            Logger.log("task is null");
            return;
        }

        b();

    }

    @Override
    protected void onStart() {
        super.onStart();
        d();
    }

    @Override
    protected void onStop() {
        if (countDisposable != null) {
            countDisposable.dispose();
        }
        super.onStop();
    }

    private void b() {

        String name = task.getName();
        setToolbarTitle(name);

        // Category 26 only sets the adapter's damage-area flag; category 28 turns on the batch
        // spinner.
        boolean isDamageArea = task.getCategory_cls() == 26;
        boolean isBatchOperationOnFloorSelect = (task.getCategory_cls() == 28);

        int AREA_TYPE_BUILDING = 2;
        // Area groups are keyed by area type, and type 2 is read as the building list.
        List<Area> buildings = (List<Area>) AreaService.getInstance().getAreaGroups(task).get(AREA_TYPE_BUILDING);

        if (!ListUtil.isEmpty(buildings)) {
            // Buildings are sorted with AreaComparator before the states are built, so the rows
            // follow that order.
            Collections.sort(buildings, new AreaComparator());
            buildingStates = buildBuildingStates(buildings);
            adapter = new BuildingStateAdapter(this, buildingStates);
            adapter.setDamageArea(isDamageArea);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    BuildingState buildingState = (BuildingState) baseQuickAdapter.getItem(i);
                    // A tapped row opens the floor screen for this task and that building's area
                    // id.
                    SelectNewHomeFloorActivity.Companion.start(context, task.getTask_id(), buildingState.getArea().getId());
                }
            });
        }

        if (isBatchOperationOnFloorSelect) {
            batchSpinner = new OperationSpinner<String>(this) {
                @Override
                public String getItemText(String text) {
                    return text;
                }
            };
            batchSpinnerItems = new ArrayList<>();
            // Fills batchSpinnerItems from the user's roles. With no items the spinner is never
            // added to the toolbar.
            boolean hasBatch = checkBatchOperations();
            if (!hasBatch) {
                return;
            }
            batchSpinner.setItems(batchSpinnerItems);
            batchSpinner.setSpinnerText(getString(R.string.batch));
            // The spinner keeps showing its batch label after a choice.
            batchSpinner.setChangeSpinnerText(false);
            batchSpinner.setDefaultWidth(false);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
            layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.activity_horizontal_margin), 0);
            getToolbar().addView(batchSpinner, layoutParams);

            batchSpinner.setOnOperationSpinnerListener(new OperationSpinner.OnOperationSpinnerListener() {
                @Override
                public void onSpinnerClick() {
                    batchSpinner.showPopup();
                }

                @Override
                public void onItemSelected(Object object, int position) {
                    // The chosen text is matched to a mode: appoint 10, repair 20, audit 30. Any
                    // other text leaves the mode at 0.
                    int mode = 0;
                    if (object.equals(getString(R.string.building_batch_appoint))) {
                        mode = 10;
                    } else if (object.equals(getString(R.string.building_batch_repair))) {
                        mode = 20;
                    } else if (object.equals(getString(R.string.building_batch_audit))) {
                        mode = 30;
                    }

                    IssueBatchActivity.Companion.start(SelectNewHomeBuildingActivity.this, task.getTask_id(), mode);
                }
            });
        }
    }

    /**
     * Adds menu entries for the current user on this task. Appointers get appoint; repairers get
     * repair; audit is added only for appointers with a non-empty checker category list. For
     * example, an appointer who is not a repairer and has checker categories gets [appoint,
     * audit]. A repairer who is not an appointer never gets audit. Returns whether any entry was
     * added.
     */
    private boolean checkBatchOperations() {

        Long taskId = task.getTask_id();
        LoginInfo loginInfo = LoginInfo.getInstance();
        Long userId = loginInfo.getUserId();
        boolean isAppointer = SquadManager.getInstance().isAppointer(userId, taskId);
        boolean isRepairer = SquadManager.getInstance().isRepairer(userId, taskId);
        List<Long> batchCheckerCategoryIdList = SquadManager.getInstance().getCheckerCategoryIdList(taskId, userId);

        String appoint = getString(R.string.building_batch_appoint);
        String repair = getString(R.string.building_batch_repair);
        String audit = getString(R.string.building_batch_audit);

        if (isAppointer && isRepairer) {
            batchSpinnerItems.add(appoint);
            batchSpinnerItems.add(repair);
            if (!(ListUtil.isEmpty(batchCheckerCategoryIdList))) {
                batchSpinnerItems.add(audit);
            }
        } else if (isAppointer) {
            batchSpinnerItems.add(appoint);
            if (!(ListUtil.isEmpty(batchCheckerCategoryIdList))) {
                batchSpinnerItems.add(audit);
            }
        } else if (isRepairer) {
            batchSpinnerItems.add(repair);
        }

        return !ListUtil.isEmpty(batchSpinnerItems);
    }

    /**
     * Wraps each area in a state with both counts at 0 so the list can show before d fills them.
     */
    private List<BuildingState> buildBuildingStates(List<Area> areas) {
        List<BuildingState> result = new ArrayList<>();
        for (Area area : areas) {
            BuildingState buildingState = new BuildingState();
            buildingState.setArea(area);
            buildingState.setReceiveNum(0);
            buildingState.setTotalApartmentNum(0);
            result.add(buildingState);
        }
        return result;
    }

    private void d() {
        // Nothing is counted when the task was missing or has no buildings.
        if (buildingStates == null || buildingStates.isEmpty()) {
            return;
        }

        countDisposable = Single.create(new SingleOnSubscribe<List<BuildingState>>() {
            @Override
            public void subscribe(SingleEmitter<List<BuildingState>> e) throws Exception {
                // Every building's counts are written into the shared state objects on the IO
                // thread; the adapter is only updated on the main thread after all are done.
                for (BuildingState buildingState : buildingStates) {
                    Long buildingId = buildingState.getArea().getId();
                    int[] buildingAptNum = countApartments(task, buildingId);
                    buildingState.setReceiveNum(buildingAptNum[0]);
                    buildingState.setTotalApartmentNum(buildingAptNum[1]);
                }
                e.onSuccess(buildingStates);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BuildingState>>() {
                    @Override
                    public void accept(List<BuildingState> buildingStates1) {
                        adapter.updateData(buildingStates1);
                    }
                });
    }

    /**
     * Counts the apartments two levels below the building: units are areas whose father is the
     * building, and apartments are areas whose father is one of those units. For example, 2 units
     * with 10 areas each give a total of 20. The received count is the number of repossession
     * records on this task whose area path holds the building id and that isReceived accepts.
     */
    private int[] countApartments(@NonNull BuildingTask task, @NonNull Long buildingId) {
        int[] finishApartmentNum = new int[2]; // 0: received apartment num, 1: total apartment num
        AreaFilterCondition condition = new AreaFilterCondition();
        condition.setFatherId(buildingId);
        List<Area> buildingUnits = AreaService.getInstance().queryAreas(condition);
        List<Long> buildingUnitIds = new ArrayList<>();
        for (Area area : buildingUnits) {
            buildingUnitIds.add(area.getId());
        }
        AreaFilterCondition condition2 = new AreaFilterCondition();
        condition2.setFatherIdList(buildingUnitIds);
        List<Area> subAreas = AreaService.getInstance().queryAreas(condition2);
        finishApartmentNum[1] = subAreas.size();
        // With no apartments, the received count stays 0 and the repossession query is skipped.
        if (finishApartmentNum[1] <= 0) {
            return finishApartmentNum;
        }
        RepossessionInfoFilterCondition condition3 = new RepossessionInfoFilterCondition();
        condition3.setTaskId(task.getTask_id());
        condition3.setAreaIdInPath(buildingId);
        int finishNum = 0;
        for (BuildingRepossessionInfo repossessionInfo : RepossessionDataManager.getInstance().queryRepossessionInfos(condition3)) {
            if (RepossessionDataManager.getInstance().isReceived(repossessionInfo)) {
                finishNum++;
            }
        }
        finishApartmentNum[0] = finishNum;
        return finishApartmentNum;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    /**
     * The task id is written under "TASK_ID", the key onCreate reads.
     */
    public static void start(@NonNull Context context, @NonNull Long taskId) {
        Intent intent = new Intent(context, SelectNewHomeBuildingActivity.class);
        intent.putExtra("TASK_ID", taskId);
        context.startActivity(intent);
    }

}
