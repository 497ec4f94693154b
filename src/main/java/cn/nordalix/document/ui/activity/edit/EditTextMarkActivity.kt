/*
 * Edits a text mark's content and font size and returns them to the caller. On opening, the text
 * and size of an existing mark are loaded, or the defaults of empty text and 24 are kept. A
 * spinner shows size labels: parseFontSize maps a label to 12, 24, 36 or 48, and findSizeIndex
 * maps a size back to its spinner position, with unknown values falling back to 24 or the middle
 * label. Confirming returns TEXT_CONTENT and TEXT_SIZE with result code 1 for a new mark, or 2
 * plus MARK_UUID for an existing one.
 */
package cn.nordalix.document.ui.activity.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import baseedit.BaseEditActivity
import app.document.binding.EditTextMarkBinding
import cn.nordalix.document.R
import cn.nordalix.document.biz.service.MarkService
import com.alibaba.android.arouter.launcher.ARouter

class EditTextMarkActivity : BaseEditActivity() {
    /**
     * Filled in readIntentExtras before initViews calls findSizeIndex, which reads it.
     */
    private lateinit var sizeShowItems: Array<String>
    private var binding: EditTextMarkBinding? = null
    private val markService: MarkService = ARouter.getInstance().navigation(MarkService::class.java)

    private var markUuid: String? = null

    private var text: String = ""
    private var textSize: Int = 24

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditTextMarkBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        readIntentExtras()
        initViews()
    }

    private fun readIntentExtras() {
        markUuid = intent.getStringExtra("MARK_UUID")
        // When no mark is returned, text stays empty and the size stays 24.
        markService.getMarkByUuid(markUuid)?.let { mark ->
            text = mark.text ?: ""
            textSize = mark.font_size ?: 24
        }
        sizeShowItems = resources.getStringArray(R.array.doc_mark_text_size)
    }

    private fun initViews() {
        setTitleText(getString(R.string.doc_edit_mark_text_activity_title))
        binding?.markTextEdit?.setText(text)
        binding?.markTextEdit?.setSelection(text.length)
        binding?.markTextSizeSpinner?.setSelection(findSizeIndex(textSize))
        binding?.saveTextMarkText?.setOnClickListener { onConfirmClicked() }
    }

    private fun onConfirmClicked() {
        val newText = binding?.markTextEdit?.text.toString()
        // The cast needs the spinner to have a String item selected.
        val selectedSizeString = binding?.markTextSizeSpinner?.selectedItem as String
        val selectedSize = parseFontSize(selectedSizeString)
        val result = Intent().apply {
            putExtra("TEXT_CONTENT", newText)
            putExtra("TEXT_SIZE", selectedSize)
        }

        // launchNew stores an empty MARK_UUID rather than none, so an emptiness check, not a null
        // check, is what marks a new text mark.
        if (TextUtils.isEmpty(markUuid)) {
            setResult(1, result)
        } else {
            result.putExtra("MARK_UUID", markUuid)
            setResult(2, result)
        }
        finish()
    }

    override fun hasUnsavedChanges(): Boolean {
        val newText = binding?.markTextEdit?.text.toString()
        val selectedSizeString = binding?.markTextSizeSpinner?.selectedItem as String
        val selectedSize = parseFontSize(selectedSizeString)
        // Example: a mark saved with size 30 shows the middle label, which parses to 24, so this
        // returns true with no edit made.
        return text != newText || textSize != selectedSize
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun parseFontSize(fontSizeString: String): Int {
        return when (fontSizeString) {
            resources.getString(R.string.doc_mark_text_size_small) -> 12
            resources.getString(R.string.doc_mark_text_size_middle) -> 24
            resources.getString(R.string.doc_mark_text_size_large) -> 36
            resources.getString(R.string.doc_mark_text_size_extra_large) -> 48
            else -> 24
        }
    }

    /**
     * Turns the size into its label, then finds that label's position in sizeShowItems. For
     * example, 36 becomes the large label and its index. The result is 0 if the label is not in
     * the array.
     */
    private fun findSizeIndex(fontSize: Int): Int {
        val fontSizeString = when (fontSize) {
            12 -> resources.getString(R.string.doc_mark_text_size_small)
            24 -> resources.getString(R.string.doc_mark_text_size_middle)
            36 -> resources.getString(R.string.doc_mark_text_size_large)
            48 -> resources.getString(R.string.doc_mark_text_size_extra_large)
            else -> resources.getString(R.string.doc_mark_text_size_middle)
        }
        for (i in sizeShowItems.indices) {
            if (fontSizeString == sizeShowItems[i]) {
                return i
            }
        }
        return 0
    }

    companion object {
        fun launchNew(activity: Activity) {
            startEditor(activity, null)
        }

        fun launchForMark(activity: Activity, markUuid: String) {
            startEditor(activity, markUuid)
        }

        private fun startEditor(activity: Activity, editMarkUuid: String?) {
            val intent = Intent(activity, EditTextMarkActivity::class.java).apply {
                putExtra("MARK_UUID", editMarkUuid ?: "")
            }
            // Both launchers use request code 4, and the caller tells new from existing marks by
            // result code 1 or 2.
            activity.startActivityForResult(intent, 4)
        }
    }
}
