package cn.nordalix.building.biz.presenter.safety;

import app.callback.Callback2;

public interface SafetyRecordView extends Callback2 {
    /**
     * planId and taskId are plain long, so neither can be null.
     */
    void saveSafetyRecord(long planId, long taskId, String note);
}
