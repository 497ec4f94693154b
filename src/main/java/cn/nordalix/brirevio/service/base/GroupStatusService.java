/*
 * ARouter provider contract that saves GroupStatus records and returns a list of strings for a
 * module id and a list of ids.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.GroupStatus;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GroupStatusService extends IProvider {

    void saveGroupStatuses(List<GroupStatus> inputList);

    List<String> queryGroupStatuses(long moduleId, List<Long> idsList);
}
