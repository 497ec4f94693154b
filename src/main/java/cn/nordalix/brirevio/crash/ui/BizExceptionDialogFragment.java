/*
 * Shows an alert for a BizException, with the message chosen by its error code and up to three
 * buttons. A positive button shows "try again" or "OK", a neutral button opens the details, and a
 * negative button cancels. newInstance stores the exception and button flags both in fields and in
 * the arguments bundle, and onCreate reads them back so they survive the fragment being recreated.
 * The callback is kept only in a field, which is why the click handlers check it for null. The
 * detail button copies the exception's data map and stack trace to the clipboard and shows them in
 * a second dialog. Each lifecycle override calls super first and then forwards the same event to
 * the autotrack injector.
 */
package cn.nordalix.brirevio.crash.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.nordalix.brirevio.R;
import cn.nordalix.brirevio.crash.exception.BizException;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.FragmentInjector;

import callback.DialogCallback;
import dialogutil.LoadingDialogHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class BizExceptionDialogFragment extends DialogFragment {
    public static final String TAG = BizExceptionDialogFragment.class.getSimpleName();
    private static final String ARG_EXCEPTION = "exception";
    private static final String ARG_DETAIL_ENABLED = "detail_enabled";
    private static final String ARG_NEGATIVE_ENABLED = "negative_enabled";
    private static final String ARG_POSITIVE_ENABLED = "positive_enabled";

    /**
     * Kept so the button handlers can switch whether this dialog may be dismissed through
     * LoadingDialogHelper.
     */
    private AlertDialog dialog;
    private BizException exception;
    private boolean detailEnabled;
    private boolean negativeEnabled;
    private boolean positiveEnabled;
    private DialogCallback callback;

    private CharSequence buildMessage(BizException exception) {
        // A null exception gives an empty code, which reaches the default branch with no port
        // suffix.
        String code = exception != null ? exception.getCode() : "";
        CharSequence msg;
        switch (code) {
            case "E210":
                msg = getString(R.string.sync_error_timeout);
                break;
            case "E209":
                msg = getString(R.string.sync_error_token);
                break;
            case "E207":
                // TextUtils.isEmpty covers both null and "", so either falls back to the generic
                // server message.
                if (TextUtils.isEmpty(exception.getHintMsg())) {
                    msg = getString(R.string.sync_error_server);
                } else {
                    msg = exception.getHintMsg();
                }
                break;
            case "E205":
                msg = getString(R.string.sync_error_disk);
                break;
            default:
                // For example, code "E300" with port_id "3" in the custom map gives the suffix
                // "E300-P3"; without port_id the suffix is just the code.
                String codeSuffix = code;
                if (exception != null) {
                    HashMap<String, String> errorData = exception.getCustomMsgMap();
                    if (errorData.containsKey("port_id")) {
                        codeSuffix = code + "-P" + errorData.get("port_id");

                    }
                }
                msg = getString(R.string.sync_error_default);
                // The text is the default message, a space, then the formatted code string, and
                // the spans below split it at msg.length().
                String errorMsg = msg + " " + getString(R.string.sync_error_code, codeSuffix);
                SpannableString spannableString = new SpannableString(errorMsg);

                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_text_grey_1)), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // For example, a 10-character message and a 12-character code string give a
                // 23-character text. Characters 0 to 9 get the first colour, and 10 to 22, the
                // space and the code, get the second colour at 12 dp.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_text_grey_2)), msg.length(), errorMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), msg.length(), errorMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                msg = spannableString;

        }
        return msg;
    }

    private String buildPositiveText(BizException exception) {
        String ret;
        // Any code other than E209 offers a retry label; E209 or a null exception gets a plain OK.
        if (exception != null && !exception.getCode().equals("E209")) {
            ret = getString(R.string.try_again);
        } else {
            ret = getString(R.string.ok);
        }
        return ret;
    }

    public static BizExceptionDialogFragment newInstance(BizException exception, boolean detailEnabled, boolean negativeEnabled, boolean positiveEnabled, DialogCallback callback) {
        BizExceptionDialogFragment fragment = new BizExceptionDialogFragment();
        fragment.exception = exception;
        fragment.detailEnabled = detailEnabled;
        fragment.negativeEnabled = negativeEnabled;
        fragment.positiveEnabled = positiveEnabled;
        fragment.callback = callback;
        Bundle args = new Bundle();
        args.putSerializable(ARG_EXCEPTION, exception);
        args.putBoolean(ARG_DETAIL_ENABLED, detailEnabled);
        args.putBoolean(ARG_NEGATIVE_ENABLED, negativeEnabled);
        args.putBoolean(ARG_POSITIVE_ENABLED, positiveEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // On first creation this rewrites the values newInstance already set, and after
            // recreation it is their only source. A missing bundle leaves the fields at their
            // defaults.
            exception = (BizException) args.getSerializable(ARG_EXCEPTION);
            detailEnabled = args.getBoolean(ARG_DETAIL_ENABLED);
            negativeEnabled = args.getBoolean(ARG_NEGATIVE_ENABLED);
            positiveEnabled = args.getBoolean(ARG_POSITIVE_ENABLED);
        }
    }

    /**
     * Details are offered only when enabled and the exception is present, and never for codes
     * E209, E210 or E205. E207 and all other codes show them.
     */
    private boolean shouldShowDetail() {

        if (!detailEnabled) {
            return false;
        }

        if (exception == null) {
            return false;
        }

        if (exception.getCode().equals("E209")) {
            return false;
        }

        if (exception.getCode().equals("E210")) {
            return false;
        }

        if (exception.getCode().equals("E205")) {
            return false;
        }

        return true;
    }

    private void showErrorDetail(BizException exception) {
        StringBuilder sb = new StringBuilder();
        if (exception != null) {
            HashMap<String, String> errorData = exception.getCustomMsgMap();
            if (errorData != null && !errorData.isEmpty()) {
                // The map is written with its toString form after an "error_msg" heading and a
                // CRLF.
                sb.append("error_msg").append("\r\n").append(errorData.toString());
            }
            // With a null exception nothing is appended, so an empty text is still copied and
            // shown.
            sb.append("\r\n").append("stack_trace").append("\r\n");
            StringWriter sw = new StringWriter();
            exception.printStackTrace(new PrintWriter(sw));
            sb.append(sw.toString());
        }

        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is filled before the second dialog appears, so the text is already copied
        // when that dialog opens.
        cm.setPrimaryClip(ClipData.newPlainText(null, sb));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.hint_copy_error_msg_already);
        builder.setMessage(sb);
        builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                // Only the detail dialog is dismissed, and the main dialog stays non-dismissible
                // until its positive or negative button is pressed.
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.hint);
        builder.setMessage(buildMessage(exception));

        if (positiveEnabled) {
            builder.setPositiveButton(buildPositiveText(exception), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogInjector.dialogOnClick(this, dialog, which);
                    // Dismissal is turned back on before the callback runs, which undoes the lock
                    // set by the detail button.
                    LoadingDialogHelper.setDismissible(BizExceptionDialogFragment.this.dialog, true);
                    if (callback != null) {
                        callback.onPositiveClick(dialog);
                    }
                }
            });
        }

        if (shouldShowDetail()) {
            builder.setNeutralButton(R.string.detail, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    DialogInjector.dialogOnClick(this, dialog, whichButton);
                    // Keep the dialog open while the details are shown
                    LoadingDialogHelper.setDismissible(BizExceptionDialogFragment.this.dialog, false);
                    showErrorDetail(exception);
                }
            });
        }

        if (negativeEnabled) {
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogInjector.dialogOnClick(this, dialog, which);
                    // Dismissal is restored here too before the callback, in the same order as the
                    // positive button.
                    LoadingDialogHelper.setDismissible(BizExceptionDialogFragment.this.dialog, true);
                    if (callback != null) {
                        callback.onNegativeClick(dialog);
                    }
                }
            });
        }

        // The field is set before show, so handlers reading it at click time get this dialog
        // rather than null.
        dialog = builder.create();
        dialog.show();
        // The autotrack injector is told about the show only after the dialog is visible.
        com.growingio.android.sdk.autotrack.inject.DialogInjector.alertDialogShow(dialog		);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forwarded after super so the injector sees the view already torn down.
        FragmentInjector.systemFragmentOnDestroyView(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentInjector.systemFragmentOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentInjector.systemFragmentOnResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentInjector.systemFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
