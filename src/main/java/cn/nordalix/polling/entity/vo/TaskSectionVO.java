/*
 * A list section entry that is either a header carrying a title or an item carrying one polling
 * task. isHeader tells the section adapter which kind it is.
 */
package cn.nordalix.polling.entity.vo;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class TaskSectionVO extends JSectionEntity {

    /**
     * 当前分区是否标题
     */
    private boolean isHeader;
    /**
     * 标题
     */
    private String header;

    private PollingTask pollingTask;

    /**
     * Header constructor: the task stays null.
     */
    public TaskSectionVO(String header) {
        this.isHeader = true;
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public PollingTask getTask() {
        return pollingTask;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Item constructor: isHeader stays false and header stays null.
     */
    public TaskSectionVO(PollingTask pollingTask) {
        this.pollingTask = pollingTask;
    }
}
