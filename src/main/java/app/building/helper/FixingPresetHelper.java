/*
 * Answers questions about fixing presets. Each preset links an area and a check item key to a
 * comma-separated list of user IDs and a number of days. Every public query starts from
 * queryPresets, which filters on both keys. getPresetUsers intersects the preset user IDs with the
 * task's repairers. getDefaultUser then moves the user last assigned for that area and item, taken
 * from the assign user log cache, to the front and returns the first user.
 */
package app.building.helper;

import android.text.TextUtils;

import app.db.UserDatabase;

import cn.nordalix.brirevio.db.dataobject.FixingPresetDao;
import cn.nordalix.brirevio.db.dataobject.common.AssignUserLog;
import cn.nordalix.brirevio.db.dataobject.common.FixingPreset;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FixingPresetHelper {
    private static final Object lock = new Object();
    private static FixingPresetHelper instance;

    private FixingPresetHelper() {
    }

    public static FixingPresetHelper getInstance() {
        if (instance == null) {
            synchronized (lock) { // 避免多线程操作, 导致instance可能初始化两次
                if (instance == null) {
                    instance = new FixingPresetHelper();
                }
            }
        }
        return instance;
    }

    private FixingPresetDao getFixingPresetDao4() {
        return UserDatabase.getInstance().getDaoSession().getFixingPresetDao();
    }

    /**
     * Compares each comma-separated entry as a string with the user ID's decimal text, so "12,7"
     * contains user 7 but not user 1.
     */
    public boolean isUserInPreset(Long areaId, String checkItemKey, Long userId) {
        List<FixingPreset> presets = queryPresets(areaId, checkItemKey);
        for (FixingPreset preset : presets) {
            List<String> userIdStrs = Arrays.asList(preset.getUser_ids().split(","));
            for (int i = 0; i < userIdStrs.size(); i++) {
                if (userIdStrs.get(i).equals(userId.toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first matching preset's days are used, and -1 means that no preset exists.
     */
    public int getPresetDays(Long areaId, String checkItemKey) {
        List<FixingPreset> presets = queryPresets(areaId, checkItemKey);
        if (!ListUtil.isEmpty(presets)) {
            return presets.get(0).getDays();
        }
        return -1;
    }

    /**
     * Returns null when no preset user is also a repairer on the task.
     */
    public User getDefaultUser(Long taskId, Long areaId, String checkItemKey) {
        List<User> presetUsers = getPresetUsers(taskId, areaId, checkItemKey);
        if (!ListUtil.isEmpty(presetUsers)) {
            AssignUserLog log = AssignUserLogCache.getInstance().getAssignUserLog(areaId, checkItemKey);
            if (log != null) {
                Long lastAssignUserId = log.getUser_id();
                for (int i = 0; i < presetUsers.size(); i++) {
                    if (lastAssignUserId.equals(presetUsers.get(i).getId())) {
                        // Moving the last assignee to index 0 makes that user the default. For
                        // example, users [3,8,5] with last assignee 8 become [8,3,5], and user 8
                        // is returned. If the last assignee is not in the list, the first preset
                        // user is returned.
                        presetUsers.add(0, presetUsers.remove(i));
                        break;
                    }
                }
            }
            return presetUsers.get(0);
        }
        return null;
    }

    public List queryPresets(Long areaId, String checkItemKey) {
        QueryBuilder<FixingPreset> qb = getFixingPresetDao4().queryBuilder();
        qb.where(FixingPresetDao.Properties.Area_id.eq(areaId));
        qb.where(FixingPresetDao.Properties.Check_item_key.eq(checkItemKey));
        return qb.build().list();
    }

    public List getPresetUsers(Long taskId, Long areaId, String checkItemKey) {
        // Returns null, not an empty list, when the task has no repairers.
        List<User> allRepairers = TaskRoleHelper.getInstance().getRepairerUserIds(taskId);
        if (ListUtil.isEmpty(allRepairers)) {
            return null;
        }
        List<User> presetUsers = new ArrayList<>();
        List<FixingPreset> presets = queryPresets(areaId, checkItemKey);
        for (FixingPreset preset : presets) {
            List<String> userIdStrs = Arrays.asList(preset.getUser_ids().split(","));
            for (int i = 0; i < userIdStrs.size(); i++) {
                String userId = userIdStrs.get(i);
                // An empty entry is skipped, so "1,,2" yields users 1 and 2.
                if (TextUtils.isEmpty(userId)) {
                    continue;
                }
                for (int j = 0; j < allRepairers.size(); j++) {
                    User repairer = allRepairers.get(j);
                    // The contains check stops a repairer who is listed in several presets from
                    // being added twice. The output follows preset order first, then entry order
                    // within each preset.
                    if (!presetUsers.contains(repairer) && userId.equals(repairer.getId().toString())) {
                        presetUsers.add(repairer);
                    }
                }
            }
        }
        return presetUsers;
    }
}
