/*
 * Declares showing records as strings or as a single FigureRecord, plus clearing and refreshing
 * them.
 */
package cn.nordalix.building.biz.presenter.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord;

import java.util.List;

public interface FigureRecordView {
    void showRecords(List<String> records);
    void clearRecords();
    void showRecord(FigureRecord record);
    void refreshRecords();
}
