/*
 * Edits a StatisticsBuildingFilterCondition through a single category panel, whose picks set or
 * clear the condition's category key. bindCondition stores the condition and loads the categories
 * for its project. show clones the condition so that isFilterValid can report whether the category
 * key changed while the view was open.
 */
package cn.nordalix.norvodor.widget.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.domain.biz.StatisticsBuildingFilterCondition;
import cn.nordalix.norvodor.widget.filter.sub.CategorySubFilterView;
import cn.nordalix.widget.filter.BaseFilterView;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

public class StatisticsBuildingFilterView extends BaseFilterView {

    private CategorySubFilterView categoryFilterView;

    private StatisticsBuildingFilterCondition filterCondition;
    private StatisticsBuildingFilterCondition originalCondition;

    public StatisticsBuildingFilterView(Context context) {
        super(context);
    }

    public StatisticsBuildingFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initContent() {
        categoryFilterView = findViewById(R.id.category_filter_view);
    }

    @Override
    protected boolean getFilterResult() {
        return filterCondition.isAnyConditionSelected();
    }

    @Override
    protected boolean isFilterValid() {
        // TextUtils.equals treats two nulls as equal, so clearing a category that was already
        // empty is not counted as a change.
        return !TextUtils.equals(filterCondition.getCategoryKey(), originalCondition.getCategoryKey());
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.norvodor_layout_statistics_building_filter_view;
    }

    @Override
    public void show() {
        super.show();
        // Without a bound condition no snapshot is taken, and originalCondition keeps its previous
        // value.
        if (filterCondition != null) {
            this.originalCondition = filterCondition.clone();
        }
    }

    public void bindCondition(StatisticsBuildingFilterCondition filterCondition) {
        Long projectId = filterCondition.getProjectId();
        this.filterCondition = filterCondition;

        categoryFilterView.loadCategories(projectId, false, new BaseSubFilterItemView.OnNodeSelectListener() {
            @Override
            public void onNodeSelected(Object category) {
                chooseCategory((Category) category);
            }

            public void chooseCategory(Category item) {
                if (item != null) {
                    // Qualified to reach the field rather than the parameter of the same name, so
                    // if bindCondition runs again, picks from this listener write into the newest
                    // condition.
                    StatisticsBuildingFilterView.this.filterCondition.setCategoryKey(item.getKey());
                } else {
                    StatisticsBuildingFilterView.this.filterCondition.setCategoryKey(null);
                }
            }
        });
    }

}
