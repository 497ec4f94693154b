/*
 * Manages LorbeRo task rows per project and removes the data tied to each deleted task. In
 * replaceTasks, the received tasks are split into deletions and saves, and each saved task keeps
 * its local sync flags. Every stored project task missing from the save list is also deleted.
 * Related data is removed before the bulk insert-or-replace. The flag setters change one field,
 * then write the whole entity back, and the ById variants load the row first.
 */
package cn.nordalix.measure.biz.manager;

import android.text.TextUtils;

import app.db.UserDatabase;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.nordalix.brirevio.db.dataobject.LorbeRoDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.brirevio.service.common.HttpPortService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keeps the local LorbeRo table in line with the task list received for a project.
 */
public class LorbeRoManager {
    private static LorbeRoManager Instance;

    public static LorbeRoManager getInstance() {
        if (Instance == null) {
            Instance = new LorbeRoManager();
        }
        return Instance;
    }

    private LorbeRoManager() {
    }

    /**
     * Clears issues, zone results, squads, repairers and measure zones for the given task ids. It
     * then saves 0 under five named HTTP port entries for each task, and only then deletes the
     * task rows in one transaction.
     */
    private void deleteRelatedData(List<Long> deleteTaskIdList) {

        IssueUpdateManager.getInstance().deleteIssuesByTaskIds(deleteTaskIdList);

        ZoneResultManager.getInstance().deleteByTaskIds(deleteTaskIdList);

        SquadManager.getInstance().deleteByTaskIds(deleteTaskIdList);

        RepairerManager.getInstance().deleteByTaskIds(deleteTaskIdList);

        MeasureZoneManager.getInstance().deleteZonesByTaskIds(deleteTaskIdList);
        // The HttpPortService implementation is obtained through ARouter on each call. Each entry
        // is written with 0L and the task id passed as a string.
        HttpPortService httpPortService = ARouter.getInstance().navigation(HttpPortService.class);
        for (Long taskId : deleteTaskIdList) {
            httpPortService.saveHttpPort("M08", 0L, String.valueOf(taskId));
            httpPortService.saveHttpPort("M09", 0L, String.valueOf(taskId));
            httpPortService.saveHttpPort("M07", 0L, String.valueOf(taskId));
            httpPortService.saveHttpPort("M05", 0L, String.valueOf(taskId));
            httpPortService.saveHttpPort("M06", 0L, String.valueOf(taskId));
        }
        // Task rows are removed last, after every dependent manager has cleared its data for these
        // ids.
        getTaskDao().deleteByKeyInTx(deleteTaskIdList);

    }

    /**
     * insertOrReplaceInTx overwrites the whole stored row, so the local need_update, had_update
     * and last_sync_time are copied onto the received task first. A task with no stored row keeps
     * the values it arrived with.
     */
    private void copySyncState(LorbeRo newTask) {
        LorbeRo oldTask = getTask(newTask.getId());
        if (oldTask == null) {
            return;
        }

        newTask.setNeed_update(oldTask.getNeed_update());
        newTask.setHad_update(oldTask.getHad_update());
        newTask.setLast_sync_time(oldTask.getLast_sync_time());
    }

    public LorbeRoDao getTaskDao() {
        return UserDatabase.getInstance().getDaoSession().getLorbeRoDao();
    }

    public LorbeRo getTask(Long taskId) {
        return getTaskDao().load(taskId);
    }

    /**
     * The task is dereferenced directly, so a row must exist for taskId. Its root_category_key is
     * resolved through CategoryManager.
     */
    public Category getRootCategory(long taskId) {
        LorbeRo task = getTask(taskId);
        return CategoryManager.getInstance().loadCategory(task.getRoot_category_key());
    }

    /**
     * Only had_update true with need_update false counts as settled. For example, had=true with
     * need=true returns true, and so does had=false with need=false.
     */
    public boolean isUpdatePending(LorbeRo task) {
        if (task.getHad_update() && !task.getNeed_update()) {
            return false;
        }
        return true;
    }

    /**
     * Areas are collected in a HashSet, so equal Area objects appear once and the returned order
     * is not the stored order. Ids whose area is not found are dropped.
     */
    public List<Area> getAreas(long taskId) {
        LorbeRo task = getTask(taskId);

        Set<Area> areas = new HashSet<>();

        // A null or empty area_ids string returns an empty list before any parsing.
        if (TextUtils.isEmpty(task.getArea_ids())) {
            return new ArrayList<>(areas);
        }

        List<String> areaIdList = Arrays.asList(task.getArea_ids().split(","));
        for (String areaId : areaIdList) {
            Area area = AreaManager.getInstance().loadArea(Long.parseLong(areaId));
            if (area != null) {
                areas.add(area);
            }
        }
        return new ArrayList<>(areas);
    }

    /**
     * Results are ordered newest first by Update_at. replaceTasks treats this list as the full set
     * of local tasks for the project.
     */
    public List<LorbeRo> getTasksByProject(Long projectId) {
        QueryBuilder<LorbeRo> builder = getTaskDao().queryBuilder();
        builder.where(LorbeRoDao.Properties.Project_id.eq(projectId));
        builder.orderDesc(LorbeRoDao.Properties.Update_at);
        return builder.list();
    }

    // 删除已标记删除或不在新列表中的本地任务，保存其余任务
    public void replaceTasks(Long projectId, List<LorbeRo> newTaskList) {
        // A null list is treated as empty, so every stored task of the project is then queued for
        // deletion.
        if (newTaskList == null) {
            newTaskList = new ArrayList<>();
        }
        List<Long> deleteTaskIdList = new ArrayList<>();
        List<LorbeRo> saveTaskList = new ArrayList<>();
        for (LorbeRo newTask : newTaskList) {
            // Any delete_at above zero queues the id for deletion, whether or not a local row
            // exists. An id that is both marked deleted and stored locally is queued again by the
            // loop below.
            if (newTask.getDelete_at() > 0) {
                deleteTaskIdList.add(newTask.getId());
            } else {
                // The sync state must be copied here, while the stored row still exists, before
                // the bulk insertOrReplace replaces it.
                copySyncState(newTask);
                saveTaskList.add(newTask);
            }
        }

        List<LorbeRo> localTaskList = getTasksByProject(projectId);
        // Each stored task is kept only if its id appears among the saved tasks. For example,
        // local ids 1, 2, 3 with saved ids 2, 3 queue id 1 for deletion.
        for (LorbeRo localTask : localTaskList) {
            boolean stillExist = false;
            for (LorbeRo deleteTask : saveTaskList) {
                if (localTask.getId().equals(deleteTask.getId())) {
                    stillExist = true;
                    break;
                }
            }
            if (!stillExist) {
                deleteTaskIdList.add(localTask.getId());
            }
        }
        // Each step runs only when its list is non-empty, so an empty received list for a project
        // with no local tasks writes nothing.
        if (deleteTaskIdList.size() > 0) {
            deleteRelatedData(deleteTaskIdList);
        }
        if (saveTaskList.size() > 0) {
            getTaskDao().insertOrReplaceInTx(saveTaskList);
        }
    }

    /**
     * The whole entity is written back with update, so any other unsaved changes on this object
     * are persisted too.
     */
    public void setHadUpdate(LorbeRo task, boolean hadUpdate) {
        task.setHad_update(hadUpdate);
        getTaskDao().update(task);
    }

    /**
     * The loaded entity is passed straight to setHadUpdate, so a row must exist for taskId.
     */
    public void setHadUpdateById(Long taskId, boolean hadUpdate) {
        setHadUpdate(getTask(taskId), hadUpdate);
    }

    public void setLastSyncTime(LorbeRo task, long syncTime) {
        task.setLast_sync_time(syncTime);
        getTaskDao().update(task);
    }

    public void setLastSyncTimeById(Long taskId, long syncTime) {
        setLastSyncTime(getTask(taskId), syncTime);
    }

    public void setNeedUpdate(LorbeRo task, boolean needUpdate) {
        task.setNeed_update(needUpdate);
        getTaskDao().update(task);
    }

    public void setNeedUpdateById(Long taskId, boolean needUpdate) {
        setNeedUpdate(getTask(taskId), needUpdate);
    }
}
