package cn.nordalix.building.biz.presenter.safety;

import app.callback.Callback2;

public interface SafetyCheckItemView extends Callback2 {

    /**
     * All four ids are plain long, so none can be null.
     */
    void saveCheckItem(long projectId, long safetyTaskId, long areaCode, long categoryCode);
}
