/*
 * Lets a user enter measured values for one area of a task. onCreate reads the task, top category
 * and area from the intent, then loadSelectedCategories reads the stored category selection and
 * asks the presenter to load those categories; the results reach the adapter through
 * showCategories and showCategoryData. Choosing categories goes to the category select route with
 * request code 107, and its result is written back through updateSelectedCategory before the list
 * reloads. Clicks on value fields arrive as EditTextClickEvent on RxBus and bring up the custom
 * keyboard, which edits whichever field editText holds. Zone callbacks from the list open a zone's
 * issue or remove the zone and reload.
 */
package cn.nordalix.polling.ui.activity

import android.app.Activity
import android.content.Intent
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.entity.event.EditTextClickEvent
import cn.nordalix.polling.entity.vo.CategoryDataVO
import cn.nordalix.polling.entity.vo.ZoneDisplayVO
import cn.nordalix.polling.ui.adapter.MeasureDataAdapter
import cn.nordalix.polling.ui.widget.measure.ZoneDisplayView
import cn.nordalix.util.common.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.disposables.Disposable
import polling.binding.MeasureInputBinding
import polling.zone.presenter.MeasureInputPresenter
import polling.zone.presenter.MeasureInputView
import polling.zone.presenter.PollingCategoryPresenter
import widget.dialog.LoadingDialogManager

/**
 * Measured values of one area of a measure-type top category (started from
 * MeasureSelectAreaActivity with AREA_ID, CATEGORY_KEY and TASK_INFO). The categories measured in
 * the area are the area's selected_category keys, picked under the top category; each shows its
 * zones, whose values are typed on the custom keyboard and saved as they change.
 */
class MeasureInputActivity : TitleActivity(), MeasureInputView, ZoneDisplayView.OperationZoneListener {

    private lateinit var binding: MeasureInputBinding
    private lateinit var presenter: MeasureInputPresenter
    private lateinit var adapter: MeasureDataAdapter
    private lateinit var taskInfo: TaskInfoBO
    private lateinit var categoryKey: String
    private var areaId = 0L
    /**
     * Keys of the categories measured in this area, parsed from the stored comma list and also
     * sent to the category picker as its preselection.
     */
    private var selectedKeys: List<String> = emptyList()
    /**
     * The value field the custom keyboard types into; null before any field is clicked and after
     * Done, in which case key presses are ignored.
     */
    private var editText: EditText? = null
    /**
     * Subscription to field click events, disposed in onDestroy so the bus stops calling into a
     * destroyed activity.
     */
    private var clickSubscription: Disposable? = null

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MeasureInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // TASK_INFO must be present: a missing extra makes this cast fail and the screen does not
        // open.
        taskInfo = intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
        categoryKey = intent.getStringExtra("CATEGORY_KEY") ?: ""
        // Without AREA_ID the area id is 0.
        areaId = intent.getLongExtra("AREA_ID", 0L)
        presenter = PollingCategoryPresenter(this)
        setTitleText(presenter.getAreaPathName(areaId))

        adapter = MeasureDataAdapter(ArrayList(), presenter, this)
        binding.rvZoneList.layoutManager = LinearLayoutManager(this)
        binding.rvZoneList.adapter = adapter
        binding.tvSelectedCategory.setOnClickListener { openCategorySelect() }
        setupKeyboard()
        loadSelectedCategories()
    }

    override fun onDestroy() {
        super.onDestroy()
        clickSubscription?.dispose()
        presenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 107 is the request code used by openCategorySelect; a cancelled picker changes nothing.
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            val keys = data?.getStringExtra("CATEGORY_KEY") ?: ""
            // The chosen keys are stored first so that loadSelectedCategories reads the new
            // selection back.
            presenter.updateSelectedCategory(taskInfo.taskId, categoryKey, areaId, keys)
            loadSelectedCategories()
        }
    }

    /**
     * The stored selection is task, top category and area keyed, as the select-area service keeps it.
     */
    private fun loadSelectedCategories() {
        // A null selected_category is treated as no selection.
        val selected = presenter.getMeasureSelectArea(taskInfo.taskId, categoryKey, areaId).selected_category ?: ""
        // Empty pieces are dropped, so an empty string gives an empty list and "a,,b" gives [a, b]
        // rather than a blank key.
        selectedKeys = selected.split(",").filter { it.isNotEmpty() }
        binding.tvSelectedCategory.text = if (selectedKeys.isEmpty()) {
            getString(R.string.please_select)
        } else {
            // Each selected key is shown by its category path name, one per line.
            selectedKeys.joinToString("\n") { presenter.getCategoryPathName(it) }
        }
        // Runs after every selection change; onRefresh repeats the same call with the current
        // keys.
        presenter.loadCategories(taskInfo, areaId, selectedKeys)
    }

    private fun openCategorySelect() {
        val bundle = Bundle()
        bundle.putString("CATEGORY_KEY", categoryKey)
        // The current keys go out comma joined so the picker can preselect them, and IS_MULTIPLE
        // lets it return more than one.
        bundle.putString("SELECTED_KEY", TextUtils.join(",", selectedKeys))
        bundle.putBoolean("IS_MULTIPLE", true)
        ARouter.getInstance().build("/publicui/activity/category_select").with(bundle).navigation(this, 107)
    }

    /**
     * The value fields take no system keyboard; a click on one shows this keyboard, whose keys edit
     * that field, move to the field above or below, or close it.
     */
    private fun setupKeyboard() {
        val keyboardView = binding.customKeyboard
        keyboardView.keyboard = Keyboard(this, R.xml.layout_measure_input_keyboard)
        // Key previews are off and the keyboard stays hidden until a field is clicked.
        keyboardView.isPreviewEnabled = false
        keyboardView.visibility = View.GONE
        keyboardView.setOnKeyboardActionListener(object : KeyboardView.OnKeyboardActionListener {
            override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
                // Keys do nothing until a field has been picked.
                val field = editText ?: return
                when (primaryCode) {
                    Keyboard.KEYCODE_DELETE -> {
                        val start = field.selectionStart
                        // Deletes the character before the cursor; with the cursor at 0, or no
                        // selection (-1), nothing is deleted.
                        if (start > 0) {
                            field.text.delete(start - 1, start)
                        }
                    }
                    -104 -> field.setText("")
                    -100 -> moveTo(field.focusSearch(View.FOCUS_UP))
                    -101 -> moveTo(field.focusSearch(View.FOCUS_DOWN))
                    // Done hides the keyboard and drops the target field, so later keys do nothing
                    // until the next field click.
                    Keyboard.KEYCODE_DONE -> {
                        keyboardView.visibility = View.GONE
                        field.clearFocus()
                        editText = null
                    }
                    else -> field.text.insert(field.selectionStart.coerceAtLeast(0), primaryCode.toChar().toString())
                }
            }

            // Only onKey is acted on; the other callbacks are required by the interface.
            override fun onPress(primaryCode: Int) {}
            override fun onRelease(primaryCode: Int) {}
            override fun onText(text: CharSequence?) {}
            override fun swipeLeft() {}
            override fun swipeRight() {}
            override fun swipeDown() {}
            override fun swipeUp() {}
        })
        // Each click event moves the target to the clicked view and shows the keyboard; errors in
        // the stream are only printed.
        clickSubscription = RxBus.getInstance().observe(EditTextClickEvent::class.java).subscribe({
            moveTo(it.view)
            keyboardView.visibility = View.VISIBLE
        }, { it.printStackTrace() })
    }

    private fun moveTo(view: View?) {
        // focusSearch can return null or a view that is not a text field at the ends of the list;
        // then the current target stays.
        if (view is EditText) {
            view.requestFocus()
            editText = view
        }
    }

    override fun showLoading() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun showCategories(categoryDataVOS: List<CategoryDataVO>) {
        adapter.setList(categoryDataVOS)
    }

    override fun showCategoryData(categoryDataVO: CategoryDataVO, position: Int) {
        adapter.setData(position, categoryDataVO)
    }

    override fun showError(e: Throwable) {
        ToastUtils.showToast(this, e.message)
    }

    override fun onRefresh() {
        presenter.loadCategories(taskInfo, areaId, selectedKeys)
    }

    override fun onIssueClick(zoneDisplayVO: ZoneDisplayVO) {
        // Nothing opens when no issue is found for the zone.
        presenter.findIssueByZoneUuid(zoneDisplayVO.zone.uuid)?.let {
            IssueDetailActivity.start(this, taskInfo, it.uuid, null)
        }
    }

    override fun onDeleteZone(zoneDisplayVO: ZoneDisplayVO) {
        // After removal the list is reloaded through onRefresh so the deleted zone disappears.
        presenter.removeZone(zoneDisplayVO.zone.uuid)
        onRefresh()
    }
}
