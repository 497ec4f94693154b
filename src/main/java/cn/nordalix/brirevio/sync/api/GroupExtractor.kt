/*
 * A stateless function object that pulls the group info out of a group response, which may be
 * null.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.biz.GroupInfo
import cn.nordalix.brirevio.entity.response.GroupResponse

internal object GroupExtractor : (GroupResponse) -> GroupInfo? {

    override fun invoke(response: GroupResponse): GroupInfo? {
        return response.group // 获取团队信息
    }

}
