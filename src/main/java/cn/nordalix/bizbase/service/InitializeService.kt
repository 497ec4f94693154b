/*
 * Runs one-time app setup on the IntentService worker thread: pinyin conversion with a city
 * dictionary, then the current user ID holder, then a global RxJava error handler. That handler
 * prints every error and unwraps UndeliverableException. It ignores rejected executions, I/O
 * errors and interrupts, and hands null, argument and state errors to the current thread's
 * uncaught handler.
 */
package cn.nordalix.bizbase.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException
import java.util.concurrent.RejectedExecutionException
import ta.CurrentUserIdHolder
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict

class InitializeService : IntentService("InitializeService") {
    override fun onHandleIntent(intent: Intent?) {
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(application)))
        CurrentUserIdHolder.init()
        RxErrorHandler.installErrorHandler()
    }

    companion object RxErrorHandler {
        /**
         * Starts the service once at application start.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startService(Intent(context, InitializeService::class.java))
        }

        fun installErrorHandler() {
            // Replaces whatever global RxJava error handler was set before.
            RxJavaPlugins.setErrorHandler { e -> handleError(e) }
        }

        private fun handleError(error: Throwable) {
            error.printStackTrace()
            var e: Throwable? = error
            if (e is UndeliverableException) {
                // Only the wrapped cause is classified below; a null cause matches no branch and
                // is just printed.
                e = error.cause
            }
            if (e is RejectedExecutionException) {
                // 忽略线程池满的情况
                return
            }
            if (e is IOException || e is SocketException) {
                // 忽略常见的网络异常
                return
            }
            if (e is InterruptedException) {
                // 忽略仍在执行阻塞操作的线程中断操作
                return
            }
            if (e is NullPointerException || e is IllegalArgumentException || e is IllegalStateException) {
                // 这些类型的异常很可能是代码编写的 bug
                val currentThread = Thread.currentThread()
                // Passes the error to the thread's uncaught handler; the !! throws
                // NullPointerException if the thread has none.
                currentThread.uncaughtExceptionHandler!!.uncaughtException(currentThread, e)
            }
        }
    }
}
