/*
 * Defines an ARouter provider interface that looks up one SafetyInspectionObject by its primitive
 * long id.
 */
package cn.nordalix.building.biz.service.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SafetyClassificationService extends IProvider {

    SafetyInspectionObject getInspectionObject(long inspectionObjectId);
}
