/*
 * Works out which users are preset for a check item under a big task and a role. It does this by
 * crossing the comma-separated user ids in each FixingPreset row with the users that
 * TaskUserManager reports for the role. getPresetUsers does the matching, hasUsers tests its
 * result, and getAssignedUser moves the user named in the latest AssignUserLog to the front before
 * picking the first user. The remaining methods pass the big task and check item key to
 * FixingPresetService, always with null as the second argument.
 */
package cn.nordalix.norvodor.biz.manager;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.AssignUserLog;
import cn.nordalix.brirevio.db.dataobject.common.FixingPreset;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.service.base.AssignUserLogService;
import cn.nordalix.brirevio.service.base.FixingPresetService;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class FixingPresetUserManager {
    private static FixingPresetUserManager instance;

    private static final Object LOCK = new Object();

    private FixingPresetUserManager() {
    }

    private FixingPresetService getFixingPresetService() {
        return (FixingPresetService) ARouter.getInstance().navigation(FixingPresetService.class);
    }

    /**
     * The instance is checked again inside the LOCK block, so two threads that both see null still
     * create only one manager.
     */
    public static FixingPresetUserManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new FixingPresetUserManager();
                }
            }
        }
        return instance;
    }


    /**
     * 这个检查项是否有分配人选
     */
    public boolean hasUsers(Long roleId, Long bigTaskId, String checkItemKey) {
        List<User> userList = getPresetUsers(roleId, bigTaskId, checkItemKey);
        return userList != null && userList.size() > 0;
    }

    public boolean deleteAssignUsers(Long bigTaskId, String checkItemKey, Long roleId) {
        boolean bUseChildPreset = getFixingPresetService().hasFixingPreset(bigTaskId, null, checkItemKey, roleId);
        return bUseChildPreset;
    }

    public int countAssignUsers(Long bigTaskId, String checkItemKey) {
        return getFixingPresetService().countFixingPresets(bigTaskId, null, checkItemKey);
    }

    /**
     * This returns null when no preset user has the role; otherwise it prefers the user recorded
     * in the assignment log and falls back to the first preset user.
     */
    public User getAssignedUser(Long roleId, Long bigTaskId, String checkItemKey) {
        List<User> userList = getPresetUsers(roleId, bigTaskId, checkItemKey);
        if (!ListUtil.isEmpty(userList)) {

            // 移动已分配过的用户到列表的前面
            AssignUserLogService logService = (AssignUserLogService) ARouter.getInstance().navigation(AssignUserLogService.class);

            //查询分配记录
            AssignUserLog log = logService.queryAssignUserLog(bigTaskId,null, checkItemKey);
            if (log != null) {
                Long uid = log.getUser_id();
                // Moving the match to index 0 works because getPresetUsers returns a fresh
                // ArrayList. For example, with users [1,2,3] and a log naming user 3, the list
                // becomes [3,1,2] and user 3 is returned. If the logged user is not in the list,
                // the order is left unchanged.
                for (int i = 0; i < userList.size(); i++) {
                    if (uid.equals(userList.get(i).getId())) {
                        User user = userList.remove(i);
                        userList.add(0, user);
                        break;
                    }
                }
            }
            return userList.get(0);
        }
        return null;
    }

    public List<FixingPreset> getFixingPresets(Long bigTaskId, String checkItemKey) {
        return getFixingPresetService().queryFixingPresets(bigTaskId, null, checkItemKey);
    }


    /**
     * Users are returned in the order their ids appear across the presets, and only those who also
     * hold the role are included. The result is an empty list, never null, when the role has no
     * users.
     */
    public List<User> getPresetUsers(Long roleId, Long bigTaskId, String checkItemKey) {
        List<User> usersWithRole = TaskUserManager.getInstance().getUsersWithRole(roleId);
        List<User> userList = new ArrayList<>();
        if (ListUtil.isEmpty(usersWithRole)) {
            return userList;
        }
        List<FixingPreset> presetList = getFixingPresets(bigTaskId, checkItemKey);
        for (FixingPreset preset : presetList) {
            List<String> userIdList = Arrays.asList(preset.getUser_ids().split(","));
            for (int i = 0; i < userIdList.size(); i++) {
                String userIdStr = userIdList.get(i);
                if (TextUtils.isEmpty(userIdStr)) {
                    // An empty id is skipped. For example, "3,,5" yields 3 and 5.
                    continue;
                }
                for (int j = 0; j < usersWithRole.size(); j++) {
                    User user = usersWithRole.get(j);
                    // The contains check keeps a user who appears in several presets from being
                    // added twice. For example, presets "3,5" and "5,7" with role users 3, 5 and 7
                    // yield [3,5,7].
                    if (userList.contains(user)) {
                        continue;
                    }
                    if (userIdStr.equals(user.getId().toString())) {
                        userList.add(user);
                    }
                }
            }
        }
        return userList;
    }
}
