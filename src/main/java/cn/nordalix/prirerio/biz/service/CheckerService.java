package cn.nordalix.prirerio.biz.service;

import cn.nordalix.prirerio.domain.condition.CheckerFilterCondition;

import java.util.List;

import service.BaseService;

public interface CheckerService extends BaseService {
  /**
   * Lists are raw, so their element types are set by the implementation, not the signature.
   */
  void assignCheckersToTask(long taskId, List checkerDetails);

  List queryCheckers(CheckerFilterCondition filterCondition);

  List queryCheckerDetails(CheckerFilterCondition filterCondition);

  List selectCheckersByIds(List checkerIds, long taskId);

  void deleteCheckers(List checkers);
}
