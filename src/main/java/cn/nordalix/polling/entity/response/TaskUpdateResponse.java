/*
 * Extends BaseBizResponse with one Data object of six Integer fields. The Data fields use
 * snake_case names, so a mapper matching by field name reads each from a key of the same spelling,
 * such as item_score_rule.
 */
package cn.nordalix.polling.entity.response;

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
     * Data is a non-static inner class, so creating one directly needs an enclosing instance, as
     * in response.new Data().
     */
    public class Data {
        /**
         * All six fields are boxed Integer, so each stays null rather than 0 when not set.
         */
        private Integer item_score_rule;
        private Integer qualified_check_item;
        private Integer task;
        private Integer task_check_item;
        private Integer issue;
        private Integer signature;

        public Integer getIssue() {
            return issue;
        }

        public Integer getItem_score_rule() {
            return item_score_rule;
        }

        public Integer getQualified_check_item() {
            return qualified_check_item;
        }

        public Integer getSignature() {
            return signature;
        }

        public Integer getTask() {
            return task;
        }

        public Integer getTask_check_item() {
            return task_check_item;
        }

        public void setIssue(Integer issue) {
            this.issue = issue;
        }

        public void setItem_score_rule(Integer item_score_rule) {
            this.item_score_rule = item_score_rule;
        }

        public void setQualified_check_item(Integer qualified_check_item) {
            this.qualified_check_item = qualified_check_item;
        }

        public void setSignature(Integer signature) {
            this.signature = signature;
        }

        public void setTask(Integer task) {
            this.task = task;
        }

        public void setTask_check_item(Integer task_check_item) {
            this.task_check_item = task_check_item;
        }
    }
}
