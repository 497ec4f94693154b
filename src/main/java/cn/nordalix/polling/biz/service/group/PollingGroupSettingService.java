/*
 * Declares reading one group's polling setting by group id and saving settings in bulk, resolved
 * as an ARouter IProvider.
 */
package cn.nordalix.polling.biz.service.group;

import cn.nordalix.brirevio.db.dataobject.polling.PollingGroupSetting;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PollingGroupSettingService extends IProvider {

    PollingGroupSetting getGroupSetting(long groupId);

    void saveGroupSettings(List<PollingGroupSetting> groupSettings);
}
