/*
 * Hosts the screen for recording an issue. It reads launch extras into fields, builds an
 * AddIssueFragment from them, and puts a two-item type spinner in the toolbar that sets the
 * fragment's issue status. readIntentExtras must run before initContent, because the lazy fragment
 * captures the field values on first access. Back presses and save flows go through
 * finishWithResult. It dismisses the fragment's layers, then finishes or shows a change-apartment
 * dialog, based on a stored user setting and whether a valid area id was passed.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.bizbase.util.UmengAnalytics
import cn.nordalix.house.R
import cn.nordalix.house.ui.fragment.AddIssueFragment
import cn.nordalix.house.ui.fragment.ChangeApartmentDialogFragment
import cn.nordalix.util.common.DrawableTintUtil
import cn.nordalix.widget.spinner.SingleNameSpinner
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import app.base2.DefaultValues
import tooltip.TooltipHelper

class AddIssueActivity : TitleActivity() {

    private var taskId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var checkItemKey: String? = null
    private var drawingMd5: String? = null
    /**
     * These start at 0, but readIntentExtras overwrites them. A missing extra becomes the
     * invalid-number default, not 0 or null; null appears only when the intent itself is null.
     */
    private var issueX: Int? = 0
    private var issueY: Int? = 0
    private var planAreaId: Long? = 0
    private var areaId: Long? = 0

    /**
     * Built once, on first access, from the field values at that moment. If something touched it
     * before readIntentExtras ran, the fragment would keep the initial defaults.
     */
    private val addIssueFragment by lazy {
        AddIssueFragment.newInstance(taskId, planAreaId, areaId, checkItemKey, issueX, issueY,
                drawingMd5, copyIssueUuid)
    }

    /**
     * Read straight from the intent, not from a field, so it is set only when the launcher was
     * given a copy source.
     */
    private val copyIssueUuid by lazy {
        intent.getStringExtra("ISSUE_UUID")
    }

    companion object Launcher {
        /**
         * Only non-null optional arguments become extras, and checkItemKey only when non-empty.
         * For example, start(activity, taskId = 5) puts only TASK_ID, and every other field then
         * falls back to its invalid default.
         */
        fun start(activity: Activity,
                  requestCode: Int? = null,
                  taskId: Long,
                  copyIssueUuid: String? = null,
                  planAreaId: Long? = null,
                  areaId: Long? = null,
                  checkItemKey: String? = null,
                  issueX: Int? = null,
                  issueY: Int? = null,
                  drawingMd5: String? = null) {
            val intent = Intent(activity, AddIssueActivity::class.java).apply {
                putExtra("TASK_ID", taskId)
                planAreaId?.let { putExtra("PLAN_AREA_ID", it) }
                areaId?.let { putExtra("AREA_ID", it) }
                if (!TextUtils.isEmpty(checkItemKey)) {
                    putExtra("CHECK_ITEM_KEY", checkItemKey)
                }
                issueX?.let { putExtra("ISSUE_X", it) }
                issueY?.let { putExtra("ISSUE_Y", it) }
                drawingMd5?.let { putExtra("drawing_md5", it) }
                copyIssueUuid?.let { putExtra("ISSUE_UUID", it) }
            }
            // With a requestCode the caller receives the result code later; without one the
            // activity starts plainly. The elvis branch runs only when requestCode is null.
            requestCode?.let { activity.startActivityForResult(intent, it) }
                    ?: activity.startActivity(intent)
        }
    }

    override fun isPageStatsDisabled() = true

    /**
     * 读取Intent中的数据至字段
     */
    private fun readIntentExtras() {
        // The elvis fallback keeps taskId non-null even when there is no intent.
        taskId = intent?.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
                ?: DefaultValues.LONG_INVALID_NUMBER
        planAreaId = intent?.getLongExtra("PLAN_AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
        areaId = intent?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
        checkItemKey = intent?.getStringExtra("CHECK_ITEM_KEY")
        issueX = intent?.getIntExtra("ISSUE_X", DefaultValues.INTEGER_INVALID_NUMBER)
        issueY = intent?.getIntExtra("ISSUE_Y", DefaultValues.INTEGER_INVALID_NUMBER)
        drawingMd5 = intent?.getStringExtra("drawing_md5")
    }

    private fun initTypeSpinner() {
        val typeList = ArrayList<String>()
        typeList.add(getString(R.string.building_issue))
        typeList.add(getString(R.string.record2))
        // The list order matters: the listener maps position 0 to status 30 and any other position
        // to 10.
        val spinner = TypeSpinner(this)
        spinner.setDataList(typeList)
        spinner.setOnOperationSpinnerListener(TypeSpinnerListener(spinner, this))
        spinner.selectItem(0)
        // The label is set directly so the toolbar shows "type - first item" from the start.
        spinner.setSpinnerText(getString(R.string.building_record_type) + " - " + typeList[0])
        val layoutParams = Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER)
        // Padding values are raw pixels, not dp.
        spinner.setPadding(0, 20, 0, 20)
        toolbar.addView(spinner, layoutParams)
    }

    private fun initContent() {
        // The title is cleared so the centered spinner is the only heading in the toolbar.
        setTitleText("")
        initTypeSpinner()
        val transaction = supportFragmentManager.beginTransaction()
        // This is the first access of addIssueFragment, so it is created here with the values just
        // read from the intent.
        transaction.replace(R.id.frame_add_issue, addIssueFragment, AddIssueFragment.TAG).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fragmentManage = supportFragmentManager
        val fragmentList = fragmentManage.fragments
        // Every attached fragment gets every result, so each fragment must check requestCode
        // itself.
        for (fragment in fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.house_activity_issue)
        this.setPageTitle("移动验房-App-记录问题页")

        // Must come before initContent, which triggers creation of the lazy fragment.
        readIntentExtras()
        initContent()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.house_menu_issue_setting, menu)
        // Tooltip 1022 is shown only while TooltipHelper reports it unseen. Posting to the toolbar
        // delays the lookup until the inflated menu item view can exist.
        if (!TooltipHelper.isTooltipShown(1022)
                && menu != null) {
            toolbar?.post {
                showSettingTip()
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_issue_setting) {
            // Handling the settings item here and returning true stops the event from reaching the
            // base class.
            IssueSettingActivity.start(this, addIssueFragment.taskProjectId)
            trackFieldSettingClick()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // With nothing to save, the screen closes at once with result 9. Otherwise the user must
        // confirm leaving without saving.
        if (!addIssueFragment.isSaveAllowed) {
            finishWithResult(9)
            return
        }

        val alertDialog = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).apply {
            setTitle(R.string.hint)
            setMessage(getString(R.string.building_error_msg_confirm_leave_issue))
            setPositiveButton(R.string.ok) { dialog, which ->
                DialogInjector.dialogOnClick(null, dialog, which)
                dialog.dismiss()
                UmengAnalytics.trackEvent(this@AddIssueActivity.activity,
                        "CREATE_ISSUE_QUIT_NO_SAVE")
                finishWithResult(9)
            }
            setNegativeButton(R.string.cancel) { dialog, which ->
                DialogInjector.dialogOnClick(null, dialog, which)
                dialog.dismiss()
            }
        }
        alertDialog.show()
    }

    /**
     * The default invalid areaId means no change-apartment dialog is shown. The resultCode set
     * here can still be replaced by 116 later.
     */
    fun finishWithResult(resultCode: Int, areaId: Long = DefaultValues.LONG_INVALID_NUMBER) {
        setResult(resultCode)
        addIssueFragment.dismissLayers()
        finishOrChangeApartment(areaId)
    }

    // 根据切换户型设置弹出确认框或直接结束页面
    private fun finishOrChangeApartment(areaId: Long) {
        // A missing setting reads as 0, which is the case that shows the dialog.
        val apartmentSetting = PreferenceStore.getInstance().getUserInt("house_change_apartment_setting", 0)
        // The dialog needs both a valid area id and setting 0. Its callback then sets the result
        // and finishes, so this branch itself does not call finish.
        if (areaId != DefaultValues.LONG_INVALID_NUMBER && apartmentSetting == 0) {
            ChangeApartmentDialogFragment.newInstance(ChangeApartmentCallback(areaId, this))
                    .show(supportFragmentManager, ChangeApartmentDialogFragment.TAG)
        } else {
            // Example: setting 10 with areaId 42 replaces the result with 116 carrying AREA_ID 42.
            // Setting 0 with an invalid areaId matches no branch and keeps the earlier code. The
            // finish below runs for every setting.
            when (apartmentSetting) {
                5 -> {
                    finish()
                }
                10 -> {
                    val intent = Intent()
                    intent.putExtra("AREA_ID", areaId)
                    // With setting 10 and an invalid areaId, AREA_ID carries the invalid-number
                    // value.
                    setResult(116, intent)
                    finish()
                }
            }
            finish()
        }
    }

    private fun showSettingTip() {
        // The view is null until the menu item has been laid out, so the tooltip is skipped in
        // that case.
        val view = findViewById<View>(R.id.action_issue_setting)
        if (view != null) {
            TooltipHelper.showTooltip(1022, view,
                    R.string.house_issue_field_setting_tip)
        }
    }

    private fun trackFieldSettingClick() {
        StatisticsTracker.trackEvent("issue_field_setting")
    }

    /**
     * Links spinner clicks and selections to the activity's fragment. It reaches addIssueFragment
     * directly, which is allowed because it is nested in the activity.
     */
    class TypeSpinnerListener(private val spinner: TypeSpinner, private val activity: AddIssueActivity) :
            SingleNameSpinner.OperationListener {

        override fun onSpinnerClick() {
            spinner.showDropDown()
        }

        override fun onItemSelected(item: Any?, position: Int) {
            val name = item as String
            spinner.setSpinnerText(activity.getString(R.string.building_record_type) + " - " + name)
            // Position 0 (building issue) sends status 30; the second entry sends 10.
            activity.addIssueFragment.setIssueStatus(if (position == 0) 30 else 10)
        }
    }

    /**
     * Receives the dialog's choice. Checked means "switch apartment": the result becomes 116 with
     * the area id. Unchecked keeps the earlier result. The activity finishes either way.
     */
    class ChangeApartmentCallback(private val areaId: Long, private val activity: AddIssueActivity) :
            ChangeApartmentDialogFragment.OnSettingChangeListener {

        override fun onSettingChanged(isCheck: Boolean) {
            if (isCheck) {
                val intent = Intent()
                intent.putExtra("AREA_ID", areaId)
                activity.setResult(116, intent)
            }
            activity.finish()
        }
    }

    /**
     * Styles the spinner with toolbar text and icon colors so it blends into the action bar.
     */
    class TypeSpinner(private val activity: AddIssueActivity) : SingleNameSpinner<String>(activity) {

        override fun getSpinnerTextColor(): Int {
            return resources.getColor(R.color.base_toolbar_text)
        }

        override fun getExpandDownDrawable(): Drawable {
            return DrawableTintUtil.tintByColorRes(context,
                    R.drawable.ic_white_expand_down, R.color.base_toolbar_icon)
        }

        override fun getExpandUpDrawable(): Drawable {
            return DrawableTintUtil.tintByColorRes(context, R.drawable.ic_white_expand_up,
                    R.color.base_toolbar_icon)
        }

        /**
         * Items are cast to String, so the spinner must only ever hold strings.
         */
        override fun getItemText(item: Any?) = item as String
    }
}
