/*
 * Shows one project's issue statistics: a summary bound to the layout, a pie chart of issue counts
 * by state, and a task list in which each row carries its own issue state. onCreateView reads the
 * project id and category from the arguments, wires the list and summary taps, then starts a chain
 * of loads: project state, then task list, then one issue-state request per task, after which the
 * list is refreshed. One loading dialog spans the whole chain. It is dismissed on an error or
 * after the final refresh. Taps on rows, summary blocks and chart slices open other screens for
 * the same project and category.
 */
package cn.nordalix.building.ui.fragment;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base2.DefaultValues;
import app.binding.ProjectStatisticsGeneralBinding;
import app.building.adapter.TaskStatisticsAdapter;
import app.exception.BizExceptions;
import app.figure.BuildingHttpService;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;
import cn.nordalix.house.domain.statistics.StatisticsTask;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueState;
import cn.nordalix.building.ui.activity.StatisticsIssueListActivity;
import cn.nordalix.building.ui.activity.TaskStatisticsActivity;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.chad.library.adapter.base.BaseQuickAdapter;

import widget.dialog.DialogUtils;
import widget.dialog.LoadingDialogManager;

import callback.DialogCallback;

public class ProjectStatisticsGeneralFragment extends BaseFragment {

    private View rootView;
    private ProjectStatisticsGeneralBinding binding;
    /**
     * Same list instance the adapter is built on, so loadTaskList refills it in place rather than
     * replacing it.
     */
    private List<StatisticsTask> tasks = new ArrayList<>();
    /**
     * Maps a pie slice index to the issue status it stands for. It is rebuilt on every chart draw,
     * so indexes always match the current slices.
     */
    private Map issueCategoryMap;
    private TaskStatisticsAdapter adapter;
    private Long projectId;
    /**
     * Passed through unchanged to every issue-list screen opened from here.
     */
    private int category;
    /**
     * Holds only the project-state request, the first step of the load chain.
     */
    private Disposable projectStateDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.building_fragment_project_statistics_general, container, false);
        binding = ProjectStatisticsGeneralBinding.bind(rootView);

        // getArguments() must be non-null here. A missing id yields the invalid default, and the
        // early return then leaves the list unwired and makes no request.
        projectId = getArguments().getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER);
        if (projectId.equals(DefaultValues.LONG_INVALID_NUMBER)) {
            return rootView;
        }
        // A missing category falls back to the invalid default, and that value is still forwarded
        // on taps.
        category = getArguments().getInt("CATEGORY_CLS", DefaultValues.INTEGER_INVALID_NUMBER);

        // The list must be set up before loading, because the load callbacks call methods on
        // adapter.
        setupTaskList();
        loadProjectIssueState();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stays null when loadProjectIssueState returned early for lack of network.
        if (projectStateDisposable != null) {
            projectStateDisposable.dispose();
        }
        super.onDestroyView();
    }

    private void setupTaskList() {

        adapter = new TaskStatisticsAdapter(tasks);
        binding.mRvIssueState.setAdapter(adapter);
        binding.mRvIssueState.setHasFixedSize(true);
        binding.mRvIssueState.setNestedScrollingEnabled(false);
        binding.mRvIssueState.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the outer adapter field, which is the adapter that raised this event.
                StatisticsTask task = (StatisticsTask) ProjectStatisticsGeneralFragment.this.adapter.getItem(position);
                TaskStatisticsActivity.start(getActivity(), projectId, task);
            }
        });

        // Opens the full issue list for the project with status 0 and filter "1,3", while
        // llRecordNum below uses "99".
        binding.mIncludedSummary.llIssueNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the GrowingIO auto-tracker before handling it.
                ViewClickInjector.viewOnClick(this, v);
                StatisticsIssueListActivity.start(getActivity(),
                        "", projectId, 0, "1,3", category);
            }
        });

        binding.mIncludedSummary.llRecordNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                StatisticsIssueListActivity.start(getActivity(),
                        "", projectId, 0, "99", category);
            }
        });
    }

    private void loadProjectIssueState() {

        // Without a network only the no-network dialog is shown. No loading dialog appears,
        // nothing is requested, and no retry is scheduled.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            DialogUtils.showNoNetworkDialog(getActivity());
            return;
        }

        // This loading dialog stays up through every later step of the chain on success.
        LoadingDialogManager.getInstance().showLoading(getActivity());
        projectStateDisposable = BuildingHttpService.getInstance().getProjectIssueState(projectId, null, 0L)
                .subscribe(new Consumer<StatisticsProjectIssueState>() {
                               @Override
                               public void accept(StatisticsProjectIssueState projectIssueState) {
                                   // The summary, chart and task load all run from this success
                                   // callback. Task loading therefore starts only after the
                                   // project state has arrived.
                                   binding.setProjectIssueState(projectIssueState);
                                   drawPieChart(projectIssueState);
                                   loadTaskList();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {

                                   // Wraps the failure with the code "B52", which identifies this
                                   // step in the error dialog.
                                   BizException ex = BizExceptions.wrapException(throwable, "B52");
                                   // 错误弹窗
                                   BizExceptions.showDialogDefault(hostActivity, ex, new DialogCallback() {
                                       @Override
                                       public void onPositiveClick(DialogInterface dialogInterface) {
                                           // 确定
                                           dialogInterface.dismiss();
                                       }

                                       // Retry reruns loadProjectIssueState, which shows the
                                       // loading dialog again and refetches the whole chain.
                                       @Override
                                       public void onNegativeClick(DialogInterface dialogInterface) {
                                           //重试
                                           loadProjectIssueState();
                                           dialogInterface.dismiss();
                                       }
                                   });
                                   // The loading dialog is closed on failure, since the chain
                                   // stops here.
                                   LoadingDialogManager.getInstance().dismiss();
                               }
                           }
                );

    }

    private void loadTaskList() {
        // Called only from the project-state success callback.
        BuildingHttpService.getInstance().getTaskList(
                BuildingHttpService.getSource(), projectId, null, 0L)
                .subscribe(new Consumer<List<StatisticsTask>>() {
                    @Override
                    public void accept(List<StatisticsTask> tasks1) {
                        // The shared list is cleared and refilled in place. A null or empty
                        // response leaves it empty, and the adapter then shows no rows.
                        tasks.clear();
                        if (!ListUtil.isEmpty(tasks1)) {
                            for (StatisticsTask task : tasks1) {
                                tasks.add(task);
                            }
                        }
                        adapter.setNewData(tasks);
                        // Per-task issue states are fetched only after the rows exist, so each row
                        // can be updated later.
                        loadTaskIssueStates();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Uses the code "B68" for a task-list failure.
                        BizException ex = BizExceptions.wrapException(throwable, "B68");
                        BizExceptions.showDialogDefault(hostActivity, ex, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialogInterface) {
                                // Retry restarts from the project state, not just from the task
                                // list.
                                loadProjectIssueState();
                                dialogInterface.dismiss();
                            }
                        });
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    private void loadTaskIssueStates() {
        // 在子线程中通过线程池并发获取各任务的问题状态，全部返回后刷新列表
        final List<StatisticsTask> taskSnapshot = new ArrayList<>(tasks);
        // A separate thread is needed because latch.await blocks. The callbacks count down on the
        // main thread, so awaiting there would never return.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The snapshot taken on the main thread is read here, so later changes to tasks
                // do not reach this thread.
                final CountDownLatch latch = new CountDownLatch(taskSnapshot.size());
                // With three threads, at most three task requests run at once. For ten tasks they
                // proceed three at a time. With zero tasks the latch starts at 0, await returns at
                // once, and the list is refreshed immediately.
                final ExecutorService exec = Executors.newFixedThreadPool(3);
                for (final StatisticsTask task : taskSnapshot) {
                    // Requests run on the pool, while results come back on the main thread, so
                    // setIssueState and any dialogs run on the UI thread.
                    BuildingHttpService.getInstance().getTaskIssueState(projectId, task.getTask_id(), null, 0L)
                            .subscribeOn(Schedulers.from(exec))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<StatisticsTaskIssueState>() {
                                @Override
                                public void accept(StatisticsTaskIssueState taskIssueState) {
                                    // The task object is shared by the snapshot and tasks, so this
                                    // state shows up when tasks is re-set below.
                                    task.setIssueState(taskIssueState);
                                    latch.countDown();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {

                                    // Each failing task shows its own error dialog with the code
                                    // "B53".
                                    BizException ex = BizExceptions.wrapException(throwable, "B53");
                                    // 错误弹窗
                                    BizExceptions.showDialogDefault(hostActivity, ex, new DialogCallback() {
                                        @Override
                                        public void onPositiveClick(DialogInterface dialogInterface) {
                                            // 确定
                                            dialogInterface.dismiss();
                                        }

                                        @Override
                                        public void onNegativeClick(DialogInterface dialogInterface) {
                                            //重试
                                            loadProjectIssueState();
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    LoadingDialogManager.getInstance().dismiss();
                                    // Counting down on failure as well lets await return once
                                    // every task has answered, whether it succeeded or not.
                                    latch.countDown();
                                }
                            });
                }

                try {
                    // If the thread is interrupted, the trace is printed and the refresh below
                    // still runs.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // All requests have answered by this point, so the pool's threads are stopped.
                exec.shutdownNow();

                // 刷新列表
                final Activity activity = getActivity();
                // If the fragment is no longer attached, the refresh and the dialog dismissal are
                // skipped.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-setting the list makes the adapter redraw rows with the issue
                            // states just filled in.
                            adapter.setNewData(tasks);
                            LoadingDialogManager.getInstance().dismiss();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Adds one slice per state whose count is above zero, in a fixed order. Each slice's index is
     * stored as the entry's data and as the key into issueCategoryMap.
     */
    private void drawPieChart(StatisticsProjectIssueState mProjectIssueState) {
        // Get pie chart
        PieChart chart = rootView.findViewById(R.id.pie_chart);
        issueCategoryMap = new HashMap<Integer, Integer>();
        List<Integer> colors = new ArrayList<>();
        List<PieEntry> entries = new ArrayList<>();

        // Index of the next slice to add. It only advances when a slice is actually added, so
        // indexes stay contiguous.
        int catagory = 0;
        // 待指派(红色)，对应状态20
        int mIssueRecordedNum = mProjectIssueState.getIssue_recorded_count();
        if (mIssueRecordedNum > 0) {
            entries.add(new PieEntry(
                    mProjectIssueState.getIssue_recorded_count(),
                    getString(R.string.wait_appoint),
                    catagory));
            colors.add(Color.rgb(228, 73, 73));
            // Example: counts 0, 5, 0, 2 give slice 0 mapped to 30 and slice 1 mapped to 60, with
            // the first and third states skipped.
            issueCategoryMap.put(catagory, 20);
            catagory += 1;
        }
        // 待整改(橙色)，对应状态30
        int mIssueNum = mProjectIssueState.getIssue_assigned_count();
        if (mIssueNum > 0) {
            entries.add(new PieEntry(
                    mProjectIssueState.getIssue_assigned_count(),
                    getString(R.string.wait_repair),
                    catagory));
            colors.add(Color.rgb(245, 166, 35));
            issueCategoryMap.put(catagory, 30);
            catagory += 1;
        }
        // 待审核(蓝色)，对应状态50
        int mIssueSolvedNum = mProjectIssueState.getIssue_repaired_count();
        if (mIssueSolvedNum > 0) {
            entries.add(new PieEntry(
                    mProjectIssueState.getIssue_repaired_count(),
                    getString(R.string.wait_audit),
                    catagory));
            colors.add(Color.rgb(74, 144, 226));
            issueCategoryMap.put(catagory, 50);
            catagory += 1;
        }
        // 审核通过(绿色)，对应状态60
        int mIssueApproveNum = mProjectIssueState.getIssue_approveded_count();
        if (mIssueApproveNum > 0) {
            entries.add(new PieEntry(
                    mProjectIssueState.getIssue_approveded_count(),
                    getString(R.string.pass_audit),
                    catagory));
            colors.add(Color.rgb(37, 200, 99));
            // No increment here because this is the last possible slice.
            issueCategoryMap.put(catagory, 60);
        }

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setColors(colors);  // 扇区的颜色

        pieDataSet.setValueLineColor(Color.BLACK);
        // These settings place each value outside its slice, joined by a fixed-length black line.
        pieDataSet.setValueLinePart1OffsetPercentage(80.f);
        pieDataSet.setValueLinePart1Length(0.4f);
        pieDataSet.setValueLinePart2Length(0.4f);

        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setValueLineVariableLength(false);

        PieData pieData = new PieData(pieDataSet);

        // When every count is zero there are no entries, so the chart is cleared and no
        // configuration or tap listener is applied.
        if (pieData.getEntryCount() <= 0) {
            chart.clear();
            return;
        }

        // Configure a chart
        chart.setDrawHoleEnabled(true);  // 显示中间孔
        chart.setHoleRadius(40f);  // 中间孔的大小
        chart.setRotationEnabled(true);  // 是否允许旋转
        chart.setRotationAngle(90);  // 起始角度
        Description desc = new Description();
        desc.setText("");
        chart.setDescription(desc);  // 设置描述

        chart.animateXY(1000, 1000);     // 设置x，y轴的动画效果

        chart.setDrawSliceText(true);
        chart.setExtraOffsets(0, 10, 0, 10);

        chart.setDrawEntryLabels(true);  // 是否显示标签
        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTextSize(12f);

        // Slice values are drawn as each slice's share of the total rather than as raw counts.
        chart.setUsePercentValues(true);  // 是否使用百分比
        pieData.setValueFormatter(new IValueFormatter() {  // 格式化数字
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Example: counts 5 and 2 give 71.428… and 28.571…, which are shown as "71.43 %"
                // and "28.57 %".
                DecimalFormat mFormat = new DecimalFormat("###,###,##0.00");
                return mFormat.format(value) + " %";
            }
        });

        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.BLACK);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);  // 图例的位置

        legend.setWordWrapEnabled(true);  // 是否换行
        legend.setXEntrySpace(2f);
        legend.setYEntrySpace(2f);

        // Data is set after all configuration, so the chart renders with these settings and the
        // animation above.
        chart.setData(pieData);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Turns a tapped slice back into a status. For example, with counts 0, 5, 0, 2,
                // tapping slice 1 opens the issue list with status 60 and filter "1,3".
                int category = (int) e.getData();
                int status = (int) issueCategoryMap.get(category);
                StatisticsIssueListActivity.start(getActivity(),
                        "", projectId, status, "1,3", ProjectStatisticsGeneralFragment.this.category);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }
}
