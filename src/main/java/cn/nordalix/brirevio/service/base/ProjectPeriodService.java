package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.ProjectServicePeriod;

import java.util.List;

import provider.BaseService;

public interface ProjectPeriodService extends BaseService {

    /**
     * The period is looked up by group id.
     */
    ProjectServicePeriod getProjectServicePeriod(long groupId);

    void saveProjectPeriods(List projectServicePeriodList);
}
