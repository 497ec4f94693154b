/*
 * Provider interface for recording and reading which user was last assigned to an area, optionally
 * narrowed by category key and check-item key.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.AssignUserLog;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AssignUserLogService extends IProvider {
    void insertAssignUserLog(Long areaId,String categoryKey,String checkItemKey,Long userId);
    AssignUserLog queryAssignUserLog(Long areaId,String categoryKey,String checkItemKey);
}
