/*
 * Holds a set of show/hide switches for the issue filter view, one boolean per filter control,
 * each read through an isShow getter and changed through a matching setShow setter. A new instance
 * shows the search, issue status, repair time, task, repairer and area filters and hides the
 * checker filter, so callers only need to set the switches they want to change.
 */
package cn.nordalix.house.domain.config;

/**
 * Description:筛选 view 控制
 */
public final class IssueFilterViewConfig {
    private boolean isShowSearch = true;// 是否显示问题搜索
    private boolean isShowIssueStatus = true;// 是否显示问题状态筛选
    private boolean isShowRepairTime = true;// 是否显示整改时间筛选
    private boolean isShowTaskFilter = true; // 是否显示任务筛选
    private boolean isShowRepairer = true;// 是否显示整改人筛选
    private boolean isShowArea = true;// 是否显示位置筛选
    /**
     * Unlike the other switches it has no initializer, so it starts at the Java default of false
     * and the checker filter stays hidden until setShowChecker(true) is called.
     */
    private boolean isShowChecker;//是否显示记录人

    public final boolean isShowArea() {
        return isShowArea;
    }

    public final boolean isShowChecker() {
        return isShowChecker;
    }

    public final boolean isShowIssueStatus() {
        return isShowIssueStatus;
    }

    public final boolean isShowRepairTime() {
        return isShowRepairTime;
    }

    public final boolean isShowRepairer() {
        return isShowRepairer;
    }

    public final boolean isShowSearch() {
        return isShowSearch;
    }

    public final boolean isShowTaskFilter() {
        return isShowTaskFilter;
    }

    public final void setShowArea(boolean isShowArea) {
        this.isShowArea = isShowArea;
    }

    public final void setShowChecker(boolean isShowChecker) {
        this.isShowChecker = isShowChecker;
    }

    public final void setShowIssueStatus(boolean isShowIssueStatus) {
        this.isShowIssueStatus = isShowIssueStatus;
    }

    public final void setShowRepairTime(boolean isShowRepairTime) {
        this.isShowRepairTime = isShowRepairTime;
    }

    public final void setShowRepairer(boolean isShowRepairer) {
        this.isShowRepairer = isShowRepairer;
    }

    public final void setShowSearch(boolean isShowSearch) {
        this.isShowSearch = isShowSearch;
    }

    public final void setShowTaskFilter(boolean isShowTaskFilter) {
        this.isShowTaskFilter = isShowTaskFilter;
    }
}
