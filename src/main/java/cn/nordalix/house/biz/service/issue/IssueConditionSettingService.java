package cn.nordalix.house.biz.service.issue;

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
    List getConditionSettings(long configType);

    /**
     * 保存问题筛选条件设置列表
     *
     * @param conditionSettingList 问题筛选条件设置列表
     */
    void saveConditionSettings(List conditionSettingList);
}
