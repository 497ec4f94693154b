/*
 * Dialog that edits an entrusted key count with a number input and reports the value to the host
 * activity. newInstance puts the start count in the arguments. onAttach requires the activity to
 * implement the listener interface, and onCreateDialog preloads the input from the arguments. Only
 * the OK button reports a value.
 */
package cn.nordalix.building.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;

import cn.nordalix.building.R;
import cn.nordalix.building.widget.NumberInputView;

public class EntrustKeyDialogFragment extends DialogFragment {
    private int entrustKeyCount = 0;
    private OnEntrustKeyCountChangeListener listener;

    /**
     * Use this instead of the constructor, since onCreateDialog reads the count from these
     * arguments.
     */
    public static EntrustKeyDialogFragment newInstance(int entrustKey) {
        Bundle args = new Bundle();
        args.putInt("arg_entrust_key", entrustKey);
        EntrustKeyDialogFragment fragment = new EntrustKeyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting here makes a host that lacks the interface fail as soon as it attaches,
            // rather than when OK is pressed.
            listener = (OnEntrustKeyCountChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnEntrustKeyCountChangeListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberInputView keyCountView = new NumberInputView(getActivity());
        // Reads the count back from the arguments set by newInstance.
        entrustKeyCount = getArguments().getInt("arg_entrust_key");
        keyCountView.setNumber(entrustKeyCount);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.Theme_AppCompat_Light_Dialog_Alert);

        builder.setTitle(R.string.building_entrust_key);
        builder.setMessage(getActivity().getString(R.string.building_please_input_entrust_key_count));
        builder.setView(keyCountView);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the number currently in the input, which may equal the start count.
                listener.onCountChanged(keyCountView.getNumber());
            }
        });
        // Cancel only closes the dialog; the listener is not called.
        builder.setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    public interface OnEntrustKeyCountChangeListener {
        void onCountChanged(int entrustKeyCount);
    }
}
