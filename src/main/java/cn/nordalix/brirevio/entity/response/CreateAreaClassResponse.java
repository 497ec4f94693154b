/*
 * Adds a list of area classes, held in area_class_list, to the base business response; the list is
 * stored as given and is null until set.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.AreaClass;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CreateAreaClassResponse extends BaseBizResponse {
    private List<AreaClass> area_class_list;

    public List<AreaClass> getArea_class_list() {
        return area_class_list;
    }

    public void setArea_class_list(List<AreaClass> area_class_list) {
        this.area_class_list = area_class_list;
    }
}
