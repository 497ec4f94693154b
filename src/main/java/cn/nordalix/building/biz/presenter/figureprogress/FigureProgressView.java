/*
 * Declares saving a record through a BaseActivity for an area code, start time, group id and note.
 */
package cn.nordalix.building.biz.presenter.figureprogress;

import app.base3.BaseActivity;

public interface FigureProgressView {

    void saveRecord(BaseActivity activity, long areaCode, long startTime, long groupId, String note);
}
