/*
 * Shows the areas of a building task as a drill-down list, with up to three recently used areas,
 * and returns the picked area to the caller. Loading and navigation go through an
 * AreaSelectPresenter, which this activity serves as the AreaTreeView by showing lists, the path
 * row and a loading dialog. Tapping a row whose area is already the last selected one returns it;
 * any other row is passed to presenter.selectArea. The result carries the area id and a
 * comma-joined list of the selected path's ids, with result code 18.
 */
package cn.nordalix.building.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base3.TitleActivity;
import cn.nordalix.brirevio.db.dataobject.building.BuildingAreaHistory;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.presenter.AreaListView;
import cn.nordalix.building.biz.presenter.AreaSelectPresenter;
import cn.nordalix.building.biz.presenter.AreaTreeView;
import cn.nordalix.building.domain.biz.AreaSelectInfo;
import cn.nordalix.widget.recyclerview.DividerItemDecoration;
import app.base2.DefaultValues;
import widget.dialog.LoadingDialogManager;
import app.building.helper.BuildingTaskServiceHelper;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Marked deprecated; it depends on a BuildingTask looked up from the TASK_ID extra.
 */
@Deprecated
public class AreaTreeActivity extends TitleActivity implements AreaTreeView {

    private BuildingTask task;
    private RecyclerView rvHistoryArea;
    private LinearLayout llCurrentPathRoot;
    private TextView tvCurrentPath;
    private TextView tvRootAll;
    private TextView tvRecentUse;
    private SearchView searchView;

    private AreaInfoAdapter adapter;

    /**
     * Declared as AreaListView but built as AreaSelectPresenter in onCreate; it owns the
     * selected-area list and the stack of earlier levels.
     */
    private AreaListView presenter;
    private Long areaId;

    /**
     * Raw AREA_IDS extra, passed unchanged to presenter.showMessage at the end of initTreeView.
     */
    private String areaIds;

    /**
     * Last list given to showTreeNodes; the search filter always starts from it.
     */
    private List<AreaSelectInfo> allAreaInfos;

    {
        // Created in an instance initializer so the list exists before any view callback can read
        // it.
        allAreaInfos = new ArrayList<>();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        Long taskId = intent.getLongExtra("TASK_ID", DefaultValues.invalidLong);
        // task is null when no task matches the id, and initTreeView then sets nothing up.
        task = BuildingTaskServiceHelper.getInstance().getTask(taskId);
        areaId = getIntent().getLongExtra("AREA_ID", DefaultValues.invalidLong);
        areaIds = getIntent().getStringExtra("AREA_IDS");

    }


    /**
     * Shows at most the first three history entries; tapping one returns that entry's area through
     * showAreaDetail.
     */
    private void initHistoryList() {
        List<BuildingAreaHistory> areaList = presenter.getAreaList();
        if (areaList.size() > 3) {
            // subList is a view over the presenter's list, not a copy.
            areaList = areaList.subList(0, 3);
        }
        if (areaList.isEmpty()) {
            tvRecentUse.setVisibility(View.GONE);
        }
        BaseQuickAdapter areaListAdapter = new BaseQuickAdapter<BuildingAreaHistory,BaseViewHolder>(android.R.layout.simple_list_item_1,areaList) {
            @Override
            protected void convert(BaseViewHolder viewHolder, BuildingAreaHistory item) {
                convertItem(viewHolder, item);
            }

            protected void convertItem(BaseViewHolder helper, BuildingAreaHistory item) {
                helper.setText(android.R.id.text1, item.getArea_path());
            }
        };
        areaListAdapter.setOnItemClickListener((a, v, position) -> {
            BuildingAreaHistory h = (BuildingAreaHistory) a.getItem(position);
            showAreaDetail(h.getArea());
        });
        rvHistoryArea.setAdapter(areaListAdapter);
        rvHistoryArea.setLayoutManager(new LinearLayoutManager(this));
        rvHistoryArea.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.Companion.getVERTICAL()));
    }


    private void initTreeView() {
        setTitleText(getResources().getString(R.string.building_area_select));
        // With no task, or with an area already selected in the presenter, the list, header and
        // listeners stay unset; the search listener checks for a null adapter because of this.
        if (task == null || presenter.hasSelectedArea()) {
            return;
        }

        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        View headerView = View.inflate(this, R.layout.building_activity_area_tree_recent, null);
        tvRecentUse = headerView.findViewById(R.id.tv_recent_use);
        rvHistoryArea = headerView.findViewById(R.id.rv_history_area);
        tvRootAll = headerView.findViewById(R.id.tv_root_all);
        tvRootAll.setText(getResources().getString(R.string.building_all_area2));
        tvCurrentPath = headerView.findViewById(R.id.tv_current_path);
        llCurrentPathRoot = headerView.findViewById(R.id.ll_current_path_root);
        adapter = new AreaInfoAdapter(new ArrayList<AreaSelectInfo>());
        adapter.addHeaderView(headerView);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener((a, v, position) -> {
            AreaSelectInfo ai = (AreaSelectInfo) adapter.getItem(position);
            Area area = ai.getArea();
            if (area == null) {
                return;
            }
            // Tapping the area that is already last in the selected path confirms it; any other
            // area is handed to the presenter to open.
            if (isCurrentArea(area)) {
                showAreaDetail(area);
            } else {
                presenter.selectArea(area);
            }
        });

        // Go back one level in the area path
        llCurrentPathRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last selected area is dropped only when a previous level exists to return
                // to; the path row is refreshed either way.
                if (!presenter.getAreaStack().isEmpty()) {
                    presenter.getSelectedAreaList().remove(presenter.getSelectedAreaList().size() - 1);
                }
                setTreeNodes(presenter.getSelectedAreaList());
                if (!presenter.getAreaStack().isEmpty()) {
                    presenter.showAreas(presenter.getAreaStack().pop());
                }
            }
        });
        tvRootAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRoot();
            }
        });
        initHistoryList();
        presenter.showMessage(areaIds);
    }

    /**
     * True only when the selected path is non-empty and its last area has the same id; ids are
     * compared with equals.
     */
    private boolean isCurrentArea(Area area) {
        LinkedList<Area> areas = presenter.getSelectedAreaList();
        return (areas.size() > 0 && areas.get(areas.size() - 1).getId().equals(area.getId()));
    }

    /**
     * Passing null makes showAreaDetail return at its null check, so no result is set and the
     * screen stays open.
     */
    private void goToRoot() {
        showAreaDetail(null);
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    private class AreaInfoAdapter extends BaseQuickAdapter<AreaSelectInfo,BaseViewHolder> {

        private AreaInfoAdapter(List<AreaSelectInfo> areaInfos) {
            super(R.layout.building_item_area_tree, areaInfos);

        }

        @Override
        protected void convert(BaseViewHolder viewHolder, AreaSelectInfo item) {
            convertItem(viewHolder, item);
        }

        protected void convertItem(BaseViewHolder helper, AreaSelectInfo item) {
            TextView titleView = (TextView) helper.getView(R.id.tv_title);
            TextView countView = (TextView) helper.getView(R.id.tv_content);
            Area area = item.getArea();
            ImageView ivIndicator = helper.getView(R.id.iv_indicator);
            // The current area and areas with children get the primary colour with no indicator;
            // only areas without children show the indicator, in the normal text colour.
            if (isCurrentArea(area)) {
                ivIndicator.setVisibility(View.GONE);
                titleView.setTextColor(getResources().getColor(R.color.theme_primary));
            } else if (item.isHasChildren()) {
                ivIndicator.setVisibility(View.GONE);
                titleView.setTextColor(getResources().getColor(R.color.theme_primary));
            } else {
                ivIndicator.setVisibility(View.VISIBLE);
                titleView.setTextColor(getResources().getColor(R.color.primary_text_color));
            }
            titleView.setText(area.getName());

            // The second line is filled from a string resource with the waiting-for-repair and
            // waiting-for-audit counts.
            countView.setText(getResources().getString(R.string.building_area_issue_count,
                    item.getWait_repair(), item.getWait_audit()));
        }
    }

    @Override
    public List getTreeNodes() {
        return allAreaInfos;
    }

    @Override
    public void setTreeNodes(List areas) {
        if (areas.size() > 0) {
            llCurrentPathRoot.setVisibility(View.VISIBLE);
            tvRootAll.setVisibility(View.GONE);
            tvRecentUse.setVisibility(View.GONE);
            rvHistoryArea.setVisibility(View.GONE);
            tvCurrentPath.setText("");
            for (int i = 0; i < areas.size(); i++) {
                Area area = (Area) areas.get(i);
                // A null entry ends the loop, leaving the path text with only the parts before it.
                if (area == null) {
                    return;
                }
                String note = area.getName();
                if (i != 0) {
                    note = "/" + note;

                }
                if (i == areas.size() - 1) {
                    SpannableString sp = new SpannableString(note);
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_text_black_3)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvCurrentPath.append(sp);
                } else {
                    SpannableString sp = new SpannableString(note);
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_secondary_text)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvCurrentPath.append(sp);
                }
            }
        } else {
            // The "recent use" label is shown again only when the history list has rows, matching
            // the hide in initHistoryList.
            if (rvHistoryArea.getAdapter().getItemCount() > 0) {
                tvRecentUse.setVisibility(View.VISIBLE);
            }
            rvHistoryArea.setVisibility(View.VISIBLE);
            llCurrentPathRoot.setVisibility(View.GONE);
            tvRootAll.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Returns true exactly when the list shows no rows.
     */
    @Override
    public boolean isExpanded() {
        return adapter.getData().isEmpty();
    }

    /**
     * Paired with refreshTree: this shows the loading dialog and refreshTree dismisses it.
     */
    @Override
    public void clearSelection() {
        LoadingDialogManager.getInstance().showLoading(this);
    }

    @Override
    public void refreshTree() {
        LoadingDialogManager.getInstance().dismiss();

    }


    @Override
    public void setExpanded(boolean expanded) {
        if (expanded) {
            llCurrentPathRoot.setVisibility(View.VISIBLE);
        } else {
            llCurrentPathRoot.setVisibility(View.GONE);
        }

    }


    /**
     * Resets the search box, then makes the new nodes both the search source and the rows on
     * screen.
     */
    @Override
    public void showTreeNodes(ArrayList treeNodes) {
        if (searchView != null) {
            searchView.setQuery("", false);
        }
        allAreaInfos.clear();
        allAreaInfos.addAll(treeNodes);
        adapter.setList(treeNodes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_activity_area_tree);
        initIntentData();
        // The presenter is built after initIntentData because it needs areaId and task, and before
        // initTreeView, which calls into it.
        presenter = new AreaSelectPresenter(getString(R.string.building_area_self), areaId, task, this);
        initTreeView();
    }

    /**
     * Returns the area to the caller: it adds the area to the presenter, asks it to load that
     * area's children for the task's project and task, then writes AREA_ID and AREA_IDS. AREA_IDS
     * joins the ids of the presenter's selected list with commas, e.g. ids 5 and 9 give "5,9".
     */
    @Override
    public void showAreaDetail(Area area) {
        if (area == null) {
            return;
        }

        presenter.addArea(area);
        presenter.loadAreas(task.getProject_id(), task.getTask_id(), area.getId());
        Intent intent = new Intent();
        intent.putExtra("AREA_ID", area.getId());
        boolean isFirst = true;
        StringBuilder sb = new StringBuilder();
        for (Area a : presenter.getSelectedAreaList()) {
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append(",");
            }
            sb.append(a.getId());
        }
        intent.putExtra("AREA_IDS", sb.toString());
        // Result code 18 is the value this screen reports instead of RESULT_OK.
        setResult(18, intent);
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_action, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setIconified(false);
        searchView.setQueryHint(getResources().getString(R.string.please_input_keyword));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // adapter is null when initTreeView returned early, so typing then does nothing.
                if (adapter == null) {
                    return false;
                }
                if (query.isEmpty()) {
                    adapter.setList(allAreaInfos);
                } else {
                    List<AreaSelectInfo> sourceTreeNodes = new ArrayList<>();
                    for (AreaSelectInfo ai : allAreaInfos) {
                        // Substring match on the area name over the last list shown; an empty
                        // query restores that list.
                        if (ai.getArea().getName().contains(query)) {
                            sourceTreeNodes.add(ai);
                        }
                    }
                    adapter.setList(sourceTreeNodes);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
