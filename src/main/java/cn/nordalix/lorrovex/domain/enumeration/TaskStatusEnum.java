package cn.nordalix.lorrovex.domain.enumeration;

import cn.nordalix.lorrovex.R;

import app.base2.BaseApplication;

/**
 * Task status chips of the task filter: the key is the task status the filter condition stores
 * (0 means any status), the value is the chip text.
 */
public enum TaskStatusEnum {
    ALL(0, BaseApplication.getProtectedContext().getString(R.string.all)),       //全部
    UNCHECK(8, BaseApplication.getProtectedContext().getString(R.string.node_task_status_un_check)),       //待验收
    CHECKING(10, BaseApplication.getProtectedContext().getString(R.string.node_task_status_checking)),     //验收中
    FINISH(15, BaseApplication.getProtectedContext().getString(R.string.node_task_status_finish));     //已完成

    private final int key;
    private final String value;

    TaskStatusEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
