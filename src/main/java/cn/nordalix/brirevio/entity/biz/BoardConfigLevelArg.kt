/*
 * Mutable holder of a level string plus optional project and team ids.
 */
package cn.nordalix.brirevio.entity.biz

class BoardConfigLevelArg {
    var projectId: Long? = null
    var teamId: Long? = null
    var level = ""
}
