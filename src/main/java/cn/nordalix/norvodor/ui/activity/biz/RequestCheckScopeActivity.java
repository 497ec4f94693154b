/*
 * Lets the user narrow a request-check to a category and a root area, lists the check areas under
 * them, and hands the chosen areas and their unfinished task ids on to DoRequestCheckActivity. On
 * creation it opens the category picker. Results from the category and area pickers come back
 * through onActivityResult, which sets categoryKey or areaId and reloads. loadCheckScope queries
 * tasks and check-area items on an io thread and swaps fresh selection and has-task maps into the
 * adapter on the main thread. Selections are submitted from the title view or from the per-root
 * plan dialog, and both pass through doRequestCheck's checks.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import app.norvodor.area.CheckAreaAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base3.TitleActivity;
import androidx.collection.LongSparseArray;
import app.norvodor.binding.SelectorPanelBindingBase;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.norvodor.biz.manager.CategoryManager;
import cn.nordalix.norvodor.biz.manager.CheckAreaManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.domain.biz.CheckAreaItem;
import cn.nordalix.norvodor.ui.fragement.dialog.RequestCheckAreaPlanDialogFragment;
import cn.nordalix.util.common.ToastUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import widget.dialog.LoadingDialogManager;

import static app.path.NorvoDorPaths.NO_ID;

public class RequestCheckScopeActivity extends TitleActivity {

    private SelectorPanelBindingBase binding;
    /**
     * Each reload fills a new pair on the io thread and swaps them in on the main thread. They
     * are passed by reference to the adapter and the plan dialog.
     */
    private LongSparseArray selectedSet = new LongSparseArray();
    private LongSparseArray hasTaskSet = new LongSparseArray();
    private String categoryKey;
    /**
     * Null until a root area is picked, and reset to null when a newly picked category has no
     * tasks under it; doRequestCheck refuses to submit while it is null.
     */
    private Long areaId;
    private Long projectId;
    /**
     * Written on the io thread in loadCheckScope and read on the main thread in onComplete, after
     * the Completable has finished.
     */
    private List<CheckAreaItem> checkAreaItems;
    private CheckAreaAdapter adapter;
    /**
     * Holds the load subscription so that a load still running when the activity is destroyed
     * delivers neither onComplete nor onError.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed here because a load cancelled by clear() never reaches
        // the dismiss calls in onComplete or onError.
        disposables.clear();
        LoadingDialogManager.getInstance().dismiss();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.norvodor_activity_request_check_scope, null, false);
        setContentView(binding.getRoot());

        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // category picked
        if (requestCode == 14 && resultCode == RESULT_OK) {
            onCategorySelected(data.getStringExtra("CATEGORY_KEY"));
        }

        // root area picked
        if (requestCode == 15 && resultCode == RESULT_OK) {
            onAreaSelected(data.getLongExtra("AREA_ID", NO_ID));
        }

        // request check submitted
        if (requestCode == 16 && resultCode == RESULT_OK) {
            // Reloads so the list is rebuilt from current task data after the submission returns.
            loadCheckScope();
        }
    }

    /**
     * Applies a picked category, then either reloads or, when no area is set, sends the user on to
     * the area picker. Example: area 7 is selected and the new category has no tasks under area 7,
     * so areaId is cleared, the label is reset and the area picker opens; if area 7 does have
     * tasks, the list just reloads.
     */
    private void onCategorySelected(String selectedKey) {
        this.categoryKey = selectedKey;
        Category category = CategoryManager.getInstance().getCategoryByKey(categoryKey);
        binding.secondLabel.setText(category.getName());

        // reset the selected area if it has no task in this category
        if (areaId != null && !KeyProTaskManager.getInstance().hasTasksInPath(projectId, areaId, categoryKey, true)) {
            areaId = null;
            binding.firstLabel.setText(getString(R.string.please_select));
        }

        if (areaId == null) {
            // Posting defers the launch until the current onActivityResult has returned, instead
            // of starting another activity from inside it.
            binding.secondLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SelectRootAreaActivity.start(RequestCheckScopeActivity.this, projectId, categoryKey);
                }
            }, 0);
        } else {
            loadCheckScope();
        }
    }

    private void initViews() {
        Intent intent = getIntent();
        projectId = intent.getLongExtra("PROJECT_ID", NO_ID);
        setTitleRes(R.string.norvodor_do_request_check);

        binding.secondContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCategoryActivity.start(RequestCheckScopeActivity.this, projectId, categoryKey);
            }
        });
        binding.firstContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectRootAreaActivity.start(RequestCheckScopeActivity.this, projectId, categoryKey);
            }
        });
        // Posted so the picker launches after onCreate finishes. The page opens by asking for a
        // category, passing the current key, which is still null here.
        binding.secondLabel.postDelayed(new Runnable() {
            @Override
            public void run() {
                // open category selector
                SelectCategoryActivity.start(RequestCheckScopeActivity.this, projectId, categoryKey);
            }
        }, 0);

        // The adapter starts empty; loadCheckScope supplies the items and status maps later.
        adapter = new CheckAreaAdapter(this, null, 0, null);
        binding.itemList.setAdapter(adapter);
        binding.itemList.setLayoutManager(new LinearLayoutManager(this));
        adapter.addChildClickViewIds(R.id.tv_show_by_plan);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.tv_show_by_plan) {
                    // The plan dialog works on one root area. It gets the current status maps and
                    // the adapter's selection, and writes its selection back to the adapter when
                    // dismissed.
                    CheckAreaItem item = (CheckAreaItem) adapter.getData().get(position);
                    Area rootArea = item.getTitleArea();
                    RequestCheckAreaPlanDialogFragment dialog = new RequestCheckAreaPlanDialogFragment(rootArea, selectedSet,
                            adapter.getSelectedAreaIds(), item.getHasTaskSubAreaIdList(), hasTaskSet, new RequestCheckAreaPlanDialogFragment.AreaSelectionListener() {
                        @Override
                        public void onAreaIdsDismissed(HashSet<Long> checkAreaIds) {
                            adapter.setSelectedAreaIds(checkAreaIds);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onRequestCheckConfirmed(List<Long> checkAreaIds) {
                            doRequestCheck(checkAreaIds);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), RequestCheckAreaPlanDialogFragment.class.getSimpleName());
                }
            }
        });
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title view acts as the submit button for whatever is checked in the list;
                // the selected set is copied into a list for doRequestCheck.
                doRequestCheck(new ArrayList<>(adapter.getSelectedAreaIds()));
            }
        });
    }

    private void onAreaSelected(Long selectedId) {
        this.areaId = selectedId;
        Area area = AreaManager.getInstance().getArea(areaId);
        binding.firstLabel.setText(area.getName());
        loadCheckScope();
    }

    /**
     * Checks category, then area, then a non-empty selection, and shows the message for the first
     * failure before returning. When the chosen areas have no unfinished tasks in this category,
     * it reloads instead of navigating, so the list is rebuilt from current data.
     */
    private void doRequestCheck(List<Long> checkAreaIds) {
        if (categoryKey == null) {
            ToastUtils.showToast(this, getString(R.string.norvodor_please_select_category));
            return;
        }
        if (areaId == null) {
            ToastUtils.showToast(this, getString(R.string.norvodor_please_select_area));
            return;
        }
        if (checkAreaIds.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.norvodor_at_least_select_one_request_check_area));
            return;
        }

        List<Long> taskIds = KeyProTaskManager.getInstance().getUnfinishedTaskIds(projectId, categoryKey, checkAreaIds);
        if (taskIds.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.norvodor_has_no_task_can_operator));
            loadCheckScope();
        } else {
            // Fresh ArrayList copies are passed, independent of the adapter's set and the caller's
            // list.
            DoRequestCheckActivity.start(this, categoryKey, new ArrayList<>(checkAreaIds), new ArrayList<>(taskIds));
        }
    }

    /**
     * Public entry point. The extra is read back as projectId in initViews, with NO_ID used when
     * it is absent.
     */
    public static void start(Context context, Long projectId) {
        Intent intent = new Intent(context, RequestCheckScopeActivity.class);
        intent.putExtra("PROJECT_ID", projectId);
        context.startActivity(intent);
    }

    /**
     * Builds the list off the main thread. Tasks for the project, area and category feed
     * queryCheckAreaItemList2, then fillAreaStatusMaps fills the two new maps. The maps stay local
     * until onComplete, so the adapter and any open dialog keep their old maps while the query
     * runs.
     */
    private void loadCheckScope() {
        final LongSparseArray newSelectedSet = new LongSparseArray();
        final LongSparseArray newHasTaskSet = new LongSparseArray();
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                List problems = KeyProTaskManager.getInstance()
                        .queryTasksOrdered(projectId, areaId, categoryKey, true);
                checkAreaItems = CheckAreaManager.getInstance().queryCheckAreaItemList2(categoryKey, areaId, problems);
                CheckAreaManager.getInstance().fillAreaStatusMaps(checkAreaItems, problems, newSelectedSet, newHasTaskSet);

                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        LoadingDialogManager.getInstance().showLoading(RequestCheckScopeActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        // The fields are replaced, not mutated, so a plan dialog opened before
                        // this reload still holds the previous maps.
                        selectedSet = newSelectedSet;
                        hasTaskSet = newHasTaskSet;
                        adapter.setData(checkAreaItems, selectedSet, hasTaskSet);
                        LoadingDialogManager.getInstance().dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LoadingDialogManager.getInstance().dismiss();
                        ToastUtils.showToast(RequestCheckScopeActivity.this, R.string.load_data_error);
                    }
                });
    }
}
