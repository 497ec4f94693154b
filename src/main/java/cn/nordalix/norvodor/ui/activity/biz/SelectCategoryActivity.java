/*
 * Lets the user pick a category for a project, either by walking a category tree or by typing a
 * search, and returns the chosen key to the caller as a RESULT_OK intent. initViews builds the
 * tree and, when the caller passed a key, expands it along that category's path.
 * onCreateOptionsMenu wires the search box to an Rx pipeline that throttles keystrokes, switches
 * between tree and result list, searches on a background thread and shows results on the main
 * thread. Both routes end in finishWithCategory, but the search route accepts only leaf categories
 * that have tasks.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import app.norvodor.area.CategoryAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base3.TitleActivity;

import com.jakewharton.rxbinding3.appcompat.RxSearchView;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CategoryManager;
import cn.nordalix.norvodor.biz.manager.KeyProCategoryTaskRelationManager;
import cn.nordalix.norvodor.widget.SelectCategoryTreeView;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.tree.BaseLevelTreeView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static app.path.NorvoDorPaths.NO_ID;

public class SelectCategoryActivity extends TitleActivity {
    private Long projectId;
    private SearchView searchView;
    private RecyclerView searchResultList;
    private CategoryAdapter searchAdapter;
    private ProgressBar progressBar;
    private SelectCategoryTreeView categoryTreeView;
    /**
     * Holds the search subscription; it is cleared in onDestroy so that no result reaches the
     * views after destruction.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The "CATEGORY_KEY" extra is what RequestCheckScopeActivity reads for request code 14.
     */
    private void finishWithCategory(String categoryKey) {
        Intent data = new Intent();
        data.putExtra("CATEGORY_KEY", categoryKey);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_select_category);

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_search_action, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getResources().getString(R.string.norvodor_search_category));

        // The pipeline is built here because searchView only exists once the menu is inflated.
        // throttleLast emits only the latest text in each 600 ms window, so fast typing triggers
        // one search per window rather than one per key.
        RxSearchView.queryTextChanges(searchView)
                .subscribeOn(AndroidSchedulers.mainThread())
                .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence textChanged) {
                        // Empty text restores the tree and hides the spinner. Non-empty text shows
                        // the result list, emptied of old results before the new search starts.
                        // Returning length > 0 lets only non-empty queries through.
                        if (TextUtils.isEmpty(textChanged)) {
                            searchResultList.setVisibility(View.GONE);
                            categoryTreeView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            searchResultList.setVisibility(View.VISIBLE);
                            searchAdapter.setList(null);
                            categoryTreeView.setVisibility(View.GONE);
                        }

                        return textChanged.length() > 0;
                    }
                }).doOnNext(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                // Runs on the main thread, before the observeOn switch to io below.
                progressBar.setVisibility(View.VISIBLE);
            }
        }).observeOn(Schedulers.io())
                .switchMap(new Function<CharSequence, ObservableSource<List<Category>>>() {
                    @Override
                    public ObservableSource<List<Category>> apply(CharSequence charSequence) {
                        // switchMap drops an earlier query's result still in flight when a newer
                        // query arrives. Observable.just evaluates searchCategoryTree immediately
                        // inside apply, so the search itself runs on the io thread chosen by the
                        // observeOn above.
                        return Observable.just(CategoryManager.getInstance().searchCategoryTree(projectId, charSequence.toString())).subscribeOn(Schedulers.newThread());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Category>>() {
                    @Override
                    public void onNext(List<Category> list) {
                        // setList replaces the whole result list with this query's matches.
                        searchAdapter.setList(list);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure only the spinner is hidden; no message is shown.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    private void initViews() {
        Intent intent = getIntent();
        // NO_ID when the caller passed no project.
        projectId = intent.getLongExtra("PROJECT_ID", NO_ID);

        String title = getString(R.string.norvodor_select_category);
        setTitleText(title);

        categoryTreeView = (SelectCategoryTreeView) findViewById(R.id.select_category_tree_view);
        searchResultList = (RecyclerView) findViewById(R.id.rv_category_search_result);
        progressBar = (ProgressBar) findViewById(R.id.pb_searching);

        // Picking a tree node finishes at once with the node's key; a null node is ignored.
        categoryTreeView.initTree(projectId, new BaseLevelTreeView.NodeSelectListener() {
            @Override
            public void onNodeSelected(Object selected) {
                Category node = (Category) selected;
                if (null != node) {
                    finishWithCategory(node.getKey());
                }
            }
        });

        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new CategoryAdapter(this, null);
        searchResultList.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Search results accept only leaf categories. A click on one with children is
                // ignored, and a leaf without tasks in this project shows a toast and keeps the
                // screen open.
                Category category = (Category) searchAdapter.getItem(position);
                if (!CategoryManager.getInstance().hasNoChildren(category.getKey())) {
                    return;
                }

                // check if has tasks
                boolean hasTask = KeyProCategoryTaskRelationManager.getInstance().hasTasksInCategory(projectId, category.getKey());
                if (!hasTask) {
                    ToastUtils.showToast(SelectCategoryActivity.this, getString(R.string.norvodor_category_has_no_task));
                } else {
                    finishWithCategory(category.getKey());
                }
            }
        });

        // select category
        String categoryKey = getIntent().getStringExtra("CATEGORY_KEY");
        // When the caller passes a current key, its path keys are resolved to categories and
        // handed to selectPath, so the tree opens on the current choice.
        if (!TextUtils.isEmpty(categoryKey)) {
            Category category = CategoryManager.getInstance().getCategoryByKey(categoryKey);
            List<Category> categoryList = CategoryManager.getInstance().getCategoriesByKeys(category.getPathNodeKeys());
            categoryTreeView.selectPath(categoryList);
        }
    }

    /**
     * Request code 14 is the one RequestCheckScopeActivity.onActivityResult matches for category
     * results. categoryKey may be null, and getStringExtra then returns null, which skips the
     * preselection in initViews.
     */
    public static void start(Activity activity, Long projectId, String categoryKey) {
        Intent intent = new Intent(activity, SelectCategoryActivity.class);
        intent.putExtra("PROJECT_ID", projectId);
        intent.putExtra("CATEGORY_KEY", categoryKey);
        activity.startActivityForResult(intent, 14);
    }
}
