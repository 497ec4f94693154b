/*
 * Asks the user whether a task check passed and reports the choice through CheckResultListener.
 * The constructor stores the check type and the listener, onCreateDialog picks the title and
 * message from the type, and the OK button reads the radio group.
 */
package cn.nordalix.norvodor.ui.fragement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.nordalix.norvodor.R;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

@SuppressLint("ValidFragment")
public class TaskCheckDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.norvodor_dialog_task_check, null);
        final RadioGroup radioGroup = rootView.findViewById(R.id.rg_pass_or_not);
        TextView messageView = rootView.findViewById(R.id.tv_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A checkType of 20 gets the task-check texts; every other value gets the spot-check
        // texts.
        if (checkType == 20) {
            builder.setTitle(getActivity().getString(R.string.norvodor_dialog_title_task_check));
            messageView.setText(R.string.norvodor_dialog_message_task_check_pass_or_not);
        } else {
            builder.setTitle(getActivity().getString(R.string.norvodor_dialog_title_task_spot_check));
            messageView.setText(R.string.norvodor_dialog_message_task_spot_check_pass_or_not);
        }
        builder.setView(rootView);
        // Cancel closes the dialog without calling the listener.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                if (resultListener != null) {
                    // Only the pass button yields true; any other checked button, or none checked,
                    // reports false.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.rb_pass) {
                        resultListener.onResult(true);
                    } else {
                        resultListener.onResult(false);
                    }
                }
            }
        });
        Dialog dialog = builder.create();
        // A tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public interface CheckResultListener {
        void onResult(boolean pass);
    }

    private int checkType;
    private CheckResultListener resultListener;

    /**
     * The arguments are taken directly in a non-default constructor instead of through a Bundle,
     * which is why the lint check is suppressed.
     */
    @SuppressLint("ValidFragment")
    public TaskCheckDialogFragment(int checkType, CheckResultListener resultListener) {
        this.checkType = checkType;
        this.resultListener = resultListener;
    }
}
