package cn.nordalix.building.biz.presenter.safety;

import java.util.List;

public interface SafetyTaskView {
    /**
     * tasks is a raw List, so its element type is not checked.
     */
    void showTasks(List tasks);
}
