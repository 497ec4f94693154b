/*
 * Declares an ARouter IProvider contract for AssessmentTask records: lookup by id, filtered
 * listing, saving one task, and a batch update that takes the same four filter values as listTasks
 * along with the task list.
 */
package cn.nordalix.assessment.biz.service;

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TaskService extends IProvider {

    AssessmentTask getTaskById(long id);

    /**
     * teamId and projectId are boxed, so null can be passed.
     */
    List<AssessmentTask> listTasks(long taskClsId, long groupId, Long teamId, Long projectId);

    void saveTask(AssessmentTask task);

    void updateTasksByIds(long taskClsId, long groupId, Long teamId, Long projectId, List<AssessmentTask> taskList);

}
