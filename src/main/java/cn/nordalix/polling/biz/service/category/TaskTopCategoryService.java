package cn.nordalix.polling.biz.service.category;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;
import cn.nordalix.polling.entity.condition.PollingTopCategoryCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Storage service for a task's top categories, addressed by polling task id and category id
 * string.
 */
public interface TaskTopCategoryService extends IProvider {

    void saveTopCategories(long pollingTaskId, List<PollingTaskTopCategory> topCategories);

    PollingTaskTopCategory getTaskTopCategory(long pollingTaskId, String categoryId);

    void markTopCategory(long pollingTaskId, String categoryId, boolean isChecked);

    /**
     * score is a whole number while inputPoints is a float; both are passed with a remark.
     */
    void saveTopCategoryScore(long pollingTaskId, String categoryId, int score, float inputPoints, String remark);

    PollingTaskTopCategory getTopCategoryResult(long pollingTaskId, String categoryId);

    void removeTopCategory(long pollingTaskId, String categoryId);

    List<PollingTaskTopCategory> getTopCategoryList(PollingTopCategoryCondition condition);
}
