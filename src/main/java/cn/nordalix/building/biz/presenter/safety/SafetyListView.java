/*
 * Declares showing a SafetyInspectionObject list, with separate calls to show and hide a loading
 * state.
 */
package cn.nordalix.building.biz.presenter.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject;

import java.util.List;

public interface SafetyListView {
    void showSafetyList(List<SafetyInspectionObject> safeties);

    void showListLoading();

    void hideListLoading();
}
