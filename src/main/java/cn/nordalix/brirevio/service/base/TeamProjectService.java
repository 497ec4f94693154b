/*
 * ARouter provider contract over TeamProjectUser records: a bulk set keyed by a project id and a
 * list read keyed by a team id.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.TeamProjectUser;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TeamProjectService extends IProvider {

    void setTeamProjects(long projectId, List<TeamProjectUser> inputList);

    List<TeamProjectUser> getTeamProjects(long teamId);
}
