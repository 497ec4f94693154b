/*
 * Resolves repair presets for a check item in an area: how many days a fix is given, which users
 * it is assigned to, and which users follow it. Lookups walk the area's path from the area outward
 * through its ancestors and read presets stored in the user database. The assigned and follower
 * lists keep only user ids that also appear in the area's repairer list from TaskRolePermission.
 * getDefaultUser builds on getAssignedUsers and reorders its result using the last assignment log
 * for the issue. The class holds no state beyond its single instance.
 */
package app.house.helper;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.FixingPresetDao;
import cn.nordalix.brirevio.db.dataobject.GroupFixingPresetDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.AssignUserLog;
import cn.nordalix.brirevio.db.dataobject.common.FixingPreset;
import cn.nordalix.brirevio.db.dataobject.common.GroupFixingPreset;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.util.common.ListUtil;
import app.db.UserDatabase;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FixingPresetManager {
    private static FixingPresetManager instance = null;
    private static final Object lock = new Object();

    private FixingPresetManager() {
    }

    /**
     * Creates the single instance on first call; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static FixingPresetManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FixingPresetManager();
                }
            }
        }
        return instance;
    }

    private FixingPresetDao getFixingPresetDao() {
        return UserDatabase.getInstance().getDaoSession().getFixingPresetDao();
    }

    private GroupFixingPresetDao getGroupFixingPresetDao() {
        return UserDatabase.getInstance().getDaoSession().getGroupFixingPresetDao();
    }

    /**
     * Returns the days of the first group preset for the check item, whatever the area. Only when
     * none exists does it fall back to the first area preset found by walking the area path. It
     * returns -1 when neither is found.
     */
    public int getPresetDays(Long area_id, String check_item_key) {
        QueryBuilder<GroupFixingPreset> qb = getGroupFixingPresetDao().queryBuilder();
        qb.where(GroupFixingPresetDao.Properties.Check_item_key.eq(check_item_key));
        List<GroupFixingPreset> l = qb.build().list();
        if (!ListUtil.isEmpty(l)) {
            return l.get(0).getDays();
        }
        List<FixingPreset> list = findPresetsInAreaHierarchy(area_id, check_item_key);
        if (!ListUtil.isEmpty(list)) {
            int noPresetDays = list.get(0).getDays();
            return noPresetDays;
        }
        return -1;
    }

    public List<User> getFollowers(Long area_id, Long issue_id, String check_item_key) {
        return getFollowerUsers(area_id, issue_id, check_item_key);
    }


    /**
     * Returns the first assignable user, moved to the front if it is the user in the issue's last
     * assignment log and is still in the list. For example, assigned [3, 7] with logged user 7
     * gives 7, and logged user 9 gives 3. Returns null when nobody is assignable.
     */
    public User getDefaultUser(Long area_id, Long issue_id, String check_item_key) {
        List<User> tmpList = getAssignedUsers(area_id, issue_id, check_item_key);
        if (!ListUtil.isEmpty(tmpList)) {
            AssignUserLog auLog = AssignUserLogService2.getInstance().findLog(issue_id, check_item_key);
            if (auLog != null) {
                Long recentUserId = auLog.getUser_id();
                for (int i = 0; i < tmpList.size(); i++) {
                    if (recentUserId.equals(tmpList.get(i).getId())) {
                        // Removing and re-inserting at index 0 keeps the other users in their
                        // order; the break is needed because indices shift after the move.
                        User recentUser = tmpList.remove(i);
                        tmpList.add(0, recentUser);
                        break;
                    }
                }
            }
            return tmpList.get(0);
        }
        return null;
    }

    /**
     * Collects the repairers whose ids are listed in the comma-separated user_ids of the presets
     * from the nearest area that has any, in preset and token order, each user once. For example,
     * user_ids "7,3" with repairers [3, 7] yields [7, 3]. Returns null when the area has no
     * repairers and an empty list when no id matches.
     */
    public List<User> getAssignedUsers(Long area_id, Long issue_id, String check_item_key) {
        TaskRolePermission rp = TaskRolePermission.getInstance();
        List<User> assinableUsers = rp.getTaskRepairerIds(area_id);
        if (ListUtil.isEmpty(assinableUsers)) {
            return null;
        }
        List<User> tmpList = new ArrayList<>();
        List<FixingPreset> list = findPresetsInAreaHierarchy(area_id, check_item_key);
        for (FixingPreset fp : list) {
            String path = fp.getUser_ids();
            String[] nameArr = path.split(",");
            List<String> nameList = Arrays.asList(nameArr);
            for (int j = 0; j < nameList.size(); j++) {
                String um = nameList.get(j);
                // An empty token is skipped: "12,,34" yields 12 and 34, and ",12" yields 12.
                if (TextUtils.isEmpty(um)) {
                    continue;
                }
                for (int i = 0; i < assinableUsers.size(); i++) {
                    User lli = assinableUsers.get(i);
                    // Keeps a user listed by several presets, or twice in one preset, from being
                    // added again.
                    if (!tmpList.contains(lli)) {
                        if (um.equals(lli.getId().toString())) {
                            tmpList.add(lli);
                        }
                    }
                }
            }
        }
        return tmpList;
    }

    /**
     * Same matching as getAssignedUsers but over follower_ids; a preset with an empty follower
     * field is skipped.
     */
    public List<User> getFollowerUsers(Long area_id, Long issue_id, String check_item_key) {
        TaskRolePermission rp = TaskRolePermission.getInstance();
        List<User> assinableUsers = rp.getTaskRepairerIds(area_id);
        if (ListUtil.isEmpty(assinableUsers)) {
            return null;
        }
        List<User> tmpList = new ArrayList<>();
        List<FixingPreset> list = findPresetsInAreaHierarchy(area_id, check_item_key);
        for (FixingPreset fp : list) {
            String path = fp.getFollower_ids();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            String[] nameArr = path.split(",");
            List<String> nameList = Arrays.asList(nameArr);
            for (int j = 0; j < nameList.size(); j++) {
                String um = nameList.get(j);
                if (TextUtils.isEmpty(um)) {
                    continue;
                }
                for (int i = 0; i < assinableUsers.size(); i++) {
                    User lli = assinableUsers.get(i);
                    if (!tmpList.contains(lli)) {
                        if (um.equals(lli.getId().toString())) {
                            tmpList.add(lli);
                        }
                    }
                }
            }
        }
        return tmpList;
    }



    /**
     * Compares the raw user_ids tokens with the user's id as text, without consulting the repairer
     * list. So a user who is not among the area's repairers can still be reported as in the
     * preset.
     */
    public boolean isUserInPreset(Long area_id, String check_item_key, Long user_id) {
        List<FixingPreset> list = findPresetsInAreaHierarchy(area_id, check_item_key);
        for (FixingPreset fp : list) {
            String path = fp.getUser_ids();
            String[] nameArr = path.split(",");
            List<String> nameList = Arrays.asList(nameArr);
            for (int j = 0; j < nameList.size(); j++) {
                String um = nameList.get(j);
                if (um.equals(user_id.toString())) {
                    return true;
                }
            }
        }
        return false;
    }


    // walks from the area itself up through its parents and returns the first non-empty preset list
    private List<FixingPreset> findPresetsInAreaHierarchy(long area_id, String check_item_key) {
        List<FixingPreset> presets = new ArrayList<>();
        List<Long> areaWithParentId = getAreaPathIds(area_id);
        // Ids come nearest-first from getAreaPathIds, so a preset on the area itself wins over one
        // on an ancestor, and ancestor presets are never merged in.
        for (int i = 0; i < areaWithParentId.size(); i++) {
            Long aw = areaWithParentId.get(i);
            List<FixingPreset> tmp = queryPresetsByArea(aw, check_item_key);
            if (!ListUtil.isEmpty(tmp)) {
                presets = tmp;
                break;
            }
        }
        return presets;
    }

    private List<FixingPreset> queryPresetsByArea(Long area_id, String check_item_key) {
        QueryBuilder<FixingPreset> qb = getFixingPresetDao().queryBuilder();
        qb.where(FixingPresetDao.Properties.Area_id.eq(area_id));
        qb.where(FixingPresetDao.Properties.Check_item_key.eq(check_item_key));
        return qb.build().list();
    }


    /**
     * Splits the area's path on "/" and parses the ids from last to first. A path "/1/5/9" splits
     * to ["", "1", "5", "9"], the empty token fails to parse and is skipped, and the result is [9,
     * 5, 1]. An unknown area yields an empty list, so the hierarchy lookup finds no presets.
     */
    private List<Long> getAreaPathIds(long area_id) {
        List<Long> linesList = new ArrayList<>();
        Area a = ARouter.getInstance().navigation(AreaBaseService.class).getArea(area_id);
        if (a != null) {
            String path = a.getPath();
            String[] lineIds = path.split("/");
            List<String> idList = Arrays.asList(lineIds);
            for (int i = idList.size() - 1; i >= 0; i--) {
                try {
                    long l_id = Long.parseLong(idList.get(i));
                    linesList.add(l_id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return linesList;
    }
}
