/*
 * ARouter provider contract for reading, saving and describing areas; AreaBaseServiceImpl
 * implements it over the user database's area table.
 */
package cn.nordalix.brirevio.service.base.area;

import android.graphics.Point;
import android.graphics.PointF;

import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition;

import java.util.HashMap;
import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AreaBaseService extends IProvider {
    List<Area> getSortedAreas(Long fatherId);

    void downloadAreaDrawings(List<Area> areaList);

    String getAreaFullNameById(Long areaId);

    HashMap<Long, List<PointF>> getChildAreaLocations(long parentAreaId);

    String getAreaFullName(Area area);

    void saveAreas(List<Area> areaList);

    List<Area> getChildAreas(Long fatherId);

    /**
     * The implementation turns each area's location string into a screen polygon, centre and
     * width, scaled against the given image size.
     */
    List<SubAreaDrawBean> buildSubAreaDrawBeans(List<Area> subAreaList, Point point);

    List<Area> queryAreas(AreaFilterCondition filterCondition);

    Area getArea(Long areaId);

    String getAreaPathPrefix(Area parentArea);
}
