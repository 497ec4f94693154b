/*
 * Declares task callbacks for showing a notice with its NoticeModuleVO or a module key, start and
 * stop, and errors reported as BizException.
 */
package cn.nordalix.combine.biz.presenter.notice;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice;
import cn.nordalix.combine.entity.NoticeModuleVO;

public interface NoticeTaskCallback {
    void showModuleNotice(CombineNotice notice, NoticeModuleVO moduleNotice);

    void onTaskStart();

    void onTaskStop();

    void onTaskError(BizException exception);

    void showTaskNotice(CombineNotice notice, String moduleKey);
}
