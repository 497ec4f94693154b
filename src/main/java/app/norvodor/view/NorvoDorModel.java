/*
 * Declares the operations a screen calls on its presenter: loading description lists from several
 * sources, saving issues and records with optional points, checks before submit or delete,
 * deadline display and photo download.
 */
package app.norvodor.view;

import android.content.Context;
import android.graphics.Point;

import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.norvodor.domain.biz.SaveIssueInfo;
import cn.nordalix.norvodor.domain.biz.ShowDescInfo;

import java.util.List;

/**
 * Operations behind the key-procedure screens. NorvoDorPresenter implements them, and its load
 * methods replace the list returned by getIssues().
 */
public interface NorvoDorModel {

    void deleteRecord(String uuid);

    void showDeadline(Context context, Integer roleType, Long deadline);

    boolean canSubmitRecord(String uuid);

    void loadIssues(String uuid);

    void saveIssueWithPoints(SaveIssueInfo saveIssueInfo, SaveDescInfo saveDescInfo, List<Point> points);

    List<ShowDescInfo> getIssues();

    void deleteIssue(String uuid);

    void saveRecordWithPoints(SaveIssueInfo saveIssueInfo, SaveDescInfo saveDescInfo, List<Point> points);

    void saveTaskIssues(List<Long> selectedTaskIdList, SaveIssueInfo saveIssueInfo, SaveDescInfo saveDescInfo);

    /**
     * NorvoDorPresenter returns roleType unchanged for 0, 3, 4 or 5; otherwise it returns 1 when
     * deadline is zero and 2 for any other deadline.
     */
    Integer resolveRoleType(Integer roleType, Long deadline);

    boolean canDeleteIssue(String uuid);

    void loadTaskIssues(String uuid);

    void loadDescList(String uuid);

    void loadCompleteRecords(String uuid);

    void loadRecords(String uuid);

    void saveCompleteRecord(SaveIssueInfo saveIssueInfo, SaveDescInfo saveDescInfo);

    /**
     * pos is handed back to the view together with the downloaded paths, so that the view
     * refreshes that position.
     */
    void loadPhotos(Context context, List<String> md5s, int pos);
}
