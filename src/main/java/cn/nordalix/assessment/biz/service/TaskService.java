package cn.nordalix.assessment.biz.service;

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TaskService extends IProvider {

    AssessmentTask getTaskById(long id);

    /**
     * clsId and auditFlag are boxed, so null can be passed; the result is a raw List.
     */
    List listTasks(long userId, long projectId, Long clsId, Long auditFlag);

    void saveTask(AssessmentTask task);

    void updateTasksByIds(long userId, long projectId, Long clsId, Long auditFlag, List<Long> list);

}
