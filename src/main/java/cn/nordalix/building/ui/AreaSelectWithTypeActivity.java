/*
 * Lets the user drill down an area tree loaded for one project and return one chosen area to the
 * caller. onCreate loads all areas of the requested types on an io thread and shows the root areas
 * on the main thread. Tapping a row either opens that area's children or, for a leaf, returns it;
 * the header path row goes back one level. pathStack, pathAreas and positionStack grow and shrink
 * together, while filteredAreas always holds the level on screen so the search box can filter it.
 * The chosen Area comes back as the "area" extra with RESULT_OK.
 */
package cn.nordalix.building.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base3.TitleActivity;
import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.R;
import cn.nordalix.util.common.ListUtil;
import comparator.AreaComparator;
import app.base2.DefaultValues;
import widget.dialog.LoadingDialogManager;
import app.building.helper.AreaCache;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class AreaSelectWithTypeActivity extends TitleActivity {

    /**
     * Every area of the requested types for the project; enterChildArea finds children by scanning
     * this list.
     */
    private List<Area> allAreas;
    private List<Area> topAreas;
    private List<Integer> areaTypes;
    private LinearLayout llCurrentPathRoot;
    private TextView tvCurrentPath;
    private TextView tvRootAll;
    private RecyclerView rvHistoryArea;
    private TextView tvRecentUse;

    /**
     * One saved sibling list per level entered, so going back can restore the level the user came
     * from.
     */
    private Stack<List<Area>> pathStack = new Stack<>();
    private List<Integer> positionStack = new LinkedList<>();
    /**
     * Areas entered from the root down, shown as the header path; it has the same size as
     * pathStack.
     */
    private List<Area> pathAreas = new LinkedList<>();
    private AreaSelectAdapter adapter;
    private SearchView searchView;
    /**
     * The full, unfiltered list of the level now on screen; the search filter always starts from
     * it.
     */
    private List<Area> filteredAreas;
    private Disposable loadDisposable;


    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allAreas = new ArrayList<>();
        filteredAreas = new ArrayList<>();
        areaTypes = new ArrayList<>();
        setContentView(R.layout.building_activity_area_select);
        setTitleRes(R.string.building_title_activity_select_area);
        Intent intent = getIntent();
        ArrayList<Integer> types = intent.getIntegerArrayListExtra("AREA_TYPE");
        // ignoreAreaIdStr is expected to be a JSON array of area ids, parsed with Gson into
        // ignoreIds and passed on when picking the root areas.
        final long projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.invalidLong);
        String ignoreAreaIdStr = intent.getStringExtra("IGNORE_AREA_IDS");
        final List<Long> ignoreIds = GsonUtil.getGson().fromJson(ignoreAreaIdStr, new TypeToken<List<Long>>() {
        }.getType());
        areaTypes.addAll(types);
        // The loading dialog stays up until either the success or the error callback below
        // dismisses it.
        LoadingDialogManager.getInstance().showLoading(this);
        loadDisposable = Single.create((SingleOnSubscribe<List<Area>>) emitter -> {
            // allAreas is filled on the io thread before onSuccess, so the main-thread callbacks
            // only read it once it is complete.
            allAreas.addAll(AreaCache.getInstance().queryAreasWithPaths(projectId, areaTypes));
            emitter.onSuccess(AreaCache.getInstance().getRootAreasExcluding(allAreas, ignoreIds));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    topAreas = data;
                    filteredAreas.addAll(topAreas);
                    buildTreeView();
                    LoadingDialogManager.getInstance().dismiss();

                }, throwable -> {
                    throwable.printStackTrace();
                    topAreas = new ArrayList<>();
                    buildTreeView();
                    LoadingDialogManager.getInstance().dismiss();
                });

    }

    @Override
    protected void onDestroy() {
        // Disposing stops the subscription so the callbacks no longer touch views once the
        // activity is being destroyed.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Must run only after topAreas is set, because the adapter is created from it; the recent-use
     * history views in the shared header are hidden here.
     */
    private void buildTreeView() {
        RecyclerView rvList = findViewById(R.id.rv_list);
        View headerView = View.inflate(this, R.layout.building_activity_area_tree_recent, null);
        tvRecentUse = headerView.findViewById(R.id.tv_recent_use);
        rvHistoryArea = headerView.findViewById(R.id.rv_history_area);
        tvRecentUse.setVisibility(View.GONE);
        rvHistoryArea.setVisibility(View.GONE);
        tvRootAll = headerView.findViewById(R.id.tv_root_all);
        tvRootAll.setText(getResources().getString(R.string.building_all_area2));
        tvCurrentPath = headerView.findViewById(R.id.tv_current_path);
        llCurrentPathRoot = headerView.findViewById(R.id.ll_current_path_root);
        llCurrentPathRoot.setVisibility(View.GONE);
        adapter = new AreaSelectAdapter(topAreas, areaTypes);
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener((a, v, position) -> {
            Area ai = (Area) adapter.getItem(position);
            // position comes from the adapter, which has a header view; it is only recorded on
            // positionStack, not used to index lists here.
            enterChildArea(ai, position);
        });
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        // Go back one level in the area path
        llCurrentPathRoot.setOnClickListener(v -> {
            // pathAreas shrinks only when a level can be popped, so at the root a tap just
            // refreshes the path view.
            if (!pathStack.isEmpty()) {
                pathAreas.remove(pathAreas.size() - 1);
            }
            updatePathView();
            if (!pathStack.isEmpty()) {
                List<Area> areas = pathStack.pop();
                positionStack.remove(positionStack.size() - 1);
                showAreaList(areas);
            }
        });


    }

    /**
     * Collects the tapped area's direct children by comparing each area's father id with its id.
     * With no children the area is a leaf and is returned at once; otherwise the children are
     * sorted with AreaComparator and shown as the next level.
     */
    private void enterChildArea(Area ai, int position) {
        List<Area> chilAreas = new ArrayList<>();
        for (Area area : allAreas) {
            if (area.getFather_id() == ai.getId().longValue()) {
                chilAreas.add(area);
            }
        }
        if (ListUtil.isEmpty(chilAreas)) {
            returnSelectedArea(ai);
            return;
        }
        if (!chilAreas.isEmpty()) {
            Collections.sort(chilAreas, new AreaComparator());
            pathAreas.add(ai);
            updatePathView();
            // A copy is pushed because showAreaList clears and refills filteredAreas in place,
            // which would otherwise empty the saved level.
            pathStack.push(new ArrayList<>(filteredAreas));
            positionStack.add(position);
            showAreaList(chilAreas);

        }
    }

    /**
     * Resets the search box first so the new level starts unfiltered, then makes filteredAreas and
     * the adapter both show the given list.
     */
    private void showAreaList(List<Area> areas) {
        if (searchView != null) {
            searchView.setQuery("", false);
        }
        filteredAreas.clear();
        filteredAreas.addAll(areas);
        adapter.setList(areas);
    }

    /**
     * Rows show the area name and a Select button; allowedTypes is the same list the screen was
     * opened with.
     */
    private class AreaSelectAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {
        private List<Integer> allowedTypes;

        private AreaSelectAdapter(List<Area> data, List<Integer> allowedTypes) {
            super(R.layout.building_item_cardview_area_list, data);
            this.allowedTypes = allowedTypes;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Area item) {
            convertItem(viewHolder, item);
        }

        protected void convertItem(BaseViewHolder helper, final Area area) {
            TextView titleView = helper.getView(R.id.tv_area_name);
            TextView tvSelect = helper.getView(R.id.tv_select);
            titleView.setText(area.getName());
            // Select is shown only for areas of an allowed type that also have children; leaves
            // are already returned by tapping the row, so this lets a parent area be chosen
            // instead of opened.
            if (allowedTypes.contains(area.getType()) && !ListUtil.isEmpty(AreaCache.getInstance().queryChildAreasById(area.getId()))){
                tvSelect.setVisibility(View.VISIBLE);
                tvSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnSelectedArea(area);
                    }
                });
            }else{
                // Recycled rows must hide the button again, or a leaf could show a button bound
                // for a previous area.
                tvSelect.setVisibility(View.GONE);
            }
        }
    }

    private void returnSelectedArea(Area area) {

        Intent intent = new Intent();
        // The Area goes into the result as the "area" extra, so Area must be a type
        // Intent.putExtra accepts.
        intent.putExtra("area", area);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    /**
     * Opens the screen for a result with request code 12; ignoreAreaIds is the JSON id list
     * onCreate parses.
     */
    public static void launch(Activity activity, long projectId, ArrayList<Integer> areaTypes, String ignoreAreaIds) {
        Intent intent = new Intent(activity, AreaSelectWithTypeActivity.class);
        intent.putExtra("PROJECT_ID", projectId);
        intent.putExtra("IGNORE_AREA_IDS", ignoreAreaIds);
        intent.putIntegerArrayListExtra("AREA_TYPE", areaTypes);
        activity.startActivityForResult(intent, 12);

    }

    /**
     * Builds the header path, e.g. pathAreas of "Building 1" and "Floor 2" gives "Building 1/Floor
     * 2", with the last part in the darker colour and the earlier parts in the secondary colour.
     * With an empty path the path row is hidden and the "all areas" label shows instead.
     */
    private void updatePathView() {
        if (pathAreas.size() > 0) {
            llCurrentPathRoot.setVisibility(View.VISIBLE);
            // Cleared first because the parts are added with append.
            tvCurrentPath.setText("");
            tvRootAll.setVisibility(View.GONE);
            for (int i = 0; i < pathAreas.size(); i++) {
                Area ai = pathAreas.get(i);
                String note = ai.getName();
                if (i != 0) {
                    note = "/" + note;
                }
                if (i == pathAreas.size() - 1) {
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
            llCurrentPathRoot.setVisibility(View.GONE);
            tvRootAll.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_action, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Expands the search box at once instead of showing only its icon.
        searchView.setIconified(false);
        searchView.setQueryHint(getResources().getString(R.string.please_input_keyword));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // An empty query restores the whole current level.
                if (query.isEmpty()) {
                    adapter.setList(filteredAreas);
                } else {
                    List<Area> sourceTreeNodes = new ArrayList<>();
                    for (Area ai : filteredAreas) {
                        // A plain case-sensitive substring match on the name, only within the
                        // level on screen, not the whole tree.
                        if (ai.getName().contains(query)) {
                            sourceTreeNodes.add(ai);
                        }
                    }
                    adapter.setList(sourceTreeNodes);
                }
                // Returning false leaves the default SearchView handling in place.
                return false;
            }
        });
        return true;
    }
}
