package cn.nordalix.house.biz.service.issue;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.house.HouseTask;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 问题同步 Service
 *
 */
public interface IssueSyncService extends IProvider {

    /**
     * Returns a raw List, so callers cast the elements.
     */
    List getIssuesNeedSync();

    // 批量保存条目
    void saveItemList(List objects);

    /**
     * groupId is a boxed Long while taskId is a primitive, so only groupId can arrive as null.
     */
    void syncIssues(String syncToken, long taskId, List areaIdList, boolean isFullSync, boolean isManual,
                    boolean isForce, Long groupId);

    void saveIssueList(List issueList);

    // 获取 Task的问题列表
    List getIssuesByTaskId(long taskId, Long groupId);

    /**
     * 上传数据
     *
     * @param userIdList 用户 id 列表
     * @param taskIdList 任务 id 列表
     * @param groupId    分组 id
     */
    void pushData(String userIdList, List taskIdList, Long groupId);

    /**
     * userIdList is a single String, not a List, as in pushData and pullData.
     */
    void syncAreaIssues(String userIdList, Long groupId, List areaIdList, List taskIdList, long taskId);

    void deleteIssueList(List issueList);

    /**
     * Needs an Android Context, unlike isTaskNeedSync, which checks one task.
     */
    List getTasksNeedSync(Context context, List taskList);

    boolean isTaskNeedSync(HouseTask task);

    void pullData(String userIdList, List taskIdList, Long groupId);

    List filterTasks(Context context, List taskList);
}
