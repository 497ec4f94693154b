/*
 * Declares saving a check item for a project, safety task, area code and category code.
 */
package cn.nordalix.building.biz.presenter.safety;


public interface SafetyCheckItemView {

    void saveCheckItem(long projectId, long safetyTaskId, long areaCode, long categoryCode);
}
