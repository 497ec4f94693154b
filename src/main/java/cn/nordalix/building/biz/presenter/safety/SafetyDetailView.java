/*
 * Declares showing safety detail from AllTaskRecordBO checks, a date string and SafetyFieldData
 * records, with show and hide calls for loading.
 */
package cn.nordalix.building.biz.presenter.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyFieldData;
import cn.nordalix.building.domain.biz.AllTaskRecordBO;

import java.util.List;

public interface SafetyDetailView {
    void showDetail(List<AllTaskRecordBO> safetyCheckList, String date, List<SafetyFieldData> safetyRecords);

    void showDetailLoading();

    void hideDetailLoading();
}
