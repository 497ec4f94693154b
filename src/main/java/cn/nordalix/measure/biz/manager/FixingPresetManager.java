/*
 * Resolves fixing presets from the FixingPresetService that ARouter provides into the users,
 * default assignee and deadline for a category. getPresetUsers intersects the preset user ids with
 * the project's repairers from MeasureRepairerUserManager. hasPresetUsers and getDefaultAssignee
 * build on that result, and getDefaultAssignee also reads AssignUserLogService for the last
 * assignment. The single instance is created lazily inside a block synchronized on LOCK, with a
 * null check before and after entering it.
 */
package cn.nordalix.measure.biz.manager;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.AssignUserLog;
import cn.nordalix.brirevio.db.dataobject.common.FixingPreset;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.base.AssignUserLogService;
import cn.nordalix.brirevio.service.base.FixingPresetService;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FixingPresetManager {
    private FixingPresetManager() {

    }

    private FixingPresetService getFixingPresetService() {
        return (FixingPresetService) ARouter.getInstance().navigation(FixingPresetService.class);
    }

    private static FixingPresetManager instance = null;
    private static final Object LOCK = new Object();

    public static FixingPresetManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new FixingPresetManager();
                }
            }
        }
        return instance;
    }

    public boolean hasPresetUsers(Long projectId, Long taskId, String categoryKey) {
        List<User> users = getPresetUsers(projectId, taskId, categoryKey);
        return (users != null && users.size() > 0);
    }

    /**
     * Returns the service's hasFixingPreset answer for the project, key and day count, passing
     * null as the third argument.
     */
    public boolean savePreset(Long projectId, String categoryKey, Long fixingDays) {
        FixingPresetService service = getFixingPresetService();
        return service.hasFixingPreset(projectId, categoryKey, null, fixingDays);
    }

    /**
     * Only the first preset counts. A day count of 0 or more is added to the value
     * TimeUtils.endOfDayMillis gives for the server-calibrated current time, so 2 days lands two
     * calendar days after that point. No preset, or a negative count, returns 0.
     */
    public Long calculateDeadline(Long projectId, String categoryKey) {
        Long deadline = 0L;
        List<FixingPreset> presetList = getPresets(projectId, categoryKey);
        if (!ListUtil.isEmpty(presetList)) {
            FixingPreset preset = presetList.get(0);
            int days = preset.getDays();
            if (days > -1) {
                Date curDate = new Date(ServerTimeHelper.getCalibratedTimeMillis());
                Long date = TimeUtils.endOfDayMillis(curDate.getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date);
                calendar.add(Calendar.DATE, days);
                deadline = calendar.getTimeInMillis();
            }
        }
        return deadline;
    }

    /**
     * Returns 0 when there are no preset users. Otherwise it moves the user from the last
     * assignment log to the front and returns the first user: users [5, 9] with a logged id of 9
     * become [9, 5], and 9 is returned.
     */
    public Long getDefaultAssignee(Long projectId, Long taskId, String categoryKey) {
        Long defaultAssignee = 0L;
        List<User> users = getPresetUsers(projectId, taskId, categoryKey);
        if (!ListUtil.isEmpty(users)) {
            // 先检查上一次指派记录
            AssignUserLogService logService = (AssignUserLogService) ARouter.getInstance().navigation(AssignUserLogService.class);
            AssignUserLog log = logService.queryAssignUserLog(taskId, categoryKey, null);
            if (log != null) {
                Long userId = log.getUser_id();
                for (int i = 0; i < users.size(); i++) {
                    if (userId.equals(users.get(i).getId())) {
                        users.add(0, users.remove(i));
                        break;
                    }
                }
            }
            defaultAssignee = users.get(0).getId();
        }
        return defaultAssignee;
    }

    public List<FixingPreset> getPresets(Long projectId, String categoryKey) {
        FixingPresetService service = getFixingPresetService();
        return service.queryFixingPresets(projectId, categoryKey, null);
    }

    /**
     * Returns null when the project has no repairers. Otherwise it returns the repairers whose ids
     * appear in the presets' comma-separated user_ids, in preset and id order. The contains check
     * adds each user only once. For ids "7,3" and repairers 3 and 7 the result is [7, 3]; ids with
     * no matching repairer are dropped.
     */
    public List<User> getPresetUsers(Long projectId, Long taskId, String categoryKey) {
        List<User> result = MeasureRepairerUserManager.getInstance().getRepairerUsers(projectId);
        if (ListUtil.isEmpty(result)) {
            return null;
        }
        //重新组织整理数据
        List<FixingPreset> fixingPresets = getPresets(taskId, categoryKey);
        List<User> users = new ArrayList<>();
        for (FixingPreset fixingPreset : fixingPresets) {
            String[] presetUsers = fixingPreset.getUser_ids().split(",");
            List<String> userIdList = Arrays.asList(presetUsers);
            for (int i = 0; i < userIdList.size(); i++) {
                String userIdStr = userIdList.get(i);
                // An empty id is skipped; the ids after it still count.
                if (TextUtils.isEmpty(userIdStr)) {
                    continue;
                }
                for (int j = 0; j < result.size(); j++) {
                    User user = result.get(j);
                    if (users.contains(user)) {
                        continue;
                    }
                    if (userIdStr.equals(user.getId().toString())) {
                        users.add(user);
                    }
                }
            }
        }
        return users;
    }
}
