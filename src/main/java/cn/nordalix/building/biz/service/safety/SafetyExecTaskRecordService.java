/*
 * Defines an ARouter provider interface that reads a SafetyExecTaskRecord by project, task and
 * inspection-object ids, in that order, and saves one.
 */
package cn.nordalix.building.biz.service.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyExecTaskRecord;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SafetyExecTaskRecordService extends IProvider {

    SafetyExecTaskRecord getExecTaskRecord(long projectId, long taskId, long inspectionObjectId);

    void saveExecTaskRecord(SafetyExecTaskRecord safetyExecTaskRecord);

}
