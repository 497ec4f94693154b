/*
 * Declares the ARouter provider for CategoryExtra records: a bulk save, and a lookup of the extras
 * attached to one category key.
 */
package cn.nordalix.brirevio.service.base.category;

import cn.nordalix.brirevio.db.dataobject.common.CategoryExtra;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CategoryExtraService extends IProvider {
    /**
     * 保存CategoryExtra
     *
     * @param categoryExtraList
     */
    void saveCategoryExtras(List<CategoryExtra> inputList);

    /**
     * 通过category key获取CategoryExtra
     *
     * @param categoryKey
     * @return categoryExtraList
     */
    List<CategoryExtra> getExtrasByKey(String categoryKey);
}
