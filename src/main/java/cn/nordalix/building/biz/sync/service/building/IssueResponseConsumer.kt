/*
 * An RxJava Consumer passing each IssueResponse page, plus the id set, refs and latch given at
 * construction, to SyncBuildingIssueService.Process.onIssuePage.
 */
package cn.nordalix.building.biz.sync.service.building

import cn.nordalix.building.domain.response.IssueResponse
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * The Ref boxes are shared with the creator, so values set through them show there.
 */
class IssueResponseConsumer(val resultIds: HashSet<String>, val process: SyncBuildingIssueService.Process,
                            val lastSyncTime: Ref.LongRef, val moduleName: String, val projectId: Long,
                            val hasUpdate: Ref.BooleanRef, val latch: CountDownLatch) : Consumer<IssueResponse> {
    override fun accept(t: IssueResponse) {
        SyncBuildingIssueService.Process.onIssuePage(resultIds, process, lastSyncTime, moduleName, projectId,
                        hasUpdate, latch, t)
    }
}
