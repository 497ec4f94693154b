/*
 * Shows people to choose from in tabs of PersonListFragment and returns the chosen user id to the
 * caller. readIntentExtras takes the task, area and check-item key. initTabs builds up to two
 * tabs, each configured through an argument bundle: one with role type 60 when the area and key
 * are given and FixingPresetUserManager has users for them, and one with role type 20. The search
 * box forwards each text change and submit to every PersonListFragment, and finishWithUser ends
 * the screen with the id as a RESULT_OK result.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import app.base3.TitleActivity;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.biz.manager.FixingPresetUserManager;
import cn.nordalix.norvodor.ui.fragement.PersonListFragment;
import cn.nordalix.widget.TabViewFactory;

import java.util.List;

import static app.path.NorvoDorPaths.NO_ID;

public class SelectPersonActivity extends TitleActivity {
    private Long taskId;
    private Long areaId;
    private String checkItemKey;
    private FragmentTabHost tabHost;
    private SearchView searchView;

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.norvodor_activity_select_person);
        setTitleText(getResources().getString(R.string.norvodor_select_corrective_person));

        readIntentExtras();
        initTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_search_action, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getResources().getString(R.string.search));
        // Filtering runs on every keystroke as well as on submit; returning true marks both events
        // handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                applyQueryToFragments(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                applyQueryToFragments(s);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        taskId = intent.getLongExtra("TASK_ID", NO_ID);
        // The ids fall back to NO_ID and the key to null when the caller omits them.
        areaId = getIntent().getLongExtra("AREA_ID", NO_ID);
        checkItemKey = getIntent().getStringExtra("CHECK_ITEM_KEY");
    }

    private void initTabs() {
        addLogo();

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // FragmentTabHost creates each tab's fragment in R.id.real_tab_content from the class and
        // bundle given to addTab.
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        tabHost.getTabWidget().setDividerDrawable(null);

        if (areaId != NO_ID && !TextUtils.isEmpty(checkItemKey)) {
            Long currentTaskId = CurrentTaskState.getInstance().getCurrentTaskId();
            if (currentTaskId == null) {
                return;
            }
            // 检查整改预设人员列表
            if (FixingPresetUserManager.getInstance().hasUsers(currentTaskId, areaId, checkItemKey)) {
                // This tab also receives the area and check-item key with the task id. The
                // presence check above uses CurrentTaskState's task id, while the bundle carries
                // the intent's taskId.
                Bundle args = new Bundle();
                args.putInt("ARG_KEY_TASK_ROLE_TYPE", 60);
                args.putLong("TASK_ID", taskId);
                args.putLong("AREA_ID", areaId);
                args.putString("CHECK_ITEM_KEY", checkItemKey);
                // Each tab's tag is its role type as a string.
                tabHost.addTab(
                        tabHost.newTabSpec(String.valueOf(60))
                                .setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string.norvodor_corrective_presetor))),
                        PersonListFragment.class,
                        args
                );
            }
        }

        Bundle args = new Bundle();
        args.putLong("TASK_ID", taskId);
        args.putInt("ARG_KEY_TASK_ROLE_TYPE", 20);
        tabHost.addTab(
                tabHost.newTabSpec(String.valueOf(20))
                        .setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string.norvodor_corrective_person))),
                PersonListFragment.class,
                args
        );
        findViewById(R.id.tv_clear_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear button returns user id 0 through the same RESULT_OK path as a normal
                // pick.
                finishWithUser(0L);
            }
        });
    }

    private void applyQueryToFragments(String query) {
        // Goes through every fragment the manager currently holds and skips any that is not a
        // PersonListFragment.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof PersonListFragment) {
                ((PersonListFragment) f).filterUsers(query);
            }
        }
    }

    public static void start(Activity activity, Long taskId, Long areaId, String checkItemKey) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("AREA_ID", areaId);
        intent.putExtra("CHECK_ITEM_KEY", checkItemKey);
        // The result comes back to the caller's onActivityResult with request code 1 and a
        // "USER_ID" long extra.
        activity.startActivityForResult(intent, 1);
    }

    public void finishWithUser(Long userId) {
        Intent data = new Intent();
        data.putExtra("USER_ID", userId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
