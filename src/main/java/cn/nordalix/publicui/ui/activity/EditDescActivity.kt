/*
 * Lets the user write a free-text description, optionally tied to a category picked from a popup,
 * and returns it to the caller as the activity result. The view model is built from the
 * SERVICE_PATH and QUERY_ARGS extras and supplies the mode, the category options, the chip lists,
 * the length limit and the editability flags. selectedEntity is the shared state: it is set by the
 * startup default or the popup, and it decides which chip list is shown, whether the input is
 * enabled and whether the done button is enabled. Tapping a chip appends its text to the input.
 * Soft keyboard events resize the scroll view so the done button stays above the keyboard.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.base3.TitleActivity
import app.binding2.EditDescBinding
import app.tabs.FlowTagAdapter
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.publicui.R
import cn.nordalix.publicui.util.SoftKeyboardHelper
import cn.nordalix.publicui.vm.EditDescViewModel
import cn.nordalix.publicui.vm.EditDescViewModelFactory
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.PopupWindowHelper2
import cn.nordalix.widget.R as WidgetR
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import com.alibaba.android.arouter.facade.annotation.Route
import keyboard.KeyboardUtils

@Route(path = "/publicui/activity/edit_desc")
class EditDescActivity : TitleActivity() {
    /**
     * Assigned in onCreate before initView runs, so every later method can read it.
     */
    private lateinit var viewBinding: EditDescBinding
    /**
     * The current category; null means none is chosen yet. It also enables the done button even
     * when the text is empty.
     */
    private var selectedEntity: BasicItemEntity? = null

    /**
     * The view model is created lazily on first use in bindSelectedState. Its factory reads the
     * lazily parsed intent extras at that moment.
     */
    private val viewModel: EditDescViewModel by lazy {
        ViewModelProvider(this, EditDescViewModelFactory(servicePathValue, queryArgsValue))
            .get(EditDescViewModel::class.java)
    }

    /**
     * Is empty when the extra is missing, and initView then falls back to a string resource.
     */
    private val titleText: String by lazy {
        intent.getStringExtra("TITLE") ?: ""
    }

    private val servicePathValue: String by lazy {
        intent.getStringExtra("SERVICE_PATH") ?: ""
    }

    /**
     * Stays null when the extra is absent; setInputText turns null into an empty string.
     */
    private val oldDesc: String? by lazy {
        intent.getStringExtra("DESC")
    }

    /**
     * A missing bundle becomes an empty Bundle, so onDoneClick always returns a non-null
     * QUERY_ARGS.
     */
    private val queryArgsValue: Bundle by lazy {
        intent.getBundleExtra("QUERY_ARGS") ?: Bundle()
    }

    override fun isPageStatsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and initView, because both use it.
        viewBinding = EditDescBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupLayout()
        initView()
    }

    override fun onBackPressed() {
        // super runs first and finishes the activity; the keyboard is hidden afterwards.
        super.onBackPressed()
        hideKeyboard()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // This runs each time the window regains focus, for example after the category popup
        // closes, so focus and the keyboard come back when the view model allows editing.
        if (hasFocus) {
            configureInputFocus()
        }
    }

    private fun setupLayout() {
    }

    /**
     * Order matters here. bindSelectedState sets selectedEntity before configureInputLimit
     * computes the first enabled state of the done button, and configureInput(false) keeps the
     * prefilled DESC text.
     */
    private fun initView() {
        if (!TextUtils.isEmpty(titleText)) {
            setTitleText(titleText)
        } else {
            setTitleRes(R.string.add_describe)
        }

        setInputText(oldDesc)
        bindSelectedState()
        loadPhotoChips()
        configureCompletionButton()
        configureInputLimit()
        configureInputListener()

        configureInput(false)
        // When the keyboard is shown, the scroll view gets a fixed height above it. When the
        // keyboard is hidden, the scroll view goes back to a weighted layout.
        SoftKeyboardHelper.attach(this, object : SoftKeyboardHelper.SoftKeyboardChangeListener {
            override fun onKeyboardHidden(height: Int) {
                expandView()
            }

            override fun onKeyboardShown(height: Int) {
                shrinkView(height)
            }
        })
    }

    private fun bindSelectedState() {
        // descMode decides whether the category row is shown. defaultSelection may be null.
        val (descMode, defaultSelection) = viewModel.getItemDescPair()
        if (descMode) {
            viewBinding.llCategory.visibility = View.VISIBLE
            // selectedEntity is set before setSelectedEntity is called, so both ids match,
            // selectionChanged is false, and the prefilled description is not cleared.
            selectedEntity = defaultSelection
            if (selectedEntity != null) {
                viewBinding.tvCategory.text = selectedEntity?.value ?: ""
                setSelectedEntity(selectedEntity!!)
            } else {
                viewBinding.tvCategory.text = ""
                // With no category yet, the common-issue list stays hidden until the user picks
                // one.
                viewBinding.llCommonIssue.visibility = View.GONE
            }
        } else {
            viewBinding.llCategory.visibility = View.GONE
            // selectedEntity is still null here, so the list is requested for a null item.
            showDescList(viewModel.getDescListForItem(selectedEntity))
        }
        viewBinding.llCategory.setOnClickListener { onSelectCategoryClick(it) }
    }

    private fun onSelectCategoryClick(view: View) {
        // Fast repeated taps are ignored so the popup does not open twice.
        if (ClickFilter.isFastClick()) {
            return
        }

        // A null option list becomes an empty list. The current id is passed as the preselected
        // entry, and the pick is routed through setSelectedEntity.
        PopupWindowHelper2.showSingleSelectPopup(
            this, viewBinding.root,
            getString(R.string.select_category),
            viewModel.getDescOptions() ?: ArrayList(),
            null,
            selectedEntity?.id,
            object : PopupWindowHelper2.OnItemSelectedListener {
                override fun onItemSelected(item: BasicItemEntity) {
                    setSelectedEntity(item)
                }
            })
    }

    private fun loadPhotoChips() {
        showPhotoList(viewModel.getPhotoDescList())
    }

    private fun configureCompletionButton() {
        viewBinding.btnDone.setOnClickListener { onDoneClick(it) }
    }

    private fun onDoneClick(view: View) {
        if (ClickFilter.isFastClick()) {
            return
        }
        hideKeyboard()

        // DESC is always returned, even when it is empty. The category id is added only when a
        // category is selected, and it is widened to Long.
        val result = Intent()
        result.putExtra("QUERY_ARGS", queryArgsValue)
        if (selectedEntity != null) {
            result.putExtra("CUSTOM_DESCRIPTION_CATEGORY_ID", selectedEntity!!.id.toLong())
        }
        result.putExtra("DESC", viewBinding.etDesc.text.toString())
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun configureInputLimit() {
        // A limit of zero or less means no length filter is installed.
        var descLimit = viewModel.getDescLimit()
        if (descLimit > 0) {
            viewBinding.etDesc.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(descLimit))
        }
        // The done button starts disabled only when the text is empty and no category is chosen.
        viewBinding.btnDone.isEnabled = !(TextUtils.isEmpty(viewBinding.etDesc.text) && selectedEntity == null)
    }

    private fun configureInputListener() {
        viewBinding.etDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // This repeats the rule from configureInputLimit after every edit.
                viewBinding.btnDone.isEnabled = !TextUtils.isEmpty(s) || selectedEntity != null
            }
        })
    }

    private fun setSelectedEntity(entity: BasicItemEntity?) {
        // This is false only when both entities are non-null and have the same id. For example,
        // going from id 3 to id 3 keeps the text, while going from id 3 to id 5, or from none to
        // any id, is a change that configureInput may clear.
        val selectionChanged = !(entity != null && selectedEntity != null && entity.id == selectedEntity!!.id)
        selectedEntity = entity
        if (entity != null) {
            viewBinding.tvCategory.text = selectedEntity?.value
            showDescList(viewModel.getDescListForItem(selectedEntity))
            configureInput(selectionChanged)
            viewBinding.btnDone.isEnabled = true
        } else {
            // A null entity disables the button whatever the text is.
            viewBinding.btnDone.isEnabled = false
        }
    }

    private fun showDescList(descriptionList: List<String>) {
        // The container is shown even for an empty list, so the hint text can explain that there
        // are no entries.
        viewBinding.llCommonIssue.visibility = View.VISIBLE
        if (descriptionList.isEmpty()) {
            viewBinding.tvNoCommonIssueHint.visibility = View.VISIBLE
            viewBinding.rvCommonIssue.visibility = View.GONE
        } else {
            viewBinding.tvNoCommonIssueHint.visibility = View.GONE
            viewBinding.rvCommonIssue.visibility = View.VISIBLE
            val descriptionAdapter = object : FlowTagAdapter(this@EditDescActivity, descriptionList.toMutableList()) {
                override fun getTagText(position: Int): String = descriptionList[position]
            }
            // Appends the tapped chip with a ';' separator. For example, "noise" followed by the
            // chip "leak" gives "noise;leak". Empty text takes the chip alone.
            descriptionAdapter.setOnItemClickListener { _, _, position ->
                val desc = ""
                if (!descriptionList.isEmpty()) {
                    val newDesc = descriptionList[position]
                    var oldDesc = viewBinding.etDesc.text.toString()
                    if (oldDesc.isNotEmpty()) {
                        val sb = StringBuilder()
                        sb.append(desc)
                        sb.append(oldDesc)
                        sb.append(";")
                        sb.append(newDesc)
                        oldDesc = sb.toString()
                    } else {
                        val sb = StringBuilder()
                        sb.append(desc)
                        sb.append(oldDesc)
                        sb.append(newDesc)
                        oldDesc = sb.toString()
                    }
                    setInputText(oldDesc)
                    // Moves the cursor to the end of the combined text.
                    viewBinding.etDesc.setSelection(viewBinding.etDesc.text.length)
                }
            }

            viewBinding.rvCommonIssue.adapter = descriptionAdapter

            val layoutManager = ChipsLayoutManager.newBuilder(this)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build()
            val margin = this.resources.getDimensionPixelOffset(WidgetR.dimen.base_common_gap_8)
            // showDescList runs again on every category change. Without this check, a new spacing
            // decoration would be added each time and the gaps would grow.
            if (viewBinding.rvCommonIssue.itemDecorationCount == 0) {
                viewBinding.rvCommonIssue.addItemDecoration(SpaceItemDecoration(margin, margin))
            }
            viewBinding.rvCommonIssue.layoutManager = layoutManager
        }
    }

    private fun showPhotoList(photoInfoList: List<String>) {
        // With no photo descriptions, the whole section is hidden.
        if (photoInfoList.isEmpty()) {
            viewBinding.llPhotoDesc.visibility = View.GONE
        } else {
            viewBinding.llPhotoDesc.visibility = View.VISIBLE
            val photoAdapter = object : FlowTagAdapter(this@EditDescActivity, photoInfoList.toMutableList()) {
                override fun getTagText(position: Int): String = photoInfoList[position]
            }
            photoAdapter.setOnItemClickListener { _, _, position ->
                val desc = ""
                if (!photoInfoList.isEmpty()) {
                    val newDesc = photoInfoList[position]
                    var oldDesc = viewBinding.etDesc.text.toString()
                    if (oldDesc.isNotEmpty()) {
                        val sb = StringBuilder()
                        sb.append(desc)
                        sb.append(oldDesc)
                        sb.append(";")
                        sb.append(newDesc)
                        oldDesc = sb.toString()
                    } else {
                        val sb = StringBuilder()
                        sb.append(desc)
                        sb.append(oldDesc)
                        sb.append(newDesc)
                        oldDesc = sb.toString()
                    }
                    setInputText(oldDesc)
                    viewBinding.etDesc.setSelection(viewBinding.etDesc.text.length)
                }
            }

            viewBinding.rvPhotoDesc.adapter = photoAdapter

            val layoutManager = ChipsLayoutManager.newBuilder(this)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build()
            val margin = this.resources.getDimensionPixelOffset(WidgetR.dimen.base_common_gap_8)
            // This is added without a count check because showPhotoList is only called from
            // loadPhotoChips during initView.
            viewBinding.rvPhotoDesc.addItemDecoration(SpaceItemDecoration(margin, margin))
            viewBinding.rvPhotoDesc.layoutManager = layoutManager
        }
    }

    /**
     * 展开view的占位
     */
    private fun expandView() {
        // A height of 0 with a weight of 1 makes the scroll view fill the space its LinearLayout
        // parent has left.
        val scrollViewLongLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        scrollViewLongLayoutParams.weight = 1f
        viewBinding.scrollView.layoutParams = scrollViewLongLayoutParams
    }

    private fun shrinkView(softInputHeight: Int) {
        val scrollViewLocation = IntArray(2)
        viewBinding.scrollView.getLocationOnScreen(scrollViewLocation)
        val swy = scrollViewLocation[1]

        val doneLocation = IntArray(2)
        viewBinding.btnDone.getLocationOnScreen(doneLocation)

        val scrollLayoutParams = viewBinding.scrollView.layoutParams
        var scrollMargins = 0
        if (scrollLayoutParams is LinearLayout.LayoutParams) {
            scrollMargins = scrollLayoutParams.topMargin
        }
        val doneLayoutParams = viewBinding.btnDone.layoutParams
        var doneMargins = 0
        if (doneLayoutParams is LinearLayout.LayoutParams) {
            doneMargins = doneLayoutParams.topMargin
        }
        // Sets the height so the scroll view ends just above the done button once the keyboard is
        // up. For example, done at 1800, keyboard 800, scroll top 200, done margin 24 and scroll
        // margin 16 give 1800-800-200-24+16 = 792.
        val scrollViewHeight = doneLocation[1] - softInputHeight - swy - doneMargins + scrollMargins
        // The new params replace the weighted ones with an explicit height and no margins, until
        // expandView restores the weight.
        viewBinding.scrollView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            scrollViewHeight
        )
    }

    private fun configureInputFocus() {
        if (viewModel.isDescEditable()) {
            // Posting delays the focus request until the queued layout work has run, so the view
            // can take focus and the keyboard can attach.
            viewBinding.etDesc.post { checkFocus() }
        }
    }

    private fun checkFocus() {
        viewBinding.etDesc.requestFocus()
        KeyboardUtils.showSoftInput(viewBinding.etDesc)
    }

    private fun configureInput(reset: Boolean) {
        // When a description is not required, the input keeps its current enabled state and hint.
        if (viewModel.isDescRequired()) {
            // 没有选中分类，不能编辑描述内容
            if (selectedEntity == null) {
                viewBinding.etDesc.isEnabled = false
                viewBinding.etDesc.setHint(R.string.choose_category_and_input_more)
            } else {
                viewBinding.etDesc.isEnabled = true
                viewBinding.etDesc.setHint(R.string.add_word_or_select_desc)
                // 分类变更时清空描述内容
                if (reset) {
                    setInputText("")
                }
                // Focus and the keyboard are requested only after a category exists, because the
                // input is disabled without one.
                configureInputFocus()
            }
        }
    }

    private fun setInputText(desc: String?) {
        // Null becomes an empty string, and the cursor is placed after the new text.
        viewBinding.etDesc.setText(if (desc != null) desc else "")
        viewBinding.etDesc.setSelection(viewBinding.etDesc.text.length)
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(this, viewBinding.etDesc)
    }
}
