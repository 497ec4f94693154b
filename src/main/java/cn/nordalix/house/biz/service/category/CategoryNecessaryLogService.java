/*
 * Declares storage for category necessary logs: querying by condition, inserting and deleting,
 * updating a project's logs, recording one status for several check items, and turning stored logs
 * into upload objects.
 */
package cn.nordalix.house.biz.service.category;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.house.HouseCategoryNecessaryLog;
import cn.nordalix.brirevio.entity.condition.CategoryNecessaryLogCondition;
import cn.nordalix.brirevio.entity.upload.UploadCategoryNecessaryLog;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CategoryNecessaryLogService extends IProvider {

    List<HouseCategoryNecessaryLog> queryLogs(CategoryNecessaryLogCondition condition);

    void insertLogs(final List<HouseCategoryNecessaryLog> list);

    /**
     * Deletion takes the upload type that filterNecessaryLogs returns, not stored logs.
     */
    void deleteLogs(final List<UploadCategoryNecessaryLog> list);

    void updateNecessaryLogs(long projectId, boolean isFullUpdate, List<HouseCategoryNecessaryLog> logs);

    /**
     * One call covers many check item keys but only a single task, area, user and status.
     */
    void saveLog(long taskId, long areaId, List<String> checkItemKeyList, User user,
                 int new_necessary_status);

    List<UploadCategoryNecessaryLog> filterNecessaryLogs(final List<HouseCategoryNecessaryLog> list);
}
