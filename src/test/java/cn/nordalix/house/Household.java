package cn.nordalix.house;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.db.UserDatabase;
import app.name.Session;
import app.setting.SettingManager;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CategoryExtra;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueDetail;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskRole;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskSquad;
import cn.nordalix.house.domain.bo.TaskInfoBO;
import server.StandInServer;

/**
 * Test glue for the house module: ann signed in, in group 5 with project 71 "Tower A", and the
 * household acceptance task 901 "Handover batch 1" of that project with ann as its member. With
 * {@link #synced()} the group and the task are in the app's database as the sync leaves them: the
 * task on building 2 "Block 2", its floor 3 "Floor 1" with apartments 4 "101" and 5 "102", ann as
 * its checker in squad 41.
 */
public final class Household {

    public static final long TEAM = 5;
    public static final long PROJECT = 71;
    public static final long TASK = 901;

    private Household() {
    }

    public static StandInServer server() {
        StandInServer s = Session.start("ann");
        SignedIn.server = s;
        s.store().add("teams", Map.of("id", TEAM, "team_name", "Group A", "parent_team_id", 0));
        s.store().add("projects", Map.of("id", PROJECT, "name", "Tower A", "team_id", TEAM, "delete_at", 0, "update_at", 1));
        s.store().add("house_tasks", Map.of("task_id", TASK, "project_id", PROJECT, "name", "Handover batch 1", "status", 1,
                "category_cls", 26, "root_category_key", "h1", "create_at", 1, "update_at", 1, "delete_at", 0));
        s.store().add("house_task_members", Map.of("task_id", TASK, "user_id", Session.userId(), "role_type", 1,
                "squad_id", 41, "update_at", 1, "delete_at", 0));
        // the project as the home's sync leaves it in the user's database
        Project project = new Project();
        project.setId(PROJECT);
        project.setName("Tower A");
        project.setTeam_id(TEAM);
        project.setPermission(0);
        UserDatabase.getInstance().getDaoSession().getProjectDao().insertOrReplace(project);
        return s;
    }

    /** The server with the task already pulled into the user's database. */
    public static DaoSession synced() {
        server();
        DaoSession db = UserDatabase.getInstance().getDaoSession();
        User ann = new User();
        ann.setId(Session.userId());
        ann.setUser_name("ann");
        ann.setReal_name("ann");
        db.getUserDao().insertOrReplace(ann);
        SignedIn.team(db, TEAM, 0, "Group A");
        HouseTask task = new HouseTask();
        task.setTask_id(TASK);
        task.setProject_id(PROJECT);
        task.setName("Handover batch 1");
        task.setStatus(1);
        task.setCategory_cls(26);
        task.setRoot_category_key("h1");
        task.setArea_ids("2");
        task.setArea_type("4");
        task.setCreate_at(1L);
        task.setUpdate_at(1L);
        task.setDelete_at(0L);
        // the task's switches, which the server always sends
        task.setChecker_approve_permission(10);
        task.setChecker_withdraw_permission(20);
        task.setRepairer_rule(20);
        task.setRepairer_follower_permission(20);
        db.getHouseTaskDao().insertOrReplace(task);
        HouseTaskSquad squad = new HouseTaskSquad();
        squad.setId(41L);
        squad.setTask_id(TASK);
        squad.setProject_id(PROJECT);
        squad.setName("Checkers");
        squad.setSquad_type(10);
        squad.setDelete_at(0L);
        db.getHouseTaskSquadDao().insertOrReplace(squad);
        HouseTaskRole role = new HouseTaskRole();
        role.setId(1L);
        role.setTask_id(TASK);
        role.setUser_id(Session.userId());
        role.setRole_type(10);
        role.setSquad_id(41L);
        role.setCan_approve(10);
        role.setCan_direct_approve(10);
        role.setCannot_assign(20);
        role.setDelete_at(0L);
        db.getHouseTaskRoleDao().insertOrReplace(role);
        area(db, 2, 0, "/", "Block 2", 2);
        area(db, 3, 2, "/2/", "Floor 1", 3);
        area(db, 4, 3, "/2/3/", "101", 4);
        area(db, 5, 3, "/2/3/", "102", 4);
        return db;
    }

    public static Area area(DaoSession db, long id, long father, String path, String name, int type) {
        Area area = new Area();
        area.setId(id);
        area.setProject_id(PROJECT);
        area.setFather_id(father);
        area.setPath(path);
        area.setName(name);
        area.setType(type);
        area.setOrder_by(id);
        db.getAreaDao().insertOrReplace(area);
        return area;
    }

    /** Makes the task a handover task (class 28), as the sync stores one. */
    public static void handover(DaoSession db) {
        HouseTask task = db.getHouseTaskDao().load(TASK);
        task.setCategory_cls(28);
        db.getHouseTaskDao().update(task);
    }

    /** A handover task whose root category h1 must have its check item c1 checked. */
    public static void mustCheck(DaoSession db) {
        handover(db);
        CategoryExtra required = new CategoryExtra();
        required.setId(32L);
        required.setKey("c1");
        required.setRoot_category_key("h1");
        required.setNecessary_item(10);
        required.setOrder("1");
        required.setDelete_at(0L);
        db.getCategoryExtraDao().insertOrReplace(required);
    }

    /** The task's root category h1 "Electrics" with its check item c1 "Sockets". */
    public static void checkItem(DaoSession db) {
        Category electrics = new Category();
        electrics.setId(30L);
        electrics.setKey("h1");
        electrics.setName("Electrics");
        electrics.setCls(26);
        electrics.setPath("/");
        db.getCategoryDao().insertOrReplace(electrics);
        CheckItem sockets = new CheckItem();
        sockets.setId(31L);
        sockets.setKey("c1");
        sockets.setName("Sockets");
        sockets.setCategory_key("h1");
        sockets.setPath("/");
        db.getCheckItemDao().insertOrReplace(sockets);
    }

    /** An issue of the task in apartment 101 (area 4) on check item c1 of category h1 as the sync stores it, raised by user 7 for repairer 7. */
    public static HouseIssue issue(DaoSession db, String uuid, int status, String content) {
        HouseIssue issue = new HouseIssue();
        issue.setId((long) uuid.hashCode());
        issue.setUuid(uuid);
        issue.setTask_id(TASK);
        issue.setProject_id(PROJECT);
        issue.setCategory_cls(26);
        issue.setStatus(status);
        issue.setType(1);
        issue.setContent(content);
        issue.setSender_id(7L);
        issue.setRepairer_id(7L);
        issue.setArea_id(4L);
        issue.setArea_path_and_id("/2/3/4/");
        issue.setCategory_path_and_key("/h1/");
        issue.setCheck_item_key("c1");
        issue.setPos_x(-1);
        issue.setPos_y(-1);
        issue.setCondition(0);
        issue.setPlan_end_on(0L);
        issue.setEnd_on(0L);
        issue.setClient_create_at(1700000000000L);
        issue.setUpdate_at(1700000000000L);
        issue.setDelete_at(0L);
        issue.setDetail(new HouseIssueDetail());
        issue.setSync_flag(true);
        db.getHouseIssueDao().insertOrReplace(issue);
        return issue;
    }

    /** The screen opened for the task as ann (role 10), in apartment 101 when the class is the apartment's. */
    public static Intent opened(Class<?> screen) {
        TaskInfoBO bo = new TaskInfoBO(TASK);
        bo.setProjectId(PROJECT);
        bo.setRoleTypeList(new ArrayList<>(List.of(10)));
        bo.setAreaId(4);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("TASK_INFO", bo);
    }

    /** The intent the router starts for a path, with the extras the home grid hands over for app "ydyf". */
    public static Intent routed(String path) {
        // what the grid's arrival callback stores for the module opened
        SettingManager.getInstance().setUserCurrModuleAppName("ydyf");
        ARouter.getInstance().build(path).withLong("TEAM_ID", TEAM).withLong("PROJECT_ID", PROJECT)
                .withString("MODULE_APP_NAME", "ydyf").navigation();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
