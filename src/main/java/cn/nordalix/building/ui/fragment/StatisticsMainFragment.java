/*
 * Hosts a web statistics page inside a JS-bridge WebView, building its address from the base URL,
 * the session token and the deepest organisation level found in the arguments. Messages from the
 * page are handled natively: an issue-list request is parsed from JSON and opens the list screen,
 * a 401 error offers a dialog that leads to login, and tab-bar show and hide events are passed to
 * the hosting context through JsActionListener.
 */
package cn.nordalix.building.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import app.base2.DefaultValues;
import callback.DialogCallback;
import app.exception.BizExceptions;
import logging.Logger;
import com.alibaba.android.arouter.launcher.ARouter;
import app.name.UserSession;

import cn.nordalix.bizbase.entity.js.ErrorEvent;
import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.building.R;
import cn.nordalix.building.domain.js.StatIssueListParam;
import cn.nordalix.building.ui.activity.StatisticsIssueListActivity;
import cn.nordalix.widget.fragment.BaseStatisticsFragment;
import cn.nordalix.widget.fragment.JsBridgeWebViewFragment;

public class StatisticsMainFragment extends BaseStatisticsFragment {
    /**
     * Set in initData from getContext() and used only for the tab-bar events.
     */
    private JsActionListener listener;

    @Override
    protected void initData() {
        super.initData();
        // Whatever getContext() returns must implement JsActionListener, or this cast throws
        // ClassCastException.
        listener = (JsActionListener) getContext();

        setCallNativeListener(new JsBridgeWebViewFragment.JsCallNativeListener() {
            @Override
            public void onOpenPage(String messageString) {

            }

            @Override
            public void onGotoIssueList(String messageString) {
                StatIssueListParam param = parseParam(messageString);
                openIssueList(param);
            }

            @Override
            public void onErrorEvent(ErrorEvent event) {
                handleError(event);
            }

            @Override
            public void onCloseActivity() {

            }

            // Hiding the tab bar is reported to the host as onFinish.
            @Override
            public void onHideBottomTabBar() {
                listener.onFinish();
            }

            // Showing the tab bar is reported to the host as onReload.
            @Override
            public void onShowBottomTabBar() {
                listener.onReload();
            }
        });

        Long projectId = null;
        Long teamId = null;
        Long group_id = null;
        String page_level = null;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getLong on a present bundle returns a primitive that is boxed, so these ids are
            // non-null whenever arguments exist.
            group_id = bundle.getLong("GROUP_ID");
            teamId = bundle.getLong("TEAM_ID");
            projectId = bundle.getLong("PROJECT_ID");
        }

        // The checks run from highest to lowest level, so a valid project id wins over team and
        // group, e.g. valid team and project ids give "proj".
        if (group_id != null && !group_id.equals(DefaultValues.invalidLong)) {
            page_level = "group";
        }

        if (teamId != null && !teamId.equals(DefaultValues.invalidLong)) {
            page_level = "company";
        }

        if (projectId != null && !projectId.equals(DefaultValues.invalidLong)) {
            page_level = "proj";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(cn.nordalix.brirevio.helper.HostUrls.INSTANCE.getBaseUrl());
        builder.append(String.format("/stat_h5/proj_inspect/catalog.html?token=%1$s", UserSession.getInstance().getToken()));
        // Without a level the URL carries only the token, with no ids and no page_level.
        if (page_level != null) {
            // Lower levels also carry the ids of the levels above them
            switch (page_level) {
                // Falls through on purpose: "proj" appends project_id, team_id and group_id, then
                // page_level=proj.
                case "proj":
                    builder.append("&project_id=").append(projectId);
                case "company":
                    builder.append("&team_id=").append(teamId);
                case "group":
                    builder.append("&group_id=").append(group_id);
                default:
                    builder.append("&page_level=").append(page_level);
            }
        }
        loadUrl(builder.toString());
    }

    private StatIssueListParam parseParam(String messageString) {
        StatIssueListParam param = new StatIssueListParam();
        // If parsing throws, the empty default-constructed param is returned instead.
        try {
            param = GsonUtil.getGson().fromJson(messageString, StatIssueListParam.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return param;
    }

    private void openIssueList(StatIssueListParam param) {
        String title = this.getString(R.string.building_statistics_issue_list);

        // The title comes from a string resource, and the project, category key and area come from
        // the page's message.
        StatisticsIssueListActivity.startProjectIssueList(this.getActivity(), title, param.getProjectID(), param.getCategoryKey(), param.getAreaID());
    }

    private void handleError(ErrorEvent event) {
        int errno = event.getErrno();
        // Only errno 401 is handled; it shows the E209 business error dialog.
        if (errno == 401) {
            BizException bizException = BizExceptions.createException("E209", new Exception(""));
            BizExceptions.showDialogDefault(hostActivity, bizException, new DialogCallback() {
                @Override
                public void onNegativeClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }

                @Override
                public void onPositiveClick(DialogInterface dialogInterface) {
                    // Confirming opens the login screen through its ARouter path before the dialog
                    // closes.
                    ARouter.getInstance().build("/login/activity/login").navigation();
                    dialogInterface.dismiss();
                }
            });
        } else {
            // Any other error code is only logged.
            Logger.log("H5统计错误未处理");
        }
    }

    /**
     * Callbacks to the object returned by getContext() for the tab bar events from the page.
     */
    public interface JsActionListener {
        void onFinish();

        void onReload();
    }
}
