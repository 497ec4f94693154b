/*
 * Builds a team inspection board with two panels: an overview panel of house and issue counts, and
 * a pie chart of issue states for a chosen root category. Feature names passed in the arguments
 * decide which panels are shown. onCreateView inflates the layout once, reads the arguments and
 * calls setupViews. Showing the overview loads its counts. Showing the status panel first loads
 * root categories; updateCategory then picks the first one, builds the spinner and loads the
 * chart. Each loader uses the network when connected and stores its result as JSON in
 * PreferenceStore under a prefix scoped by team and source; when offline it reads that cache
 * instead. The two date radio groups reload only their own panel.
 */
package cn.nordalix.house.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.brirevio.entity.biz.RootCategoryInfo;
import cn.nordalix.brirevio.helper.TimeSpanHelper;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.response.StatisticsTeamIssueState;
import cn.nordalix.house.domain.response.StatisticsTeamIssueStateResponse;
import cn.nordalix.house.domain.response.StatisticsTeamStatus;
import cn.nordalix.house.domain.response.StatisticsTeamStatusResponse;
import cn.nordalix.publicui.ui.spinner.SelectRootCategorySpinner;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseFragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

import house.api.HouseHttpService;
import house.binding.BoardTeamBinding;

import app.base2.DefaultValues;
import app.name.CombineNameHelper;
import app.name.UserSession;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/house/fragment/board/team")
public class HouseBoardTeamFragment extends BaseFragment {

    /**
     * Kept after the first inflation so that later onCreateView calls return the same view without
     * inflating again or repeating any requests.
     */
    private View rootView;
    private SelectRootCategorySpinner categorySpinner;
    private BoardTeamBinding binding;
    /**
     * Starts invalid until the arguments supply a team; it goes into every request and into every
     * cache key through buildBoardKey.
     */
    private Long teamId = DefaultValues.invalidLong;
    /**
     * Sent with the overview request, appended to the statistics web URL, and stored as the only
     * element of categoryClsList for the root category request.
     */
    private int categoryCls = 0;
    private List boardFeatureList = new ArrayList<>();
    private List<Integer> categoryClsList = new ArrayList<>();
    /**
     * Refilled in place by loadRootCategories; its first entry becomes the default category, and
     * the spinner dropdown is built from it on each open.
     */
    private List<RootCategoryInfo> rootCategoryList = new ArrayList<>();
    /**
     * The selected root category. updateCategory sets it to the first entry and the spinner
     * replaces it on selection. It is part of the issue status cache key.
     */
    private long categoryId;
    private long groupId;
    /**
     * Read from the arguments; used in the cache key prefix and in the statistics web URL.
     */
    private String source;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout setup, argument reading and the first loads happen only on the first call.
        if (rootView == null) {
            binding = BoardTeamBinding.inflate(inflater, container, false);
            rootView = binding.getRoot();
            // The HTTP service gets its host and token here, before setupViews can start any
            // request that uses it.
            HouseHttpService.getInstance().init(UserSession.getInstance().getServerHost(), UserSession.getInstance().getToken());
            Bundle args = getArguments();
            if (args != null) {
                categoryCls = args.getInt("CATEGORY_CLS", DefaultValues.invalidInt);
                groupId = args.getLong("GROUP_ID", DefaultValues.invalidLong);
                teamId = args.getLong("TEAM_ID", DefaultValues.invalidLong);
                source = args.getString("SOURCE");
                boardFeatureList = (ArrayList) args.getSerializable("BOARD_FEATURE_LIST");
                // The root category request takes a list, so the single class from the arguments
                // is wrapped in one.
                categoryClsList.add(categoryCls);
            }
            // Runs after the arguments are read, so the feature list, ids and source are in place
            // for the feature checks and the first requests.
            setupViews();
        }
        return rootView;
    }

    /**
     * Showing the panel also starts a load; hiding it only collapses the layout and fetches
     * nothing.
     */
    private void setOverviewVisibility(boolean show) {
        if (show) {
            binding.layoutMiddle.setVisibility(View.VISIBLE);
            loadOverview();
        } else {
            binding.layoutMiddle.setVisibility(View.GONE);
        }
    }

    private void setIssueStatusVisibility(boolean show) {
        if (show) {
            binding.layoutBottom.setVisibility(View.VISIBLE);
            // The status chart needs a categoryId, so showing this panel loads root categories
            // first; updateCategory then starts loadIssueStatus.
            loadRootCategories();
        } else {
            binding.layoutBottom.setVisibility(View.GONE);
        }
    }

    private void loadIssueStatus() {
        // The key holds both the category and the period, so each pair is cached separately; for
        // example, category 12 with the last 7 days gives a key ending in "_12_1".
        String key = "module_house_board_issue_status_statboard_" + categoryId + "_" + getStatusPeriod();
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            // The update time is one key shared by both panels, so offline it shows the time of
            // the most recent fetch by either panel.
            long updateAt = PreferenceStore.getInstance().getCustomLong(buildBoardKey(teamId), "module_house_board_update_at");
            String cache = PreferenceStore.getInstance().getCustomString(buildBoardKey(teamId), key);
            // If nothing usable is cached, the parse yields no object and showIssueStatusChart
            // clears and hides the chart.
            StatisticsTeamStatus teamStatus = new Gson().fromJson(cache,
                    new TypeToken<StatisticsTeamStatus>() {
                    }.getType());
            showIssueStatusChart(teamStatus);
            showUpdateTime(updateAt);
            return;
        }
        // Requests run on the io scheduler and results arrive on the main thread. bindToLifecycle
        // ends the subscription with the fragment's lifecycle, so late callbacks do not touch the
        // binding.
        HouseHttpService.getInstance().getTeamIssueCheckDetail(Schedulers.io(), teamId, categoryId, getStatusPeriod())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribe(new Consumer<StatisticsTeamStatusResponse>() {

                    @Override
                    public void accept(StatisticsTeamStatusResponse response) {
                        // The server timestamp is in seconds and is converted to milliseconds for
                        // formatting and storage.
                        long timestamp = TimeUtils.secondsToMillis(response.getHttpResponse().getTimestamp());
                        // Only the three counts are copied into a plain status object, which is
                        // what gets cached and drawn.
                        StatisticsTeamStatus teamStatus = toStatus(response);
                        PreferenceStore.getInstance().
                                putCustomString(buildBoardKey(teamId), key,
                                        new Gson().toJson(teamStatus));
                        PreferenceStore.getInstance().
                                putCustomLong(buildBoardKey(teamId), "module_house_board_update_at", timestamp);
                        showIssueStatusChart(teamStatus);
                        showUpdateTime(timestamp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the error is only printed; the chart and the cache keep their
                        // previous content.
                        throwable.printStackTrace();
                    }
                });
    }

    private void loadRootCategories() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            // The list is cleared even when the cache is empty, so no stale categories remain;
            // updateCategory then hides the chart.
            String cache = PreferenceStore.getInstance().getCustomString(buildBoardKey(teamId), "module_building_board_root_category_list");
            List<RootCategoryInfo> cacheCategoryList = new Gson().fromJson(cache,
                    new TypeToken<List<RootCategoryInfo>>() {
                    }.getType());
            rootCategoryList.clear();
            if (!ListUtil.isEmpty(cacheCategoryList)) {
                rootCategoryList.addAll(cacheCategoryList);
            }
            updateCategory();
            return;
        }
        // Root categories are requested for the group, restricted to the single category class
        // taken from the arguments.
        CommonBizHttpService.Companion.getInstance().getRootCategory(groupId, categoryClsList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribe(new Consumer<List<RootCategoryInfo>>() {

                    @Override
                    public void accept(List<RootCategoryInfo> categoryList) {
                        // Cleared and refilled rather than replaced, so the same list object stays
                        // the one the spinner is shown from.
                        rootCategoryList.clear();
                        if (!ListUtil.isEmpty(categoryList)) {
                            rootCategoryList.addAll(categoryList);
                        }
                        // updateCategory runs before the list is cached, so the spinner and the
                        // status load start from the new list.
                        updateCategory();
                        PreferenceStore.getInstance().
                                putCustomString(buildBoardKey(teamId), "module_building_board_root_category_list",
                                        new Gson().toJson(rootCategoryList));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    private void loadOverview() {
        // Unlike the status key, this key holds only the period, because the overview request is
        // made per category class, not per root category.
        String key = "module_house_board_overviewboard_" + getOverviewPeriod();
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            String cache = PreferenceStore.getInstance().getCustomString(buildBoardKey(teamId), key);
            long updateAt = PreferenceStore.getInstance().getCustomLong(buildBoardKey(teamId), "module_house_board_update_at");
            StatisticsTeamIssueState teamIssueState = new Gson().fromJson(cache,
                    new TypeToken<StatisticsTeamIssueState>() {
                    }.getType());
            showOverview(teamIssueState);
            showUpdateTime(updateAt);
            return;
        }
        HouseHttpService.getInstance().getTeamIssueCheckSummary(teamId, categoryCls, getOverviewPeriod())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribe(new Consumer<StatisticsTeamIssueStateResponse>() {
                    @Override
                    public void accept(StatisticsTeamIssueStateResponse statisticsTeamIssueState) {
                        // A null response leaves the displayed overview and the cache unchanged.
                        if (statisticsTeamIssueState == null) {
                            return;
                        }
                        // Same handling as the status panel: timestamp in seconds converted to
                        // milliseconds, a reduced copy cached, then the overview and the time are
                        // shown.
                        long timestamp = TimeUtils.secondsToMillis(statisticsTeamIssueState.getHttpResponse().getTimestamp());
                        StatisticsTeamIssueState teamIssueState = toIssueState(statisticsTeamIssueState);
                        PreferenceStore.getInstance().
                                putCustomString(buildBoardKey(teamId), key,
                                        new Gson().toJson(teamIssueState));
                        PreferenceStore.getInstance().
                                putCustomLong(buildBoardKey(teamId), "module_house_board_update_at", timestamp);
                        showOverview(teamIssueState);
                        showUpdateTime(timestamp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    private void showOverview(StatisticsTeamIssueState teamIssueState) {
        // A null state sets all three bound values to null, blanking the overview instead of
        // showing old numbers.
        binding.setFinishedCount(teamIssueState != null ? teamIssueState.getHouse_num() : null);
        binding.setTotalCount(teamIssueState != null ? teamIssueState.getChecked_count() : null);
        binding.setTitle(teamIssueState != null ? teamIssueState.getHouse_average_issue() : null);
    }

    /**
     * Copies only the three counts the overview binds, so the cached JSON has no HTTP envelope.
     */
    private StatisticsTeamIssueState toIssueState(StatisticsTeamIssueStateResponse response) {
        StatisticsTeamIssueState result = new StatisticsTeamIssueState();
        result.setChecked_count(response.getChecked_count());
        result.setHouse_num(response.getHouse_num());
        result.setHouse_average_issue(response.getHouse_average_issue());
        return result;
    }

    private StatisticsTeamStatus toStatus(StatisticsTeamStatusResponse response) {
        StatisticsTeamStatus status = new StatisticsTeamStatus();
        status.setIssue_check(response.getIssue_check());
        status.setIssue_check_yes(response.getIssue_check_yes());
        status.setIssue_reform(response.getIssue_reform());
        return status;
    }

    /**
     * Null input clears the chart and shows the divider in its place.
     */
    private void showIssueStatusChart(StatisticsTeamStatus teamStatus) {
        PieChart pieChart = binding.pieChart;
        if (teamStatus == null) {
            pieChart.clear();
            setChartVisibility(false);
            return;
        }
        List<Integer> issueDataColorList = new ArrayList<>();
        List<PieEntry> issueDatas = new ArrayList<>();
        // Only positive counts become slices, and each color is appended together with its entry,
        // so color i matches slice i. For example, reform 0, check_yes 3 and check 5 give two
        // slices, green then orange.
        if (teamStatus.getIssue_reform() > 0) {
            issueDatas.add(new PieEntry(teamStatus.getIssue_reform(), requireContext().getString(R.string.house_issue_reform)));
            issueDataColorList.add(Color.rgb(74, 144, 226));
        }
        if (teamStatus.getIssue_check_yes() > 0) {
            issueDatas.add(new PieEntry(teamStatus.getIssue_check_yes(), requireContext().getString(R.string.house_issue_check_yes)));
            issueDataColorList.add(Color.rgb(37, 200, 99));
        }
        if (teamStatus.getIssue_check() > 0) {
            issueDatas.add(new PieEntry(teamStatus.getIssue_check(), requireContext().getString(R.string.house_issue_check)));
            issueDataColorList.add(Color.rgb(245, 166, 35));
        }

        // When every count is zero or below, no entries are added, so the chart is hidden and the
        // divider shown.
        setChartVisibility(issueDatas.size() > 0);
        PieDataSet issueDataSet = new PieDataSet(issueDatas, "");//各扇区具体数值
        issueDataSet.setSliceSpace(0f);// 设置各扇区间隔
        issueDataSet.setColors(issueDataColorList);// 数据和颜色对应

        issueDataSet.setValueLineColor(Color.BLACK);// 设置连接线的颜色
        issueDataSet.setValueLinePart1OffsetPercentage(80.f);// 设置连接线距饼图的距离(相对覆盖区域)
        issueDataSet.setValueLinePart1Length(0.4f);
        issueDataSet.setValueLinePart2Length(0.4f);
        issueDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);  // 设置X轴展示位置
        issueDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);  // 设置Y轴展示位置
        // 若指示线长度设置固定值,需要关闭长度自动调整开关
        issueDataSet.setValueLineVariableLength(false);
        PieData issueData = new PieData(issueDataSet);
        if (issueData.getDataSetCount() <= 0) {
            pieChart.clear();
            return;
        }
        //设置饼状图参数
        pieChart.setDrawHoleEnabled(true);// 显示成圆环状
        pieChart.setHoleRadius(40f);//圆孔半径
        pieChart.setRotationEnabled(true);// 是否可以手动旋转
        pieChart.setRotationAngle(90f);// 初始旋转角度
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);// 右下角的注释
        pieChart.animateXY(1000, 1000); // 设置动画
        pieChart.setDrawSliceText(true);
        pieChart.setExtraOffsets(0f, 10f, 0f, 10f);// 设置饼状图离后面控件的距离
        pieChart.setDrawEntryLabels(true); // 设置文字
        pieChart.setEntryLabelColor(Color.BLACK); // 文字颜色
        pieChart.setEntryLabelTextSize(12f); // 字体大小
        pieChart.setUsePercentValues(false);//设置扇区数据对应为百分比还是数值
        //设置数据
        issueData.setValueTextSize(12f);//各扇区里面显示的具体数值的字号
        issueData.setValueTextColor(Color.BLACK);//各扇区里面显示的具体数值的颜色
        Legend legendIssue = pieChart.getLegend();
        legendIssue.setEnabled(false);
        //设置图例
        legendIssue.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);//图例位置
        legendIssue.setWordWrapEnabled(true);//标签文字是否自动换行
        legendIssue.setXEntrySpace(2f);  //水平距离
        legendIssue.setYEntrySpace(2f);  //垂直距离
        // Data is set after all chart and legend settings, so the chart draws with them applied.
        pieChart.setData(issueData);
    }

    /**
     * Opens the statistics web page through the router. The URL is the enterprise name, the page
     * path with the session token, no_top_bar=1, the category class and the source; group, team
     * and a progress flag go as extras.
     */
    private void setupStatisticsClick() {
        binding.teamHeader.llMoreData.setOnClickListener((View.OnClickListener) view -> {
            String CID = CombineNameHelper.INSTANCE.getEnterpriseName();
            String statisticsUrl =
                    String.format("/public/app3/houseqm3/statistics.html?token=%1$s", UserSession.getInstance().getToken());
            String appendUrl = "&category_cls=" + categoryCls + "&source=" + source;
            Bundle bundle = new Bundle();
            bundle.putString("COMMON_URL", CID + statisticsUrl + "&no_top_bar=1" + appendUrl + "%1$s#/");
            bundle.putLong("GROUP_ID", groupId);
            bundle.putLong("TEAM_ID", teamId);
            bundle.putBoolean("SHOW_PROGRESS", true);
            ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
                    .with(bundle).navigation();
        });

    }

    /**
     * The spinner is created and added to the top layout once; later calls do nothing.
     */
    private void setupCategorySpinner() {
        if (categorySpinner == null) {
            categorySpinner = new SelectRootCategorySpinner(getContext());
            categorySpinner.setmListener(new SelectRootCategorySpinner.RootCategoryListener() {
                @Override
                public void onShowRequested() {
                    // With no categories loaded, opening the spinner shows a toast instead of an
                    // empty dropdown.
                    if (rootCategoryList.isEmpty()) {
                        ToastUtils.showToast(getContext(),
                                requireContext().getString(R.string.house_board_category_list_empty));
                    } else {
                        // The current categoryId is passed so the dropdown can mark the active
                        // entry.
                        categorySpinner.showDropdown(rootCategoryList, categoryId);
                    }
                }

                @Override
                public void onCategorySelected(RootCategoryInfo rootCategory) {
                    // A new selection updates the label and reloads the chart for that category
                    // with the current status period.
                    categoryId = rootCategory.getId();
                    categorySpinner.setSpinnerText(String.format(requireContext().getString(R.string.house_board_category_list_title), rootCategory.getName()));
                    loadIssueStatus();
                }

                @Override
                public void onDismiss() {
                }
            });
            // setupCategorySpinner is only called from updateCategory when the list is not empty,
            // so the first entry exists for the initial label.
            categorySpinner.setSpinnerText(String.format(requireContext().getString(R.string.house_board_category_list_title), rootCategoryList.get(0).getName()));
            binding.layoutTop.addView(categorySpinner);
        }
    }

    private void showUpdateTime(long timestamp) {
        // A zero timestamp gives empty text; any other value is shown as hours and minutes inside
        // the update-time string resource.
        String updateAt = timestamp != 0 ? String.format(requireContext().getString(R.string.module_widget_update_at), TimeUtils.formatDateWithPattern(timestamp, "HH:mm")) : "";
        binding.teamHeader.tvDataUpdateAt.setText(updateAt);
    }

    // 0: accumulated, 1: last 7 days, 2: last 30 days; anything else counts as accumulated
    private int getStatusPeriod() {
        // Reads the status panel's own radio group, so the chart's period is independent of the
        // overview's.
        return binding.statsPanel.rgDateFilter.getCheckedRadioButtonId() == R.id.rb_accumulate ? 0 :
                binding.statsPanel.rgDateFilter.getCheckedRadioButtonId() == R.id.rb_id_last_7_days ? 1 :
                binding.statsPanel.rgDateFilter.getCheckedRadioButtonId() == R.id.rb_last_30_days ? 2 : 0;

    }

    /**
     * Same mapping as getStatusPeriod (0, 1, 2, otherwise 0), read from the overview panel's radio
     * group.
     */
    private int getOverviewPeriod() {
        return binding.legendPanel.rgDateFilter.getCheckedRadioButtonId() == R.id.rb_accumulate ? 0 :
                binding.legendPanel.rgDateFilter.getCheckedRadioButtonId() == R.id.rb_id_last_7_days ? 1 :
                binding.legendPanel.rgDateFilter.getCheckedRadioButtonId() == R.id.rb_last_30_days ? 2 : 0;
    }

    private void setupViews() {
        // Each panel is switched on independently by its feature name being present in the
        // argument list.
        boolean overview = TimeSpanHelper.INSTANCE.isFeatureSwitchOn("overview", boardFeatureList);
        boolean status = TimeSpanHelper.INSTANCE.isFeatureSwitchOn("issue status stat", boardFeatureList);
        setOverviewVisibility(overview);
        setIssueStatusVisibility(status);
        setupStatisticsClick();
        // The listeners are attached after the first loads; changing a period reloads only the
        // panel that owns that radio group.
        binding.legendPanel.rgDateFilter.setOnCheckedChangeListener((group, checkedId) -> loadOverview());
        binding.statsPanel.rgDateFilter.setOnCheckedChangeListener((group, checkedId) -> loadIssueStatus());
    }

    private String buildBoardKey(long boardId) {
        // The prefix scopes every cached entry by board id and source; for example, id 42 with
        // source "app" gives "board_42_app_", to which the entry key is added.
        return "board_" + boardId + "_" + source + "_";
    }

    /**
     * Chart and divider are shown one at a time: the divider takes the chart's place when there is
     * nothing to draw.
     */
    private void setChartVisibility(boolean hasData) {
        if (hasData) {
            binding.pieChart.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.pieChart.setVisibility(View.GONE);
            binding.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each refresh of the list resets the selection to the first category and loads its status; an
     * empty list only hides the chart and starts no status load.
     */
    private void updateCategory() {
        if (rootCategoryList.size() > 0) {
            setChartVisibility(true);
            categoryId = rootCategoryList.get(0).getId();
            setupCategorySpinner();
            loadIssueStatus();
        } else {
            setChartVisibility(false);
        }
    }

}
