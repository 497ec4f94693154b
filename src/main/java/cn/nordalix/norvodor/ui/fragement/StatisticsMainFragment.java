/*
 * Shows statistics as a web page in the WebView provided by BaseStatisticsFragment and relays page
 * events to the hosting screen. initView registers the event listener and then loads the catalog
 * page, built from ProcedureSyncApi's base URL with the login token in the query. Close and
 * refresh events go to StatisticsCallback, which the host context must implement. Errors with
 * errno 401 raise a dialog built from code E209, and every other error is only logged.
 */
package cn.nordalix.norvodor.ui.fragement;

import android.content.DialogInterface;

import cn.nordalix.bizbase.entity.js.ErrorEvent;
import cn.nordalix.bizbase.entity.js.JsCallNativeMessage;
import cn.nordalix.bizbase.login.LoginInfo;
import cn.nordalix.brirevio.crash.exception.BizException;
import app.exception.BizExceptions;
import cn.nordalix.norvodor.biz.sync.api.ProcedureSyncApi;
import callback.DialogCallback;
import logging.Logger;
import cn.nordalix.widget.fragment.BaseStatisticsFragment;

public class StatisticsMainFragment extends BaseStatisticsFragment {
    public static final String TAG = "StatisticsMainFragment";
    private StatisticsCallback callback;

    @Override
    protected void initView() {
        super.initView();
        // The host context must implement StatisticsCallback; otherwise this cast throws a
        // ClassCastException when the view is set up.
        callback = (StatisticsCallback) getContext();
        // Only close, refresh and error events act. Page-finished events, native calls and text
        // messages are received and ignored.
        setJsEventListener(new BaseStatisticsFragment.JsEventListener() {

            @Override
            public void onClosePage() {
                callback.onNavigateBack();
            }

            @Override
            public void onRefreshPage() {
                callback.onReload();
            }

            @Override
            public void onError(ErrorEvent error) {
                handleError(error);
            }

            @Override
            public void onPageFinished() {

            }

            @Override
            public void onJsCallNative(JsCallNativeMessage message) {

            }

            @Override
            public void onTextReceived(String message) {

            }
        });
        // The token fills %1$s, giving the base URL followed by
        // /stat_h5/process_manage/catalog.html?token= and the token. The page is loaded after the
        // listener is set, so events from the start of loading can reach it.
        String url = ProcedureSyncApi.getBaseUrl() + String.format("/stat_h5/process_manage/catalog.html?token=%1$s", LoginInfo.getInstance().getToken());
        getWebView().loadUrl(url);
    }

    private void handleError(ErrorEvent error) {
        // Only errno 401 shows a dialog, built from code E209, and both of its buttons just close
        // it.
        if (error.getErrno() == 401) {
            BizException exception = BizExceptions.createException("E209", new Exception());
            BizExceptions.showDialogDefault(getActivity(), exception, new DialogCallback() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            // Any other errno only writes a log line; the user sees nothing.
            Logger.log("H5统计错误未处理");
        }
    }

    /**
     * Callbacks the hosting context provides: leaving the page and reloading it.
     */
    public interface StatisticsCallback {
        void onNavigateBack();

        void onReload();
    }
}
