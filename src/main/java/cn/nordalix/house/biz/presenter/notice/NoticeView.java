/*
 * One operation; the list id is a String while moduleId is numeric.
 */
package cn.nordalix.house.biz.presenter.notice;

public interface NoticeView {
    // 加载通知的问题列表
    void updateNotice(String statisticsIssueListId, long moduleId, String appName);
}
