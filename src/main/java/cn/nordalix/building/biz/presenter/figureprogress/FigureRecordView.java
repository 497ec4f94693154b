package cn.nordalix.building.biz.presenter.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord;

import java.util.List;

public interface FigureRecordView {
    /**
     * records is a raw List, so the element type is not checked by the compiler.
     */
    void showRecords(List records);
    void clearRecords();
    void showRecord(FigureRecord record);
    void refreshRecords();
}
