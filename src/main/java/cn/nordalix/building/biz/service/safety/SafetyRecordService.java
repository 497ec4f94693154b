package cn.nordalix.building.biz.service.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyRecordCheckItem;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SafetyRecordService extends IProvider {

    List<SafetyCheckRecord> listByTaskId(long taskId);

    void insertCheckRecord(SafetyCheckRecord safetyCheckRecord);

    void saveCheckRecords(List<SafetyCheckRecord> safetyCheckRecords);

    /**
     * The object id is a String here, while listByObjectId takes a long for what is named the same
     * id.
     */
    List<SafetyCheckRecord> listByInspectionObjectId(String inspectionObjectId);

    void saveRecordCheckItem(SafetyRecordCheckItem safetyRecordCheckItem);

    SafetyCheckRecord getCheckRecordByUuid(String uuid);

    void saveRecordCheckItems(List<SafetyRecordCheckItem> items);

    /**
     * Three long ids in project, task, object order; passing them in another order still compiles.
     */
    List<SafetyCheckRecord> listByTaskAndObject(long projectId, long taskId, long inspectionObjectId);

    void updateCheckRecord(SafetyCheckRecord safetyCheckRecord);

    List<SafetyCheckRecord> listByObjectId(long inspectionObjectId);

    /**
     * The check record id is a primitive long, whereas deleteByUuid and getCheckRecordByUuid key
     * records by a String uuid.
     */
    List<SafetyRecordCheckItem> listByCheckRecordId(long checkRecordId);

    void deleteByUuid(String uuid);
}
