/*
 * Groups a list of areas under one title area and keeps a list of Area ids alongside them.
 */
package cn.nordalix.norvodor.domain.biz;

import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.Collections;
import java.util.List;

public class CheckAreaItem {
    private List<Area> areaList;

    public List<Long> getHasTaskSubAreaIdList() {
        return hasTaskSubAreaIdList;
    }
    public void setHasTaskSubAreaIdList(List<Long> hasTaskSubAreaIdList) {
        this.hasTaskSubAreaIdList = hasTaskSubAreaIdList;
    }

    /**
     * This defaults to the shared immutable Collections.EMPTY_LIST, so the getter returns non-null
     * until null is set. Adding to that default throws UnsupportedOperationException, so replace
     * it through the setter.
     */
    private List<Long> hasTaskSubAreaIdList = Collections.EMPTY_LIST;
    private Area titleArea;

    public List<Area> getAreaList() {
        return areaList;
    }
    public Area getTitleArea() {
        return titleArea;
    }
    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
    }
    public void setTitleArea(Area titleArea) {
        this.titleArea = titleArea;
    }

}
