/*
 * ARouter provider contract that saves and reads a list of RecentModuleInfo, scoped by team id and
 * project id.
 */
package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.common.RecentModuleInfo;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RecentModuleService extends IProvider {

    void saveRecentModules(long teamId, long projectId, List<RecentModuleInfo> recentModuleInfoList);

    List<RecentModuleInfo> getRecentModules(long teamId, long projectId);
}
