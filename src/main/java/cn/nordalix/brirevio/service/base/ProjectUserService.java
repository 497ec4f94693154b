package cn.nordalix.brirevio.service.base;

import java.util.List;

import provider.BaseService;

public interface ProjectUserService extends BaseService {

    /**
     * Writes the users of one project; getProjectUsers reads them back by the same id.
     */
    void setProjectUsers(long projectId, List projectUsers);

    List getProjectUsers(long projectId);
}
