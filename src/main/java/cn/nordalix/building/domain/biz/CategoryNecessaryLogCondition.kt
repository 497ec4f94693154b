/*
 * Holds optional filter values for looking up necessary-check logs; every field starts as null, so
 * a caller sets only the criteria it needs.
 */
package cn.nordalix.building.domain.biz

class CategoryNecessaryLogCondition {
    /**
     * 必查项对应的id
     */
    var idList: List<Long>? = null

    /**
     * 必查项对应的任务id
     */
    var taskId: Long? = null

    /**
     * 房间id
     */
    var areaId: Long? = null

    /**
     * 楼栋id
     */
    var areaIdInPath: Long? = null

    /**
     *  指定检查项
     */
    var checkItemKey: String? = null

    /**
     * 必查项状态
     */
    var status: List<Int>? = null

    /**
     * 需要上传
     */
    var needUpload: Boolean? = null
}
