package cn.nordalix.house.biz.service.issue;

import cn.nordalix.brirevio.db.dataobject.house.HouseConditionSetting;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 问题筛选设置 Service
 *
 */

public interface IssueConditionSettingService extends IProvider {

    /**
     * 获取问题筛选条件设置列表
     *
     * @param configType 问题筛选项配置类型
     * @return
     */
    List<HouseConditionSetting> getConditionSettings(long configType);

    /**
     * 保存问题筛选条件设置列表
     *
     * @param conditionSettingList 问题筛选条件设置列表
     */
    void saveConditionSettings(List<HouseConditionSetting> conditionSettingList);
}
