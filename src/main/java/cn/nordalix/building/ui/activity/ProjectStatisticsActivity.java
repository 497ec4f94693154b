/*
 * Shows statistics for one project in three tabs: general, per person and repair. The project id
 * and display name arrive as intent extras. An invalid id stops onCreate before any tab is added.
 * All tabs are built from one shared argument Bundle. A tab-change listener finds the newly
 * selected tab's fragment by tag and turns on its auto-tracking.
 */
package cn.nordalix.building.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import cn.nordalix.building.R;
import cn.nordalix.building.ui.fragment.ProjectStatisticsGeneralFragment;
import cn.nordalix.building.ui.fragment.StatisticsPersonFragment;
import cn.nordalix.building.ui.fragment.StatisticsRepairFragment;
import cn.nordalix.widget.fragment.BaseFragment;
import cn.nordalix.widget.TabViewFactory;

import app.base3.TitleActivity;
import app.helper.TaskTypeHelper;
import app.base2.DefaultValues;

public class ProjectStatisticsActivity extends TitleActivity {
    private Long projectId;
    private String title;
    private FragmentTabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_activity_project_statistics);
        // When the PROJECT_ID extra is missing, getLongExtra returns the invalid sentinel, and the
        // early return leaves the screen with no tabs.
        if (getIntent() != null) {
            projectId = getIntent().getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER);
            if (projectId.equals(DefaultValues.LONG_INVALID_NUMBER)) {
                return;
            }
            title = getIntent().getStringExtra("NAME");
            if (!TextUtils.isEmpty(title)) {
                // The title is replaced only when a non-empty NAME was passed, otherwise the
                // layout's default title remains.
                setTitleText(title);
            }
        }
        initTabs();
    }

    private void initTabs() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Fragments are placed in real_tab_content. The divider is cleared so the tab widgets draw
        // without separators.
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        tabHost.getTabWidget().setDividerDrawable(null);

        Bundle b;

        // One Bundle instance is handed to every addTab call below, so all three tabs share it.
        b = new Bundle();
        b.putLong("PROJECT_ID", projectId);
        // The first of the current task types is used as the category for all tabs. This cast
        // throws if the list is empty or its first item is not an Integer.
        b.putInt("CATEGORY_CLS", (Integer) TaskTypeHelper.getCurrentTypes().get(0));

        tabHost.addTab(tabHost.newTabSpec("ProjectStatisticsGeneralFragment").setIndicator(
                TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string.building_general))), ProjectStatisticsGeneralFragment.class, b);

        tabHost.addTab(tabHost.newTabSpec("StatisticsPersonFragment").setIndicator(
                TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string.building_person_statistics))), StatisticsPersonFragment.class, b);

        // TITLE is put into the shared bundle only after the first two tabs have been added, right
        // before the repair tab.
        b.putString("TITLE", title);
        tabHost.addTab(tabHost.newTabSpec("StatisticsRepairFragment").setIndicator(
                TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string.building_repair_statistics))),
                StatisticsRepairFragment.class, b);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The switch labels match the tags given to newTabSpec, which FragmentTabHost also
                // uses as fragment tags. That is what makes findFragmentByTag work here.
                switch (tabId) {
                    case "StatisticsPersonFragment":
                        Fragment fragment3 = ProjectStatisticsActivity.this.getSupportFragmentManager().findFragmentByTag("StatisticsPersonFragment");
                        // The fragment can be null if the tab's fragment has not been created yet.
                        // Only BaseFragment instances can be told to auto-track.
                        if (fragment3 != null && fragment3 instanceof BaseFragment) {
                            BaseFragment baseFragment = (BaseFragment) fragment3;
                            baseFragment.setAutoTrack(true);
                        }
                        break;
                    case "ProjectStatisticsGeneralFragment":
                        Fragment fragment4 = ProjectStatisticsActivity.this.getSupportFragmentManager().findFragmentByTag("ProjectStatisticsGeneralFragment");
                        if (fragment4 != null && fragment4 instanceof BaseFragment) {
                            BaseFragment baseFragment = (BaseFragment) fragment4;
                            baseFragment.setAutoTrack(true);
                        }
                        break;
                    case "StatisticsRepairFragment":
                        Fragment fragment5 = ProjectStatisticsActivity.this.getSupportFragmentManager().findFragmentByTag("StatisticsRepairFragment");
                        if (fragment5 != null && fragment5 instanceof BaseFragment) {
                            BaseFragment baseFragment = (BaseFragment) fragment5;
                            baseFragment.setAutoTrack(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        addLogo();
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }
}
