package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * The areas of one project changed since the requested timestamp. area is null until set.
 */
public class AreaResponse extends BaseBizResponse {
    private List<Area> area;

    public List<Area> getArea() {
        return area;
    }

    public void setArea(List<Area> area) {
        this.area = area;
    }
}
