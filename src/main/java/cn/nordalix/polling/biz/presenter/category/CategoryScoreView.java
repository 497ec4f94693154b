package cn.nordalix.polling.biz.presenter.category;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO;

import java.util.List;

/**
 * View for category scoring; showCategoryList takes a typed Category list.
 */
public interface CategoryScoreView {

    void showScoreTotal(CategoryScoreTotalBO categoryScoreTotalBO);

    void showCategoryList(List<Category> categoryList);

    void showCategory(Category category);
}
