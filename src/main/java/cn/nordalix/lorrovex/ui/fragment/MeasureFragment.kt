/*
 * Drives one measuring screen: a list of areas, and for the selected classify a column of measure
 * item views, a summary line and a custom numeric keyboard. All data comes from the
 * activity-scoped SpaceMeasureViewModel, whose LiveData is observed once in initTaskInfo; the area
 * list builds the adapter, the item list builds the item views, and the summary value map fills
 * the range views. Item edits go back to the view model to be saved, and number edits also
 * recompute the summary values. The keyboard opens when an EditTextClickEvent arrives on RxBus and
 * types into the focused InputControlEditText. Back presses first close the keyboard, then finish
 * or ask whether to save pending items.
 */
package cn.nordalix.lorrovex.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.nodes.adapter.SpaceMeasureAdapter
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureClassify
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.MeasureSyncHelper
import cn.nordalix.lorrovex.biz.viewmodel.SpaceMeasureViewModel
import cn.nordalix.lorrovex.domain.bo.AreaClassInfo
import cn.nordalix.lorrovex.domain.bo.MeasureItemInfo
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.event.EditTextClickEvent
import cn.nordalix.lorrovex.ui.activity.SpaceMeasureActivity
import cn.nordalix.lorrovex.ui.widget.measure.EditSummaryFragment
import cn.nordalix.lorrovex.ui.widget.measure.InputControlEditText
import cn.nordalix.lorrovex.ui.widget.measure.MeasureItemNumDisplayView
import cn.nordalix.lorrovex.ui.widget.measure.MeasureItemTextDisplayView
import cn.nordalix.lorrovex.ui.widget.measure.MeasureItemTextView
import cn.nordalix.publicui.util.SoftKeyboardHelper
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import io.reactivex.disposables.Disposable
import widget.dialog.LoadingDialogManager
import com.chad.library.adapter.base.BaseQuickAdapter
import keyboard.KeyboardUtils

class MeasureFragment : BaseFragment(), BaseFragment.BackPressedListener, BaseFragment.DismissListener {
    companion object {
        val TAG: String = MeasureFragment::class.java.simpleName

        /**
         * A null taskInfo leaves the bundle without TASK_INFO, so initTaskInfo finds no project id
         * and finishes the activity.
         */
        fun newInstance(taskInfo: TaskInfoBo?): MeasureFragment {
            val args = Bundle()
            taskInfo?.let {
                args.putSerializable("TASK_INFO", it)
            }
            val fragment = MeasureFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Kept across onCreateView calls so that the layout, listeners, observers and RxBus
     * subscription are set up only once per fragment instance.
     */
    private var rootView: View? = null
    private var taskInfo: TaskInfoBo? = null
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var adapter: SpaceMeasureAdapter? = null
    /**
     * Scoped to the activity, so the activity and this fragment share one view model; the first
     * access throws if the fragment is not attached.
     */
    private val viewModel: SpaceMeasureViewModel by lazy {
        ViewModelProviders.of(activity!!).get(SpaceMeasureViewModel::class.java)
    }
    /**
     * Holds only the _range_value views, which onItemValuesLoaded matches by item name; the number
     * and text display views are not kept here.
     */
    private val measureItemViews = mutableListOf<MeasureItemTextView>()

    /**
     * Tracks only the custom KeyboardView, not the system soft input.
     */
    private var keyboardVisible = false
    private var subscription: Disposable? = null
    /**
     * Set by a successful 1004 result, after which a back press finishes with RESULT_OK instead of
     * checking for unsaved items.
     */
    private var dataSaved = false

    private fun initTaskInfo() {
        taskInfo = arguments?.getSerializable("TASK_INFO") as? TaskInfoBo
        projectId = taskInfo?.projectId ?: DefaultValues.LONG_INVALID_NUMBER
        // Returning here skips every observer, the keyboard setup and the data load, so nothing of
        // the screen is wired for a task without a valid project id.
        if (projectId == DefaultValues.LONG_INVALID_NUMBER) {
            activity?.finish()
            return
        }

        // The fragment is the lifecycle owner, and onCreateView calls this only once, so each
        // observer is registered a single time.
        viewModel.getLoadingState().observe(this) { if (it) showLoading() else hideLoading() }
        viewModel.getSelectedAreaClassInfo().observe(this) { onAreaClassChanged(it) }
        viewModel.getAreaClassInfoList().observe(this) { onAreaListChanged(it) }
        viewModel.getMeasureItemList().observe(this) { onMeasureItemsLoaded(it) }
        viewModel.getSelectedClassify().observe(this) { onClassifyChanged(it) }
        viewModel.getSummaryValues().observe(this) { onItemValuesLoaded(it) }
        viewModel.getSummaryMeasureItem().observe(this) { onSummaryItemChanged(it) }

        bindSummaryClick()
        initKeyboard()
        loadData()
        subscribeEditTextClick()
    }

    /**
     * Only redraws the area rows so that the new selection shows; a null selection is ignored.
     */
    private fun onAreaClassChanged(areaClassInfo: AreaClassInfo?) {
        areaClassInfo?.let {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun onAreaListChanged(areaList: List<AreaClassInfo>) {
        setupAreaAdapter(areaList)
    }

    private fun onMeasureItemsLoaded(measureItemList: List<MeasureItemInfo>) {
        buildItemViews(measureItemList)
        // The adapter gets the classify ids of all loaded items, summary items included, in list
        // order; if the area list has not arrived yet the adapter is null and the call is skipped.
        adapter?.setClassifyIdList(measureItemList.map { it.classify_id })
    }

    private fun onClassifyChanged(classify: NodeMeasureClassify?) {
        classify?.let {
            showClassifyHeader(it)
        }
    }

    private fun onItemValuesLoaded(valueMap: Map<String, String>) {
        // Each map key is matched against the item names of the range views; keys with no matching
        // view are ignored, and the first view with a matching name gets the value.
        valueMap.map { item ->
            val itemView = measureItemViews.find { it.measureItemInfo?.name == item.key }
            itemView?.setRangeValue(item.value)
        }
    }

    private fun onSummaryItemChanged(summaryItem: MeasureItemInfo) {
        showSummary(summaryItem)
    }

    private fun initKeyboard() {
        val keyboard = Keyboard(context, R.xml.layout_measure_input_keyboard)
        rootView?.findViewById<KeyboardView>(R.id.custom_keyboard)?.let { view ->
            view.keyboard = keyboard
            view.isEnabled = true
            view.isPreviewEnabled = false
            view.setOnKeyboardActionListener(object : KeyboardView.OnKeyboardActionListener {
                override fun onPress(primaryCode: Int) {}

                override fun onRelease(primaryCode: Int) {}

                override fun onKey(primaryCode: Int, keyCodes: IntArray) {
                    onKeyPressed(primaryCode)
                }

                override fun onText(text: CharSequence) {}

                override fun swipeDown() {}

                override fun swipeUp() {}

                override fun swipeLeft() {}

                override fun swipeRight() {}
            })
        }

        // Watches the system soft keyboard: while it is shown the view_empty spacer takes its
        // height so the content can sit above it, and the activity's progress view is hidden.
        SoftKeyboardHelper.attach(activity!!, object : SoftKeyboardHelper.SoftKeyboardChangeListener {
            override fun onKeyboardHidden(softKeyboardHeight: Int) {
                (activity as? SpaceMeasureActivity)?.setProgressVisibility(View.VISIBLE)
                rootView?.findViewById<View>(R.id.view_empty)?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            }

            override fun onKeyboardShown(softKeyboardHeight: Int) {
                (activity as? SpaceMeasureActivity)?.setProgressVisibility(View.GONE)
                rootView?.findViewById<View>(R.id.view_empty)?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, softKeyboardHeight)
            }
        })
    }

    /**
     * Rebuilds the whole column on each emission, dropping earlier views first. The checks run in
     * order, so a name containing _range_value becomes a MeasureItemTextView whatever its
     * value_type. Items with value_type other than 5 or 10 that match neither name test get no
     * view.
     */
    private fun buildItemViews(infoList: List<MeasureItemInfo>) {
        val listView = rootView?.findViewById<LinearLayout>(R.id.ll_measure_item_list) ?: return
        listView.removeAllViews()
        measureItemViews.clear()

        infoList.map { info ->
            if (info.name?.contains("_summary") == true) {
                // Summary items are not listed; their value is shown in tv_summary through
                // onSummaryItemChanged.
                return@map
            } else if (info.name?.contains("_range_value") == true) {
                val measureItemTextView = MeasureItemTextView(listView.context, info)
                measureItemViews.add(measureItemTextView)
                listView.addView(measureItemTextView)
            } else if (info.value_type == 5) {
                val numDisplayView = MeasureItemNumDisplayView(listView.context, info, true,
                        object : MeasureItemNumDisplayView.OnValueChangeListener {
                            override fun onValueChanged(info: MeasureItemInfo?) {
                                viewModel.saveMeasureItem(info)
                                // Only number edits recompute, and the new values come back
                                // through getSummaryValues to onItemValuesLoaded.
                                viewModel.calculateSummaryValues()
                                scrollToSelectedArea()
                            }
                        })
                listView.addView(numDisplayView)
            } else if (info.value_type == 10) {
                val textDisplayView = MeasureItemTextDisplayView(listView.context, info, true,
                        object : MeasureItemTextDisplayView.OnValueChangeListener {
                            override fun onValueChanged(info: MeasureItemInfo?) {
                                viewModel.saveMeasureItem(info)
                                scrollToSelectedArea()
                            }
                        })
                listView.addView(textDisplayView)
            }
        }
    }

    private fun bindSummaryClick() {
        rootView?.findViewById<TextView>(R.id.tv_summary)?.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            // Nothing happens until the view model holds a summary item.
            val summaryItem = viewModel.getSummaryMeasureItem().value ?: return@setOnClickListener

            // Closes the custom keyboard so it does not stay open under the summary dialog.
            if (keyboardVisible) {
                hideKeyboard()
            }
            val fragment = EditSummaryFragment.newInstance(summaryItem.value, object : EditSummaryFragment.OnSummaryConfirmListener {
                override fun onSummaryChanged(summary: String) {
                    // Changes the object held by the LiveData in place, which does not notify
                    // observers, so the text is redrawn here by hand before saving.
                    summaryItem.value = summary
                    showSummary(summaryItem)
                    viewModel.saveMeasureItem(summaryItem)
                }
            })
            fragment.show(childFragmentManager, EditSummaryFragment.getTag())
        }
    }

    private fun scrollToSelectedArea() {
        // Redraws the row of the selected area, found by its areaClass id; nothing happens without
        // a selection or when no row has that id.
        val selectedId = viewModel.getSelectedAreaClassInfo().value?.areaClass?.id ?: return
        val position = adapter?.data?.indexOfFirst { (it as? AreaClassInfo)?.areaClass?.id == selectedId } ?: -1
        if (position != -1 && position < adapter?.data?.size ?: 0) {
            adapter?.notifyItemChanged(position)
        }
    }

    private fun loadData() {
        // Needs an attached context; the results arrive through the LiveData observed in
        // initTaskInfo.
        viewModel.initAreaData(context!!, taskInfo)
    }

    private fun showClassifyHeader(classify: NodeMeasureClassify) {
        rootView?.findViewById<TextView>(R.id.tv_classify_name)?.text = classify.nickname
        // The unit name is put into a format string resource.
        rootView?.findViewById<TextView>(R.id.tv_classify_unit)?.text = String.format(requireContext().getString(R.string.owner_measure_summary_unit), classify.unit_name)
    }

    private fun showSummary(summary: MeasureItemInfo) {
        rootView?.findViewById<LinearLayout>(R.id.ll_summary)?.visibility = View.VISIBLE
        rootView?.findViewById<TextView>(R.id.tv_summary)?.text = summary.value
    }

    private fun subscribeEditTextClick() {
        // Every EditTextClickEvent on the bus opens the custom keyboard until onDetach disposes
        // this subscription.
        subscription = RxBus.getInstance()
                .observe(EditTextClickEvent::class.java)
                .subscribe { showKeyboard() }
    }

    private fun disposeSubscription() {
        if (subscription?.isDisposed == false) {
            subscription?.dispose()
        }
    }

    private fun setupAreaAdapter(areaClassInfoList: List<AreaClassInfo>) {
        // Each new area list makes a fresh adapter and sets it on the RecyclerView, so earlier
        // classify ids set on the old adapter are lost until items load again.
        adapter = SpaceMeasureAdapter(taskInfo, viewModel, areaClassInfoList)
        adapter?.setOnItemClickListener { baseQuickAdapter, view, i -> onAreaClicked(baseQuickAdapter, view, i) }

        val rvArea = rootView?.findViewById<RecyclerView>(R.id.rv_area)
        rvArea?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MeasureFragment.adapter
        }
    }

    private fun onAreaClicked(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val itemList = adapter?.data ?: return
        // Rows that are not AreaClassInfo are ignored.
        val areaItem = itemList[i] as? AreaClassInfo ?: return
        // itemType 为 2 的条目不响应点击
        if (areaItem.itemType == 2) {
            return
        }

        // Tapping the area that is already selected, or a row without an areaClass, does not
        // reselect.
        if (areaItem.areaClass != null && areaItem.areaClass != viewModel.getSelectedAreaClassInfo().value?.areaClass) {
            viewModel.onAreaClassSelected(taskInfo, areaItem)
        }
    }

    private fun showLoading() {
        LoadingDialogManager.getInstance().showLoading(context)
    }

    private fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    private fun checkHasDataNeedUpdate(): Boolean {
        // Returns true, and so consumes the back press, whenever stored items exist for this
        // project and task; the dialog then either finishes without saving or lets the activity
        // save and, once saved, redraws the selected row and refreshes the data.
        if (MeasureSyncHelper.hasMeasureItems(projectId, taskInfo?.taskUuid)) {
            AlertDialog.Builder(context)
                    .setTitle(R.string.hint)
                    .setMessage(R.string.owner_measure_has_data_need_upload)
                    .setNegativeButton(R.string.owner_measure_not_save) { dialog, which ->
                        activity?.finish()
                    }
                    .setPositiveButton(R.string.owner_measure_save) { dialog, which ->
                        (activity as? SpaceMeasureActivity)?.saveThen {
                            scrollToSelectedArea()
                            onDismiss2()
                        }
                    }.create().show()
            return true
        }
        return false
    }

    private fun onKeyPressed(primaryCode: Int) {
        // Checked before the focus lookup so the keyboard can close even when no input field has
        // focus.
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            hideKeyboard()
            return
        }

        // Every other key works only on a focused InputControlEditText; without one the key is
        // dropped.
        val editText = activity?.currentFocus as? InputControlEditText ?: return
        val editable = editText.text ?: return
        val position = editText.selectionStart
        val listView = rootView?.findViewById<LinearLayout>(R.id.ll_measure_item_list) ?: return

        when (primaryCode) {
            -100 -> { // 上一个，只在fragment内部焦点切换
                // The search is limited to the item list, so focus never leaves this fragment's
                // fields.
                val previousView = FocusFinder.getInstance().findNextFocus(listView, editText, View.FOCUS_BACKWARD)
                previousView?.requestFocus()
            }
            -101 -> { // 下一个，只在fragment内部焦点切换
                val nextView = FocusFinder.getInstance().findNextFocus(listView, editText, View.FOCUS_FORWARD)
                // On the last field there is no next view, so the keyboard closes instead.
                if (nextView == null) {
                    hideKeyboard()
                } else {
                    nextView.requestFocus()
                }
            }
            -104 -> { // 清空
                if (editable.isNotEmpty()) {
                    editable.clear()
                }
            }
            Keyboard.KEYCODE_DELETE -> { // 退格
                // Removes the character before the cursor, e.g. text "12.5" with the cursor at 4
                // deletes the range 3 to 4 and leaves "12."; at position 0 nothing is removed.
                if (editable.isNotEmpty() && position > 0) {
                    editable.delete(position - 1, position)
                }
            }
            else -> { // 其他按键插入对应字符
                // The key code is taken as a character code, e.g. 49 inserts "1" at the cursor.
                editable.insert(position, primaryCode.toChar().toString())
            }
        }
    }

    private fun hideKeyboard() {
        keyboardVisible = false
        rootView?.findViewById<KeyboardView>(R.id.custom_keyboard)?.visibility = View.GONE
        (activity as? SpaceMeasureActivity)?.setProgressVisibility(View.VISIBLE)
        // Clearing the focus ends editing in the field, so later key presses find no focused field
        // until one is focused again.
        val focus = activity?.currentFocus
        if (focus is InputControlEditText) {
            focus.clearFocus()
        }
    }

    private fun showKeyboard() {
        // The system soft input is hidden first so it and the custom keyboard are not shown
        // together.
        KeyboardUtils.hideSoftInput(context, rootView)
        keyboardVisible = true
        rootView?.findViewById<KeyboardView>(R.id.custom_keyboard)?.visibility = View.VISIBLE
        (activity as? SpaceMeasureActivity)?.setProgressVisibility(View.GONE)
    }

    override fun onDetach() {
        super.onDetach()
        // Ends the RxBus subscription so events no longer reach a detached fragment.
        disposeSubscription()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 1004 reloads the data and marks the screen as saved.
        if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                loadData()
                dataSaved = true
            }
        }
    }

    /**
     * Returning true tells the caller the press was handled here.
     */
    override fun onBackPressed(): Boolean {
        if (keyboardVisible) {
            hideKeyboard()
            return true
        }

        KeyboardUtils.hideSoftInput(context, rootView)
        if (dataSaved) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
            return true
        }
        return checkHasDataNeedUpdate()
    }

    override fun onDismiss2() {
        // Called after the save started from the unsaved-data dialog, to reload the current task's
        // data.
        viewModel.refreshData(taskInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated and wired only the first time; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.owner_fragment_measure, container, false)

            initTaskInfo()
        }
        return rootView
    }

    /**
     * Lets the host switch the classify: both keyboards are closed first, and the view model then
     * publishes the new classify and its items.
     */
    fun setRootClassify(rootClassify: NodeMeasureClassify) {
        if (keyboardVisible) {
            hideKeyboard()
        }

        KeyboardUtils.hideSoftInput(context, rootView)
        viewModel.onClassifySelected(taskInfo, rootClassify)
    }
}
