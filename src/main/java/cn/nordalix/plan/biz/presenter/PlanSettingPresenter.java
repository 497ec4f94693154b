package cn.nordalix.plan.biz.presenter;

import java.util.List;

public interface PlanSettingPresenter {
    void refresh();
    void showSettings(List plans);
    /**
     * The level and setting ids are longs here, while the node filter level is an int.
     */
    void saveSetting(long planId, long level, long settingId);
    void showList(List settings);
    void load();
}
