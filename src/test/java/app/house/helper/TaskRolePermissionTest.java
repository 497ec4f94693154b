/*
 * Drives TaskRolePermission and IssueFilterHelper against a Household fixture database synced for
 * the signed-in user, editing task and role rows between assertions so each rule flips in turn.
 * Each check reads the rows as the preceding update left them, so within a test the order of
 * updates and assertions matters. The role helper inserts or replaces role rows of the fixture
 * task.
 */
package app.house.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskRole;
import cn.nordalix.house.Household;
import cn.nordalix.house.biz.helper.IssueFilterHelper;

/** The house task roles: who may assign, cancel and repair, what an issue asks of the user, and which statuses a role lists. */
@RunWith(RobolectricTestRunner.class)
public class TaskRolePermissionTest {

    private static final long TASK = Household.TASK;

    @Test
    public void rolesDecideAssigningCancellingAndRepairing() {
        DaoSession db = Household.synced();
        long ann = Session.userId();
        TaskRolePermission permission = TaskRolePermission.getInstance();
        assertTrue(permission.canAssignTask(ann, TASK));
        assertTrue("a checker cancels another checker's issue", permission.canCancelIssue(ann, TASK, 7L));
        HouseTask task = db.getHouseTaskDao().load(TASK);
        // Checker squad permission 20 narrows cancelling to the sender: user 7's issue is then
        // refused, ann's own still allowed.
        task.setChecker_squad_permission(20);
        db.getHouseTaskDao().update(task);
        assertFalse("then only the sender may", permission.canCancelIssue(ann, TASK, 7L));
        assertTrue(permission.canCancelIssue(ann, TASK, ann));

        // Adds a type-20 role for ann in squad 42, so ann holds that role type while role 1 still
        // lets her assign.
        role(db, 3L, ann, 20, 42L);
        assertTrue(permission.isRepairerRole(ann, TASK));
        assertFalse("one who assigns is no repairer", permission.isRepairer(ann, TASK));
        HouseTaskRole checker = db.getHouseTaskRoleDao().load(1L);
        // Setting cannot_assign to 10 on ann's role 1 takes away assigning, and with that
        // isRepairer turns true.
        checker.setCannot_assign(10);
        db.getHouseTaskRoleDao().update(checker);
        assertFalse(permission.canAssignTask(ann, TASK));
        assertTrue(permission.isRepairer(ann, TASK));

        // a task synced without its switches gives no permission instead of crashing the issue's screen
        task.setChecker_approve_permission(null);
        task.setChecker_withdraw_permission(null);
        task.setRepairer_rule(null);
        task.setRepairer_follower_permission(null);
        // The four checks below each read one of the nulled fields and must each yield no
        // permission.
        db.getHouseTaskDao().update(task);
        assertFalse(permission.hasCheckerApprovePermission(TASK));
        assertFalse(permission.hasCheckerWithdrawPermission(TASK));
        assertFalse(permission.hasRepairerRule(TASK));
        assertFalse(permission.hasRepairerFollowerPermission(ann, TASK, String.valueOf(ann)));
    }

    @Test
    public void theIssueStatusForTheUserFollowsSquadAndRepairer() {
        DaoSession db = Household.synced();
        long ann = Session.userId();
        // Gives users 7 and 9 type-10 roles in squads 41 and 43, so the issue's sender can be
        // moved between them.
        role(db, 2L, 7L, 10, 41L);
        role(db, 3L, 9L, 10, 43L);
        HouseIssue fromSquad = Household.issue(db, "iss-1", 30, "Loose socket");
        assertEquals("an assigner in the sender's squad", 1, TaskRolePermission.getInstance().getIssueStatus(fromSquad, ann, null));
        HouseIssue fromOther = Household.issue(db, "iss-2", 30, "Cracked tile");
        // With sender 9 the same issue gives status 4 instead of 1.
        fromOther.setSender_id(9L);
        assertEquals(4, TaskRolePermission.getInstance().getIssueStatus(fromOther, ann, null));
        // Once ann holds a type-20 role and is the issue's repairer the status is 2; with repairer
        // 7 and ann passed only as the follower id string it returns to 4.
        role(db, 4L, ann, 20, 42L);
        fromOther.setRepairer_id(ann);
        assertEquals("the repairer of the issue", 2, TaskRolePermission.getInstance().getIssueStatus(fromOther, ann, null));
        fromOther.setRepairer_id(7L);
        assertEquals("a follower only", 4, TaskRolePermission.getInstance().getIssueStatus(fromOther, ann, String.valueOf(ann)));
    }

    @Test
    public void theRolesGiveTheStatusesListed() {
        // buildStatusList maps role types and two flags to listed statuses: role 10 with the first
        // flag gives 30 and 50, with the second 20; roles 20 and 60 with neither give 30 and 90.
        assertEquals(List.of(30, 50), IssueFilterHelper.INSTANCE.buildStatusList(List.of(10), true, false));
        assertEquals(List.of(20), IssueFilterHelper.INSTANCE.buildStatusList(List.of(10), false, true));
        assertEquals(List.of(30, 90), IssueFilterHelper.INSTANCE.buildStatusList(List.of(20, 60), false, false));
        // onlyRole20 holds only when role 20 is the list's sole entry, as the pair of cases shows.
        assertTrue(IssueFilterHelper.INSTANCE.onlyRole20(List.of(20)));
        assertFalse(IssueFilterHelper.INSTANCE.onlyRole20(List.of(20, 10)));
    }

    /**
     * Writes a role for the fixture task with insertOrReplace, so reusing an id overwrites the
     * earlier row; delete_at is set to 0 on each.
     */
    private static void role(DaoSession db, long id, long userId, int type, long squad) {
        HouseTaskRole role = new HouseTaskRole();
        role.setId(id);
        role.setTask_id(TASK);
        role.setUser_id(userId);
        role.setRole_type(type);
        role.setSquad_id(squad);
        role.setDelete_at(0L);
        db.getHouseTaskRoleDao().insertOrReplace(role);
    }
}
