/*
 * Shows one task's details: it looks up the task by the id in the launching intent, lists the
 * areas of its inspection lot in a three-column grid, and draws a plan for the selected area.
 * onCreate must call loadTaskData before setupViews, because setupViews reads the task and the
 * areas list that loadTaskData fills. Every area selection goes through showArea. showArea picks
 * the area whose drawing is shown, checks that area's child areas in the grid, and then loads or
 * clears the plan view. The inner adapter enables an area's toggle only when its resolved drawing
 * area has a drawing checksum.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.base3.TitleActivity;
import app.norvodor.area.CheckableAreaAdapter;
import app.norvodor.binding.PlanBindingBase;
import app.path.NorvoDorPaths;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProInspectionLot;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.norvodor.biz.manager.TaskUserManager;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.planview.BasePlanView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskDetailActivity extends TitleActivity {

    private Context context;
    private KeyProTask task;
    private PlanBindingBase binding;
    private AreaAdapter adapter;
    private List<Area> areas;
    private Area currentArea;

    /**
     * Stores the id under "TASK_ID", the same key that loadTaskData reads back.
     */
    public static void start(Context context, Long taskId) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("TASK_ID", taskId);
        context.startActivity(intent);
    }


    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Inflates with no parent and without attaching, so the root can be set as the content
        // view on the next line.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.norvodor_activity_task_detail, null, false);
        setContentView(binding.getRoot());
        setTitleRes(R.string.norvodor_task_detail);
        loadTaskData();
        setupViews();
    }


    private void loadTaskData() {
        // A missing extra falls back to NorvoDorPaths.NO_ID.
        Long taskId = getIntent().getLongExtra("TASK_ID", NorvoDorPaths.NO_ID);
        task = KeyProTaskManager.getInstance().getTask(taskId);
        KeyProInspectionLot lot = task.getInspectionLot();
        // areas is never null after this point; it stays empty when the task has no inspection
        // lot.
        areas = new ArrayList<>();
        if (lot != null) {
            List<Long> areaIds = lot.getAreaIdsList();
            areas.addAll(AreaManager.getInstance().getAreasByIds(areaIds));
        }
    }

    private void setupViews() {
        // The adapter receives the same list instance that showArea later uses to collect ids.
        this.adapter = new AreaAdapter(context, areas, true);
        binding.taskAreaRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        binding.taskAreaRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Area area = (Area) adapter.getItem(position);
                showArea(area);
            }
        });
        binding.areaPlanView.setEditPositionEnable(false);
        // The progress indicator appears when loading starts and hides on finish, on a missing
        // file and on failure; the last two also show a toast.
        binding.areaPlanView.setLoadPlanListener(new BasePlanView.LoadPlanListener() {
            @Override
            public void onLoadFinished() {
                binding.loadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void onPlanFileNotFound() {
                ToastUtils.showToast(context, R.string.norvodor_can_not_find_plan_file);
                binding.loadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed() {
                ToastUtils.showToast(context, R.string.norvodor_load_plan_error);
                binding.loadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadStart() {
                binding.loadingProgress.setVisibility(View.VISIBLE);
            }
        });
        // Selects the first area on entry; with no areas, showArea is never called and the plan
        // view is left as inflated.
        if (!ListUtil.isEmpty(areas)) {
            showArea(areas.get(0));
        }
        // The first user id found for role type 10 on this task is shown as the person in charge;
        // the field keeps its layout text when there is no id or the user is not found.
        List<Long> taskRoleIds = TaskRoleManager.getInstance().getUserIdsByRoleType(task.getId(), 10);
        if (!ListUtil.isEmpty(taskRoleIds)) {
            User planUser = TaskUserManager.getInstance().getUserById(taskRoleIds.get(0));
            if (planUser != null) {
                binding.personInCharge.setText(planUser.getReal_name());
            }
        }

        binding.planBeginDate.setText(TimeUtils.formatDate(task.getPlan_start_on()));
        binding.planEndDate.setText(TimeUtils.formatDate(task.getPlan_end_on()));
    }

    private void showArea(Area area) {
        // currentArea must be assigned before updateSelectedAreas, which reads its id.
        currentArea = resolvePlanArea(area);
        updateSelectedAreas();
        // Without a drawing checksum there is nothing to draw, so the hint is shown and any loaded
        // plan is released.
        if (currentArea == null || TextUtils.isEmpty(currentArea.getDrawing_md5())) {
            binding.noPlanSetHint.setVisibility(View.VISIBLE);
            binding.areaPlanView.releasePlan();
        } else {
            binding.noPlanSetHint.setVisibility(View.GONE);
            // Releases the previous plan before setting the new area, then passes the ids of all
            // of the task's areas as the sub-areas to draw.
            binding.areaPlanView.releasePlan();
            binding.areaPlanView.setCurrentArea(currentArea);
            binding.areaPlanView.setShouldDrawSubAreaIdList(AreaManager.getInstance().getAreaIds(areas));
        }

    }


    /**
     * Checks in the grid the children of the resolved area, not the tapped area itself. For
     * example, tapping area A whose parent P has a drawing resolves to P, so P's children are
     * checked, which can include A and its siblings. The local list shadows the field areas.
     */
    private void updateSelectedAreas() {
        List<Area> areas = AreaManager.getInstance().getChildAreas(currentArea.getId());
        Set<Long> ids = new HashSet<>();
        for (Area area : areas) {
            ids.add(area.getId());
        }
        // Replaces the adapter's checked set and rebinds every item.
        adapter.setSelectedIds(ids);
    }


    // Uses the parent area when it has a drawing, otherwise the area itself.
    private Area resolvePlanArea(Area area) {
        Area drawingArea = area;
        // When no parent area is found, or the parent has no drawing checksum, the tapped area
        // itself is returned.
        Area parentArea = AreaManager.getInstance().getArea(area.getFather_id());
        if (parentArea != null && !TextUtils.isEmpty(parentArea.getDrawing_md5())) {
            drawingArea = parentArea;
        }
        return drawingArea;
    }

    /**
     * Grid adapter over the task's areas; its checked state comes from the set handed to
     * setSelectedIds.
     */
    public class AreaAdapter extends CheckableAreaAdapter {

        public AreaAdapter(Context context, List<Area> data, boolean showName) {
            super(context, data, showName, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Area item) {
            // Binding is routed through bindArea so that the override below also applies here.
            bindArea(helper, item);
        }

        @Override
        protected void bindArea(BaseViewHolder helper, Area area) {
            super.bindArea(helper, area);
            ToggleButton toggleButtonAreaName = (ToggleButton) helper.getView(R.id.tb_area_name);
            toggleButtonAreaName.setEnabled(true);
            // The check listener is cleared on each bind so that a recycled view does not keep the
            // listener from an earlier bind.
            toggleButtonAreaName.setOnCheckedChangeListener(null);

            Area drawingArea = resolvePlanArea(area);
            // Enables the toggle only when the area, or its parent when the parent has a drawing,
            // has a drawing checksum. An area without a drawing whose parent has one therefore
            // stays enabled.
            toggleButtonAreaName.setEnabled(!TextUtils.isEmpty(drawingArea.getDrawing_md5()));
        }

        public void setSelectedIds(Set<Long> ids) {
            // Swaps the superclass's checked-id set wholesale; notifyDataSetChanged then redraws
            // every cell with the new state.
            checkedAreaIds = ids;
            notifyDataSetChanged();
        }
    }
}
