/*
 * Converts a raw issue status into the code to use for the given role. Status 10 and status 20 are
 * remapped only for certain roles, a fixed set of statuses passes through unchanged, and anything
 * unrecognised becomes 990.
 */
package cn.nordalix.building.biz.helper;

public class IssueStatusMapper {

    public static int resolveStatusCode(int role, int status) {
        int issueStatus = 30;
        // For example, (role 20, status 10) gives 101, (role 10, status 20) gives 102, (role 10,
        // status 10) stays 10, and status 40 gives 990.
        switch (status) {
            case 10:
                if (role == 20 || role == 30) {
                    issueStatus = 101;
                } else {
                    issueStatus = status;
                }
                break;
            case 20:
                if (role == 10) {
                    issueStatus = 102;
                } else {
                    issueStatus = status;
                }
                break;
            case 30:
            case 50:
            case 60:
            case 70:
            case 80:
                issueStatus = status;
                break;
            default:
                issueStatus = 990;
                break;

        }

        return issueStatus;
    }
}
