/*
 * A stateless function object that returns the user-role list from a user-roles-in-project
 * response, passing it straight through without filtering.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.biz.UserRoleInProject
import cn.nordalix.brirevio.entity.response.UserRolesInProjectResponse

internal object UserRolesExtractor : (UserRolesInProjectResponse) -> List<UserRoleInProject> {

    override fun invoke(response: UserRolesInProjectResponse): List<UserRoleInProject> {
        return response.user_roles // 获取服务器用户角色列表
    }
}
