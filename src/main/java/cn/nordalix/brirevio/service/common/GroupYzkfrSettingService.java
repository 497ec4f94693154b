package cn.nordalix.brirevio.service.common;

import ya.b_2;

public interface GroupYzkfrSettingService extends b_2 {

    /**
     * The flag is read and written per team id.
     */
    boolean isGroupYzkfrEnabled(long teamId);

    void setGroupYzkfrEnabled(long teamId, boolean enabled);
}
