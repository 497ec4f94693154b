/*
 * Passes the response itself to TimestampConverter.toMillis under its own class, naming only the
 * quota field. It then returns that same response instance.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.UserGuideStatusResponse

object ApplyUserGuideStatus : (UserGuideStatusResponse) -> UserGuideStatusResponse {
    override fun invoke(it: UserGuideStatusResponse) = it.apply {
        TimestampConverter.toMillis(UserGuideStatusResponse::class.java, this,
                "quota")
    }
}
