package app.building.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskSquad;
import cn.nordalix.building.Buildings;

/**
 * Task roles decide what a user may do with an issue: a checker in the sender's inspection squad
 * (type 10) handles it as checker (1) and may reassign it, the issue's repairer handles it as
 * repairer (2), anyone else only follows it (4).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRoleHelperTest {

    private static final long BOB = 9001;
    private static final long CAROL = 9002;

    @Test
    public void theIssueStatusAndReassignFollowTheUsersRolesAndSquads() {
        Buildings.synced();
        long ann = Session.userId();
        squad(41, 10);
        squad(42, 20);
        // ann (checker, squad 41, from synced) can reassign; bob checks in the same squad, carol repairs in squad 42
        BuildingTaskRole annRole = Buildings.db().getBuildingTaskRoleDao().load(1L);
        annRole.setCan_reassign(10);
        Buildings.db().getBuildingTaskRoleDao().update(annRole);
        Buildings.role(2, BOB, 10);
        BuildingTaskRole carol = Buildings.role(3, CAROL, 20);
        carol.setSquad_id(42L);
        Buildings.db().getBuildingTaskRoleDao().update(carol);

        BuildingIssue issue = new BuildingIssue();
        issue.setTask_id(Buildings.TASK);
        issue.setSender_id(BOB);
        issue.setRepairer_id(CAROL);
        TaskRoleHelper roles = TaskRoleHelper.getInstance();
        assertEquals("checker of the sender's squad", 1, roles.getIssueStatus(issue, ann, String.valueOf(CAROL)));
        assertEquals("the issue's repairer", 2, roles.getIssueStatus(issue, CAROL, String.valueOf(CAROL)));
        assertTrue(roles.canReassignTask(ann, Buildings.TASK, BOB));
        assertFalse("bob may not reassign", roles.canReassignTask(BOB, Buildings.TASK, ann));

        // a sender outside the inspection squad: ann only follows the issue and may not reassign it
        issue.setSender_id(CAROL);
        assertEquals(4, roles.getIssueStatus(issue, ann, String.valueOf(CAROL)));
        assertFalse(roles.canReassignTask(ann, Buildings.TASK, CAROL));
    }

    private static void squad(long id, int type) {
        BuildingTaskSquad squad = new BuildingTaskSquad();
        squad.setId(id);
        squad.setTask_id(Buildings.TASK);
        squad.setProject_id(Buildings.PROJECT);
        squad.setSquad_type(type);
        squad.setName("squad " + id);
        squad.setDelete_at(0L);
        Buildings.db().getBuildingTaskSquadDao().insertOrReplace(squad);
    }
}
