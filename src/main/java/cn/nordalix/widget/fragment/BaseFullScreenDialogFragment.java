/*
 * Provides a translucent, untitled full-screen Dialog whose frame layout has cancel and OK text
 * buttons. Subclasses supply a content layout id and fill the views in setupContent.
 * onCreateDialog inflates the frame, appends the content and only then calls setupContent. The
 * cancel button and scheduleDismiss both close the dialog held in the shared dialog field.
 */
package cn.nordalix.widget.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.nordalix.bizbase.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

/**
 * 自定义全屏 DialogFragment
 */
public abstract class BaseFullScreenDialogFragment extends DialogFragment {

    protected Dialog dialog;
    protected TextView cancelButton;
    protected TextView okButton;
    /**
     * Created at field initialization, so messages run on the looper of the thread that
     * constructed the fragment. Message 4 closes the dialog if one has been created.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void setCancelClickListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                dialog.dismiss();
            }
        });
    }

    /**
     * Its layout is inflated and added as the last child of the frame layout.
     */
    protected abstract int getLayoutResId();

    protected abstract void setupContent(ViewGroup parentLayout, Bundle savedInstanceState);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ViewGroup parentLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_full_screen, null);
        cancelButton = parentLayout.findViewById(R.id.tv_dialog_cancel);
        okButton = parentLayout.findViewById(R.id.tv_dialog_ok);
        setCancelClickListener();

        View contentLayout = LayoutInflater.from(getContext()).inflate(getLayoutResId(),
                null);
        parentLayout.addView(contentLayout);
        // The content view is already attached at this call, so subclasses can look up both frame
        // and content views from parentLayout.
        setupContent(parentLayout, savedInstanceState);
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(parentLayout);
        return dialog;
    }

    /**
     * Closes the dialog 500 ms later through message 4, for example after showing a brief result.
     */
    protected void scheduleDismiss() {
        dismissHandler.sendEmptyMessageDelayed(4, 500);
    }

    protected TextView getCancelButton() {
        return cancelButton;
    }

    protected TextView getOkButton() {
        return okButton;
    }
}
