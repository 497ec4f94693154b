/*
 * View contract for scoring a category. Besides the attachment list, it shows one Category and a
 * CategoryScoreTotalBO, the same total type that ScoreTotalView and CategoryRecordView receive.
 */
package cn.nordalix.polling.biz.presenter.category;

import cn.nordalix.bizbase.entity.ShowDescAndPhotoInfo;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO;

import java.util.List;

/**
 * View for category scoring; showCategoryList takes the category attachments.
 */
public interface CategoryScoreView {

    void showScoreTotal(CategoryScoreTotalBO categoryScoreTotalBO);

    void showCategoryList(List<ShowDescAndPhotoInfo> attachmentList);

    void showCategory(Category category);
}
