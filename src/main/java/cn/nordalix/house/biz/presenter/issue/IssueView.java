package cn.nordalix.house.biz.presenter.issue;

import java.util.List;

import app.callback.Callback2;

/**
 * 问题列表页面相关的 UI操作
 */
public interface IssueView extends Callback2 {
    // 获取分页列表下一页数据
    void loadNextPage(long taskId);

    // 隐藏进度条
    void dismissProgressBar();

    /**
     * The page is an int, and the area and status filters are raw Lists.
     */
    void searchIssues(long taskId, List areaIdList, List statusList, int page);
}
