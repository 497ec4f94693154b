/*
 * Runs issue counts on background tasks and writes each result into a TextView through a format
 * string, showing "..." first as a placeholder. A single process-wide instance keeps every started
 * task so that cancelAll can stop them together. Each task holds its view weakly and remembers the
 * tag the caller expects on it. A view that was collected, retagged for other data, or whose task
 * was cancelled is left untouched.
 */
package app.keyboard;

import android.os.AsyncTask;
import android.widget.TextView;

import cn.nordalix.measure.biz.manager.IssueUpdateManager;
import cn.nordalix.measure.domain.issue.FilterIssueCondition;
import cn.nordalix.util.common.ObjectUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IssueCountManager {
    private static IssueCountManager sInstance;
    private static final Object sLock = new Object();

    /**
     * Holds every task started since the last cancelAll, including ones that have already
     * finished.
     */
    private List<IssueCountTask> mTasks = new ArrayList<>();

    public static IssueCountManager getInstance() {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new IssueCountManager();
                }
            }
        }
        return sInstance;
    }

    private IssueCountManager() {
    }

    /**
     * 停止所有正在进行的统计
     */
    public void cancelAll() {
        for (IssueCountTask task : mTasks) {
            // 任务取消后将无法继续对UI赋值
            task.cancel(true);
        }
        // Clearing after cancelling drops these references, so a later cancelAll only reaches
        // tasks started after this call.
        mTasks.clear();
    }

    public void startCounting(int viewTag,
                              TextView textView,
                              FilterIssueCondition filterIssueCondition,
                              int formattedStringResId) {
        IssueCountTask task = new IssueCountTask(viewTag, textView, filterIssueCondition, formattedStringResId);
        // onPreExecute runs synchronously inside execute, before the count starts. The caller must
        // already have set viewTag as the TextView's tag, or no text is ever written.
        task.execute();
        mTasks.add(task);
    }

    private static class IssueCountTask extends AsyncTask<Void, Void, Integer> {

        private Integer viewTag;
        private WeakReference<TextView> mViewRef;
        private FilterIssueCondition mCondition;
        private int mTextResId;

        IssueCountTask(int viewTag, TextView textView, FilterIssueCondition condition, int formattedStringResId) {
            this.viewTag = viewTag;
            mViewRef = new WeakReference<>(textView);
            // The condition is cloned so that later changes the caller makes to its own condition
            // cannot alter what this task counts.
            this.mCondition = condition.clone();
            mTextResId = formattedStringResId;
        }

        /**
         * @return 代表任务可否进行
         * 1. 任务没有被取消; 2. 视图存在; 3. tag相符（保证有正确的视图，不会回调到错误的视图）
         */
        private boolean isViewValid() {
            if (isCancelled()) {
                return false;
            }

            if (mViewRef.get() == null) {
                return false;
            }

            // For example, a recycled row whose TextView was tagged 3 at the start and now carries
            // 7 fails here, so its stale count is dropped.
            return ObjectUtil.isEqual(mViewRef.get().getTag(), viewTag);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            if (!isViewValid()) {
                // Skips the count query when the result could not be displayed anyway.
                return 0;
            }

            Integer count = IssueUpdateManager.getInstance().countIssues(mCondition);
            return count;
        }

        @Override
        protected void onPreExecute() {
            if (!isViewValid()) {
                return;
            }

            TextView textView = mViewRef.get();
            // The resource must take one string argument, such as "Issues: %s", filled with "..."
            // until the count arrives.
            String newText = textView.getResources().getString(mTextResId, "...");
            textView.setText(newText);
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (!isViewValid()) {
                return;
            }

            TextView textView = mViewRef.get();

            String newText = textView.getResources().getString(mTextResId, result.toString());
            textView.setText(newText);
        }
    }

}
