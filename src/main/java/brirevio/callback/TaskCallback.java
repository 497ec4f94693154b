/*
 * Receives a loaded notice issue list, plus task start, completion and BizException error events.
 */
package brirevio.callback;

import cn.nordalix.brirevio.crash.exception.BizException;

import cn.nordalix.building.domain.notice.NoticeIssueListItem;

import java.util.List;

public interface TaskCallback {
    void onListLoaded(List<NoticeIssueListItem> data);

    void onStart2();

    void onComplete();

    void onError(BizException e);
}
