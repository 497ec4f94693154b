/*
 * Shows a project's board: headline issue numbers and a pie chart of issue counts by status for
 * one selected task, with a link to a fuller web page. onCreateView reads the arguments once. If a
 * project id is present, initSections shows or hides the two sections, loads the task list and
 * wires the link. A task list, from the network or from cache, flows into initTaskSelector, which
 * loads the overview and the distribution for selectedTaskId; picking a task in the spinner
 * reloads both. Each successful network result is stored in PreferenceStore under the key from
 * buildCacheKey. Offline loads read those same entries, with per-task entries suffixed by
 * selectedTaskId.
 */
package cn.nordalix.building.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.figure.BuildingHttpService;
import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.brirevio.helper.TimeSpanHelper;
import cn.nordalix.building.R;
import cn.nordalix.building.domain.statistics.BoardClassifyDistribute;
import cn.nordalix.building.domain.statistics.BoardStatisticsOverview;
import cn.nordalix.house.domain.statistics.StatisticsTask;
import cn.nordalix.building.widget.SelectTaskSpinner;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseFragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

import app.base2.DefaultValues;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import app.name.CombineNameHelper;
import app.name.UserSession;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/building/fragment/board/project")
public class BuildingBoardProjectFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls, so the inflated view and its loaded data are reused; the
     * null check below means the arguments are only read the first time.
     */
    private View rootView;
    private TextView taskNameView;
    /**
     * Raw list of feature switches taken from the arguments; only passed to isFeatureSwitchOn to
     * decide which sections appear.
     */
    private List boardFeatureList = new ArrayList<>();
    private List<StatisticsTask> taskList = new ArrayList<>();
    /**
     * 0 is the id of the synthetic "all tasks" entry that setTaskList puts first. It is also
     * appended to the per-task cache keys, so each task's data is cached separately.
     */
    private long selectedTaskId = 0L;
    /**
     * Filled from the arguments with getInt, which yields 0 when the key is absent.
     */
    private Integer categoryCls = 0;
    private String source;
    private SelectTaskSpinner taskSpinner;
    /**
     * Joined with commas into the cls parameter of the web link; for example, category 23 becomes
     * "23,24,25".
     */
    private ArrayList<Integer> categoryClasses = new ArrayList<>();
    /** 当前APP 页面所在的检查组ID */
    private long groupId;
    /** 当前APP 页面所在的项目ID */
    private long projectId;
    /** 当前APP 页面所在的团队ID */
    private long teamId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.building_fragment_building_board_project, container, false);
            taskNameView = rootView.findViewById(R.id.tv_select_task);
            BuildingHttpService.init(UserSession.getInstance().getServerHost(), UserSession.getInstance().getToken());

            // getArguments() must be non-null here. Missing ids fall back to LONG_INVALID_NUMBER,
            // which later selects the cache key branch and gates initSections.
            groupId = this.getArguments().getLong("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER);
            projectId = this.getArguments().getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER);
            teamId = this.getArguments().getLong("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER);
            source = this.getArguments().getString("SOURCE");
            categoryCls = this.getArguments().getInt("CATEGORY_CLS");
            boardFeatureList = (ArrayList) this.getArguments().getSerializable("BOARD_FEATURE_LIST");

            // 类别 23 时同时统计 23、24、25
            if (23 == categoryCls) {
                categoryClasses.add(23);
                categoryClasses.add(24);
                categoryClasses.add(25);
            } else {
                categoryClasses.add(categoryCls);
            }

            // Without a valid project id nothing is loaded and no click listeners are set, so the
            // view stays as inflated.
            if (projectId != DefaultValues.LONG_INVALID_NUMBER) {
                initSections();
            }
        }
        return rootView;
    }

    /**
     * Order matters: the visibility is set first, then loadTaskList, which in turn fills both
     * sections once a list is available.
     */
    private void initSections() {
        boolean hasOverviewSection = TimeSpanHelper.INSTANCE.isFeatureSwitchOn("overview", boardFeatureList);
        boolean hasStatusChart = TimeSpanHelper.INSTANCE.isFeatureSwitchOn("status", boardFeatureList);
        setOverviewVisible(hasOverviewSection);
        setClassifyDistributeVisible(hasStatusChart);
        loadTaskList();
        setupMoreDataClick();
    }

    private void setupMoreDataClick() {
        rootView.findViewById(R.id.ll_more_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // URL pieces: the enterprise name, a path carrying the token, then cls and source.
                // For source "x" and category 23 the tail reads
                // "&cls=23,24,25&source=x%1$s&no_top_bar=1", since plain concatenation leaves %1$s
                // untouched.
                String baseUrl = CombineNameHelper.INSTANCE.getEnterpriseName();
                String url = String.format("/public/app3/buildingqm3/proj/stat.html?token=%1$s", UserSession.getInstance().getToken());
                String cls = TextUtils.join(",", categoryClasses);
                // Reads the field explicitly because the local variable of the same name is
                // declared on this line.
                String source = BuildingBoardProjectFragment.this.source;
                Bundle bundle = new Bundle();
                bundle.putString("COMMON_URL", baseUrl + url + "&cls=" + cls + "&source=" + source + "%1$s&no_top_bar=1");
                bundle.putLong("GROUP_ID", groupId);
                bundle.putLong("TEAM_ID", teamId);
                bundle.putLong("PROJECT_ID", projectId);
                bundle.putBoolean("SHOW_PROGRESS", true);
                ARouter.getInstance().build("/publicui/activity/jsbridge_webview").with(bundle).navigation();
            }
        });
    }

    /**
     * The spinner is created once and reused on later taps. Its listener stores the new task id
     * before reloading, so both requests and their cache keys use the new task.
     */
    private void setupTaskSpinner() {
        if (taskSpinner == null) {
            taskSpinner = new SelectTaskSpinner(getContext());
            taskSpinner.setmListener(new SelectTaskSpinner.TaskListener() {
                @Override
                public void onTaskSelect(StatisticsTask task) {
                    selectedTaskId = task.getTask_id();
                    taskNameView.setText(String.format(getResources().getString(R.string.building_board_task_list_title), task.getName()));
                    loadOverview();
                    loadClassifyDistribute();
                }

                @Override
                public void onDismiss() {
                }
            });
        }
        // Shown again on each tap with the current task list and the selected id.
        taskSpinner.showAsDropDown(taskNameView, taskList, selectedTaskId);
    }

    private void setOverviewVisible(boolean visible) {
        if (visible) {
            rootView.findViewById(R.id.ll_overview).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.ll_overview).setVisibility(View.GONE);
        }
    }

    private void setClassifyDistributeVisible(boolean visible) {
        if (visible) {
            rootView.findViewById(R.id.ll_classify_distribute).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.ll_classify_distribute).setVisibility(View.GONE);
        }
    }

    /**
     * Online, the tasks are fetched, the selector is set up and the raw list is cached as JSON. On
     * a request error or when offline, the cached list is used instead, so the board is set up
     * either way.
     */
    private void loadTaskList() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            BuildingHttpService.getInstance().getTaskList(source, projectId, null, 0L).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                    .subscribe(new Consumer<List<StatisticsTask>>() {
                        @Override
                        public void accept(List<StatisticsTask> statisticsTasks) {
                            setTaskList(statisticsTasks);
                            initTaskSelector();

                            // Caching runs after the UI update, so a failure here does not stop
                            // the selector from showing; the key depends on project (or team) and
                            // source.
                            PreferenceStore.getInstance().putCustomString(buildCacheKey(teamId, projectId), "module_building_board_task_list", new Gson().toJson(statisticsTasks));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable .printStackTrace();
                            // Fall back to the cached list so the board is still set up.
                            showCachedTaskList();
                        }
                    });

        } else {
            showCachedTaskList();
        }
    }

    private void showCachedTaskList() {
        String taskListJson = PreferenceStore.getInstance().getCustomString(buildCacheKey(teamId, projectId), "module_building_board_task_list");
        // With no cached entry the JSON string is null, and Gson then returns null. setTaskList
        // only appends when ListUtil.isEmpty reports content, so the list still holds the "all
        // tasks" entry.
        setTaskList(new Gson().fromJson(taskListJson, new TypeToken<List<StatisticsTask>>() {
        }.getType()));
        initTaskSelector();
    }

    /**
     * The parameters shadow the fields of the same names. The project id wins when valid, for
     * example projectId 42 and source "x" give "board_42_x_"; the team id is used only when the
     * project id equals LONG_INVALID_NUMBER.
     */
    private String buildCacheKey(long teamId, long projectId) {
        String cacheKey;
        if (projectId != DefaultValues.LONG_INVALID_NUMBER) {
            cacheKey = "board_" + projectId + "_" + source + "_";
        } else {
            cacheKey = "board_" + teamId + "_" + source + "_";
        }
        return cacheKey;
    }

    /**
     * taskList.get(0) cannot fail here because setTaskList always inserts the "all tasks" entry
     * first. Both sections are loaded for whatever selectedTaskId currently holds.
     */
    private void initTaskSelector() {
        taskNameView.setText(
                String.format(getResources().getString(R.string.building_board_task_list_title), taskList.get(0).getName()));
        loadOverview();
        loadClassifyDistribute();
        taskNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskList.isEmpty()) {
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.building_board_task_list_empty));
                    return;
                }
                setupTaskSpinner();
            }
        });
    }

    /**
     * Rebuilds the list in place: clears it, adds a synthetic entry with id 0 and a localized
     * name, then appends the fetched tasks in their given order.
     */
    private void setTaskList(List<StatisticsTask> list) {
        taskList.clear();
        StatisticsTask statisticsTaskAll = new StatisticsTask();
        statisticsTaskAll.setTask_id(0);
        statisticsTaskAll.setName(getResources().getString(R.string.building_board_all_task_list));
        taskList.add(statisticsTaskAll);
        if (!ListUtil.isEmpty(list)) {
            taskList.addAll(list);
        }

    }

    /**
     * Offline it renders the cached overview for the current task and the shared update time.
     * Online it fetches, renders and then caches both values.
     */
    private void loadOverview() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            // The update time is one entry shared by all tasks and by both sections, so it shows
            // whichever load stored it last.
            long updateAt = PreferenceStore.getInstance().getCustomLong(buildCacheKey(teamId, projectId), "module_building_board_update_at");
            String overviewJson = PreferenceStore.getInstance().getCustomString(buildCacheKey(teamId, projectId), "module_building_board_task_overview" + selectedTaskId);
            BoardStatisticsOverview overview = new Gson().fromJson(overviewJson, new TypeToken<BoardStatisticsOverview>() {
            }.getType());
            showOverview(overview);
            showUpdateAt(updateAt);
            return;
        }
        String source = this.source;
        BuildingHttpService.getInstance().getBoardProjectOverview(source, projectId, selectedTaskId, 1, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribe(new Consumer<BoardStatisticsOverview>() {
                    @Override
                    public void accept(BoardStatisticsOverview overview) {
                        // Renders before caching so the user sees new numbers even if writing the
                        // cache is slow.
                        showOverview(overview);
                        showUpdateAt(overview.getStatTimestamp());

                        PreferenceStore.getInstance().putCustomString(buildCacheKey(teamId, projectId),
                                "module_building_board_task_overview" + selectedTaskId,
                                new Gson().toJson(overview));
                        PreferenceStore.getInstance().putCustomLong(buildCacheKey(teamId, projectId),
                                "module_building_board_update_at",
                                overview.getStatTimestamp());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only logged; the views keep whatever they showed before and
                        // nothing is cached.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Same offline and online pattern as loadOverview, using a list entry per task and the same
     * shared update time.
     */
    private void loadClassifyDistribute() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            long updateAt = PreferenceStore.getInstance().getCustomLong(buildCacheKey(teamId, projectId), "module_building_board_update_at");
            String distributeJson = PreferenceStore.getInstance().getCustomString(buildCacheKey(teamId, projectId), "module_building_board_task_classify_distribute" + selectedTaskId);
            List<BoardClassifyDistribute> distributeList = new Gson().fromJson(distributeJson, new TypeToken<List<BoardClassifyDistribute>>() {
            }.getType());
            showClassifyDistribute(distributeList);
            showUpdateAt(updateAt);
            return;
        }
        String source = this.source;
        BuildingHttpService.getInstance().getBoardProjectClassifyDistribute(source, projectId, selectedTaskId, 1, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribe(new Consumer<List<BoardClassifyDistribute>>() {
                    @Override
                    public void accept(List<BoardClassifyDistribute> classifyDistributeList) {
                        showClassifyDistribute(classifyDistributeList);

                        // An empty or null list is cached too, so a later offline view shows the
                        // no-data state for this task.
                        PreferenceStore.getInstance().putCustomString(buildCacheKey(teamId, projectId),
                                "module_building_board_task_classify_distribute" + selectedTaskId,
                                new Gson().toJson(classifyDistributeList));
                        // The timestamp is taken from the first item and only when one exists; an
                        // empty result leaves the previous update time in place.
                        if (classifyDistributeList != null && classifyDistributeList.size() > 0) {
                            showUpdateAt(classifyDistributeList.get(0).getStatTimestamp());
                            PreferenceStore.getInstance().putCustomLong(buildCacheKey(teamId, projectId),
                                    "module_building_board_update_at", classifyDistributeList.get(0).getStatTimestamp());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * A value of 0 blanks the label, which also covers a missing cache entry. Otherwise the time
     * is formatted as HH:mm, for example "14:05", and inserted into the string resource.
     */
    private void showUpdateAt(long updateAt) {
        String updateAtText = "";
        if (updateAt != 0L) {
            String dateStr = TimeUtils.formatDateWithPattern(updateAt, "HH:mm");
            updateAtText = String.format(getResources().getString(R.string.module_widget_update_at), dateStr);
        }
        ((TextView) rootView.findViewById(R.id.tv_data_update_at)).setText(updateAtText);
    }

    /**
     * A null overview, such as an uncached task while offline, renders "0", "0", "0%" and "0%"
     * instead of failing.
     */
    private void showOverview(BoardStatisticsOverview mOverview) {
        ((TextView) rootView.findViewById(R.id.tv_issue_num)).setText(mOverview == null ? "0" : "" + mOverview.getBaseIssueNum());
        ((TextView) rootView.findViewById(R.id.tv_record_num)).setText(mOverview == null ? "0" : "" + mOverview.getRecordNum());
        ((TextView) rootView.findViewById(R.id.tv_finish_rate)).setText(mOverview == null ? "0%" : mOverview.getFinishRate() + "%");
        ((TextView) rootView.findViewById(R.id.tv_timely_rate)).setText(mOverview == null ? "0%" : mOverview.getTimelyRate() + "%");
    }

    /**
     * Builds one slice per item that has a positive issue count and one of the statuses 20, 30, 50
     * or 60. Each status has a fixed color, and the color is added in the same branch as the
     * entry, so the color and entry lists stay aligned.
     */
    private void showClassifyDistribute(List<BoardClassifyDistribute> mClassifyDistributeList) {

        List<Integer> colors = new ArrayList<>();
        PieChart pie_chart = rootView.findViewById(R.id.pie_chart);
        // No data at all clears the chart and shows the no-data layout, and returns before any
        // dataset is built.
        if (mClassifyDistributeList == null || mClassifyDistributeList.size() == 0) {
            pie_chart.clear();
            setChartVisible(false);
            return;
        }

        List<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < mClassifyDistributeList.size(); i++) {
            // For example, items (status 20, 3 issues), (status 40, 5 issues) and (status 60, 0
            // issues) yield one red slice: 40 matches no case and the 60 item is skipped for its
            // zero count.
            if (mClassifyDistributeList.get(i).getIssueNum() <= 0) {
                continue;
            }
            PieEntry pieEntry = null;
            switch (mClassifyDistributeList.get(i).getStatus()) {
                case 20:
                    colors.add(Color.rgb(228, 73, 73));
                    // The third argument stores the index in the input list, not the slice's
                    // position in entries.
                    pieEntry = new PieEntry(mClassifyDistributeList.get(i).getIssueNum(), getString(R.string.wait_appoint), i);
                    break;
                case 30:
                    colors.add(Color.rgb(245, 166, 35));
                    pieEntry = new PieEntry(mClassifyDistributeList.get(i).getIssueNum(), getString(R.string.wait_repair), i);
                    break;
                case 50:
                    colors.add(Color.rgb(74, 144, 226));
                    pieEntry = new PieEntry(mClassifyDistributeList.get(i).getIssueNum(), getString(R.string.wait_audit), i);
                    break;
                case 60:
                    colors.add(Color.rgb(37, 200, 99));
                    pieEntry = new PieEntry(mClassifyDistributeList.get(i).getIssueNum(), getString(R.string.pass_audit), i);
                    break;
            }

            if (null != pieEntry) {
                entries.add(pieEntry);
            }
        }

        // When every item was filtered out the chart is hidden, but an empty dataset is still
        // built and set below.
        setChartVisible(entries.size() > 0);

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setColors(colors);

        dataSet.setValueLineColor(Color.BLACK); // 指示线颜色
        dataSet.setValueLinePart1OffsetPercentage(80f); // 指示线部分1 ( 从中心到拐点 ) 距离扇形外缘 %
        dataSet.setValueLinePart1Length(0.4f); // 指示线部分1 ( 从中心到拐点 ) 占半径百分比
        dataSet.setValueLinePart2Length(0.4f); // 指示线部分2 ( 即指示线最后的横向部分 ) 长度
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE); // 文字位置
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineVariableLength(false); // 是否使用动态指示线

        // Built from a single dataset, so getDataSetCount() is 1 and the configuring branch is the
        // one taken.
        PieData data = new PieData(dataSet);
        if (data.getDataSetCount() > 0) {
            pie_chart.setDrawHoleEnabled(true); // 中间是否空心
            pie_chart.setHoleRadius(40f); // 中间空洞半径
            pie_chart.setRotationEnabled(true); // 能否转动
            pie_chart.setRotationAngle(90); // 初始角度
            Description desc = new Description();
            desc.setText("");
            pie_chart.setDescription(desc);
            pie_chart.animateXY(1000, 1000); // 设置动画效果

            pie_chart.setDrawSliceText(true); // slice lable
            pie_chart.setExtraOffsets(0, 10, 0, 10); // 饼状图到周围的空隙
            pie_chart.setDrawEntryLabels(true); // 是否显示饼状图上文字
            pie_chart.setEntryLabelColor(Color.BLACK); // 描述字体颜色
            pie_chart.setEntryLabelTextSize(12f); // 描述字体大小
            // The library converts each value to its share of the total. The formatter below then
            // prints two decimals, for example 3 of 8 issues gives 37.5, shown as "37.50 %".
            pie_chart.setUsePercentValues(true); // 数据用百分百显示
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
                    String str = decimalFormat.format(value);
                    return str + " %";
                }
            });
            data.setValueTextSize(12f);
            data.setValueTextColor(Color.BLACK);
            Legend legend = pie_chart.getLegend();
            // The legend is turned off; the settings after it only matter if it is enabled again.
            legend.setEnabled(false);
            legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
            legend.setWordWrapEnabled(true);
            legend.setXEntrySpace(2f);
            legend.setYEntrySpace(2f);

            // Data is set last, after all chart and dataset settings, so the first drawing uses
            // them.
            pie_chart.setData(data);
        } else {
            pie_chart.clear();
        }

    }

    /**
     * Shows exactly one of the chart and the no-data placeholder.
     */
    private void setChartVisible(boolean visible) {
        if (visible) {
            rootView.findViewById(R.id.pie_chart).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_no_data).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.pie_chart).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
        }
    }

}
