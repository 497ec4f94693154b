/*
 * Maps AssessmentTask objects to rows of the ASSESSMENT_TASK SQLite table through greenDAO's
 * AbstractDao, and creates and drops that table. On writes, bindValues copies the entity's 42
 * fields into statement parameters 1 to 42. On reads, readKey and both readEntity methods pull the
 * same fields back from cursor columns offset+0 to offset+41. The three converter fields are used
 * by both paths: they turn the list-valued fields into TEXT and back. Four things must stay in one
 * order: the Properties ordinals, the column order in createTable, the bind indices (ordinal plus
 * one) and the cursor offsets (offset plus ordinal). Changing one without the others puts values
 * in the wrong columns. createTable must have run on a database before any insert or query through
 * this DAO.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.assessment.CategoryPlanningListConverter;
import cn.nordalix.brirevio.db.converter.common.UserInfoConverter;
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask;
import cn.nordalix.brirevio.db.dataobject.assessment.CategoryPlanning;
import cn.nordalix.brirevio.db.dataobject.common.UserInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ASSESSMENT_TASK".
*/
public class AssessmentTaskDao extends AbstractDao<AssessmentTask, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a quoted literal instead of using
     * the constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "ASSESSMENT_TASK";

    /**
     * Properties of entity AssessmentTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag is true, so it supplies the Long
         * key type of AbstractDao<AssessmentTask, Long>. It maps to the column "_id" rather than
         * "ID", unlike every other property, whose column is its name in upper case.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Task_uuid = new Property(1, String.class, "task_uuid", false, "TASK_UUID");
        /**
         * Round is a primitive int. Its column is NOT NULL, bindValues binds it without a null
         * check, and readEntity reads it with getInt without an isNull test. Status, Section_type,
         * the three counts and Is_confirm follow the same rule.
         */
        public final static Property Round = new Property(2, int.class, "round", false, "ROUND");
        public final static Property Grp_group_id = new Property(3, Long.class, "grp_group_id", false, "GRP_GROUP_ID");
        public final static Property Grp_team_id = new Property(4, Long.class, "grp_team_id", false, "GRP_TEAM_ID");
        public final static Property Grp_project_id = new Property(5, Long.class, "grp_project_id", false, "GRP_PROJECT_ID");
        public final static Property Project_id = new Property(6, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_cls_id = new Property(7, Long.class, "task_cls_id", false, "TASK_CLS_ID");
        public final static Property Task_group_set_id = new Property(8, Long.class, "task_group_set_id", false, "TASK_GROUP_SET_ID");
        public final static Property Unit_id = new Property(9, Long.class, "unit_id", false, "UNIT_ID");
        public final static Property Task_group_id = new Property(10, Long.class, "task_group_id", false, "TASK_GROUP_ID");
        public final static Property Exec_task_group_id = new Property(11, Long.class, "exec_task_group_id", false, "EXEC_TASK_GROUP_ID");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
        public final static Property Name = new Property(13, String.class, "name", false, "NAME");
        public final static Property Section_type = new Property(14, int.class, "section_type", false, "SECTION_TYPE");
        public final static Property Section_id = new Property(15, Long.class, "section_id", false, "SECTION_ID");
        public final static Property Head_checker_id = new Property(16, Long.class, "head_checker_id", false, "HEAD_CHECKER_ID");
        public final static Property Head_checker_name = new Property(17, String.class, "head_checker_name", false, "HEAD_CHECKER_NAME");
        public final static Property Checker_ids = new Property(18, String.class, "checker_ids", false, "CHECKER_IDS");
        /**
         * The property type is String because the column holds the text produced by
         * checker_infoConverter. The entity itself keeps a List<UserInfo>, so queries on this
         * column compare against that stored text, not against list items.
         */
        public final static Property Checker_info = new Property(19, String.class, "checker_info", false, "CHECKER_INFO");
        public final static Property Follower_role_ids = new Property(20, String.class, "follower_role_ids", false, "FOLLOWER_ROLE_IDS");
        /**
         * Also stored as converter text, using its own converter instance follower_infoConverter,
         * even though the element type is the same UserInfo as in Checker_info.
         */
        public final static Property Follower_info = new Property(21, String.class, "follower_info", false, "FOLLOWER_INFO");
        public final static Property Repairer_ids = new Property(22, String.class, "repairer_ids", false, "REPAIRER_IDS");
        public final static Property Plan_begin_on = new Property(23, Long.class, "plan_begin_on", false, "PLAN_BEGIN_ON");
        public final static Property Plan_end_on = new Property(24, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property Root_category_ids = new Property(25, String.class, "root_category_ids", false, "ROOT_CATEGORY_IDS");
        /**
         * Stored as TEXT made by category_planningConverter from the entity's
         * List<CategoryPlanning>. The entity's list becomes this String column on write and is
         * rebuilt from it on read.
         */
        public final static Property Category_planning = new Property(26, String.class, "category_planning", false, "CATEGORY_PLANNING");
        public final static Property Issue_cnt = new Property(27, int.class, "issue_cnt", false, "ISSUE_CNT");
        public final static Property Wait_repair_cnt = new Property(28, int.class, "wait_repair_cnt", false, "WAIT_REPAIR_CNT");
        public final static Property Repaired_cnt = new Property(29, int.class, "repaired_cnt", false, "REPAIRED_CNT");
        /**
         * A boxed Integer, unlike the primitive status at ordinal 12. A missing result_status is
         * therefore stored as SQL NULL and comes back as null instead of 0.
         */
        public final static Property Result_status = new Property(30, Integer.class, "result_status", false, "RESULT_STATUS");
        public final static Property Desc = new Property(31, String.class, "desc", false, "DESC");
        /**
         * Float values go into REAL columns. bindValues widens them to double with bindDouble, and
         * readEntity narrows them back with getFloat, so a value keeps float precision across a
         * round trip.
         */
        public final static Property Sys_score = new Property(32, Float.class, "sys_score", false, "SYS_SCORE");
        public final static Property Deduct = new Property(33, Float.class, "deduct", false, "DEDUCT");
        public final static Property Deduct_user_id = new Property(34, Long.class, "deduct_user_id", false, "DEDUCT_USER_ID");
        public final static Property Score = new Property(35, Float.class, "score", false, "SCORE");
        /**
         * The boolean is stored as INTEGER 1 or 0, since SQLite has no boolean type. See the
         * bindValues and readEntity lines that convert it.
         */
        public final static Property Is_confirm = new Property(36, boolean.class, "is_confirm", false, "IS_CONFIRM");
        public final static Property Confirm_md5 = new Property(37, String.class, "confirm_md5", false, "CONFIRM_MD5");
        public final static Property Operator_id = new Property(38, Long.class, "operator_id", false, "OPERATOR_ID");
        public final static Property Create_at = new Property(39, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(40, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(41, Long.class, "delete_at", false, "DELETE_AT");
    };

    /**
     * One converter instance per DAO, shared by both bindValues overloads and both readEntity
     * methods. Write and read therefore use the same conversion rules for checker_info.
     */
    private final UserInfoConverter checker_infoConverter = new UserInfoConverter();
    private final UserInfoConverter follower_infoConverter = new UserInfoConverter();
    /**
     * Converts the category_planning list for column 26. It is called only for non-null values on
     * both the write and the read path.
     */
    private final CategoryPlanningListConverter category_planningConverter = new CategoryPlanningListConverter();

    /**
     * This constructor gives AbstractDao no DaoSession, so the DAO works from its DaoConfig alone.
     */
    public AssessmentTaskDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to AbstractDao along with the config.
     */
    public AssessmentTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "ASSESSMENT_TASK", so calling it on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, 0 to 41. The NOT NULL columns are exactly those
        // whose properties are primitives (round, status, section_type, the three counts,
        // is_confirm), so a row can never hold NULL where readEntity reads without an isNull
        // check. "_id" is INTEGER PRIMARY KEY, so SQLite makes it the rowid and fills it in when
        // it is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ASSESSMENT_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TASK_UUID\" TEXT," + // 1: task_uuid
                "\"ROUND\" INTEGER NOT NULL ," + // 2: round
                "\"GRP_GROUP_ID\" INTEGER," + // 3: grp_group_id
                "\"GRP_TEAM_ID\" INTEGER," + // 4: grp_team_id
                "\"GRP_PROJECT_ID\" INTEGER," + // 5: grp_project_id
                "\"PROJECT_ID\" INTEGER," + // 6: project_id
                "\"TASK_CLS_ID\" INTEGER," + // 7: task_cls_id
                "\"TASK_GROUP_SET_ID\" INTEGER," + // 8: task_group_set_id
                "\"UNIT_ID\" INTEGER," + // 9: unit_id
                "\"TASK_GROUP_ID\" INTEGER," + // 10: task_group_id
                "\"EXEC_TASK_GROUP_ID\" INTEGER," + // 11: exec_task_group_id
                "\"STATUS\" INTEGER NOT NULL ," + // 12: status
                "\"NAME\" TEXT," + // 13: name
                "\"SECTION_TYPE\" INTEGER NOT NULL ," + // 14: section_type
                "\"SECTION_ID\" INTEGER," + // 15: section_id
                "\"HEAD_CHECKER_ID\" INTEGER," + // 16: head_checker_id
                "\"HEAD_CHECKER_NAME\" TEXT," + // 17: head_checker_name
                "\"CHECKER_IDS\" TEXT," + // 18: checker_ids
                "\"CHECKER_INFO\" TEXT," + // 19: checker_info
                "\"FOLLOWER_ROLE_IDS\" TEXT," + // 20: follower_role_ids
                "\"FOLLOWER_INFO\" TEXT," + // 21: follower_info
                "\"REPAIRER_IDS\" TEXT," + // 22: repairer_ids
                "\"PLAN_BEGIN_ON\" INTEGER," + // 23: plan_begin_on
                "\"PLAN_END_ON\" INTEGER," + // 24: plan_end_on
                "\"ROOT_CATEGORY_IDS\" TEXT," + // 25: root_category_ids
                "\"CATEGORY_PLANNING\" TEXT," + // 26: category_planning
                "\"ISSUE_CNT\" INTEGER NOT NULL ," + // 27: issue_cnt
                "\"WAIT_REPAIR_CNT\" INTEGER NOT NULL ," + // 28: wait_repair_cnt
                "\"REPAIRED_CNT\" INTEGER NOT NULL ," + // 29: repaired_cnt
                "\"RESULT_STATUS\" INTEGER," + // 30: result_status
                "\"DESC\" TEXT," + // 31: desc
                "\"SYS_SCORE\" REAL," + // 32: sys_score
                "\"DEDUCT\" REAL," + // 33: deduct
                "\"DEDUCT_USER_ID\" INTEGER," + // 34: deduct_user_id
                "\"SCORE\" REAL," + // 35: score
                "\"IS_CONFIRM\" INTEGER NOT NULL ," + // 36: is_confirm
                "\"CONFIRM_MD5\" TEXT," + // 37: confirm_md5
                "\"OPERATOR_ID\" INTEGER," + // 38: operator_id
                "\"CREATE_AT\" INTEGER," + // 39: create_at
                "\"UPDATE_AT\" INTEGER," + // 40: update_at
                "\"DELETE_AT\" INTEGER);"); // 41: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSESSMENT_TASK\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Bind index = property ordinal + 1,
     * because statement parameters count from 1. For example, Round has ordinal 2 and is bound at
     * index 3, and Delete_at has ordinal 41 and is bound at index 42.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AssessmentTask entity) {
        // The statement may be reused from a previous entity. Clearing first makes every parameter
        // skipped below for a null field read as NULL, instead of keeping the last entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns a new rowid. updateKeyAfterInsert
        // then writes that rowid back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String task_uuid = entity.getTask_uuid();
        if (task_uuid != null) {
            stmt.bindString(2, task_uuid);
        }
        // Bound with no null check because getRound returns a primitive. Status (13) and
        // section_type (15) are handled the same way.
        stmt.bindLong(3, entity.getRound());

        Long grp_group_id = entity.getGrp_group_id();
        if (grp_group_id != null) {
            stmt.bindLong(4, grp_group_id);
        }
 
        Long grp_team_id = entity.getGrp_team_id();
        if (grp_team_id != null) {
            stmt.bindLong(5, grp_team_id);
        }
 
        Long grp_project_id = entity.getGrp_project_id();
        if (grp_project_id != null) {
            stmt.bindLong(6, grp_project_id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(7, project_id);
        }
 
        Long task_cls_id = entity.getTask_cls_id();
        if (task_cls_id != null) {
            stmt.bindLong(8, task_cls_id);
        }
 
        Long task_group_set_id = entity.getTask_group_set_id();
        if (task_group_set_id != null) {
            stmt.bindLong(9, task_group_set_id);
        }
 
        Long unit_id = entity.getUnit_id();
        if (unit_id != null) {
            stmt.bindLong(10, unit_id);
        }
 
        Long task_group_id = entity.getTask_group_id();
        if (task_group_id != null) {
            stmt.bindLong(11, task_group_id);
        }
 
        Long exec_task_group_id = entity.getExec_task_group_id();
        if (exec_task_group_id != null) {
            stmt.bindLong(12, exec_task_group_id);
        }
        stmt.bindLong(13, entity.getStatus());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(14, name);
        }
        stmt.bindLong(15, entity.getSection_type());
 
        Long section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindLong(16, section_id);
        }
 
        Long head_checker_id = entity.getHead_checker_id();
        if (head_checker_id != null) {
            stmt.bindLong(17, head_checker_id);
        }
 
        String head_checker_name = entity.getHead_checker_name();
        if (head_checker_name != null) {
            stmt.bindString(18, head_checker_name);
        }
 
        String checker_ids = entity.getChecker_ids();
        if (checker_ids != null) {
            stmt.bindString(19, checker_ids);
        }
 
        // A null list leaves the column NULL. Any non-null list, even an empty one, goes through
        // the converter, so an empty list is stored as whatever text the converter makes, not as
        // NULL. readEntity tells the two apart only by the column's NULL state.
        List<UserInfo> checker_info = entity.getChecker_info();
        if (checker_info != null) {
            stmt.bindString(20, checker_infoConverter.convertToDatabaseValue(checker_info));
        }
 
        String follower_role_ids = entity.getFollower_role_ids();
        if (follower_role_ids != null) {
            stmt.bindString(21, follower_role_ids);
        }
 
        List<UserInfo> follower_info = entity.getFollower_info();
        if (follower_info != null) {
            // follower_info has its own converter instance but the same null rule as checker_info.
            stmt.bindString(22, follower_infoConverter.convertToDatabaseValue(follower_info));
        }
 
        String repairer_ids = entity.getRepairer_ids();
        if (repairer_ids != null) {
            stmt.bindString(23, repairer_ids);
        }
 
        Long plan_begin_on = entity.getPlan_begin_on();
        if (plan_begin_on != null) {
            stmt.bindLong(24, plan_begin_on);
        }
 
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(25, plan_end_on);
        }
 
        String root_category_ids = entity.getRoot_category_ids();
        if (root_category_ids != null) {
            stmt.bindString(26, root_category_ids);
        }
 
        List<CategoryPlanning> category_planning = entity.getCategory_planning();
        if (category_planning != null) {
            // The list is converted to text and bound at 27, the index for ordinal 26. This only
            // happens when the list is non-null.
            stmt.bindString(27, category_planningConverter.convertToDatabaseValue(category_planning));
        }
        // The three counts are primitive ints. They are always bound, so a zero count is stored as
        // 0 and never as NULL.
        stmt.bindLong(28, entity.getIssue_cnt());
        stmt.bindLong(29, entity.getWait_repair_cnt());
        stmt.bindLong(30, entity.getRepaired_cnt());
 
        Integer result_status = entity.getResult_status();
        if (result_status != null) {
            // The boxed Integer is unboxed and bound as a long. A null result_status stays NULL,
            // which readEntity returns as null.
            stmt.bindLong(31, result_status);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(32, desc);
        }
 
        Float sys_score = entity.getSys_score();
        if (sys_score != null) {
            // bindDouble widens the Float to double. The stored REAL keeps the float value
            // exactly, and getFloat on read returns the same float.
            stmt.bindDouble(33, sys_score);
        }
 
        Float deduct = entity.getDeduct();
        if (deduct != null) {
            stmt.bindDouble(34, deduct);
        }
 
        Long deduct_user_id = entity.getDeduct_user_id();
        if (deduct_user_id != null) {
            stmt.bindLong(35, deduct_user_id);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(36, score);
        }
        // The boolean is stored as 1L for true and 0L for false. readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(37, entity.getIs_confirm() ? 1L: 0L);
 
        String confirm_md5 = entity.getConfirm_md5();
        if (confirm_md5 != null) {
            stmt.bindString(38, confirm_md5);
        }
 
        Long operator_id = entity.getOperator_id();
        if (operator_id != null) {
            stmt.bindLong(39, operator_id);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(40, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(41, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            // Index 42 is the last parameter and matches the last column, DELETE_AT. A new
            // property has to be added here, in the SQLiteStatement overload, in both readEntity
            // methods, in Properties and in createTable, all at the same position.
            stmt.bindLong(42, delete_at);
        }
    }

    /**
     * The same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The
     * two must keep identical indices and null handling, because the overload that runs depends on
     * the statement type the caller passes in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AssessmentTask entity) {
        // Clearing is needed here for the same reason as in the other overload: skipped null
        // fields must end up NULL and not keep stale values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String task_uuid = entity.getTask_uuid();
        if (task_uuid != null) {
            stmt.bindString(2, task_uuid);
        }
        stmt.bindLong(3, entity.getRound());
 
        Long grp_group_id = entity.getGrp_group_id();
        if (grp_group_id != null) {
            stmt.bindLong(4, grp_group_id);
        }
 
        Long grp_team_id = entity.getGrp_team_id();
        if (grp_team_id != null) {
            stmt.bindLong(5, grp_team_id);
        }
 
        Long grp_project_id = entity.getGrp_project_id();
        if (grp_project_id != null) {
            stmt.bindLong(6, grp_project_id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(7, project_id);
        }
 
        Long task_cls_id = entity.getTask_cls_id();
        if (task_cls_id != null) {
            stmt.bindLong(8, task_cls_id);
        }
 
        Long task_group_set_id = entity.getTask_group_set_id();
        if (task_group_set_id != null) {
            stmt.bindLong(9, task_group_set_id);
        }
 
        Long unit_id = entity.getUnit_id();
        if (unit_id != null) {
            stmt.bindLong(10, unit_id);
        }
 
        Long task_group_id = entity.getTask_group_id();
        if (task_group_id != null) {
            stmt.bindLong(11, task_group_id);
        }
 
        Long exec_task_group_id = entity.getExec_task_group_id();
        if (exec_task_group_id != null) {
            stmt.bindLong(12, exec_task_group_id);
        }
        stmt.bindLong(13, entity.getStatus());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(14, name);
        }
        stmt.bindLong(15, entity.getSection_type());
 
        Long section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindLong(16, section_id);
        }
 
        Long head_checker_id = entity.getHead_checker_id();
        if (head_checker_id != null) {
            stmt.bindLong(17, head_checker_id);
        }
 
        String head_checker_name = entity.getHead_checker_name();
        if (head_checker_name != null) {
            stmt.bindString(18, head_checker_name);
        }
 
        String checker_ids = entity.getChecker_ids();
        if (checker_ids != null) {
            stmt.bindString(19, checker_ids);
        }
 
        List<UserInfo> checker_info = entity.getChecker_info();
        if (checker_info != null) {
            // The text is produced by the same checker_infoConverter as in the other overload, so
            // the stored form does not depend on which overload ran.
            stmt.bindString(20, checker_infoConverter.convertToDatabaseValue(checker_info));
        }
 
        String follower_role_ids = entity.getFollower_role_ids();
        if (follower_role_ids != null) {
            stmt.bindString(21, follower_role_ids);
        }
 
        List<UserInfo> follower_info = entity.getFollower_info();
        if (follower_info != null) {
            stmt.bindString(22, follower_infoConverter.convertToDatabaseValue(follower_info));
        }
 
        String repairer_ids = entity.getRepairer_ids();
        if (repairer_ids != null) {
            stmt.bindString(23, repairer_ids);
        }
 
        Long plan_begin_on = entity.getPlan_begin_on();
        if (plan_begin_on != null) {
            stmt.bindLong(24, plan_begin_on);
        }
 
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(25, plan_end_on);
        }
 
        String root_category_ids = entity.getRoot_category_ids();
        if (root_category_ids != null) {
            stmt.bindString(26, root_category_ids);
        }
 
        List<CategoryPlanning> category_planning = entity.getCategory_planning();
        if (category_planning != null) {
            stmt.bindString(27, category_planningConverter.convertToDatabaseValue(category_planning));
        }
        stmt.bindLong(28, entity.getIssue_cnt());
        stmt.bindLong(29, entity.getWait_repair_cnt());
        stmt.bindLong(30, entity.getRepaired_cnt());
 
        Integer result_status = entity.getResult_status();
        if (result_status != null) {
            stmt.bindLong(31, result_status);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(32, desc);
        }
 
        Float sys_score = entity.getSys_score();
        if (sys_score != null) {
            stmt.bindDouble(33, sys_score);
        }
 
        Float deduct = entity.getDeduct();
        if (deduct != null) {
            stmt.bindDouble(34, deduct);
        }
 
        Long deduct_user_id = entity.getDeduct_user_id();
        if (deduct_user_id != null) {
            stmt.bindLong(35, deduct_user_id);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(36, score);
        }
        // Same 1L/0L encoding as the other overload, so that readEntity's non-zero check works the
        // same for both.
        stmt.bindLong(37, entity.getIs_confirm() ? 1L: 0L);
 
        String confirm_md5 = entity.getConfirm_md5();
        if (confirm_md5 != null) {
            stmt.bindString(38, confirm_md5);
        }
 
        Long operator_id = entity.getOperator_id();
        if (operator_id != null) {
            stmt.bindLong(39, operator_id);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(40, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(41, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            // Must stay index 42 to match the DatabaseStatement overload and column DELETE_AT.
            stmt.bindLong(42, delete_at);
        }
    }

    /**
     * offset is the cursor index of this entity's first column. It is non-zero when the row also
     * holds other columns in front, so every read adds the property ordinal to it.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because getLong is not defined to return null for a NULL column.
        // An unsaved or keyless row therefore gives a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AssessmentTask readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 42 column values to the constructor in ordinal order.
        // With offset 0, cursor column 13 becomes name; with offset 5, name comes from column 18.
        // Nullable columns are tested with isNull and give null. Primitive columns are read
        // directly. The three TEXT list columns are decoded by their converter only when they are
        // not NULL.
        AssessmentTask entity = new AssessmentTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // task_uuid
            cursor.getInt(offset + 2), // round
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // grp_group_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // grp_team_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // grp_project_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // project_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // task_cls_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // task_group_set_id
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // unit_id
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // task_group_id
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // exec_task_group_id
            cursor.getInt(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // name
            cursor.getInt(offset + 14), // section_type
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // section_id
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // head_checker_id
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // head_checker_name
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // checker_ids
            cursor.isNull(offset + 19) ? null : checker_infoConverter.convertToEntityProperty(cursor.getString(offset + 19)), // checker_info
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // follower_role_ids
            cursor.isNull(offset + 21) ? null : follower_infoConverter.convertToEntityProperty(cursor.getString(offset + 21)), // follower_info
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // repairer_ids
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // plan_begin_on
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // plan_end_on
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // root_category_ids
            cursor.isNull(offset + 26) ? null : category_planningConverter.convertToEntityProperty(cursor.getString(offset + 26)), // category_planning
            cursor.getInt(offset + 27), // issue_cnt
            cursor.getInt(offset + 28), // wait_repair_cnt
            cursor.getInt(offset + 29), // repaired_cnt
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // result_status
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // desc
            cursor.isNull(offset + 32) ? null : cursor.getFloat(offset + 32), // sys_score
            cursor.isNull(offset + 33) ? null : cursor.getFloat(offset + 33), // deduct
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // deduct_user_id
            cursor.isNull(offset + 35) ? null : cursor.getFloat(offset + 35), // score
            cursor.getShort(offset + 36) != 0, // is_confirm
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // confirm_md5
            cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38), // operator_id
            cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39), // create_at
            cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40), // update_at
            cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41) // delete_at
        );
        // The new entity is returned whole; nothing has been set on it after construction.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AssessmentTask entity, int offset) {
        // Overwrites every field of an existing entity, id included, from the cursor. Its offsets
        // and null handling match the constructor-based readEntity, so both give the same values
        // for the same row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTask_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRound(cursor.getInt(offset + 2));
        entity.setGrp_group_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setGrp_team_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setGrp_project_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setProject_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTask_cls_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTask_group_set_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUnit_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setTask_group_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setExec_task_group_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
        entity.setName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSection_type(cursor.getInt(offset + 14));
        entity.setSection_id(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setHead_checker_id(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setHead_checker_name(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setChecker_ids(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // The converter is called only for a non-NULL column, so a NULL column sets the list to
        // null and never passes null text to the converter.
        entity.setChecker_info(cursor.isNull(offset + 19) ? null : checker_infoConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setFollower_role_ids(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFollower_info(cursor.isNull(offset + 21) ? null : follower_infoConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setRepairer_ids(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPlan_begin_on(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setPlan_end_on(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setRoot_category_ids(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // Gives the same decoding and null rule as column 26 in the constructor-based readEntity.
        entity.setCategory_planning(cursor.isNull(offset + 26) ? null : category_planningConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setIssue_cnt(cursor.getInt(offset + 27));
        entity.setWait_repair_cnt(cursor.getInt(offset + 28));
        entity.setRepaired_cnt(cursor.getInt(offset + 29));
        entity.setResult_status(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setDesc(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setSys_score(cursor.isNull(offset + 32) ? null : cursor.getFloat(offset + 32));
        entity.setDeduct(cursor.isNull(offset + 33) ? null : cursor.getFloat(offset + 33));
        entity.setDeduct_user_id(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        entity.setScore(cursor.isNull(offset + 35) ? null : cursor.getFloat(offset + 35));
        // getShort(...) != 0 turns 1 into true and 0 into false, and any other non-zero value also
        // reads as true.
        entity.setIs_confirm(cursor.getShort(offset + 36) != 0);
        entity.setConfirm_md5(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setOperator_id(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
        entity.setCreate_at(cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39));
        entity.setUpdate_at(cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40));
        // Column offset+41 is the last one this entity reads. Columns after it in the cursor are
        // left for whoever reads past this entity.
        entity.setDelete_at(cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AssessmentTask entity, long rowId) {
        // rowId is the rowid SQLite gave the new row. Because "_id" is INTEGER PRIMARY KEY, that
        // is also the stored _id. Writing it into the entity lets later update and delete calls
        // find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AssessmentTask entity) {
        // Gives null for a null entity, and for an entity whose id is still null because it was
        // never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AssessmentTask entity) {
        // Unlike getKey, this reads entity.getId() directly, so callers must pass a non-null
        // entity. A null id means the entity has no row yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be updated through the DAO.
        // bindValues supplies the values for such updates, with the key taken from getKey.
        return true;
    }
    
}
