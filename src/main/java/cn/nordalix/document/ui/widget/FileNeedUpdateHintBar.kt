/*
 * Bar that inflates its own layout into itself and forwards taps on its download and not-now texts
 * to OptionClickListener as onConfirm and onCancel; with no listener set, taps do nothing.
 */
package cn.nordalix.document.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.document.binding.FileUpdateHintBarBinding

class FileNeedUpdateHintBar(context: Context?) : LinearLayout(context) {
    interface OptionClickListener {
        fun onConfirm()
        fun onCancel()
    }

    private var binding: FileUpdateHintBarBinding? = null

    /**
     * Can be set or replaced at any time; each tap reads the current value.
     */
    var onOptionClickedListener: OptionClickListener? = null

    init {
        binding = FileUpdateHintBarBinding.inflate(LayoutInflater.from(context), this, true)

        binding?.tvDownload?.run {
            setOnClickListener { onConfirmClick() }
        }

        binding?.tvTemporaryNot?.run {
            setOnClickListener { onCancelClick() }
        }
    }

    private fun onConfirmClick() {
        onOptionClickedListener?.onConfirm()
    }

    private fun onCancelClick() {
        onOptionClickedListener?.onCancel()
    }
}
