/*
 * Edits a TaskFilterCondition through task status, area and category panels. bindCondition stores
 * the condition and its project id. The first show then loads the project's areas and categories
 * off the main thread, fills the three panels on the main thread, and clones the condition so that
 * isFilterValid can spot changes. Panel callbacks write the picked status, area id or category key
 * into the bound condition, and a null pick clears that criterion.
 */
package cn.nordalix.norvodor.widget.filter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.norvodor.biz.manager.CategoryManager;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.norvodor.domain.enumeration.TaskFilterStatusEnum;
import cn.nordalix.norvodor.widget.filter.sub.AreaSubFilterView;
import cn.nordalix.norvodor.widget.filter.sub.CategorySubFilterView;
import cn.nordalix.norvodor.widget.filter.sub.TaskStatusSubFilterView;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.widget.filter.BaseFilterView;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import widget.dialog.LoadingDialogManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TaskFilterView extends BaseFilterView {
    private TaskStatusSubFilterView taskStatusFilterView;
    private AreaSubFilterView areaFilterView;
    private CategorySubFilterView categoryFilterView;

    /**
     * The caller's condition, edited in place by the panel callbacks.
     */
    private TaskFilterCondition filterCondition;
    private TaskFilterCondition originalCondition;

    /**
     * Copied from the condition in bindCondition; loading is skipped while it is null.
     */
    private Long projectId;
    private List<Area> areas;
    private List<Category> categories;
    /**
     * Set only after a successful load, so the data is fetched once per view, while an error
     * leaves it false so the next show can retry.
     */
    private boolean dataLoaded;

    public TaskFilterView(Context context) {
        super(context);
    }

    public TaskFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initContent() {
        taskStatusFilterView = findViewById(R.id.task_status_filter_view);
        areaFilterView = findViewById(R.id.area_filter_view);
        categoryFilterView = findViewById(R.id.category_filter_view);
    }

    @Override
    protected boolean getFilterResult() {
        // Before bindCondition nothing can be selected, so the view reports no active filter.
        if (this.filterCondition == null) {
            return false;
        }
        if (this.filterCondition.getTaskFilterStatusEnum() != null) {
            return true;
        }
        if (this.filterCondition.getFilterViewAreaIdInPath() != null) {
            return true;
        }
        if (this.filterCondition.getFilterViewCategoryKeyInPath() != null) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isFilterValid() {
        // The first difference from the snapshot taken in show returns true; matching status, area
        // and category mean nothing changed.
        if (filterCondition.getTaskFilterStatusEnum() != originalCondition.getTaskFilterStatusEnum()) {
            return true;
        }
        if (!ObjectUtil.isEqual(filterCondition.getFilterViewAreaIdInPath(), originalCondition.getFilterViewAreaIdInPath())) {
            return true;
        }
        if (!ObjectUtil.isEqual(filterCondition.getFilterViewCategoryKeyInPath(), originalCondition.getFilterViewCategoryKeyInPath())) {
            return true;
        }
        return false;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.norvodor_layout_task_filter_view;
    }

    @Override
    public void show() {
        super.show();
        // The load starts first but runs asynchronously, so the snapshot below is taken from the
        // condition before the panels are filled.
        loadFilterData();
        if (filterCondition != null) {
            this.originalCondition = filterCondition.clone();
        }
    }

    public void hideTaskStatusFilter() {
        this.taskStatusFilterView.setVisibility(View.GONE);
    }

    public void setFilterViewHeight(Rect validRect) {
        // Only a positive height is applied. For example, a top of 200 and a bottom of 1000 give a
        // height of 800 with a top margin of 200, so the view covers exactly that rectangle; an
        // empty or inverted rectangle leaves the layout unchanged.
        if (validRect.bottom - validRect.top > 0) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, validRect.bottom - validRect.top);
            lp.setMargins(0, validRect.top, 0, 0);
            this.setLayoutParams(lp);
        }
    }

    public void bindCondition(TaskFilterCondition filterCondition) {
        this.filterCondition = filterCondition;
        this.projectId = filterCondition.getProjectId();
        this.filterCondition.setRoleTypeCount(taskStatusFilterView.getRoleTypeCount());
    }

    private void loadFilterData() {
        // Without a bound project there is nothing to query, and a load that already completed is
        // not repeated.
        if (projectId == null || dataLoaded) {
            return;
        }
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) {
                // Runs on an io thread; the results go into fields that onComplete reads later on
                // the main thread.
                areas = AreaManager.getInstance().getAreasForTaskOrProject(projectId, null);
                categories = CategoryManager.getInstance().getVisibleRootCategories(projectId);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog is shown before the work starts and is dismissed on both completion
                // and error.
                LoadingDialogManager.getInstance().showLoading(TaskFilterView.this.getContext());
            }

            @Override
            public void onComplete() {
                // All three panels are filled together once the fetch finishes, although the
                // status panel needs only the project id.
                taskStatusFilterView.loadTaskStatuses(projectId, new BaseSubFilterItemView.OnNodeSelectListener() {
                    @Override
                    public void onNodeSelected(Object taskFilterStatusEnum) {
                        chooseStatus((TaskFilterStatusEnum) taskFilterStatusEnum);
                    }

                    public void chooseStatus(TaskFilterStatusEnum item) {
                        // A null pick clears the status criterion.
                        if (item != null) {
                            filterCondition.setTaskFilterStatusEnum(item);
                        } else {
                            filterCondition.setTaskFilterStatusEnum(null);
                        }
                    }
                });
                areaFilterView.setAreas(areas, new BaseSubFilterItemView.OnNodeSelectListener() {
                    @Override
                    public void onNodeSelected(Object area) {
                        chooseArea((Area) area);
                    }

                    public void chooseArea(Area item) {
                        if (item != null) {
                            filterCondition.setFilterViewAreaIdInPath(item.getId());
                        } else {
                            filterCondition.setFilterViewAreaIdInPath(null);
                        }
                    }
                });
                categoryFilterView.setCategories(categories, true, new BaseSubFilterItemView.OnNodeSelectListener() {
                    @Override
                    public void onNodeSelected(Object category) {
                        chooseCategory((Category) category);
                    }

                    public void chooseCategory(Category item) {
                        if (item != null) {
                            filterCondition.setFilterViewCategoryKeyInPath(item.getKey());
                        } else {
                            filterCondition.setFilterViewCategoryKeyInPath(null);
                        }
                    }
                });
                // Marked as loaded only after every panel has been filled.
                dataLoaded = true;
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the panels stay empty and dataLoaded stays false, so the next show
                // tries again.
                e.printStackTrace();
                LoadingDialogManager.getInstance().dismiss();
            }
        });
    }

}
