/*
 * Shows repair statistics for a project, or for one task in it, as a pie chart and a set of
 * tappable rows, filtered by building and by a begin/end date range. onCreateView reads the
 * arguments and calls initViews, which wires the two date dialogs and the building spinner and
 * then calls refreshData. refreshData fetches the statistics and the building list in parallel.
 * Each change of date or building calls loadStatistics again, which rebinds the rows and redraws
 * the chart. Picking a row or a pie slice opens the issue list with the current project, task,
 * building, dates and a numeric type code; rows and slices use the same code for the same
 * category.
 */
package cn.nordalix.house.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import callback.DialogCallback;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsBuilding;
import cn.nordalix.house.domain.statistics.StatisticsIssueRepair;
import cn.nordalix.house.ui.activity.statistic.StatisticsIssueListActivity;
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

import app.base2.DefaultValues;
import widget.dialog.DialogUtils;
import widget.dialog.LoadingDialogManager;
import app.exception.BizExceptions;
import house.adapter.BuildingSpinnerAdapter;
import house.api.HouseHttpService;
import house.binding.StatisticsRepairBinding;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsRepairFragment extends BaseFragment implements View.OnClickListener {
    private Long projectId;
    private Long taskId;
    private String projectName;
    private StatisticsRepairBinding binding;
    private View rootView;
    private Spinner buildingSpinner;
    private TextView beginOnView;
    private TextView endOnView;
    /**
     * Rebuilt on each building load, with the "all" entry of id 0 always at index 0, followed by
     * the buildings from the server.
     */
    private List<StatisticsBuilding> buildingList = new ArrayList<>();
    /**
     * Starts at -1 so the spinner's first selection callback, for any position, always passes the
     * same-position guard and loads statistics.
     */
    private int selectedBuildingPosition = -1;
    /**
     * 0 matches the id of the "all" entry, so the initial request is not filtered to one building.
     */
    private Long buildingId = 0L;
    /**
     * Millisecond timestamps; 0 until a date is confirmed in a dialog. They are sent to the server
     * in seconds.
     */
    private Long beginOn = 0L;
    private Long endOn = 0L;
    private PieChart pieChart;
    private String source;
    // Maps a pie slice index to the issue list type opened when it is selected
    private Map pieTypeMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so when the view is recreated the same tree is returned and
        // arguments, dialogs and requests are not set up again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.house_fragment_statistics_repair, container, false);
            binding = StatisticsRepairBinding.bind(rootView);

            Bundle bundle = getArguments();
            projectId = bundle.getLong("PROJECT_ID", DefaultValues.invalidLong);
            source = bundle.getString("SOURCE");
            // Without a valid project id, initViews is skipped, so no views are wired and no data
            // is loaded; taskId and projectName also stay unset.
            if (projectId.equals(DefaultValues.invalidLong)) {
                return rootView;
            }
            projectName = bundle.getString("NAME");
            taskId = bundle.getLong("TASK_ID", DefaultValues.invalidLong);

            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pieChart != null) {
            // Clears any highlighted slice, since selecting a slice opens the issue list and the
            // highlight would otherwise still be shown on return.
            pieChart.highlightValues(null);
        }
    }

    @Override
    public void onClick(View v) {
        ViewClickInjector.viewOnClick(this, v);
        // Each row maps to the same type code that renderChart stores in pieTypeMap for that
        // category, so a row and its slice open the same list.
        int id = v.getId();
        if (id == R.id.linl_no_plan_end_on) {
            openIssueList(3);
        } else if (id == R.id.linl_intime_unfinish) {
            openIssueList(2);
        } else if (id == R.id.linl_overtime_unfinish) {
            openIssueList(5);
        } else if (id == R.id.linl_overtime_finish) {
            openIssueList(4);
        } else if (id == R.id.linl_intime_finish) {
            openIssueList(1);
        }
    }

    /**
     * Replaces the project and reloads both the statistics and the building list; it relies on
     * initViews having run, because it uses the chart and spinner fields.
     */
    public void setProjectId(long projectId) {
        this.projectId = projectId;
        refreshData();
    }

    private void initViews() {
        pieChart = (PieChart) rootView.findViewById(R.id.pie_chart);
        // Both dialogs live for as long as this view and keep their min/max bounds between
        // openings, so each confirmed date limits the other dialog.
        final StatisticTimeDialogFragment beginDialog = new StatisticTimeDialogFragment();
        final StatisticTimeDialogFragment endDialog = new StatisticTimeDialogFragment();

        beginOnView = (TextView) rootView.findViewById(R.id.tv_begin_on);
        beginOnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // Passes the current value so the dialog opens on the last confirmed date, or on 0
                // before any date is chosen.
                beginDialog.setTime(beginOn);
                beginDialog.show(getActivity().getFragmentManager(), "statistic_time_begin");
            }
        });
        beginDialog.setListener(new StatisticTimeDialogFragment.TimeDialogListener() {
            @Override
            public void onConfirmed() {
                beginOn = beginDialog.getTime();
                // Snaps the picked time to the start of its day so the whole first day is counted;
                // the end date is snapped to the end of its day the same way.
                beginOn = TimeUtils.startOfDayMillis(beginOn);
                beginOnView.setText(TimeUtils.formatDate(beginOn));
                // Stops the end dialog from offering a date before the new begin date.
                endDialog.setMinDate(beginOn);
                loadStatistics();
            }

            @Override
            public void onNegativeClicked() {

            }

            @Override
            public void onCancelled() {

            }
        });

        endOnView = (TextView) rootView.findViewById(R.id.tv_end_on);

        endOnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                endDialog.setTime(endOn);
                endDialog.show(getActivity().getFragmentManager(), "statistic_time_end");
            }
        });
        endDialog.setListener(new StatisticTimeDialogFragment.TimeDialogListener() {
            @Override
            public void onConfirmed() {
                endOn = endDialog.getTime();
                endOn = TimeUtils.endOfDayMillis(endOn);
                endOnView.setText(TimeUtils.formatDate(endOn));
                // Mirrors the begin listener: the begin dialog can no longer pick a date after
                // this end date.
                beginDialog.setMaxDate(endOn);
                loadStatistics();
            }

            @Override
            public void onNegativeClicked() {

            }

            @Override
            public void onCancelled() {

            }
        });

        buildingSpinner = (Spinner) rootView.findViewById(R.id.spinner_select_building);
        refreshData();

    }

    /**
     * The two requests are independent; the building list does not wait for the statistics result.
     */
    private void refreshData() {
        loadStatistics();
        loadBuildings();
    }

    private void loadStatistics() {
        // Without a connection, no request is sent and no loading dialog is shown.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            DialogUtils.showNoNetworkDialog(getActivity());
            return;
        }
        Single<StatisticsIssueRepair> single;
        final String errTag;
        // The loading dialog is dismissed in both the success and the error consumer.
        LoadingDialogManager.getInstance().showLoading(getActivity());
        // The task endpoint is used only when a task id was passed. Timestamps are divided by 1000
        // into seconds with truncation: 1700000000999 ms becomes 1700000000.
        if (hasNoTask()) {
            single = HouseHttpService.getInstance().getProjectIssueRepair(projectId, buildingId, beginOn / 1000, endOn / 1000, source, 0L);
            errTag = "House58";
        } else {
            single = HouseHttpService.getInstance().getTaskIssueRepair(projectId, taskId, buildingId, beginOn / 1000, endOn / 1000, source, 0L);
            errTag = "House59";
        }
        // The same error tag is passed in the error branch so a failure can be traced to the
        // project or the task request.
        single.subscribe(new Consumer<StatisticsIssueRepair>() {
                             @Override
                             public void accept(StatisticsIssueRepair statisticsIssueRepair) {
                                 if (statisticsIssueRepair != null) {
                                     // Row click listeners are attached only once a non-null
                                     // result arrives, so tapping a row before the first
                                     // successful load does nothing.
                                     bindClickListeners();
                                 }
                                 binding.setRepair(statisticsIssueRepair);
                                 renderChart(statisticsIssueRepair);
                                 LoadingDialogManager.getInstance().dismiss();
                             }
                         }, new Consumer<Throwable>() {
                             @Override
                             public void accept(Throwable throwable) {
                                 BizException bizException = BizExceptions.wrapException(throwable, errTag);
                                 BizExceptions.showDialogDefault(StatisticsRepairFragment.this.hostActivity, bizException, new DialogCallback() {
                                     @Override
                                     public void onNegativeClick(DialogInterface dialog) {
                                         dialog.dismiss();
                                     }

                                     @Override
                                     public void onPositiveClick(DialogInterface dialog) {
                                         // The positive button retries the same request with the
                                         // filter values current at that moment.
                                         loadStatistics();
                                         dialog.dismiss();
                                     }
                                 });
                                 LoadingDialogManager.getInstance().dismiss();
                             }
                         }
        );
    }

    /**
     * Builds one slice per category whose share is above zero, in a fixed order. Each slice
     * carries its index as entry data, and pieTypeMap maps that index to the issue type code.
     * Slices are counted separately from the total, which adds up the raw issue counts of all five
     * categories.
     */
    private void renderChart(StatisticsIssueRepair statisticsIssueRepair) {
        // Increases only when a slice is added, so slice indices stay dense. For example, if only
        // "in time unfinished" and "overtime finished" are above zero, they get indices 0 and 1,
        // mapped to types 2 and 4.
        int position = 0;
        int total = 0;
        pieTypeMap = new HashMap();
        List colors = new ArrayList<>();
        List pieEntryLabels = new ArrayList<>();
        List<PieEntry> pieEntries = new ArrayList<>();
        // The server sends each share as a string; Float.parseFloat throws on a null or
        // non-numeric value, and that exception is not caught here.
        float noPlanEndOnFloat = Float.parseFloat(statisticsIssueRepair.getNo_plan_end_on());
        total = total + statisticsIssueRepair.getNo_plan_end_on_count();
        if (noPlanEndOnFloat > 0) {
            pieEntries.add(new PieEntry(noPlanEndOnFloat, getString(R.string.building_no_plan_end_on), position));
            colors.add(Color.rgb(237, 237, 235));
            pieTypeMap.put(position, 3);
            position++;
        }
        float intimeUnfinishFloat = Float.parseFloat(statisticsIssueRepair.getInitime_unfinish());
        total = total + statisticsIssueRepair.getInitime_unfinish_count();
        if (intimeUnfinishFloat > 0) {
            pieEntries.add(new PieEntry(intimeUnfinishFloat, getString(R.string.building_intime_unfinish), position));
            colors.add(Color.rgb(254, 198, 86));
            pieTypeMap.put(position, 2);
            position++;
        }
        float overtimeUnfinishFloat = Float.parseFloat(statisticsIssueRepair.getOvertime_unfinish());
        total = total + statisticsIssueRepair.getOvertime_unfinish_count();
        if (overtimeUnfinishFloat > 0) {
            pieEntries.add(new PieEntry(overtimeUnfinishFloat, getString(R.string.building_overtime_unfinish), position));
            colors.add(Color.rgb(246, 151, 120));
            pieTypeMap.put(position, 5);
            position++;
        }
        float overtimeFinishFloat = Float.parseFloat(statisticsIssueRepair.getOvertime_finish());
        total = total + statisticsIssueRepair.getOvertime_finish_count();
        if (overtimeFinishFloat > 0) {
            pieEntries.add(new PieEntry(overtimeFinishFloat, getString(R.string.building_overtime_finish), position));
            colors.add(Color.rgb(228, 81, 73));
            pieTypeMap.put(position, 4);
            position++;
        }
        float intimeFinishFloat = Float.parseFloat(statisticsIssueRepair.getInitime_finish());
        total = total + statisticsIssueRepair.getInitime_finish_count();
        if (intimeFinishFloat > 0) {
            pieEntries.add(new PieEntry(intimeFinishFloat, getString(R.string.building_intime_finish), position));
            colors.add(Color.rgb(117, 227, 171));
            // position is not incremented after the last category because no further slices
            // follow.
            pieTypeMap.put(position, 1);
        }

        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setSliceSpace(0);
        dataSet.setColors(colors);
        dataSet.setValueLineColor(Color.BLACK);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineVariableLength(false);
        PieData data = new PieData(dataSet);
        if (data.getDataSetCount() <= 0) {
            pieChart.clear();
            return;
        }
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(40);
        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(90);
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.animateXY(1000, 1000);
        pieChart.setExtraOffsets(0.0f, 10.0f, 0.0f, 10.0f);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12f);
        // With percent values on, the chart converts slice values into their share of the slice
        // sum, so labels are right even if the server values do not add up to 100.
        pieChart.setUsePercentValues(true);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Always two decimals with grouping. For example, 33.3333 is shown as "33.33 %"
                // and 5 as "5.00 %".
                DecimalFormat format = new DecimalFormat("###,###,##0.00");
                return format.format(value) + " %";
            }
        });
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        Legend legend = pieChart.getLegend();
        // The legend is turned off, so the position and spacing settings after this line have no
        // visible effect unless it is turned on again.
        legend.setEnabled(false);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setWordWrapEnabled(true);
        legend.setXEntrySpace(2f);
        legend.setYEntrySpace(2f);
        // Checked after chart styling but before setData: when every category count is zero, the
        // chart is cleared and shows the "no issue" text instead of an empty pie.
        if (total == 0) {
            pieChart.setNoDataText(getString(R.string.building_statictics_no_issue));
            pieChart.clear();
            return;
        }
        pieChart.setData(data);
        pieChart.setDrawEntryLabels(true);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The entry data is the boxed slice index stored when the PieEntry was created, so
                // this cast matches the Integer keys in pieTypeMap.
                int selectedPosition = (int) e.getData();
                int selectedType = (int) pieTypeMap.get(selectedPosition);
                if (selectedType != 0) {
                    openIssueList(selectedType);
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void loadBuildings() {

        // The list is requested for the project, or, when no valid project id is set, for the task
        // id.
        HouseHttpService.getInstance().getStatisticsBuildingList(!projectId.equals(DefaultValues.invalidLong) ? projectId : taskId, source, 0L)
                .subscribe(new Consumer<List<StatisticsBuilding>>() {
                               @Override
                               public void accept(List<StatisticsBuilding> statisticsBuildingList) {
                                   // Clearing and re-adding the "all" entry first keeps repeated
                                   // loads from duplicating buildings. If the server returns null,
                                   // only the "all" entry is listed.
                                   addAllBuildingOption();
                                   if (statisticsBuildingList != null) {
                                       buildingList.addAll(statisticsBuildingList);
                                   }
                                   setupBuildingSpinner();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   BizException bizException = BizExceptions.wrapException(throwable, "House56");
                                   BizExceptions.showDialogDefault(StatisticsRepairFragment.this.hostActivity, bizException, new DialogCallback() {
                                       @Override
                                       public void onNegativeClick(DialogInterface dialog) {
                                           dialog.dismiss();
                                       }

                                       @Override
                                       public void onPositiveClick(DialogInterface dialog) {
                                           // The retry reloads only the building list, not the
                                           // statistics.
                                           loadBuildings();
                                           dialog.dismiss();
                                       }
                                   });
                                   LoadingDialogManager.getInstance().dismiss();
                               }
                           }
                );
    }

    private void addAllBuildingOption() {
        buildingList.clear();
        StatisticsBuilding building = new StatisticsBuilding();
        building.setId(0L);
        building.setName(getString(R.string.all));
        buildingList.add(building);
    }

    private void setupBuildingSpinner() {
        // A new adapter is created on each load, so a retried or repeated load replaces the
        // spinner contents rather than adding to them.
        final BuildingSpinnerAdapter adapter = new BuildingSpinnerAdapter(getActivity(), buildingList);
        buildingSpinner.setAdapter(adapter);
        // Re-selects the spinner's current position without animation after the adapter is
        // replaced.
        buildingSpinner.setSelection(buildingSpinner.getSelectedItemPosition(), false);

        buildingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemSelected(this, parent, view, position, id);
                // Re-selecting the same building does not send a new request; only a change of
                // position reloads the statistics.
                if (selectedBuildingPosition == position) {
                    return;
                }
                StatisticsBuilding building = (StatisticsBuilding) adapter.getItem(position);
                // The "all" entry gives id 0, which removes the building filter.
                buildingId = building.getId();
                selectedBuildingPosition = position;
                adapter.setSelectedPosition(selectedBuildingPosition);
                loadStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private boolean hasNoTask() {
        // A task was chosen only if TASK_ID was passed with a value other than the invalid
        // default.
        return taskId.equals(DefaultValues.invalidLong);
    }

    private void bindClickListeners() {
        rootView.findViewById(R.id.linl_no_plan_end_on).setOnClickListener(this);
        rootView.findViewById(R.id.linl_intime_unfinish).setOnClickListener(this);
        rootView.findViewById(R.id.linl_overtime_unfinish).setOnClickListener(this);
        rootView.findViewById(R.id.linl_overtime_finish).setOnClickListener(this);
        rootView.findViewById(R.id.linl_intime_finish).setOnClickListener(this);
    }

    private void openIssueList(int type) {
        // Passes the current filter state with the type code; beginOn and endOn are passed in
        // milliseconds, not converted to seconds as they are for the statistics request.
        StatisticsIssueListActivity.launchIssueList(getActivity(), projectName, projectId, taskId, buildingId, type, beginOn, endOn, source);
    }

}
