package cn.nordalix.building.biz.presenter.figureprogress;

import androidx.lifecycle.LifecycleOwner;

public interface FigureGroupView {
    /**
     * The first parameter's type is LifecycleOwner; all ids and the figure count are plain long.
     */
    void showGroupFigures(LifecycleOwner lifecycleOwner, long projectId, String title, long areaCode, long taskId, long figureCount);
    long getGroupId();
    long getFigureCount(long areaCode);
}
