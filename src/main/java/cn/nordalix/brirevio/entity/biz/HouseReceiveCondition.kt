/*
 * Holds house-receipt state for one project and task; can_modify and popup_switch start at 0,
 * while the other Int states start at 20.
 */
package cn.nordalix.brirevio.entity.biz

class HouseReceiveCondition {
    var can_modify: Int = 0 //是否可以修改
    var popup_switch: Int = 0 //弹窗是否可以打开
    var project_id: Long? = null
    var task_id: Long? = null
    var repossession_confirm: Int = 20 //确认收房已反馈
    var owner_sign: Int = 20 //业主已签字
    var accompany_sign: Int = 20 //跟房人已签字
    var condition: Int = 20 //收房条件
    var popup_content: String = ""  //弹窗内容
    var received_key: Int = 20 //是否收房

}
