/*
 * Pairs each plan node level, plus an ALL entry with key 0, with an integer key and a display
 * label taken from string resources. getValue(int) turns a stored key back into its label.
 */
package cn.nordalix.plan.domain.enumeration;

import cn.nordalix.plan.R;

import app.base2.BaseApplication;

public enum NodeLevelEnum {
    //枚举值，然后是枚举内容,中间用逗号分开
    ALL(0,BaseApplication.getAppContext().getString(R.string.all)),
    LEVEL_1(1,BaseApplication.getAppContext().getString(R.string.plan_node_level_1)) ,
    LEVEL_2(2,BaseApplication.getAppContext().getString(R.string.plan_node_level_2)) ,
    LEVEL_3(3,BaseApplication.getAppContext().getString(R.string.plan_node_level_3)) ,
    LEVEL_4(4,BaseApplication.getAppContext().getString(R.string.plan_node_level_4)) ,
    LEVEL_5(5,BaseApplication.getAppContext().getString(R.string.plan_node_level_5)) ;

    private final int key;
    private final String value;

    NodeLevelEnum(int key, String value){
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return this.key + ":" + this.value;
    }

    /**
     * Scans the six constants in order: getValue(3) returns LEVEL_3's label, and an unmatched key
     * such as 9 returns the fixed fallback text.
     */
    public static String getValue(int parKey) {
        for (NodeLevelEnum c : NodeLevelEnum.values()) {
            if (c.getKey() == parKey) {
                return c.getValue();
            }
        }
        return "未定义";
    }
}
