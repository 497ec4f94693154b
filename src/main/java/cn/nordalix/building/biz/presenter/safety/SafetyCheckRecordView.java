package cn.nordalix.building.biz.presenter.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord;

import java.util.List;

public interface SafetyCheckRecordView {
    /**
     * Both showRecords and showRecordList take a raw List of records.
     */
    void showRecords(List records);

    void showRecordList(List records);

    void showRecord(SafetyCheckRecord record);

    void showRecordEmpty();

    void clearRecords();

    void refreshRecords();
}
