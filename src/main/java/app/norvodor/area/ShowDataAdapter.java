/*
 * Shows a paged list of ShowData items, split into title rows and content rows, using
 * BaseQuickAdapter's load-more module. refresh() clears all state, keeps a copy of the filter
 * condition and the display parameters, registers the load-more listener and starts the first
 * load. Each later page comes through the same loadData() path. Each page is queried on an io
 * thread and appended to showDataList. buildSections() then regroups the whole accumulated list
 * and replaces the adapter's data. getShowDataAt() records the tapped position so that a later
 * updateSelectedItem() call can reload or remove that one row.
 */
package app.norvodor.area;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import app.tabs.ItemTypeAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.norvodor.biz.manager.CheckItemManager2;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.ShowDataManager;
import cn.nordalix.norvodor.biz.manager.TaskUserManager;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.norvodor.domain.biz.ShowData;
import cn.nordalix.norvodor.domain.biz.ShowDataRefreshParam;
import cn.nordalix.norvodor.domain.biz.ShowDataSection;
import cn.nordalix.norvodor.widget.IssueStateView;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.gridview.NoScrollNoTouchGridView;
import cn.nordalix.widget.photo.PhotoAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import widget.dialog.LoadingDialogManager;

import logging.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 点位数据列表适配器
 */
public class ShowDataAdapter extends ItemTypeAdapter implements LoadMoreModule {
    private Context context;
    /**
     * One spannable is shared by every title row as both the leading and the trailing divider, and
     * convertSection() sets a colour span on it each time it binds a title.
     */
    private Spannable sectionDivider = new SpannableString("   ────   ");
    /**
     * Cloned in refresh(), so later changes to the caller's object do not reach the queries;
     * loadData() returns at once while this is null.
     */
    private DataFilterCondition filterCondition;
    /**
     * Supplies the display flags and showType; loadData() overwrites its show-data list with each
     * new page before passing it to buildSections().
     */
    private ShowDataRefreshParam refreshParam;
    /**
     * Title rows are still built when this is false; convertSection() only hides their text view.
     */
    private boolean showData = true;  //是否显示分组标题
    /**
     * Read only when showTaskInfo is false, where it picks the full area path over the single area
     * name.
     */
    private boolean showWholeAreaPath = false;  //是否显示区域全名
    /**
     * When true, the task display name takes the place of the area name in content rows.
     */
    private boolean showTaskInfo = false;   //是否显示任务信息
    /**
     * Reset at the start of every build and in clearData(). A title is added only when an item's
     * group name differs from it, or when nothing has been built yet.
     */
    private String lastSectionTitle = "";   //Section名称
    /**
     * Passed to queryShowDataList() as paging state. buildSections() adds one to a type's count
     * for every item of the newly loaded page, and only clearData() resets it.
     */
    private ArrayMap<String, Integer> dataTypeCounts = new ArrayMap<>();    //各数据类型已加载的数量
    /**
     * Holds every item loaded since the last clearData(), in load order; each build regroups this
     * whole list, not only the newest page.
     */
    private List<ShowData> showDataList = new ArrayList<>();    //列表中显示的点位
    /**
     * Set by getShowDataAt() for a content row and cleared by updateSelectedItem() or clearData().
     */
    private Integer selectedPosition;   //选中的位置
    /**
     * Kept so that refresh() can dispose a query that is still running before it starts a new one.
     */
    private Disposable loadDisposable;

    /**
     * Static, so the value from the last build is shared by every instance of this adapter: 0
     * groups by update date, 1 by repair deadline, 2 by status.
     */
    private static int showType;  //显示样式

    /**
     * The given list goes straight to the base adapter; nothing is queried until refresh() is
     * called.
     */
    public ShowDataAdapter(Context context, List<ShowDataSection> datas) {
        super(datas);
        this.context = context;
    }

    /**
     * Title rows use the primary type and content rows the secondary type, each with its own
     * layout.
     */
    @Override
    protected void initItemTypes() {
        addItemType(ItemTypeAdapter.Companion.getPrimaryType(), R.layout.norvodor_item_show_data_title);
        addItemType(ItemTypeAdapter.Companion.getSecondaryType(), R.layout.norvodor_item_show_data_list);
    }

    /**
     * Items are the ShowDataSection objects built by buildSections(); binding is done in
     * convertSection().
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertSection(holder, (ShowDataSection) item);
    }

    /**
     * 注册加载更多监听
     */
    private void registerRefreshListener() {
        // refresh() registers the listener again each time; each load-more request uses the type
        // counts gathered so far.
        getLoadMoreModule().setOnLoadMoreListener(() -> loadData());
    }

    /**
     * 获取点位数据
     */
    private void loadData() {
        // Both fields are set only by refresh(), so a load-more event before the first refresh()
        // does nothing.
        if (filterCondition == null || refreshParam == null) {
            return;
        }
        // The dialog is dismissed in both the success and the error handler, and also by refresh()
        // when it disposes a running query.
        LoadingDialogManager.getInstance().showLoading(context);
        // The query runs on the io thread and reads filterCondition and a copy of dataTypeCounts
        // taken here. The result is handled on the main thread.
        ArrayMap<String, Integer> counts = new ArrayMap<>(dataTypeCounts);
        DataFilterCondition condition = filterCondition;
        loadDisposable = Observable.create((ObservableOnSubscribe<List<ShowData>>)
                emitter -> emitter.onNext(ShowDataManager.getInstance().queryShowDataList(condition, counts)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<ShowData> showDataList) -> {
                    //显示在列表中的数据
                    if (showDataList.size() > 0) {
                        // After this call the parameter holds only the new page; buildSections()
                        // appends it to the accumulated list.
                        refreshParam.setShowDataList(showDataList);
                        //重新构建数据，从而连接原有的和新的数据
                        buildSections(refreshParam);
                        //加载完成
                        getLoadMoreModule().loadMoreComplete();
                    } else {
                        // An empty page tells the load-more module that there is no more data.
                        getLoadMoreModule().loadMoreEnd();
                    }
                    LoadingDialogManager.getInstance().dismiss();
                }, throwable -> {
                    throwable.printStackTrace();
                    // showDataList and dataTypeCounts stay as they were, so the next request sends
                    // the same counts as the one that failed.
                    getLoadMoreModule().loadMoreFail();
                    LoadingDialogManager.getInstance().dismiss();
                });
    }

    /**
     * 建立section
     */
    private void buildSections(ShowDataRefreshParam showDataRefreshParam) {
        // Holds only the page that was just loaded, as set by loadData().
        List<ShowData> showDataList = showDataRefreshParam.getShowDataList();
        // The new page is appended before grouping, so the loops below regroup old and new items
        // together, and setList() replaces every row.
        this.showDataList.addAll(showDataList);
        showData = showDataRefreshParam.isShowData();
        showWholeAreaPath = showDataRefreshParam.isShowWholeAreaPath();
        showTaskInfo = showDataRefreshParam.isShowTaskInfo();
        showType = showDataRefreshParam.getShowType();

        // Reset so that the first group of the rebuilt list gets a title.
        lastSectionTitle = "";
        List<ShowDataSection> showDataSections = new ArrayList<>();
        // With no accumulated items, an empty section list is still passed to setList().
        if (!ListUtil.isEmpty(this.showDataList)) {
            // Counts come from the new page only, because older items were counted when their page
            // arrived. Example: a page with two items of type A and one of type B, added to counts
            // {A=3}, gives {A=5, B=1}.
            for (ShowData showData : showDataList) {
                Integer count = dataTypeCounts.get(showData.getDataType());
                if (count != null) {
                    dataTypeCounts.put(showData.getDataType(), count + 1);
                } else {
                    dataTypeCounts.put(showData.getDataType(), 1);
                }
            }
            // A title is inserted only when the title changes from one item to the next, so
            // grouping follows the order of showDataList. A date that comes back after a different
            // date gets a second title.
            if (showType == 0) {     //按日期显示
                //按日期分组
                for (ShowData showData : this.showDataList) {
                    // Date mode groups by the item's update time, turned into today, yesterday or
                    // a formatted date by formatDateTitle().
                    Date date = new Date(showData.getUpdateAt());
                    String sectionName = formatDateTitle(date);
                    //同一天数据
                    if (this.lastSectionTitle.equals(sectionName)) {
                        // A repeated title is only emitted when both the new list and getData() are
                        // still empty.
                        if (showDataSections.isEmpty() && this.getData().isEmpty()) {
                            showDataSections.add(new ShowDataSection(sectionName));
                            lastSectionTitle = sectionName;
                        }
                    } else {
                        showDataSections.add(new ShowDataSection(sectionName));
                        lastSectionTitle = sectionName;
                    }
                    showDataSections.add(new ShowDataSection(showData));
                }
            } else if (showType == 1) {    //按整改时间显示
                // today is the start of the current server day and tomorrow is the end of the next
                // day. Example: a repair time at noon today goes to recent, a repair time exactly
                // at the start of today goes to exceeded, and one two days from now goes to the
                // dated groups.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                long today = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis());
                long tomorrow = TimeUtils.endOfDayMillis(calendar.getTimeInMillis());
                List<ShowData> exceedShowData = new ArrayList<>();  //已超期
                List<ShowData> recentShowData = new ArrayList<>();  //近期
                List<ShowData> dateShowData = new ArrayList<>();  //日期
                List<ShowData> noTimeShowData = new ArrayList<>();  //不限时
                // A repair time of 0 means no deadline, and it is tested before any date
                // comparison.
                for (ShowData showData : this.showDataList) {
                    Long endAt = showData.getRepairTime();
                    if (endAt == 0) {
                        noTimeShowData.add(showData);
                    } else if (endAt <= today) {
                        exceedShowData.add(showData);
                    } else if (endAt > today && endAt <= tomorrow) {
                        recentShowData.add(showData);
                    } else {
                        dateShowData.add(showData);
                    }
                }

                // The groups are added in a fixed order: exceeded, recent, dated, then no time
                // limit. Within each group, items keep their load order.
                if (!exceedShowData.isEmpty()) {
                    showDataSections.add(new ShowDataSection(context.getString(R.string.exceed)));
                    for (ShowData showData : exceedShowData) {
                        showDataSections.add(new ShowDataSection(showData));
                    }
                }

                if (!recentShowData.isEmpty()) {
                    showDataSections.add(new ShowDataSection(context.getString(R.string.recent)));
                    for (ShowData showData : recentShowData) {
                        showDataSections.add(new ShowDataSection(showData));
                    }
                }

                // Dated items get one title per calendar day of their repair time, using the same
                // change rule as date mode. lastSectionTitle is still empty here, because the
                // earlier groups do not set it.
                if (!dateShowData.isEmpty()) {
                    for (ShowData showData : dateShowData) {
                        Date date = new Date(showData.getRepairTime());
                        String sectionName = formatDateTitle(date);
                        if (this.lastSectionTitle.equals(sectionName)) {
                            if (showDataSections.isEmpty() && this.getData().isEmpty()) {
                                showDataSections.add(new ShowDataSection(sectionName));
                                lastSectionTitle = sectionName;
                            }
                        } else {
                            showDataSections.add(new ShowDataSection(sectionName));
                            lastSectionTitle = sectionName;
                        }
                        showDataSections.add(new ShowDataSection(showData));
                    }
                }

                if (!noTimeShowData.isEmpty()) {
                    showDataSections.add(new ShowDataSection(context.getString(R.string.no_time)));
                    for (ShowData showData : noTimeShowData) {
                        showDataSections.add(new ShowDataSection(showData));
                    }
                }
            } else if(showType == 2) { //按状态显示
                // An unknown status leaves sectionName empty. That matches the reset
                // lastSectionTitle, so the first such item gets an empty title only when no rows
                // exist yet.
                for(ShowData showData : this.showDataList) {
                    String sectionName = "";
                    switch (showData.getStatus()) {
                        case 0:     //记录
                            sectionName = context.getString(R.string.record);
                            break;
                        case 1:     //待指派
                            sectionName = context.getString(R.string.wait_appoint);
                            break;
                        case 2:     //待整改
                            sectionName = context.getString(R.string.wait_repair);
                            break;
                        case 3:     //待审核
                            sectionName = context.getString(R.string.wait_audit);
                            break;
                        case 4:     //已通过
                            sectionName = context.getString(R.string.pass_audit);
                            break;
                        case 5: //已取消
                            sectionName = context.getString(R.string.had_cancel);
                            break;
                        default:
                            break;
                    }

                    //同一状态数据
                    if (this.lastSectionTitle.equals(sectionName)) {
                        if (showDataSections.isEmpty() && this.getData().isEmpty()) {
                            showDataSections.add(new ShowDataSection(sectionName));
                            lastSectionTitle = sectionName;
                        }
                    } else {
                        showDataSections.add(new ShowDataSection(sectionName));
                        lastSectionTitle = sectionName;
                    }
                    showDataSections.add(new ShowDataSection(showData));
                }
            }
        }
        // Replaces all rows, including those from earlier pages, with the rebuilt list; a showType
        // other than 0, 1 or 2 leaves no rows.
        this.setList(showDataSections);
    }

    /**
     * Compares against calibrated server time: the same day gives the today string, the day before
     * gives the yesterday string, and any other day gives TimeUtils.formatDate().
     */
    private String formatDateTitle(Date date) {
        if (TimeUtils.isSameDay(new Date(ServerTimeHelper.getCalibratedTimeMillis()), date)) {
            return this.context.getString(R.string.today);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            if (TimeUtils.isSameDay(calendar.getTime(), date)) {
                return this.context.getString(R.string.yesterday);
            } else {
                return TimeUtils.formatDate(date);
            }
        }
    }

    /**
     * Resets paging so that the next query starts with empty type counts. The selection is dropped
     * because the old positions no longer apply.
     */
    public void clearData() {
        setList(null);
        lastSectionTitle = "";
        showDataList.clear();
        dataTypeCounts.clear();
        selectedPosition = null;
    }

    /**
     * Binds one row according to its view type; the two branches check different types, so a row
     * takes at most one of them.
     */
    protected void convertSection(BaseViewHolder helper, ShowDataSection item) {
        //当数据类型为标题时
        if (helper.getItemViewType() == ItemTypeAdapter.Companion.getPrimaryType()) {
            TextView dateTv = (TextView) helper.getView(R.id.tv_date);
            // The text view gets the divider, then the section name, then the divider again, all
            // in one line.
            sectionDivider.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.theme_divider)), 0, sectionDivider.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateTv.setText(sectionDivider);
            SpannableString ss = new SpannableString(item.getName());
            ss.setSpan(ss, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateTv.append(ss);
            sectionDivider.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.theme_divider)), 0, sectionDivider.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateTv.append(sectionDivider);

            //不显示分组标题时隐藏
            if (!showData) {
                helper.setGone(R.id.tv_date, true);
            } else {
                helper.setGone(R.id.tv_date, false);
            }
        }

        //当数据类型为点位内容时
        if (helper.getItemViewType() == ItemTypeAdapter.Companion.getSecondaryType()) {
            ShowData showData = item.getShowData();
            //任务
            KeyProTask task = showData.getTask();
            // The creator row is shown only for a non-ISSUE item that has a sender id whose user
            // is found. In every other case the text is cleared and the row hidden, so a recycled
            // view does not keep an old name.
            if (showData.getSenderId() != null && !showData.getDataType().equals("ISSUE")) {
                //创建人
                User user = TaskUserManager.getInstance().getUserById(showData.getSenderId());
                if (user != null) {
                    helper.setText(R.id.tv_member, this.context.getString(R.string.norvodor_create_member) + "-" + user.getReal_name());
                    helper.setGone(R.id.ll_member, false);
                } else {
                    helper.setText(R.id.tv_member, "");
                    helper.setGone(R.id.ll_member, true);
                }
            } else {
                helper.setText(R.id.tv_member, "");
                helper.setGone(R.id.ll_member, true);
            }

            //任务/区域
            String areaName = new String();
            // With showTaskInfo the task display name is used; otherwise the area path or just the
            // area name is used, depending on showWholeAreaPath.
            if (showTaskInfo) {
                if (task != null && !TextUtils.isEmpty(KeyProTaskManager.getInstance().getTaskDisplayName(task))) {
                    areaName = KeyProTaskManager.getInstance().getTaskDisplayName(task);
                }
            } else {
                if (showWholeAreaPath) {
                    areaName = AreaManager.getInstance().getAreaPathNameById(showData.getAreaId());
                } else {
                    Area area = AreaManager.getInstance().getArea(showData.getAreaId());
                    if (area != null) {
                        areaName = area.getName();
                    }
                }
            }
            // The item id is prefixed only when a name was found. Example: id 42 with area name
            // Floor 3 gives "42-[Floor 3]".
            if (showData.getId() != null && !TextUtils.isEmpty(areaName)) {
                areaName = showData.getId() + "-[" + areaName + "]";
            }
            if (!TextUtils.isEmpty(areaName)) {
                helper.setText(R.id.tv_task_info, areaName);
                helper.setGone(R.id.tv_task_info, false);
            } else {
                helper.setGone(R.id.tv_task_info, true);
            }

            //检查项
            String checkItem = CheckItemManager2.getInstance().getCheckItemFullName(showData.getCheckItemKey());
            // An empty check-item name hides the view.
            if (!TextUtils.isEmpty(checkItem)) {
                helper.setGone(R.id.tv_check_item, false);
                // The category prefix needs both a task and a category. Otherwise the check item
                // is shown alone and a log line is written.
                if (task != null && task.getCategory() != null) {
                    helper.setText(R.id.tv_check_item, task.getCategory().getName() + "-" + checkItem);
                } else {
                    helper.setText(R.id.tv_check_item, checkItem);
                    Logger.log("task为null或者task.getCategory()为空");
                }
            } else {
                helper.setGone(R.id.tv_check_item, true);
            }

            //问题状态
            IssueStateView issueStateView = helper.getView(R.id.issue_state);
            // The state view takes the whole item and derives its label from it.
            issueStateView.setStateName(showData);

            //描述
            String desc = showData.getDesc();
            if (!TextUtils.isEmpty(desc)) {
                helper.setText(R.id.tv_desc, desc);
                helper.setGone(R.id.tv_desc, false);
            } else {
                helper.setGone(R.id.tv_desc, true);
            }

            //照片
            NoScrollNoTouchGridView gridView = helper.getView(R.id.gv_photos);
            // A new PhotoAdapter is created on each bind when the photo list is not empty;
            // otherwise the grid is hidden.
            if (showData.getPhotoInfoList() != null && showData.getPhotoInfoList().size() > 0) {
                gridView.setAdapter(new PhotoAdapter(this.context, showData.getPhotoInfoList()));
                gridView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.GONE);
            }

            //是否同步
            if (showData.getUploadFlag() == 0) {
                helper.setGone(R.id.tv_no_sync, true);
            } else {
                helper.setGone(R.id.tv_no_sync, false);
            }
        }
    }

    /**
     * Returns null for a tap that ClickFilter treats as too fast, and for a title row. For a
     * content row it stores the position for updateSelectedItem().
     */
    public ShowData getShowDataAt(BaseQuickAdapter adapter, int position) {
        if (ClickFilter.isFastClick()) {
            return null;
        }

        ShowDataSection showDataSection = (ShowDataSection) adapter.getItem(position);
        if (showDataSection.getItemType() == ItemTypeAdapter.Companion.getPrimaryType()) {
            return null;
        }

        this.selectedPosition = position;
        return showDataSection.getShowData();
    }

    /**
     * Reloads the item at selectedPosition through ShowDataManager. A found item replaces the row
     * in place; a null result removes the row. The selection is cleared afterwards, also when the
     * row is a title.
     */
    public void updateSelectedItem() {
        if (selectedPosition != null && selectedPosition <= this.getData().size()) {
            ShowDataSection showDataSection = (ShowDataSection) this.getData().get(selectedPosition);
            if (showDataSection.getItemType() != ItemTypeAdapter.Companion.getPrimaryType()) {
                ShowData _showData = ShowDataManager.getInstance().refreshShowData(showDataSection.getShowData());
                if (_showData != null) {
                    showDataSection.setShowData(_showData);
                    this.getData().set(selectedPosition, showDataSection);
                    //通知数据变化方便更新
                    this.notifyItemChanged(selectedPosition);
                } else {
                    // intValue() selects remove(int index) rather than remove(Object).
                    this.getData().remove(selectedPosition.intValue());
                    this.notifyItemRemoved(selectedPosition);
                }
            }
            selectedPosition = null;
        }
    }

    /**
     * Disposing first stops a running query from appending its result after the reset. clearData()
     * then empties rows, items and counts before the first page is loaded.
     */
    public void refresh(DataFilterCondition condition, ShowDataRefreshParam refreshParam) {
        if (loadDisposable != null) {
            loadDisposable.dispose();
            LoadingDialogManager.getInstance().dismiss();
        }
        clearData();
        filterCondition = condition.clone();
        this.refreshParam = refreshParam;
        registerRefreshListener();
        loadData();
    }
}
