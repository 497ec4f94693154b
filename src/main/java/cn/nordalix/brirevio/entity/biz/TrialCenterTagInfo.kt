/*
 * Mutable data holder for one trial-center tag, and none of its fields can be null.
 */
package cn.nordalix.brirevio.entity.biz

data class TrialCenterTagInfo(var id: Int, var name: String, var nickname: String, var parent_id: Int, var path: String, var order_by: Int, var display: String)
