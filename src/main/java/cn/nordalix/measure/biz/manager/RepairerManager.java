/*
 * Reads and replaces the per-task list of MeasureRepairer rows, each of which links a user to a
 * task with a role type. The role checks query these rows by task and user, with role type 2 for
 * isInspectorOfTask and role type 3 for isRepairerOfTask. isOnlyFixableByRepairer combines a
 * project setting, fetched through ARouter's SettingService, with whether the user has any row in
 * the task. Sync code refreshes the table per task through replaceRepairers and clears it for
 * dropped tasks through deleteByTaskIds.
 */
package cn.nordalix.measure.biz.manager;

import app.constant.CommonConstant;
import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.MeasureRepairerDao;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRepairer;
import cn.nordalix.brirevio.service.base.SettingService;
import cn.nordalix.util.common.ListUtil;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.launcher.ARouter;

public class RepairerManager {

    private static RepairerManager instance = null;

    private RepairerManager() {

    }

    public static RepairerManager getInstance() {
        if (instance == null) {
            instance = new RepairerManager();
        }

        return instance;
    }

    public MeasureRepairerDao getRepairerDao() {
        return UserDatabase.getInstance().getDaoSession().getMeasureRepairerDao();
    }

    /**
     * With the flag set, only role type 2 rows of the task are returned; otherwise every role is
     * returned.
     */
    public List<MeasureRepairer> getRepairers(Long taskId, boolean detachTaskFlag) {
        QueryBuilder<MeasureRepairer> builder = getRepairerDao().queryBuilder();
        builder.where(MeasureRepairerDao.Properties.Task_id.eq(taskId));
        if (detachTaskFlag) {
            builder.where(MeasureRepairerDao.Properties.Role_type.eq(2));
        }

        return builder.build().list();
    }

    /**
     * A null task or user returns an empty, unmodifiable list without querying.
     */
    public List<MeasureRepairer> getRepairersOfUser(Long taskId, Long userId) {
        if (taskId == null || userId == null) {
            return Collections.emptyList();
        }
        QueryBuilder<MeasureRepairer> builder = getRepairerDao().queryBuilder();
        builder.where(MeasureRepairerDao.Properties.Task_id.eq(taskId));
        builder.where(MeasureRepairerDao.Properties.User_id.eq(userId));

        return builder.build().list();
    }

    /**
     * True for a row of any role type, so an inspector-only user counts as involved.
     */
    public boolean isInvolvedInTask(Long taskId, Long userId) {
        return getRepairersOfUser(taskId, userId).size() > 0;
    }

    /**
     * The setting value must equal CommonConstant.noText, and the user must have any repairer row
     * in the task. A null setting value gives false, because equals is called on the constant.
     */
    public boolean isOnlyFixableByRepairer(Long projectId, Long taskId, Long userId) {
        SettingService settingService = (SettingService) ARouter.getInstance()
                .navigation(SettingService.class);
        return CommonConstant.noText.equals(settingService.getProjectSettingValue(projectId,
                "MEASURE_ISSUE_ONLY_FIX_BY_REPAIRER")) &&
                isInvolvedInTask(taskId, userId);
    }

    public boolean isRepairerOfTask(Long taskId, Long userId) {
        boolean result = false;
        if (taskId != null && userId != null) {
            QueryBuilder<MeasureRepairer> builder = getRepairerDao().queryBuilder();
            builder.where(MeasureRepairerDao.Properties.Task_id.eq(taskId));
            builder.where(MeasureRepairerDao.Properties.User_id.eq(userId));
            builder.where(MeasureRepairerDao.Properties.Role_type.eq(3));
            builder.limit(1);
            if (builder.list().size() > 0) {
                result = true;
            }
        }
        return result;
    }

    public boolean isInspectorOfTask(Long taskId, Long userId) {
        boolean result = false;
        if (taskId != null && userId != null) {
            QueryBuilder<MeasureRepairer> builder = getRepairerDao().queryBuilder();
            builder.where(MeasureRepairerDao.Properties.Task_id.eq(taskId));
            builder.where(MeasureRepairerDao.Properties.User_id.eq(userId));
            builder.where(MeasureRepairerDao.Properties.Role_type.eq(2));
            builder.limit(1);
            if (builder.list().size() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The bulk delete bypasses greenDAO's identity scope, so detachAll drops the cached entities
     * before the new list is inserted; otherwise later loads could return the deleted objects. A
     * null or empty list simply leaves the task with no rows.
     */
    public void replaceRepairers(Long taskId, List<MeasureRepairer> repairerList) {
        // 删除已存在的整改人信息
        getRepairerDao().queryBuilder()
                .where(MeasureRepairerDao.Properties.Task_id.eq(taskId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        getRepairerDao().detachAll();

        if (!ListUtil.isEmpty(repairerList)) {
            getRepairerDao().insertOrReplaceInTx(repairerList);
        }
    }

    /**
     * Same delete-then-detach sequence as replaceRepairers, applied to every listed task at once.
     */
    public void deleteByTaskIds(List<Long> taskIds) {
        QueryBuilder<MeasureRepairer> builder = getRepairerDao().queryBuilder();
        builder.where(MeasureRepairerDao.Properties.Task_id.in(taskIds));
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        getRepairerDao().detachAll();
    }
}
