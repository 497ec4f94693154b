/*
 * Adds one list of FigureAreaSetting to BaseBizResponse.
 */
package cn.nordalix.building.domain.response.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureAreaSetting;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class AreaSettingResponse extends BaseBizResponse {

    /**
     * The name check_items differs from the element type; the list is null until set.
     */
    private List<FigureAreaSetting> check_items;

    public List<FigureAreaSetting> getCheck_items() {
        return check_items;
    }

    public void setCheck_items(List<FigureAreaSetting> check_items) {
        this.check_items = check_items;
    }
}
