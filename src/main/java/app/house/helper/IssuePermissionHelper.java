package app.house.helper;

import app.name.UserSession;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;

/**
 * Who may change an issue kept on the device. An issue can be deleted only by the user who
 * recorded it, and only while it has not been synced to the server yet.
 */
public final class IssuePermissionHelper {

    private static final IssuePermissionHelper INSTANCE = new IssuePermissionHelper();

    private IssuePermissionHelper() {
    }

    public static IssuePermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean canDeleteIssue(HouseIssue issue) {
        if (issue == null || issue.getSender_id() == null) {
            return false;
        }
        return issue.getSender_id().equals(UserSession.getInstance().getUserId())
                && HouseIssueHelper.getInstance().isNotSynced(issue);
    }
}
