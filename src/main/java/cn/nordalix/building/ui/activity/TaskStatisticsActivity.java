/*
 * Shows a task's statistics as three tabs (person, issue and repair) in a FragmentTabHost. The
 * static start method packs the project ID, task ID, name and category class into the intent.
 * onCreate reads them back, builds the tabs, and then requests the project's building list. Every
 * tab fragment receives the same argument bundle. After a successful load the building list holds
 * an "all" placeholder followed by the server results, and a failure shows a dialog that offers a
 * retry. The request's Disposable is kept so that onDestroy can cancel it.
 */
package cn.nordalix.building.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import app.base3.TitleActivity;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsBuilding;
import cn.nordalix.house.domain.statistics.StatisticsTask;
import cn.nordalix.building.ui.fragment.StatisticsIssueFragment;
import cn.nordalix.building.ui.fragment.StatisticsPersonFragment;
import cn.nordalix.building.ui.fragment.StatisticsRepairFragment;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.TabViewFactory;
import cn.nordalix.widget.fragment.BaseFragment;
import app.base2.DefaultValues;
import callback.DialogCallback;
import app.exception.BizExceptions;
import app.figure.BuildingHttpService;
import widget.dialog.LoadingDialogManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TaskStatisticsActivity extends TitleActivity {
    /**
     * These are boxed Longs, so equals(-1L) can test for the -1 fallback that getLongExtra returns
     * when the extra is missing.
     */
    private Long projectId;
    private Long taskId;
    private int categoryCls;
    private String name;
    /**
     * A raw list of StatisticsBuilding entries; after each successful load, index 0 is the
     * placeholder with id 0.
     */
    private List buildingList = new ArrayList();
    private FragmentTabHost tabHost;
    /**
     * Kept so that onDestroy can dispose of a building request that is still pending.
     */
    private Disposable buildingsDisposable;

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_activity_task_statistics);
        if (getIntent() != null) {
            // A missing PROJECT_ID leaves -1, shows a toast and returns, so neither initTabs nor
            // loadStatistics runs and the screen shows no tabs.
            projectId = getIntent().getLongExtra("PROJECT_ID", -1L);
            if (projectId.equals(-1L)) {
                ToastUtils.showToast(this, "获取项目ID失败");
                return;
            }
            // The same check applies to TASK_ID: a valid project ID with no task ID also stops
            // here.
            taskId = getIntent().getLongExtra("TASK_ID", -1L);
            if (taskId.equals(-1L)) {
                ToastUtils.showToast(this, "获取任务ID失败");
                return;
            }
            name = getIntent().getStringExtra("NAME");
            // A null or empty name keeps the default title.
            if (!TextUtils.isEmpty(name)) {
                setTitleText(name);
            }
            categoryCls = getIntent().getIntExtra("CATEGORY_CLS", DefaultValues.invalidInt);
        }
        // The tabs are built before the request starts, so the fragments get their arguments
        // whether or not the building list loads.
        initTabs();
        loadStatistics();
    }

    /**
     * Clears the list and puts back a single entry with id 0 and the localized "all" label, so a
     * reload never duplicates entries. For example, a response of 3 buildings leaves 4 entries,
     * with the placeholder first.
     */
    private void addAllBuildingOption() {
        buildingList.clear();
        StatisticsBuilding building = new StatisticsBuilding();
        building.setId(0L);
        building.setName(getString(R.string.all));
        buildingList.add(building);
    }

    // 标签初始化
    private void initTabs() {
        tabHost = findViewById(android.R.id.tabhost);
        // setup has to run before any addTab; the support fragment manager places each tab's
        // fragment into real_tab_content.
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        tabHost.getTabWidget().setDividerDrawable(null);
        // The three tabs share this one Bundle, so each fragment gets identical project, task,
        // category and name values.
        Bundle args = new Bundle();
        args.putLong("PROJECT_ID", projectId);
        args.putLong("TASK_ID", taskId);
        args.putInt("CATEGORY_CLS", categoryCls);
        args.putString("NAME", name);
        // Each tab tag is the fragment's simple class name, and onTabChanged uses that tag to find
        // the fragment in the fragment manager.
        TabHost.TabSpec tab = tabHost
                .newTabSpec(StatisticsPersonFragment.class.getSimpleName())
                .setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string
                        .building_person_statistics)));
        tabHost.addTab(tab, StatisticsPersonFragment.class, args);

        tab = tabHost
                .newTabSpec(StatisticsIssueFragment.class.getSimpleName())
                .setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string
                        .building_issue_statistics)));
        tabHost.addTab(tab, StatisticsIssueFragment.class, args);

        tab = tabHost
                .newTabSpec(StatisticsRepairFragment.class.getSimpleName())
                .setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string
                        .building_repair_statistics)));
        tabHost.addTab(tab, StatisticsRepairFragment.class, args);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // A fragment that has not been added yet returns null and is skipped, and only
                // BaseFragment instances get setAutoTrack(true).
                Fragment curFragment = getSupportFragmentManager().findFragmentByTag(tabId);
                if (curFragment != null && curFragment instanceof BaseFragment) {
                    ((BaseFragment) curFragment).setAutoTrack(true);
                }
            }
        });
        setupTitleBar();
    }

    /**
     * Shows the task name from the NAME extra as the title, when one was given.
     */
    private void setupTitleBar() {
        if (!TextUtils.isEmpty(name)) {
            setTitleText(name);
        }
    }

    // 加载楼栋列表
    private void loadStatistics() {
        // Fetches the project's buildings with 0L as the second argument; on success the list is
        // rebuilt as the placeholder followed by the results.
        buildingsDisposable = BuildingHttpService.getInstance().getBuildingList(projectId, 0L).subscribe(new Consumer<List<StatisticsBuilding>>() {
            @Override
            public void accept(List<StatisticsBuilding> buildings) {
                addAllBuildingOption();
                buildingList.addAll(buildings);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The loading dialog is dismissed before the error dialog appears.
                LoadingDialogManager.getInstance().dismiss();
                // Wraps any throwable into a BizException so that the shared error dialog can show
                // it.
                BizException bizException = BizExceptions.wrapException(throwable, "B57");
                BizExceptions.showDialogDefault((Activity) TaskStatisticsActivity.this.activity, bizException, new DialogCallback() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // Retry calls loadStatistics again, which replaces buildingsDisposable
                        // with the new subscription.
                        loadStatistics();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (buildingsDisposable != null) {
            // Disposing stops the success and error callbacks from running after the activity is
            // destroyed.
            buildingsDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Writes the same extra keys that onCreate reads; task must not be null, because its ID, name
     * and category class are read directly.
     */
    public static void start(Activity activity, Long projectId, StatisticsTask task) {
        Intent intent = new Intent(activity, TaskStatisticsActivity.class);
        intent.putExtra("PROJECT_ID", projectId);
        intent.putExtra("TASK_ID", task.getTask_id());
        intent.putExtra("NAME", task.getName());
        intent.putExtra("CATEGORY_CLS", task.getCategory_cls());
        activity.startActivity(intent);
    }

}
