/*
 * Provider interface for saving category types, listing them for a system id, and loading one by
 * id.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.CategoryType;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CategoryTypeService extends IProvider {
    void saveCategoryTypes(List<CategoryType> categoryTypeList);
    List<CategoryType> queryCategoryTypes(long systemId);
    CategoryType getCategoryType(Long id);
}
