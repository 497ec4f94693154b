/*
 * Keeps the local greenDAO table of big tasks in step with incoming lists. getBigTaskIds reads the
 * ids for one project. saveBigTasks splits a batch into rows to upsert and rows marked as deleted.
 * For deleted big tasks, cleanupRelatedData first purges dependent rows through the other managers
 * and records a port entry per id, and only then are the big task rows removed by key. The DAO is
 * fetched from the current UserDatabase session on every call, and the single instance comes from
 * a lazily loaded holder class.
 */
package cn.nordalix.norvodor.biz.manager;

import cn.nordalix.brirevio.db.dataobject.KeyProBigTaskDao;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProBigTask;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.util.common.ListUtil;
import app.db.UserDatabase;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BigTaskManager {

    private BigTaskManager() {
    }

    /**
     * The JVM initializes this holder only on the first getInstance call, so the instance is
     * created once and lazily without explicit locking.
     */
    private abstract static class InstanceHolder {
        private static final BigTaskManager instance = new BigTaskManager();

        static BigTaskManager getInstance() {
            return instance;
        }
    }

    public static BigTaskManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private KeyProBigTaskDao getKeyProBigTaskDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProBigTaskDao();
    }

    /**
     * Returns the ids, as given by getId(), of every big task whose Project_id equals projectId.
     * The list is empty when none match.
     */
    public List getBigTaskIds(Long projectId) {
        QueryBuilder<KeyProBigTask> bigTaskBuilder = getKeyProBigTaskDao().queryBuilder();
        bigTaskBuilder.where(KeyProBigTaskDao.Properties.Project_id.eq(projectId));
        List<KeyProBigTask> bigTaskList = bigTaskBuilder.list();
        List bigTaskIds = new ArrayList();
        for (KeyProBigTask bigTask : (List<KeyProBigTask>) bigTaskList) {
            bigTaskIds.add(bigTask.getId());
        }
        return bigTaskIds;
    }

    /**
     * A null or empty list does nothing. Entries with a positive delete_at are deletions; all
     * others, including a delete_at of 0, are upserted by primary key in one transaction.
     */
    public void saveBigTasks(List bigTasks) {
        if (ListUtil.isEmpty(bigTasks)) {
            return;
        }
        List<KeyProBigTask> newBigTasks = new ArrayList<>();
        List<Long> deleteBigTaskIds = new ArrayList<>();

        for (KeyProBigTask bigTask : (List<KeyProBigTask>) bigTasks) {
            if (bigTask.getDelete_at() > 0) {
                deleteBigTaskIds.add(bigTask.getId());
            } else {
                newBigTasks.add(bigTask);
            }
        }

        if (newBigTasks.size() > 0) {
            getKeyProBigTaskDao().insertOrReplaceInTx(newBigTasks);
        }
        if (deleteBigTaskIds.size() > 0) {
            // 首先删除业务表里面的关联数据
            cleanupRelatedData(deleteBigTaskIds);
            // 最后再删除大任务
            getKeyProBigTaskDao().deleteByKeyInTx(deleteBigTaskIds);
        }
    }

    /**
     * Calls the delete-by-big-task method of seven managers: issues, work tasks, record updates,
     * complete records, check record logs, tasks and role groups. Each is reached through its own
     * singleton, with the same id list.
     */
    private void cleanupRelatedData(List bigTaskIds) {
        IssueUpdateManager.getInstance().deleteIssuesByBigTaskIds(bigTaskIds);
        KeyProWorkTaskManager.getInstance().deleteTasksByBigTaskIds(bigTaskIds);
        RecordUpdateManager.getInstance().deleteByBigTaskIds(bigTaskIds);
        KeyProCompleteRecordManager.getInstance().deleteByBigTaskIds(bigTaskIds);
        KeyProCheckRecordLogManager.getInstance().deleteLogsOfTasks(bigTaskIds);
        KeyProTaskManager.getInstance().deleteByBigTaskIds(bigTaskIds);
        KeyProTaskRoleGroupManager.getInstance().deleteRoleGroupsByBigTaskIds(bigTaskIds);
        // For each id, calls saveHttpPort with nine fixed port codes, the value 0L and the id as a
        // one-element string array. The service is looked up through ARouter on every iteration.
        for (Long bigTaskId : (List<Long>) bigTaskIds) {
            String bigTaskIdStr = bigTaskId.toString();
            HttpPortService httpPortService = (HttpPortService) ARouter.getInstance().navigation(HttpPortService.class);
            httpPortService.saveHttpPort("K07", 0L, new String[]{bigTaskIdStr});
            httpPortService.saveHttpPort("K08", 0L, new String[]{bigTaskIdStr});
            httpPortService.saveHttpPort("K09", 0L, new String[]{bigTaskIdStr});
            httpPortService.saveHttpPort("K10", 0L, new String[]{bigTaskIdStr});
            httpPortService.saveHttpPort("K11", 0L, new String[]{bigTaskIdStr});
            httpPortService.saveHttpPort("K12", 0L, new String[]{bigTaskIdStr});
            httpPortService.saveHttpPort("K15", 0L, new String[]{bigTaskIdStr});
            httpPortService.saveHttpPort("K03", 0L, new String[]{bigTaskIdStr});
            httpPortService.saveHttpPort("K04", 0L, new String[]{bigTaskIdStr});
        }
    }

}
