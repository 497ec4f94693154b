/*
 * Shows BuildingFilterEnum values in the sub-filter base view under a plain all title, naming each
 * entry by its getValue text. Entries form a flat list because getChildren gives no children for
 * any item.
 */
package cn.nordalix.norvodor.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.domain.enumeration.BuildingFilterEnum;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.List;

public class StatisticsSectionFilterView extends BaseSubFilterItemView<BuildingFilterEnum> {

    public StatisticsSectionFilterView(Context context) {
        super(context);
    }

    public StatisticsSectionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.all;
    }

    @Override
    public String getItemName(Object item) {
        BuildingFilterEnum node = (BuildingFilterEnum) item;
        return (node).getValue();
    }

    @Override
    public List<BuildingFilterEnum> getChildren(Object item) {
        BuildingFilterEnum node = (BuildingFilterEnum) item;
        // Returns null, not an empty list, for every item.
        return null;
    }

}
