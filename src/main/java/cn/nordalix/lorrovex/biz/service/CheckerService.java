/*
 * Declares checker operations for tasks as an ARouter IProvider. These cover replacing and finding
 * checkers by lists of task ids, filtered queries that return checker records or users, and
 * deleting given records.
 */
package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskChecker;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.lorrovex.domain.condition.CheckerFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CheckerService extends IProvider {
    void replaceCheckers(long projectId, List<Long> taskIdList);

    List<NodeTaskChecker> queryCheckers(CheckerFilterCondition condition);

    List<Long> findCheckersInTask(List<Long> taskIdList, long userId);

    List<User> queryCheckerItems(CheckerFilterCondition condition);

    void deleteCheckers(List<NodeTaskChecker> inputList);
}
