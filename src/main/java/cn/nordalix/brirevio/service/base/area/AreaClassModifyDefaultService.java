package cn.nordalix.brirevio.service.base.area;

import cn.nordalix.brirevio.db.dataobject.common.AreaClassModifyDefault;

import java.util.List;

import provider.BaseService;

/**
 * Default modify records, stored per root area class id.
 */
public interface AreaClassModifyDefaultService extends BaseService {
    List<AreaClassModifyDefault> getDefaultModifies(long rootAreaClassId);

    void saveDefaultModifies(long rootAreaClassId, List<AreaClassModifyDefault> defaultModifies);
}
