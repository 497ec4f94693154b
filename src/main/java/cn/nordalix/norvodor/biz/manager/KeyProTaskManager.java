/*
 * Builds and runs greenDAO queries over locally stored key-procedure tasks, and saves or deletes
 * incoming tasks. Most read paths pass a TaskFilterCondition through applyFilter, which turns each
 * non-null field into joins and WHERE terms on a fresh QueryBuilder. Count and existence helpers
 * first clone the caller's condition and strip or force its paging and sort. Role-scoped queries
 * join the user-in-role-group table on the signed-in user's id, and the task DAO is fetched from
 * the current user database on every call.
 */
package cn.nordalix.norvodor.biz.manager;

import android.database.Cursor;

import cn.nordalix.brirevio.db.dataobject.KeyProInspectionLotDao;
import cn.nordalix.brirevio.db.dataobject.KeyProTaskDao;
import cn.nordalix.brirevio.db.dataobject.KeyProUserInTaskRoleGroupDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProInspectionLot;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProUserInTaskRoleGroup;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.base.SettingService;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.norvodor.domain.enumeration.BatchCheckStatusEnum;
import cn.nordalix.norvodor.domain.enumeration.TaskFilterStatusEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import androidx.collection.LongSparseArray;
import app.path.NorvoDorPaths;
import app.db.QueryUtils;
import app.db.UserDatabase;
import logging.Logger;
import com.alibaba.android.arouter.launcher.ARouter;
import app.name.UserSession;

public class KeyProTaskManager {

    /**
     * Created lazily by the first getInstance call and then reused; the manager holds no other
     * state.
     */
    private static KeyProTaskManager instance;

    private KeyProTaskManager() {
    }

    public static KeyProTaskManager getInstance() {
        if (instance == null) {
            instance = new KeyProTaskManager();
        }
        return instance;
    }

    /**
     * Joins each task's Inspection_lot_id to the lot table and keeps tasks whose lot
     * Area_path_and_ids contains the area id as a slash-delimited segment. Each call adds its own
     * join, so setting both a view area and an area filter joins the lot table twice.
     */
    private void addAreaPathFilter(QueryBuilder queryBuilder, Long filterViewAreaIdInPath) {
        queryBuilder.join(KeyProTaskDao.Properties.Inspection_lot_id, KeyProInspectionLot.class, KeyProInspectionLotDao.Properties.Id)
                .where(KeyProInspectionLotDao.Properties.Area_path_and_ids.like(QueryUtils.wrapLike(filterViewAreaIdInPath.toString(), "/")));
    }

    /**
     * Looks the category up by key, then prefix-matches the task's Category_path_and_key against
     * that category's path plus key plus a slash. Example: path "p/" and key "k" give the LIKE
     * pattern "p/k/%". The key must resolve to a stored category.
     */
    private void addCategoryPathFilter(QueryBuilder queryBuilder, String filterViewCategoryKeyInPath) {
        Category filterViewCategory = CategoryManager.getInstance().getCategoryByKey(filterViewCategoryKeyInPath);
        queryBuilder.where(KeyProTaskDao.Properties.Category_path_and_key.like(filterViewCategory.getPath() + filterViewCategory.getKey() + "/%"));
    }

    /**
     * Every term added here is ANDed with the others. A null condition leaves the builder
     * untouched, so the query returns every task. Terms are added in a fixed order, and the
     * grouping join must stay last for the reason given in its comment.
     */
    private void applyFilter(QueryBuilder queryBuilder, TaskFilterCondition taskFilterCondition) {
        if (taskFilterCondition != null) {
            // View-area and view-category filters use the same helpers as the plain area and
            // category filters below, so setting both kinds ANDs them together.
            if (taskFilterCondition.getFilterViewAreaIdInPath() != null) {
                addAreaPathFilter(queryBuilder, taskFilterCondition.getFilterViewAreaIdInPath());
            }
            if (taskFilterCondition.getFilterViewCategoryKeyInPath() != null) {
                addCategoryPathFilter(queryBuilder, taskFilterCondition.getFilterViewCategoryKeyInPath());
            }
            // May add a role-group join before its WHERE terms; see applyStatusFilter.
            if (taskFilterCondition.getTaskFilterStatusEnum() != null) {
                applyStatusFilter(queryBuilder, taskFilterCondition);
            }

            if (taskFilterCondition.getAreaIdInPath() != null) {
                addAreaPathFilter(queryBuilder, taskFilterCondition.getAreaIdInPath());
            }
            // Matches one area id against the joined lot's comma-delimited Area_ids list. The path
            // filters instead match the id anywhere along the area path.
            if (taskFilterCondition.getAreaId() != null) {
                queryBuilder.join(KeyProTaskDao.Properties.Inspection_lot_id, KeyProInspectionLot.class, KeyProInspectionLotDao.Properties.Id)
                        .where(KeyProInspectionLotDao.Properties.Area_ids.like(QueryUtils.wrapLike(taskFilterCondition.getAreaId().toString(), ",")));
            }
            if (taskFilterCondition.getCategoryKeyInPath() != null) {
                addCategoryPathFilter(queryBuilder, taskFilterCondition.getCategoryKeyInPath());
            }
            // Exact key match, unlike the prefix match in addCategoryPathFilter.
            if (taskFilterCondition.getCategoryKey() != null) {
                queryBuilder.where(KeyProTaskDao.Properties.Category_key.eq(taskFilterCondition.getCategoryKey()));
            }
            if (taskFilterCondition.getProjectId() != null) {
                queryBuilder.where(KeyProTaskDao.Properties.Project_id.eq(taskFilterCondition.getProjectId()));
            }
            // WAIT_CHECK selects Work_status 3, CHECK_PASS selects Check_status 3, and NOT_PASS
            // selects Work_status 2 with a positive reject count. Unlike the CHECK_PASS branch of
            // applyStatusFilter, this CHECK_PASS adds no Spot_check_status term.
            if (taskFilterCondition.getBatchCheckStatusEnum() != null) {
                BatchCheckStatusEnum batchCheckStatusEnum = taskFilterCondition.getBatchCheckStatusEnum();
                if (batchCheckStatusEnum == BatchCheckStatusEnum.WAIT_CHECK) {
                    queryBuilder.where(KeyProTaskDao.Properties.Work_status.eq(3));
                }else if (batchCheckStatusEnum == BatchCheckStatusEnum.CHECK_PASS) {
                    queryBuilder.where(KeyProTaskDao.Properties.Check_status.eq(3));
                }else if(batchCheckStatusEnum == BatchCheckStatusEnum.NOT_PASS){
                    queryBuilder.where(KeyProTaskDao.Properties.Work_status.eq(2));
                    // whereOr adds a single parenthesised OR term that is ANDed with the rest. A
                    // row therefore needs Work_status 2 and either reject count above zero.
                    queryBuilder.whereOr(KeyProTaskDao.Properties.Check_reject_count.gt(0), KeyProTaskDao.Properties.Spot_check_reject_count.gt(0) );
                }
            }
            // Paging applies to the whole joined query. The count and existence helpers clear or
            // override these values on their clones.
            if (taskFilterCondition.getLimit() != null) {
                queryBuilder.limit(taskFilterCondition.getLimit());
            }
            if (taskFilterCondition.getOffset() != null) {
                queryBuilder.offset(taskFilterCondition.getOffset());
            }
            // Sorts newest first. saveTask stamps Update_at with server-calibrated time, so a task
            // saved through it sorts ahead of older ones.
            if (taskFilterCondition.isSortByUpdateAt()) {
                queryBuilder.orderDesc(KeyProTaskDao.Properties.Update_at);
            }
            if (taskFilterCondition.isGroupByCategory()) {
                // The condition text lands at the end of the WHERE clause as "... AND 1 GROUP BY column",
                // so the query returns one row per category path instead of one per task. Join
                // conditions follow the main where list in join order, so the text goes on a
                // one-to-one self join that has to remain the last join added.
                queryBuilder.join(KeyProTaskDao.Properties.Id, KeyProTask.class, KeyProTaskDao.Properties.Id)
                        .where(new WhereCondition.StringCondition("1 GROUP BY T." + KeyProTaskDao.Properties.Category_path_and_key.columnName));
            }
        }
    }

    /**
     * Optionally restricts to tasks whose role group for the status's role contains the session
     * user, then adds status terms. With roleTypeCount of 1 or less, only the status terms apply.
     * Example: CHECKER_WORKING with roleTypeCount 2 joins Checker_group_id to the user-role table
     * for the user's id, then requires Work_status 2 and both reject counts equal to 0.
     */
    private void applyStatusFilter(QueryBuilder queryBuilder, TaskFilterCondition taskFilterCondition) {
        //角色类型数大于1时才需要关联角色表
        if (taskFilterCondition.getRoleTypeCount() > 1) {
            // The role prefix of the enum chooses which group column is joined; values outside the
            // three listed groups reach default and add no join.
            switch (taskFilterCondition.getTaskFilterStatusEnum()) {
                case WORKER_ALL:
                case WORKER_NOT_STARTED:
                case WORKER_WORKING:
                case WORKER_WAIT_CHECK:
                case WORKER_WORKING_NOT_PASS:
                case WORKER_CHECK_PASS:
                case WORKER_SPOT_CHECK_PASS:
                    queryBuilder.join(KeyProTaskDao.Properties.Worker_group_id, KeyProUserInTaskRoleGroup.class, KeyProUserInTaskRoleGroupDao.Properties.Group_id)
                            .where(KeyProUserInTaskRoleGroupDao.Properties.User_id.eq(UserSession.getInstance().getUserId()));
                    break;
                case CHECKER_ALL:
                case CHECKER_NOT_STARTED:
                case CHECKER_WORKING:
                case CHECKER_WAIT_CHECK:
                case CHECKER_WORKING_NOT_PASS:
                case CHECKER_CHECK_PASS:
                case CHECKER_SPOT_CHECK_PASS:
                    queryBuilder.join(KeyProTaskDao.Properties.Checker_group_id, KeyProUserInTaskRoleGroup.class, KeyProUserInTaskRoleGroupDao.Properties.Group_id)
                            .where(KeyProUserInTaskRoleGroupDao.Properties.User_id.eq(UserSession.getInstance().getUserId()));
                    break;
                case SPOT_CHECKER_ALL:
                case SPOT_CHECKER_NOT_STARTED:
                case SPOT_CHECKER_WORKING:
                case SPOT_CHECKER_WAIT_CHECK:
                case SPOT_CHECKER_CHECK_PASS:
                case SPOT_CHECKER_WORKING_NOT_PASS:
                case SPOT_CHECKER_SPOT_CHECK_PASS:
                    queryBuilder.join(KeyProTaskDao.Properties.Spot_checker_group_id, KeyProUserInTaskRoleGroup.class, KeyProUserInTaskRoleGroupDao.Properties.Group_id)
                            .where(KeyProUserInTaskRoleGroupDao.Properties.User_id.eq(UserSession.getInstance().getUserId()));
                    break;
                default:
                    break;
            }
        }

        // This switch ignores the role prefix. The *_ALL values have no case here and add no
        // status term, leaving only the role join if one was made.
        switch (taskFilterCondition.getTaskFilterStatusEnum()) {
            case WORKER_NOT_STARTED:
            case CHECKER_NOT_STARTED:
            case SPOT_CHECKER_NOT_STARTED:
                queryBuilder.where(KeyProTaskDao.Properties.Work_status.eq(1));
                break;
            case SPOT_CHECKER_WORKING:
            case CHECKER_WORKING:
            case WORKER_WORKING:
                queryBuilder.where(KeyProTaskDao.Properties.Work_status.eq(2));
                queryBuilder.where(KeyProTaskDao.Properties.Check_reject_count.eq(0));
                queryBuilder.where(KeyProTaskDao.Properties.Spot_check_reject_count.eq(0));
                break;
            case SPOT_CHECKER_WAIT_CHECK:
            case CHECKER_WAIT_CHECK:
            case WORKER_WAIT_CHECK:
                queryBuilder.where(KeyProTaskDao.Properties.Work_status.eq(3));
                break;
            case SPOT_CHECKER_WORKING_NOT_PASS:
            case CHECKER_WORKING_NOT_PASS:
            case WORKER_WORKING_NOT_PASS:
                queryBuilder.where(KeyProTaskDao.Properties.Work_status.eq(2));
                // The WORKING case needs both reject counts equal to 0 and this case needs at
                // least one above 0, so the two split Work_status 2 tasks by rejections.
                queryBuilder.whereOr(KeyProTaskDao.Properties.Check_reject_count.gt(0),KeyProTaskDao.Properties.Spot_check_reject_count.gt(0));
                break;
            case CHECKER_CHECK_PASS:
            case SPOT_CHECKER_CHECK_PASS:
            case WORKER_CHECK_PASS:
                // Requiring Spot_check_status other than 3 keeps CHECK_PASS and SPOT_CHECK_PASS
                // results disjoint.
                queryBuilder.where(KeyProTaskDao.Properties.Check_status.eq(3));
                queryBuilder.where(KeyProTaskDao.Properties.Spot_check_status.notEq(3));
                break;
            case SPOT_CHECKER_SPOT_CHECK_PASS:
            case CHECKER_SPOT_CHECK_PASS:
            case WORKER_SPOT_CHECK_PASS:
                queryBuilder.where(KeyProTaskDao.Properties.Spot_check_status.eq(3));
                break;
        }

    }

    /**
     * Counts by running the full filtered query and reading the cursor's row count, then closes
     * the cursor. Offset, limit and sort are cleared on a clone so every match is counted. With
     * category grouping, each grouped row counts once, so the result is the number of category
     * groups.
     */
    public int countTasksByCursor(TaskFilterCondition taskFilterCondition) {
        long start = System.currentTimeMillis();
        QueryBuilder<KeyProTask> queryBuilder = getTaskDao().queryBuilder();
        TaskFilterCondition countFilterCondition = taskFilterCondition.clone();
        countFilterCondition.setOffset(null);
        countFilterCondition.setLimit(null);
        countFilterCondition.setSortByUpdateAt(false);
        applyFilter(queryBuilder, countFilterCondition);
        Cursor cursor = queryBuilder.buildCursor().query();
        int count = cursor.getCount();
        cursor.close();
        long end = System.currentTimeMillis();
        Logger.debug("task count = " + count + ", use time = " + (end - start) + "ms");
        return count;
    }

    /**
     * Walks the given in-memory list, not the database. It returns, in input order, the ids of
     * tasks whose lot lists pathId among its path ids, and skips tasks with no lot.
     */
    public List getTaskIdsByPathId(Long pathId, List<KeyProTask> taskList) {
        List<Long> taskIds = new ArrayList<>();
        for (KeyProTask task : taskList) {
            KeyProInspectionLot lot = task.getInspectionLot();
            if (lot != null && lot.getPathsIds().contains(pathId)) {
                taskIds.add(task.getId());
            }
        }
        return taskIds;
    }

    //获取指定的Id或Path中包含了categoryKey的检查项任务id列表
    public List getTaskIdsByCategory(String filterCategoryKey, List<KeyProTask> taskList) {
        // Example: filter key "k" matches a task whose category key is "k". It also matches a task
        // whose category path node keys are ["r", "k"]. Results keep input order.
        List<Long> taskIds = new ArrayList<>();
        for (KeyProTask task : taskList) {
            Category category = task.getCategory();
            List<String> pathNodeKeys = category.getPathNodeKeys();
            if (category.getKey().equals(filterCategoryKey) || pathNodeKeys.contains(filterCategoryKey)) {
                taskIds.add(task.getId());
            }
        }
        return taskIds;
    }

    /**
     * Runs one filtered query per area id and concatenates the results with no de-duplication.
     * type 1 adds the WAIT_CHECK batch filter, type 2 adds CHECK_PASS, and any other type adds
     * none. With myTask, type 1 also limits results to the user's checker groups and type 2 to
     * spot-checker groups.
     */
    public List<KeyProTask> queryTasksByAreas(Long projectId, String ctgKey, List<Long> areaIds, int type, boolean myTask) {
        List<KeyProTask> taskList = new ArrayList<>();
        for (Long areaId : areaIds) {
            TaskFilterCondition filterCondition = new TaskFilterCondition();
            filterCondition.setProjectId(projectId);
            filterCondition.setCategoryKey(ctgKey);
            filterCondition.setAreaId(areaId);

            switch (type) {
                case 1:
                    filterCondition.setBatchCheckStatusEnum(BatchCheckStatusEnum.WAIT_CHECK);
                    break;
                case 2:
                    filterCondition.setBatchCheckStatusEnum(BatchCheckStatusEnum.CHECK_PASS);
                    break;
            }

            if (myTask) {
                switch (type) {
                    case 1:
                        setStatusByRole(filterCondition, 20);
                        break;
                    case 2:
                        setStatusByRole(filterCondition, 30);
                        break;
                }
            }

            List<KeyProTask> tasks = queryTaskList(filterCondition);
            taskList.addAll(tasks);
        }

        return taskList;
    }

    /**
     * Applies every filter term, including paging and sort, and returns the loaded KeyProTask rows
     * as a raw List. The elapsed time is logged at debug level.
     */
    public List queryTaskList(TaskFilterCondition taskFilterCondition) {
        long start = System.currentTimeMillis();
        QueryBuilder<KeyProTask> queryBuilder = getTaskDao().queryBuilder();
        applyFilter(queryBuilder, taskFilterCondition);
        List result = queryBuilder.list();
        long end = System.currentTimeMillis();
        Logger.debug("queryTaskList size = " + result.size() + ", use time = " + (end - start) + "ms");
        return result;
    }

    /**
     * Uses the same filter as hasTasksInPath but returns every match. Work_status ascending is
     * added after any ordering the filter itself set. With myTask, only tasks in the user's worker
     * groups are returned.
     */
    public List<KeyProTask> queryTasksOrdered(Long projectId, Long pathAreaId, String categoryKey, boolean myTask) {
        TaskFilterCondition filterCondition = new TaskFilterCondition();
        filterCondition.setProjectId(projectId);
        filterCondition.setAreaIdInPath(pathAreaId);
        filterCondition.setCategoryKey(categoryKey);

        if (myTask) {
            setStatusByRole(filterCondition, 10);
        }

        QueryBuilder<KeyProTask> queryBuilder = getTaskDao().queryBuilder();
        applyFilter(queryBuilder, filterCondition);
        queryBuilder.orderAsc(KeyProTaskDao.Properties.Work_status);
        return queryBuilder.list();
    }

    /**
     * Splits tasks by Delete_at: zero or below is upserted, and above zero is deleted by id.
     * Example: Delete_at 0 is saved and Delete_at 5 is removed. Upserts run in one transaction and
     * then deletes in another. Null or empty input does nothing.
     */
    public void saveOrDeleteTasks(List<KeyProTask> taskList) {
        if (taskList == null || taskList.isEmpty()) {
            return;
        }

        List<KeyProTask> taskListNeedSave = new ArrayList<>();
        List<Long> taskListNeedDelete = new ArrayList<>();
        for (KeyProTask task : taskList) {
           if (task.getDelete_at() <= 0) {
                taskListNeedSave.add(task);
            } else {
                taskListNeedDelete.add(task.getId());
            }
        }

        if (taskListNeedSave.size() > 0) {
            getTaskDao().insertOrReplaceInTx(taskListNeedSave);
        }

        if (taskListNeedDelete.size() > 0) {
            getTaskDao().deleteByKeyInTx(taskListNeedDelete);
        }
    }

    /**
     * Overwrites Update_at with server-calibrated time, then saves: greenDAO inserts when the key
     * is null and updates otherwise.
     */
    public void saveTask(KeyProTask task) {
        task.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        getTaskDao().save(task);
    }


    /**
     * Stores one has-task flag per area id and queries only areas not already in the cache, so
     * repeated calls reuse earlier answers. withUnqualifiedPhoto is passed as the isAreaInPath
     * argument, which chooses a path match over an exact area match.
     */
    public void cacheTaskExistence(LongSparseArray hasTaskCache, List<Area> areaList, TaskFilterCondition filterCondition, boolean withUnqualifiedPhoto) {
        for (Area area : areaList) {
            if (hasTaskCache.get(area.getId()) == null) {
                boolean isHasTaskInArea = isHasTaskInArea(area.getId(), filterCondition, withUnqualifiedPhoto);
                hasTaskCache.put(area.getId(), isHasTaskInArea);
            }
        }
    }

    /**
     * The SQL bulk delete bypasses greenDAO's identity scope. detachAll then drops every cached
     * task entity, so later loads cannot return the deleted rows.
     */
    public void deleteByBigTaskIds(List<Long> bigTaskIds) {
        QueryBuilder<KeyProTask> taskQueryBuilder = getTaskDao().queryBuilder();
        taskQueryBuilder.where(KeyProTaskDao.Properties.Big_task_id.in(bigTaskIds));
        taskQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        getTaskDao().detachAll();
    }

    /**
     * Looked up on every call rather than kept in a field.
     */
    public KeyProTaskDao getTaskDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProTaskDao();
    }

    /**
     * Joins the category name and the lot name with a hyphen. Returns an empty string when the
     * task, its category or its lot is null.
     */
    public String getTaskDisplayName(KeyProTask task) {
        if (task == null || task.getCategory() == null || task.getInspectionLot() == null) {
            return "";
        }
        return task.getCategory().getName() + "-" + task.getInspectionLot().getName();
    }

    /**
     * greenDAO returns null when no row has this key.
     */
    public KeyProTask getTask(Long taskId) {
        return getTaskDao().load(taskId);
    }

    public List<Long> getTaskIds(List<KeyProTask> taskList) {
        List<Long> taskIds = new ArrayList<>();
        for (KeyProTask task : taskList) {
            taskIds.add(task.getId());
        }
        return taskIds;
    }

    /**
     * Sets no ORDER BY, so results need not follow the order of taskIds.
     */
    public List<KeyProTask> queryTasksByIds(List<Long> taskIds) {
        QueryBuilder<KeyProTask> keyProTaskQueryBuilder = getTaskDao().queryBuilder();
        keyProTaskQueryBuilder.where(KeyProTaskDao.Properties.Id.in(taskIds));
        return keyProTaskQueryBuilder.list();
    }

    /**
     * Makes a probe copy with limit 1, no offset and no sort, so the query can stop at the first
     * matching row.
     */
    public TaskFilterCondition copyWithLimitOne(TaskFilterCondition taskFilterCondition) {
        TaskFilterCondition clone = taskFilterCondition.clone();
        clone.setLimit(1);
        clone.setOffset(null);
        clone.setSortByUpdateAt(false);
        return clone;
    }

    /**
     * Sets either the path-contains area filter or the exact area filter on a clone, chosen by
     * isAreaInPath.
     */
    public TaskFilterCondition copyWithArea(Long areaId, TaskFilterCondition taskFilterCondition, boolean isAreaInPath) {
        TaskFilterCondition clone = taskFilterCondition.clone();
        if (isAreaInPath) {
            clone.setAreaIdInPath(areaId);
        } else {
            clone.setAreaId(areaId);
        }
        return clone;
    }

    public TaskFilterCondition copyWithCategoryPath(String categoryKey, TaskFilterCondition taskFilterCondition) {
        TaskFilterCondition clone = taskFilterCondition.clone();
        clone.setCategoryKeyInPath(categoryKey);
        return clone;
    }

    /**
     * Sets the area on a limit-one copy, then calls isHasTask, which clones it once more before
     * querying.
     */
    public boolean isHasTaskInArea(Long areaId, TaskFilterCondition taskFilterCondition, boolean isAreaInPath) {
        TaskFilterCondition clone = copyWithLimitOne(taskFilterCondition);
        if (isAreaInPath) {
            clone.setAreaIdInPath(areaId);
        } else {
            clone.setAreaId(areaId);
        }
        return isHasTask(clone);
    }

    /**
     * Uses a limit-one copy, so the caller's paging and sort never change the answer. Logs the
     * result and elapsed time at debug level.
     */
    public boolean isHasTask(TaskFilterCondition taskFilterCondition) {
        long start = System.currentTimeMillis();
        TaskFilterCondition clone = copyWithLimitOne(taskFilterCondition);
        QueryBuilder<KeyProTask> queryBuilder = getTaskDao().queryBuilder();
        applyFilter(queryBuilder, clone);
        boolean isHasTask = QueryUtils.hasResults(queryBuilder);
        long end = System.currentTimeMillis();
        Logger.debug("isHasTask = " + isHasTask + ", use time = " + (end - start) + "ms");
        return isHasTask;
    }

    /**
     * Checks for tasks under the area path with this category key; the limit of 1 makes the query
     * return at most one row. With myTask, only tasks in the user's worker groups count.
     */
    public boolean hasTasksInPath(Long projectId, Long pathAreaId, String categoryKey, boolean myTask) {
        TaskFilterCondition filterCondition = new TaskFilterCondition();
        filterCondition.setProjectId(projectId);
        filterCondition.setAreaIdInPath(pathAreaId);
        filterCondition.setCategoryKey(categoryKey);
        filterCondition.setLimit(1);

        if (myTask) {
            setStatusByRole(filterCondition, 10);
        }

        List<KeyProTask> workTasks = queryTaskList(filterCondition);
        return workTasks.size() > 0;

    }

    /**
     * 判断是否有关联指定pathId的任务，如果有就返回true，否则返回false
     */
    public boolean hasTaskWithPathId(Long pathId, List<KeyProTask> taskList) {
        // Returns at the first matching task and skips tasks that have no lot.
        for (KeyProTask task : taskList) {
            KeyProInspectionLot lot = task.getInspectionLot();
            if (lot != null && lot.getPathsIds().contains(pathId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在筛选条件上再加上指定品类，判断是否有任务数据
     */
    public boolean isHasTaskInCategory(TaskFilterCondition taskFilterCondition, String categoryKey) {
        // Adds the category as a path-prefix filter, so it matches tasks whose category path runs
        // through that category.
        TaskFilterCondition clone = copyWithLimitOne(taskFilterCondition);
        clone.setCategoryKeyInPath(categoryKey);
        return isHasTask(clone);
    }

    /**
     * Applies no status, area, category or role filter; any stored task in the project makes this
     * true.
     */
    public boolean hasTaskInProject(Long projectId) {
        TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
        taskFilterCondition.setProjectId(projectId);
        taskFilterCondition.setLimit(1);
        List<KeyProTask> taskList = queryTaskList(taskFilterCondition);
        return taskList.size() > 0;
    }

    /**
     * Checks the given in-memory list against each lot's area id list and skips tasks with no lot.
     */
    public boolean hasTaskWithAreaId(Long areaId, List<KeyProTask> taskList) {
        for (KeyProTask task : taskList) {
            if (task.getInspectionLot() != null && task.getInspectionLot().getAreaIdsList().contains(areaId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the project setting equals NorvoDorPaths.optionTextB. A null value gives
     * false.
     */
    public boolean isNorvoDorTaskOpen(Long projectId){
        // Resolves the setting service through ARouter on each call.
        SettingService settingService = (SettingService)ARouter.getInstance().navigation(SettingService.class);
        String norvoDorTaskOpen = settingService.getProjectSettingValue(projectId, "PROJ_GXGL_OPEN_KEY_PROCEDURE_TASK");
        return NorvoDorPaths.optionTextB.equals(norvoDorTaskOpen);
    }

    /**
     * For each area, applies the project, category and exact-area filter, then adds an ANDed OR
     * term for Work_status 1 or 2. Those are the values the NOT_STARTED and WORKING status filters
     * select. Ids from all areas are collected without de-duplication.
     */
    public List<Long> getUnfinishedTaskIds(Long projectId, String categoryKey, List<Long> areaIds) {
        List<KeyProTask> taskList = new ArrayList<>();
        for (Long areaId : areaIds) {
            TaskFilterCondition filterCondition = new TaskFilterCondition();
            filterCondition.setProjectId(projectId);
            filterCondition.setCategoryKey(categoryKey);
            filterCondition.setAreaId(areaId);
            QueryBuilder<KeyProTask> queryBuilder = getTaskDao().queryBuilder();
            applyFilter(queryBuilder, filterCondition);
            //获取未开始，进行中的两种类型任务
            queryBuilder.whereOr(KeyProTaskDao.Properties.Work_status.eq(1), KeyProTaskDao.Properties.Work_status.eq(2));
            taskList.addAll(queryBuilder.list());
        }
        return getTaskIds(taskList);
    }

    /**
     * Clears paging and sort on a clone like countTasksByCursor, but runs a COUNT query instead of
     * reading every row through a cursor.
     */
    public int countTasks(TaskFilterCondition taskFilterCondition) {
        long start = System.currentTimeMillis();
        QueryBuilder<KeyProTask> queryBuilder = getTaskDao().queryBuilder();
        TaskFilterCondition countFilterCondition = taskFilterCondition.clone();
        countFilterCondition.setOffset(null);
        countFilterCondition.setLimit(null);
        countFilterCondition.setSortByUpdateAt(false);
        applyFilter(queryBuilder, countFilterCondition);
        int count = (int) queryBuilder.buildCount().count();
        long end = System.currentTimeMillis();
        Logger.debug("task count = " + count + ", use time = " + (end - start) + "ms");
        return count;
    }

    /**
     * Counts on a clone that carries the area filter.
     */
    public int countTasksInArea(Long areaId, TaskFilterCondition taskFilterCondition, boolean isAreaInPath) {
        TaskFilterCondition clone = copyWithArea(areaId, taskFilterCondition, isAreaInPath);
        return countTasks(clone);
    }

    /**
     * Sets roleTypeCount to 2 so applyStatusFilter adds the role-group join. It then maps 10 to
     * WORKER_ALL, 20 to CHECKER_ALL and 30 to SPOT_CHECKER_ALL. Any other value leaves the status
     * enum unchanged.
     */
    private void setStatusByRole(TaskFilterCondition filterCondition, int statusByWorkTask) {
        filterCondition.setRoleTypeCount(2);
        switch (statusByWorkTask) {
            case 10:
                filterCondition.setTaskFilterStatusEnum(TaskFilterStatusEnum.WORKER_ALL);
                break;
            case 20:
                filterCondition.setTaskFilterStatusEnum(TaskFilterStatusEnum.CHECKER_ALL);
                break;
            case 30:
                filterCondition.setTaskFilterStatusEnum(TaskFilterStatusEnum.SPOT_CHECKER_ALL);
                break;
        }
    }
}
