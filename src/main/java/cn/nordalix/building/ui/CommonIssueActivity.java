/*
 * Shows a searchable list of common issue descriptions and returns the one the user taps to the
 * calling activity. onCreate reads a check-item key or a category key from the intent. loadIssues
 * fills allIssues from the matching cache entry, and setupListView binds displayedIssues to the
 * list view. The search box in the options menu rebuilds displayedIssues from allIssues on every
 * text change. A tap finishes with RESULT_OK and the chosen text under COMMON_ISSUE.
 */
package cn.nordalix.building.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import app.building.adapter.CommonIssueAdapter;
import app.base3.TitleActivity;
import app.building.helper.CategoryCache;
import app.building.helper.CheckItemCache;
import app.building.helper.IssueDescLogHelper;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.building.R;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.StringUtils;
import cn.nordalix.util.common.ToastUtils;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

public class CommonIssueActivity extends TitleActivity {
    /**
     * Full set, loaded once per onCreate; displayedIssues is the subset currently shown and is
     * rebuilt from this list on each search.
     */
    private List<String> allIssues = new ArrayList<>();
    private List<String> displayedIssues = new ArrayList<>();
    private CommonIssueAdapter adapter;
    private Context context;
    private String categoryKey;
    private String checkItemKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_activity_common_issue);
        setTitleText(getResources().getString(R.string.building_common_issue));
        this.context = this;

        // The keys must be read before loadIssues, which branches on them; a missing extra leaves
        // its key null.
        Intent intent = getIntent();
        if (intent != null) {
            categoryKey = intent.getStringExtra("CATEGORY_KEY");
            checkItemKey = intent.getStringExtra("CHECK_ITEM_KEY");
        }
        // Loading runs before setupListView, so the adapter is built over an already filled list.
        loadIssues();
        setupListView();
    }

    private void setupListView() {
        ListView listView = (ListView) findViewById(R.id.lv_common_issue);
        adapter = new CommonIssueAdapter(context, R.layout.building_item_common_issue, displayedIssues);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                        // The bounds check guards against a position that does not fit the current
                        // filtered list; in that case nothing happens and the screen stays open.
                        if (!ListUtil.isEmpty(displayedIssues) && position < displayedIssues.size()) {
                            String selectedIssue = displayedIssues.get(position);
                            Intent intent = new Intent();
                            intent.putExtra("COMMON_ISSUE", selectedIssue);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }

    private void loadIssues() {
        allIssues.clear();
        displayedIssues.clear();
        // A check-item key wins over a category key when both are given; with neither, a toast is
        // shown and both lists stay empty.
        if (!TextUtils.isEmpty(checkItemKey)) {
            CheckItem item = CheckItemCache.getInstance().getCheckItem(checkItemKey);
            allIssues.addAll(IssueDescLogHelper.getInstance().getCommonIssuesByItem(item));
        } else if (!TextUtils.isEmpty(categoryKey)) {
            Category category = CategoryCache.getInstance().getCategory(categoryKey);
            allIssues.addAll(IssueDescLogHelper.getInstance().getCommonIssuesByCategory(category));
        } else {
            ToastUtils.showToast(this, "没有可选择的常见问题");
        }
        // The screen starts unfiltered, with displayedIssues equal to allIssues.
        displayedIssues.addAll(allIssues);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_action, menu);
        SearchView search = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        search.setQueryHint(getResources().getString(R.string.search));

        search.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        filterIssues(query);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Filtering runs on every keystroke as well as on submit; returning true
                        // marks the event as handled by this listener.
                        filterIssues(newText);
                        return true;
                    }
                });
        return super.onCreateOptionsMenu(menu);
    }

    private void filterIssues(String query) {
        // The list is refilled in place rather than reassigned, so the object passed to the
        // adapter in setupListView is the one that changes before notifyDataSetChanged.
        displayedIssues.clear();
        if (StringUtils.isBlank(query)) {
            displayedIssues.addAll(allIssues);
        } else {
            List<String> matchedIssues = new ArrayList<>();
            for (String issue : allIssues) {
                // Matching is a case-sensitive substring test: with issues "wall crack", "door
                // gap" and "Wall stain" and the query "wall", only "wall crack" is kept.
                if (issue.contains(query)) {
                    matchedIssues.add(issue);
                }
            }
            displayedIssues.addAll(matchedIssues);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }
}
