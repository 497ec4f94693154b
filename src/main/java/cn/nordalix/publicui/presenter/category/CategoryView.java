/*
 * Callbacks a category screen exposes for item count, the category list and a loading state.
 */
package cn.nordalix.publicui.presenter.category;

import cn.nordalix.brirevio.db.dataobject.common.Category;

import java.util.List;

public interface CategoryView {
    void showItemCount(int count);
    void showCategories(List<Category> categories);
    void showLoading();
    void hideLoading();
}
