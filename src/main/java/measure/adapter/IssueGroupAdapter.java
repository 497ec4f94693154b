/*
 * Shows measurement issues grouped by zone. Each row carries a title built from region, area and
 * category names, action buttons shown per the group's flags and the LorbeRoState singleton, and
 * one child view per issue. Check state lives in two lists indexed by row position, one Boolean
 * per group header and one Boolean list per group's issues, and these must stay aligned with
 * getData(); initCheckStates, appendGroups, setAllChecked and clearData keep that alignment. In
 * edit mode the checkboxes drive that state and getSelectedUuids turns it into issue uuids.
 * Outside edit mode, clicks open detail screens or report filtered issues to the ListCallback, and
 * reaching the list end fires the IssueEventListener.
 */
package measure.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import collaboration.callback.ListCallback;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.AreaManager;
import cn.nordalix.measure.biz.manager.CategoryManager;
import cn.nordalix.measure.biz.manager.IssueUpdateManager;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.biz.manager.RegionManager;
import cn.nordalix.measure.biz.manager.ZoneIssueManager;
import cn.nordalix.measure.domain.issue.IssueListConfig;
import cn.nordalix.measure.domain.issue.ShowZoneIssue;
import cn.nordalix.measure.ui.activity.biz.IssueDetailActivity;
import cn.nordalix.measure.ui.activity.biz.ZoneIssueActivity;
import cn.nordalix.measure.widget.issue.IssueItemView;
import cn.nordalix.util.common.ListUtil;

import app.keyboard.ChoiceDialogHelper;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import logging.Logger;
import selection.BatchSelectable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class IssueGroupAdapter extends BaseQuickAdapter implements BatchSelectable, LoadMoreModule {

    private IssueListConfig config;
    private Context context;
    private boolean isEditMode = false;
    /**
     * Holds one Boolean per group, true when its header checkbox is checked.
     */
    private List groupCheckStates = new ArrayList();
    /**
     * The outer index is the group's row position and the inner index is the issue's position in
     * that group's getIssueList(), so [1][0] is the first issue of the second group.
     */
    private List issueCheckStates = new ArrayList();//二维checked
    /**
     * Holds the issues last picked by notifyAppoint, notifyAudit or an edit-mode getSelectedUuids;
     * outside edit mode, getSelectedUuids returns these.
     */
    private List selectedIssues = new ArrayList();
    /**
     * Set by setAllChecked and used as the starting state of groups added by appendGroups;
     * clearData and exitEditMode reset it to false.
     */
    private boolean allChecked = false;
    private ListCallback actionListener;
    private IssueEventListener eventListener;

    public IssueGroupAdapter(Context context, List<ShowZoneIssue> showZoneIssueList, IssueListConfig config) {
        super(R.layout.measure_item_group_issue, showZoneIssueList);

        this.context = context;
        // Builds all-false check states sized to the initial list, so the first binds can index
        // them.
        initCheckStates(showZoneIssueList);
        setNewData(showZoneIssueList);
        this.config = config;
        // Hooks load-more to the IssueEventListener, which is set later through setEventListener;
        // the null check at call time covers the case where none is set yet.
        registerEventListener();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGroupItem(helper, (ShowZoneIssue) item);
    }

    protected void bindGroupItem(final BaseViewHolder holder, ShowZoneIssue zoneIssue) {
        // The position is captured as final for the listeners created below; it indexes both
        // check-state lists and getItem.
        final int adapterPosition = holder.getLayoutPosition();
        List<MeasureIssue> issueList = zoneIssue.getIssueList();
        final MeasureZone zone = zoneIssue.getZone();
        final MeasureRegion region = RegionManager.getInstance().loadRegion(zone.getRegion_uuid());
        String categoryFullName = CategoryManager.getInstance().getFullNameByKey(zone.getCategory_key());

        holder.setGone(R.id.tv_session, true);
        String name = RegionManager.getInstance().getRegionDisplayName(getContext(), region);
        String groupTitle;
        // With area display on, the title is the area's full name, a space, then the region
        // display name.
        if (config.isShowArea()) {
            String areaName = AreaManager.getInstance().getFullNameById(region.getArea_id());
            groupTitle = areaName + " " + name;
        } else {
            groupTitle = name;
        }
        holder.setText(R.id.tv_group_title, groupTitle);
        holder.getView(R.id.ll_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openZoneIssue(adapterPosition);
            }
        });
        holder.setText(R.id.tv_category_path_name, categoryFullName);

        // All three action buttons start hidden so a recycled row never keeps a button from an
        // earlier group. Each is shown again only when its check below passes.
        holder.setGone(R.id.tv_appoint, true);
        holder.setGone(R.id.tv_audit, true);
        holder.setGone(R.id.tv_repair, true);

        // The appoint button needs the group flag plus any of the three role types; its click
        // opens the action menu unless the adapter is in edit mode.
        if (zoneIssue.isCanAppoint() && (LorbeRoState.getInstance().isTypeTwo() || LorbeRoState.getInstance().isTypeThree() || LorbeRoState.getInstance().isTypeOne())) {
            holder.setGone(R.id.tv_appoint, false);
            holder.getView(R.id.tv_appoint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditMode) {
                        return;
                    }
                    showActionMenu(v, adapterPosition);
                }
            });
        } else {
            holder.setGone(R.id.tv_appoint, true);
        }

        // The audit button needs isTypeTwoOnly together with type two or type one; its click
        // reports auditable issues through notifyAppoint.
        if (zoneIssue.isCanAudit() && LorbeRoState.getInstance().isTypeTwoOnly() && (LorbeRoState.getInstance().isTypeTwo() || LorbeRoState.getInstance().isTypeOne())) {
            holder.setGone(R.id.tv_audit, false);
            holder.getView(R.id.tv_audit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyAppoint(adapterPosition);
                }
            });
        } else {
            holder.setGone(R.id.tv_audit, true);
        }

        // The repair button needs role type three; its click reports repairable issues through
        // notifyAudit.
        if (zoneIssue.isCanRepair() && LorbeRoState.getInstance().isTypeThree()) {
            holder.setGone(R.id.tv_repair, false);
            holder.getView(R.id.tv_repair).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyAudit(adapterPosition);
                }
            });
        } else {
            holder.setGone(R.id.tv_repair, true);
        }

        final LinearLayout issueContainer = holder.getView(R.id.ll_issue);
        // The holder may be recycled from another group, so its issue views are cleared before
        // this group's views are added.
        issueContainer.removeAllViews();

        for (int i = 0; i < issueList.size(); i++) {
            MeasureIssue issue = issueList.get(i);
            // Each issue view starts from its stored state, so checks survive redraws; index i in
            // issueList matches index i in the group's state list.
            IssueItemView issueItemView = new IssueItemView(context, isEditMode, issue, (Boolean) ((List) issueCheckStates.get(adapterPosition)).get(i));
            // The click handler reads this uuid tag to open the detail screen.
            issueItemView.setTag(issue.getUuid());
            final int finalI = i;
            issueItemView.setIssueCheckedChangeListener(new IssueItemView.IssueCheckedChangeListener() {
                @Override
                public void onIssueCheckedChanged(boolean isChecked) {
                    ((List) issueCheckStates.get(adapterPosition)).set(finalI, isChecked);
                    // After any child toggle, the header state is recomputed and the row redrawn.
                    refreshGroupCheck(adapterPosition);
                }
            });
            issueContainer.addView(issueItemView);
            issueItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditMode) {
                        return;
                    }
                    String issueUuid = (String) v.getTag();
                    // The adapter's context is cast to Activity here, so the adapter must be built
                    // with an Activity.
                    IssueDetailActivity.Companion.start((Activity) context, issueUuid);
                }
            });
        }

        holder.setGone(R.id.cb_head, !isEditMode);
        CheckBox cbHead = (CheckBox) holder.getView(R.id.cb_head);
        // Clearing the listener first keeps the setChecked restore below from calling
        // setGroupChecked and overwriting every issue state.
        cbHead.setOnCheckedChangeListener(null);

        // The header box shows only in edit mode and only for groups that allow appointing;
        // otherwise it is hidden, and its stored state is kept.
        if (isEditMode && zoneIssue.isCanAppoint()) {
            cbHead.setVisibility(View.VISIBLE);
            cbHead.setChecked((Boolean) groupCheckStates.get(adapterPosition));
        } else {
            cbHead.setVisibility(View.GONE);
        }
        cbHead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setGroupChecked(adapterPosition, isChecked, issueContainer);
            }
        });
    }

    /**
     * Writes the header state and the same value into every issue of the group, updating the child
     * views directly without a redraw. It relies on child view i of the container being issue i,
     * as the bind loop adds them in that order.
     */
    private void setGroupChecked(int adapterPosition, boolean isChecked, LinearLayout issueContainer) {
        groupCheckStates.set(adapterPosition, isChecked);
        List checkedList = (List) issueCheckStates.get(adapterPosition);
        for (int i = 0; i < checkedList.size(); i++) {
            checkedList.set(i, isChecked);
            IssueItemView issueItemView = (IssueItemView) issueContainer.getChildAt(i);
            issueItemView.setIssueCheckState(isChecked);
        }
    }

    /**
     * The header is checked only when every issue in the group is checked; for example, [true,
     * false] gives false, and an empty group gives true. A single-row redraw follows so the header
     * box shows the result.
     */
    private void refreshGroupCheck(int adapterPosition) {
        List checkedList = (List) issueCheckStates.get(adapterPosition);
        boolean headIsChecked = true;
        for (Object singleChecked : checkedList) {
            if (!(Boolean) singleChecked) {
                headIsChecked = false;
                break;
            }
        }
        groupCheckStates.set(adapterPosition, headIsChecked);
        notifyItemChanged(adapterPosition);
    }

    /**
     * Replaces both lists with new ones, every value false, holding one header entry per group and
     * one entry per issue. It runs on construction and when entering or leaving edit mode.
     */
    private void initCheckStates(List<ShowZoneIssue> showZoneIssueList) {
        groupCheckStates = new ArrayList();
        issueCheckStates = new ArrayList();
        for (int i = 0; i < showZoneIssueList.size(); i++) {
            groupCheckStates.add(Boolean.FALSE);
            List<Boolean> checkedList = new ArrayList<>();
            for (int j = 0; j < ((ShowZoneIssue) showZoneIssueList.get(i)).getIssueList().size(); j++) {
                checkedList.add(Boolean.FALSE);
            }
            issueCheckStates.add(checkedList);
        }
    }

    /**
     * 指派
     */
    private void showActionMenu(View view, int adapterPosition) {
        ShowZoneIssue zoneIssue = (ShowZoneIssue) getItem(adapterPosition);

        // The uuids are computed once when the menu opens, and the choice handler below reports
        // this same list.
        final List<String> uuids = ZoneIssueManager.getInstance().filterAppointableUuids(zoneIssue.getIssueList());
        final String menuUpdate = getContext().getString(R.string.measure_person_in_charge);
        final String menuAdd = getContext().getString(R.string.measure_time_limit);
        List<String> titleList = new ArrayList<>();
        titleList.add(menuUpdate);
        // The time-limit option is offered only for role types one or two, so otherwise the
        // person-in-charge action is the only choice.
        if (LorbeRoState.getInstance().isTypeOneOrTwo()) {
            titleList.add(menuAdd);
        }
        ChoiceDialogHelper.showChoiceDialog(getContext(), view, titleList, new ChoiceDialogHelper.OnChoiceSelectedListener() {
            @Override
            public void onChoiceSelected(String title) {
                if (actionListener != null) {
                    // Choices are matched by their displayed title; any title other than the
                    // person-in-charge one counts as the time-limit choice.
                    if (title.equals(menuUpdate)) {
                        actionListener.onUpdated(uuids);
                    } else {
                        actionListener.onAdded(uuids);
                    }
                }
            }
        });
    }

    private void notifyAppoint(int adapterPosition) {
        if (isEditMode) {
            return;
        }
        ShowZoneIssue zoneIssue = (ShowZoneIssue) getItem(adapterPosition);
        // Replaces selectedIssues with this group's auditable issues, so a later getSelectedUuids
        // outside edit mode returns their uuids.
        selectedIssues = ZoneIssueManager.getInstance().filterAuditableIssues(zoneIssue.getIssueList());
        if (actionListener != null) {
            actionListener.onRefreshed(selectedIssues);
        }
    }

    private void notifyAudit(int adapterPosition) {
        if (isEditMode) {
            return;
        }
        ShowZoneIssue zoneIssue = (ShowZoneIssue) getItem(adapterPosition);
        // Works like notifyAppoint but with repairable issues, and reports them through onRemoved.
        selectedIssues = ZoneIssueManager.getInstance().filterRepairableIssues(zoneIssue.getIssueList());
        if (actionListener != null) {
            actionListener.onRemoved(selectedIssues);
        }
    }

    private void openZoneIssue(int adapterPosition) {
        if (isEditMode) {
            return;
        }
        ShowZoneIssue zoneIssue = (ShowZoneIssue) getItem(adapterPosition);
        // Issues are queried fresh for the zone rather than taken from the row. Exactly one issue
        // opens its detail screen directly; zero or several open the zone's issue list.
        List<MeasureIssue> issues = IssueUpdateManager.getInstance().queryIssuesByZone(zoneIssue.getZone());
        if (issues.size() == 1) {
            IssueDetailActivity.Companion.start((Activity) getContext(), issues.get(0).getUuid());
        } else {
            ZoneIssueActivity.start(getContext(), zoneIssue.getZone().getUuid());
        }
    }

    /**
     * Appends a page of groups and grows both state lists to match, starting each new entry at
     * allChecked. For example, with allChecked true, groups of 3 and 1 issues add two true headers
     * and the lists [true, true, true] and [true].
     */
    public void appendGroups(List showZoneIssueList) {
        super.addData(showZoneIssueList);
        for (int i = 0; i < showZoneIssueList.size(); i++) {
            groupCheckStates.add(allChecked);
            List<Boolean> checkedList = new ArrayList<>();
            for (int j = 0; j < ((ShowZoneIssue) showZoneIssueList.get(i)).getIssueList().size(); j++) {
                checkedList.add(allChecked);
            }
            issueCheckStates.add(checkedList);
        }
    }

    /**
     * Sets every header and issue state to the given value and keeps it, so later appended groups
     * follow it; the edit mode is left unchanged.
     */
    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        for (int i = 0; i < groupCheckStates.size(); i++) {
            groupCheckStates.set(i, allChecked);
            List<Boolean> checkedList = (List) issueCheckStates.get(i);
            for (int j = 0; j < checkedList.size(); j++) {
                checkedList.set(j, allChecked);
            }
        }
        notifyDataSetChanged();
    }

    private void registerEventListener() {
        getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (eventListener != null) {
                    eventListener.onEvent();
                }
                Logger.log("tag " + "事件触发");
            }
        });
    }

    public void clearData() {
        allChecked = false;
        // Empties the data list in place together with both state lists so positions stay aligned.
        getData().clear();
        groupCheckStates.clear();
        issueCheckStates.clear();
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        allChecked = false;
        // Resets every check to false, so leaving edit mode discards the selection.
        initCheckStates(getData());
        isEditMode = false;
        notifyDataSetChanged();
    }


    /**
     * In edit mode, rebuilds selectedIssues from the checked states, keeping only issues whose
     * status equals 1 or 2; a checked issue with any other status is left out. Outside edit mode,
     * it returns the uuids last stored by notifyAppoint or notifyAudit, or an empty list.
     */
    public List getSelectedUuids() {
        if (isEditMode) {
            selectedIssues = new ArrayList();
            for (int groupIndex = 0; groupIndex < issueCheckStates.size(); groupIndex++) {
                List checkedList = (List) issueCheckStates.get(groupIndex);
                for (int itemIndex = 0; itemIndex < checkedList.size(); itemIndex++) {
                    if ((Boolean) checkedList.get(itemIndex)) {
                        // The group and item indexes line up with getData() and getIssueList()
                        // because the state lists were built from them.
                        MeasureIssue issue = (MeasureIssue) ((ShowZoneIssue) getData().get(groupIndex)).getIssueList().get(itemIndex);
                        if (issue.getStatus().equals(1) || issue.getStatus().equals(2)) {
                            selectedIssues.add(issue);
                        }
                    }
                }
            }
        }

        List<String> uuids = new ArrayList<>();
        if (!ListUtil.isEmpty(selectedIssues)) {
            for (MeasureIssue issue : (List<MeasureIssue>) selectedIssues) {
                uuids.add(issue.getUuid());
            }
        }
        return uuids;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void enterEditMode() {
        // Every check starts false on entry; allChecked is not reset here.
        initCheckStates(getData());
        isEditMode = true;
        notifyDataSetChanged();
    }

    public void setEventListener(IssueEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setActionListener(ListCallback actionListener) {
        this.actionListener = actionListener;
    }

    public interface IssueEventListener {
        void onEvent();
    }
}
