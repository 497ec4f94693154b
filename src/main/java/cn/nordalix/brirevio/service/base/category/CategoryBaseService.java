/*
 * Declares the ARouter provider contract for category data: loading by key, filtered queries, bulk
 * save or delete, and turning a category's ancestor path into a key path or a separator-joined
 * name string.
 */
package cn.nordalix.brirevio.service.base.category;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CategoryBaseService extends IProvider {

    String getCategoryPath(String categoryKey);

    String getCategoryNamePath(String categoryKey);

    String joinCategoryNames(Category category, String separator);

    List<Category> queryCategories(CategoryFilterCondition condition);

    Category getCategoryByKey(String key);

    void saveOrDeleteCategories(List<Category> categoryList);

    /**
     * 获取 category 的 NamePath 路径拼接的字符串，中间用 separator 分隔开
     * @param categoryKey
     * @param separator
     * @return
     */
    String getCategoryFullName(String categoryKey, String separator);
}
