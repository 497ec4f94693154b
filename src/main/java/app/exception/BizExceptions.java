/*
 * Turns request results and thrown errors into BizException objects that carry a code, a hint
 * message and named context entries, and shows them in a dialog fragment. Both factories start
 * from code E203 and then refine it: request results become E209 or E207, and wrapped throwables
 * may become E210 through markNetworkError. showExceptionDialog removes any dialog already found
 * under the shared tag before adding the new one. When the code is E209, it swaps in a
 * login-and-logout callback.
 */
package app.exception;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.bizbase.util.TrialCenterUtil;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.crash.ui.BizExceptionDialogFragment;
import cn.nordalix.network.util.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import callback.DialogCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import app.name.UserSession;

public class BizExceptions {
    /**
     * Only these three socket-level failure types switch the code to E210; any other original
     * throwable leaves the current code untouched.
     */
    private static void markNetworkError(BizException bizException) {
        Throwable originThrowable = bizException.getOriginalThrowable();
        if (originThrowable instanceof ConnectException || originThrowable instanceof SocketTimeoutException || originThrowable instanceof UnknownHostException) {
            bizException.setCode("E210");
        }
    }

    /**
     * The E203 passed to the constructor never survives. A resultCode of 401 or -1 gives E209 with
     * no request details, and any other value, say 500, gives E207 plus requestPortBO's text.
     * requestPortBO must be non-null on that E207 path because toString is called on it.
     */
    public static BizException createRequestException(int resultCode, String desc, RequestPortBO requestPortBO) {
        BizException bizException = new BizException("E203", new Exception(desc));
        bizException.setServerResult(resultCode);
        bizException.setHintMsg(desc);
        if (resultCode == 401 || resultCode == -1) {
            bizException.setCode("E209");
        } else {
            bizException.setCode("E207");
            bizException.addCustomMsg("requestPortBO", requestPortBO.toString());
        }
        return bizException;
    }

    public static BizException createException(String bizCode, Throwable throwable) {
        return new BizException(bizCode, throwable);
    }

    /**
     * A throwable that is already a BizException comes back unchanged, so no context entries are
     * added and markNetworkError does not run for it.
     */
    public static BizException wrapException(Throwable throwable, String portKey) {
        if (throwable instanceof BizException) {
            return (BizException) throwable;
        }
        BizException bizException;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            bizException = new BizException("E203", throwable);
            // Empty or null portKey, url and param are skipped; this branch stores the port under
            // port_key, while the other branch uses portKey.
            if (!TextUtils.isEmpty(portKey)) {
                bizException.addCustomMsg("port_key", portKey);
            }
            if (!TextUtils.isEmpty(httpException.getUrl())) {
                bizException.addCustomMsg("url", httpException.getUrl());
            }
            if (!TextUtils.isEmpty(httpException.getParam())) {
                // The parameters are wrapped in square brackets, so a param of a=1 is stored as
                // [a=1].
                bizException.addCustomMsg("param", "[" + httpException.getParam() + "]");
            }
        } else {
            bizException = new BizException("E203", throwable);
            // Only non-HTTP throwables copy their message into the hint; an HttpException's
            // message is not used as the hint.
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                bizException.setHintMsg(throwable.getMessage());
            }
            if (!TextUtils.isEmpty(portKey)) {
                bizException.addCustomMsg("portKey", portKey);
            }
        }
        // Runs for both branches and may replace E203 with E210, depending on the wrapped
        // exception's original throwable.
        markNetworkError(bizException);
        return bizException;
    }

    public static BizExceptionDialogFragment showDialogDefault(
            Activity activity, BizException bizException, DialogCallback dialogCallback) {
        return showExceptionDialog(activity, bizException, true, true, dialogCallback);
    }

    public static synchronized BizExceptionDialogFragment showDialogCancelable(
            Activity activity, BizException bizException, boolean cancelable, DialogCallback dialogCallback) {
        return showExceptionDialog(activity, bizException, cancelable, true, dialogCallback);
    }

    /**
     * Returns null without showing anything when the activity is missing or finishing, so callers
     * must allow a null result. The synchronized methods lock on the class object.
     */
    public static synchronized BizExceptionDialogFragment showExceptionDialog(
            Activity activity, BizException bizException, boolean cancelable, boolean showLeft, DialogCallback dialogCallback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        BizExceptionDialogFragment bizExceptionDialogFragment;
        Fragment prevBizExceptionDialogFragment = activity.getFragmentManager().findFragmentByTag(BizExceptionDialogFragment.TAG);
        if (prevBizExceptionDialogFragment != null) {
            // Remove previous bizExceptionDialogFragment
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.remove(prevBizExceptionDialogFragment);
            // commitAllowingStateLoss lets the removal go through even after the activity state is
            // saved, where commit would throw; the change may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
        // An unauthorized error sends the user back to the login screen
        boolean normalError = true;
        // getCode must be non-null here, since equals is called on it.
        if (bizException.getCode().equals("E209")) {
            normalError = false;
            // For E209 the caller's callback is discarded; the replacement navigates to the login
            // route, ends the session, then reports the current view.
            dialogCallback = new DialogCallback() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    ARouter.getInstance().build("/login/activity/login").navigation();
                    UserSession.getInstance().logout();
                    TrialCenterUtil.INSTANCE.reportCurrentView();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    dialog.dismiss();
                }

            };
        }
        // normalError is passed as false only for E209 and true for every other code.
        bizExceptionDialogFragment = BizExceptionDialogFragment.newInstance(bizException, cancelable, normalError, showLeft, dialogCallback);
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        ft.add(bizExceptionDialogFragment, BizExceptionDialogFragment.TAG);
        ft.commitAllowingStateLoss();
        return bizExceptionDialogFragment;
    }
}
