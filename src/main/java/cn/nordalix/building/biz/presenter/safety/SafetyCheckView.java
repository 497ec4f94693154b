package cn.nordalix.building.biz.presenter.safety;

import app.callback.Callback2;

import java.util.List;

public interface SafetyCheckView extends Callback2 {
    void showCheckItems(long areaCode, String areaName, List checks);
    void showCheckEmpty();
    void showCheckList(List checks);
    /**
     * checkResult is a raw List, so the compiler does not check what it holds.
     */
    void saveCheckItems(long areaCode, long safetyTaskId, long categoryCode, List checkResult);
}
