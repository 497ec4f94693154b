/*
 * Wraps one row of a sectioned task list for a JSectionEntity-based adapter: a row is either a
 * header with a text title or an item that carries an AssessmentTask.
 */
package cn.nordalix.assessment.entity.vo;

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class TaskSectionVO extends JSectionEntity {

    private AssessmentTask task;
    private String header;
    private boolean isHeader;

    public TaskSectionVO(String header) {
        this.header = header;
        this.isHeader = true;
    }

    /**
     * An item row leaves header null and isHeader at its default of false.
     */
    public TaskSectionVO(AssessmentTask task) {
        this.task = task;
    }

    public String getHeader() {
        return header;
    }

    public AssessmentTask getTask() {
        return task;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
