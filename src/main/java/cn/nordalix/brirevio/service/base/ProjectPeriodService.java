/*
 * ARouter provider contract that reads one ProjectServicePeriod by group id and saves a list of
 * them.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.ProjectServicePeriod;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ProjectPeriodService extends IProvider {

    ProjectServicePeriod getProjectServicePeriod(long groupId);

    void saveProjectPeriods(List<ProjectServicePeriod> projectPeriodsList);
}
