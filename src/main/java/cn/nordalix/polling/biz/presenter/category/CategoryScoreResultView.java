/*
 * View contract that shows a saved score with its input points and remark, plus a score total.
 */
package cn.nordalix.polling.biz.presenter.category;

import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO;

public interface CategoryScoreResultView {

    /**
     * The score and input points are boxed types, so either can arrive as null.
     */
    void showScoreResult(Integer score, Float inputPoints, String remark);

    void showScoreTotal(CategoryScoreTotalBO totalBO);
}
