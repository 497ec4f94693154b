/*
 * Presenter contract for scoring a category. It reads the category and its score total, saves a
 * score with input points and a remark, and marks or refreshes a category's score within a task.
 */
package cn.nordalix.polling.biz.presenter.category;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO;

public interface CategoryScoreContract extends Callback2 {

    Category getCategory(String cid);

    CategoryScoreTotalBO getCategoryScoreTotal(long taskId, String cid);

    void saveCategoryScore(long taskId, String cid, int score, float inputPoints, String remark);

    void markCategory(long taskId, String categoryKey);

    void refreshCategoryScore(long taskId, String categoryKey);
}
