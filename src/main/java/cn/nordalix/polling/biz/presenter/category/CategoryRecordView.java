/*
 * View contract for category records: it shows path rows and a score total, ends the loading state
 * and shows an error.
 */
package cn.nordalix.polling.biz.presenter.category;

import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO;

import cn.nordalix.polling.entity.vo.CategoryPathShowVO;

import java.util.List;

public interface CategoryRecordView {

    void showRecords(List<CategoryPathShowVO> records);

    void showScoreTotal(CategoryScoreTotalBO totalBO);

    void hideLoading();

    void showError();
}
