/*
 * Lets the user choose the auto-sync interval and the number of issues per auto sync. initView
 * reads the current values from BuildingSettingHelper, shows them with a unit label and binds each
 * label to a picker. Each picker turns a fixed option list into labels, opens it through
 * showPopupList and, on a pick, updates the label and stores the chosen value. onCreate must
 * inflate the binding before initView, since every view is reached through it.
 */
package cn.nordalix.building.ui.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base3.TitleActivity

import app.binding.SyncAutoConfigBinding

import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.UpdateSetting

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import buildingsetting.BuildingSettingHelper

/**
 * 同步设置
 */
class BuildingSyncAutoConfigActivity : TitleActivity() {

    private var binding: SyncAutoConfigBinding? = null
    /**
     * Used only to store the interval; the issue count goes through BuildingSettingHelper instead.
     */
    private val updateSetting: UpdateSetting = UpdateSetting()

    private fun initView() {
        // The interval is stored in seconds and shown in minutes, with integer division: 900
        // seconds shows as 15, and 90 seconds would show as 1.
        val selectedMinute = BuildingSettingHelper.getAutoSyncIntervalSecond() / 60
        binding?.selectedIntervalMinute?.text = "$selectedMinute ${resources.getString(R.string.minute)}"
        binding?.selectedIntervalMinute?.setOnClickListener(this::showMinutePicker)

        val selectedIssueNum = BuildingSettingHelper.getAutoSyncIssueNum()
        binding?.selectedIssueNum?.text = "$selectedIssueNum ${resources.getString(R.string.num)}"
        binding?.selectedIssueNum?.setOnClickListener(this::showIssueNumPicker)
    }

    private fun showMinutePicker(view: View?) {
        // The picker index maps back into this list, so labels and stored values stay aligned by
        // position.
        val validIntervalMinute = listOf(5, 10, 15)
        val list = validIntervalMinute.mapTo(ArrayList<String>()) { "$it ${resources.getString(R.string.minute)}" }
        this@BuildingSyncAutoConfigActivity.showPopupList(binding?.selectedIntervalMinute, list) { text, index ->
            binding?.selectedIntervalMinute?.text = text
            // Converts the chosen minutes back to seconds, for example index 2 gives 15 * 60 =
            // 900.
            updateSetting.updateAutoSyncIntervalSecond(this@BuildingSyncAutoConfigActivity, validIntervalMinute[index] * 60)
        }
    }

    private fun showIssueNumPicker(view: View?) {
        val validIssueNum = listOf(1, 3, 5)
        val list = validIssueNum.mapTo(ArrayList<String>()) { "$it ${resources.getString(R.string.num)}" }
        this@BuildingSyncAutoConfigActivity.showPopupList(binding?.selectedIssueNum, list) { text, index ->
            binding?.selectedIssueNum?.text = text
            // Unlike the interval, the issue count is written straight to the setting with no
            // seconds conversion.
            BuildingSettingHelper.setAutoSyncIssueNum(validIssueNum[index])
        }
    }

    private fun showPopupList(view: View?, list: MutableList<String>, selectedCallback: (selectedText: String, selectedIndex: Int) -> Unit){
        // With no anchor view there is nothing to drop the popup under, so no popup is shown.
        view ?: return
        
        val listView = RecyclerView(this)
        listView.layoutManager = LinearLayoutManager(this)
        // The popup wraps its content and is shown under the anchor before the adapter is
        // attached; the list fills in once the adapter is set below.
        val popupWindow = PopupWindow(listView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(view)
        // Passes the clicked label and its position to the caller, then closes the popup, so each
        // popup serves a single pick.
        val onItemClickListener = OnItemClickListener { adapter, _, position ->
            selectedCallback.invoke(adapter.getItem(position) as String, position)
            popupWindow.dismiss()
        }
        val adapter = OptionListAdapter(list, this, R.layout.item_list_only_name)
        adapter.setOnItemClickListener(onItemClickListener)
        listView.adapter = adapter
    }

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SyncAutoConfigBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setTitleRes(R.string.auto_sync_rule)
        initView()
    }

    /**
     * Binds each option string to the item layout's name view.
     */
    class OptionListAdapter(list: MutableList<String>, private val activity: BuildingSyncAutoConfigActivity, layoutResId: Int)
        : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, list) {
        
        override fun convert(helper: BaseViewHolder, item: String) {
            val nameView = helper.getView<TextView>(R.id.tv_name)
            nameView.text = item
            // The background is set on every bind because the item layout is shared with other
            // lists.
            nameView.setBackgroundColor(ContextCompat.getColor(activity, R.color.theme_widget_background))
        }
    }
}
