/*
 * ARouter provider contract that sets a list of user ids for a project and reads a raw list for a
 * project.
 */
package cn.nordalix.brirevio.service.base;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ProjectUserService extends IProvider {

    void setProjectUsers(long projectId, List<Long> userIds);

    List getProjectUsers(long projectId);
}
