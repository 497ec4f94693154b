/*
 * Runs the paged sync of fixing presets for one syncKey. Each pass of subscribe requests the page
 * after currentLastId since the stored timestamp and hands the items to FixingPresetService. The
 * loop stops on last_id -1, which also stores the response timestamp for the next run. It also
 * stops when the sync task is no longer syncing, or on a request error. hasMore is never reset, so
 * a second subscription completes at once.
 */
package cn.nordalix.brirevio.sync

import cn.nordalix.brirevio.entity.response.FixingPresetResponse
import cn.nordalix.brirevio.service.base.FixingPresetService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

import com.alibaba.android.arouter.launcher.ARouter

class FixingPresetObservable(private val mBaseSyncManager: BaseSyncTask, val syncKey: Long) : ObservableOnSubscribe<String> {
    private val httpPortService: HttpPortService              // 时间戳服务
    private val fixingPresetService: FixingPresetService      // 底层数据库服务

    private var hasMore: Boolean = true
    var isFullSync = true
        private set
    private var timestamp: Long = 0   // 请求数据的时间戳
    private var currentLastId: Int = 0
    var isFirstLoad: Boolean = false

    init {
        fixingPresetService = ARouter.getInstance().navigation(FixingPresetService::class.java)!!
        httpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)

        timestamp = httpPortService.getUpdatedSecond("C16",
                syncKey.toString())
        // A zero stored timestamp marks a first load: the first page goes to deleteFixingPresets
        // instead of saveFixingPresets, and isFullSync stays false for later pages.
        if (timestamp == 0L) {
            isFirstLoad = true
            isFullSync = false
        }
    }

    override fun subscribe(emitter: ObservableEmitter<String>) {
        while (hasMore) {
            // Checked before each page, so a stopped sync completes the stream without making
            // further requests.
            if (!mBaseSyncManager.isSyncing()) {
                hasMore = false
                emitter.onComplete()
                return
            }

            CommonBizHttpService.getInstance().getFixingPreset(syncKey, currentLastId, timestamp).subscribe(
                    Consumer<FixingPresetResponse> { response ->
                        val list = response.items

                        if (isFirstLoad) {
                            fixingPresetService.deleteFixingPresets(syncKey, list)
                            isFirstLoad = false
                        } else {
                            fixingPresetService.saveFixingPresets(syncKey, list, isFullSync)
                        }

                        // last_id becomes the cursor for the next request: a value of 120 asks for
                        // items after 120, while -1 ends the loop.
                        currentLastId = response.last_id
                        if (currentLastId == -1) {
                            // 全部读取完成
                            // 保存同步完成的时间戳
                            httpPortService.saveHttpPort("C16",
                                    response.httpResponse.timestamp, syncKey.toString())
                            hasMore = false
                        }

                    },
                    Consumer<Throwable> { throwable ->
                        hasMore = false
                        if (!emitter.isDisposed) {
                            emitter.onError(throwable)
                        }
                    }
            )
        }

        emitter.onComplete()

    }
}
