/*
 * Shows statistics for one category in a tab host that holds a single StatisticsProgressFragment
 * tab. onCreate reads the extras and titles the page with the category name. It then builds the
 * tab and passes the category key to the fragment as its arguments.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import app.base3.TitleActivity;
import app.path.NorvoDorPaths;

import android.content.Context;
import android.os.Bundle;
import android.widget.TabHost;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.ui.fragement.StatisticsProgressFragment;
import cn.nordalix.widget.TabViewFactory;

/**
 * 重点流程 - 统计
 */
public class StatisticsAreaDetailActivity extends TitleActivity {

    private FragmentTabHost tabHost;
    private FragmentManager fragmentManager;
    private Context context;

    private Long projectId;
    private String categoryKey;
    private String categoryName;

    private void loadArguments() {
        projectId = getIntent().getLongExtra("PROJECT_ID", NorvoDorPaths.NO_ID);
        categoryKey = getIntent().getStringExtra("CATEGORY_KEY");
        categoryName = getIntent().getStringExtra("CATEGORY_NAME");
    }

    private void initTabs() {
        addLogo();

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before addTab; tab fragments are placed into the real_tab_content
        // container.
        tabHost.setup(context, fragmentManager, R.id.real_tab_content);

        // Becomes the arguments of the tab's fragment, with the category key stored under
        // "CATEGORY_KEY".
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY_KEY", categoryKey);
        TabHost.TabSpec tabSpec = tabHost
                .newTabSpec(StatisticsProgressFragment.class.getSimpleName())
                .setIndicator(TabViewFactory.INSTANCE.createCommonTab(context, getString(R.string.norvodor_process)));
        tabHost.addTab(tabSpec, StatisticsProgressFragment.class, bundle);
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_statistics_area_detail);
        // Set before initTabs, which passes this context to setup and to the tab view factory.
        context = this;

        fragmentManager = getSupportFragmentManager();

        // Must come before setTitleText, which shows the categoryName read here.
        loadArguments();
        setTitleText(categoryName);

        initTabs();
    }
}
