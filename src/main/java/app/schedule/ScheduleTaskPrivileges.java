/*
 * Checks a schedule task's user privilege bitmask, with one bit per right: read 1, edit 2, assign
 * 4, manage 8.
 */
package app.schedule;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

public abstract class ScheduleTaskPrivileges {
    private static final int READABLE = 1;
    private static final int EDITABLE = 1 << 1;
    private static final int ASSIGNABLE = 1 << 2;
    private static final int MANAGEABLE = 1 << 3;

    /**
     * Returns false for a null group; otherwise only the read bit of the group's user privileges
     * decides.
     */
    public static final boolean hasTaskPrivilege(long categoryUuid, ScheduleTask group) {
        if (group != null) {
            return canRead(group.getUser_privileges());
        }
        return false;
    }

    /**
     * Each check masks a single bit, so privileges 5 (binary 101) pass canRead and canAssign but
     * fail canEdit and canManage.
     */
    public static final boolean canRead(int userPrivileges) {
        return (userPrivileges & READABLE) == READABLE;
    }

    public static final boolean canEdit(int userPrivileges) {
        return (userPrivileges & EDITABLE) == EDITABLE;
    }

    /**
     * 分派权限
     */
    public static final boolean canAssign(int userPrivileges) {
        return (userPrivileges & ASSIGNABLE) == ASSIGNABLE;
    }

    public static final boolean canManage(int userPrivileges) {
        return (userPrivileges & MANAGEABLE) == MANAGEABLE;
    }
}
