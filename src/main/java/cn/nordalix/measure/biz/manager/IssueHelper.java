/*
 * Answers status questions about measurement issues and builds their display text. Issue state
 * comes from the status code, the close user, the planned end, the repairer and timestamps.
 * isNeedDeal, isComplete and isRepairing treat any closed issue as none of their states; isDealt
 * treats it as dealt. Time-based text compares against calibrated server time and takes its
 * wording from the app context's string resources. One instance is created on the first
 * getInstance call and shared after that.
 */
package cn.nordalix.measure.biz.manager;

import app.base2.BaseApplication;
import app.constant.CommonConstant;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquad;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.base.SettingService;
import cn.nordalix.measure.R;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.TimeUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Date;

public class IssueHelper {

    private static IssueHelper instance;

    private IssueHelper() {
    }

    public static IssueHelper getInstance() {
        if (instance == null) {
            instance = new IssueHelper();
        }
        return instance;
    }

    /**
     * Returns -1 unless the issue has a planned end and status 2; otherwise it returns the day gap
     * from the planned end to the calibrated server time. The closed state is not checked here.
     */
    public long getOverdueDays(MeasureIssue issue) {
        if (IssueHelper.getInstance().hasPlanEndOn(issue) && issue.getStatus() == 2) {
            return TimeUtils.daysBetween(new Date(issue.getPlan_end_on()), new Date(ServerTimeHelper.getCalibratedTimeMillis()));
        }
        return -1;
    }

    /**
     * Joins squad name, sender real name and client creation time ("yyyy-MM-dd HH:mm") with
     * hyphens. An unknown squad or sender leaves an empty segment, so a missing sender gives
     * "SquadName--" followed by the time.
     */
    public String getIssueDescription(MeasureIssue issue) {
        String baseName = "";
        String senderName = "";
        MeasureSquad squad = SquadManager.getInstance().getSquad(issue.getSquad_id());
        User sender = MeasureRepairerUserManager.getInstance().getUser(issue.getSender_id());
        if (squad != null) {
            baseName = squad.getName();
        }
        if (sender != null) {
            senderName = sender.getReal_name();
        }
        return baseName + "-"
                + senderName + "-"
                + TimeUtils.formatDateWithPattern(issue.getClient_create_at(), "yyyy-MM-dd HH:mm");
    }

    /**
     * Status and deadline are unboxed, so both must be non-null. Statuses 3, 4 and 5 get only the
     * formatted deadline.
     */
    public String getDeadlineText(Integer status, Long deadline) {
        String ending = "";
        if (status != 3 && status != 4 && status != 5) {
            long dayGap = TimeUtils.daysBetween(new Date(ServerTimeHelper.getCalibratedTimeMillis())
                    , new Date(deadline));
            StringBuilder sbGap = new StringBuilder();
            // Only a positive whole number of weeks uses weeks: 14 days gives week2 with "2". A
            // negative gap such as -14 fails the >= 7 test and falls to the day branch as "14".
            if (dayGap >= 7 && dayGap % 7 == 0) {
                sbGap.append(BaseApplication.getAppContext().getString(R.string.week2, String.valueOf(dayGap / 7)));
            } else if (dayGap == 0) {
                sbGap.append(BaseApplication.getAppContext().getString(R.string.today));
            } else {
                sbGap.append(BaseApplication.getAppContext().getString(R.string.day2, String.valueOf(Math.abs(dayGap))));
            }

            if (dayGap == 0) {
                ending = sbGap.toString();
            } else if (dayGap < 0) {
                // Only a past deadline (negative gap) is wrapped in exceed2; today and future gaps
                // keep the plain text. The date is then appended in full-width parentheses.
                ending = BaseApplication.getAppContext().getString(R.string.exceed2, sbGap.toString());
            } else {
                ending = sbGap.toString();
            }
            ending += "（" + TimeUtils.formatDate(deadline) + "）";
        } else {
            ending = TimeUtils.formatDate(deadline);
        }
        return ending;
    }

    // 整改期限是否不允许修改
    public boolean canNotChangeFixingPresetDay(Long projectId) {
        // Looks up SettingService through ARouter and reads the project setting; the result is
        // true only when the value equals CommonConstant.yesText.
        String canNotChangeFixingPresetDay = ((SettingService) ARouter.getInstance().navigation(SettingService.class))
                .getProjectSettingValue(projectId, "MEASURE_CAN_NOT_CHANGE_FIXING_PRESET_DAY_LIMIT");
        return ObjectUtil.isEqual(canNotChangeFixingPresetDay, CommonConstant.yesText);
    }

    /**
     * Open issues with status 1 or 2 need dealing. The status must be non-null, since equals is
     * called on it.
     */
    public boolean isNeedDeal(MeasureIssue issue) {
        if (isClosed(issue)) {
            return false;
        } else {
            return issue.getStatus().equals(2)
                    || issue.getStatus().equals(1);
        }
    }

    public boolean isComplete(MeasureIssue issue) {
        if (isClosed(issue)) {
            return false;
        } else {
            // Status 3 counts as complete only while the issue is open.
            if (issue.getStatus().equals(3)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isNotSynced(MeasureIssue issue) {
        return !issue.getSync_flag();
    }

    public boolean isRepairing(MeasureIssue issue) {
        if (isClosed(issue)) {
            return false;
        } else {
            // Status 2 counts as repairing only while the issue is open.
            if (issue.getStatus().equals(2)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isClosed(MeasureIssue issue) {
        // An issue is closed once it has a positive close user id; null or 0 means open.
        return issue.getClose_user() != null && issue.getClose_user() > 0;
    }

    /**
     * Closed issues, and open ones with status 4, are dealt. ZoneDataManager's filters use this
     * result to split need-deal issues from complete-deal issues.
     */
    public boolean isDealt(MeasureIssue issue) {
        if (isClosed(issue)) {
            return true;
        }
        if (issue.getStatus().equals(4)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasPlanEndOn(MeasureIssue issue) {
        // Null and 0 both mean no planned end; getOverdueDays depends on this.
        return issue.getPlan_end_on() != null && !issue.getPlan_end_on().equals(0l);
    }

    public boolean hasRepairer(MeasureIssue issue) {
        return issue.getRepairer_id() != null && !issue.getRepairer_id().equals(0L);
    }

    /**
     * Only 1 and 2 have type names; null and any other value show the no_select text.
     */
    public String getTypeName(Integer type) {
        if (type == null) {
            return BaseApplication.getAppContext().getString(R.string.no_select);
        }
        if (type.equals(1)) {
            return BaseApplication.getAppContext().getString(R.string.measure_type_issue_repair);
        } else if (type.equals(2)) {
            return BaseApplication.getAppContext().getString(R.string.measure_type_issue_hard);
        } else {
            return BaseApplication.getAppContext().getString(R.string.no_select);
        }
    }

}
