/*
 * Edits a DataFilterCondition through four panels (issue status, record type, area and category
 * check item), and each panel writes the user's pick straight into the bound condition.
 * bindCondition must run first: it keeps the condition's data-type list as the baseline that the
 * "all" choices restore, and it wires each panel's callback. show then clones the condition, and
 * isFilterValid compares the live condition with that clone to tell whether anything changed while
 * the view was open. getFilterResult checks whether the condition narrows the data at all. The
 * status and record-type panels both rewrite the data-type list, so whichever pick comes last
 * wins.
 */
package cn.nordalix.norvodor.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.norvodor.domain.biz.RecordType;
import cn.nordalix.norvodor.domain.enumeration.IssueStatusEnum;
import cn.nordalix.norvodor.widget.filter.sub.AreaSubFilterView;
import cn.nordalix.norvodor.widget.filter.sub.CategoryCheckItemSubFilterView;
import cn.nordalix.norvodor.widget.filter.sub.IssueStatusFilterView;
import cn.nordalix.norvodor.widget.filter.sub.RecordTypeFilterView;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.widget.filter.BaseFilterView;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.ArrayList;
import java.util.List;

public class ShowDataFilterView extends BaseFilterView {
    private LinearLayout statusFilterTitleLayout;
    private TextView statusFilterTitleText;
    private ImageView statusFilterIndicator;
    private IssueStatusFilterView issueStatusFilterView;
    private LinearLayout recordTypeFilterTitleLayout;
    private TextView recordTypeFilterTitleText;
    private ImageView recordTypeFilterIndicator;
    private RecordTypeFilterView recordTypeFilterView;
    private AreaSubFilterView areaFilterView;
    private CategoryCheckItemSubFilterView categoryCheckItemFilterView;

    /**
     * This is the same object the caller passed to bindCondition; panel callbacks mutate it in
     * place, so the caller sees each pick without any copy-back.
     */
    private DataFilterCondition filterCondition;
    /**
     * Copy taken by show; it serves as the baseline for isFilterValid while the view is open.
     */
    private DataFilterCondition originalCondition;

    //数据类型列表
    private List<String> dataTypeList;

    /**
     * When false, the check-item panel is hidden and its items are never loaded.
     */
    private boolean categoryFilterEnabled;

    public ShowDataFilterView(Context context) {
        super(context);
    }

    public ShowDataFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initContent() {

        statusFilterTitleLayout = findViewById(R.id.ll_status_filter_title);
        statusFilterTitleText = findViewById(R.id.tv_status_filter_title);
        statusFilterIndicator = findViewById(R.id.iv_status_filter_indicator);
        issueStatusFilterView = findViewById(R.id.issue_status_filter_view);
        // Both title rows send their clicks to this view's onClick, which expands or collapses the
        // matching option list.
        statusFilterTitleLayout.setOnClickListener(this);

        recordTypeFilterTitleLayout = findViewById(R.id.ll_record_type_filter_title);
        recordTypeFilterTitleText = findViewById(R.id.tv_record_type_filter_title);
        recordTypeFilterIndicator = findViewById(R.id.iv_record_type_filter_indicator);
        recordTypeFilterView = findViewById(R.id.record_type_filter_view);
        recordTypeFilterTitleLayout.setOnClickListener(this);

        areaFilterView = findViewById(R.id.area_filter_view);
        categoryCheckItemFilterView = findViewById(R.id.category_check_item_filter_view);
    }

    /**
     * True when any criterion narrows the data: status, typ, area, category node or check item
     * key, a data-type list other than the bound one, or a non-empty role-type list.
     */
    @Override
    protected boolean getFilterResult() {
        if (filterCondition.getStatus() != null) {
            return true;
        } else if (filterCondition.getTyp() != null) {
            return true;
        } else if (filterCondition.getAreaIdInPath() != null) {
            return true;
        } else if (filterCondition.getCategoryCheckItemNode() != null) {
            return true;
        } else if (filterCondition.getCheckItemKey() != null) {
            return true;
        } else if (!filterCondition.getDataTypeList().equals(dataTypeList)) {
            return true;
        } else {
            return !filterCondition.getRoleTypeList().isEmpty()
                    || filterCondition.getRoleTypeList().contains("ALL");
        }
    }

    @Override
    protected boolean isFilterValid() {
        // Each criterion is checked in turn against the snapshot taken in show, and the first
        // difference returns true; reaching the end means the user changed nothing.
        if (originalCondition.getStatus() != filterCondition.getStatus()) {
            return true;
        }
        if (originalCondition.getTyp() != filterCondition.getTyp()) {
            return true;
        }
        if (!ObjectUtil.isEqual(originalCondition.getAreaIdInPath(), filterCondition.getAreaIdInPath())) {
            return true;
        }
        // The null case is handled by hand because calling equals on a null original would throw;
        // null on both sides counts as unchanged.
        if (originalCondition.getCategoryCheckItemNode() == null) {
            if (filterCondition.getCategoryCheckItemNode() != null) {
                return true;
            }
        } else {
            if (!originalCondition.getCategoryCheckItemNode().equals(filterCondition.getCategoryCheckItemNode())) {
                return true;
            }
        }
        if (originalCondition.getCheckItemKey() != filterCondition.getCheckItemKey()) {
            return true;
        }

        List<String> originalDataTypeList = originalCondition.getDataTypeList();
        List<String> newDataTypeList = filterCondition.getDataTypeList();
        // These lists are compared without regard to order, checking size first and then
        // membership, so [A, B] against [B, A] is not a change.
        if (originalDataTypeList.size() != newDataTypeList.size()) {
            return true;
        }
        for (String dataType : originalDataTypeList) {
            if (!newDataTypeList.contains(dataType)) {
                return true;
            }
        }
        // Role types get the same order-insensitive comparison.
        List<Integer> originalRoleTypeList = originalCondition.getRoleTypeList();
        List<Integer> newRoleTypeList = filterCondition.getRoleTypeList();
        if (originalRoleTypeList.size() != newRoleTypeList.size()) {
            return true;
        }
        for (Integer type : originalRoleTypeList) {
            if (!newRoleTypeList.contains(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.norvodor_layout_show_data_filter_view;
    }

    @Override
    public void show() {
        super.show();
        // The snapshot is taken after the base show. filterCondition must already be bound,
        // because it is dereferenced here without a check.
        this.originalCondition = filterCondition.clone();
    }

    public void bindCondition(DataFilterCondition condition, boolean categoryFilterEnabled) {
        this.filterCondition = condition;

        // Kept as the unfiltered baseline; the status and record-type "all" choices pass this
        // reference back to the condition.
        this.dataTypeList = condition.getDataTypeList();
        this.categoryFilterEnabled = categoryFilterEnabled;

        Long projectId = condition.getProjectId();
        Long taskId = condition.getTaskId();

        // Read once at bind time, so both panels build their options for the role type that was
        // current then.
        int currentType = CurrentTaskState.getInstance().getCurrentRoleType();

        // The status panel appears only when issues are among the bound data types; otherwise its
        // title and list are hidden.
        if (dataTypeList.contains("ISSUE")) {
            issueStatusFilterView.showStatuses(dataTypeList, currentType,
                    new IssueStatusFilterView.OnStatusSelectListener() {
                @Override
                public void onStatusSelected(IssueStatusEnum ise) {
                    // A positive key narrows the data to issues with that status, key 0 keeps
                    // every bound type except issues, and a negative key restores the bound list.
                    // For example, with a bound list of ISSUE plus one other type, key 0 leaves
                    // just the other type and clears the status.
                    if (ise.getKey() > 0) {
                        filterCondition.setDataType("ISSUE");
                        filterCondition.setStatus(ise.getKey());
                    } else if (ise.getKey() == 0) {
                        // Copied so that removing ISSUE leaves the baseline list untouched.
                        List<String> typeListWithoutIssue = new ArrayList<>(dataTypeList);
                        typeListWithoutIssue.remove("ISSUE");
                        filterCondition.setDataTypeList(typeListWithoutIssue);
                        filterCondition.setStatus(null);
                    } else {
                        filterCondition.setDataTypeList(dataTypeList);
                        filterCondition.setStatus(null);
                    }
                    // The ALL entry shows a localized label instead of its enum value.
                    if (ise.getKey() == IssueStatusEnum.ALL.getKey()) {
                        statusFilterTitleText.setText(getResources().getString(R.string.norvodor_all_state));
                    } else {
                        statusFilterTitleText.setText(ise.getValue());
                    }
                    // The simulated click runs this view's onClick, which toggles the status list
                    // closed once a value has been picked from it.
                    statusFilterTitleLayout.performClick();
                }
            });
        } else {
            statusFilterTitleLayout.setVisibility(View.GONE);
            issueStatusFilterView.setVisibility(View.GONE);
        }

        recordTypeFilterView.showRecordTypes(dataTypeList, currentType, new RecordTypeFilterView.OnRecordTypeSelectListener() {
            @Override
            public void onRecordTypeSelected(RecordType selectedType) {
                // A record type whose data types include ALL resets the type, data types and role
                // types to unfiltered values; any other type copies all three from the selection.
                // Either way, the data-type list set here replaces any list the status panel
                // chose.
                if (selectedType.getDataTypeList().contains("ALL")) {
                    recordTypeFilterTitleText.setText(getContext().getString(R.string.norvodor_all_record_type));
                    filterCondition.setTyp(null);
                    filterCondition.setDataTypeList(dataTypeList);
                    // An empty role list is what getFilterResult treats as no role filter.
                    filterCondition.setRoleTypeList(new ArrayList<>());
                } else {
                    recordTypeFilterTitleText.setText(selectedType.getName());
                    filterCondition.setTyp(selectedType.getTyp());
                    filterCondition.setDataTypeList(selectedType.getDataTypeList());
                    filterCondition.setRoleTypeList(selectedType.getRoleTypeList());
                }
                // Closes the record-type list in the same way the status pick does.
                recordTypeFilterTitleLayout.performClick();
            }
        });

        areaFilterView.loadAreas(projectId, taskId, new BaseSubFilterItemView.OnNodeSelectListener() {
            @Override
            public void onNodeSelected(Object area) {
                chooseArea((Area) area);
            }

            public void chooseArea(Area item) {
                // A null node means the area choice was cleared, which removes the area criterion.
                if (item != null) {
                    filterCondition.setAreaIdInPath(item.getId());
                } else {
                    filterCondition.setAreaIdInPath(null);
                }
            }
        });

        // Without category filtering the panel is hidden and nothing is loaded, so the condition's
        // check-item node stays as it was bound.
        if (this.categoryFilterEnabled) {
            categoryCheckItemFilterView.loadCheckItems(projectId, taskId, new BaseSubFilterItemView.OnNodeSelectListener() {
                @Override
                public void onNodeSelected(Object node) {
                    chooseNode((CategoryCheckItemNode) node);
                }

                public void chooseNode(CategoryCheckItemNode item) {
                    filterCondition.setCategoryCheckItemNode(item);
                }
            });
        } else {
            categoryCheckItemFilterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int resId = v.getId();
        // After the base handling runs, only the two title rows are handled here.
        if (resId == R.id.ll_status_filter_title) {
            toggleStatusFilter();
        } else if (resId == R.id.ll_record_type_filter_title) {
            toggleRecordTypeFilter();
        }
    }

    private void toggleStatusFilter() {
        // The arrow icon mirrors the list's state: it points up while the list is expanded and
        // down while it is collapsed.
        if (issueStatusFilterView.getVisibility() == View.VISIBLE) {
            issueStatusFilterView.setVisibility(View.GONE);
            statusFilterIndicator.setBackgroundResource(R.drawable.ic_expanddown1);
        } else {
            issueStatusFilterView.setVisibility(View.VISIBLE);
            statusFilterIndicator.setBackgroundResource(R.drawable.ic_expandup1);
        }
    }

    private void toggleRecordTypeFilter() {
        if (recordTypeFilterView.getVisibility() == View.VISIBLE) {
            recordTypeFilterView.setVisibility(View.GONE);
            recordTypeFilterIndicator.setBackgroundResource(R.drawable.ic_expanddown1);
        } else {
            recordTypeFilterView.setVisibility(View.VISIBLE);
            recordTypeFilterIndicator.setBackgroundResource(R.drawable.ic_expandup1);
        }
    }

}
