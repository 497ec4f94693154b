/*
 * Opens dialogs that apply one change to many issues at once and writes the results through the
 * IssueUpdateManager singleton. Each public method builds a dialog, gives it an anonymous listener
 * that captures the caller's list and callbacks, and shows it on the context's support fragment
 * manager; the context must therefore be a FragmentActivity. On confirmation, the audit and repair
 * listeners loop over the list and save one update per issue. The assignment and deadline
 * listeners pass the whole list of strings in a single call. In every case onUpdateFinished runs
 * once afterwards. Only the audit and repair paths filter issues by status.
 */
package measure.issue.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.constant.CommonConstant;
import app.name.UserSession;
import com.alibaba.android.arouter.launcher.ARouter;
import app.setting.SettingManager;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.IssueUpdateManager;
import cn.nordalix.measure.biz.manager.MeasureDataHelper;
import cn.nordalix.measure.biz.manager.MeasureRepairerUserManager;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.measure.domain.issue.SaveIssueInfo;
import cn.nordalix.measure.ui.fragment.AuditIssueDialogFragment;
import cn.nordalix.measure.ui.fragment.RepairIssueWithRemeasureDialogFragment;
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

import java.util.List;

/**
 * 测量问题的批量操作弹窗：审核、整改、指派负责人、指派整改期限。
 */
public abstract class MeasureIssueActions {

    /**
     * 弹窗 onResume 时回调，传入对应弹窗的 tag。
     */
    public interface ResultCallback {
        /**
         * Receives the TAG of whichever repair dialog was shown, so one callback can tell the two
         * dialogs apart.
         */
        void onResult(String type);
    }

    /**
     * 提交整改结果：只处理状态为 2 的问题，类型为 2 的置为 4，其余置为 3。
     */
    private static void submitIssueUpdate(MeasureIssue issue, String desc, List photoInfos) {
        Integer status = issue.getStatus();
        if (!status.equals(2)) return;
        Integer newStatus = issue.getType().equals(2)
                            ? Integer.valueOf(4)
                            : Integer.valueOf(3);
        SaveIssueInfo saveIssueInfo = new SaveIssueInfo();
        saveIssueInfo.setUuid(issue.getUuid());
        saveIssueInfo.setStatus(newStatus);
        // Stamps the end time from ServerTimeHelper's calibrated clock at the moment each issue is
        // saved.
        saveIssueInfo.setEndOn(ServerTimeHelper.getCalibratedTimeMillis());
        // A new SaveDescInfo is made per issue, but all of them share the same desc string and the
        // same photo list object.
        SaveDescInfo saveDescInfo = new SaveDescInfo();
        saveDescInfo.setDesc(desc);
        saveDescInfo.setPhotoInfoList(photoInfos);
        // Status and description are saved together in one saveIssue call.
        IssueUpdateManager.getInstance().saveIssue(saveIssueInfo, saveDescInfo);
    }

    /**
     * 审核问题：只处理状态为 3 的问题，通过置为 4，不通过退回 2。
     */
    public static void showAuditDialog(Context context, Long projectId, List<MeasureIssue> selectedIssueList,
            Runnable onUpdateFinished, Runnable onDialogDismiss) {
        // The listener captures selectedIssueList by reference, so any change the caller makes to
        // that list before the user answers affects what gets saved.
        AuditIssueDialogFragment dialogFragment = new AuditIssueDialogFragment(projectId, new AuditIssueDialogFragment.OnAuditResultListener() {
            @Override
            public void onPassed(SaveDescInfo saveDescInfo) {
                for (MeasureIssue issue : selectedIssueList) {
                    // A selection with no issue in status 3 saves nothing, but onUpdateFinished
                    // below still runs.
                    if (issue.getStatus().equals(3)) {
                        SaveIssueInfo saveIssueInfo = new SaveIssueInfo();
                        saveIssueInfo.setUuid(issue.getUuid());
                        saveIssueInfo.setStatus(4);
                        // onPassed writes check_status 1 with status 4; onNotPassed below writes
                        // check_status 2 with status 2.
                        saveIssueInfo.setCheck_status(1);
                        // The same saveDescInfo from the dialog is attached to every issue in the
                        // batch.
                        IssueUpdateManager.getInstance().saveIssue(saveIssueInfo, saveDescInfo);
                    }
                }
                if (onUpdateFinished != null) {
                    onUpdateFinished.run();
                }
            }

            @Override
            public void onNotPassed(SaveDescInfo saveDescInfo) {
                for (MeasureIssue issue : selectedIssueList) {
                    if (issue.getStatus().equals(3)) {
                        SaveIssueInfo saveIssueInfo = new SaveIssueInfo();
                        saveIssueInfo.setUuid(issue.getUuid());
                        saveIssueInfo.setStatus(2);
                        saveIssueInfo.setCheck_status(2);
                        IssueUpdateManager.getInstance().saveIssue(saveIssueInfo, saveDescInfo);
                    }
                }
                if (onUpdateFinished != null) {
                    onUpdateFinished.run();
                }
            }

            // The dialog's onResume, not its dismissal, is what triggers onDialogDismiss.
            @Override
            public void onResume() {
                if (onDialogDismiss != null) {
                    onDialogDismiss.run();
                }
            }
        });
        // The cast throws ClassCastException unless context is a FragmentActivity. The tag lets
        // the fragment be found later by AuditIssueDialogFragment.TAG.
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), AuditIssueDialogFragment.TAG);
    }

    /**
     * 整改问题：项目开启整改复测时用带复测的弹窗，否则用描述加照片的弹窗。
     */
    public static void showRepairDialog(Context context, Long projectId, List<MeasureIssue> selectedIssueList,
            Runnable onUpdateFinished, ResultCallback onDialogDismiss) {
        String title = context.getString(R.string.measure_finish_repair);
        String repair = context.getString(R.string.measure_already_finish_repair);
        String mediaDir = FileDirUtil.getMediaDir(context, "shice", 1, 1);
        String username = UserSession.getInstance().getDisplayName();
        // Resolves ProjectService through ARouter and asks it for the project's name, which both
        // dialogs receive.
        String projectName = ((ProjectService) ARouter.getInstance().navigation(ProjectService.class))
                .getProjectName(projectId);
        // The size check keeps the get(0) below from running on an empty list. An empty selection
        // falls through to the plain dialog even when recheck is enabled.
        if (MeasureDataHelper.INSTANCE.isRepairRecheckEnabled(projectId) && selectedIssueList.size() > 0) {
            // Only the first issue's zone uuid is passed on, whatever zones the other selected
            // issues have.
            RepairIssueWithRemeasureDialogFragment fragment = new RepairIssueWithRemeasureDialogFragment(title, repair,
                            mediaDir, username, SettingManager.getInstance().isAutoSaveTakePicture(),
                            SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum(), projectName, projectId,
                            selectedIssueList.get(0).getZone_uuid(), new RepairIssueWithRemeasureDialogFragment.RemeasureResultListener() {
                                @Override
                                public void onResume() {
                                    if (onDialogDismiss != null) {
                                        onDialogDismiss.onResult(RepairIssueWithRemeasureDialogFragment.TAG);
                                    }
                                }

                                @Override
                                public void onRemeasureSubmit(String description, List previewPhotoList) {
                                    // The loop passes every selected issue with the same
                                    // description and photos. The status filter lives in
                                    // submitIssueUpdate.
                                    for (MeasureIssue issue : selectedIssueList) {
                                        submitIssueUpdate(issue, description, previewPhotoList);
                                    }
                                    if (onUpdateFinished != null) onUpdateFinished.run();
                                }
                            });
            fragment.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), RepairIssueWithRemeasureDialogFragment.TAG);
        } else {
            // Passes the same title, texts, media directory path, user name and photo settings as
            // the remeasure branch, plus fixed values for the remaining options.
            AddDescAndPhotoDialogFragment dialogFragment = AddDescAndPhotoDialogFragment.newInstance(title,
                    repair, mediaDir, username, SettingManager.getInstance().isAutoSaveTakePicture(),
                    SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum(), projectName, projectId,
                    1, "shice", false, false, true, false,
                    new AddDescAndPhotoDialogFragment.OnDescAndPhotoListener() {
                        @Override
                        public void onResume() {
                            if (onDialogDismiss != null) {
                                onDialogDismiss.onResult(AddDescAndPhotoDialogFragment.TAG);
                            }
                        }

                        @Override
                        public void onConfirm(String description, List previewPhotoList) {
                            for (MeasureIssue issue : selectedIssueList) {
                                submitIssueUpdate(issue, description, previewPhotoList);
                            }
                            if (onUpdateFinished != null) onUpdateFinished.run();
                        }
                    });
            dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), AddDescAndPhotoDialogFragment.TAG);
        }
    }

    /**
     * 指派负责人；userId 为空值标识或 0 时为取消指派。
     */
    public static void showAppointDialog(Context context, Long userId,
            List<String> selectedIssueList, Runnable onUpdateFinished) {
        String message;
        // CommonConstant.noneId and 0 both select the cancel message, which takes only the count.
        // For example, three issues with userId 0 give the cancel text formatted with "3".
        if (userId.equals(CommonConstant.noneId) || userId.equals(0L)) {
            message = context.getString(R.string.measure_confirm_cancel_appoint_person,
                                                       "" + selectedIssueList.size());
        } else {
            // Otherwise the user comes from MeasureRepairerUserManager, and the user's real name
            // fills the second placeholder.
            User user = MeasureRepairerUserManager.getInstance().getUser(userId);
            message = context.getString(R.string.measure_confirm_appoint_person,
                    "" + selectedIssueList.size(), user.getReal_name());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.hint));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int i) {
                // Hands the click to DialogInjector first, then performs the assignment.
                DialogInjector.dialogOnClick(this,di,i);
                // Assignment happens only on OK. The negative button has no listener and just
                // closes the dialog.
                IssueUpdateManager.getInstance()
                        .assignIssues(selectedIssueList, userId);
                // The refresh callback runs after the assignment call returns and before the toast
                // is shown.
                if(onUpdateFinished != null ) onUpdateFinished.run();

                if(userId.equals(0L)) {
                    ToastUtils.showToast(context, context.getString(R.string.measure_cancel_appoint_success));
                } else {
                    ToastUtils.showToast(context, context.getString(R.string.measure_appoint_success));
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * 指派整改期限；选择的时间为 0 时为取消指派，否则取所选日期当天结束的时间。
     */
    public static void showAppointTimeDialog(Context context, List<String> selectedIssueList, Runnable onUpdateFinished) {
        // Opens the date picker with 0L as its first argument. Each selection leads to a
        // confirmation dialog, and only that dialog's OK writes the deadline.
        new SelectDateBottomDialogFragment(0L, new SelectDateBottomDialogFragment.SelectCallback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Zero skips the end-of-day shift, so it stays 0 and reaches
                // setRepairTimeForIssues as the cancel value. Any other pick becomes the end of
                // that day through TimeUtils.
                if (timestamp != 0) {
                    timestamp = TimeUtils.endOfDayMillis(timestamp);
                }
                String formattedTime;
                if (timestamp == 0) {
                    formattedTime = context.getString(R.string.measure_confirm_cancel_appoint_time,
                                                      "" + selectedIssueList.size());
                } else {
                    formattedTime = context.getString(R.string.measure_confirm_appoint_time,
                            "" + selectedIssueList.size(), TimeUtils.formatDate(timestamp));
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.hint));
                builder.setMessage(formattedTime);
                // A final copy is needed because timestamp is reassigned above, so the anonymous
                // listener below cannot capture it directly.
                final long finalTimestamp = timestamp;
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        DialogInjector.dialogOnClick(this,di,i);
                        // The same deadline is set on the whole list in one call.
                        IssueUpdateManager.getInstance()
                                .setRepairTimeForIssues(selectedIssueList, finalTimestamp);
                        if (onUpdateFinished != null) onUpdateFinished.run();

                        if (finalTimestamp == 0){
                            ToastUtils.showToast(context, context.getString(R.string.measure_cancel_appoint_success));
                        } else {
                            ToastUtils.showToast(context, context.getString(R.string.measure_appoint_success));
                        }

                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }

            // Nothing happens in onDismiss, so the issues stay unchanged and onUpdateFinished does
            // not run on this path.
            @Override
            public void onDismiss() {
            }
        })
                .show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(),
                        SelectDateBottomDialogFragment.Companion.getClassTag());
    }

}
