/*
 * ARouter provider contract over PartnerProjectUser records: single lookups by partner group id or
 * partner group user id, a name lookup, a list by parent group id, and a bulk set for a project.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PartnerProjectService extends IProvider {

    PartnerProjectUser getPartnerProjectUser(long partnerGroupId);

    PartnerProjectUser findPartnerProjectUser(long partnerGroupUserId);

    void setPartnerProjectUsers(long projectId, List<PartnerProjectUser> inputList);

    String getPartnerProjectName(long partnerGroupId);

    List<PartnerProjectUser> getPartnerProjects(long parentGroupId);
}
