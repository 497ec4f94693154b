/*
 * Dialog for entering an entrusted key count, built around a NumberInputBar. newInstance stores
 * the starting count in the arguments, and onCreateDialog reads it back to pre-fill the bar.
 * Pressing OK passes the bar's current number to the host activity. onAttach requires the host
 * activity to implement OnEntrustKeyCountChangeListener and fails with a ClassCastException
 * otherwise.
 */
package cn.nordalix.house.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.nordalix.house.R;
import cn.nordalix.house.widget.NumberInputBar;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

/**
 * 填写委托钥匙数量的 Dialog
 */

public class EntrustKeyDialogFragment extends DialogFragment {
    /**
     * onCreateDialog overwrites this with the argument value, so the initializer is never what the
     * dialog shows.
     */
    private int entrustKeyCount = 0;
    private OnEntrustKeyCountChangeListener listener;

    public interface OnEntrustKeyCountChangeListener {
        void onEntrustKeyCountChanged(int entrustKeyCount);
    }

    /**
     * Keeping the count in the arguments lets it survive when the framework recreates the
     * fragment.
     */
    public static EntrustKeyDialogFragment newInstance(int entrust_key_count) {
        Bundle args = new Bundle();
        args.putInt("arg_entrust_key", entrust_key_count);
        EntrustKeyDialogFragment fragment = new EntrustKeyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberInputBar numberInputBar = new NumberInputBar(getActivity());
        // getArguments() is non-null only for instances made through newInstance.
        entrustKeyCount = getArguments().getInt("arg_entrust_key");
        numberInputBar.setNumber(entrustKeyCount);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.building_entrust_key);
        builder.setMessage(getActivity().getString(R.string.building_please_input_entrust_key_count));
        builder.setView(numberInputBar);
        DialogInterface.OnClickListener positiveOnClickListener = new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                DialogInjector.dialogOnClick(this, dialog, whichButton);
                // The listener was set in onAttach, which runs before the dialog is built.
                listener.onEntrustKeyCountChanged(numberInputBar.getNumber());
            }
        };
        builder.setPositiveButton(R.string.ok, positiveOnClickListener);
        // Cancel has no listener, so it just closes the dialog without reporting a count.
        builder.setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is rethrown as a ClassCastException that names the required interface.
            listener = (OnEntrustKeyCountChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnEntrustKeyCountChangeListener");
        }
    }
}
