/*
 * Shows repair statistics for a project or a task as a pie chart plus a bound summary, filtered by
 * a date range and a building. onCreateView reads the arguments and, when a project id is present,
 * initViews wires two date dialogs and a building spinner and starts the first loads. Each filter
 * change stores beginTime, endTime or buildingId and calls loadRepairStatistics, which fetches
 * data, hands it to the binding and redraws the chart through renderChart. Tapping a slice or one
 * of five summary rows opens StatisticsIssueListActivity with a repair-condition code and the
 * current filters. Every subscription goes into one CompositeDisposable that is cleared in
 * onDestroyView.
 */
package cn.nordalix.building.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import app.building.adapter.BuildingSpinnerAdapter;
import app.binding.StatisticsRepairBinding;
import callback.DialogCallback;
import app.base2.DefaultValues;
import widget.dialog.DialogUtils;
import widget.dialog.LoadingDialogManager;
import app.exception.BizExceptions;
import app.figure.BuildingHttpService;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsBuilding;
import cn.nordalix.house.domain.statistics.StatisticsIssueRepair;
import cn.nordalix.building.ui.activity.ProjectStatisticsActivity;
import cn.nordalix.building.ui.activity.StatisticsIssueListActivity;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.fragment.BaseFragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsRepairFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated layout; every view lookup, including the summary rows wired later, goes through it.
     */
    private View rootView;
    /**
     * Generated binding; setRepair pushes each fetched result into the layout's summary fields.
     */
    private StatisticsRepairBinding presenter;

    /**
     * Read from arguments; when it equals DefaultValues.invalidLong nothing is wired or loaded.
     */
    private Long projectId;
    private String name;
    /**
     * Sent to the task endpoint when the host activity is not ProjectStatisticsActivity.
     */
    private Long taskId;
    /**
     * Not used here except to be forwarded to the issue list.
     */
    private int category;
    private PieChart pieChart;


    private TextView beginOnView;
    private TextView endOnView;
    private Spinner buildingSpinner;
    /**
     * After a successful load, index 0 is the synthetic "all" entry with id 0, followed by the
     * server's buildings.
     */
    private List<StatisticsBuilding> buildingList = new ArrayList<>();
    /**
     * Starts at -1 so that the first onItemSelected callback, for position 0, passes the
     * same-position guard.
     */
    private int selectedBuildingPosition = -1;

    /**
     * 0 means all buildings and matches the id given to the synthetic "all" entry.
     */
    private Long buildingId = 0L;
    /**
     * Milliseconds, 0 until a date is confirmed; converted to seconds before each request.
     */
    private Long beginTime = 0L;
    private Long endTime = 0L;
    /**
     * Maps a slice index to its repair-condition code; rebuilt on every render and read when a
     * slice is tapped.
     */
    private Map sliceCategoryMap;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate and bind before checking arguments, so a valid view is returned even when no
        // project id was passed.
        rootView = inflater.inflate(R.layout.building_fragment_statistics_repair, container, false);
        presenter = StatisticsRepairBinding.bind(rootView);
        Bundle b = getArguments();
        projectId = b.getLong("PROJECT_ID", DefaultValues.invalidLong);
        // Returns without initViews, leaving pieChart null; onResume checks for that.
        if (projectId.equals(DefaultValues.invalidLong)) {
            return rootView;
        }
        name = b.getString("NAME");
        taskId = b.getLong("TASK_ID", DefaultValues.invalidLong);
        category = b.getInt("CATEGORY_CLS", DefaultValues.invalidInt);
        initViews();
        return rootView;
    }

    /**
     * Chooses between the project and task endpoints and between their error codes.
     */
    private boolean isProjectStatistics() {
        return getActivity() instanceof ProjectStatisticsActivity;
    }

    private void initViews() {
        pieChart = rootView.findViewById(R.id.pie_chart);
        // Both dialogs live as long as this view; each confirm sets a date bound on the other
        // dialog.
        final StatisticTimeDialogFragment beginDialog = new StatisticTimeDialogFragment();
        final StatisticTimeDialogFragment endDialog = new StatisticTimeDialogFragment();
        // 日期选择对话框
        beginOnView = (TextView) rootView.findViewById(R.id.tv_begin_on);
        beginOnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // Preselects the current begin time, which is 0 until a date has been confirmed.
                beginDialog.setSelectedTimeMillis(beginTime);
                beginDialog.show(getActivity().getFragmentManager(), "statistic_time_begin");
            }
        });
        beginDialog.setListener(new StatisticTimeDialogFragment.OnDialogResultListener() {
            @Override
            public void onConfirmed() {
                beginTime = beginDialog.getSelectedTimeMillis();
                // Snaps to the start of the day so that the whole first day is inside the range.
                beginTime = TimeUtils.startOfDayMillis(beginTime);
                beginOnView.setText(TimeUtils.formatDate(beginTime));
                // Keeps the end dialog from offering dates before the new begin date.
                endDialog.setMinDateMillis(beginTime);
                loadRepairStatistics();
            }

            @Override
            public void onCancelClicked() {
            }

            @Override
            public void onDismissed() {
            }
        });
        // 日期选择对话框
        endOnView = (TextView) rootView.findViewById(R.id.tv_end_on);
        endOnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                endDialog.setSelectedTimeMillis(endTime);
                endDialog.show(getActivity().getFragmentManager(), "statistic_time_end");
            }
        });
        endDialog.setListener(new StatisticTimeDialogFragment.OnDialogResultListener() {
            @Override
            public void onConfirmed() {
                endTime = endDialog.getSelectedTimeMillis();
                // Snaps to the end of the day so that issues on the last day are counted.
                endTime = TimeUtils.endOfDayMillis(endTime);
                endOnView.setText(TimeUtils.formatDate(endTime));
                // Keeps the begin dialog from offering dates after the new end date.
                beginDialog.setMaxDateMillis(endTime);
                loadRepairStatistics();
            }

            @Override
            public void onCancelClicked() {
            }

            @Override
            public void onDismissed() {
            }
        });

        // The spinner gets its adapter only after loadBuildings succeeds.
        buildingSpinner = (Spinner) rootView.findViewById(R.id.spinner_select_building);
        // 加载统计信息
        loadRepairStatistics();
        // 加载楼栋列表
        loadBuildings();

    }

    /**
     * Fetches building names for the spinner; the second argument is always 0L here.
     */
    private void loadBuildings() {
        Single<List<StatisticsBuilding>> sion = null;
        if (!projectId.equals(DefaultValues.invalidLong)) {
            sion = BuildingHttpService.getInstance().getBuildingList(projectId, 0L);
        } else {
            sion = BuildingHttpService.getInstance().getBuildingList(taskId, 0L);
        }
        disposables.add(sion.subscribe(new Consumer<List<StatisticsBuilding>>() {
            @Override
            public void accept(List<StatisticsBuilding> statisticsBuildings) {
                // Rebuilding from the "all" item first means a retried load replaces the list and
                // does not duplicate it.
                addAllBuildingItem();
                buildingList.addAll(statisticsBuildings);
                setupBuildingSpinner();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // 捕获异常生成相应的 BizException
                DialogCallback callback = new DialogCallback() {
                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // Retry reissues the whole request; the new subscription is added to the
                        // same disposables.
                        loadBuildings();
                        dialog.dismiss();
                    }
                };
                BizException bizException = BizExceptions.wrapException(throwable, "B57");
                BizExceptions.showDialogDefault(
                        hostActivity, bizException, callback);
                // The loading dialog is a shared singleton, so this also hides one shown by
                // loadRepairStatistics.
                LoadingDialogManager.getInstance().dismiss();
            }
        }));
    }

    /**
     * Clears the list and puts the "all" choice, id 0, at position 0.
     */
    private void addAllBuildingItem() {
        buildingList.clear();
        StatisticsBuilding statisticsBuilding = new StatisticsBuilding();
        statisticsBuilding.setId(0L);
        statisticsBuilding.setName(getString(R.string.all));
        buildingList.add(statisticsBuilding);
    }

    private void setupBuildingSpinner() {
        final BuildingSpinnerAdapter adapter = new BuildingSpinnerAdapter(getActivity(), buildingList);
        buildingSpinner.setAdapter(adapter);
        // Keeps the spinner's current position and does not animate the change.
        buildingSpinner.setSelection(buildingSpinner.getSelectedItemPosition(), false);
        buildingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemSelected(this, parent, view, position, id);
                // Skips reselection of the building already shown; because the field starts at -1,
                // the first callback after setting the adapter still reloads with building id 0.
                if (selectedBuildingPosition == position) {
                    return;
                }
                // The item id becomes the building filter; picking "all" sets it back to 0.
                buildingId = ((StatisticsBuilding) adapter.getItem(position)).getId();
                selectedBuildingPosition = position;
                adapter.setSelectedPosition(selectedBuildingPosition);
                loadRepairStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Called only after a non-null result arrives, so the rows do nothing until data exists;
     * repeat calls just set the same listener again.
     */
    private void setClickListeners() {
        rootView.findViewById(R.id.linl_no_plan_end_on).setOnClickListener(this);
        rootView.findViewById(R.id.linl_intime_unfinish).setOnClickListener(this);
        rootView.findViewById(R.id.linl_overtime_unfinish).setOnClickListener(this);
        rootView.findViewById(R.id.linl_overtime_finish).setOnClickListener(this);
        rootView.findViewById(R.id.linl_intime_finish).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pieChart != null) {
            // Clears the highlighted slice when returning from the issue list, so the chart no
            // longer shows a selection.
            pieChart.highlightValues(null);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing stops pending responses from touching views that are gone; the loading dialog
        // is dismissed in case a request was in flight.
        disposables.clear();
        LoadingDialogManager.getInstance().dismiss();
        super.onDestroyView();
    }

    /**
     * Row ids map to the same repair-condition codes renderChart uses: 1 in-time finished, 2
     * in-time unfinished, 3 no planned end, 4 overtime finished, 5 overtime unfinished.
     */
    @Override
    public void onClick(View v) {
        ViewClickInjector.viewOnClick(this, v);
        int i = v.getId();
        if (i == R.id.linl_no_plan_end_on) {
            startIssueList(3);

        } else if (i == R.id.linl_intime_unfinish) {
            startIssueList(2);

        } else if (i == R.id.linl_overtime_unfinish) {
            startIssueList(5);

        } else if (i == R.id.linl_overtime_finish) {
            startIssueList(4);

        } else if (i == R.id.linl_intime_finish) {
            startIssueList(1);

        }
    }

    /**
     * Passes the current building and date filters, so the list matches what the chart shows.
     */
    private void startIssueList(int repairCondition) {
        StatisticsIssueListActivity.start(getActivity(), name, projectId, taskId, buildingId, repairCondition, beginTime, endTime, category);
    }

    /**
     * 加载<整改>统计信息
     */
    private void loadRepairStatistics() {
        // With no network, the no-network dialog is shown and the function returns before the
        // loading dialog appears.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            DialogUtils.showNoNetworkDialog(getActivity());
            return;
        }
        LoadingDialogManager.getInstance().showLoading(getActivity());
        Single<StatisticsIssueRepair> sion = null;
        // Error code passed to wrapException: "B54" for the project request and "B55" for the task
        // request.
        String errorCode = "";
        if (isProjectStatistics()) {
            sion = BuildingHttpService.getInstance().getProjectIssueRepair(projectId, buildingId
                    , beginTime / 1000, endTime / 1000, 0L);
            errorCode = "B54";
        } else {
            sion = BuildingHttpService.getInstance().getTaskIssueRepair(projectId, taskId, buildingId
                    , beginTime / 1000, endTime / 1000, 0L);
            errorCode = "B55";
        }
        // The anonymous error consumer can only capture an effectively final copy of the code.
        final String finalErrorCode = errorCode;
        disposables.add(sion.subscribe(new Consumer<StatisticsIssueRepair>() {
            @Override
            public void accept(StatisticsIssueRepair issueRepair) {
                if (issueRepair != null) {
                    // The rows become clickable only once there is data to open.
                    setClickListeners();
                }
                presenter.setRepair(issueRepair);
                renderChart(issueRepair);
                LoadingDialogManager.getInstance().dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // 捕获异常生成相应的 BizException
                DialogCallback callback = new DialogCallback() {
                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // Retry runs the whole load again, including the network check and the
                        // loading dialog.
                        loadRepairStatistics();
                        dialog.dismiss();
                    }
                };
                BizException bizException = BizExceptions.wrapException(throwable, finalErrorCode);
                BizExceptions.showDialogDefault(
                        hostActivity, bizException, callback);
                LoadingDialogManager.getInstance().dismiss();
            }
        }));
    }

    /**
     * Checks the five categories in a fixed order and adds a slice only when its percentage is
     * above 0, so slice indices stay contiguous and colors line up with entries. For example,
     * percentages 0, 30, 0, 20, 50 give slices 0, 1, 2 mapped to codes 2, 4, 1.
     */
    private void renderChart(StatisticsIssueRepair repair) {
        // slice 下标对应的整改状态
        sliceCategoryMap = new HashMap();
        // 颜色设置
        List<Integer> colors = new ArrayList<>();

        List<Integer> sliceNumList = new ArrayList();
        ArrayList<PieEntry> entries = new ArrayList<>();
        int sliceCount = 0;
        float noPlanEndOnPercent = Float.parseFloat(repair.getNo_plan_end_on());
        // sliceNum adds up the counts of all five categories, whatever their percentages, and
        // decides later between the chart and the no-issue text.
        int sliceNum = 0 + repair.getNo_plan_end_on_count();
        if (noPlanEndOnPercent > 0) {
            // The third argument stores the slice index as the entry's data object;
            // onValueSelected reads it back.
            entries.add(new PieEntry(noPlanEndOnPercent, getString(R.string.building_no_plan_end_on)
                    , sliceCount));
            // Post-increment records this slice under the current index and then advances it for
            // the next category.
            sliceCategoryMap.put(sliceCount++, 3);
            // Colors are appended in the same order as entries, so each color lands on the slice
            // added with it.
            colors.add(Color.rgb(237, 237, 235));
        }
        float intimeUnfinishedPercent = Float.parseFloat(repair.getInitime_unfinish());
        sliceNum += repair.getInitime_unfinish_count();
        if (intimeUnfinishedPercent > 0) {
            entries.add(new PieEntry(intimeUnfinishedPercent, getString(R.string.building_intime_unfinish)
                    , sliceCount));
            sliceCategoryMap.put(sliceCount++, 2);
            colors.add(Color.rgb(254, 198, 86));
        }
        float overtimeUnfinishedPercent = Float.parseFloat(repair.getOvertime_unfinish());
        sliceNum += repair.getOvertime_unfinish_count();
        if (overtimeUnfinishedPercent > 0) {
            entries.add(new PieEntry(overtimeUnfinishedPercent, getString(R.string.building_overtime_unfinish)
                    , sliceCount));
            sliceCategoryMap.put(sliceCount++, 5);
            colors.add(Color.rgb(246, 151, 120));
        }
        float overtimeFinishedPercent = Float.parseFloat(repair.getOvertime_finish());
        sliceNum += repair.getOvertime_finish_count();
        if (overtimeFinishedPercent > 0) {
            entries.add(new PieEntry(overtimeFinishedPercent, getString(R.string.building_overtime_finish)
                    , sliceCount));
            sliceCategoryMap.put(sliceCount++, 4);
            colors.add(Color.rgb(228, 81, 73));
        }
        float intimeFinishedPercent = Float.parseFloat(repair.getInitime_finish());
        sliceNum += repair.getInitime_finish_count();
        if (intimeFinishedPercent > 0) {
            entries.add(new PieEntry(intimeFinishedPercent, getString(R.string.building_intime_finish)
                    , sliceCount));
            sliceCategoryMap.put(sliceCount++, 1);
            colors.add(Color.rgb(117, 227, 171));
        }

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setColors(colors);
        pieDataSet.setValueLineColor(Color.BLACK);
        pieDataSet.setValueLinePart1OffsetPercentage(80.f);
        pieDataSet.setValueLinePart1Length(0.4f);
        pieDataSet.setValueLinePart2Length(0.4f);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setValueLineVariableLength(false);
        PieData pieData = new PieData(pieDataSet);
        // If there is no data set, the chart is cleared and no styling is applied.
        if (pieData.getDataSetCount() <= 0) {
            pieChart.clear();
            return;
        }

        // 总体样式设置
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(40f);
        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(90f);
        Description desc = new Description();
        desc.setText("");
        pieChart.setDescription(desc);
        pieChart.animateXY(1000, 1000);
        pieChart.setExtraOffsets(0f, 10f, 0f, 10f);

        // 标签设置
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12f);

        // 数值设置
        pieChart.setUsePercentValues(true);
        pieData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex
                    , ViewPortHandler viewPortHandler) {
                DecimalFormat df = new DecimalFormat("###,###,##0.00");
                return df.format(value) + " %";
            }
        });
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.BLACK);

        // 图例样式
        Legend legend = pieChart.getLegend();
        // The legend is hidden and the slices carry their own labels; the settings below only
        // matter if it is enabled again.
        legend.setEnabled(false);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setWordWrapEnabled(true);
        legend.setXEntrySpace(2f);
        legend.setYEntrySpace(2f);

        // 填充数据
        if (sliceNum == 0) {
            pieChart.setNoDataText(getString(R.string.building_statictics_no_issue));
            pieChart.clear();
        } else {
            pieChart.setData(pieData);
            pieChart.setDrawEntryLabels(true);
            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    int sliceCategory = 0;
                    // The entry's data is the Integer slice index set when the entry was created;
                    // the map turns it into a code from 1 to 5 for the issue list.
                    int index = (int) (e.getData());
                    sliceCategory = (int) sliceCategoryMap.get(index);
                    if (sliceCategory != 0) {
                        startIssueList(sliceCategory);
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });
        }
    }

}
