/*
 * ARouter provider contract for task checkers. It covers assigning checkers to a project's tasks
 * and querying them by filter, either as User records or as OwnerTaskChecker detail rows. It also
 * covers selecting by task ids and user, and deleting.
 */
package cn.nordalix.prirerio.biz.service;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.prirerio.domain.condition.CheckerFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CheckerService extends IProvider {
  void assignCheckersToTask(long projectId, List<Long> taskIdList);

  List<User> queryCheckers(CheckerFilterCondition condition);

  List<OwnerTaskChecker> queryCheckerDetails(CheckerFilterCondition condition);

  /**
   * Returns Long values, not User objects, for the given task ids and one user id.
   */
  List<Long> selectCheckersByIds(List<Long> taskIdList, long userId);

  void deleteCheckers(List<OwnerTaskChecker> inputList);
}
