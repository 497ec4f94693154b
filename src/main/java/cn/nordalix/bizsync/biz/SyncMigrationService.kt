/*
 * A sync service, reachable by its ARouter route, whose process runs one step: it calls
 * FileMigrator.migrateOriginPaths with the context, sets progress to 1 and advances. init must run
 * before startSync because context is lateinit. cancel throws if startSync has not yet created the
 * process.
 */
package cn.nordalix.bizsync.biz

import android.content.Context
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import app.db.migration.FileMigrator
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask

@Route(path = "/bizsync/sync/migration")
class SyncMigrationService : SyncBizService {
    private lateinit var process: SyncProcess
    private lateinit var context: Context

    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        override fun execute(task: SyncTask) {
            initialize(task)
            markRunning()
            // Runs synchronously on the thread that called execute, so progress is set only after
            // the migrator returns.
            FileMigrator.migrateOriginPaths(context)
            setProgress(1)
            advance { }
        }
    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Left empty because the process makes no HTTP call, so host and token are not used.
     */
    override fun setHostAndToken(host: String, token: String) {
    }

    override fun startSync(config: SyncServiceArgs) {
        process = Process(this.context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() {
        process.cancel()
    }
}
