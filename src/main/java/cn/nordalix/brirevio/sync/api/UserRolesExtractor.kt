package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.response.UserRolesInProjectResponse

internal object UserRolesExtractor : (UserRolesInProjectResponse) -> List<*> {

    override fun invoke(response: UserRolesInProjectResponse): List<*> {
        return response.user_roles // 获取服务器用户角色列表
    }
}
