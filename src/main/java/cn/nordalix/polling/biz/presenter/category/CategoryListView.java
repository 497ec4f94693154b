/*
 * View contract that receives category path rows to display, ends loading, or shows an error.
 */
package cn.nordalix.polling.biz.presenter.category;

import cn.nordalix.polling.entity.vo.CategoryPathShowVO;

import java.util.List;

public interface CategoryListView {

    void showCategories(List<CategoryPathShowVO> categories);

    void hideLoading();

    void showError();
}
