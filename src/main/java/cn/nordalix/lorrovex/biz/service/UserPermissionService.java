/*
 * Declares permission lookups as an ARouter IProvider. A user's or the current user's permission
 * is looked up by house id, and project, team or group permission by group id; a permission record
 * can also be saved.
 */
package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.brirevio.db.dataobject.common.UserPermission;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodePermission;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UserPermissionService extends IProvider {
    UserPermission getUserPermission(long houseId);

    UserPermission getCurrentUserPermission(long houseId);

    void savePermission(NodePermission nodePermission);

    UserPermission getProjectPermission(long groupId);

    UserPermission getTeamPermission(long groupId);

    UserPermission getGroupPermission(long groupId);
}
