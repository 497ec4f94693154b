/*
 * Holds optional filters, a result limit, a keyword and an ordering for a file query. Setting
 * projectId writes the value into externalId and sets externalType to 15.
 */
package cn.nordalix.document.entity.condition

import cn.nordalix.document.entity.enumeration.OrderByEnum

class FileCondition {

    var limit: Int? = null
    var fileUuid: String? = null
    var parentUuidInPath: String? = null
    var directParentUuid: String? = null
    var fileClassify: Int? = null
    var fileClassifyList: List<Int>? = null
    var projectId: Long? = null
        set(projectId) {
            // 项目记为 externalType 15 的外部对象
            this.externalType = 15
            this.externalId = projectId
        }
    var externalId: Long? = null
    var externalType: Int? = null

    var keyword: String? = null

    var onlyShowDoneExtendRes = false

    var orderBy: OrderByEnum = OrderByEnum.NONE

}
