/*
 * ARouter provider contract that returns a UserPermission for each role on a task, such as
 * checker, manager, leader, viewer and owner, and saves an OwnerPermission.
 */
package cn.nordalix.prirerio.biz.service;

import cn.nordalix.brirevio.db.dataobject.common.UserPermission;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerPermission;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UserPermissionService extends IProvider {
  UserPermission getCheckerPermission(long taskId);

  UserPermission getManagerPermission(long taskId);

  UserPermission getLeaderPermission(long taskId);

  UserPermission getViewerPermission(long taskId);

  UserPermission getOwnerPermission(long taskId);

  void savePermission(OwnerPermission permission);

  /**
   * Unlike the role getters above, the parameter here is named id rather than taskId.
   */
  UserPermission getAdminPermission(long id);
}
