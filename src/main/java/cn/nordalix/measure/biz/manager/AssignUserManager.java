package cn.nordalix.measure.biz.manager;

import cn.nordalix.brirevio.db.dataobject.common.AssignUserLog;
import cn.nordalix.brirevio.service.base.AssignUserLogService;
import cn.nordalix.util.common.ObjectUtil;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Remembers which repairer was last assigned for an area and category.
 */
public class AssignUserManager {
    private static AssignUserManager instance;

    public static AssignUserManager getInstance() {
        if (instance == null) {
            instance = new AssignUserManager();
        }
        return instance;
    }

    /**
     * A log is written when none is stored for the area and category, or the stored one names
     * another user.
     */
    public boolean needInsertLog(Long areaId, String categoryKey, Long userId) {
        AssignUserLog log = ARouter.getInstance().navigation(AssignUserLogService.class)
                .queryAssignUserLog(areaId, categoryKey, null);
        return log == null || !ObjectUtil.isEqual(log.getUser_id(), userId);
    }
}
