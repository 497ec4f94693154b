package cn.nordalix.building.biz.presenter.figureprogress;

import app.base3.BaseActivity;
import app.callback.Callback2;

/**
 * areaCode and groupId are plain long, so no null can be passed for them.
 */
public interface FigureProgressView extends Callback2 {

    void saveRecord(BaseActivity activity, long areaCode, long startTime, long groupId, String note);
}
