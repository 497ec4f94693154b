/*
 * Lists three batch-check states. Each title is read from the app's string resources while the
 * enum class is first initialized, so the application context must exist before any constant is
 * used.
 */
package cn.nordalix.norvodor.domain.enumeration;

import cn.nordalix.norvodor.R;

import app.base2.BaseApplication;

/**
 * 过程进度-批量审核状态枚举（批量审核状态、任务状态）
 */
public enum BatchCheckStatusEnum {

    WAIT_CHECK(BaseApplication.getAppContext().getString(R.string.norvodor_task_status_wait_check)),
    CHECK_PASS(BaseApplication.getAppContext().getString(R.string.norvodor_category_statistics_check_pass)),
    NOT_PASS(BaseApplication.getAppContext().getString(R.string.norvodor_not_pass));

    private final String title;

    BatchCheckStatusEnum(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Joins the title and the ordinal, e.g. CHECK_PASS gives its title followed by "=1";
        // reordering the constants changes that number.
        return getTitle() + "=" + ordinal();
    }
}
