/*
 * Declares an ARouter IProvider service for FigureRecord storage: saving and updating single
 * records, listing a project's records with or without a title and RecordFilterCondition, lookup
 * by uuid, and deletes by id or by list.
 */
package cn.nordalix.building.biz.service.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord;
import cn.nordalix.building.domain.condition.RecordFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FigureRecordService extends IProvider {
    void saveRecord(FigureRecord record);
    List<FigureRecord> listRecords(long projectId);
    List<FigureRecord> listFilteredRecords(long projectId, String title, RecordFilterCondition condition);
    void saveRecords(List<String> records);
    void updateRecord(FigureRecord record);
    FigureRecord getRecordByUuid(String uuid);
    void deleteRecords(List<FigureRecord> records);
    void deleteRecord(long id);
}
