package cn.nordalix.building.biz.presenter.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyRecordCheckItem;

import java.util.List;

public interface SafetyCheckRecordView {
    /**
     * showRecords takes the check items of the record and showRecordList its photo paths.
     */
    void showRecords(List<SafetyRecordCheckItem> records);

    void showRecordList(List<String> records);

    void showRecord(SafetyCheckRecord record);

    void showRecordEmpty();

    void clearRecords();

    void refreshRecords();
}
