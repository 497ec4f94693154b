/*
 * Shows building issues as tiles loaded page by page from the local issue manager, with optional
 * multi-selection tracked by issue uuid. reload cancels any pending query, clears the list and the
 * selection, keeps the filter, hooks up the load-more listener and fetches the first page; each
 * later load-more call fetches the next page, using the current item count as the offset. Queries
 * run on an IO thread, and results are appended on the main thread, where the load-more state and
 * the loading flag are updated. Each tile binds status, category or check-item path, description,
 * first photo, overdue days, upload state and a copy action.
 */
package app.building.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.building.R;
import cn.nordalix.building.domain.biz.IssueFilterCondition;
import cn.nordalix.building.domain.biz.IssueListRefreshParam;
import cn.nordalix.building.widget.IssueStateView;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.ItemNameHighlighter;
import cn.nordalix.widget.LoadPhotoUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import app.building.helper.BuildingIssueManager;
import app.building.helper.CategoryCache;
import app.building.helper.CheckItemCache;
import app.building.helper.IssueStatusHelper;
import app.building.helper.TaskRoleHelper;
import app.name.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.alibaba.android.arouter.launcher.ARouter;

public class IssueListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter implements com.chad.library.adapter.base.module.LoadMoreModule {
    /**
     * Accumulated issues from all loaded pages; this list, not the constructor argument, is pushed
     * to the base adapter on every append, and its size is the offset for the next page.
     */
    private List<BuildingIssue> issues;
    /**
     * Selected uuids are kept apart from the views so the selection survives scrolling and
     * rebinding; the checkbox listener adds a uuid only if it is absent.
     */
    private List<String> selectedUuids = new ArrayList<>();
    private boolean selectionMode = false;
    private Context context;
    private SelectionListener selectionListener;
    private IssueClickListener issueClickListener;
    private IssueFilterCondition filterCondition;
    /**
     * When set, the next page size becomes loadedCount instead of 20, so a reload can restore as
     * many rows as were shown before.
     */
    private boolean hasLimit = false;
    private boolean checkableByStatus = false;
    private int loadedCount;
    private DataListener dataListener;
    private IssueListRefreshParam refreshParam;
    /**
     * Stops a new query from starting while one is in flight; both result callbacks and reload
     * clear it.
     */
    private boolean loading = false;
    private Disposable loadDisposable;


    public IssueListAdapter(Context context, List<BuildingIssue> issues) {
        super(R.layout.building_item_tile_issue, issues);
        // Starts empty regardless of the list passed in, which goes only to the base adapter as
        // its initial data.
        this.issues = new ArrayList<>();
        this.context = context;
    }

    private void registerLoadMore() {
        // Each load-more request from the scrolling list triggers another page query.
        getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadIssues();
            }
        });
    }

    private void loadIssues() {
        if (loading) {
            return;
        }
        loading = true;
        if (filterCondition == null || refreshParam == null) {
            return;
        }
        // Example: after updateLoadedCount records 45 rows and setHasLimit(true) is called, a
        // reload asks for 45 issues from offset 0; otherwise each page holds 20 issues.
        if (hasLimit && loadedCount > 0) {
            filterCondition.setLimit(loadedCount);
        } else {
            filterCondition.setLimit(20);
        }
        loadDisposable = Observable.create(new ObservableOnSubscribe<List<BuildingIssue>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BuildingIssue>> emitter) {
                // The offset is the number of issues already accumulated, read on the IO thread
                // when the query runs.
                emitter.onNext(BuildingIssueManager.getInstance().queryIssuesPage(filterCondition, issues.size()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<BuildingIssue>>() {
                            @Override
                            public void accept(List<BuildingIssue> issueList) {
                                // An empty page marks the end of the data, so the load-more footer
                                // stops asking for more.
                                if (issueList.size() > 0) {
                                    refreshParam.setIssueList(issueList);
                                    appendIssues(refreshParam);
                                    getLoadMoreModule().loadMoreComplete();
                                    if (dataListener != null) {
                                        // hasLimit is reset only here, so the enlarged page size
                                        // lasts for one successful load, and only when a data
                                        // listener is set.
                                        hasLimit = false;
                                        dataListener.onDataLoaded();
                                    }
                                } else {
                                    getLoadMoreModule().loadMoreEnd();
                                }
                                loading = false;
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                                // A failed query leaves the accumulated issues untouched and marks
                                // the load-more footer as failed.
                                getLoadMoreModule().loadMoreFail();
                                loading = false;
                            }
                        }
                );
    }

    private void appendIssues(IssueListRefreshParam refreshParam) {
        List<BuildingIssue> issueList = refreshParam.getIssueList();
        issues.addAll(issueList);
        setList(issues);
    }


    public void clearIssues() {
        // Empties the base adapter's data and the accumulated list together, so the next page
        // offset starts at 0, then drops the selection.
        setList(null);
        issues.clear();
        clearSelection();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindIssueView(helper, (BuildingIssue) item);
    }

    protected void bindIssueView(final BaseViewHolder helper, final BuildingIssue issue) {
        TextView tvOverTime = helper.getView(R.id.tv_over_time);
        TextView tvIssueNumber = helper.getView(R.id.tv_issue_id);
        IssueStateView tvIssueState = helper.getView(R.id.tv_issue_state);
        TextView tvUnUploadFlag = helper.getView(R.id.tv_no_sync);
        TextView tvIssueCopy = helper.getView(R.id.tv_issue_copy);
        TextView tvCheckItem = helper.getView(R.id.tv_issue_check_item);
        TextView tvIssueDesc = helper.getView(R.id.tv_issue_content);
        AppCompatCheckBox checkbox = helper.getView(R.id.cb_issue);
        ImageView ivPhoto = helper.getView(R.id.iv_pic);

        // Detached before setChecked, so updating a recycled checkbox does not fire the previous
        // row's listener and edit selectedUuids.
        checkbox.setOnCheckedChangeListener(null);
        // A checkbox appears in selection mode for issues the helper treats as completed, or, when
        // checkableByStatus is set, for status 50; all other tiles hide it.
        if ((selectionMode && IssueStatusHelper.getInstance().isCompletedStatus(issue))
                || (checkableByStatus && issue.getStatus() == 50)) {
            checkbox.setVisibility(View.VISIBLE);
            if (selectedUuids.contains(issue.getUuid())) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
        } else {
            checkbox.setVisibility(View.GONE);
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewClickInjector.compoundButtonOnChecked(this, buttonView, isChecked);
                if (isChecked) {
                    if (!selectedUuids.contains(issue.getUuid())) {
                        selectedUuids.add(issue.getUuid());
                    }
                } else {
                    selectedUuids.remove(issue.getUuid());
                }
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });

        tvIssueNumber.setText(String.format(getContext().getResources().getString(R.string.show_issue_id), issue.getName()));
        String categoryName;
        // With an empty check-item key or the value -1, the label falls back to the full category
        // name built from the category key; otherwise it shows the check-item path.
        if (TextUtils.isEmpty(issue.getCheck_item_key()) || issue.getCheck_item_key().equals("-1")) {
            categoryName = CategoryCache.getInstance().getCategoryFullName(issue.getCategory_key());
        } else {
            categoryName = CheckItemCache.getInstance().getCheckItemPath(issue.getCheck_item_key());
        }
        ItemNameHighlighter.INSTANCE.setHighlightedText(tvCheckItem, categoryName);
        helper.setVisible(R.id.tv_issue_check_item, !TextUtils.isEmpty(categoryName));
        String content = issue.getContent();
        if (TextUtils.isEmpty(content)) {
            tvIssueDesc.setVisibility(View.GONE);
        } else {
            tvIssueDesc.setVisibility(View.VISIBLE);
            tvIssueDesc.setText(content);
        }

        tvIssueState.setIssueState(issue.getStatus());
        // Only the first resolved photo is shown, and the thumbnail is hidden when none of the
        // issue's media ids resolve.
        List<PhotoInfo> fileResources = ((FileResourceService) ARouter.getInstance().navigation(FileResourceService.class)).getFileResourcesByIds(issue.getCompatMediaMd5List());
        if (!ListUtil.isEmpty(fileResources)) {
            LoadPhotoUtils.INSTANCE.loadPhoto(context, fileResources.get(0), ivPhoto, null, "");
            ivPhoto.setVisibility(View.VISIBLE);
        } else {
            ivPhoto.setVisibility(View.GONE);
        }

        // Hidden first so a recycled tile never keeps an overdue label from another issue.
        tvOverTime.setVisibility(View.GONE);
        if (IssueStatusHelper.getInstance().isValidId(issue.getPlan_end_on())) {
            // A negative day count with status 30 is shown as its absolute value, so -3 appears as
            // 3 days after the exceed prefix.
            long delayDays = TimeUtils.daysBetween(new Date(ServerTimeHelper.getCalibratedTimeMillis()), new Date(issue.getPlan_end_on()));
            if (delayDays < 0 && issue.getStatus() == 30) {
                tvOverTime.setText(context.getString(R.string.exceed) + context.getString(R.string.day2, String.valueOf(Math.abs(delayDays))));
                tvOverTime.setVisibility(View.VISIBLE);
            }
        }

        int flag = issue.getUpload_flag();
        if (flag == 0) {  // 已经上传
            tvUnUploadFlag.setVisibility(View.GONE);
        } else {
            tvUnUploadFlag.setVisibility(View.VISIBLE);
        }

        // The copy action appears only when the current user holds the checker role on the issue's
        // task, and a click passes the bound issue to issueClickListener.
        if (TaskRoleHelper.getInstance().hasCheckerRole(UserSession.getInstance().getUserId(), issue.getTask_id())) {
            tvIssueCopy.setVisibility(View.VISIBLE);
            tvIssueCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    if (issueClickListener != null) {
                        issueClickListener.onIssueClick(issue);
                    }
                }
            });
        } else {
            tvIssueCopy.setVisibility(View.GONE);
        }
    }

    public BuildingIssue getIssue(int position) {
        // Returns null while selection mode is on, so callers must handle null in that mode.
        if (selectionMode) {
            return null;
        }
        return (BuildingIssue) getData().get(position);
    }

    public List<String> getSelectedUuids() {
        // Returns the live list, so changes made by callers alter the adapter's selection
        // directly.
        return selectedUuids;
    }

    public void updateLoadedCount() {
        // Records the current row count for the next limited reload enabled by setHasLimit.
        loadedCount = issues.size();
    }

    public void reload(IssueFilterCondition filterCondition, IssueListRefreshParam refreshParam) {
        if (loadDisposable != null) {
            // A disposed query never calls back, so the loading flag is cleared here by hand;
            // otherwise the next load would be refused.
            loadDisposable.dispose();
        }
        loading = false;
        clearIssues();
        this.filterCondition = filterCondition.clone();
        this.refreshParam = refreshParam;
        registerLoadMore();
        loadIssues();
    }

    public void clearSelection() {
        selectedUuids.clear();
        notifyDataSetChanged();
    }

    public void selectAll(List<String> uuidList) {
        // Replaces the whole selection with the given uuids and rebinds so the checkboxes reflect
        // it.
        selectedUuids.clear();
        selectedUuids.addAll(uuidList);
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        // Rebinds all tiles so checkboxes appear or disappear; the existing selection is kept.
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setIssueClickListener(IssueClickListener issueClickListener) {
        this.issueClickListener = issueClickListener;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Takes effect on the next page query.
     */
    public void setHasLimit(boolean hasLimit) {
        this.hasLimit = hasLimit;
    }

    /**
     * Notified after every checkbox toggle on a bound tile.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * Receives the issue whose copy action was tapped.
     */
    public interface IssueClickListener {
        void onIssueClick(BuildingIssue issue);
    }

    /**
     * Notified after each non-empty page has been appended.
     */
    public interface DataListener {
        void onDataLoaded();
    }
}
