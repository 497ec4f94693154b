package cn.nordalix.publicui.presenter.category;

import java.util.List;

/**
 * Display callbacks for the category list, item count and loading state.
 */
public interface CategoryView {
    void showItemCount(int count);
    void showCategories(List categories);
    void showLoading();
    void hideLoading();
}
