package cn.nordalix.brirevio.service.base.area;

import cn.nordalix.brirevio.db.dataobject.common.AreaUnit;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Service over AreaUnit records, which are keyed to areas by id or by path.
 */
public interface AreaUnitService extends IProvider {

    void saveAreaUnits(List<AreaUnit> areaUnitList);
    /**
     * 通过区域id查找相关单位
     * @param areaId
     * @return areaUnitList
     */
    List<AreaUnit> getAreaUnitsByAreaId(Long areaId);

    /**
     * 通过path查找相关单位
     * @param path
     * @return areaUnitList
     */
    List<AreaUnit> getAreaUnitsByPath(String path);

    /**
     * 按主键批量删除AreaUnit
     * @param areaUnitList
     */
    void deleteAreaUnits(List areaUnitList);
}
