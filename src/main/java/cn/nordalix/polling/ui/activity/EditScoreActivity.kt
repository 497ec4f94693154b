/*
 * Lets the user set a deduction for one category of a task, either as a value in the deduct field
 * (mode 1) or as a whole-number percentage (mode 2), together with a reason, and then preview,
 * save or reset it. The task and category key come from the intent extras written by start, and
 * the category itself is looked up through the presenter. Once the category is found, the
 * presenter is asked to mark it and refresh its score. The view callbacks showScoreTotal and
 * showScoreResult fill the header and restore the saved mode, value and reason. The scoreMode
 * field is shared by the radio group, the calculation, saving and restoring, while two
 * TextWatchers keep the two inputs within their limits.
 */
package cn.nordalix.polling.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog

import app.base3.TitleActivity
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.category.EditCategoryScorePresenter
import cn.nordalix.polling.biz.presenter.category.CategoryScoreContract
import cn.nordalix.polling.biz.presenter.category.CategoryScoreResultView
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils

import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

import polling.binding.EditScoreBinding
import keyboard.KeyboardUtils
import polling.ui.score.ScoreFormatter

/**
 * 编辑评分页
 */
class EditScoreActivity : TitleActivity(), CategoryScoreResultView {

    private var binding: EditScoreBinding? = null

    /**
     * Holds 1 when the deduct field is in use and 2 when the percent field is. It is passed
     * unchanged to the presenter as the preview type and as the saved mode.
     */
    private var scoreMode = 2
    /**
     * Set in decimalWatcher.beforeTextChanged to the caret position the pending edit will leave.
     * It is used to put the caret back after the watcher rewrites the text.
     */
    private var cursorPosition: Int = 0

    private val taskInfo: TaskInfoBO by lazy {
        // A missing extra makes this cast throw the first time taskInfo is read.
        intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
    }

    private val rootCategoryKey: String by lazy {
        // A missing extra becomes an empty key rather than null.
        intent.getStringExtra("CATEGORY_KEY") ?: ""
    }

    private val rootCategory: Category? by lazy {
        // Lazily evaluated through mPresenter, so it must not be read before onCreate assigns the
        // presenter.
        mPresenter.getCategory(rootCategoryKey)
    }

    lateinit var mPresenter: CategoryScoreContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditScoreBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Must run before initViews, whose first access to rootCategory goes through this
        // presenter.
        mPresenter = EditCategoryScorePresenter(this)

        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDone()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }


    private fun refreshCategory() {
        // If the key matches no category, nothing is marked or loaded and the inputs stay empty.
        if (rootCategory == null){
            return
        }
        presenter_markAndRefresh()
    }

    private fun presenter_markAndRefresh() {
        // Marks the category first, then asks for its current score for this task.
        mPresenter.markCategory(taskInfo.taskId, rootCategoryKey)
        // 刷新数据
        mPresenter.refreshCategoryScore(taskInfo.taskId, rootCategoryKey)
    }

    private fun initViews(){
        setTitleText(rootCategory?.name ?: "")

        // Loads the category before any input listeners are attached.
        refreshCategory()

        binding?.rgWay?.setOnCheckedChangeListener { group, checkedId -> onScoreModeChecked(group, checkedId) }
        binding?.etPercent?.addTextChangedListener(limitWatcher)
        binding?.etDeduct?.addTextChangedListener(decimalWatcher)
        // Hides the soft keyboard when a field loses focus.
        binding?.etPercent?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                KeyboardUtils.hideSoftInput(this, v)
            }
        }
        binding?.etDeduct?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                KeyboardUtils.hideSoftInput(this, v)
            }
        }
        binding?.btnCalculateScore?.setOnClickListener { onCalculateClick(it) }
        binding?.btnSaveScore?.setOnClickListener { onSaveClick(it) }
        binding?.btnResetScore?.setOnClickListener { onResetClick(it) }
    }

    private fun onScoreModeChecked(group: RadioGroup, checkedId: Int) {
        // Reports the check to GrowingIO autotrack before handling it.
        ViewClickInjector.radioGroupOnChecked(null, group, checkedId)
        // Any other id leaves scoreMode unchanged.
        when (checkedId) {
            R.id.radio_percent -> {
                scoreMode = 2
                updateInputMode()
            }
            R.id.radio_score -> {
                scoreMode = 1
                updateInputMode()
            }
        }
    }

    private fun onCalculateClick(v: View?) {
        ViewClickInjector.viewOnClick(null, v)
        if (ClickFilter.isFastClick()){
            return
        }
        // A percentage is typed as a whole number and converted to a fraction, so "25" becomes
        // 0.25. Unparsable or empty text gives null.
        val score: Float? = when (scoreMode) {
            1 -> binding?.etDeduct?.text?.toString()?.toFloatOrNull()
            2 -> binding?.etPercent?.text?.toString()
                ?.toFloatOrNull()?.div(100)
            else -> null
        }
        // The preview is built from the presenter's category total plus the typed value, which may
        // be null.
        binding?.tvCalculateResult?.text = ScoreFormatter.buildMinusSpan(
            context = this@EditScoreActivity,
            bo = mPresenter.getCategoryScoreTotal(taskInfo.taskId, rootCategoryKey),
            minusType = scoreMode,
            oldMinusScore = score
        )
    }

    private fun onSaveClick(v: View?) {
        ViewClickInjector.viewOnClick(null, v)
        if (ClickFilter.isFastClick()){
            return
        }
        saveScore()
    }

    private fun onResetClick(v: View?) {
        ViewClickInjector.viewOnClick(null, v)
        if (ClickFilter.isFastClick()){
            return
        }
        showResetDialog()
    }

    /**
     * Switching modes clears the hidden field, so only the visible field ever holds a value.
     */
    private fun updateInputMode() {
        if (scoreMode == 1) {
            binding?.llDeduct?.visibility = View.VISIBLE
            binding?.llPercent?.visibility = View.GONE
            binding?.etPercent?.setText("")
        } else if (scoreMode == 2) {
            binding?.llPercent?.visibility = View.VISIBLE
            binding?.llDeduct?.visibility = View.GONE
            binding?.etDeduct?.setText("")
        }
    }
    
    /**
     * Caps the percent field at 100, so typing "150" turns the text into "100" with the caret
     * after it. The setText call re-enters this watcher, and the second pass stops because 100 is
     * not greater than 100. Text that is not an integer, such as "50.5", is left as typed and the
     * caret moves to the end.
     */
    private val limitWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val i = s?.toString()?.toIntOrNull()
            if ((i != null) && i > 100) {
                binding?.etPercent?.setText("100")
                binding?.etPercent?.setSelection(3)
            } else {
                binding?.etPercent?.setSelection(s?.toString()?.length ?: 0)
            }
        }

    }

    /**
     * These two limits allow at most two integer digits and two decimal digits, as in "12.34".
     */
    private var integerDigits = 2
    private var decimalDigits = 2

    private val decimalWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Records start + after, the caret position right after the inserted text.
            cursorPosition = start + after
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            var s = editable?.toString() ?: ""

            // Reformatting only runs when the deduct field's input type is exactly decimal number.
            // Otherwise only the caret is restored.
            if (binding?.etDeduct?.inputType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                // 包含小数点
                if (s.contains(".")) {
                    if (integerDigits > 0) {
                        // With a dot present, the length filter allows 2 + 2 + 1 = 5 characters.
                        binding?.etDeduct?.filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter((integerDigits + decimalDigits + 1)))
                        // Cuts an integer part that is too long, so "123.4" (dot at index 3, which
                        // is greater than 2) becomes "12" + ".4" = "12.4".
                        if (s.indexOf(".") > integerDigits) {
                            s = s.substring(0, integerDigits) + s.substring(s.indexOf("."))
                            editable?.apply {
                                // Replacing the Editable runs this watcher again on the new text,
                                // which then passes these checks.
                                replace(0, length, s.trim { it <= ' ' })
                            }
                        }
                    }
                    // 截断小数位
                    if (s.length - 1 - s.indexOf(".") > decimalDigits) {
                        // Cuts surplus decimals, so for "1.234" the check gives 5 - 1 - 1 = 3 > 2
                        // and substring(0, 4) gives "1.23".
                        s = s.substring(0, s.indexOf(".") + decimalDigits + 1)
                        editable?.apply {
                            replace(0, length, s.trim { it <= ' ' })
                        }
                    }
                } else {
                    if (integerDigits > 0) {
                        // Without a dot, the filter allows integerDigits + 1 = 3 characters, which
                        // leaves room to type a dot after two digits.
                        binding?.etDeduct?.filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter(integerDigits + 1))
                        // Cuts integer text that is too long, so "123" becomes "12".
                        if (s.length > integerDigits) {
                            // 整数部分过长
                            s = s.substring(0, integerDigits)
                            editable?.apply {
                                replace(0, length, s.trim { it <= ' ' })
                            }
                        }
                    }
                }
                // 只输入小数点时，如 "." 转换为 "0."
                if (s.trim { it <= ' ' } == ".") {
                    // A lone "." becomes "0.".
                    s = "0$s"
                    editable?.apply {
                        replace(0, length, s.trim { it <= ' ' })
                    }
                }
                // 去除 ||0前缀||
                if (s.startsWith("0")) {
                    if (s.trim { it <= ' ' }.length > 1) {
                        // A leading zero followed by anything but a dot, such as "05", turns the
                        // whole text into "0". Text like "0.5" is kept.
                        if (s.substring(1, 2) != ".") {
                            editable?.apply {
                                replace(0, length, "0")
                            }
                        }
                    }
                }
            }

            // Truncation can make the recorded caret position larger than the text, so the
            // position is clamped to the text length.
            val position = binding?.etDeduct?.text?.toString()?.length ?: 0
            binding?.etDeduct?.setSelection(if (cursorPosition < position) cursorPosition else position)
        }

    }


    private fun showResetDialog() {
        AlertDialog.Builder(this)
                .setMessage(resources.getString(R.string.polling_edit_score_reset_confirm))
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    DialogInjector.dialogOnClick(null, dialog, which)
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.ok) { dialog, which ->
                    DialogInjector.dialogOnClick(null, dialog, which)
                    // Resetting saves mode 0, score 0 and an empty reason, then closes the page.
                    mPresenter.saveCategoryScore(taskInfo.taskId, rootCategoryKey, 0, 0F, "")
                    dialog.dismiss()
                    finish()
                }
                .show()
    }

    private fun saveScore() {
        // 点值和百分比
        val score: Float? = when (scoreMode) {
            1 -> binding?.etDeduct?.text?.toString()?.toFloatOrNull()
            2 -> binding?.etPercent?.text?.toString()
                ?.toFloatOrNull()?.div(100)
            else -> null
        }
        // Rejects empty, unparsable, zero or negative input, so a percentage of "0" is refused.
        if (score == null || score <= 0.0F) {
            ToastUtils.showToast(
                this,
                resources.getString(R.string.polling_edit_score_save_empty_minus)
            )
            return
        }

        // 原因
        val reason = binding?.etReason?.text?.toString() ?: ""
        // Only an empty reason is refused. A reason made only of spaces passes this check.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast(
                this,
                resources.getString(R.string.polling_edit_score_save_empty_reason)
            )
            return
        }

        // 存储
        mPresenter.saveCategoryScore(taskInfo.taskId, rootCategoryKey, scoreMode, score, reason)

        // The success toast is shown and the page closes right after the presenter call returns.
        ToastUtils.showToast(this, resources.getString(R.string.save_success))
        finish()
    }

    override fun showScoreTotal(categoryScoreTotal: CategoryScoreTotalBO) {
        // The name's length bounds the spans that style the name part of the header.
        val categoryNameLen = categoryScoreTotal.categoryName.length
        val categoryNameTxt =
            "${categoryScoreTotal.categoryName}    ${
                ScoreFormatter.buildScoreDetail(
                    context = this@EditScoreActivity,
                    bo = categoryScoreTotal,
                    showPercent = true,
                    showWeight = true,
                    showWeightScore = true,
                )
            }"
        val categoryNameTxtLen = categoryNameTxt.length
        val categoryNameSpannable = SpannableString(categoryNameTxt)
        categoryNameSpannable.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.primary_text_color)),
            0, categoryNameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // AbsoluteSizeSpan with dip = true sets the name to 16dp.
        categoryNameSpannable.setSpan(
            AbsoluteSizeSpan(16, true), 0, categoryNameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val keywordOneStr = resources.getString(R.string.polling_edit_score_calculate_result_format_1)
        val keywordTwoStr = resources.getString(R.string.polling_edit_score_calculate_result_format_2)
        // Both keywords must occur in the text. The first red span runs from the last occurrence
        // of keyword one up to the start of keyword two. The second red span runs from the end of
        // keyword two to the end of the text, leaving keyword two itself uncoloured.
        if (categoryNameTxt.lastIndexOf(keywordOneStr) != -1 && categoryNameTxt.lastIndexOf(
                keywordTwoStr
            ) != -1
        ) {
            val startIndex1 = categoryNameTxt.lastIndexOf(keywordOneStr)
            val endIndex1 = categoryNameTxt.lastIndexOf(keywordTwoStr)
            val startIndex2 =
                categoryNameTxt.lastIndexOf(keywordTwoStr) + keywordTwoStr.length
            val endIndex2 = categoryNameTxtLen
            categoryNameSpannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.base_red_1)),
                startIndex1,
                endIndex1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            categoryNameSpannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.base_red_1)),
                startIndex2,
                endIndex2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding?.layoutScore?.nameText?.text = categoryNameSpannable
    }

    /**
     * Any mode other than 1 or 2, including null or the 0 stored by a reset, leaves the inputs
     * untouched.
     */
    override fun showScoreResult(mode: Int?, score: Float?, reason: String?) {
        if (mode == 2) {
            // The radio is checked before the text is set, so that if the change listener is
            // attached and clears the other field, it does so before this field is filled.
            binding?.rgWay?.check(R.id.radio_percent) // 百分比
            binding?.llPercent?.visibility = View.VISIBLE
            binding?.llDeduct?.visibility = View.GONE
            // The stored fraction is multiplied by 100 and truncated, so 0.255 becomes 25.5 and is
            // shown as "25".
            binding?.etPercent?.setText(score?.let { (it.times(100).toInt()).toString() } ?: "")
            binding?.etReason?.setText(reason ?: "")
            scoreMode = 2
        } else if (mode == 1) {
            binding?.rgWay?.check(R.id.radio_score) // 点值
            binding?.llDeduct?.visibility = View.VISIBLE
            binding?.llPercent?.visibility = View.GONE
            // The value is shown through Float.toString, so 1.5 appears as "1.5".
            binding?.etDeduct?.setText(score?.toString() ?: "")
            binding?.etReason?.setText(reason ?: "")
            scoreMode = 1
        }
    }


    companion object {

        /**
         * Writes the two extras read by the lazy taskInfo and rootCategoryKey properties.
         * TaskInfoBO travels as a Serializable.
         */
        fun start(context: Context, taskInfo: TaskInfoBO, categoryKey: String) {
            val intent = Intent(context, EditScoreActivity::class.java)
            intent.putExtra("TASK_INFO", taskInfo)
            intent.putExtra("CATEGORY_KEY", categoryKey)
            context.startActivity(intent)
        }
    }
}
