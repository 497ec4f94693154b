/*
 * Wraps one Data item holding five Integer values named task, task_members, issue, issue_members
 * and issue_log, on top of BaseBizResponse.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

public class TaskUpdateResponse extends BaseBizResponse {

    private Data item;

    public Data getItem() {
        return item;
    }

    public void setItem(Data item) {
        this.item = item;
    }

    /**
     * Data is a non-static inner class, so creating one in code needs an enclosing
     * TaskUpdateResponse, for example response.new Data().
     */
    public class Data {
        /**
         * All five fields are boxed Integer and stay null when unset, so unboxing one into an int
         * without a null check throws NullPointerException.
         */
        private Integer task;
        private Integer task_members;

        private Integer issue;
        private Integer issue_members;
        private Integer issue_log;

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
