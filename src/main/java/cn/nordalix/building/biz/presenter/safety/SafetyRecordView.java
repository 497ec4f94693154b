/*
 * Declares saving a safety record for a plan id and task id with a note.
 */
package cn.nordalix.building.biz.presenter.safety;


public interface SafetyRecordView {
    void saveSafetyRecord(long planId, long taskId, String note);
}
