/*
 * Defines an ARouter provider interface for SafetyInspectionObject lists scoped by a list of ids.
 * It offers a keyword search within those ids, a plain fetch by ids, and a save that takes the
 * objects together with the id list.
 */
package cn.nordalix.building.biz.service.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SafetyInspectionObjectService extends IProvider {

    List<SafetyInspectionObject> searchInspectionObject(String keyWord, List<Long> inspectionObjectIds);

    List<SafetyInspectionObject> getInspectionObjectList(List<Long> inspectionObjectIds);

    void saveInspectionObjects(List<SafetyInspectionObject> safetyInspectionObjectList, List<Long> inspectionObjectIds);
}
