/*
 * Shows a team's statistics board: three overview figures (base issue count, finish rate, timely
 * rate) and a pie chart of per-classification counts, both for one selected root category.
 * onCreateView builds the view once, reads the arguments, wires two independent date filters and
 * starts loadRootCategories. When the categories arrive, updateCategoryViews picks the first one,
 * loads both boards and builds the category spinner. Each load either fetches from the server and
 * stores the result as JSON in PreferenceStore, or, without a network connection, reads that
 * stored JSON back. categoryId, categoryClsList and rootCategoryList are the state these steps
 * share.
 */
package cn.nordalix.building.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import app.binding.ChartBinding;
import app.base2.DefaultValues;
import app.figure.BuildingHttpService;
import app.name.CombineNameHelper;
import app.name.UserSession;

import androidx.databinding.DataBindingUtil;

import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.brirevio.entity.biz.RootCategoryInfo;
import cn.nordalix.brirevio.entity.biz.TimeSpan;
import cn.nordalix.brirevio.helper.TimeSpanHelper;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.building.R;
import cn.nordalix.building.domain.statistics.BoardStatisticsOverview;
import cn.nordalix.building.domain.statistics.BoardTeamClassify;
import cn.nordalix.publicui.ui.spinner.SelectRootCategorySpinner;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Registered with ARouter under this path, so other modules can build the fragment by path and
 * pass the argument keys read in initArguments.
 */
@Route(path = "/building/fragment/board/team")
public class BuildingBoardTeamFragment extends BaseFragment {

    /**
     * Created only on the first onCreateView call and reused afterwards, which keeps initArguments
     * and initListeners from running twice.
     */
    private ChartBinding binding;

    // 基础值
    private long projectId;  // 取不到取teamId
    /**
     * Sent with both board requests, and used for the cache group by buildCacheKey only when
     * projectId is invalid.
     */
    private long teamId;
    private long groupId;
    /**
     * Part of every request, every cache group name and the stat page URL.
     */
    private String source;
    /**
     * Holds the serialized BOARD_FEATURE_LIST argument; initListeners checks it for the "overview"
     * and "category" switches.
     */
    private List boardFeatureList = new ArrayList<>();

    // 分类相关
    private List<RootCategoryInfo> rootCategoryList = new ArrayList<>(); // 全部分类到RootCategory
    private SelectRootCategorySpinner categorySpinner;
    /**
     * Starts at 0 and is set from the first root category or from a spinner selection. It goes
     * into both requests and both per-board cache keys, so each category and time span is cached
     * separately.
     */
    private long categoryId; // 总览看板、趋势看板，只显示一个分类的数据
    /**
     * Bundle.getInt returns 0 when CATEGORY_CLS is absent, so the value is 0 in that case.
     */
    private Integer categoryCls = 0;
    /**
     * Filled once in initArguments and sent as the classification filter of loadRootCategories and
     * as the cls parameter of the stat page.
     */
    private ArrayList<Integer> categoryClsList = new ArrayList<>(); // 多个分类，一个小组看板显示所有关联的分类的数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this guard a recreated view would run initArguments again and append the same
        // values to categoryClsList a second time.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.building_fragment_building_board_team, container, false);
            initArguments();
            initListeners();
        }

        return binding.getRoot();
    }

    /**
     * Initializes BuildingHttpService with the session host and token before any board request is
     * made; getArguments must not return null here or the first getLong throws.
     */
    private void initArguments() {
        BuildingHttpService.init(UserSession.getInstance().getServerHost(), UserSession.getInstance().getToken());
        Bundle arguments = this.getArguments();
        projectId = arguments.getLong("PROJECT_ID", DefaultValues.invalidLong);
        teamId = arguments.getLong("TEAM_ID", DefaultValues.invalidLong);
        groupId = arguments.getLong("GROUP_ID", DefaultValues.invalidLong);
        source = arguments.getString("SOURCE");
        categoryCls = arguments.getInt("CATEGORY_CLS");
        boardFeatureList = (ArrayList) arguments.getSerializable("BOARD_FEATURE_LIST");
        // Example: CATEGORY_CLS 23 gives the list [23, 24, 25], while 7 gives [7].
        if (23 == categoryCls) {
            categoryClsList.add(23);
            categoryClsList.add(24);
            categoryClsList.add(25);
        } else {
            categoryClsList.add(categoryCls);
        }
    }

    /**
     * The filterBar group drives only the overview numbers and the titleBar group drives only the
     * pie chart, so changing one date filter reloads one board.
     */
    private void initListeners() {
        binding.filterBar.rgDateFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                loadCategoryOverviewBoard();
            }
        });

        binding.titleBar.rgDateFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                loadTeamClassifyBoard();
            }
        });

        // A hidden section is still loaded later; only its layout is set to GONE.
        boolean overviewVisible = TimeSpanHelper.INSTANCE.isFeatureSwitchOn("overview", boardFeatureList);
        boolean categoryVisible = TimeSpanHelper.INSTANCE.isFeatureSwitchOn("category", boardFeatureList);
        setOverviewVisible(overviewVisible);
        setCategoryVisible(categoryVisible);

        // Starts the chain: loadRootCategories fills rootCategoryList and then calls
        // updateCategoryViews, which performs the first board loads.
        loadRootCategories();
        initStatClickListener();
    }

    /**
     * Runs each time rootCategoryList has been replaced. With no categories the pie chart is
     * hidden, the divider is shown, and neither board is loaded.
     */
    private void updateCategoryViews() {
        // 分类
        if (rootCategoryList.size() > 0) {
            setChartVisible(true);
            // The first category becomes the selection, matching the title initCategorySpinner
            // gives the spinner.
            categoryId = rootCategoryList.get(0).getId();
            loadCategoryOverviewBoard();
            loadTeamClassifyBoard();
            // The spinner is only created here, on the first non-empty category list.
            initCategorySpinner();
        } else {
            setChartVisible(false);
        }
    }

    /**
     * 控制总览看板是否显示
     */
    private void setOverviewVisible(boolean visible) {
        if (visible) {
            binding.layout5.setVisibility(View.VISIBLE);
        } else {
            binding.layout5.setVisibility(View.GONE);
        }
    }

    /**
     * 控制登记项统计是否显示
     */
    private void setCategoryVisible(boolean visible) {
        if (visible) {
            binding.layout2.setVisibility(View.VISIBLE);
        } else {
            binding.layout2.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the pie chart and the divider mutually exclusive: one is VISIBLE while the other is
     * GONE.
     */
    private void setChartVisible(boolean visible) {
        if (visible) {
            binding.pieChart.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.pieChart.setVisibility(View.GONE);
            binding.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the PreferenceStore group that every cached value of this board lives in, preferring
     * projectId over teamId. Example: projectId 12 and source "a" give "board_12_a_"; with an
     * invalid projectId and teamId 5 the result is "board_5_a_".
     */
    private String buildCacheKey(long teamId, long projectId) {
        if (projectId != DefaultValues.invalidLong) {
            return "board_" + projectId + "_" + source + "_";
        } else {
            return "board_" + teamId + "_" + source + "_";
        }
    }

    /**
     * Maps the checked button of the filterBar group to a span; if none of the three buttons is
     * checked, the default TimeSpan is returned unchanged.
     */
    private TimeSpan getCategoryTimeSpan() {
        TimeSpan timeSpan = new TimeSpan();
        if (binding.filterBar.rgDateFilter.getCheckedRadioButtonId() == R.id.rb_accumulate) {
            timeSpan = TimeSpanHelper.INSTANCE.createTimeSpan("accumulate");
        } else if (binding.filterBar.rgDateFilter.getCheckedRadioButtonId() == R.id.rb_last_30_days) {
            timeSpan = TimeSpanHelper.INSTANCE.createTimeSpan("last_30_days");
        } else if (binding.filterBar.rgDateFilter.getCheckedRadioButtonId() == R.id.rb_id_last_7_days) {
            timeSpan = TimeSpanHelper.INSTANCE.createTimeSpan("last_7_days");
        }
        return timeSpan;
    }

    /**
     * Same mapping as getCategoryTimeSpan, but read from the titleBar group that belongs to the
     * pie chart.
     */
    private TimeSpan getTeamTimeSpan() {
        TimeSpan timeSpan = new TimeSpan();
        if (binding.titleBar.rgDateFilter.getCheckedRadioButtonId() == R.id.rb_accumulate) {
            timeSpan = TimeSpanHelper.INSTANCE.createTimeSpan("accumulate");
        } else if (binding.titleBar.rgDateFilter.getCheckedRadioButtonId() == R.id.rb_last_30_days) {
            timeSpan = TimeSpanHelper.INSTANCE.createTimeSpan("last_30_days");
        } else if (binding.titleBar.rgDateFilter.getCheckedRadioButtonId() == R.id.rb_id_last_7_days) {
            timeSpan = TimeSpanHelper.INSTANCE.createTimeSpan("last_7_days");
        }
        return timeSpan;
    }

    /***************** 总览看板 *****************/
    private void loadCategoryOverviewBoard() {
        final TimeSpan timeSpan = getCategoryTimeSpan();
        final String cacheKey = "module_building_board_category_overviewboard_" + categoryId + "board_" + timeSpan.getSpanType();
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            long statTimestamp = PreferenceStore.getInstance().getCustomLong(buildCacheKey(teamId, projectId), "module_building_board_update_at");
            String json = PreferenceStore.getInstance().getCustomString(buildCacheKey(teamId, projectId), cacheKey);
            BoardStatisticsOverview boardStatisticsOverview = new Gson().fromJson(json, new TypeToken<BoardStatisticsOverview>() {
            }.getType());
            showOverview(boardStatisticsOverview);
            updateTimestampText(statTimestamp);
        } else {
            BuildingHttpService.getInstance().getBoardTeamOverview(source, groupId, teamId, categoryId, 1, timeSpan.getStartTime(), timeSpan.getEndTime(), Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                    .subscribe(new Consumer<BoardStatisticsOverview>() {
                        @Override
                        public void accept(BoardStatisticsOverview boardStatisticsOverview) {
                            showOverview(boardStatisticsOverview);
                            updateTimestampText(boardStatisticsOverview.getStatTimestamp());
                            PreferenceStore.getInstance().putCustomString(buildCacheKey(teamId, projectId), cacheKey, new Gson().toJson(boardStatisticsOverview));
                            // The update time key is shared with the pie chart, so offline both
                            // boards show whichever timestamp was stored last.
                            PreferenceStore.getInstance().putCustomLong(buildCacheKey(teamId, projectId), "module_building_board_update_at", boardStatisticsOverview.getStatTimestamp());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /***************** 登记项统计 *****************/
    private void loadTeamClassifyBoard() {
        final TimeSpan timeSpan = getTeamTimeSpan();
        final String cacheKey = "module_building_board_team_classifyboard_" + categoryId + "board_" + timeSpan.getSpanType();
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            long statTimestamp = PreferenceStore.getInstance().getCustomLong(buildCacheKey(teamId, projectId), "module_building_board_update_at");
            String json = PreferenceStore.getInstance().getCustomString(buildCacheKey(teamId, projectId), cacheKey);
            // An absent cached value yields null, which showTeamClassifyChart treats as empty and
            // hides the chart.
            List<BoardTeamClassify> boardTeamClassifyList = new Gson().fromJson(json, new TypeToken<List<BoardTeamClassify>>() {
            }.getType());
            showTeamClassifyChart(boardTeamClassifyList);
            updateTimestampText(statTimestamp);
        } else {
            BuildingHttpService.getInstance().getBoardTeamClassify(source, groupId, teamId, categoryId, 1, timeSpan.getStartTime(), timeSpan.getEndTime(), Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                    .subscribe(new Consumer<List<BoardTeamClassify>>() {
                        @Override
                        public void accept(List<BoardTeamClassify> boardTeamClassifyList) {
                            showTeamClassifyChart(boardTeamClassifyList);
                            PreferenceStore.getInstance().putCustomString(buildCacheKey(teamId, projectId), cacheKey, new Gson().toJson(boardTeamClassifyList));
                            if (boardTeamClassifyList != null && boardTeamClassifyList.size() > 0) {
                                updateTimestampText(boardTeamClassifyList.get(0).getStatTimestamp());
                                PreferenceStore.getInstance().putCustomLong(buildCacheKey(teamId, projectId), "module_building_board_update_at", boardTeamClassifyList.get(0).getStatTimestamp());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Opens the web stat page through the jsbridge webview route. The URL joins the enterprise
     * host, the stat path with the session token, the classifications as a comma list and the
     * source; categoryClsList [23, 24, 25] becomes cls=23,24,25. Group, team and project ids
     * travel in the bundle.
     */
    private void initStatClickListener() {
        binding.summaryBar.getRoot().setOnClickListener((v) -> {
            String host = CombineNameHelper.INSTANCE.getEnterpriseName();
            String subUrl = String.format("/public/app3/buildingqm3/group/stat.html?token=%1$s", UserSession.getInstance().getToken());
            String cls = TextUtils.join(",", categoryClsList);
            String source = this.source;

            Bundle bundle = new Bundle();
            bundle.putString("COMMON_URL", host + subUrl + "&cls=" + cls + "&source=" + source + "%1$s&no_top_bar=1");
            bundle.putLong("GROUP_ID", groupId);
            bundle.putLong("TEAM_ID", teamId);
            bundle.putLong("PROJECT_ID", projectId);
            bundle.putBoolean("SHOW_PROGRESS", true);
            ARouter.getInstance().build("/publicui/activity/jsbridge_webview").with(bundle).navigation();
        });
    }

    /**
     * A null overview, as from an empty cache, shows "0", "0%" and "0%".
     */
    private void showOverview(BoardStatisticsOverview boardStatisticsOverview) {
        binding.text1.setText(boardStatisticsOverview == null ? "0" : "" + boardStatisticsOverview.getBaseIssueNum());
        binding.text2.setText(boardStatisticsOverview == null ? "0%" : boardStatisticsOverview.getFinishRate() + "%");
        binding.text3.setText(boardStatisticsOverview == null ? "0%" : boardStatisticsOverview.getTimelyRate() + "%");
    }

    /**
     * A null or empty list clears and hides the chart. Otherwise only items with a positive count
     * become slices, each keeping its list index as entry data; counts [3, 0, 5] give two slices
     * with data 0 and 2. If every count is zero the chart is hidden but still receives the empty
     * data set.
     */
    private void showTeamClassifyChart(List<BoardTeamClassify> boardTeamClassifyList) {
        PieChart pieChart = binding.pieChart;

        if (boardTeamClassifyList == null || boardTeamClassifyList.size() == 0) {
            pieChart.clear();
            setChartVisible(false);
            return;
        }
        List<Integer> colors = new ArrayList<>();
        List<PieEntry> pieEntry = new ArrayList<>();
        for (int i = 0; i < boardTeamClassifyList.size(); i++) {
            if (boardTeamClassifyList.get(i).getCnt() > 0) {
                pieEntry.add(new PieEntry(boardTeamClassifyList.get(i).getCnt(), boardTeamClassifyList.get(i).getName(), i));
            }
        }
        if (pieEntry.size() > 0) {
            setChartVisible(true);
        } else {
            setChartVisible(false);
        }
        // MPAndroidChart picks slice colors by index modulo the list size, so a fifth slice reuses
        // the first red.
        colors.add(Color.rgb(228, 73, 73));
        colors.add(Color.rgb(245, 166, 35));
        colors.add(Color.rgb(74, 144, 226));
        colors.add(Color.rgb(37, 200, 99));

        PieDataSet pieDataSet = new PieDataSet(pieEntry, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setColors(colors);

        pieDataSet.setValueLineColor(Color.BLACK);
        pieDataSet.setValueLinePart1OffsetPercentage(80f);
        pieDataSet.setValueLinePart1Length(0.4f);
        pieDataSet.setValueLinePart2Length(0.4f);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setValueLineVariableLength(false);

        PieData pieData = new PieData(pieDataSet);
        if (pieData.getDataSetCount() <= 0) {
            pieChart.clear();
            return;
        }
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(40f);
        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(90f);

        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.animateXY(1000, 1000);

        pieChart.setDrawSliceText(true);
        pieChart.setExtraOffsets(0, 10, 0, 10);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12f);

        // With percent values on, each slice shows its share of the total: counts 3 and 5 give
        // 37.5 and 62.5, printed by the formatter below as "37.50 %" and "62.50 %".
        pieChart.setUsePercentValues(true);
        pieData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // The pattern always keeps two decimals and groups thousands, so 5 becomes "5.00".
                DecimalFormat mFormat = new DecimalFormat("###,###,##0.00");
                return mFormat.format(v) + " %";
            }
        });
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.BLACK);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setWordWrapEnabled(true);
        legend.setXEntrySpace(2f);
        legend.setYEntrySpace(2f);

        // setData comes last, so the data set, formatter and chart settings above are all in place
        // when the chart draws.
        pieChart.setData(pieData);
    }

    /**
     * A timestamp of 0 clears the text; any other value is formatted as HH:mm and inserted into
     * the module_widget_update_at string.
     */
    private void updateTimestampText(long statTimestamp) {
        String updateText = "";
        if (statTimestamp != 0) {
            updateText = String.format(requireContext().getString(R.string.module_widget_update_at), TimeUtils.formatDateWithPattern(statTimestamp, "HH:mm"));
        }
        binding.summaryBar.tvDataUpdateAt.setText(updateText);
    }


    /**
     * 获取小组所有一级分类
     */
    private void loadRootCategories() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            String json = PreferenceStore.getInstance().getCustomString(buildCacheKey(teamId, projectId), "module_building_board_root_category_list");
            List<RootCategoryInfo> teamCategoryList = new Gson().fromJson(json, new TypeToken<List<RootCategoryInfo>>() {
            }.getType());
            rootCategoryList.clear();
            if (!ListUtil.isEmpty(teamCategoryList)) {
                rootCategoryList.addAll(teamCategoryList);
            }
            updateCategoryViews();
        } else {
            CommonBizHttpService.Companion.getInstance().getRootCategory(groupId, categoryClsList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                    .subscribe(new Consumer<List<RootCategoryInfo>>() {
                        @Override
                        public void accept(List<RootCategoryInfo> teamCategoryList) {
                            rootCategoryList.clear();
                            if (!ListUtil.isEmpty(teamCategoryList)) {
                                rootCategoryList.addAll(teamCategoryList);
                            }
                            updateCategoryViews();
                            PreferenceStore.getInstance().putCustomString(buildCacheKey(teamId, projectId), "module_building_board_root_category_list", new Gson().toJson(rootCategoryList));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * 初始化一级分类选择器
     */
    private void initCategorySpinner() {
        if (categorySpinner == null) {
            categorySpinner = new SelectRootCategorySpinner(getContext());
            categorySpinner.setmListener(new SelectRootCategorySpinner.RootCategoryListener() {
                @Override
                public void onCategorySelected(RootCategoryInfo mSelectedRootCategoryInfo) {
                    categoryId = mSelectedRootCategoryInfo.getId();
                    categorySpinner.setSpinnerText(String.format(requireContext().getString(R.string.building_board_category_list_title), mSelectedRootCategoryInfo.getName()));
                    loadCategoryOverviewBoard();
                    loadTeamClassifyBoard();
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onShowRequested() {
                    if (rootCategoryList.isEmpty()) {
                        ToastUtils.showToast(getContext(), requireContext().getString(R.string.building_board_task_list_empty));
                    } else {
                        categorySpinner.showDropdown(rootCategoryList, categoryId);
                    }
                }
            });
            // get(0) relies on updateCategoryViews calling this method only with a non-empty list.
            categorySpinner.setSpinnerText(String.format(requireContext().getString(R.string.building_board_category_list_title), rootCategoryList.get(0).getName()));
            binding.layout1.addView(categorySpinner);
        }
    }
}
