package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeConditionSetting;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Settings are read per project id and saved as a list.
 */
public interface IssueConditionSettingService extends IProvider {
    List<NodeConditionSetting> getConditionSettings(long projectId);

    void saveConditionSettings(List<NodeConditionSetting> list);
}
