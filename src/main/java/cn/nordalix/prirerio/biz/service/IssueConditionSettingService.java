package cn.nordalix.prirerio.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueConditionSettingService extends IProvider {
    /**
     * Settings are read per task id but saved as one flat list.
     */
    List getConditionSettings(long taskId);

    void saveConditionSettings(List conditionSettings);
}
