/*
 * Lists issue field settings with a name and a switch, and reports only user toggles through
 * OnFieldCheckedListener. DraggableModule lets the rows be reordered by dragging. With no listener
 * set, toggles are ignored.
 */
package house.adapter

import android.widget.Switch
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting
import cn.nordalix.house.R
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class IssueFieldAutoInputAdapter : BaseQuickAdapter<HouseIssueFieldSetting, BaseViewHolder>,
    DraggableModule {

    private var checkedListener: OnFieldCheckedListener? = null

    interface OnFieldCheckedListener {
        /**
         * Receives the setting and its new state; the adapter does not change isSelect itself.
         */
        fun onChecked(setting: HouseIssueFieldSetting, checked: kotlin.Boolean)
    }

    constructor(data: MutableList<HouseIssueFieldSetting>) : super(R.layout.house_item_issue_field_auto_input, data) {

    }

    override fun convert(helper: BaseViewHolder, item: HouseIssueFieldSetting) {
        helper.setText(R.id.tv_name, item.name)
        val aSwitch = helper.getView<Switch>(R.id.switch_field)
        aSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only react to changes made by the user, not to programmatic setChecked calls
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            checkedListener?.onChecked(item, isChecked)
        }
        // Set after the new listener is attached, so this call reaches it, but the press check
        // above keeps the restored state from calling back.
        aSwitch.isChecked = item.isSelect
    }

    fun setCheckedListener(checkedListener: OnFieldCheckedListener?) {
        this.checkedListener = checkedListener
    }
}
