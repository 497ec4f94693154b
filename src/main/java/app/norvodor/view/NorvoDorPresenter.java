/*
 * Connects the screen's view to the singleton managers. Each load method fetches a list of
 * ShowDescInfo from a different manager, stores it in the shared issues field and passes it to the
 * view. The save methods write one entry per point through the issue or record manager. loadPhotos
 * downloads files on an IO thread and then, on the main thread, refreshes the view and fills local
 * paths into the stored issues. Because the issues field is shared, getIssues and attachPhotoPaths
 * always work on whichever list was loaded last.
 */
package app.norvodor.view;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import app.name.UserSession;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssue;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.brirevio.util.ResourceDownloader;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.IssueUpdateManager;
import cn.nordalix.norvodor.biz.manager.KeyProCheckRecordLogManager;
import cn.nordalix.norvodor.biz.manager.KeyProCompleteRecordManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.KeyProWorkTaskManager;
import cn.nordalix.norvodor.biz.manager.RecordUpdateManager;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.norvodor.domain.biz.SaveIssueInfo;
import cn.nordalix.norvodor.domain.biz.ShowDescInfo;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ToastUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class NorvoDorPresenter implements NorvoDorModel {

    private final NorvoDorView view;
    /**
     * Holds the list from the most recent load call. It starts empty, so getIssues and
     * attachPhotoPaths also work before any load.
     */
    private List<ShowDescInfo> issues = new ArrayList<>();
    /**
     * Resolved once through ARouter when the presenter is created. It is used only to map photo
     * md5 values to local file resources.
     */
    private FileResourceService fileService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);

    public NorvoDorPresenter(NorvoDorView view) {
        this.view = view;
    }

    /**
     * Walks every photo of every stored issue and copies in the local path of the file resource
     * found for its md5. Photos without a resource keep their current path. The ShowDescInfo
     * objects are changed in place, and they are the same objects passed earlier to showIssues.
     */
    private void attachPhotoPaths() {
        for (ShowDescInfo issue : issues) {
            List<PhotoInfo> photos = issue.getPhotoInfoList();
            for (PhotoInfo photo : photos) {
                FileResource photoFile = fileService.getFileResourceByPath(photo.getMd5());
                if (photoFile != null) {
                    photo.setPath(photoFile.getPath());
                }
            }
        }
        view.showPhotos(issues);
    }

    @Override
    public void deleteRecord(String uuid) {
        RecordUpdateManager.getInstance().deleteRecord(uuid);
    }

    @Override
    public void showDeadline(Context context, Integer roleType, Long plan_rectify_date) {
        // Roles 3, 4 and 5 get only the formatted date and no setUrgent call. A null role and
        // every other role go on to the relative-day text.
        if (roleType != null) {
            switch (roleType) {
                case 3:
                case 4:
                case 5:
                    view.showDateText(TimeUtils.formatDate(plan_rectify_date));
                    return;
            }
        }
        Date now = new Date(ServerTimeHelper.getCalibratedTimeMillis());
        // Whole days from the calibrated server time to the deadline; a negative count means the
        // deadline is overdue.
        long dayCount = TimeUtils.daysBetween(now, new Date(plan_rectify_date));
        StringBuilder sb = new StringBuilder();
        String datePrefix = "";
        // Examples: 14 gives the week string with 2, and 0 gives today. 3 gives the day string
        // with 3. Both -3 and -7 fall to the day string with the absolute value, because only
        // positive multiples of seven use weeks.
        if (dayCount >= 7 && dayCount % 7 == 0) {
            datePrefix = context.getString(R.string.week2, String.valueOf(dayCount / 7));
        } else if (dayCount == 0) {
            datePrefix = context.getString(R.string.today);
        } else {
            datePrefix = context.getString(R.string.day2, String.valueOf(Math.abs(dayCount)));
        }
        if (dayCount == 0) {
            sb.append(datePrefix);
        } else if (dayCount < 0) {
            // For an overdue deadline the day prefix is wrapped in the exceed string.
            sb.append(context.getString(R.string.exceed2, datePrefix));
        } else {
            sb.append(datePrefix);
        }
        // The formatted date follows the prefix in full-width parentheses.
        sb.append("（").append(TimeUtils.formatDate(plan_rectify_date)).append("）");
        view.showDateText(sb.toString());
        // Urgent covers a deadline due tomorrow or today and any overdue deadline.
        if (dayCount <= 1) {
            view.setUrgent(true);
        } else {
            view.setUrgent(false);
        }
    }

    @Override
    public boolean canSubmitRecord(String uuid) {
        KeyProRecord record = RecordUpdateManager.getInstance().getRecord(uuid);
        return RecordUpdateManager.getInstance().isNotSynced(record);
    }

    @Override
    public void loadIssues(String uuid) {
        issues = IssueUpdateManager.getInstance().getIssueDescList(uuid);
        view.showIssues(issues);
    }

    @Override
    public void saveIssueWithPoints(SaveIssueInfo saveIssueInfo, SaveDescInfo saveDescInfo, List<Point> points) {
        // One save always happens before the loop, so N points give N+1 saves. The first uses
        // whatever position saveIssueInfo already carries, then each point gets its own save.
        // Afterwards saveIssueInfo is left holding the last point's position.
        IssueUpdateManager.getInstance().saveIssue(saveIssueInfo, saveDescInfo);
        if (ListUtil.isEmpty(points)) {
            return;
        }
        for (Point point : points) {
            saveIssueInfo.setPosX(point.x);
            saveIssueInfo.setPosY(point.y);
            IssueUpdateManager.getInstance().saveIssue(saveIssueInfo, saveDescInfo);
        }
    }

    @Override
    public List<ShowDescInfo> getIssues() {
        return issues;
    }

    @Override
    public void deleteIssue(String uuid) {
        IssueUpdateManager.getInstance().deleteIssue(uuid);
    }

    @Override
    public void saveRecordWithPoints(SaveIssueInfo saveIssueInfo, SaveDescInfo saveDescInfo, List<Point> points) {
        // Same pattern as saveIssueWithPoints, with the same N+1 saves, but written through
        // RecordUpdateManager.
        RecordUpdateManager.getInstance().saveRecord(saveIssueInfo, saveDescInfo);
        if (ListUtil.isEmpty(points)) {
            return;
        }
        for (Point point : points) {
            saveIssueInfo.setPosX(point.x);
            saveIssueInfo.setPosY(point.y);
            RecordUpdateManager.getInstance().saveRecord(saveIssueInfo, saveDescInfo);
        }
    }

    @Override
    public void saveTaskIssues(List<Long> taskIds, SaveIssueInfo saveIssueInfo, SaveDescInfo saveDescInfo) {
        List<KeyProTask> tasks = KeyProTaskManager.getInstance().queryTasksByIds(taskIds);
        for (KeyProTask task : tasks) {
            // The role is looked up for the current user against each task's id.
            int roleType = TaskRoleManager.getInstance().getUserRoleInProject(UserSession.getInstance().getUserId(), task.getId());
            // Role 10 maps to type 1; every other role maps to type 2.
            int type = roleType == 10 ? 1 : 2;
            // The task's inspection lot must have at least one area id, and only the first one is
            // used.
            saveIssueInfo.setAreaId((Long) task.getInspectionLot().getAreaIdsList().get(0));
            saveIssueInfo.setRoleType(roleType);
            saveIssueInfo.setTask(task);
            saveIssueInfo.setTyp(type);
            // The same saveIssueInfo is changed and reused for every task. The empty point list
            // makes exactly one record save per task.
            saveRecordWithPoints(saveIssueInfo, saveDescInfo, Collections.<Point>emptyList());
        }
    }

    @Override
    public Integer resolveRoleType(Integer roleType, Long plan_rectify_date) {
        // Examples: role 4 returns 4. A null role with deadline 0 returns 1. Role 7 with a
        // non-zero deadline returns 2. The deadline is read only when the role is not kept.
        if (roleType != null && (roleType == 0 || roleType == 3 || roleType == 4 || roleType == 5)) {
            return roleType;
        } else if (plan_rectify_date.equals(0L)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public boolean canDeleteIssue(String uuid) {
        KeyProIssue issue = IssueUpdateManager.getInstance().getIssue(uuid);
        return IssueUpdateManager.getInstance().isNotSynced(issue);
    }

    @Override
    public void loadTaskIssues(String taskid) {
        issues = KeyProCheckRecordLogManager.getInstance().getShowDescInfos(taskid);
        view.showIssues(issues);
    }

    @Override
    public void loadDescList(String uuid) {
        issues = KeyProCompleteRecordManager.getInstance().getDescInfoList(uuid);
        view.showIssues(issues);
    }

    @Override
    public void loadCompleteRecords(String uuid) {
        issues = KeyProWorkTaskManager.getInstance().getWorkTaskLogDescs(uuid);
        view.showIssues(issues);
    }

    @Override
    public void loadRecords(String uuid) {
        issues = RecordUpdateManager.getInstance().getRecordDescList(uuid);
        view.showIssues(issues);
    }

    @Override
    public void saveCompleteRecord(SaveIssueInfo saveIssueInfo, SaveDescInfo saveDescInfo) {
        KeyProCompleteRecord record = new KeyProCompleteRecord();
        // An empty uuid means a new record is built from the task, so getTask must then be
        // non-null. Otherwise the stored record with that uuid is loaded and saved again with the
        // new description.
        if (TextUtils.isEmpty(saveIssueInfo.getUuid())) {
            KeyProTask task = saveIssueInfo.getTask();
            record.setUuid(saveIssueInfo.getUuid());
            record.setBig_task_id(task.getBig_task_id());
            record.setTask_id(task.getId());
            record.setProject_id(task.getProject_id());
            record.setRole_type(saveIssueInfo.getRoleType());
            record.setCategory_key(task.getCategory_key());
            record.setCheck_item_code(saveIssueInfo.getCheckItemKey());
            record.setSender_id(UserSession.getInstance().getUserId());
        } else {
            record = KeyProCompleteRecordManager.getInstance().getRecordByUuid(saveIssueInfo.getUuid());
        }

        KeyProCompleteRecordManager.getInstance().saveRecordWithLog(record, saveDescInfo);
    }

    @Override
    public void loadPhotos(final Context context, final List<String> md5s, final int pos) {
        // Without a connection only a toast is shown: no progress indicator appears and nothing is
        // downloaded.
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastUtils.showToast(context, context.getString(R.string.no_network));
            return;
        }
        view.showProgress();
        Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> e) {
                // Runs on Schedulers.io(), and the list returned by the download becomes the
                // single success value.
                String dir = FileDirUtil.getMediaDir(context, "gongxu", 1, 1);
                e.onSuccess(ResourceDownloader.downloadFiles(md5s, dir, true));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> fileResources) {
                        // Back on the main thread the order is fixed: the view refreshes position
                        // pos first, then the stored issues get their local paths, and the
                        // progress indicator is hidden last.
                        view.refreshList(fileResources, pos);
                        attachPhotoPaths();
                        view.hideProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any exception from the directory lookup or the download ends here.
                        // Progress is hidden on both the success path and the failure path.
                        ToastUtils.showToast(context, context.getString(R.string.loading_photo_failed));
                        view.hideProgress();
                    }
                });
    }
}
