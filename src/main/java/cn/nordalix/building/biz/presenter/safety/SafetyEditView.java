/*
 * Declares saving or updating a safety entry with start and end times and a note, and showing
 * errors.
 */
package cn.nordalix.building.biz.presenter.safety;


public interface SafetyEditView {
    void showEditError(String error);
    void saveSafety(long startTime, long endTime, long projectId, String note);
    void updateSafety(long safetyId, long startTime, long endTime, String note);
}
