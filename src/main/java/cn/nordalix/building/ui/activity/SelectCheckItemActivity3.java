/*
 * Lets the user walk down a category tree under a root category given in the intent and pick
 * either a category or a check item, which is returned as the activity result. readIntentExtras
 * runs first, then initViews builds the top level from CategoryCache. Tapping a category pushes
 * its adapter position onto positionStack and swaps the adapter contents; the back view replays
 * that stack from the top-level list to rebuild the parent level. A search field in the options
 * menu runs a throttled lookup on an IO thread and shows matches in a second list, toggling
 * visibility against the tree list. Picks from either list end in setResultAndFinish.
 */
package cn.nordalix.building.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.building.R;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.util.common.ToastUtils;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import app.building.adapter.CategoryCheckItemAdapter;
import app.building.adapter.CheckItemSelectAdapter;
import app.base3.TitleActivity;
import app.building.helper.CategoryCache;
import app.building.helper.CheckItemCache;
import app.base2.DefaultValues;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.appcompat.RxSearchView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectCheckItemActivity3 extends TitleActivity {

    /**
     * Stays at DefaultValues.invalidLong when the intent has no CATEGORY_KEY; initViews then
     * returns early, leaving adapter, categories and searchAdapter unset.
     */
    private long categoryKey = DefaultValues.invalidLong;

    private TextView titleView;
    private ImageView backView;
    private RecyclerView checkItemRecycler;
    private LinearLayout headController;
    private List<Category> categories;
    /**
     * The adapter position tapped at each level, from the top down. Entry i is a position within
     * the list reached by following entries 0..i-1, so [2, 0] means child 0 of top-level entry 2.
     */
    private LinkedList<Integer> positionStack = new LinkedList<>();
    /**
     * True while a level below the top is shown; the search filter reads it to decide whether to
     * bring headController back when the query is cleared.
     */
    private boolean inChildLevel;
    private CategoryCheckItemAdapter adapter;
    private ProgressBar searchProgress;
    private RecyclerView searchRecycler;
    private CheckItemSelectAdapter searchAdapter;

    private SearchView searchView;
    /**
     * Read from the SHOW_THIS_LEVEL extra and handed to the CategoryCheckItemAdapter constructor.
     */
    private boolean showThisLevel = false;
    /**
     * Kept so the search subscription can be disposed when the menu is rebuilt and in onDestroy.
     */
    private Disposable searchDisposable;

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_fragment_select_check_item_list2);

        // Must run before initViews, which decides from categoryKey whether to build the lists at
        // all.
        readIntentExtras();

        initViews();
    }

    private void readIntentExtras() {
        categoryKey =
                getIntent()
                        .getLongExtra(
                                "CATEGORY_KEY",
                                DefaultValues.invalidLong);
        showThisLevel =
                getIntent()
                        .getBooleanExtra("SHOW_THIS_LEVEL", false);
    }

    private void initViews() {
        setTitleText(getString(R.string.building_check_item));
        headController = (LinearLayout) findViewById(R.id.ll_head_controller);
        backView = (ImageView) findViewById(R.id.iv_check_item_back);
        titleView = (TextView) findViewById(R.id.tv_check_item_title);
        checkItemRecycler = (RecyclerView) findViewById(R.id.rc_check_item_or_check_standard);
        searchProgress = (ProgressBar) findViewById(R.id.pb_searching);
        searchRecycler = (RecyclerView) findViewById(R.id.rc_check_item_search);

        // With no valid key the views are found but no adapters or listeners are set. The null
        // check on searchAdapter in the search observer's onNext covers this state.
        if (DefaultValues.invalidLong == categoryKey) {
            return;
        }

        // A lookup that yields exactly one category treats it as the root, so its sorted children
        // become the top level; any other count is shown as is.
        categories = CategoryCache.getInstance().getCategoriesById(categoryKey);
        if (categories.size() == 1) {
            categories = categories.get(0).getSortedChildren();
        }

        adapter =
                new CategoryCheckItemAdapter(
                        CategoryCheckItemNode.convertCategoryToNodeList(categories), showThisLevel);
        checkItemRecycler.setAdapter(adapter);

        initListeners();

        backView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewClickInjector.viewOnClick(this, v);
                        // Pops the current level, then re-walks the remaining positions from the
                        // top-level list. Example: stack [2, 0] becomes [2], the loop sets
                        // finalCategory to categories.get(2) and categories1 to its children, and
                        // that name becomes the title. If the pop empties the stack, the loop
                        // never runs, finalCategory stays null and the header is hidden. An
                        // already empty stack just redisplays the top level.
                        if (!positionStack.isEmpty()) {
                            positionStack.removeLast();
                            // Walk the remaining positions down to the parent level
                            List<Category> categories1 = categories;
                            Category finalCategory = null;
                            for (int i = 0; i < positionStack.size(); i++) {
                                finalCategory = categories1.get(positionStack.get(i));
                                categories1 = finalCategory.getSortedChildren();
                            }

                            if (finalCategory != null) {
                                titleView.setText(finalCategory.getName());
                            } else {
                                headController.setVisibility(View.GONE);
                                inChildLevel = false;
                                titleView.setText("");
                            }
                            adapter.replaceItems(CategoryCheckItemNode.convertCategoryToNodeList(categories1));
                        } else {
                            adapter.replaceItems(CategoryCheckItemNode.convertCategoryToNodeList(categories));
                        }
                    }
                });

        // Starts empty and is filled only by the search observer's onNext.
        searchAdapter = new CheckItemSelectAdapter(new ArrayList<CategoryCheckItemNode>());
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // Search results are built from CheckItem objects, so setResultAndFinish
                        // takes its check-item branch here.
                        CategoryCheckItemNode node = (CategoryCheckItemNode) searchAdapter.getItem(position);
                        setResultAndFinish(node);
                    }
                });
    }

    private void initListeners() {
        checkItemRecycler.setLayoutManager(new LinearLayoutManager(this));
        // A category with children descends into them. A leaf category descends into its check
        // items from CheckItemCache, or shows a toast when it has none. A check-item node is
        // returned at once.
        adapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        CategoryCheckItemAdapter checkItemAdapter = SelectCheckItemActivity3.this.adapter;
                        CategoryCheckItemNode node = (CategoryCheckItemNode) adapter.getData().get(position);
                        Category category = node.getCategory();
                        CheckItem checkItem = node.getCheckItem();

                        if (category != null) {
                            List<Category> children = category.getSortedChildren();

                            if (children != null && !children.isEmpty()) {
                                // The position is pushed in both descending branches, including
                                // the check-item list, so the back view can rebuild the category
                                // list that holds the leaf.
                                positionStack.add(position);
                                checkItemAdapter.replaceItems(CategoryCheckItemNode.convertCategoryToNodeList(children));
                                titleView.setText(node.getName());
                                headController.setVisibility(View.VISIBLE);
                                inChildLevel = true;
                            } else {
                                List<CheckItem> checkItems =
                                        CheckItemCache.getInstance().getCheckItemsByCategory(category.getKey());
                                if (checkItems != null && !checkItems.isEmpty()) {
                                    positionStack.add(position);
                                    titleView.setText(category.getName());
                                    checkItemAdapter.replaceItems(CategoryCheckItemNode.convertCheckItemToNodeList(checkItems));
                                    headController.setVisibility(View.VISIBLE);
                                    inChildLevel = true;
                                } else {
                                    ToastUtils.showToast(SelectCheckItemActivity3.this, getResources().getString(R.string.building_figure_add_record_no_stage_tip));
                                }
                            }
                        } else if (checkItem != null) {
                            setResultAndFinish(node);
                        }
                    }
                });

        // The tv_select child lets the user pick a category node directly without descending into
        // it; the node goes to setResultAndFinish unchanged.
        adapter.addChildClickViewIds(R.id.tv_select);
        adapter.setOnItemChildClickListener(
                new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        if (view.getId() == R.id.tv_select) {
                            CategoryCheckItemAdapter categoryCheckItemAdapter =
                                    SelectCheckItemActivity3.this.adapter;
                            CategoryCheckItemNode node = (CategoryCheckItemNode) categoryCheckItemAdapter.getItem(position);
                            if (node != null) {
                                setResultAndFinish(node);
                            }
                        }
                    }
                });
    }

    /**
     * A category node returns only its own key as CATEGORY_KEY. A check-item node returns its
     * category_key as CATEGORY_KEY plus its own key as CHECK_ITEM_KEY.
     */
    private void setResultAndFinish(CategoryCheckItemNode node) {
        Intent intent = new Intent();

        if (node.getCategory() != null) {
            intent.putExtra(
                    "CATEGORY_KEY", node.getCategory().getKey());
        } else {
            CheckItem checkItem = node.getCheckItem();
            intent.putExtra(
                    "CATEGORY_KEY", checkItem.getCategory_key());
            intent.putExtra("CHECK_ITEM_KEY", checkItem.getKey());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_action, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Opens the search field expanded instead of as an icon.
        searchView.setIconified(false);
        searchView.setQueryHint(getResources().getString(R.string.please_input_keyword));

        // throttleLast emits only the latest text in each 600 ms window, so fast typing triggers
        // at most one lookup per window.
        RxSearchView.queryTextChanges(searchView)
                .subscribeOn(AndroidSchedulers.mainThread())
                .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(
                        new Predicate<CharSequence>() {
                            @Override
                            public boolean test(CharSequence charSequence) {
                                // Besides filtering, this swaps the visible lists. An empty query
                                // restores the tree list, hides the progress bar and the search
                                // list, and is dropped, so no lookup runs. Any other query hides
                                // the tree list and header.
                                if (TextUtils.isEmpty(charSequence)) {
                                    checkItemRecycler.setVisibility(View.VISIBLE);
                                    searchProgress.setVisibility(View.GONE);
                                    if (inChildLevel) {
                                        headController.setVisibility(View.VISIBLE);
                                    }
                                    searchRecycler.setVisibility(View.GONE);
                                } else {
                                    checkItemRecycler.setVisibility(View.GONE);
                                    headController.setVisibility(View.GONE);
                                    searchRecycler.setVisibility(View.VISIBLE);
                                }
                                return !charSequence.toString().isEmpty();
                            }
                        })
                .doOnNext(
                        new Consumer<CharSequence>() {
                            @Override
                            public void accept(CharSequence charSequence) throws Exception {
                                // Shown on the main thread, before observeOn moves the lookup to
                                // the IO scheduler.
                                searchProgress.setVisibility(View.VISIBLE);
                            }
                        })
                .observeOn(Schedulers.io())
                .switchMap(
                        new Function<CharSequence, ObservableSource<List<CategoryCheckItemNode>>>() {
                            @Override
                            public ObservableSource<List<CategoryCheckItemNode>> apply(CharSequence s)
                                    throws Exception {
                                // getCheckItemsByRootCategory takes the root key as a String, so
                                // the long is turned into one.
                                String categoryKeyStr = SelectCheckItemActivity3.this.categoryKey + "";
                                List<CheckItem> checkItems =
                                        CheckItemCache.getInstance()
                                                .getCheckItemsByRootCategory(categoryKeyStr, s.toString());
                                List<CategoryCheckItemNode> nodes = new ArrayList<>();
                                for (CheckItem checkItem : checkItems) {
                                    // Following the existing comment, a path "A-B-C" is shown as
                                    // "B-C". A path with no "-" gives indexOf -1, plus 1 is 0, so
                                    // the full path is kept.
                                    String path =
                                            CheckItemCache.getInstance().getCheckItemPath(checkItem.getKey());
                                    // Drop the part of the path up to the first separator
                                    String nodeName =
                                            path.substring(
                                                    path.indexOf("-")
                                                            + 1);
                                    CategoryCheckItemNode checkItemNode = new CategoryCheckItemNode(checkItem);
                                    // Overrides the node's display name with the trimmed path, so
                                    // matches from different branches can be told apart.
                                    checkItemNode.setName(nodeName);
                                    nodes.add(checkItemNode);
                                }
                                return Observable.just(nodes);
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<List<CategoryCheckItemNode>>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                // onCreateOptionsMenu can run again, for example when the menu is
                                // invalidated; disposing the earlier subscription keeps only one
                                // search chain alive.
                                if (searchDisposable != null) {
                                    searchDisposable.dispose();
                                }
                                searchDisposable = d;
                            }

                            @Override
                            public void onNext(List<CategoryCheckItemNode> categoryCheckItemNodes) {
                                searchProgress.setVisibility(View.GONE);
                                if (searchAdapter != null) {
                                    searchAdapter.replaceItems(categoryCheckItemNodes);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // Clears the progress bar so it does not stay visible after a
                                // failed lookup.
                                searchProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
        // Returning true makes the inflated menu, with its search field, visible.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Ends the search chain so a pending result cannot reach the views after the activity is
        // destroyed.
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
        super.onDestroy();
    }
}
