package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.AreaRegion;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * One level of the region tree (the children of one father_key). area is null until set.
 */
public class RegionResponse extends BaseBizResponse {

    private List<AreaRegion> area;

    public List<AreaRegion> getArea() {
        return area;
    }

    public void setArea(List<AreaRegion> area) {
        this.area = area;
    }
}
