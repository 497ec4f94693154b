package cn.nordalix.polling.biz.presenter.category;

import java.util.List;

/**
 * View for a category list, with loading and error states.
 */
public interface CategoryListView {

    void showCategories(List categories);

    void hideLoading();

    void showError();
}
