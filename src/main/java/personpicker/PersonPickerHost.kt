package personpicker

import cn.nordalix.brirevio.db.dataobject.common.User

/**
 * 选人页面（宿主 Activity）：人员列表页把选择结果交给它
 */
interface PersonPickerHost {
    /** 单选：选中一个人员 */
    fun onUserSelected(selectedUser: User)

    /** 多选：勾选或取消一个人员，checkSecondary 时先做二次确认 */
    fun updateUserSelection(isSelect: Boolean, user: User, checkSecondary: Boolean)

    /** 把已选人员同步给当前列表页 */
    fun notifySelectionChanged()

    /** 用当前搜索词刷新当前列表页 */
    fun refreshPersonList()

    /** 查询人员用的参数 */
    fun getSelectedArgs(): ArrayList<String>
}
