/*
 * ARouter provider contract for task configuration: one check of whether a task's configuration is
 * enabled and one save of an OwnerTaskConfig.
 */
package cn.nordalix.prirerio.biz.service;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskConfig;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppConfigService extends IProvider {
  boolean checkTaskConfigEnabled(OwnerTask ownerTask);

  void saveTaskConfig(OwnerTaskConfig ownerTaskConfig);
}
