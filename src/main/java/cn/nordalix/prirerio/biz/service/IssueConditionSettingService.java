package cn.nordalix.prirerio.biz.service;

import java.util.List;

import service.BaseService;

public interface IssueConditionSettingService extends BaseService {
    /**
     * Settings are read per task id but saved as one flat list.
     */
    List getConditionSettings(long taskId);

    void saveConditionSettings(List conditionSettings);
}
