/*
 * Declares showing check strings for an area or an empty state, and saving check results for an
 * area, safety task and category.
 */
package cn.nordalix.building.biz.presenter.safety;



import java.util.List;

public interface SafetyCheckView {
    void showCheckItems(long areaCode, String areaName, List<String> checks);
    void showCheckEmpty();
    void showCheckList(List<String> checks);
    void saveCheckItems(long areaCode, long safetyTaskId, long categoryCode, List<String> checkResult);
}
