/*
 * Builds and narrows filter conditions for lists of building issues, and drives the dialogs that
 * assign a repairer or a repair deadline to a set of issues. applyQuickFilter changes a filter for
 * one quick-filter key, which is either a status code or a repair-time key; it hands time keys to
 * applyRepairTimeFilter. countIssuesByScope runs applyQuickFilter on a clone for each key and
 * counts the matches off the main thread. mergeFilterCondition builds a fresh filter from an
 * existing one plus the statuses the user picked. buildTimeScope and buildTimeScopeList turn the
 * same time keys into TimeScope ranges, with every range worked out from calibrated server time.
 */
package cn.nordalix.building.biz.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.name.UserSession;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.entity.biz.TimeScope;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.building.R;
import cn.nordalix.building.domain.biz.IssueFilterCondition;
import cn.nordalix.building.ui.SelectPersonActivity;
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity;
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ToastUtils;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.building.helper.BuildingIssueManager;
import app.building.helper.BuildingUserCareScopeService;
import app.building.helper.UserService2;

/**
 * Holds no state: every method is static and works only on its arguments and on singletons such as
 * the user session and the issue manager.
 */
public class IssueFilterHelper {

    public static void applyQuickFilter(IssueFilterCondition currentFilter, String value, int listType) {
        Long projectId = currentFilter.getProjectId();
        Long userId = UserSession.getInstance().getUserId();

        if (!TextUtils.isEmpty(value)) {
            if (value.equals(String.valueOf(30)) && listType == 1) {
                //只过滤出repairId等于自己的
                currentFilter.setRepairerId(UserSession.getInstance().getUserId());
            }
            if (value.equals(String.valueOf(20)) && listType == 1) {
                //只过滤出senderId等于自己的
                currentFilter.setSenderId(UserSession.getInstance().getUserId());
            }
            if (value.equals(String.valueOf(50)) && listType == 1) {
                //只过滤出senderId等于自己的
                currentFilter.setSenderId(UserSession.getInstance().getUserId());
            }

            // This runs for every non-empty value, but its switch matches only time keys, so
            // status codes pass through it untouched.
            applyRepairTimeFilter(value, currentFilter, listType);

            // When the filter already holds a list, that same list object is cleared and refilled
            // below. A null list becomes a new empty one, which ends as [-1] for a status value
            // because contains fails.
            List<Integer> statusList = currentFilter.getStatusList();
            if (statusList == null) {
                statusList = new ArrayList<>();
            }

            // Intersects the existing statuses with the chosen one. For example, [20, 30] with
            // value "30" becomes [30], while [20, 50] becomes [-1]. The 20 and 50 branches follow
            // the same rule.
            if (value.equals(String.valueOf(30))) {
                if (statusList.contains(30)) {
                    statusList.clear();
                    statusList.add(30);
                } else {
                    //状态置为-1表示查不到结果
                    statusList.clear();
                    statusList.add(-1);
                }
            }
            else if (value.equals(String.valueOf(20))) {
                if (statusList.contains(20)) {
                    statusList.clear();
                    statusList.add(20);
                } else {
                    //状态置为-1表示查不到结果
                    statusList.clear();
                    statusList.add(-1);
                }
            }
            else if (value.equals(String.valueOf(50))) {
                if (statusList.contains(50)) {
                    statusList.clear();
                    statusList.add(50);
                } else {
                    //状态置为-1表示查不到结果
                    statusList.clear();
                    statusList.add(-1);
                }
            }

            currentFilter.setStatusList(statusList);

            // Read back after setting, so the checks below see whatever the filter now stores.
            List<Integer> finalStatusList = currentFilter.getStatusList();
            //包含状态50时需要校验审核权限
            if(!ListUtil.isEmpty(finalStatusList)
                    && finalStatusList.contains(50)) {
                // This flag is only ever set to true here, so a true value left by an earlier call
                // is never cleared.
                currentFilter.setCheckCanAudit(true);
            }

            //除了只查状态30之外，都按用户的关注范围过滤
            boolean issueis7WaitRepair = !ListUtil.isEmpty(finalStatusList) && finalStatusList.size() == 1 && finalStatusList.contains(30);
            boolean needJoinCarescope = !issueis7WaitRepair;
            if (needJoinCarescope) {
                List userCareScopeList = BuildingUserCareScopeService.getInstance().queryCareScopes(projectId, userId);
                // A null or empty care-scope result leaves any care-scope list already on the
                // filter as it was.
                if (!ListUtil.isEmpty(userCareScopeList)) {
                    currentFilter.setUserCareScopeList(userCareScopeList);
                }
            }
        } else {
            // Other list types with an empty value leave the filter unchanged.
            if (listType == 1) {
                //value为空时查询我的全部待办
                currentFilter.setQueryAllMineTodo(true);
            }
        }
    }

    /**
     * Returns a new filter and leaves currentFilter as it was. Single values are copied when
     * non-null and lists when non-empty, so an empty list in currentFilter stays unset in the
     * result. The checkCanAudit, userCareScopeList and queryAllMineTodo fields that
     * applyQuickFilter sets are not carried over.
     */
    public static IssueFilterCondition mergeFilterCondition(List<Integer> currentSelectStatusList, IssueFilterCondition
            currentFilter) {
        Long projectId = currentFilter.getProjectId();
        IssueFilterCondition finalFilter = new IssueFilterCondition();
        // The project id is copied even when it is null, unlike the fields below.
        finalFilter.setProjectId(projectId);
        if (currentFilter.getTaskId() != null) {
            finalFilter.setTaskId(currentFilter.getTaskId());
        }
        if (currentFilter.getTaskIds() != null) {
            finalFilter.setTaskIds(currentFilter.getTaskIds());
        }
        if (currentFilter.getAreaIdInPath() != null) {
            finalFilter.setAreaIdInPath(currentFilter.getAreaIdInPath());
        }

        if (!ListUtil.isEmpty(currentFilter.getAreaIdInPathList())) {
            finalFilter.setAreaIdInPathList(currentFilter.getAreaIdInPathList());
        }

        if (!TextUtils.isEmpty(currentFilter.getCheckItemKey())) {
            finalFilter.setCheckItemKey(currentFilter.getCheckItemKey());
        }
        if (!TextUtils.isEmpty(currentFilter.getCategoryKeyInPath())) {
            finalFilter.setCategoryKeyInPath(currentFilter.getCategoryKeyInPath());
        }
        if (currentFilter.getSenderId() != null) {
            finalFilter.setSenderId(currentFilter.getSenderId());
        }
        if (currentFilter.getRepairEmpty() != null) {
            finalFilter.setRepairEmpty(currentFilter.getRepairEmpty());
        }
        if (currentFilter.getRepairTimeBegin() != null) {
            finalFilter.setRepairTimeBegin(currentFilter.getRepairTimeBegin());
        }
        if (currentFilter.getRepairTimeEnd() != null) {
            finalFilter.setRepairTimeEnd(currentFilter.getRepairTimeEnd());
        }
        if (currentFilter.getRepairerId() != null) {
            finalFilter.setRepairerId(currentFilter.getRepairerId());
        }
        if (currentFilter.getCheckSquadId() != null) {
            finalFilter.setCheckSquadId(currentFilter.getCheckSquadId());
        }
        if (!ListUtil.isEmpty(currentFilter.getCategoryKeyList())) {
            finalFilter.setCategoryKeyList(currentFilter.getCategoryKeyList());
        }
        if (!ListUtil.isEmpty(currentFilter.getCheckItemKeyList())) {
            finalFilter.setCheckItemKeyList(currentFilter.getCheckItemKeyList());
        }
        if (currentFilter.getQueryUnassignedRepairer() != null) {
            finalFilter.setQueryUnassignedRepairer(currentFilter.getQueryUnassignedRepairer());
        }
        if (!ListUtil.isEmpty(currentFilter.getRepairerIdList())) {
            finalFilter.setRepairerIdList(currentFilter.getRepairerIdList());
        }
        if (currentFilter.getQueryUnassignedRepairFollowers() != null) {
            finalFilter.setQueryUnassignedRepairFollowers(currentFilter.getQueryUnassignedRepairFollowers());
        }
        if (!ListUtil.isEmpty(currentFilter.getRepairFollowersIdList())) {
            finalFilter.setRepairFollowersIdList(currentFilter.getRepairFollowersIdList());
        }
        if (currentFilter.getContaineFollowers() != null) {
            finalFilter.setContaineFollowers(currentFilter.getContaineFollowers());
        }
        if (!ListUtil.isEmpty(currentFilter.getCheckerIdList())) {
            finalFilter.setCheckerIdList(currentFilter.getCheckerIdList());
        }
        if (!ListUtil.isEmpty(currentFilter.getTimeScopeList())) {
            finalFilter.setTimeScopeList(currentFilter.getTimeScopeList());
        }
        if (currentFilter.getCheckTime() != null) {
            finalFilter.setCheckTime(currentFilter.getCheckTime());
        }
        if (currentFilter.getRepairFinishTime() != null) {
            finalFilter.setRepairFinishTime(currentFilter.getRepairFinishTime());
        }
        if (currentFilter.getDestroyTime() != null) {
            finalFilter.setDestroyTime(currentFilter.getDestroyTime());
        }
        if (currentFilter.getStatus() != null) {
            finalFilter.setStatus(currentFilter.getStatus());
        }
        // With no selection the current status list is kept. With a selection and no current list,
        // the selection is used as it is. With both, the result is their intersection: selected
        // [20, 30] and current [30, 50] give [30], and selected [20] with current [50] give [-1].
        if (ListUtil.isEmpty(currentSelectStatusList)) {
            if (!ListUtil.isEmpty(currentFilter.getStatusList())) {
                finalFilter.setStatusList(currentFilter.getStatusList());
            }
        } else {
            if (ListUtil.isEmpty(currentFilter.getStatusList())) {
                finalFilter.setStatusList(currentSelectStatusList);
            } else {
                // The selection is copied first, so the intersection below cannot alter the
                // caller's currentSelectStatusList.
                finalFilter.setStatusList(new ArrayList<>(currentSelectStatusList));
                finalFilter.getStatusList().retainAll(currentFilter.getStatusList());
                if (ListUtil.isEmpty(finalFilter.getStatusList())) {
                    // Reassigning the parameter only affects this method; the caller's list keeps
                    // its contents.
                    currentSelectStatusList = new ArrayList<>();
                    //状态置为-1表示查不到结果
                    currentSelectStatusList.add(-1);
                    finalFilter.setStatusList(currentSelectStatusList);
                }
            }
        }
        return finalFilter;
    }

    /**
     * Maps a time key to a range of repair times relative to calibrated server time. A null, empty
     * or unknown key returns null, while NO_TIME returns a scope with both ends null. The
     * boundaries are built the same way as in applyRepairTimeFilter.
     */
    public static TimeScope buildTimeScope(String timeScope) {
        if (TextUtils.isEmpty(timeScope)) {
            return null;
        }
        TimeScope currentTimeScope = null;
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
        // Calendar.add rolls over the ends of months and years, so tomorrow and seven days later
        // are always valid dates.
        tomorrow.add(Calendar.DATE, 1);
        Calendar SevenDaysLater = Calendar.getInstance();
        SevenDaysLater.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
        SevenDaysLater.add(Calendar.DATE, 7);
        Long todayStartTimeMillis = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis());
        Long tomorrowLastMillis = TimeUtils.endOfDayMillis(tomorrow.getTimeInMillis());
        // Adding 1 to an end-of-day value starts the next range just after the previous one ends,
        // so neighbouring scopes do not overlap. If today is the 10th, RECENT runs from the start
        // of the 10th to the end of the 11th. THREE_TO_SEVEN then runs up to the end of the 17th,
        // and LONG starts just after that.
        Long sevenDayAfterFirstMillis = tomorrowLastMillis + 1;
        Long sevenDayAfterLastMillis = TimeUtils.endOfDayMillis(SevenDaysLater.getTimeInMillis());
        Long sevenDayAfterNextFirstMillis = sevenDayAfterLastMillis + 1;
        // A switch on a String compares with equals, so the keys are case sensitive.
        switch (timeScope) {
            case "NO_TIME":
                currentTimeScope = new TimeScope(null, null);
                break;
            case "EXCEED":
                // No lower bound, and the range ends at the start of today, so only deadlines
                // before today fall in it.
                currentTimeScope = new TimeScope(null, todayStartTimeMillis);
                break;
            case "RECENT":
                currentTimeScope = new TimeScope(todayStartTimeMillis, tomorrowLastMillis);
                break;
            case "THREE_TO_SEVEN":
                currentTimeScope = new TimeScope(sevenDayAfterFirstMillis, sevenDayAfterLastMillis);
                break;
            case "LONG":
                currentTimeScope = new TimeScope(sevenDayAfterNextFirstMillis, null);
                break;
        }
        return currentTimeScope;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Keys that buildTimeScope cannot
     * map are dropped, so the result can be empty even when the input is not.
     */
    public static List<TimeScope> buildTimeScopeList(List<String> timeScopes) {
        List<TimeScope> currentTimeScopeList = null;
        if (ListUtil.isEmpty(timeScopes)) {
            return currentTimeScopeList;
        }
        currentTimeScopeList = new ArrayList<>();
        for (String timeScope : timeScopes) {
            TimeScope currentTimeScope = buildTimeScope(timeScope);
            if (currentTimeScope != null) {
                currentTimeScopeList.add(currentTimeScope);
            }
        }
        return currentTimeScopeList;
    }

    /**
     * Counts the matching issues for each key in timeScopeList and hands the consumer a map from
     * key to count. Each key is applied to its own clone of data, so fields set for one key are
     * not set on the filter used for the next.
     */
    public static void countIssuesByScope(IssueFilterCondition data, int currentSelectListType, List<String> timeScopeList, Consumer<Map<String, Integer>> consumer) {
        // The queries run on a new thread and the map is delivered on the Android main thread.
        // Only one onNext is emitted, after all keys have been counted.
        Observable.create(new ObservableOnSubscribe<Map<String, Integer>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, Integer>> emitter) throws Exception {
                Map<String, Integer> result = new HashMap<>();
                for (String timeScope : timeScopeList) {
                    IssueFilterCondition filter = data.clone();
                    // A key may be a time key or a status code, since applyQuickFilter accepts
                    // either.
                    IssueFilterHelper.applyQuickFilter(filter, timeScope, currentSelectListType);
                    List<BuildingIssue> issueList = BuildingIssueManager.getInstance().queryIssues(filter);
                    // A repeated key overwrites its earlier entry in the map.
                    result.put(timeScope, issueList.size());
                }
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);

    }

    /**
     * Sets the repair-time fields from a time key, using the same boundaries as buildTimeScope.
     * NO_TIME asks for issues with no repair time through repairEmpty; the other keys set
     * repairEmpty to false with one or both bounds. Empty, status or unknown values change
     * nothing. In list type 1, each case also keeps only issues where the current user is
     * repairer.
     */
    public static void applyRepairTimeFilter(String value, IssueFilterCondition currentFilter, int listType) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
        tomorrow.add(Calendar.DATE, 1);
        Calendar SevenDaysLater = Calendar.getInstance();
        SevenDaysLater.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
        SevenDaysLater.add(Calendar.DATE, 7);
        Long todayStartTimeMillis = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis());
        Long tomorrowLastMillis = TimeUtils.endOfDayMillis(tomorrow.getTimeInMillis());
        Long sevenDayAfterFirstMillis = tomorrowLastMillis + 1;
        Long sevenDayAfterLastMillis = TimeUtils.endOfDayMillis(SevenDaysLater.getTimeInMillis());
        Long sevenDayAfterNextFirstMillis = sevenDayAfterLastMillis + 1;
        switch (value) {
            case "NO_TIME":
                currentFilter.setRepairEmpty(true);
                // Both bounds are cleared so that a range left by an earlier call is not combined
                // with the no-time query.
                currentFilter.setRepairTimeBegin(null);
                currentFilter.setRepairTimeEnd(null);

                if (listType == 1) {
                    //只过滤出repairId等于自己的
                    currentFilter.setRepairerId(UserSession.getInstance().getUserId());
                }

                break;
            case "EXCEED":
                currentFilter.setRepairEmpty(false);
                currentFilter.setRepairTimeBegin(null);
                // Only an upper bound at the start of today, matching the overdue range built by
                // buildTimeScope.
                currentFilter.setRepairTimeEnd(todayStartTimeMillis);

                if (listType == 1) {
                    //只过滤出repairId等于自己的
                    currentFilter.setRepairerId(UserSession.getInstance().getUserId());
                }

                break;
            case "RECENT":
                currentFilter.setRepairEmpty(false);
                currentFilter.setRepairTimeBegin(todayStartTimeMillis);
                currentFilter.setRepairTimeEnd(tomorrowLastMillis);

                if (listType == 1) {
                    //只过滤出repairId等于自己的
                    currentFilter.setRepairerId(UserSession.getInstance().getUserId());
                }

                break;
            case "THREE_TO_SEVEN":
                currentFilter.setRepairEmpty(false);
                currentFilter.setRepairTimeBegin(sevenDayAfterFirstMillis);
                currentFilter.setRepairTimeEnd(sevenDayAfterLastMillis);

                if (listType == 1) {
                    //只过滤出repairId等于自己的
                    currentFilter.setRepairerId(UserSession.getInstance().getUserId());
                }

                break;
            case "LONG":
                currentFilter.setRepairEmpty(false);
                currentFilter.setRepairTimeBegin(sevenDayAfterNextFirstMillis);
                currentFilter.setRepairTimeEnd(null);

                if (listType == 1) {
                    //只过滤出repairId等于自己的
                    currentFilter.setRepairerId(UserSession.getInstance().getUserId());
                }
                break;
        }
    }

    /**
     * userId must be non-null because it is unboxed. When it equals SelectPersonActivity.zeroId,
     * the message names no assignee; otherwise the user is looked up for their real name.
     * Confirming sets the repairer of every issue in issueList to userId, shows a toast and then
     * runs runnable if one is given. Cancelling only dismisses the dialog.
     */
    public static void showCancelAppointDialog(Context context, Long userId, List<String> issueList, Runnable runnable) {
        String message;
        if (userId.longValue() == SelectPersonActivity.zeroId) {
            message = context.getString(R.string.building_confirm_cancel_appoint, String.valueOf(issueList.size()));
        } else {
            User user = UserService2.getInstance().getUserById(userId);
            message = context.getString(R.string.building_confirm_cancel_appoint_to, String.valueOf(issueList.size()), user.getReal_name());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(context.getString(R.string.hint));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the click to the GrowingIO auto-tracking SDK before the handler does its
                // own work.
                DialogInjector.dialogOnClick(this, dialog, which);
                // The repairer update comes first, then the toast, then the callback.
                BuildingIssueManager.getInstance().updateRepairer(issueList, userId);
                if (userId.longValue() == 0) {
                    ToastUtils.showToast(context, context.getString(R.string.building_cancel_appoint_success));
                } else {
                    ToastUtils.showToast(context, context.getString(R.string.building_appoint_success));
                }

                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * context must be a FragmentActivity, because it is cast to one to show the bottom sheet. An
     * empty issueList only shows a toast. Picking a date opens a confirm dialog, and confirming
     * writes the repair time to every issue, where a time of 0 cancels the appointment.
     */
    public static void showAppointDialog(Context context, List<String> issueList, Runnable runnable) {
        if (issueList.size() <= 0) {
            ToastUtils.showToast(context, context.getString(R.string.building_no_issue_to_appoint));
            return;
        }

        SelectDateBottomDialogFragment dateBottomDialogFragment = new SelectDateBottomDialogFragment(0L, new SelectDateBottomDialogFragment.SelectCallback() {
            @Override
            public void onTimeSelected(long time) {
                long timeWithSet = time;
                if (timeWithSet != 0) {
                    // A non-zero pick is moved to the end of its day, so the deadline covers the
                    // whole chosen day; 0 is kept as the cancel value.
                    timeWithSet = TimeUtils.endOfDayMillis(timeWithSet);
                }
                String message = timeWithSet == 0 ? context.getString(R.string.building_confirm_cancel_appoint_time, "" + issueList.size())
                        : context.getString(R.string.building_confirm_appoint_time, "" + issueList.size(), TimeUtils.formatDate(timeWithSet));
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
                builder.setTitle(context.getString(R.string.hint));
                builder.setMessage(message);
                // timeWithSet is reassigned above, so it is copied into a local that never
                // changes; this lets the inner click listener capture it.
                long selectedTime = timeWithSet;
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogInjector.dialogOnClick(this, dialog, which);
                        BuildingIssueManager.getInstance().updateRepairTime(issueList, selectedTime);
                        if (selectedTime == 0) {
                            ToastUtils.showToast(context, context.getString(R.string.building_cancel_appoint_success));
                        } else {
                            ToastUtils.showToast(context, context.getString(R.string.building_appoint_success));
                        }
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
                // With a null listener, the button just closes the dialog.
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }

            @Override
            public void onDismiss() {

            }
        });
        dateBottomDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), SelectDateBottomDialogFragment.Companion.getClassTag());
    }

    /**
     * Opens the detail screen for this issue's uuid.
     */
    public static void openIssueDetail(Activity activity, BuildingIssue issue) {
        IssueDetailActivity.Companion.launch(activity, 13, issue.getUuid());
    }

}
