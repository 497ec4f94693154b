/*
 * ARouter provider contract that reads the OwnerConditionSetting list for one project and saves
 * such a list.
 */
package cn.nordalix.prirerio.biz.service;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerConditionSetting;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueConditionSettingService extends IProvider {
    List<OwnerConditionSetting> getConditionSettings(long projectId);

    void saveConditionSettings(List<OwnerConditionSetting> list);
}
