/*
 * Declares an ARouter IProvider contract for AssessmentTaskCls records: list all of them, fetch
 * one by numeric id, or save a batch.
 */
package cn.nordalix.assessment.biz.service;

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTaskCls;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TaskClsService extends IProvider {

    List<AssessmentTaskCls> listAllTaskCls();

    AssessmentTaskCls getTaskCls(long taskClsId);

    void saveTaskClses(List<AssessmentTaskCls> taskClsList);
}
