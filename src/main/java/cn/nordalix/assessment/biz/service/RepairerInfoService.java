/*
 * Declares an ARouter-provided lookup that returns a list of User records for a numeric task id.
 */
package cn.nordalix.assessment.biz.service;

import cn.nordalix.brirevio.db.dataobject.common.User;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RepairerInfoService extends IProvider {

    List<User> getRepairerInfos(long taskId);
}
