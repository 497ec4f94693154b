package cn.nordalix.building;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Map;

import app.db.UserDatabase;
import app.name.Session;
import app.setting.SettingManager;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueDetail;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import server.StandInServer;
import storage.StorageUtils;

/**
 * Test glue for the building module: ann signed in, in group 5 with project 71 "Tower A" (both in
 * the app's database as the project sync leaves them), and the quality task 601 "Main structure" of that
 * project (category 21) on the server with ann as its member.
 */
public final class Buildings {

    public static final long TEAM = 5;
    public static final long PROJECT = 71;
    public static final long TASK = 601;

    private Buildings() {
    }

    public static StandInServer server() {
        StandInServer s = Session.start("ann");
        SignedIn.server = s;
        s.store().add("teams", Map.of("id", TEAM, "team_name", "Group A", "parent_team_id", 0));
        s.store().add("projects", Map.of("id", PROJECT, "name", "Tower A", "team_id", TEAM, "delete_at", 0, "update_at", 1));
        s.store().add("building_tasks", Map.of("task_id", TASK, "project_id", PROJECT, "name", "Main structure", "status", 1,
                "category_cls", 21, "root_category_key", "b1", "area_ids", "2", "area_type", "2", "update_at", 1, "delete_at", 0));
        s.store().add("building_task_members", Map.of("id", 1, "task_id", TASK, "user_id", Session.userId(), "role_type", 1,
                "squad_id", 41, "update_at", 1, "delete_at", 0));
        // room on the device for the resources a sync downloads
        ShadowStatFs.registerStats(StorageUtils.getAppDir(RuntimeEnvironment.getApplication(), null), 100000, 90000, 90000);
        DaoSession db = db();
        User ann = new User();
        ann.setId(Session.userId());
        ann.setUser_name("ann");
        ann.setReal_name("ann");
        db.getUserDao().insertOrReplace(ann);
        SignedIn.team(db, TEAM, 0, "Group A");
        Project project = new Project();
        project.setId(PROJECT);
        project.setName("Tower A");
        project.setTeam_id(TEAM);
        project.setPermission(0);
        db.getProjectDao().insertOrReplace(project);
        return s;
    }

    /**
     * The server, and the task as its sync leaves it in the database: area 2 "Block 2" with floor 3,
     * ann as checker (role 10), the root category "b1" with leaf "b1c" "Concrete" holding the check
     * items "Honeycombing" and "Cracks".
     */
    public static DaoSession synced() {
        server();
        DaoSession db = db();
        BuildingTask task = new BuildingTask();
        task.setTask_id(TASK);
        task.setProject_id(PROJECT);
        task.setName("Main structure");
        task.setStatus(1);
        task.setCategory_cls(21);
        task.setRoot_category_key("b1");
        task.setArea_ids("2");
        task.setArea_type("2");
        task.setUpdate_at(1L);
        task.setDelete_at(0L);
        db.getBuildingTaskDao().insertOrReplace(task);
        role(1, Session.userId(), 10);
        Household.area(db, 2, 0, "/", "Block 2", 2);
        Household.area(db, 3, 2, "/2/", "Floor 1", 3);
        category("b1", null, "/", "Structure", "1");
        category("b1c", "b1", "/b1/", "Concrete", "1.1");
        checkItem("ci1", "b1c", "Honeycombing", "1.1.1");
        checkItem("ci2", "b1c", "Cracks", "1.1.2");
        return db;
    }

    public static BuildingTaskRole role(long id, long userId, int roleType) {
        BuildingTaskRole role = new BuildingTaskRole();
        role.setId(id);
        role.setTask_id(TASK);
        role.setUser_id(userId);
        role.setRole_type(roleType);
        role.setSquad_id(41L);
        role.setCan_approve(1);
        role.setCan_direct_approve(1);
        role.setCan_reassign(1);
        role.setDelete_at(0L);
        db().getBuildingTaskRoleDao().insertOrReplace(role);
        return role;
    }

    /**
     * An issue of the task as its sync leaves it in the database: sent by ann at area 3 "Floor 1"
     * on check item "ci1" "Honeycombing" of category "b1c", repairer 9002.
     */
    public static BuildingIssue issue(String uuid, int status, String content) {
        BuildingIssue issue = new BuildingIssue();
        issue.setUuid(uuid);
        issue.setProject_id(PROJECT);
        issue.setTask_id(TASK);
        issue.setSender_id(Session.userId());
        issue.setRepairer_id(9002L);
        issue.setRepairer_follower_ids("");
        issue.setStatus(status);
        issue.setType(1);
        issue.setContent(content);
        issue.setArea_id(3L);
        issue.setArea_path_and_id("/2/3/");
        issue.setCategory_cls(21);
        issue.setCategory_key("b1c");
        issue.setCategory_path_and_key("/b1/b1c/");
        issue.setCheck_item_key("ci1");
        issue.setPos_x(-1);
        issue.setPos_y(-1);
        issue.setCondition(0);
        issue.setDetail(new BuildingIssueDetail());
        issue.setPlan_end_on(0L);
        issue.setEnd_on(0L);
        issue.setClient_create_at(1700000000L);
        issue.setUpdate_at(1700000000L);
        issue.setDelete_at(0L);
        db().getBuildingIssueDao().insertOrReplace(issue);
        return issue;
    }

    private static void category(String key, String father, String path, String name, String order) {
        Category category = new Category();
        category.setKey(key);
        category.setFather_key(father);
        category.setPath(path);
        category.setName(name);
        category.setOrder(order);
        category.setCls(21);
        category.setDelete_at(0L);
        db().getCategoryDao().insertOrReplace(category);
    }

    private static void checkItem(String key, String categoryKey, String name, String order) {
        CheckItem item = new CheckItem();
        item.setKey(key);
        item.setCategory_key(categoryKey);
        item.setPath("/b1/b1c/");
        item.setName(name);
        item.setOrder(order);
        item.setDelete_at(0L);
        db().getCheckItemDao().insertOrReplace(item);
    }

    public static DaoSession db() {
        return UserDatabase.getInstance().getDaoSession();
    }

    /** The intent the router starts for a path, with the extras the home grid hands over for app "gcgl". */
    public static Intent routed(String path) {
        SettingManager.getInstance().setUserCurrModuleAppName("gcgl");
        ARouter.getInstance().build(path).withLong("TEAM_ID", TEAM).withLong("PROJECT_ID", PROJECT)
                .withString("MODULE_APP_NAME", "gcgl").navigation();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
