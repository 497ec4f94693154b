package cn.nordalix.building.biz.service.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject;

import java.util.List;

import base.BaseService;

public interface SafetyInspectionObjectService extends BaseService {

    List<SafetyInspectionObject> listByKeyAndIds(String KEY, List<Long> uuids);

    List<SafetyInspectionObject> listByIds(List<Long> inspectionObjectIds);

    /**
     * The objects and the ids arrive as two separate lists, and nothing in the signature ties
     * their sizes or order together.
     */
    void updateInspectionObjects(List<SafetyInspectionObject> safetyInspectionObjectList, List<Long> inspectionObjectIds);
}
