/*
 * ARouter provider interface for the stored top categories of a polling task, addressed by task id
 * and category key. It sets the updated and synced flags, loads one category, replaces a task's
 * whole list, stores minus info, and queries by a condition object.
 */
package cn.nordalix.polling.biz.service.category;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;
import cn.nordalix.polling.entity.condition.PollingTopCategoryCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TaskTopCategoryService extends IProvider {

    void updateUpdatedFlag(long taskId, String categoryKey, boolean updatedFlag);

    void markSynced(long taskId, String categoryKey);

    PollingTaskTopCategory loadCategoryByKey(long taskId, String categoryKey);

    /**
     * Takes the same taskId and categoryKey parameters as loadCategoryByKey.
     */
    PollingTaskTopCategory loadCategoryById(long taskId, String categoryKey);

    void replaceCategories(long taskId, List<PollingTaskTopCategory> inputList);

    void updateMinusInfo(long taskId, String categoryKey, int minusType, float minusValue, String minusDesc);

    List<PollingTaskTopCategory> queryCategories(PollingTopCategoryCondition condition);
}
