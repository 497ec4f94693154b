/*
 * Reads the project permission strings from the response.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.response.ProjectPermissionResponse

internal object CheckProjectPermissionMapper : (ProjectPermissionResponse) -> List<String> {

    override fun invoke(it: ProjectPermissionResponse): List<String> {
        // A null items field becomes an empty list, so the result is never null.
        return it.items ?: emptyList()
    }
}
