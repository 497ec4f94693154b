/*
 * ARouter provider contract for saving, deleting and reading the area class modify records of one
 * task uuid.
 */
package cn.nordalix.brirevio.service.base.area;

import cn.nordalix.brirevio.db.dataobject.common.AreaClassModify;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AreaClassModifyService extends IProvider {
    void saveModifies(String taskUuid, List<AreaClassModify> modifies);

    void deleteModifies(String taskUuid);

    List<AreaClassModify> getModifies(String taskUuid);
}
