/*
 * Carries the answer to a check-record query as plain data: a list of ExecTask entries, each
 * holding an execution period id, a flag and that period's SafetyCheckRecord list, plus the two
 * times of the next check window. Setters store the list reference they are given, and getters
 * return that same reference, so a caller that changes a returned list changes the response.
 * Nothing is validated: unset lists stay null and unset times stay 0.
 */
package cn.nordalix.building.domain.response.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * The check records of one inspection object in one task, by execution period, with the next
 * check window (in seconds).
 */
public class CheckRecordListResponse extends BaseBizResponse {

    private List<ExecTask> exec_tasks;

    private long next_check_start_time;

    private long next_check_time;

    public List<ExecTask> getExec_tasks() {
        return exec_tasks;
    }

    public long getNext_check_start_time() {
        return next_check_start_time;
    }

    public long getNext_check_time() {
        return next_check_time;
    }

    public void setExec_tasks(List<ExecTask> exec_tasks) {
        this.exec_tasks = exec_tasks;
    }

    public void setNext_check_start_time(long next_check_start_time) {
        this.next_check_start_time = next_check_start_time;
    }

    public void setNext_check_time(long next_check_time) {
        this.next_check_time = next_check_time;
    }

    /**
     * One execution period of the task and the records made in it.
     */
    public static class ExecTask {
        private long id;
        /**
         * The getter for this flag is named isIs_need_to_replenish, and the field is false until
         * it is set.
         */
        private boolean is_need_to_replenish;
        private List<SafetyCheckRecord> records;

        public long getId() {
            return id;
        }

        public boolean isIs_need_to_replenish() {
            return is_need_to_replenish;
        }

        public List<SafetyCheckRecord> getRecords() {
            return records;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIs_need_to_replenish(boolean is_need_to_replenish) {
            this.is_need_to_replenish = is_need_to_replenish;
        }

        public void setRecords(List<SafetyCheckRecord> records) {
            this.records = records;
        }
    }
}
