/*
 * Shows a paged list of house issues grouped by day, with optional multi-select checkboxes.
 * setFilter resets all state and calls loadIssues. loadIssues queries the next page on an IO
 * thread, using the number of issues already held as the offset, and the load-more module calls it
 * again when the user scrolls to the end. Each non-empty page is appended to issues, and
 * buildSections rebuilds every row from that list, putting a day header before each run of issues
 * that share a day label. Selection is kept as a list of issue UUIDs, and convertSection redraws
 * the checkboxes from it on every bind.
 */
package house.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import selection.BatchSelectable;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.house.R;
import cn.nordalix.house.biz.helper.IssueListPropertyShow;
import cn.nordalix.house.domain.condition.IssueFilterCondition;
import cn.nordalix.house.domain.issue.IssueSection;
import cn.nordalix.house.widget.IssueStateView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;

import app.house.helper.IssueDataHelper;
import app.house.helper.TaskRolePermission;
import app.name.UserSession;
import app.tabs.ItemTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import widget.dialog.LoadingDialogManager;

import com.alibaba.android.arouter.launcher.ARouter;

public class IssueAdapter extends ItemTypeAdapter implements BatchSelectable, LoadMoreModule {
    private OnSelectionChangedListener selectionListener;
    private OnIssueClickListener issueClickListener;
    private OnLoadFinishedListener loadFinishedListener;

    private Context context;
    /**
     * UUIDs of the checked issues; each bind redraws the checkbox state from this list, so it
     * stays correct when rows are recycled.
     */
    private List selectedUuids = new ArrayList<>();
    private boolean selectable = false;
    /**
     * Day label of the last header written by buildSections; reset before each rebuild and on
     * resetIssues.
     */
    private String lastDateText = "";
    /**
     * Every issue loaded since the last reset, across all pages; its size is the offset for the
     * next query.
     */
    private List issues = new ArrayList<>();
    /**
     * Page size used instead of the default 20 when hasLimit is true and this is positive;
     * updateLimit copies the current issue count here.
     */
    private int limit;
    private IssueFilterCondition filterCondition;
    private boolean hasLimit = false;

    private AreaBaseService areaService;
    private CategoryBaseService categoryService;
    private FileResourceService fileService;
    {
        areaService = ARouter.getInstance().navigation(AreaBaseService.class);
        categoryService = ARouter.getInstance().navigation(CategoryBaseService.class);
        fileService = ARouter.getInstance().navigation(FileResourceService.class);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public interface OnIssueClickListener {
        void onIssueClick(HouseIssue issue);
    }

    public interface OnLoadFinishedListener {
        void onLoadFinished();
    }

    public IssueAdapter(Context context, List<IssueSection> data){
        super(data);
        this.context = context;
    }


    /**
     * Sets the load-more callback so that reaching the end of the list fetches the next page.
     */
    private void registerLoadMoreListener() {
        getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadIssues();
            }
        });
    }

    /**
     * Loads one page and appends it; does nothing until a filter has been set. Example: with 40
     * issues held and no limit, the query runs with limit 20 at offset 40.
     */
    private void loadIssues() {
        if (filterCondition == null) return;
        if (hasLimit && limit > 0){
            filterCondition.setLimit(limit);
        } else {
            filterCondition.setLimit(20);
        }
        // Skips the dialog and the query when the hosting Activity is already finishing; the limit
        // has still been written into the filter by this point.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        LoadingDialogManager.getInstance().showLoading(context);
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // Runs on the IO scheduler; the offset is read when the subscription starts.
                List issues = IssueDataHelper.getInstance().queryIssuesByOffset(filterCondition, IssueAdapter.this.issues.size());
                emitter.onNext(issues);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List>() {
            @Override
            public void accept(List list) throws Exception {
                // An empty page means there is nothing more to load, so load-more is marked ended
                // rather than complete.
                if (list.size() > 0) {
                    buildSections(list);
                    getLoadMoreModule().loadMoreComplete();
                    // hasLimit is cleared only here, after a non-empty page and only when a finish
                    // listener is set; once cleared, later pages go back to 20.
                    if (loadFinishedListener != null) {
                        hasLimit = false;
                        loadFinishedListener.onLoadFinished();
                    }
                } else {
                    getLoadMoreModule().loadMoreEnd();
                }
                LoadingDialogManager.getInstance().dismiss();
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Marks the load-more footer as failed; the loading dialog is dismissed on both
                // the success and the failure path.
                getLoadMoreModule().loadMoreFail();
                LoadingDialogManager.getInstance().dismiss();
            }
        });
    }

    /**
     * Appends the new page, rebuilds the rows from the whole issue list rather than only the new
     * page, and replaces the adapter data. A header goes in whenever an issue's day label differs
     * from the one before it, so labels A, A, B give header A, issue, issue, header B, issue.
     */
    private void buildSections(List issues) {
        this.issues.addAll(issues);
        lastDateText = "";
        List<IssueSection> itemList = new ArrayList();
        if (this.issues != null && !this.issues.isEmpty()) {
            for (HouseIssue issueItem : (List<HouseIssue>) this.issues) {
                // update_at is read as epoch milliseconds, boxed as a Long.
                Date date = new Date((Long)issueItem.getUpdate_at());
                String dayDateText = IssueListPropertyShow.INSTANCE.formatDayLabel(date);
                if (lastDateText.equals(dayDateText)) {
                    if (itemList.isEmpty() && getData().isEmpty()){
                        itemList.add(new IssueSection(dayDateText));
                        lastDateText = dayDateText;
                    }
                } else {
                    itemList.add(new IssueSection(dayDateText));
                    lastDateText = dayDateText;
                }
                itemList.add(new IssueSection(issueItem));
            }
        }
        setNewData(itemList);
    }

    /**
     * Clears the shown rows, the loaded issues and the selection, so the next loadIssues starts at
     * offset 0.
     */
    public void resetIssues(){
        setNewData(null);
        lastDateText = "";
        issues.clear();
        clearSelection();
    }

    /**
     * Binds either a day-header row or an issue row; the row type is looked up from the item's
     * adapter position.
     */
    protected void convertSection(BaseViewHolder helper, final IssueSection item) {
        int itemType = getItemViewType(getItemPosition(item));
        if (itemType == ItemTypeAdapter.Companion.getPrimaryType()) {
            TextView tvName = helper.getView(R.id.tv_name);
            SpannableString span = new SpannableString(item.getName());
            span.setSpan(span, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(span);
        } else if (itemType == ItemTypeAdapter.Companion.getSecondaryType()) {
            final HouseIssue issue = item.getIssue();
            final CheckBox checkBox = helper.getView(R.id.cb_issue);
            TextView tvOverTime = helper.getView(R.id.tv_over_time);
            TextView tvNoSync = helper.getView(R.id.tv_no_sync);
            TextView tvCopy = helper.getView(R.id.tv_issue_copy);
            IssueStateView tvState = helper.getView(R.id.tv_issue_state);
            TextView tvCategory = helper.getView(R.id.tv_category_name);
            TextView tvId = helper.getView(R.id.tv_id);
            TextView tvAreaName = helper.getView(R.id.tv_area_name);
            TextView tvContent = helper.getView(R.id.tv_desc);
            RecyclerView rvPhoto = helper.getView(R.id.rv_photo);

            // The listener is removed before setChecked so that restoring a recycled row's state
            // does not fire the previous binding's listener and change the selection.
            checkBox.setOnCheckedChangeListener(null);
            if (selectable) {
                checkBox.setVisibility(View.VISIBLE);
                if (selectedUuids.contains(issue.getUuid())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // A tap by the user adds this issue's UUID, without duplicates, or removes it, and
            // then reports the change.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
            tvState.setIssueState(issue.getStatus());
            tvId.setText(String.format(context.getString(R.string.show_issue_id), issue.getName()));
            String areaName = areaService.getAreaFullNameById(issue.getArea_id());
            tvAreaName.setText(areaName);
            // The area line is hidden when no area name is found.
            helper.setGone(R.id.tv_area_name, TextUtils.isEmpty(areaName));

            IssueListPropertyShow.INSTANCE.showContent(issue, tvContent);
            IssueListPropertyShow.INSTANCE.showCategory(issue, tvCategory, categoryService);
            List files = fileService.getFileResourcesByIds(issue.getCompatMediaMd5List());
            IssueListPropertyShow.INSTANCE.showMediaList(context, rvPhoto, files);
            IssueListPropertyShow.INSTANCE.showOverdueDays(context, issue, tvOverTime);
            IssueListPropertyShow.INSTANCE.showUploadFlag(issue, tvNoSync);

            // The copy action is shown only when the current user is an admin of the issue's task;
            // tapping it passes the issue to issueClickListener.
            if (TaskRolePermission.getInstance().isTaskAdmin(UserSession.getInstance().getUserId(), item.getIssue().getTask_id())) {
                tvCopy.setVisibility(View.VISIBLE);
                tvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (issueClickListener != null) {
                            issueClickListener.onIssueClick(issue);
                        }
                    }
                });
            } else {
                tvCopy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null while selection mode is on, so taps then resolve to no issue; otherwise it
     * behaves like getIssueItem.
     */
    public HouseIssue getSelectableIssue(BaseQuickAdapter adapter, int position){
        if (selectable) {
            return null;
        }
        return getIssueItem(adapter,position);
    }

    /**
     * Returns the issue at the given position, or null when that row is a day header.
     */
    public HouseIssue getIssueItem(BaseQuickAdapter adapter, int position){
        IssueSection issueSection = (IssueSection) adapter.getItem(position);
        if (issueSection.getItemType()==ItemTypeAdapter.Companion.getPrimaryType()) {
            return null;
        }
        return issueSection.getIssue();
    }

    /**
     * Returns the adapter's own list rather than a copy, so it reflects later selection changes.
     */
    public List getSelectedUuids() {
        return selectedUuids;
    }

    /**
     * Stores the current issue count as the page size. With setHasLimit(true), a later setFilter
     * then reloads that many issues in one query: 45 loaded gives one query of 45 at offset 0.
     */
    public void updateLimit(){
        limit = issues.size();
    }

    /**
     * Resets all state, stores the result of clone() because loadIssues writes the limit into the
     * stored condition, then loads the first page.
     */
    public void setFilter(IssueFilterCondition filterCondition) {
        resetIssues();
        this.filterCondition = filterCondition.clone();

        registerLoadMoreListener();
        loadIssues();
    }

    public void clearSelection() {
        selectedUuids.clear();
        notifyDataSetChanged();
    }

    public void selectUuids(List uuids) {
        selectedUuids.clear();
        selectedUuids.addAll(uuids);

        notifyDataSetChanged();
    }

    /**
     * Flips one UUID and redraws all rows; unlike a checkbox tap, it does not call
     * selectionListener.
     */
    public void toggleUuid(String uuid) {
        if (selectedUuids.contains(uuid)) {
            selectedUuids.remove(uuid);
        } else {
            selectedUuids.add(uuid);
        }
        notifyDataSetChanged();
    }

    /////////////////////////
    //
    // Getters and setters
    //
    /////////////////////////

    public void setSelectable(boolean selectable) {
        // The redraw makes every visible row show or hide its checkbox.
        this.selectable = selectable;

        notifyDataSetChanged();
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setIssueClickListener(OnIssueClickListener issueClickListener){
        this.issueClickListener = issueClickListener;
    }

    public void setLoadFinishedListener(OnLoadFinishedListener loadListener){
        this.loadFinishedListener = loadListener;
    }

    public void setHasLimit(boolean hasLimit) {
        this.hasLimit = hasLimit;
    }

    /**
     * Items are cast to IssueSection for both header rows and issue rows.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertSection(helper, (IssueSection)item);
    }

    @Override
    protected void initItemTypes() {
        addItemType(ItemTypeAdapter.Companion.getPrimaryType(), R.layout.item_base_tile_data);
        addItemType(ItemTypeAdapter.Companion.getSecondaryType(), R.layout.house_item_tile_issue);
    }
}
