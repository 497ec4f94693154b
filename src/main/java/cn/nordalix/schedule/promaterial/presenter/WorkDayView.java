/*
 * MVP view with ProMaterialListView as its type argument. It reacts to work-day change events,
 * toggles loading and shows any list of GanttTask items.
 */
package cn.nordalix.schedule.promaterial.presenter;

import cn.nordalix.schedule.entity.rxbus.WorkDayChangeEvent;

import ganttmodel.GanttTask;
import mvp.BaseMvpView;

import java.util.List;

public interface WorkDayView extends BaseMvpView<ProMaterialListView> {
    void onWorkDayChanged(WorkDayChangeEvent event);

    void showLoading();

    void hideLoading();

    void showMaterials(List<? extends GanttTask> list);
}
