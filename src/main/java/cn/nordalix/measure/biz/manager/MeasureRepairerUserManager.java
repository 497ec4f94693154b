/*
 * Provides user lookups for measure tasks. getRepairerUsers gathers the distinct user ids of a
 * task's repairers whose role_type equals 3, then fetches those users in one IN query. getRealName
 * returns an empty string when no user row exists. clearUserData wipes data through the
 * UserService routed by ARouter and resets LorbeRoState's task id to CommonConstant.noneId.
 */
package cn.nordalix.measure.biz.manager;

import app.constant.CommonConstant;
import app.db.UserDatabase;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.nordalix.brirevio.db.dataobject.UserDao;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRepairer;
import cn.nordalix.brirevio.service.base.UserService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class MeasureRepairerUserManager {

    private static MeasureRepairerUserManager Instance;

    public static MeasureRepairerUserManager getInstance() {
        if (Instance == null) {
            Instance = new MeasureRepairerUserManager();
        }
        return Instance;
    }

    private MeasureRepairerUserManager() {
    }

    public void clearUserData() {
        ARouter.getInstance().navigation(UserService.class).clearAllData();
        LorbeRoState.getInstance().setTaskId(CommonConstant.noneId);
    }

    public User getUser(Long userId) {
        return getUserDao().load(userId);
    }

    public UserDao getUserDao() {
        return UserDatabase.getInstance().getDaoSession().getUserDao();
    }

    public List<User> getRepairerUsers(Long taskId) {
        List<MeasureRepairer> repairers = RepairerManager.getInstance().getRepairers(taskId, false);
        Set<Long> userIdSet = new HashSet<>();
        for (MeasureRepairer item : repairers) {
            // Only repairers whose role_type equals 3 contribute. The set keeps each user id once,
            // even when several repairer rows share it.
            if (item.getRole_type().equals(3)) {
                userIdSet.add(item.getUser_id());
            }
        }

        List<User> list = new ArrayList<>();
        // Returns early on an empty set, so no query is built with an empty IN list.
        if (userIdSet.isEmpty()) {
            return list;
        }
        QueryBuilder<User> builder = getUserDao().queryBuilder();
        // Ids with no row in the user table are simply absent, so the result can be shorter than
        // the id set.
        builder.where(UserDao.Properties.Id.in(userIdSet));
        return builder.list();
    }

    /**
     * An empty string comes back only when the row is missing; a stored null real_name is returned
     * as null.
     */
    public String getRealName(Long userId) {
        User user = getUser(userId);
        String realName = "";
        if (user != null) {
            realName = user.getReal_name();
        }
        return realName;
    }
}
