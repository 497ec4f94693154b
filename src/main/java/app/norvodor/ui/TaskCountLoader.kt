/*
 * Counts tasks that match a filter on an AsyncTask and passes the number to a callback bound to a
 * TextView. load tags the view with a flag. The task checks that tag again before starting, before
 * querying and before delivering, so a view reused under another flag ignores the older result.
 * Counts are cached per flag in a shared map until clearCache, and cancelAll cancels every task
 * started since the last cancelAll.
 */
package app.norvodor.ui

import android.os.AsyncTask
import android.widget.TextView
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition
import cn.nordalix.util.common.ObjectUtil
import java.lang.ref.WeakReference

// 统计任务数量
object TaskCountLoader {
    /**
     * Tasks started by load, kept so cancelAll can cancel them.
     */
    private val runningTasks = ArrayList<CountTask>()
    /**
     * Count per load flag; a flag already here is answered without calling the task manager again.
     */
    private val countCache = HashMap<String, Int>()

    interface LoadCallback {
        fun onLoadStart(textView: TextView)
        fun onLoadFinished(textView: TextView, count: Int)
    }

    fun load(loadFlag: String, textView: TextView, taskFilterCondition: TaskFilterCondition, loadCallback: LoadCallback) {
        val task = CountTask(loadFlag, textView, taskFilterCondition, loadCallback)
        task.execute()
        runningTasks.add(task)
    }

    fun cancelAll() {
        for (t in runningTasks) {
            t.cancel(true)
        }
        runningTasks.clear()
    }

    fun clearCache() {
        countCache.clear()
    }

    // 计数并刷新界面
    private class CountTask(
        private val mAsyncTaskFlag: String,
        mTextView: TextView,
        mTaskFilterCondition: TaskFilterCondition,
        private val mLoadCallback: LoadCallback
    ) : AsyncTask<Void, Void, Int>() {

        private val textViewRef: WeakReference<TextView> = WeakReference(mTextView)
        /**
         * The background query uses its own clone of the condition rather than the caller's
         * object.
         */
        private val condition: TaskFilterCondition = mTaskFilterCondition.clone()

        init {
            // The tag is set on construction; a later load on the same view with another flag
            // overwrites it, which makes this task's isStillValid false.
            mTextView.tag = mAsyncTaskFlag
        }

        // 加标记，当对象被重用时，旧的调用无效
        val isStillValid: Boolean
            get() {
                if (isCancelled) {
                    return false
                }
                if (textViewRef.get() == null) {
                    return false
                }
                return ObjectUtil.isEqual(textViewRef.get()?.tag, mAsyncTaskFlag)
            }

        @Suppress("MemberVisibilityCanBePrivate")
        protected fun loadCount(vararg params: Void): Int? {
            if (!isStillValid) {
                // An invalid task returns 0 without querying; onPostExecute checks validity again
                // and drops that value.
                return 0
            }
            return queryCount()
        }

        fun queryCount(): Int {
            //让同一个对象获取相同的数量
            val count: Int
            if (countCache.containsKey(mAsyncTaskFlag)) {
                count = countCache[mAsyncTaskFlag]!!
            } else {
                count = KeyProTaskManager.getInstance().countTasks(condition)
                countCache[mAsyncTaskFlag] = count
            }
            return count
        }

        @Suppress("MemberVisibilityCanBePrivate")
        protected fun notifyProgress(taskCount: Int) {
            if (!isStillValid) {
                return
            }
            if (textViewRef.get() != null) {
                mLoadCallback.onLoadFinished(textViewRef.get()!!, taskCount)
            }
        }

        override fun doInBackground(vararg params: Void): Int? {
            return loadCount(*params)
        }

        override fun onPostExecute(result: Int) {
            notifyProgress(result)
        }

        override fun onPreExecute() {
            if (!isStillValid) {
                return
            }
            if (textViewRef.get() != null) {
                mLoadCallback.onLoadStart(textViewRef.get()!!)
            }
        }

    }

    @Suppress("unused")
    object CacheKeyPrefix {
        const val areaInPathPrefix = "AREA_IN_PATH_"
        const val areaSelfPrefix = "AREA_SELF_"
        const val categoryInPathPrefix = "CATEGORY_IN_PATH_"
    }
}
