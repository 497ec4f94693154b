/*
 * Declares an ARouter provider for plan node records. It saves records singly or in a batch,
 * updates them, finds or deletes one by uuid, and lists records for a node or a whole project.
 */
package cn.nordalix.plan.biz.service;

import cn.nordalix.brirevio.db.dataobject.plan.PlanNodeRecord;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NodeRecordService extends IProvider {
    void saveRecords(List<PlanNodeRecord> items);
    List<PlanNodeRecord> getRecordsByNode(long projectId, long nodeId);
    PlanNodeRecord getRecordByUuid(String uuid);
    void saveRecord(PlanNodeRecord record);
    void updateRecord(PlanNodeRecord record);
    void deleteRecord(String uuid);
    List<PlanNodeRecord> getRecordsByProject(long projectId);
}
