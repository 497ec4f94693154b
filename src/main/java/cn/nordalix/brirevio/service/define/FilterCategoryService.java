/*
 * Declares an ARouter provider that clears category criteria in a FilterCondition and counts
 * active filters for the whole condition, for one Category, or for one CheckItem.
 */
package cn.nordalix.brirevio.service.define;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.entity.condition.FilterCondition;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FilterCategoryService extends IProvider {

    void resetCategoryCondition(FilterCondition filterCondition);

    int getFilterCount(FilterCondition filterCondition);

    int countCategoryFilter(Category category, FilterCondition filterCondition);

    int countCheckItemFilter(CheckItem checkItem, FilterCondition filterCondition);
}
