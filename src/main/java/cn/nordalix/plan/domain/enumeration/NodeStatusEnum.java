/*
 * Pairs each plan node status, plus an ALL entry with key 0, with an integer key and a display
 * label taken from string resources. getValue(int) turns a stored key back into its label.
 */
package cn.nordalix.plan.domain.enumeration;

import cn.nordalix.plan.R;

import app.base2.BaseApplication;

public enum NodeStatusEnum {
    //枚举值，然后是枚举内容,中间用逗号分开

    ALL(0,BaseApplication.getAppContext().getString(R.string.all)),
    // 未开始 进行中 按时完成 延误完成 延误未完成
    UN_START(1,BaseApplication.getAppContext().getString(R.string.plan_node_status_un_start)) ,
    DOING(2,BaseApplication.getAppContext().getString(R.string.plan_node_status_doing)) ,
    FINISH_ONTIME(3,BaseApplication.getAppContext().getString(R.string.plan_node_status_finish_on_time)) ,
    FINISH_DELAY(4,BaseApplication.getAppContext().getString(R.string.plan_node_status_finish_delay)) ,
    DELAY_UN_FINISH(5,BaseApplication.getAppContext().getString(R.string.plan_node_status_delay_un_finish)) ;

    private final int key;
    private final String value;

    NodeStatusEnum(int key, String value){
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
     * Scans the six constants in order: getValue(4) returns FINISH_DELAY's label, and an unmatched
     * key such as 0 returns ALL's label, not the fallback.
     */
    public static String getValue(int parKey) {
        for (NodeStatusEnum c : NodeStatusEnum.values()) {
            if (c.getKey() == parKey) {
                return c.getValue();
            }
        }
        return "未定义";
    }

}
