/*
 * Operations a category-picking presenter must offer: queries keyed by a category key string,
 * saving a selection given as a top key plus a checkedKeys string, and an asynchronous load.
 */
package cn.nordalix.publicui.presenter.category;

import cn.nordalix.brirevio.db.dataobject.common.Category;


import java.util.List;
import java.util.Map;

public interface CategoryPresenter {
    List<Category> getCategoriesByProject(String categoryKey);
    List<String> getAllCategories();
    List<Category> getChildCategories(String categoryKey);
    void saveCategory(String topKey, String checkedKeys, boolean firstLevel);
    Category getCategory(String categoryKey);
    Map<String, Boolean> getCategoryMap(String categoryKey);
    /**
     * Unlike the query methods this returns nothing, so its result has to reach the caller by some
     * other path.
     */
    void loadCategories(final String categoryKey, final boolean checked);
}
