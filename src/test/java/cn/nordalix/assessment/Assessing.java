package cn.nordalix.assessment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.db.UserDatabase;
import app.name.Session;
import cn.nordalix.assessment.ui.activity.IssueDetailActivity;
import cn.nordalix.assessment.ui.activity.IssueListActivity;
import cn.nordalix.assessment.ui.activity.MainActivity;
import cn.nordalix.assessment.ui.activity.TaskDetailActivity;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.combine.SignedIn;
import server.StandInServer;

/**
 * Test glue for the assessment module: ann signed in, group 1 with team 5 and project 71 in the
 * app's database as the home leaves them; on the server the task class 11 "Quarterly" of the group
 * and its task "t1" (round 1) "Q1 assessment" of project 71, ann its follower and checker, with
 * the issue "i1" "Cracked slab" waiting for a head repairer (status 20).
 */
public final class Assessing {

    /**
     * These ids appear in both the database rows and the server rows and must agree for the
     * screens to match them.
     */
    public static final long GROUP = 1;
    public static final long TEAM = 5;
    public static final long PROJECT = 71;

    public static Map<String, Object> task;
    public static Map<String, Object> issue;

    private Assessing() {
    }

    /**
     * Signs ann in and shares the server through SignedIn.server, which waits such as the
     * issue-list check read.
     */
    public static StandInServer server() {
        StandInServer s = Session.start("ann");
        SignedIn.server = s;
        DaoSession db = UserDatabase.getInstance().getDaoSession();
        // Team 5 is created under GROUP, and project 71 is attached to team 5.
        SignedIn.team(db, GROUP, 0, "Group A");
        SignedIn.team(db, TEAM, GROUP, "Team 5");
        Project project = new Project();
        project.setId(PROJECT);
        project.setName("Tower A");
        project.setTeam_id(TEAM);
        db.getProjectDao().insertOrReplace(project);

        // Checker, follower and repairer ids are taken from ann's server account so they match the
        // signed-in user.
        long ann = Session.userId();
        s.store().add("assessment_task_cls", Map.of("task_cls_id", 11, "group_id", GROUP, "name", "Quarterly", "delete_at", 0));
        // Map.of takes at most ten pairs and returns an unmodifiable map, so it is copied into a
        // HashMap and the remaining fields are added with put.
        task = new HashMap<>(Map.of("task_uuid", "t1", "round", 1, "grp_group_id", GROUP, "grp_team_id", TEAM, "grp_project_id", PROJECT,
                "project_id", PROJECT, "task_cls_id", 11, "name", "Q1 assessment", "status", 10, "checker_ids", String.valueOf(ann)));
        task.put("follower_info", List.of(Map.of("id", ann, "name", "ann")));
        task.put("follower_role_ids", "");
        task.put("checker_info", List.of(Map.of("id", ann, "name", "ann")));
        task.put("repairer_ids", String.valueOf(ann));
        task.put("category_planning", List.of());
        task.put("plan_begin_on", 1700000000);
        task.put("plan_end_on", 1800000000);
        task.put("create_at", 1700000000);
        task.put("update_at", 1700000000);
        task.put("delete_at", 0);
        s.store().add("assessment_tasks", task);
        // The issue hangs on task t1 round 1 with head_repairer_id 0 and status 20, the state the
        // assignment test starts from; the same ten-pair limit applies.
        issue = new HashMap<>(Map.of("uuid", "i1", "task_uuid", "t1", "round", 1, "project_id", PROJECT, "desc", "Cracked slab",
                "status", 20, "check_area_id", 0, "head_repairer_id", 0, "attachment_md5s", "", "attachment_urls", List.of()));
        issue.put("repairer_ids", "");
        issue.put("check_item_name", "Floor slab");
        issue.put("advice", "Grind and refill");
        issue.put("plan_begin_on", 0);
        issue.put("plan_end_on", 0);
        issue.put("create_at", 1700000000);
        issue.put("update_at", 1700000000);
        issue.put("delete_at", 0);
        s.store().add("assessment_issues", issue);
        return s;
    }

    /** Opens the module by the route the home grid opens for app xunjian5.0. */
    public static MainActivity home() {
        // Under Robolectric the route's start is only recorded, so the activity is built from the
        // recorded intent to receive its TEAM_ID and PROJECT_ID extras.
        ARouter.getInstance().build("/assessment/activity/main").withLong("TEAM_ID", TEAM).withLong("PROJECT_ID", PROJECT).navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, open).setup().get();
    }

    /** From the task list to the task's detail. */
    public static TaskDetailActivity taskDetail() {
        MainActivity home = home();
        // Taps the row showing the task's name; the intent it starts must open the task detail.
        SignedIn.tapRow(home, R.id.rv_task_list, "Q1 assessment");
        return open(SignedIn.started(home), TaskDetailActivity.class);
    }

    /** From the task list through the task's issue list to the issue's detail. */
    public static IssueDetailActivity issueDetail() {
        TaskDetailActivity detail = taskDetail();
        SignedIn.forgetStarted(detail);
        SignedIn.click(detail.findViewById(R.id.cv_see_issue_list));
        IssueListActivity issues = open(SignedIn.started(detail), IssueListActivity.class);
        // The issue list is tapped only once the server has seen its list request and the looper
        // has run, so the issue's row exists.
        SignedIn.waitFor(() -> SignedIn.server.calls().contains("GET /assessment/v1/papi/issue/list/"));
        SignedIn.idle();
        SignedIn.tapRow(issues, R.id.rv_issue_list, "Cracked slab");
        IssueDetailActivity shown = open(SignedIn.started(issues), IssueDetailActivity.class);
        // Idles so the detail's pending main-thread work runs before the screen is handed back.
        SignedIn.idle();
        return shown;
    }

    /**
     * Checks the intent's target before building it, so a wrong navigation fails here with both
     * class names.
     */
    public static <T extends android.app.Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
