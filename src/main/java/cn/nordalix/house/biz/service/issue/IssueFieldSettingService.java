/*
 * Declares reads and writes of issue field settings, either the whole list or one setting
 * addressed by its key.
 */
package cn.nordalix.house.biz.service.issue;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueFieldSettingService extends IProvider {

    /**
     * 获取问题字段列表
     *
     * @return
     */
    List<HouseIssueFieldSetting> getFieldSettings();

    /**
     * 根据 KEY获取设置
     *
     * @param key 问题字段唯一标识 KEY
     * @return
     */
    HouseIssueFieldSetting getFieldSetting(String key);

    /**
     * Saving has both a list form and a single-setting form, mirroring the two getters.
     */
    void saveFieldSettings(List<HouseIssueFieldSetting> fieldSettingList);

    void saveFieldSetting(HouseIssueFieldSetting fieldSetting);
}
