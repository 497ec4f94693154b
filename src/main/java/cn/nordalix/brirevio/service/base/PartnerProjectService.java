package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PartnerProjectService extends IProvider {

    /**
     * Takes a partner group id, while findPartnerProjectUser takes a partner group user id. The
     * two are not interchangeable.
     */
    PartnerProjectUser getPartnerProjectUser(long partnerGroupId);

    PartnerProjectUser findPartnerProjectUser(long partnerGroupUserId);

    void setPartnerProjectUsers(long partnerGroupId, List partnerGroupUserList);

    String getPartnerProjectName(long partnerGroupId);

    List getPartnerProjects(long parentGroupId);
}
