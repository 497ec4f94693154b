package cn.nordalix.prirerio.biz.service;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskConfig;

import service.BaseService;

/**
 * Reads and stores per-task configuration for owner tasks.
 */
public interface AppConfigService extends BaseService {
  boolean checkTaskConfigEnabled(OwnerTask ownerTask);

  void saveTaskConfig(OwnerTaskConfig ownerTaskConfig);
}
