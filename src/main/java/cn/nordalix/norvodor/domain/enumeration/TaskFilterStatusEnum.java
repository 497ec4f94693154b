/*
 * Lists task filter states grouped by role: three entries that cover all tasks of a worker, a
 * checker and a spot checker, then for each of those roles the same six stages, from not started
 * to spot-check passed. The titles are read from string resources when the class is initialized.
 * Each role block reuses the same resource ids, so a title alone does not tell which role a
 * constant belongs to.
 */
package cn.nordalix.norvodor.domain.enumeration;

import cn.nordalix.norvodor.R;

import app.base2.BaseApplication;

/**
 * 过程进度任务筛选状态枚举（细分角色、任务流转状态）
 */
public enum TaskFilterStatusEnum {
    /**
     * These three carry role names as titles; the stage entries below carry only stage names.
     */
    WORKER_ALL(BaseApplication.getAppContext().getString(R.string.norvodor_worker)),
    CHECKER_ALL(BaseApplication.getAppContext().getString(R.string.norvodor_checker)),
    SPOT_CHECKER_ALL(BaseApplication.getAppContext().getString(R.string.norvodor_spot_checker)),

    /**
     * Same six resource ids in the same order as the checker and spot checker blocks, so
     * WORKER_WAIT_CHECK, CHECKER_WAIT_CHECK and SPOT_CHECKER_WAIT_CHECK all share one title.
     */
    WORKER_NOT_STARTED(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_work_not_start)),
    WORKER_WORKING(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_working)),
    /**
     * Uses the same resource as BatchCheckStatusEnum.WAIT_CHECK, so both enums show the same text
     * for this state.
     */
    WORKER_WAIT_CHECK(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_wait_check)),
    WORKER_WORKING_NOT_PASS(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_filter_not_pass)),
    WORKER_CHECK_PASS(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_check_pass)),
    WORKER_SPOT_CHECK_PASS(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_spot_check_pass)),

    CHECKER_NOT_STARTED(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_work_not_start)),
    CHECKER_WORKING(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_working)),
    CHECKER_WAIT_CHECK(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_wait_check)),
    CHECKER_WORKING_NOT_PASS(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_filter_not_pass)),
    CHECKER_CHECK_PASS(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_check_pass)),
    CHECKER_SPOT_CHECK_PASS(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_spot_check_pass)),

    SPOT_CHECKER_NOT_STARTED(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_work_not_start)),
    SPOT_CHECKER_WORKING(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_working)),
    SPOT_CHECKER_WAIT_CHECK(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_wait_check)),
    SPOT_CHECKER_WORKING_NOT_PASS(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_filter_not_pass)),
    SPOT_CHECKER_CHECK_PASS(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_check_pass)),
    SPOT_CHECKER_SPOT_CHECK_PASS(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_spot_check_pass));

    private final String title;

    TaskFilterStatusEnum(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // The ordinal tells apart constants with equal titles, e.g. CHECKER_WAIT_CHECK prints its
        // title then "=11", counting three ALL entries and six worker entries before it; inserting
        // a constant shifts every later number.
        return getTitle() + "=" + ordinal();
    }
}
