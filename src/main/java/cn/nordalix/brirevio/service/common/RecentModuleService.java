package cn.nordalix.brirevio.service.common;

import java.util.List;

import ya.b_2;

public interface RecentModuleService extends b_2 {

    /**
     * Recent module ids are kept per pair of user and team.
     */
    void saveRecentModules(long userId, long teamId, List<Long> moduleIds);

    List<Long> getRecentModules(long userId, long teamId);
}
