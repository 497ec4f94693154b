/*
 * Shows the work status of every apartment-level area under one area, for one category. onCreate
 * looks up the area from the "AREA_ID" extra, titles the page with its name, shows how many type-4
 * areas lie under it, and gives the statistics view an empty list. Nothing is fetched until the
 * user picks a category in the filter panel. The filter result leads to onFilterChanged, which
 * resolves the category and calls loadStatistics; the request then fills the counts, the
 * percentages and the statistics view, or offers a retry on failure. Back first closes an open
 * filter panel.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import app.base3.TitleActivity;
import app.exception.BizExceptions;
import app.norvodor.binding.BuildingStatisticsBindingBase;
import app.path.NorvoDorPaths;
import norvodor.NorvoDorHttpService;
import widget.dialog.LoadingDialogManager;
import callback.DialogCallback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.norvodor.biz.manager.CategoryManager;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.domain.biz.AreaFilterCondition;
import cn.nordalix.norvodor.domain.biz.StatisticsBuildingFilterCondition;
import cn.nordalix.norvodor.domain.statistics.StatisticsCategoryAreaStatus;
import cn.nordalix.norvodor.widget.filter.StatisticsBuildingFilterView;
import cn.nordalix.widget.filter.BaseFilterView;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import io.reactivex.functions.Consumer;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

/**
 * 楼栋统计
 */
public class StatisticsBuildingActivity extends TitleActivity {

    private BuildingStatisticsBindingBase binding;
    private Context context;

    private StatisticsBuildingFilterView filterView;
    private StatisticsBuildingFilterCondition filterCondition;
    private Area area;
    private Category category;

    /**
     * Tallies situations 10, 20, 30 and 40 into four buckets. A status with any other code still
     * counts toward total but toward no bucket, so the four numbers can add up to less than total.
     * Each percentage is its bucket over total with no decimals: 1 of 3 gives 0.333…, shown as
     * "33%".
     */
    private void updateStatusCounts(List<StatisticsCategoryAreaStatus> result) {
        int total = result.size();
        binding.apartmentNumText.setText(String.valueOf(total));

        int lockedCount = 0, inProcessCount = 0, waitingCheckCount = 0, finishedCount = 0;
        for (StatisticsCategoryAreaStatus status : result) {
            if (status.getSituation().equals(10)) {
                lockedCount++;
            } else if (status.getSituation().equals(20)) {
                inProcessCount++;
            } else if (status.getSituation().equals(30)) {
                waitingCheckCount++;
            } else if (status.getSituation().equals(40)) {
                finishedCount++;
            }
        }

        // The percent instance multiplies by 100 and adds the percent sign; zero maximum fraction
        // digits rounds to a whole percent.
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMaximumFractionDigits(0);

        binding.workNotStartNumText.setText(String.valueOf(lockedCount));
        binding.workNotStartPercentText.setText(numberFormat.format((double) lockedCount / total));

        binding.workingNumText.setText(String.valueOf(inProcessCount));
        binding.workingPercentText.setText(numberFormat.format((double) inProcessCount / total));

        binding.waitCheckNumText.setText(String.valueOf(waitingCheckCount));
        binding.waitCheckPercentText.setText(numberFormat.format((double) waitingCheckCount / total));

        binding.checkPassNumText.setText(String.valueOf(finishedCount));
        binding.checkPassPercentText.setText(numberFormat.format((double) finishedCount / total));
    }

    private void onFilterChanged() {
        String categoryKey = filterCondition.getCategoryKey();
        // With no category chosen, nothing is loaded and the figures on screen stay as they were.
        if (TextUtils.isEmpty(categoryKey)) {
            return;
        }

        // Stored in the field because loadStatistics, and its retry, read the key from it.
        category = CategoryManager.getInstance().getCategoryByKey(categoryKey);
        binding.categoryNameText.setText(category.getName());

        loadStatistics();
    }

    private void bindPersonList(List<StatisticsCategoryAreaStatus> result) {
        binding.statisticsView.setData(area, result);
    }

    /**
     * Counts areas of type 4 whose path contains this area, the same area type that loadStatistics
     * asks for. The result is shown as the apartment count before any statistics arrive;
     * updateStatusCounts later overwrites it with the size of the result.
     */
    private int countSubAreas() {
        AreaFilterCondition areaFilterCondition = new AreaFilterCondition();
        areaFilterCondition.setAreaIdInPath(area.getId());
        areaFilterCondition.setAreaType(4);
        List<Area> areas = AreaManager.getInstance().queryAreas(areaFilterCondition);
        return areas.size();
    }

    private void initFilter() {
        binding.apartmentNumText.setText(String.valueOf(countSubAreas()));

        binding.filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // The condition and the panel are made on the first tap only; later taps reopen
                // the same panel with its choices kept.
                if (filterView == null) {
                    filterCondition = new StatisticsBuildingFilterCondition();
                    filterView = new StatisticsBuildingFilterView(context);
                    filterView.setFilterViewChangeListener(new BaseFilterView.FilterResultListener() {
                        @Override
                        public void onFilterResult(boolean filterChanged) {
                            // Runs for every result, whether or not filterChanged is set.
                            onFilterChanged();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                    filterCondition.setProjectId(CurrentTaskState.getInstance().getCurrentUserId());
                    filterView.bindCondition(filterCondition);
                }
                filterView.show();
            }
        });

        // Gives the statistics view the area with no rows until a category is loaded.
        bindPersonList(Collections.<StatisticsCategoryAreaStatus>emptyList());
    }

    private void loadStatistics() {
        Long projectId = area.getProject_id();
        Long areaPathId = area.getId();
        Integer areaType = 4;
        String categoryKey = category.getKey();

        // The loading dialog is dismissed in both the success callback and the error callback.
        LoadingDialogManager.getInstance().showLoading(this);
        NorvoDorHttpService.getInstance()
                .getCategoryAreaStatusList(projectId, categoryKey, areaPathId, areaType)
                .subscribe(new Consumer<List<StatisticsCategoryAreaStatus>>() {
                    @Override
                    public void accept(List<StatisticsCategoryAreaStatus> result) {
                        updateStatusCounts(result);
                        bindPersonList(result);
                        LoadingDialogManager.getInstance().dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BizException bizException = BizExceptions.wrapException(throwable, "K53");
                        BizExceptions.showDialogDefault((Activity) context, bizException, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                // The negative button is the retry: it repeats the request with
                                // the same area and the current category.
                                loadStatistics();
                                dialog.dismiss();
                            }
                        });
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }


    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back only hides the filter panel when the panel exists and hideIfShowing returns true;
        // otherwise the activity handles back as usual.
        if (filterView == null || filterView != null && !filterView.hideIfShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then its root becomes the content view, so the binding fields
        // refer to the views on screen.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.norvodor_activity_statistics_building, null,false);
        setContentView(binding.getRoot());
        context = this;

        Long areaId = getIntent().getLongExtra("AREA_ID", NorvoDorPaths.NO_ID);
        // Later steps read this area: its id for the sub-area query and the request path, and its
        // project id for the request.
        area = AreaManager.getInstance().getArea(areaId);
        Area subArea = area;
        setTitleText(subArea.getName());

        initFilter();
    }
}
