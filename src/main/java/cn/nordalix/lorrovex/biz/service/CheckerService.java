package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.lorrovex.domain.condition.CheckerFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The lists are raw types. The implementation fixes their element types, and nothing here checks
 * them.
 */
public interface CheckerService extends IProvider {
    void replaceCheckers(long groupId, List checkerIds);

    List queryCheckers(CheckerFilterCondition condition);

    List findCheckersInTask(List userIds, long taskId);

    List queryCheckerItems(CheckerFilterCondition condition);

    void deleteCheckers(List nodeCheckers);
}
