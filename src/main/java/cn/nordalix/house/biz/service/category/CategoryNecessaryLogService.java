package cn.nordalix.house.biz.service.category;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.entity.condition.CategoryNecessaryLogCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CategoryNecessaryLogService extends IProvider {

    List queryLogs(CategoryNecessaryLogCondition condition);

    /**
     * The parameter is final, so the implementation cannot reassign it, though it can still change
     * the list's contents.
     */
    void insertLogs(final List list);

    void deleteLogs(final List list);

    void updateNecessaryLogs(long projectId, boolean isNecessary, List categoryList);

    /**
     * new_necessary_status is a plain int applied to the whole necessaryLogList.
     */
    void saveLog(long taskId, long areaId, List necessaryLogList, User user,
                 int new_necessary_status);

    List filterNecessaryLogs(final List list);
}
