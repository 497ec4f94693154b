/*
 * Shows a non-cancelable dialog with a label-name text field and cancel and save buttons. The only
 * way to get the typed name out is the SaveCallback, which newInstance stores before the dialog is
 * shown. Save reads the text, hands it to the callback, hides the soft keyboard and then dismisses
 * the dialog. Cancel only hides the keyboard and dismisses.
 */
package cn.nordalix.collaboration.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import cn.nordalix.collaboration.R
import keyboard.KeyboardUtils

class AddLabelDialogFragment : DialogFragment() {

    private var saveListener: SaveCallback? = null

    fun setSaveListener(saveListener: SaveCallback?) {
        this.saveListener = saveListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //透明背景
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Together with the next line, this leaves the two buttons as the only way to close the
        // dialog: back presses and taps outside are ignored.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        return LayoutInflater.from(requireContext()).inflate(R.layout.collaboration_dialog_fragment_add_label, container, false)?.apply {
            val etLabelName = findViewById<EditText>(R.id.et_label_name)!!
            findViewById<Button>(R.id.btn_cancel)!!.setOnClickListener {
                KeyboardUtils.hideSoftInput(requireContext(), this)
                dialog?.dismiss()
            }
            findViewById<Button>(R.id.btn_save)!!.setOnClickListener {
                val labelName = etLabelName.text.toString()
                // The text is passed on unchecked, so an empty field reaches onSave as an empty
                // string; with no listener set, save just closes the dialog.
                saveListener?.onSave(labelName)
                KeyboardUtils.hideSoftInput(requireContext(), this)
                dialog?.dismiss()
            }
        }
    }

    interface SaveCallback {
        fun onSave(labelName: String)
    }

    companion object FACTORY {
        private val TAG = AddLabelDialogFragment::class.java.simpleName

        /**
         * The callback lives in a plain field rather than in the arguments bundle.
         */
        fun newInstance(callback: SaveCallback?): AddLabelDialogFragment {
            val dialog = AddLabelDialogFragment()
            dialog.setSaveListener(callback)
            return dialog
        }
    }
}
