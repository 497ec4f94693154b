/*
 * Wraps one Data object of five Integer counts in a BaseBizResponse. Data is a non-static inner
 * class, so each Data instance is bound to an enclosing TaskUpdateResponse and cannot be created
 * without one. The item field is null until setItem is called.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

public class TaskUpdateResponse extends BaseBizResponse {

    /**
     * Null until setItem runs, so callers must null-check getItem() before reading counts.
     */
    private Data item;

    public Data getItem() {
        return item;
    }

    public void setItem(Data item) {
        this.item = item;
    }

    /**
     * Non-static inner class: a new instance needs an enclosing object, written as response.new
     * Data(), even though none of its fields read the outer object.
     */
    public class Data {
        /**
         * These are boxed Integers that stay null when not set; assigning a null one to an int
         * throws NullPointerException.
         */
        private Integer issue;

        private Integer issue_log;

        private Integer issue_members;

        private Integer task;

        private Integer task_members;

        public Integer getIssue() {
            return issue;
        }

        public Integer getIssue_log() {
            return issue_log;
        }

        public Integer getIssue_members() {
            return issue_members;
        }

        public Integer getTask() {
            return task;
        }

        public Integer getTask_members() {
            return task_members;
        }

        public void setIssue(Integer issue) {
            this.issue = issue;
        }

        public void setIssue_log(Integer issue_log) {
            this.issue_log = issue_log;
        }

        public void setIssue_members(Integer issue_members) {
            this.issue_members = issue_members;
        }

        public void setTask(Integer task) {
            this.task = task;
        }

        public void setTask_members(Integer task_members) {
            this.task_members = task_members;
        }
    }

}
