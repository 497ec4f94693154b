package cn.nordalix.lorrovex.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Settings are read per class id and saved as a raw list.
 */
public interface IssueConditionSettingService extends IProvider {
    List getConditionSettings(long classId);

    void saveConditionSettings(List settings);
}
