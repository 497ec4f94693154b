/*
 * ARouter provider contract for syncing, filtering and loading area class records; queries take
 * the same AreaFilterCondition used for areas.
 */
package cn.nordalix.brirevio.service.base.area;

import cn.nordalix.brirevio.db.dataobject.common.AreaClass;
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AreaClassService extends IProvider {
    void saveAreaClasses(List<AreaClass> areaClassList);

    List<AreaClass> queryAreaClasses(AreaFilterCondition filterCondition);

    AreaClass getAreaClass(Long areaClassId);
}
