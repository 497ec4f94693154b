/*
 * Robolectric tests of the per-user database. Switching users changes the file that the
 * ProjectService, reached through ARouter, writes to; QueryUtils builds IN and NOT IN conditions
 * and compares comma-joined id lists; and an owner issue loads deep by its uuid. Each test
 * switches to a user id of its own, so each works in its own file.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.nordalix.brirevio.db.dataobject.OwnerIssueDao;
import cn.nordalix.brirevio.db.dataobject.ProjectDao;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue;
import cn.nordalix.brirevio.service.base.ProjectService;

/**
 * The user database as the app opens it (UserDatabase, initialised on start, one file per user),
 * written and read through a service the way the modules use it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {

    @Test
    public void eachUserHasADatabaseThatTheServicesWriteAndRead() {
        // Every call below goes to user 42's file until the next switch.
        UserDatabase.getInstance().switchUser(42L);
        ProjectService projects = ARouter.getInstance().navigation(ProjectService.class);
        // Teams 7, 7 and 8, with permissions 0, 1 and 0, set up the filters checked next.
        projects.saveProjects(Arrays.asList(project(1, "A", 7, 0), project(2, "B", 7, 1), project(3, "C", 8, 0)));

        assertEquals(Arrays.asList(1L, 2L), ids(projects.getProjectsByTeam(7)));
        // getProjects is expected to return only project 2, the one saved with permission 1.
        assertEquals(Arrays.asList(2L), ids(projects.getProjects()));
        assertEquals("C", projects.getProjectName(3));
        // a save replaces the whole list
        projects.saveProjects(Arrays.asList(project(4, "D", 8, 1)));
        assertEquals(Arrays.asList(4L), ids(projects.getLocalProjects()));

        // another user opens a file of its own, and the first user's data stays in its file
        UserDatabase.getInstance().switchUser(43L);
        assertTrue(projects.getLocalProjects().isEmpty());
        assertTrue(UserDatabase.getInstance().getWritableDatabase().getPath().endsWith("/zj_43.db"));
        UserDatabase.getInstance().switchUser(42L);
        // Switching back finds project 4, so the replacement in user 42's file survived the
        // switch.
        assertEquals("D", projects.getProjectName(4));
    }

    @Test
    public void idListsAndInConditions() {
        UserDatabase.getInstance().switchUser(44L);
        ProjectDao dao = UserDatabase.getInstance().getDaoSession().getProjectDao();
        // The quote inside the first name tests the escaping described below.
        dao.insertOrReplaceInTx(project(1, "say \"hi\"", 7, 0), project(2, "B", 7, 0), project(3, "C", 8, 0));
        // string values are quoted, with a quote inside a value doubled
        List<Project> found = dao.queryBuilder()
                .where(QueryUtils.whereIn(dao.queryBuilder(), ProjectDao.Properties.Name, Arrays.asList("say \"hi\"", "C"))).list();
        assertEquals(Arrays.asList(1L, 3L), ids(found));
        // NOT IN leaves out ids 1 and 3, so only 2 remains.
        assertEquals(Arrays.asList(2L), ids(dao.queryBuilder()
                .where(QueryUtils.whereNotIn(dao.queryBuilder(), ProjectDao.Properties.Id, Arrays.asList(1L, 3L))).list()));
        // hasResults is true for team 8, which has project 3, and false for team 9, which has
        // none.
        assertTrue(QueryUtils.hasResults(dao.queryBuilder().where(ProjectDao.Properties.Team_id.eq(8))));
        assertFalse(QueryUtils.hasResults(dao.queryBuilder().where(ProjectDao.Properties.Team_id.eq(9))));

        // id lists stored as ",1,2," compare by their ids, in any order
        assertEquals(",1,2,", QueryUtils.joinLongIds(Arrays.asList(1L, 2L)));
        assertTrue(QueryUtils.isSameIdList(",1,2,", "2,1"));
        assertFalse(QueryUtils.isSameIdList(",1,2,", ",1,"));
        // null and an empty string both count as an empty id list.
        assertTrue(QueryUtils.isSameIdList(null, ""));
    }

    @Test
    public void anOwnerIssueLoadsDeepByItsUuid() {
        UserDatabase.getInstance().switchUser(45L);
        OwnerIssueDao dao = UserDatabase.getInstance().getDaoSession().getOwnerIssueDao();
        OwnerIssue issue = new OwnerIssue();
        issue.setId(5L);
        issue.setUuid("owner-issue-1");
        dao.insertOrReplace(issue);
        // Clearing greenDAO's identity scope makes loadDeep read the row back from the database
        // instead of returning the cached object.
        dao.detachAll();

        // The key passed is the uuid, and the row comes back with id 5.
        assertEquals(5L, dao.loadDeep("owner-issue-1").getId());
    }

    private static Project project(long id, String name, long team, int permission) {
        Project project = new Project();
        project.setId(id);
        project.setName(name);
        project.setTeam_id(team);
        project.setPermission(permission);
        return project;
    }

    /**
     * Keeps the order of the query result, which the list assertions compare against.
     */
    private static List<Long> ids(List<Project> projects) {
        List<Long> ids = new ArrayList<>();
        for (Project project : projects) {
            ids.add(project.getId());
        }
        return ids;
    }
}
