package cn.nordalix.prirerio.biz.service;

import cn.nordalix.prirerio.domain.condition.CheckerFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CheckerService extends IProvider {
  /**
   * Lists are raw, so their element types are set by the implementation, not the signature.
   */
  void assignCheckersToTask(long taskId, List checkerDetails);

  List queryCheckers(CheckerFilterCondition filterCondition);

  List queryCheckerDetails(CheckerFilterCondition filterCondition);

  List selectCheckersByIds(List checkerIds, long taskId);

  void deleteCheckers(List checkers);
}
