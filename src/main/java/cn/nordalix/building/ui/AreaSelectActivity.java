/*
 * Screen for picking one area of a building task by walking down an area tree level by level.
 * onCreate loads the task and builds the tree on an io thread behind a loading dialog, then calls
 * initTreeView. That method sets up the list, a header with recent picks and the current path, and
 * the click that goes back one level. Tapping a row calls drillDown: an area with no next level is
 * saved to history and returned through setResult, otherwise the current level is pushed and its
 * children shown. The search box only filters the level currently shown, by name substring.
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

import app.base3.TitleActivity;

import app.base2.DefaultValues;

import app.building.helper.AreaCache;
import app.building.helper.BuildingTaskServiceHelper;

import cn.nordalix.brirevio.db.dataobject.building.BuildingAreaHistory;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.service.area.BuildingAreaHistoryService;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.recyclerview.DividerItemDecoration;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import tree.check.CheckTreeHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import widget.dialog.LoadingDialogManager;

import com.alibaba.android.arouter.launcher.ARouter;

@Deprecated
public class AreaSelectActivity extends TitleActivity {
    private BuildingTask task;
    private List areaList;
    private CheckTreeHelper areaTree;
    private AreaAdapter areaAdapter;
    /**
     * pathStack, positions and pathAreas grow in drillDown and shrink in the path click handler
     * one entry per level, so their sizes stay equal; pathStack holds copies of earlier levels to
     * restore.
     */
    private Stack pathStack = new Stack(); // 路径上每一层数据
    private List positions = new LinkedList(); // 路径上每一个选中项位置
    private List pathAreas = new LinkedList(); // 路径上选中项
    /**
     * currentAreas is the full current level, not the filtered view, so clearing the search can
     * restore it.
     */
    private List currentAreas = new ArrayList(); // 显示的项（可能是经过搜索的）
    private BuildingAreaHistoryService historyService;
    /**
     * Kept so onDestroy can dispose the tree build if the screen closes before it finishes.
     */
    private Disposable treeDisposable;


    private LinearLayout currentPathRoot;
    private TextView currentPathText;
    private TextView rootAllText;
    private TextView recentUseText; // 最近使用标题
    private RecyclerView historyRecycler; // 最近使用树
    private SearchView searchView;

    /**
     * The history service is looked up through ARouter by its interface when the activity object
     * is created, before onCreate runs.
     */
    public AreaSelectActivity() {
        historyService = (BuildingAreaHistoryService) ARouter.getInstance().navigation(BuildingAreaHistoryService.class);
    }

    private void initHistoryList() {
        List<BuildingAreaHistory> history = historyService.listAreaHistory(task.getProject_id(), task.getTask_id());
        // Only the first three history entries are shown; subList gives a view of that list, not a
        // copy.
        if (history.size() > 3) {
            history = history.subList(0, 3);
        }
        if (history.isEmpty()) { // 没有历史记录隐藏最近使用
            recentUseText.setVisibility(View.GONE);
        }
        BaseQuickAdapter adapter = new BaseQuickAdapter<BuildingAreaHistory, BaseViewHolder>(android.R.layout.simple_list_item_1, history) {

            @Override
            protected void convert(BaseViewHolder holder, BuildingAreaHistory item) {
                holder.setText(android.R.id.text1, item.getArea_path());
            }

        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter clickedAdapter, View view, int i) {
                // A history pick goes through the same drillDown as a tree row, so a history area
                // with children opens its next level instead of returning at once; i here is the
                // position in the history list.
                BuildingAreaHistory item = (BuildingAreaHistory) clickedAdapter.getItem(i);
                drillDown(item.getArea(), i);
            }
        });
        historyRecycler.setAdapter(adapter);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.Companion.getVERTICAL()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_activity_area_select);
        setTitleRes(R.string.building_title_activity_select_area);

        long taskId = getIntent().getLongExtra("TASK_ID", DefaultValues.invalidLong);
        task = BuildingTaskServiceHelper.getInstance().getTask(taskId);

        // The dialog is closed on both the success and the error path below.
        LoadingDialogManager.getInstance().showLoading(this);

        // 使用 Single 在子线程中将 AreaTree 构建完成
        Single.create(new SingleOnSubscribe<CheckTreeHelper>() {

            @Override
            public void subscribe(SingleEmitter<CheckTreeHelper> e) {
                // Runs on the io scheduler; the result is delivered on the main thread because the
                // callbacks touch views.
                CheckTreeHelper tree = AreaCache.getInstance().buildTreeAdapter(task);
                e.onSuccess(tree);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new SingleObserver<CheckTreeHelper>() {

            @Override
            public void onSubscribe(Disposable d) {
                treeDisposable = d;
            }

            @Override
            public void onSuccess(CheckTreeHelper value) {
                onTreeReady(value);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On failure the screen still builds with an empty list; areaTree stays null.
                areaList = new ArrayList();
                initTreeView();
                LoadingDialogManager.getInstance().dismiss();
            }

            protected void onTreeReady(CheckTreeHelper tree) {
                areaTree = tree;
                areaList = areaTree.getAllData();
                // currentAreas starts as the top level, so search and the first drillDown work on
                // real data.
                currentAreas.addAll(areaList);
                initTreeView();
                LoadingDialogManager.getInstance().dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (treeDisposable != null) {
            treeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_action, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Opens the search field expanded at once instead of as an icon.
        searchView.setIconified(false);
        searchView.setQueryHint(getResources().getString(R.string.please_input_keyword));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // An empty query restores the whole current level; otherwise matching is a
                // case-sensitive substring test, so query "2" keeps "Building 2" and "12F" but not
                // a row named "two".
                if (s.isEmpty()) {
                    areaAdapter.setList(currentAreas);
                } else {
                    List result = new ArrayList();
                    for (Area area : (List<Area>) currentAreas) {
                        if (area.getName().contains(s)) {
                            result.add(area);
                        }
                    }
                    areaAdapter.setList(result);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    /**
     * Called once, from either the success or the error callback, after areaList is set;
     * AreaAdapter starts with areaList itself as its data.
     */
    private void initTreeView() {
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        View headView = View.inflate(this, R.layout.building_activity_area_tree_recent, null);
        recentUseText = (TextView) headView.findViewById(R.id.tv_recent_use);
        historyRecycler = (RecyclerView) headView.findViewById(R.id.rv_history_area);

        rootAllText = (TextView) headView.findViewById(R.id.tv_root_all);
        rootAllText.setText(getResources().getString(R.string.building_all_area2));
        currentPathText = (TextView) headView.findViewById(R.id.tv_current_path);
        currentPathRoot = (LinearLayout) headView.findViewById(R.id.ll_current_path_root);
        // At the root there is no path, so the path row starts hidden.
        currentPathRoot.setVisibility(View.GONE);

        //初始化树
        areaAdapter = new AreaAdapter(areaList, task.getAreaTypeList());
        areaAdapter.addHeaderView(headView);
        areaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter clickedAdapter, View view, int i) {
                Area item = (Area) areaAdapter.getItem(i);
                drillDown(item, i);
            }
        });

        rvList.setAdapter(areaAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        // 点击路径返回上一层
        currentPathRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the last path area and redraws the header before restoring the list; at
                // the root nothing is removed or popped. Example: with path A/B the click leaves
                // path A and shows the level saved when B was tapped, which is A's children.
                if (!pathStack.isEmpty()) {
                    pathAreas.remove((pathAreas.size() - 1));
                }
                updatePathView();
                if (!pathStack.isEmpty()) {
                    List data = (List) pathStack.pop();
                    positions.remove(positions.size() - 1);
                    showAreaList(data);
                }
            }
        });
        initHistoryList();
    }

    /**
     * Builds the path text as A/B/C, each segment after the first prefixed with a slash, the last
     * one in base_text_black_3 and earlier ones in theme_secondary_text. With a path the root
     * label and history are hidden; with none they come back, and the recent-use title only if the
     * history list has items.
     */
    private void updatePathView() {
        if (pathAreas.size() > 0) {
            currentPathRoot.setVisibility(View.VISIBLE);

            //生成彩色路径
            currentPathText.setText("");
            rootAllText.setVisibility(View.GONE);
            recentUseText.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.GONE);
            for (int i = 0; i < pathAreas.size(); i++) {
                Area area = (Area) pathAreas.get(i);
                String name = area.getName();
                if (i != 0) {
                    name = "/" + name;
                }
                SpannableString ssb;
                if (i == pathAreas.size() - 1) {
                    ssb = new SpannableString(name);
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_text_black_3)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ssb = new SpannableString(name);
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_secondary_text)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                currentPathText.append(ssb);
            }
        } else {
            // 空，隐藏路径
            currentPathRoot.setVisibility(View.GONE);

            rootAllText.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.VISIBLE);
            // 判断是否有最近使用项目
            if (historyRecycler.getAdapter().getItemCount() > 0) {
                recentUseText.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 展开选中区域的子区域，没有子区域时直接返回该区域
     */
    private void drillDown(Area item, int i) {
        // Asks AreaCache for the areas one level below item, restricted to the task's area types
        // and looked up in areaTree.
        List nextAreas = AreaCache.getInstance().getNextLevelAreas(task.getAreaTypeList(), item, areaTree);
        // An area with no next level is the final choice and is returned straight away.
        if (ListUtil.isEmpty(nextAreas)) {
            returnArea(item);
        } else {
            if (!nextAreas.isEmpty()) {
                pathAreas.add(item);
                updatePathView();
                // A copy is pushed because showAreaList clears currentAreas right after; pushing
                // the list itself would leave an empty level to come back to.
                pathStack.push(new ArrayList(currentAreas));
                positions.add(i);
                showAreaList(nextAreas);
            }
        }
    }

    /**
     * The query is cleared first so the new level shows unfiltered, and currentAreas is replaced
     * to hold exactly that level.
     */
    private void showAreaList(List areas) {
        if (searchView != null) {
            searchView.setQuery("", false);
        }
        currentAreas.clear();
        currentAreas.addAll(areas);
        areaAdapter.setList(areas);
    }

    /**
     * Rows whose type is in the task's area types and that still have a next level get a select
     * button, so such an area can be chosen without drilling further; other rows hide it and are
     * chosen by tapping when they have no children.
     */
    private class AreaAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {
        private List areaTypes;

        private AreaAdapter(List dataSet, List areaTypes) {

            super(R.layout.building_item_cardview_area_list, dataSet);
            this.areaTypes = areaTypes;
        }

        @Override
        protected void convert(BaseViewHolder holder, final Area item) {
            TextView listName = (TextView) holder.getView(R.id.tv_area_name);
            TextView selectText = (TextView) holder.getView(R.id.tv_select);
            listName.setText(item.getName());
            if (areaTypes.contains(item.getType())) {
                List nextAreas = AreaCache.getInstance().getNextLevelAreas(task.getAreaTypeList(), item, areaTree);
                if (!ListUtil.isEmpty(nextAreas)) {
                    selectText.setVisibility(View.VISIBLE);
                    selectText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            returnArea(item);
                        }
                    });
                } else {
                    selectText.setVisibility(View.GONE);
                }

            } else {
                selectText.setVisibility(View.GONE);
            }
        }

    }

    private void returnArea(Area item) {
        // Records the pick in history for this project and task before sending it back, so it can
        // appear among recent picks later.
        historyService.saveAreaHistory(task.getProject_id(), task.getTask_id(), item.getId());
        Intent data = new Intent();
        // The result carries the chosen Area under the key "area" with RESULT_OK, then the screen
        // closes.
        data.putExtra("area", item);
        setResult(RESULT_OK, data);
        finish();
    }

    public static void start(Activity activity, long taskId) {
        Intent intent = new Intent(activity, AreaSelectActivity.class);
        intent.putExtra("TASK_ID", taskId);
        // Request code 12 is what the caller's onActivityResult must match to read the "area"
        // extra.
        activity.startActivityForResult(intent, 12);
    }
}
