/*
 * ARouter provider contract that reads and writes a per-team boolean flag named GroupYzkfr.
 */
package cn.nordalix.brirevio.service.common;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GroupYzkfrSettingService extends IProvider {

    boolean isGroupYzkfrEnabled(long teamId);

    void setGroupYzkfrEnabled(long teamId, boolean enabled);
}
