/*
 * Plugs statistics categories into the generic sub-filter item view by supplying the title string
 * resource and, for a parent item, its display name and child list. Both getters cast the untyped
 * parent to StatisticsCategory, so passing any other item type throws a ClassCastException.
 */
package cn.nordalix.measure.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.measure.R;
import cn.nordalix.measure.domain.statistics.StatisticsCategory;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.List;

public class StatisticsCategorySubFilterView extends BaseSubFilterItemView<StatisticsCategory> {

    public StatisticsCategorySubFilterView(Context context) {
        super(context);
    }

    public StatisticsCategorySubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.measure_check_item;
    }

    @Override
    public String getItemName(Object parentItem) {
        return ((StatisticsCategory) parentItem).getName();
    }

    @Override
    public List getChildren(Object parentItem) {
        return ((StatisticsCategory) parentItem).getSubs();
    }
}
