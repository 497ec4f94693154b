package cn.nordalix.building.biz.presenter.safety;

import java.util.List;

public interface SafetyDetailView {
    /**
     * date is passed as a String, not a numeric time.
     */
    void showDetail(List safetyCheckList, String date, List safetyRecords);

    void showDetailLoading();

    void hideDetailLoading();
}
