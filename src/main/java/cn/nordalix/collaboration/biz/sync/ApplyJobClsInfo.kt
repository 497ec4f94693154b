/*
 * Takes job_cls out of a job class detail response, passes it to TimestampConverter.toMillis with
 * no field names, and returns that object.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.JobClsDetailResponse

object ApplyJobClsInfo : Function1<JobClsDetailResponse,CollaborationJobClsInfo>{
    override fun invoke(it: JobClsDetailResponse): CollaborationJobClsInfo {
        TimestampConverter.toMillis(CollaborationJobClsInfo::class.java, it.job_cls)
        return it.job_cls
    }
}
