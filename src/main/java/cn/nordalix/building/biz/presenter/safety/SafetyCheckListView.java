/*
 * Declares showing SafetyTaskRecordBO results and selections, a keyword, and a loading indicator
 * that is shown and hidden by separate calls.
 */
package cn.nordalix.building.biz.presenter.safety;

import cn.nordalix.building.domain.biz.safety.SafetyTaskRecordBO;

import java.util.List;

public interface SafetyCheckListView {
    void showCheckResults(List<SafetyTaskRecordBO> results);

    void showSelectedChecks(List<SafetyTaskRecordBO> selected);

    void showKeyword(String keyword);

    void showCheckListLoading();

    void hideCheckListLoading();
}
