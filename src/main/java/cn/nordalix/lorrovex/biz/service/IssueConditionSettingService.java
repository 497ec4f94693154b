package cn.nordalix.lorrovex.biz.service;

import java.util.List;

import base.BaseService;

/**
 * Settings are read per class id and saved as a raw list.
 */
public interface IssueConditionSettingService extends BaseService {
    List getConditionSettings(long classId);

    void saveConditionSettings(List settings);
}
