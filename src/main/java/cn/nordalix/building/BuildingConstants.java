package cn.nordalix.building;

import app.base2.DefaultValues;
import setting.SettingValues;

/**
 * Defaults of the building module: ids that mean "none given" and the "on" value of a project
 * setting.
 */
public class BuildingConstants {
    public static final Long DEFAULT_ID = 0L;
    public static final Long DEFAULT_TASK_ID = 0L;
    public static final Long DEFAULT_AREA_ID = 0L;
    public static final long LONG_INVALID_NUMBER = DefaultValues.LONG_INVALID_NUMBER;
    public static final String SETTING_ON = SettingValues.YES;
}
