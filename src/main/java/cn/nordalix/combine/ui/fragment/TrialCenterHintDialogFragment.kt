/*
 * Shows a hint dialog that cannot be cancelled and has a transparent, title-less window. Its
 * single button dismisses it.
 */
package cn.nordalix.combine.ui.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.fragment.app.DialogFragment
import cn.nordalix.combine.R

class TrialCenterHintDialogFragment: DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature must be requested before the dialog's content is set, so this is done
        // during view creation.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // Neither the back key nor an outside tap closes the dialog, so the button is the only way
        // to dismiss it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        return LayoutInflater.from(context).inflate(R.layout.combine_dialog_fragment_trial_center_hint, container, false).apply {
            findViewById<Button>(R.id.btn_go_to_see).setOnClickListener {
                onGoToSeeClick(it)
            }
        }
    }

    private fun onGoToSeeClick(view: View) {
        dialog?.dismiss()
    }

    companion object TrialCenterHintDialogCompanion {

        /**
         * The simple class name, exposed to callers through getTagName.
         */
        private val TAG: String = TrialCenterHintDialogFragment::class.java.simpleName

        fun getTagName(): String {
            return TAG
        }

        fun newInstance(): TrialCenterHintDialogFragment {
            return TrialCenterHintDialogFragment()
        }
    }
}
