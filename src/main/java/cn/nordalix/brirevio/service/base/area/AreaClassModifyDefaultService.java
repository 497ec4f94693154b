/*
 * ARouter provider contract for reading and replacing the default modify records stored under a
 * root area class id.
 */
package cn.nordalix.brirevio.service.base.area;

import cn.nordalix.brirevio.db.dataobject.common.AreaClassModifyDefault;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AreaClassModifyDefaultService extends IProvider {
    List<AreaClassModifyDefault> getDefaultModifies(long rootAreaClassId);

    void saveDefaultModifies(long rootAreaClassId, List<AreaClassModifyDefault> defaultModifies);
}
