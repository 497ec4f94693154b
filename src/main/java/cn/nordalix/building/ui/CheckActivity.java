/*
 * Hosts one inspection task as a paged screen. The task's record patterns decide which of three
 * fragments appear: plan photo, issue list and check item. loadTaskData reads the task from the
 * launching intent and works out the user's role, then initViews builds the tabs, toolbar
 * controls, filter panel and status spinner in a fixed order. Area choice, list type, list mode
 * and the picked status are kept in fields, and getFilterCondition turns them into one
 * IssueFilterCondition. Each change to them ends in refreshCurrentFragment, which reloads only the
 * visible fragment. Picker screens report back through onActivityResult, and a sync connection
 * triggers a refresh when its state changes.
 */
package cn.nordalix.building.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base2.DefaultValues;
import app.base3.TitleActivity;
import app.building.helper.AreaCache;
import app.building.helper.CategoryCache;
import app.building.helper.TaskRoleHelper;
import app.name.UserSession;

import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.entity.biz.BasicStatusItemEntity;
import cn.nordalix.bizsync.entity.SyncState;
import cn.nordalix.bizsync.util.SyncConnection;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.helper.BuildingRouter;
import cn.nordalix.building.biz.helper.IssueFilterHelper;
import cn.nordalix.building.biz.service.task.BuildingTaskService;
import cn.nordalix.building.domain.biz.IssueFilterCondition;
import cn.nordalix.building.ui.activity.issue.SearchIssueActivity;
import cn.nordalix.building.ui.fragment.CheckItemListFragment;
import cn.nordalix.building.ui.fragment.PlanCheckFragment;
import cn.nordalix.building.ui.fragment.TaskIssueListFragment;
import cn.nordalix.building.widget.IssueStatusSpinner;
import cn.nordalix.building.widget.filter.IssueConditionFilterView;
import cn.nordalix.util.common.DrawableTintUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.filter.BaseConditionFilterView;
import cn.nordalix.widget.filter.FilterCallback;
import cn.nordalix.widget.spinner.BaseStatusSpinner;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import io.reactivex.functions.Consumer;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tooltip.TooltipHelper;

import util.DensityUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Activity for one task's checks; the task must exist in BuildingTaskService or the screen closes
 * at once with a toast.
 */
public class CheckActivity extends TitleActivity {

    /**
     * Built in code by initStatusSpinner and shown only in the to-do filter row; its selection
     * feeds statusId.
     */
    private IssueStatusSpinner statusSpinner;
    private ViewPager viewPager;
    private TabLayout modelTabLayout;
    private TabLayout multiTabLayout;
    private ImageView filterImageView;
    private ImageView searchImageView;
    private TextView areaTextView;
    private RadioGroup issueListRadioGroup;
    private LinearLayout todoFilterLayout;
    private IssueConditionFilterView conditionFilterView;

    /**
     * Holds the enabled fragments in tab order; most view logic maps between its positions and
     * fragment keys through this adapter.
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * Base condition shared with the filter panel through bindCondition; getFilterCondition clones
     * it rather than handing out this instance.
     */
    private IssueFilterCondition filterCondition = new IssueFilterCondition();
    /**
     * Area id passed in the launch intent, or DefaultValues.invalidLong when none was given; later
     * area picks do not change it.
     */
    private Long areaId;
    /**
     * Area currently applied to the lists; null means all areas. getAreaId and onBackPressed read
     * this field, not areaId.
     */
    private Area area;
    /**
     * Last id returned by the area picker, sent back as selected_area_id so the picker can
     * preselect it.
     */
    private Long selectedAreaId;

    /**
     * Derived in loadTaskData from role types 10 and 20: 3 when both are present, 1 for 10 alone,
     * 2 for 20 alone, otherwise 0.
     */
    private int userRole;
    private BuildingTask task;
    /**
     * "DYNAMIC" for the issue-and-record tab and "CARE" for the to-do tab; only "CARE" adds status
     * conditions and counts in getFilterCondition.
     */
    private String listType = "DYNAMIC";
    /**
     * Status keys counted for the to-do tab, filled per role by initStatusSpinner; the all-status
     * entry "" is never in this list.
     */
    private List<String> statusKeys = new ArrayList<>();
    /**
     * Id of the spinner item last picked; the empty default matches the all-status item added
     * first in initStatusSpinner.
     */
    private String statusId = "";

    // 当前选择的人员类型：1.检查人 2.维修人 3.维修跟进人
    private int repairType = 2;
    /**
     * 0 until a radio button in the to-do row is checked; after that it is 1 for rb_care and 2 for
     * rb_all_issue.
     */
    private int listMode = 0;
    private BuildingTaskService buildingTaskService;
    private List<BasicStatusItemEntity> statusItems;
    private SyncConnection syncConnection;

    /**
     * Puts AREA_ID in the intent only when areaId is not null, so loadTaskData falls back to
     * DefaultValues.invalidLong. A null requestCode starts the screen without waiting for a
     * result.
     */
    public static void start(Activity activity, Long taskId, Long areaId, Integer requestCode) {
        Intent intent = new Intent(activity, CheckActivity.class);
        intent.putExtra("TASK_ID", taskId);
        if (areaId != null) {
            intent.putExtra("AREA_ID", areaId);
        }
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Obtains the task service through ARouter and creates the sync connection before onCreate, so
     * both exist when onCreate connects and loads data.
     */
    public CheckActivity() {
        buildingTaskService = (BuildingTaskService) ARouter.getInstance().navigation(BuildingTaskService.class);
        syncConnection = new SyncConnection();
        statusItems = new ArrayList<>();
    }

    /**
     * Only state changes are acted on; progress, message and exception callbacks are left empty.
     */
    private final SyncConnection.SyncConnectionListener syncListener = new SyncConnection.SyncConnectionListener() {
        @Override
        public void onProgress(List list) {

        }

        @Override
        public void onMessage(Bundle bundle) {

        }

        @Override
        public void onException(BizException e, SyncState syncState, Bundle bundle) {

        }

        @Override
        public void onStateChanged(SyncState syncState) {
            // Reloads the visible fragment and reapplies the saved tab only when the state's count
            // equals 2.
            if (syncState.getCount() == 2) {
                refreshCurrentFragment();
                restoreSelectedTab();
            }
        }
    };

    /**
     * Returning true opts this screen out of the page statistics that TitleActivity supports.
     */
    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }

    /**
     * The layout must be set before loadTaskData, because initViews looks up views in it. The sync
     * connection is opened here and closed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_activity_check);
        context = this;

        syncConnection.connect(this, 1, syncListener, null);
        loadTaskData();
    }

    /**
     * Re-stamps project and task ids and the follower flag onto the shared condition; setArea
     * calls it again before changing the area fields.
     */
    private void updateFilterCondition() {
        filterCondition.setProjectId(task.getProject_id());
        filterCondition.setTaskId(task.getTask_id());
        filterCondition.setContaineFollowers(true);
    }

    /**
     * Builds one fragment per enabled record mode and keeps two parallel lists: fragment keys for
     * the adapter and display titles for the tabs. For example, record patterns ["listing",
     * "check_item"] produce adapter positions 0 and 1 holding the issue list and check item
     * fragments.
     */
    private void setupModelTabs() {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putLong("TASK_ID", task.getTask_id());
        fragmentArgs.putInt("USER_ROLE", userRole);

        // The issue list gets a copy of the shared arguments plus the bottom bar and
        // whole-area-path flags; the other two fragments get the plain bundle.
        Bundle collectedArgs = (Bundle) fragmentArgs.clone();
        collectedArgs.putBoolean("SHOW_BOTTOM_BAR", true);
        collectedArgs.putBoolean("SHOW_WHOLE_AREA_PATH", true);

        List<Fragment> fragments = new ArrayList<>();
        Fragment planCheckFragment = new PlanCheckFragment();
        planCheckFragment.setArguments(fragmentArgs);

        Fragment issueListFragment = new TaskIssueListFragment();
        issueListFragment.setArguments(collectedArgs);

        Fragment checkItemFragment = new CheckItemListFragment();
        checkItemFragment.setArguments(fragmentArgs);

        List<String> tabKey = new ArrayList<>();
        List<String> modelTitles = new ArrayList<>();
        // 记录模式（0-平面图拍照模式 1-列表模式 2-按检查项模式）
        if (isTabEnabled(0)) {
            fragments.add(planCheckFragment);
            tabKey.add(PlanCheckFragment.TAG);
            modelTitles.add(getString(R.string.building_plan_photo_model));
        }
        if (isTabEnabled(1)) {
            fragments.add(issueListFragment);
            tabKey.add(TaskIssueListFragment.TAG);
            modelTitles.add(getString(R.string.building_inventory_model));
        }
        if (isTabEnabled(2)) {
            fragments.add(checkItemFragment);
            tabKey.add(CheckItemListFragment.Companion.getTag());
            modelTitles.add(getString(R.string.building_check_item_model));
        }
        // Keys go to the adapter so that tab positions can later be matched to fragment keys by
        // getTabTitle and getTabPosition.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabKey);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager creates one tab per page; the loop then swaps in custom views. Index
        // 0 is styled as selected by hand because the selection listener is only added further
        // down.
        modelTabLayout.setupWithViewPager(this.viewPager);
        modelTabLayout.setTabIndicatorFullWidth(true);
        for (int index = 0; index < pagerAdapter.getCount(); index++) {
            TabLayout.Tab tab = modelTabLayout.getTabAt(index);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_base_tab_view);
                TextView tabTextView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                tabTextView.setText(modelTitles.get(index));
                tabTextView.setSelected(false);
                if (index == 0) {
                    tabTextView.setBackgroundResource(R.drawable.base_tab_selected_layout_bg);
                    tabTextView.getPaint().setFakeBoldText(true);
                    tabTextView.setSelected(true);
                }
            }
        }
        // Applies a 2 dp padding on each side of every tab view, covering all tabs the layout
        // holds.
        for (int index = 0; index < modelTabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = modelTabLayout.getTabAt(index);
            if (tab != null) {
                tab.view.setPadding(
                    DensityUtils.dp2px(this, 2f),
                    DensityUtils.dp2px(this, 2f),
                    DensityUtils.dp2px(this, 2f),
                    DensityUtils.dp2px(this, 2f)
                );
            }
        }
        // Selecting a mode jumps the pager without animation and saves the fragment key under
        // "task_select_model", where restoreSelectedTab reads it on the next visit. It then
        // reloads that fragment and updates the search icon for it.
        modelTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewClickInjector.tabLayoutOnTabSelected(this, tab);
                updateTabStyle(tab, true);
                viewPager.setCurrentItem(tab.getPosition(), false);
                String tabKey = pagerAdapter.getTabTitle(tab.getPosition());
                PreferenceStore.getInstance().putUserString("task_select_model", tabKey);
                refreshCurrentFragment();
                updateSearchVisibility(tabKey);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The listener is added before the tabs so that adding tab 0 as selected runs its handler
     * once. That sets listType to "DYNAMIC" and tries a refresh, which refreshCurrentFragment
     * skips while the fragment is not yet added.
     */
    private void setupMultiTabs() {
        List<String> multiTabs = new ArrayList<>();
        multiTabs.add(getString(R.string.building_issue_and_record));
        multiTabs.add(getString(R.string.wait_deal_matter));
        multiTabLayout.setTabIndicatorFullWidth(false);
        multiTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewClickInjector.tabLayoutOnTabSelected(this, tab);
                updateTabTextColor(tab, true);
                if (tab.getPosition() == 1) {  //待办事项
                    listType = "CARE";
                    todoFilterLayout.setVisibility(View.VISIBLE);

                    // The to-do tab always lands on "all issues". If that button is already
                    // checked, nothing fires, so the list is refreshed here. Otherwise checking it
                    // fires the radio group listener, which sets listMode 2 and refreshes.
                    int id = issueListRadioGroup.getCheckedRadioButtonId();
                    if (R.id.rb_all_issue == id) {  //全部问题
                        refreshCurrentFragment();
                    } else {
                        RadioButton checkRadioButton = findViewById(R.id.rb_all_issue);
                        checkRadioButton.setChecked(true);
                    }
                } else {
                    listType = "DYNAMIC";
                    todoFilterLayout.setVisibility(View.GONE);
                    refreshCurrentFragment();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextColor(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Only the first tab is bold and selected at first; updateTabTextColor keeps the style in
        // step afterwards.
        for (int index = 0; index < multiTabs.size(); index++) {
            TabLayout.Tab tab = multiTabLayout.newTab();
            tab.setCustomView(R.layout.layout_tab_view);
            TextView modelTextView = tab.getCustomView().findViewById(R.id.tv_tab_title);
            modelTextView.setText(multiTabs.get(index));
            modelTextView.setTextSize(14);
            modelTextView.setTextColor(getResources().getColor(R.color.base_text_black_3));
            modelTextView.setSelected(false);
            modelTextView.getPaint().setFakeBoldText(index == 0);
            multiTabLayout.addTab(tab, index == 0);
        }
    }

    /**
     * Maps a mode index to a pattern name (0 "draw", 1 "listing", 2 "check_item") and checks it
     * against the task's record patterns. A null or empty list enables every mode. Any other index
     * maps to "" and is rejected, so getModeIndex's -1 counts as disabled. With exactly one
     * pattern, the call also hides the mode tab bar as a side effect.
     */
    private boolean isTabEnabled(int tabPosition) {
        List<String> tasks = task.getRecord_pattern_list();
        if (tasks == null || tasks.isEmpty()) {
            return true;
        }
        // 只有一种记录模式时隐藏模式切换栏
        if (tasks.size() == 1 && modelTabLayout.getVisibility() == View.VISIBLE) {
            modelTabLayout.setVisibility(View.GONE);
        }
        String pos = "";
        switch (tabPosition) {
            case 0: pos = "draw";
                break;
            case 1: pos = "listing";
                break;
            case 2: pos = "check_item";
                break;
            default:
        }

        return tasks.contains(pos);
    }

    /**
     * Adds a centred, single-line, ellipsized area label to the toolbar, with a tinted 14x8 dp
     * arrow on its right. showAreaTooltip anchors to this view, so it must run first.
     */
    private void setupAreaTitle() {
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );
        areaTextView = new TextView(this);
        areaTextView.setText(getResources().getString(R.string.building_all_area2));
        areaTextView.setTextSize(16);
        areaTextView.setTextColor(getResources().getColor(R.color.base_toolbar_text));
        Drawable uncheckIcon = DrawableTintUtil.tintByColorRes(
                getApplicationContext(),
                R.drawable.ic_white_expand_down,
                R.color.base_toolbar_icon);
        uncheckIcon.setBounds(0, 0, DensityUtils.dp2px(this, 14f), DensityUtils.dp2px(this, 8f));
        areaTextView.setCompoundDrawables(null, null, uncheckIcon, null);
        int dimen = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        areaTextView.setPadding(dimen, dimen, dimen, dimen);
        areaTextView.setMaxLines(1);
        areaTextView.setEllipsize(TextUtils.TruncateAt.END);
        getToolbar().addView(areaTextView, params);

        areaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // The area picker may return any level and may offer "all areas". Its result comes
                // back under request code 17, which onActivityResult turns into setArea.
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_SELECT_LEAF_ONLY", false);
                bundle.putString("SERVICE_PATH", "/building/service/select/area");
                bundle.putBoolean("IS_SHOW_ALL_AREA", true);
                bundle.putBoolean("IS_SHOW_AREA_SUBTITLE", true);
                if (selectedAreaId != null) {
                    bundle.putLong("selected_area_id", selectedAreaId);
                }
                Bundle extBundle = new Bundle();
                extBundle.putLong("TASK_ID", task.getTask_id());
                extBundle.putLong("PROJECT_ID", task.getProject_id());
                // Sends the area id from the launch intent, which is DefaultValues.invalidLong
                // when none was given, not the area chosen since.
                extBundle.putLong("AREA_ID", areaId);
                bundle.putBundle("QUERY_ARGS", extBundle);
                ARouter.getInstance().build("/publicui/activity/select_area")
                        .with(bundle)
                        .navigation(CheckActivity.this, 17);
            }
        });
    }

    /**
     * Rewrites each spinner entry's label as its name plus the formatted count. Keys missing from
     * the map show "0", and the all-status entry "" shows the total. For example, map {"20": 3,
     * "50": 2} with total 5 labels the all entry with 5, code 20 with 3 and code 50 with 2. Ids
     * not in the switch keep an empty name.
     */
    private void applyStatusCounts(Map<String, Integer> map, int total) {
        String count;
        String name;
        for (BasicStatusItemEntity item : statusItems) {
            count = map.get(item.getId()) != null ? map.get(item.getId()).toString() : "0";
            name = "";

            switch (item.getId()) {
                case "RECENT":
                    name = getResources().getString(R.string.recent);
                    break;
                case "NO_TIME":
                    name = getResources().getString(R.string.uncertain);
                    break;
                case "THREE_TO_SEVEN":
                    name = getResources().getString(R.string.three_to_seven);
                    break;
                case "":
                    name = getResources().getString(R.string.building_all_state);
                    count = "" + total;
                    break;
                case "20":
                    name = getResources().getString(R.string.wait_appoint);
                    break;
                case "30":
                    name = getResources().getString(R.string.wait_repair);
                    break;
                case "50":
                    name = getResources().getString(R.string.wait_audit);
                    break;
                case "LONG":
                    name = getResources().getString(R.string.longer);
                    break;
                case "EXCEED":
                    name = getResources().getString(R.string.exceed);
                    break;
                default:
                    break;
            }

            String itemValue = name
                    + String.format(getResources().getString(R.string.building_num), count);
            item.setValue(itemValue);
        }

        // Sets the data again so the spinner shows the new labels, then re-applies the current
        // item so its header text is refreshed.
        statusSpinner.setData(statusItems);
        statusSpinner.setStatusName(statusSpinner.getCurrentItem());
    }

    /**
     * Writes the to-do tab title as the base name plus "(count)", for example "(5)"; it does
     * nothing if tab 1 or its custom view does not exist.
     */
    private void updateTodoTabCount(int count) {
        TabLayout.Tab todoTab = multiTabLayout.getTabAt(1);
        if (todoTab == null) {
            return;
        }
        View customView = todoTab.getCustomView();
        if (customView == null) {
            return;
        }

        TextView tabText = customView.findViewById(R.id.tv_tab_title);
        String name = getResources().getString(R.string.wait_deal_matter);
        tabText.setText(name + "(" + count + ")");
    }

    /**
     * The four apply methods below pass a picker result straight to the filter panel; they are
     * called from onActivityResult and need conditionFilterView to exist already.
     */
    private void applyAreaFilter(Long areaId) {
        conditionFilterView.setAreaId(areaId);
    }

    private void applyCategoryFilter(String categoryKey) {
        conditionFilterView.selectCategoryOnly(categoryKey);
    }

    private void applyCheckItemFilter(String checkItemKey) {
        conditionFilterView.selectCategory(checkItemKey);
    }

    /**
     * repairType tells the panel which user group the ids are for: 1 checker, 2 repairer, 3 repair
     * follower, as set by the picker last opened.
     */
    private void applyRepairerFilter(String users) {
        conditionFilterView.setUserFilterByType(users, repairType);
    }

    /**
     * Used for the mode tabs: background, selected state and bold change together, mirroring the
     * manual styling of tab 0 in setupModelTabs.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView tabTextView = view.findViewById(R.id.tv_tab_title);
            tabTextView.setBackgroundResource(selected ?
                    R.drawable.base_tab_selected_layout_bg :
                    android.R.color.transparent);
            tabTextView.setSelected(selected);
            tabTextView.getPaint().setFakeBoldText(selected);
        }
    }

    /**
     * Used for the to-do tabs, which change text colour instead of background.
     */
    private void updateTabTextColor(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView tabTextView = view.findViewById(R.id.tv_tab_title);
            tabTextView.setTextColor(selected ?
                    getResources().getColor(R.color.base_blue_1) :
                    getResources().getColor(R.color.base_text_black_3));
            tabTextView.setSelected(selected);
            tabTextView.getPaint().setFakeBoldText(selected);
        }
    }

    /**
     * The search icon is shown only on the issue list tab and only while no area is applied, since
     * getAreaId returns null for "all areas".
     */
    private void updateSearchVisibility(String tabKey) {
        if (TaskIssueListFragment.TAG.equals(tabKey) && getAreaId() == null) {
            searchImageView.setVisibility(View.VISIBLE);
        } else {
            searchImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Null clears both the single area path and the area path list; a non-null area sets only the
     * single path. The filter panel count is refreshed only if the panel has been created. The
     * plan fragment is told to load the new plan before the common refresh.
     */
    private void setArea(Area area) {
        this.area = area;
        updateFilterCondition();

        if (area == null) {
            areaTextView.setText(getResources().getString(R.string.building_all_area2));
            filterCondition.setAreaIdInPath(null);
            filterCondition.setAreaIdInPathList(null);
        } else {
            areaTextView.setText(AreaCache.getInstance().getAreaFullName(this.area));
            filterCondition.setAreaIdInPath(this.area.getId());
        }

        if (conditionFilterView != null) {
            conditionFilterView.refreshFilterCount();
        }

        Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (currentFragment instanceof PlanCheckFragment) {
            ((PlanCheckFragment)currentFragment).loadPlan(area);
        }
        refreshCurrentFragment();
    }

    private void loadTaskData() {
        // A missing TASK_ID yields DefaultValues.invalidLong, which is passed to the service like
        // any other id.
        Long taskId = getIntent().getLongExtra("TASK_ID", DefaultValues.invalidLong);
        task = buildingTaskService.getTask(taskId);

        // Without a task, nothing below can run: finish and return before any view is built.
        if (task == null) {
            ToastUtils.showToast(this, R.string.load_data_error);
            finish();
            return;
        }

        // AREA_ID is optional; the area is loaded from AreaCache only when an id was actually
        // passed.
        areaId = getIntent().getLongExtra("AREA_ID", DefaultValues.invalidLong);
        if (!areaId.equals(DefaultValues.invalidLong)) {
            area = AreaCache.getInstance().loadArea(areaId);
        }

        Long userId = UserSession.getInstance().getUserId();
        List<Integer> roles = TaskRoleHelper.getInstance().getUserRoleTypes(userId, taskId);
        // Both role types give 3, which unlocks the widest status set in initStatusSpinner and
        // getFilterCondition.
        if (roles.contains(10) && roles.contains(20)) {
            userRole = 3;
        } else {
            if (roles.contains(10)) {
                userRole = 1;
            } else if (roles.contains(20)) {
                userRole = 2;
            } else {
                userRole = 0;
            }
        }
        // The condition must hold project and task ids before initViews creates fragments that may
        // read it.
        updateFilterCondition();
        initViews();
    }

    /**
     * Creates the filter panel on first use only, so its callbacks and the condition binding are
     * set once. It is built on the first tap of the filter icon, not in onCreate.
     */
    private void initConditionFilterView() {
        if (conditionFilterView == null) {
            conditionFilterView = new IssueConditionFilterView(this, getSupportFragmentManager());
            // 区域
            conditionFilterView.setAreaResultListener(new FilterCallback() {
                // Opens the area selector with the applied area preselected, or none when all
                // areas are in force.
                @Override
                public void onFilter() {
                    BuildingRouter.INSTANCE.startSelectArea(
                        CheckActivity.this,
                        task.getTask_id(),
                        false,
                        task.getProject_id(),
                        area != null ? area.getId() : null
                    );
                }
            });
            // Offers the project's root categories to a single-category picker. The result returns
            // under request code 129, where a category key wins over a check item key.
            conditionFilterView.setCategoryResultListener(new FilterCallback() {
                @Override
                public void onFilter() {
                    List<Category> categories = CategoryCache.getInstance()
                                                             .getRootCategories(task.getProject_id(),
                                                                 task);

                    ArrayList<String> keys = new ArrayList<>();
                    for (Category category : categories) {
                        keys.add(category.getKey());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("CATEGORY_KEY_ARRAY_LIST", keys);
                    bundle.putBoolean("IS_SELECT_LEAF_ONLY", false);
                    ARouter.getInstance().build("/publicui/activity/select_single_category")
                            .with(bundle)
                            .navigation(CheckActivity.this, 129);
                }
            });
            //过滤 维修人
            conditionFilterView.setRepairerResultListener(new FilterCallback() {
                // repairType is set after the picker is launched but before any result can arrive,
                // so applyRepairerFilter sends the ids to the repairer group.
                @Override
                public void onFilter() {
                    String filterUserIds = conditionFilterView.getUserIdsStr();
                    String title = getString(R.string.building_point_repairer);
                    BuildingRouter.INSTANCE.startSelectRepairerByClassify(
                        CheckActivity.this,
                        task.getProject_id(),
                        task.getTask_id(),
                        true,
                        title,
                        filterUserIds
                    );
                    repairType = 2;
                }
            });
            //过滤 维修跟进人
            conditionFilterView.setRepairFollowersResultListener(new FilterCallback() {
                // Same picker and title as the repairer filter; only the preselected follower ids
                // and repairType 3 differ.
                @Override
                public void onFilter() {
                    String filterUserIds = conditionFilterView.getFollowersUserIdsStr();
                    String title = getString(R.string.building_point_repairer);
                    BuildingRouter.INSTANCE.startSelectRepairerByClassify(
                        CheckActivity.this,
                        task.getProject_id(),
                        task.getTask_id(),
                        true,
                        title,
                        filterUserIds
                    );
                    repairType = 3;
                }
            });
            //过滤 检查人
            conditionFilterView.setCheckerResultListener(new FilterCallback() {
                // Opens the checker picker with the current checker ids and marks the coming
                // result as type 1.
                @Override
                public void onFilter() {
                    String filterUserIds = conditionFilterView.getCheckerUserIdsStr();
                    String title = getString(R.string.building_select_checker);
                    BuildingRouter.INSTANCE.startSelectChecker(
                        CheckActivity.this,
                        task.getProject_id(),
                        task.getTask_id(),
                        true,
                        title,
                        filterUserIds
                    );
                    repairType = 1;
                }
            });
            // Reloads the visible list only when the panel reports a task-level filter change.
            conditionFilterView.setFilterViewChangeListener(new BaseConditionFilterView.ConditionFilterListener() {
                @Override
                public void onFilterChanged(boolean isTaskFilter) {
                    if (isTaskFilter) {
                        refreshCurrentFragment();
                    }
                }
            });
            // The area row is hidden in the panel; area is chosen from the toolbar label instead.
            // On tablets the panel height is set from the app content rectangle.
            conditionFilterView.setShowArea(false);
            if (DensityUtils.isPad(this)) {
                conditionFilterView.setFilterViewHeight(DensityUtils.getAppContentRect(this));
            }
            // Binds the activity's own condition object along with the applied area id, so the
            // panel and getFilterCondition work from the same base.
            conditionFilterView.bindCondition(filterCondition, area != null ? area.getId() : null, false);
        }
    }

    /**
     * Each tap makes sure the panel exists and then shows it; onBackPressed hides it first if it
     * is open.
     */
    private void initFilterButton() {
        filterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                initConditionFilterView();
                conditionFilterView.show();
            }
        });
    }

    private void restoreSelectedTab() {
        // 恢复用户在任务中上次使用的Tab
        String lastSelectedTab = PreferenceStore.getInstance().getUserString("task_select_model", TaskIssueListFragment.TAG);

        // The stored key defaults to the issue-list tag and is mapped to its mode index. When that
        // mode is not enabled, the first position whose mode isTabEnabled accepts is shown instead
        // and the method returns early.
        if (!isTabEnabled(getModeIndex(lastSelectedTab))) {
            // Falls back to the first adapter position whose key maps to an enabled mode, and then
            // returns so the saved key is not applied.
            for (int index = 0; index < pagerAdapter.getCount(); index++) {
                if (isTabEnabled(getModeIndex(pagerAdapter.getTabTitle(index)))) {
                    viewPager.setCurrentItem(index, false);
                    updateSearchVisibility(pagerAdapter.getItem(index).getTag());
                    break;
                }
            }
            return;
        }
        // getTabPosition turns the saved key into an adapter position, returning 0 for a key the
        // adapter does not hold.
        viewPager.setCurrentItem(pagerAdapter.getTabPosition(lastSelectedTab), false);
        updateSearchVisibility(lastSelectedTab);
    }

    /**
     * Maps a fragment key to its mode index for isTabEnabled, or -1 for an unknown key.
     */
    private int getModeIndex(String tabKey) {
        // Gives a mode index, not an adapter position: with plan mode disabled, the issue list
        // sits at position 0 but still maps to 1.
        if (PlanCheckFragment.TAG.equals(tabKey)) {
            return 0;
        }
        if (TaskIssueListFragment.TAG.equals(tabKey)) {
            return 1;
        }
        if (CheckItemListFragment.Companion.getTag().equals(tabKey)) {
            return 2;
        }
        return -1;
    }

    /**
     * Adds a right-aligned search icon with a 16 dp end margin to the toolbar.
     * updateSearchVisibility decides whether it is shown.
     */
    private void initSearchButton() {
        searchImageView = new ImageView(this);
        Drawable searchIcon = DrawableTintUtil.tintByColorRes(
                getApplicationContext(),
                R.drawable.ic_search,
                R.color.base_toolbar_icon);
        searchImageView.setImageDrawable(searchIcon);
        Toolbar.LayoutParams searchParams = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT
        );
        searchParams.setMargins(0, 0, DensityUtils.dp2px(this, 16f), 0);
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // The search is limited to this project and to a list holding only this task.
                List<Long> taskIds = new ArrayList<>();
                taskIds.add(task.getTask_id());
                SearchIssueActivity.Companion.start(CheckActivity.this, task.getProject_id(), taskIds, 0f);
            }
        });
        getToolbar().addView(searchImageView, searchParams);
    }

    /**
     * Builds the spinner entries and the counted keys per role. Every role starts with the
     * all-status entry "". Role 2 adds time buckets, role 1 adds codes 20 and 50, role 3 adds 20,
     * 30 and 50, and role 0 adds nothing. Calling it twice would duplicate the entries, so
     * initViews calls it once.
     */
    private void initStatusSpinner() {
        statusItems.add(new BasicStatusItemEntity("", getResources().getString(R.string.building_all_state)));

        if (userRole == 2) {    // 维修人
            statusItems.add(new BasicStatusItemEntity("EXCEED", getResources().getString(R.string.exceed)));
            statusItems.add(new BasicStatusItemEntity("RECENT", getResources().getString(R.string.recent)));
            statusItems.add(new BasicStatusItemEntity("THREE_TO_SEVEN", getResources().getString(R.string.three_to_seven)));
            statusItems.add(new BasicStatusItemEntity("LONG",
                getResources().getString(R.string.longer)));
            statusItems.add(new BasicStatusItemEntity("NO_TIME",
                getResources().getString(R.string.uncertain)));

            statusKeys.add("EXCEED");
            statusKeys.add("RECENT");
            statusKeys.add("THREE_TO_SEVEN");
            statusKeys.add("LONG");
            statusKeys.add("NO_TIME");
        } else if (userRole == 1) {  //检查人
            statusItems.add(new BasicStatusItemEntity(String.valueOf(20),
                getResources().getString(R.string.wait_appoint)));  //待指派
            statusItems.add(new BasicStatusItemEntity(String.valueOf(50),
                getResources().getString(R.string.wait_audit)));   //待审核

            statusKeys.add(String.valueOf(20));  //待指派
            statusKeys.add(String.valueOf(50)); //待审核
        } else if (userRole == 3) {
            statusItems.add(new BasicStatusItemEntity(String.valueOf(20), getResources().getString(R.string.wait_appoint)));  //待指派
            statusItems.add(new BasicStatusItemEntity(String.valueOf(30), getResources().getString(R.string.wait_repair)));   //待维修
            statusItems.add(new BasicStatusItemEntity(String.valueOf(50), getResources().getString(R.string.wait_audit)));   //待审核
            statusKeys.add(String.valueOf(20));  //待指派
            statusKeys.add(String.valueOf(30)); //待维修
            statusKeys.add(String.valueOf(50)); //待审核
        }

        statusSpinner = new IssueStatusSpinner(this);
        statusSpinner.setData(statusItems);
        statusSpinner.setStatusName(statusItems.get(0));
        // This local view is the ll_issue_status container, not the ll_todo_filter layout held in
        // the field of the same name.
        LinearLayout todoFilterLayout = findViewById(R.id.ll_issue_status);
        todoFilterLayout.addView(statusSpinner);

        // Expanding only opens the drop-down. Picking an item stores its id for applyQuickFilter
        // and reloads the list.
        statusSpinner.setOnOperationSpinnerListener(new BaseStatusSpinner.OnOperationSpinnerListener() {
            @Override
            public void onSpinnerExpanded() {
                statusSpinner.showDropDown();
            }

            @Override
            public void onItemSelected(BasicStatusItemEntity item, int pos) {
                statusSpinner.setStatusName(item);
                statusId = item.getId();
                refreshCurrentFragment();
            }
        });
    }

    /**
     * Keeps exactly the checked button bold and maps rb_care to list mode 1 and rb_all_issue to
     * list mode 2, refreshing after each change.
     */
    private void initRepairTypeGroup() {
        issueListRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ViewClickInjector.radioGroupOnChecked(this, group, checkedId);
                ((RadioButton) findViewById(R.id.rb_care)).getPaint().setFakeBoldText(R.id.rb_care == checkedId);
                ((RadioButton) findViewById(R.id.rb_all_issue)).getPaint().setFakeBoldText(R.id.rb_all_issue == checkedId);
                if (checkedId == R.id.rb_care) {
                    setListMode(1);
                    refreshCurrentFragment();
                } else if (checkedId == R.id.rb_all_issue) {    //全部问题
                    setListMode(2);
                    refreshCurrentFragment();
                }
            }
        });

    }

    /**
     * Order matters: views are found before setupModelTabs, because isTabEnabled may hide the mode
     * bar. The adapter exists before setupMultiTabs selects its first tab. The area label exists
     * before the tooltip anchors to it. restoreSelectedTab runs last, once every control is in
     * place.
     */
    private void initViews() {
        viewPager = findViewById(R.id.viewpager);
        modelTabLayout = findViewById(R.id.tl_model);
        multiTabLayout = findViewById(R.id.tl_multi);
        filterImageView = findViewById(R.id.iv_filter);
        issueListRadioGroup = findViewById(R.id.rg_issue_list);
        todoFilterLayout = findViewById(R.id.ll_todo_filter);

        setTitleText("");
        setupModelTabs();
        setupMultiTabs();
        initFilterButton();
        initSearchButton();
        setupAreaTitle();
        initRepairTypeGroup();
        initStatusSpinner();

        restoreSelectedTab();
        showAreaTooltip();
    }

    /**
     * Public setter; the value is passed to countIssuesByScope and applyQuickFilter in
     * getFilterCondition.
     */
    public void setListMode(int mode) {
        listMode = mode;
    }

    /**
     * Reloads only the fragment on the current page and skips it while it is not added, for
     * example during initial setup. The issue list also leaves selection mode before loading.
     */
    private void refreshCurrentFragment() {
        int currentIndex = viewPager.getCurrentItem();
        Fragment currentFragment = pagerAdapter.getItem(currentIndex);
        if (currentFragment == null || !currentFragment.isAdded()) {
            return;
        }

        if (currentFragment instanceof PlanCheckFragment) {
            ((PlanCheckFragment)currentFragment).refreshIssueList();
        } else if (currentFragment instanceof TaskIssueListFragment) {
            ((TaskIssueListFragment)currentFragment).setSelectMode(false);
            ((TaskIssueListFragment)currentFragment).loadIssues();
        }

        // In check item mode, the fragment's own filters are cleared before it reloads.
        if (currentFragment instanceof CheckItemListFragment) {
            // 按检查项模式
            ((CheckItemListFragment)currentFragment).clearFilters();
            ((CheckItemListFragment)currentFragment).loadIssues();
        }
    }

    /**
     * Shows a bottom tooltip for area selection under the toolbar label, keyed by 1013, with a
     * custom style.
     */
    private void showAreaTooltip() {
        TooltipHelper.INSTANCE.showTooltipSimple(
            1013,
            areaTextView,
            R.string.building_toolbar_tip_select_area,
            Tooltip.Gravity.BOTTOM,
            true,
            false,
            null,
            R.style.Base_ToolTipLayoutCustomStyle
        );
    }

    /**
     * Builds a fresh condition for the visible list from a clone, so the shared filterCondition is
     * not changed. The applied area fills areaIdInPath only when the clone has none. In "CARE"
     * mode, role 3 for example adds statuses 20, 30 and 50 before merging.
     */
    public IssueFilterCondition getFilterCondition() {
        IssueFilterCondition mergedCondition = filterCondition.clone();
        if (area != null && mergedCondition.getAreaIdInPath() == null) {
            mergedCondition.setAreaIdInPath(area.getId());
        }
        mergedCondition.setProjectId(task.getProject_id());
        mergedCondition.setTaskId(task.getTask_id());

        List<Integer> statusList = new ArrayList<>();
        //根据用户的角色设置状态条件
        if (listType.equals("CARE")) {  //待办事项
            // Role 2 is limited to status 30 (待维修), role 1 to 20 and 50; role 0 adds none, leaving
            // the merge with an empty list.
            if (userRole == 2) {    // 维修人
                // 待维修
                statusList.add(30);
            } else if (userRole == 1) {  //检查人
                statusList.add(20);  //待指派
                statusList.add(50); //待审核
            } else if (userRole == 3) {
                statusList.add(20);  //待指派
                statusList.add(30); //待维修
                statusList.add(50); //待审核
            }
        }
        mergedCondition = IssueFilterHelper.mergeFilterCondition(statusList, mergedCondition);
        //更新状态条件
        if (listType.equals("CARE")) {
            // In "CARE" mode, each call also starts a count on a separate clone. Its callback sums
            // all values into the to-do tab title and relabels the spinner. For example, {"20": 3,
            // "50": 2} gives "(5)".
            IssueFilterHelper.countIssuesByScope(mergedCondition.clone(),
                listMode, statusKeys, new Consumer<Map<String, Integer>>() {
                    @Override
                    public void accept(Map<String, Integer> map) {
                        int total = 0;
                        Set<Map.Entry<String, Integer>> entries = map.entrySet();
                        for (Map.Entry<String, Integer> entry : entries) {
                            total = total + entry.getValue();  //总数
                        }

                        updateTodoTabCount(total);
                        applyStatusCounts(map, total);
                    }
                });

            // Narrows the returned condition by the spinner's status and the current list mode,
            // after the count has been started on the unfiltered clone.
            IssueFilterHelper.applyQuickFilter(mergedCondition, statusId, listMode);
        }

        return mergedCondition;
    }

    /**
     * Returns the applied area, or null for all areas.
     */
    public Area getCurrentArea() {
        return area;
    }

    /**
     * Reflects the area applied in setArea, not the id from the launch intent.
     */
    public Long getAreaId() {
        return area != null ? area.getId() : null;
    }

    /**
     * Returns "DYNAMIC" or "CARE", depending on the selected tab in the second tab row.
     */
    public String getListType() {
        return listType;
    }

    /**
     * Exposes the toolbar area label so other code can anchor to it.
     */
    public View getAreaView() {
        return areaTextView;
    }

    /**
     * Every result is first forwarded to each attached fragment, even when data is null. Only the
     * cases below are then handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // Request codes 129, 131, 2 and 17 all read extras, so a result with no data stops here.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 129:
                String categoryKey = data.getStringExtra("CATEGORY_KEY");
                String checkItemKey = data.getStringExtra("CHECK_ITEM_KEY");
                if (categoryKey != null) {
                    applyCategoryFilter(categoryKey);
                } else if (checkItemKey != null) {
                    applyCheckItemFilter(checkItemKey);
                }
                break;
            case 131:   //筛选区域
                // An absent AREA_ID arrives at the panel as DefaultValues.invalidLong.
                applyAreaFilter(data.getLongExtra("AREA_ID", DefaultValues.invalidLong));
                break;
            case 2:     //选择人员
                applyRepairerFilter(data.getStringExtra("USER_IDS"));
                break;
            case 17:    // 选择区域
                // Only an OK result changes the area. Both id 0 and a missing id mean all areas,
                // and any other id is loaded from AreaCache.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        selectedAreaId = bundle.getLong("AREA_ID", DefaultValues.invalidLong);  //选择区域的ID
                        if (!selectedAreaId.equals(DefaultValues.invalidLong)) {  //选择区域
                            if (Long.valueOf(0).equals(selectedAreaId)) {
                                //全部区域
                                setArea(null);
                            } else {
                                setArea(AreaCache.getInstance().loadArea(selectedAreaId));
                            }
                        } else {
                            //全部区域
                            setArea(null);
                        }

                        // Area changes alter the search icon rule, so it is recomputed for the
                        // current tab's key.
                        updateSearchVisibility(pagerAdapter.getTabTitle(viewPager.getCurrentItem()));
                    }
                }
                break;
        }
    }

    /**
     * Back closes an open filter panel first. Otherwise, when an area is applied, its id is
     * returned as AREA_ID with RESULT_OK before leaving.
     */
    @Override
    public void onBackPressed() {
        if (conditionFilterView != null && conditionFilterView.hideIfShowing()) {
            return;
        }
        if (area != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("AREA_ID", area.getId());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * The toolbar home button goes through onBackPressed, so it closes the panel and returns the
     * area the same way.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Closes the sync connection opened in onCreate, so the listener gets no more callbacks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        syncConnection.disconnect(this);
    }


    /**
     * Pager adapter over fixed, parallel lists: position i holds fragment i and key i, which the
     * activity uses to save and restore the chosen mode.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> tabTitles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> tabTitles) {
            super(fm);
            this.fragments = fragments;
            this.tabTitles = tabTitles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Returns the fragment key at a position, not the display title shown on the tab.
         */
        public String getTabTitle(int position) {
            return tabTitles.get(position);
        }

        /**
         * Looks a key up among the titles. An unknown key, or an index past the fragment list,
         * gives 0, so restoring always lands on an existing page.
         */
        public int getTabPosition(String title) {
            int index = tabTitles.indexOf(title);
            if (index != -1 && index < fragments.size()) {
                return index;
            }
            return 0;
        }
    }
}
