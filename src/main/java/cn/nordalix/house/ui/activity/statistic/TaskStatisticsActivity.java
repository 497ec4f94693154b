/*
 * Shows the statistics for one inspection task as four tabs, built from a SpecificTaskPage passed
 * in the launching intent. onCreate copies the project, task and category values into fields.
 * initTabs uses them to add two CommonWebViewFragment tabs, whose URLs carry the session token and
 * task filters, plus issue and repair fragment tabs that share one argument Bundle. loadBuildings
 * then fetches the project's buildings into a list that is exposed through getBuildings. The
 * CommonWebViewFragment callback methods do nothing, and the id getters report no ids.
 */
package cn.nordalix.house.ui.activity.statistic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import app.base3.TitleActivity;
import callback.DialogCallback;
import cn.nordalix.bizbase.entity.js.biz.SpecificTaskPage;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsBuilding;
import cn.nordalix.house.ui.fragment.StatisticsIssueFragment;
import cn.nordalix.house.ui.fragment.StatisticsRepairFragment;
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.TabViewFactory;
import cn.nordalix.widget.fragment.BaseFragment;
import app.base2.DefaultValues;
import app.exception.BizExceptions;
import house.api.HouseHttpService;
import widget.dialog.LoadingDialogManager;
import app.issue.sync.ModuleCodeMapper;
import app.name.CombineNameHelper;
import app.name.UserSession;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Registers this screen with ARouter under this path, so callers can open it by route instead of
 * by class.
 */
@Route(path = "/house/activity/statistics/specific_task_page")
public class TaskStatisticsActivity extends TitleActivity implements CommonWebViewFragment.StatisticsFragmentCallback {

    private FragmentTabHost tabHost;
    private SpecificTaskPage specificTaskPage;
    private Long projectId;
    private Long taskId;
    private String taskName;
    private int categoryCls;
    private String source;
    /**
     * Live building list handed out by getBuildings. It stays empty until the first successful
     * load. Each successful load then refills it with an "all" entry first.
     */
    private List<StatisticsBuilding> buildings = new ArrayList<>();
    /**
     * Holds the latest building request. A retry replaces it, and onDestroy disposes whatever it
     * holds at that point.
     */
    private Disposable buildingsDisposable;

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.house_activity_task_statistics);

        Intent taskStatisticsIntent = getIntent();
        if (taskStatisticsIntent != null) {
            // The instanceof check also rejects a missing extra, because null is never an instance
            // of SpecificTaskPage.
            Serializable intentSpecificTaskPage = taskStatisticsIntent.getSerializableExtra("statistics_specific_task_page");
            if (intentSpecificTaskPage instanceof SpecificTaskPage) {
                this.specificTaskPage = (SpecificTaskPage) intentSpecificTaskPage;
            }
            // Without a task page there is nothing to show, so the method shows a failure toast
            // and returns before initTabs and loadBuildings run.
            if (this.specificTaskPage == null) {
                ToastUtils.showToast(this, "获取数据失败");
                return;
            }
            projectId = specificTaskPage.getProject_id();
            taskId = specificTaskPage.getTask_id();
            taskName = specificTaskPage.getTask_name();
            categoryCls = specificTaskPage.getCategory_cls();
            // The mapped module code is used for the roles URL, the tab arguments and the building
            // request. The summary URL instead sends specificTaskPage.getSource().
            source = ModuleCodeMapper.getModuleCode(specificTaskPage.getCategory_cls());
        }

        // initTabs must run before loadBuildings. Both read the fields filled in above.
        initTabs();
        loadBuildings();
    }

    private void initTabs() {
        setTitleText(taskName);
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        tabHost.getTabWidget().setDividerDrawable(null);
        // One Bundle serves as the arguments for both the issue and the repair tabs, so both see
        // the same project, task, category and source. putLong unboxes projectId and taskId.
        Bundle bundle = new Bundle();
        bundle.putLong("PROJECT_ID", projectId);
        bundle.putLong("TASK_ID", taskId);
        bundle.putInt("CATEGORY_CLS", categoryCls);
        bundle.putString("SOURCE", source);
        bundle.putString("NAME", taskName);
        Bundle commonUrlBundle1 = new Bundle();
        // The enterprise name is the host prefix. The format arguments fill the placeholders by
        // position: token, category, group, team, then project.
        commonUrlBundle1.putString("COMMON_URL", CombineNameHelper.INSTANCE.getEnterpriseName() + String.format(
                "/public/app3/houseqm3/summary_statistics.html?token=%1$s&category_cls=%2$s&group_id=%3$s&team_id=%4$s&project_id=%5$s"
                , UserSession.getInstance().getToken(), specificTaskPage.getCategory_cls(), specificTaskPage.getGroup_id(), specificTaskPage.getTeam_id(), specificTaskPage.getProject_id()));
        // Only the task name is URI-encoded, and the other values are appended as they are. The
        // "#/" fragment route comes last so that every query parameter stays before it.
        commonUrlBundle1.putString("COMMON_URL", commonUrlBundle1.getString("COMMON_URL") + "&task_id=" + taskId + "&task_name=" + Uri.encode(taskName) + "&start_time=" + specificTaskPage.getStart_time() + "&end_time=" + specificTaskPage.getEnd_time() + "&region_type=" + specificTaskPage.getRegion_type() + "&daterange_key=" + specificTaskPage.getDaterange_key() + "&source=" + specificTaskPage.getSource() + "#/");

        // Each tab tag is TAG plus the visible label. FragmentTabHost uses that tag for the
        // fragment it adds, and onTabChanged looks the fragment up by the same tag.
        tabHost.addTab(tabHost.newTabSpec(CommonWebViewFragment.TAG + getString(R.string.building_general)).setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string.building_general))), CommonWebViewFragment.class, commonUrlBundle1);
        Bundle commonUrlBundle5 = new Bundle();
        commonUrlBundle5.putString("COMMON_URL", String.format("/public/app3/houseqm3/statistics_v2.html?token=%1$s&project_id=%2$s&task_id=%3$s&source=%4$s#/roles"
                , UserSession.getInstance().getToken(), projectId, taskId, source));
        // Here the enterprise prefix is added after formatting, which gives the same
        // host-plus-path shape as the summary URL.
        commonUrlBundle5.putString("COMMON_URL", CombineNameHelper.INSTANCE.getEnterpriseName() + commonUrlBundle5.getString("COMMON_URL"));
        tabHost.addTab(tabHost.newTabSpec(CommonWebViewFragment.TAG + getString(R.string.building_person_statistics)).setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string.building_person_statistics))), CommonWebViewFragment.class, commonUrlBundle5);
        // The issue and repair tabs use fixed tags rather than labels, and these also serve as
        // their fragment tags.
        TabHost.TabSpec specIssue = tabHost.newTabSpec("StatisticsIssueFragment");
        specIssue.setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string.building_issue_statistics)));
        tabHost.addTab(specIssue, StatisticsIssueFragment.class, bundle);
        TabHost.TabSpec specRepair = tabHost.newTabSpec("StatisticsRepairFragment");
        specRepair.setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string.building_repair_statistics)));
        tabHost.addTab(specRepair, StatisticsRepairFragment.class, bundle);
        // On every tab switch, the fragment registered under the new tab's tag is found. If it is
        // a BaseFragment, its autoTrack flag is set, which BaseIssueListFragment.onResume reads to
        // refresh its list once.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String s) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(s);
                // The instanceof test alone already excludes null.
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).setAutoTrack(true);
                }
            }
        });
        addLogo();
    }

    /**
     * Clears the list before adding the sentinel entry, id 0 with the "all" label. A repeated load
     * therefore never duplicates it. For example, two successful loads of 3 buildings leave 4
     * entries, not 8.
     */
    private void addAllBuildingOption() {
        buildings.clear();
        StatisticsBuilding buildingAll = new StatisticsBuilding();
        buildingAll.setId(0L);
        buildingAll.setName(getString(R.string.all));
        buildings.add(buildingAll);
    }

    private void loadBuildings() {
        // Asks the service for the project's buildings under the mapped source, passing 0L as the
        // last argument. On success the list is rebuilt; on error a dialog is shown.
        buildingsDisposable = HouseHttpService.getInstance().getStatisticsBuildingList(projectId, source, 0L)
                .subscribe(new Consumer<List<StatisticsBuilding>>() {
                    @Override
                    public void accept(List<StatisticsBuilding> statisticsBuildings) throws Exception {
                        addAllBuildingOption();
                        // A null response leaves only the "all" entry.
                        if (statisticsBuildings != null) {
                            buildings.addAll(statisticsBuildings);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialogManager.getInstance().dismiss();
                        // Wraps the failure with the code "House56" before showing the default
                        // error dialog. Any loading dialog is dismissed first.
                        BizException bizException = BizExceptions.wrapException(throwable, "House56");
                        BizExceptions.showDialogDefault((Activity) activity, bizException, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                // The negative button starts the request again. This reassigns
                                // buildingsDisposable, so onDestroy disposes the newest
                                // subscription.
                                loadBuildings();
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * Returns the live list, not a copy, so a caller that keeps the reference sees later reloads.
     */
    public List<StatisticsBuilding> getBuildings() {
        return buildings;
    }

    @Override
    protected void onDestroy() {
        // The field is still null if onCreate returned early, before loadBuildings ran.
        if (buildingsDisposable != null) {
            buildingsDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * The CommonWebViewFragment callbacks need no action from this screen.
     */
    @Override
    public void onSettingsOpened() {
        //no op
    }

    @Override
    public void onStatisticsClosed() {
        //no op
    }

    public void onStatisticsRefresh() {
        //no op
    }

    public void onShareRequested() {
        //no op
    }

    /**
     * None of these three ids is reported through the callback; all return
     * DefaultValues.LONG_INVALID_NUMBER.
     */
    @Override
    public long getTeamId() {
        return DefaultValues.LONG_INVALID_NUMBER;
    }

    @Override
    public long getProjectId() {
        return DefaultValues.LONG_INVALID_NUMBER;
    }

    @Override
    public long getGroupId() {
        return DefaultValues.LONG_INVALID_NUMBER;
    }
}
