/*
 * Shows one area's plan drawing above a grid of its child areas, and checking children in the grid
 * changes what the plan view draws. onCreate reads the area id from the intent and loads that
 * area. It also loads every area whose father id matches it, then builds the grid and the plan
 * load listener before showPlan hands the area to the plan view. The progress bar follows the plan
 * view's load callbacks, and an area without a drawing md5 gets a hint instead of a plan.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.base3.TitleActivity;
import app.norvodor.area.CheckableAreaAdapter;
import app.norvodor.binding.AreaPlanBindingBase;
import app.path.NorvoDorPaths;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.norvodor.domain.biz.AreaFilterCondition;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.planview.BasePlanView;

import java.util.List;

public class AreaDetailActivity extends TitleActivity {
    private Context context;
    private AreaPlanBindingBase binding;
    private Long areaId;
    /**
     * Raw list of child areas, filled by loadSubAreas and handed to the grid adapter in
     * initPlanView.
     */
    private List subAreas;

    /**
     * Must run before initPlanView, because the adapter receives this list when it is built.
     */
    private void loadSubAreas() {
        AreaFilterCondition areaFilterCondition = new AreaFilterCondition();
        areaFilterCondition.setFatherId(areaId);
        subAreas = AreaManager.getInstance().queryAreas(areaFilterCondition);
    }

    private void initPlanView() {
        // Each change in the checked set goes straight to the plan view as the list of sub areas
        // it should draw.
        CheckableAreaAdapter checkableAreaAdapter = new CheckableAreaAdapter(context,
                subAreas, true, new CheckableAreaAdapter.OnCheckedAreasListener() {
            @Override
            public void onCheckedAreasChanged(List checkedAreaList) {
                AreaDetailActivity.this.binding.pvArea.setShouldDrawSubAreaIdList(checkedAreaList);
            }
        });
        binding.rvSubArea.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvSubArea.setAdapter(checkableAreaAdapter);
        binding.pvArea.setEditPositionEnable(false);
        // The progress bar is shown on load start and hidden on every other outcome; the
        // missing-file and failure paths also show a toast.
        binding.pvArea.setLoadPlanListener(new BasePlanView.LoadPlanListener() {
            @Override
            public void onPlanFileNotFound() {
                ToastUtils.showToast(context, R.string.norvodor_can_not_find_plan_file);
                binding.pbLoadingPlan.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed() {
                ToastUtils.showToast(context, R.string.norvodor_load_plan_error);
                binding.pbLoadingPlan.setVisibility(View.GONE);
            }

            @Override
            public void onLoadStart() {
                binding.pbLoadingPlan.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinished() {
                binding.pbLoadingPlan.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the anonymous listeners, which need a Context for toasts.
        context = this;
        binding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.norvodor_activity_area_detail, null, false);
        setContentView(binding.getRoot());
        this.setTitleText(this.getString(R.string.norvodor_area_detail));
        // A missing extra falls back to NorvoDorPaths.NO_ID.
        areaId = getIntent().getLongExtra("AREA_ID", NorvoDorPaths.NO_ID);
        // showPlan handles a null area the same way as an area without a drawing.
        Area area = AreaManager.getInstance().getArea(areaId);
        loadSubAreas();
        initPlanView();
        showPlan(area);
    }

    private void showPlan(Area area) {
        // Both branches release the previous plan first; only an area with a non-empty drawing md5
        // is set on the plan view.
        if (area == null || TextUtils.isEmpty(area.getDrawing_md5())) {
            binding.tvNoPlanSetHint.setVisibility(View.VISIBLE);
            binding.pvArea.releasePlan();
        } else {
            binding.tvNoPlanSetHint.setVisibility(View.GONE);
            binding.pvArea.releasePlan();
            binding.pvArea.setCurrentArea(area);
        }
    }

    public static void start(Context context, Long areaId) {
        Intent intent = new Intent(context, AreaDetailActivity.class);
        // The key must match the one onCreate reads back with getLongExtra.
        intent.putExtra("AREA_ID", areaId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

}
