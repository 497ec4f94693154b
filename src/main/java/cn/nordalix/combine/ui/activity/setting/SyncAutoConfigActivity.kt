/*
 * Settings screen for one module's auto sync, keyed by the MODULE_APP_NAME intent extra. It shows
 * the stored sync interval and issue count from SettingManager, and lets the user pick a new value
 * from a dropdown that writes straight back to the settings. The popup helper builds a
 * RecyclerView list with OptionAdapter and passes the picked text and index to a callback. The
 * callback maps that index back into a fixed value list. The check-update switch appears only when
 * the launching intent asks for it.
 */
package cn.nordalix.combine.ui.activity.setting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base3.TitleActivity
import app.setting.SettingManager
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.combine.R
import combine.binding.SyncAutoConfigBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SyncAutoConfigActivity : TitleActivity() {
    private var binding: SyncAutoConfigBinding? = null

    private val showAutoSyncCheckUpdate: Boolean by lazy {
        intent.getBooleanExtra("show_auto_sync_check_update", false)
    }

    private val moduleAppName: String? by lazy {
        intent.getStringExtra("MODULE_APP_NAME")
    }
    private val moduleName: String? by lazy {
        intent.getStringExtra("NAME")
    }

    private fun initView() {
        // The setting is stored in seconds and integer division shows whole minutes, so 600 stored
        // seconds shows as "10" followed by the minute label.
        val interval = SettingManager.getInstance().getAutoSyncIntervalSecond(moduleAppName) / 60
        binding?.intervalMinuteText?.text = "$interval ${resources.getString(R.string.minute)}"
        binding?.intervalMinuteText?.setOnClickListener {
            val validIntervalMinute = listOf(5, 10, 15)
            val intervalList: MutableList<String> = mutableListOf()
            validIntervalMinute.forEach {
                intervalList.add("$it ${resources.getString(R.string.minute)}")
            }
            // The labels are built from validIntervalMinute in the same order, so the popup
            // position indexes both; picking the third row gives position 2, which stores 15 * 60
            // = 900 seconds.
            showOptionPopup(
                binding?.intervalMinuteText,
                intervalList
            ) { text: String, position: Int ->
                binding?.intervalMinuteText?.text = text
                // stored in seconds
                val newInterval = validIntervalMinute[position] * 60
                SettingManager.getInstance().setAutoSyncIntervalSecond(moduleAppName, newInterval)
            }
        }
        val issueNum = SettingManager.getInstance().getAutoSyncIssueNum(moduleAppName)
        binding?.issueNumText?.text = "$issueNum ${resources.getString(R.string.num)}"
        binding?.issueNumText?.setOnClickListener {
            val validIssueNum = listOf(1, 3, 5)
            val optionList: MutableList<String> = mutableListOf()
            validIssueNum.forEach {
                optionList.add("$it ${resources.getString(R.string.num)}")
            }
            // As with the interval, the position maps into validIssueNum, so the second row stores
            // 3 and the stored value is used unchanged, with no unit conversion.
            showOptionPopup(
                binding?.issueNumText,
                optionList
            ) { text: String, position: Int ->
                binding?.issueNumText?.text = text
                SettingManager.getInstance().setAutoSyncIssueNum(moduleAppName, validIssueNum[position])
            }
        }
        if (showAutoSyncCheckUpdate) {
            binding?.autoSyncCard?.visibility = View.VISIBLE
            // The initial switch state comes from EnterpriseBrandHelper, while toggles are written
            // through SettingManager, so both must refer to the same stored flag for the switch to
            // reflect saved changes.
            binding?.autoSyncSwitch?.isChecked = EnterpriseBrandHelper.isAutoSyncCheckUpdate(moduleAppName)
            binding?.autoSyncSwitch?.setOnCheckedChangeListener { _, isChecked ->
                SettingManager.getInstance().setAutoSyncCheckUpdate(moduleAppName, isChecked)
            }
        } else {
            binding?.autoSyncCard?.visibility = View.GONE
        }
    }

    private fun showOptionPopup(
        anchorView: View?,
        optionList: MutableList<String>,
        selectedCallback: (String, Int) -> Unit
    ) {
        // A null anchor means the binding or view is not there, so no popup is shown and the
        // callback never runs.
        if (anchorView == null) {
            return
        }
        val contentView = RecyclerView(this)
        contentView.layoutManager = LinearLayoutManager(this)
        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Tapping outside dismisses the popup without calling selectedCallback, leaving the
        // current text and setting unchanged.
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(anchorView)
        val listAdapter = OptionAdapter(optionList, this, R.layout.item_list_only_name)
        // The item is cast to String because OptionAdapter holds only strings; the callback runs
        // before dismiss, so the label and setting update even as the popup closes.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            val option = adapter.getItem(position) as String
            selectedCallback(option, position)
            popupWindow.dismiss()
        }
        contentView.adapter = listAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before initView, because every view access there goes
        // through the nullable binding and would silently do nothing otherwise.
        binding = SyncAutoConfigBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleText(moduleName)
        initView()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    /**
     * Renders each option string into the tv_name view of the given row layout; the activity
     * reference is used only to resolve the theme colour.
     */
    private class OptionAdapter(
        options: MutableList<String>,
        private val activity: SyncAutoConfigActivity,
        layoutResId: Int
    ) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, options) {

        override fun convert(helper: BaseViewHolder, item: String) {
            val optionTextView = helper.getView<TextView>(R.id.tv_name)
            optionTextView.text = item
            // The background is set on every bind, so recycled rows keep the theme widget colour.
            optionTextView.setBackgroundColor(ContextCompat.getColor(activity, R.color.theme_widget_background))
        }

    }
}
