/*
 * Inserts seven schedule tasks for one project, timed against the current week's bounds, and
 * checks that two query functions count tasks ending within this week and after it for plan
 * sources 1 to 3. Each row differs from "due this week" in one field (end, status, task type or
 * plan type), so the counts show which fields rule a task out.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.name.Session;
import cn.nordalix.bizbase.util.DateUtilsKt;
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

/**
 * The schedule workbench's weekly plan rules: which of a project's tasks it counts as to finish
 * this week or as carried on past it (leaf tasks under way, of the plan's sources, not yet overdue).
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTaskQueryTest {

    /**
     * Every task gets project P; P + 1 has no tasks, so its count must be 0.
     */
    private static final long P = 71;
    private static final long HOUR = 3600_000L;
    /**
     * Last task id used; JUnit makes a new instance per test, so ids restart at 1 in each test.
     */
    private long id;

    /**
     * Builds an unsaved task with the next id; start and end are epoch milliseconds like the week
     * bounds.
     */
    private ScheduleTask task(String name, long start, long end, int status, int taskType, int planType) {
        ScheduleTask t = new ScheduleTask();
        t.setTask_id(++id);
        t.setProject_id(P);
        t.setTask_name(name);
        t.setPlan_start_time(start);
        t.setPlan_end_time(end);
        t.setStatus(status);
        t.setTask_type(taskType);
        t.setPlan_type(planType);
        return t;
    }

    @Test
    public void theWeekCountsLeafTasksUnderWayOfItsSourcesThatAreNotOverdue() {
        // Signs ann in, which also switches the app's user database, before any dao is used.
        Session.start("ann");
        long now = System.currentTimeMillis();
        long weekStart = DateUtilsKt.getWeekStartMillis();
        long nextWeek = DateUtilsKt.getNextWeekStartMillis();
        // an end still ahead within this week (just before next week's start)
        long laterThisWeek = Math.max(now + 60_000, nextWeek - HOUR);
        List<ScheduleTask> tasks = new ArrayList<>();
        // Every task starts two days before the week, so only the end and the other fields decide
        // the counts.
        tasks.add(task("due this week", weekStart - 48 * HOUR, laterThisWeek, 1, 1, 1));
        tasks.add(task("not started, due this week", weekStart - 48 * HOUR, laterThisWeek, 0, 1, 2));
        // Ended a minute ago: inside the week yet overdue.
        tasks.add(task("overdue", weekStart - 48 * HOUR, now - 60_000, 1, 1, 1));
        tasks.add(task("a parent task", weekStart - 48 * HOUR, laterThisWeek, 1, 2, 1));
        tasks.add(task("done", weekStart - 48 * HOUR, laterThisWeek, 3, 1, 1));
        tasks.add(task("other plan source", weekStart - 48 * HOUR, laterThisWeek, 1, 1, 9));
        // Ends two days into next week, the task expected to count as ending after the period.
        tasks.add(task("spans the week", weekStart - 48 * HOUR, nextWeek + 48 * HOUR, 1, 1, 1));
        // Written in one transaction; insertOrReplace overwrites rows with the same ids.
        ScheduleTaskQueryKtKt.scheduleTaskDao().insertOrReplaceInTx(tasks);

        List<Integer> sources = List.of(1, 2, 3);
        // Two tasks end in the week and one after it.
        assertEquals(2, ScheduleTaskQueryKtKt.countTasksEndingInPeriodOfTypes(P, sources));
        assertEquals(1, ScheduleTaskQueryKtKt.countTasksEndingAfterPeriod(P, sources));
        assertEquals(0, ScheduleTaskQueryKtKt.countTasksEndingInPeriodOfTypes(P + 1, sources));
    }
}
