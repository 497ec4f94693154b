/*
 * Small stateless checks and formatters for house issues. Elapsed days and deadline text are
 * computed against the calibrated server time, and the other methods test repairer ids, follower
 * id lists and the sync flag for null, zero or empty values. The methods do not depend on one
 * another, except that getElapsedDays uses isValidId.
 */
package app.house.helper;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.house.R;
import cn.nordalix.util.common.TimeUtils;
import app.base2.BaseApplication;
import app.db.QueryUtils;

import java.util.Date;

public class HouseIssueHelper {
    private static HouseIssueHelper instance = null;

    private HouseIssueHelper() {
    }

    public static HouseIssueHelper getInstance() {
        if (instance == null) {
            instance = new HouseIssueHelper();
        }
        return instance;
    }

    // days from startTime to now when status is 30, otherwise -1
    public long getElapsedDays(Long startTime, int status) {
        long res = -1;
        if (getInstance().isValidId(startTime)) {
            if (status == 30) {
                    res=TimeUtils.daysBetween(new Date(startTime.longValue()), new Date(ServerTimeHelper.getCalibratedTimeMillis()));
            }
        }
        return res;
    }

    // relative deadline text followed by the formatted date
    public String getDeadlineText(Integer status, Long date) {
         String text;
        if (status == 50 || status == 60 || status == 70) {
            return TimeUtils.formatDate(date);
        }

        long diff = TimeUtils.daysBetween(new Date(ServerTimeHelper.getCalibratedTimeMillis()), new Date(date));
        StringBuilder sb = new StringBuilder();

        if (diff >= 7 && diff % 7 == 0) {
            text = BaseApplication.getAppContext().getString(R.string.week2, String.valueOf(diff/7));
        } else {
            if (diff == 0) {
                text=BaseApplication.getAppContext().getString(R.string.today);
            }else {text = BaseApplication.getAppContext().getString(R.string.day2, String.valueOf(Math.abs(diff)));
            }
        }
        if (diff == 0) {
            sb.append(text);
        } else {
            if (diff < 0) {
                sb.append(BaseApplication.getAppContext().getString(R.string.exceed2, text));
            } else {
                sb.append(text);
            }
        }
        // The formatted date follows the relative text inside full-width parentheses.
        sb.append("（").append(TimeUtils.formatDate(date)).append("）");
        return sb.toString();
    }

    public boolean hasPositiveCount(Integer a, Integer b) {
        if (a > 0 || b > 0) {
            return true;
        }

        return false;
    }

    public boolean isNotSynced(HouseIssue hi) {
        if (!hi.getSync_flag()) {
            return true;
        }
        return false;
    }

    public boolean hasRepairer(HouseIssue hi) {
        // Zero is treated as no repairer, the same as null.
        if (hi.getRepairer_id() != null && !hi.getRepairer_id().equals(0l)) {
            return true;
        }
        return false;
    }

    public boolean hasRepairerInLog(HouseIssueLog hLog) {
        // Unlike hasRepairer, any id not above zero counts as absent here, negative ids included.
        if (hLog.getDetail().getRepairer_id() != null &&
                hLog.getDetail().getRepairer_id() > 0) {
            return true;
        }
        return  false;
    }

    public boolean isValidId(Long id) {
        if (id != null && !id.equals(0l)) {
            return true;
        }
        return false;
    }

    public boolean hasRepairerFollowers(HouseIssue hi) {
        // The id string must also parse to at least one id through QueryUtils.parseLongIds, so a
        // non-empty string that yields no ids counts as no followers.
        if (!TextUtils.isEmpty(hi.getRepairer_follower_ids())) {
            if (QueryUtils.parseLongIds(hi.getRepairer_follower_ids()).size() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean hasRepairerFollowersInLog(HouseIssueLog hLog) {
        if (!TextUtils.isEmpty(hLog.getDetail().getRepairer_follower_ids()) &&
                QueryUtils.parseLongIds(hLog.getDetail().getRepairer_follower_ids()).size() > 0) {
            return true;
        }
        return false;
    }
}
