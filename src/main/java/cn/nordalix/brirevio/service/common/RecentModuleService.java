package cn.nordalix.brirevio.service.common;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RecentModuleService extends IProvider {

    /**
     * Recent module ids are kept per pair of user and team.
     */
    void saveRecentModules(long userId, long teamId, List<Long> moduleIds);

    List<Long> getRecentModules(long userId, long teamId);
}
