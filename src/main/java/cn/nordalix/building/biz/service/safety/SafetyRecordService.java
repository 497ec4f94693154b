/*
 * Defines an ARouter provider interface for SafetyCheckRecord and SafetyRecordCheckItem data.
 * Records are found by task, by a project, task and inspection-object id triple, or by a String
 * uuid, and check items are tied to a record through that uuid. A task id also selects the records
 * and items marked as needing upload.
 */
package cn.nordalix.building.biz.service.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyRecordCheckItem;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SafetyRecordService extends IProvider {

    List<SafetyCheckRecord> listByTaskId(long taskId);

    void saveCheckRecord(SafetyCheckRecord safetyCheckRecord);

    void saveRecords(List<SafetyCheckRecord> safetyCheckRecords);



    SafetyCheckRecord getCheckRecordByUuid(String uuid);

    void saveRecordCheckItemList(List<SafetyRecordCheckItem> items);

    List<SafetyCheckRecord> getRecords(long projectId, long taskId, long inspectionObjectId);

    void updateRecord(SafetyCheckRecord safetyCheckRecord);



    List<SafetyRecordCheckItem> listCheckItems(String recordUuid);

    void deleteCheckRecord(String uuid);

    List<SafetyCheckRecord> getNeedUploadRecords(long taskId);

    List<SafetyRecordCheckItem> getNeedUploadCheckItems(long taskId);

    void updateRecordCheckItem(SafetyRecordCheckItem item);
}
