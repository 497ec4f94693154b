/*
 * Single-method view contract that shows a category score total.
 */
package cn.nordalix.polling.biz.presenter.category;

import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO;

public interface ScoreTotalView {

    void showScoreTotal(CategoryScoreTotalBO categoryScoreTotalBO);
}
