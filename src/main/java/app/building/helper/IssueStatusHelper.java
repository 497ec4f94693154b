/*
 * Derives display text and yes/no checks from issue status codes, deadlines, repairer IDs and
 * follower ID lists. Day differences are measured against the server-calibrated clock, and
 * deadline labels are built from localized string resources.
 */
package app.building.helper;

import android.text.TextUtils;

import app.base2.BaseApplication;
import app.db.QueryUtils;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.building.R;
import cn.nordalix.util.common.TimeUtils;

import java.util.Date;

public class IssueStatusHelper {

    private static IssueStatusHelper instance;

    private IssueStatusHelper() {
    }

    public static IssueStatusHelper getInstance() {
        if (instance == null) {
            instance = new IssueStatusHelper();
        }
        return instance;
    }

    /**
     * Only status 30 with a nonzero deadline gets a day count, measured from the deadline to the
     * calibrated current time; every other case returns -1.
     */
    public long getOverdueDays(Long deadline, int status) {
        if (getInstance().isValidId(deadline) && status == 30 && deadline != null) {
            return TimeUtils.daysBetween(new Date(deadline), new Date(ServerTimeHelper.getCalibratedTimeMillis()));
        } else {
            return -1;
        }
    }

    public String getDeadlineText(Integer status, Long deadline) {
        String deadlineStatus;
        // For statuses 50, 60 and 70, only the formatted deadline date is shown.
        if (status == 50 || status == 60 || status == 70) {
            return TimeUtils.formatDate(deadline);
        }

        // diff is positive while the deadline is still ahead and negative once it has passed.
        long diff = TimeUtils.daysBetween(new Date(ServerTimeHelper.getCalibratedTimeMillis()), new Date(deadline));
        String tmpDays;
        // Whole weeks are shown only for positive counts: 14 gives 2 weeks and 10 gives 10 days. A
        // count of -14 fails the first test and is shown as 14 days.
        if (diff >= 7 && diff % 7 == 0) {
            tmpDays = BaseApplication.getProtectedContext().getString(R.string.week2, String.valueOf(diff / 7));
        } else if (diff == 0) {
            tmpDays = BaseApplication.getProtectedContext().getString(R.string.today);
        } else {
            tmpDays = BaseApplication.getProtectedContext().getString(R.string.day2, String.valueOf(Math.abs(diff)));
        }

        StringBuilder sb = new StringBuilder();
        if (diff == 0) {
            sb.append(tmpDays);
        } else if (diff < 0) {
            // A passed deadline wraps the day text in the exceeded string; for example, diff -3
            // puts that string around the text for 3 days.
            sb.append(BaseApplication.getProtectedContext().getString(R.string.exceed2, tmpDays));
        } else {
            sb.append(tmpDays);
        }
        // The formatted date is always appended inside full-width parentheses.
        sb.append("（").append(TimeUtils.formatDate(deadline)).append("）");
        deadlineStatus = sb.toString();

        return deadlineStatus;
    }

    public boolean hasAnyPositive(Integer count1, Integer count2) {
        return count1 > 0 || count2 > 0;
    }

    public boolean isCompletedStatus(BuildingIssue issue) {
        // Status codes 20 and 30 are the ones this method treats as completed.
        return issue.getStatus() == 30 || issue.getStatus() == 20;
    }

    public boolean isNotSynced(BuildingIssue issue) {
        return !issue.getSync_flag();
    }

    public boolean hasRepairer(BuildingIssue issue) {
        // Both null and 0 count as having no repairer.
        return issue.getRepairer_id() != null && !issue.getRepairer_id().equals(0L);
    }

    public boolean hasRepairerInLog(BuildingIssueLog issueLog) {
        return issueLog.getDetail().getRepairer_id() != null && issueLog.getDetail().getRepairer_id() > 0;
    }

    public boolean isValidId(Long id) {
        return id != null && !id.equals(0L);
    }

    public boolean hasRepairerFollowers(BuildingIssue issue) {
        // A non-empty string counts only if QueryUtils parses at least one ID out of it.
        return !TextUtils.isEmpty(issue.getRepairer_follower_ids()) && QueryUtils.parseLongIds(issue.getRepairer_follower_ids()).size() > 0;
    }

    public boolean hasRepairerFollowersInLog(BuildingIssueLog issueLog) {
        return !TextUtils.isEmpty(issueLog.getDetail().getRepairer_follower_ids()) && QueryUtils.parseLongIds(issueLog.getDetail().getRepairer_follower_ids()).size() > 0;
    }
}
