package cn.nordalix.building.biz.service.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord;
import cn.nordalix.building.domain.condition.RecordFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FigureRecordService extends IProvider {
    void saveRecord(FigureRecord record);
    List listRecords(long projectId);
    /**
     * title and condition are object parameters, so null is not excluded by the signature.
     */
    List listFilteredRecords(long projectId, String title, RecordFilterCondition condition);
    void saveRecords(List records);
    void updateRecord(FigureRecord record);
    FigureRecord getRecordByUuid(String uuid);
    /**
     * Both a list delete and a delete by numeric id are declared; the record lookup above uses a
     * String uuid instead.
     */
    void deleteRecords(List records);
    void deleteRecord(long id);
}
