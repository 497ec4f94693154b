/*
 * A dialog that asks whether to change the apartment and reports the answer to an
 * OnSettingChangeListener. The back key and outside touches cannot dismiss it, so only its two
 * buttons close it. If the checkbox is ticked when a button is pressed, the choice is also stored
 * as a user preference before the listener is told. newInstance is the way to build it with a
 * listener attached.
 */
package cn.nordalix.house.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.house.R

/**
 * 更改户型对话框
 */
class ChangeApartmentDialogFragment : DialogFragment() {

    /**
     * May be null; the choice is then only stored when the checkbox is ticked.
     */
    var listener: OnSettingChangeListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog and the fragment are both set non-cancelable so only the buttons close it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
        var view = LayoutInflater.from(context).inflate(R.layout.house_dialog_fragment_change_apartment, container, false)
        var checkBox = view.findViewById<CheckBox>(R.id.cb_change_setting)
        var btnCancel = view.findViewById<Button>(R.id.btn_no_change)
        btnCancel.setOnClickListener {
            // The preference is written before the listener call, so a listener that reads it sees
            // the new value.
            if (checkBox.isChecked) {
                saveSetting(false)
            }
            listener?.onSettingChanged(false)
            dialog?.dismiss()
        }
        var btnConfirm = view.findViewById<Button>(R.id.btn_change)
        btnConfirm.setOnClickListener {
            if (checkBox.isChecked) {
                saveSetting(true)
            }
            listener?.onSettingChanged(true)
            dialog?.dismiss()
        }
        return view
    }

    private fun saveSetting(changeEnable: Boolean) {
        // Stores 10 for change and 5 for no change under a fixed key.
        PreferenceStore.getInstance().putUserInt(
                "house_change_apartment_setting",
                if (changeEnable) 10 else 5)
    }

    companion object {
        val TAG: String = ChangeApartmentDialogFragment::class.java.simpleName

        fun newInstance(listener: OnSettingChangeListener?): ChangeApartmentDialogFragment {
            var fragment = ChangeApartmentDialogFragment()
            fragment.listener = listener
            return fragment
        }
    }

    interface OnSettingChangeListener {
        fun onSettingChanged(changeEnable: Boolean);
    }
}
