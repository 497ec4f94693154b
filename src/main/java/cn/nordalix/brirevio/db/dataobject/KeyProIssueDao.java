/*
 * Maps KeyProIssue objects to rows of the SQLite table KEY_PRO_ISSUE through greenDAO's
 * AbstractDao, keyed by the text UUID column rather than by the numeric ID. Properties fixes each
 * column's ordinal. That one ordering is shared by the column list in createTable, the cursor
 * offsets in both readEntity methods and the 1-based bind indexes (ordinal plus one) in both
 * bindValues methods, so adding, removing or moving a column means editing all of them together.
 * Reads turn SQL NULL into Java null for every nullable column, while the two NOT NULL flags are
 * read and written as primitives. Entities pass through attachEntity, which hands each one the
 * DaoSession given to the second constructor.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssue;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The generic key type is String because the primary key is the UUID column; ID is an ordinary
 * nullable column with no key role here.
 */
public class KeyProIssueDao extends AbstractDao<KeyProIssue, String> {

    /**
     * createTable and dropTable spell the table name as their own quoted literal instead of using
     * this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "KEY_PRO_ISSUE";

    /**
     * Properties of entity KeyProIssue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag false: ID is a plain INTEGER column, not SQLite's
         * rowid alias, so it may be null and the table puts no uniqueness on it.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        /**
         * The only property with the primary-key flag set, matching the TEXT PRIMARY KEY NOT NULL
         * column in createTable; readKey, getKey and updateKeyAfterInsert all go through it.
         */
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        /**
         * Ordinals double as zero-based cursor offsets, so PROJECT_ID is read at offset + 2 and
         * bound at parameter index 3.
         */
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Category_key = new Property(3, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(4, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Big_task_id = new Property(5, Long.class, "big_task_id", false, "BIG_TASK_ID");
        public final static Property Task_id = new Property(6, Long.class, "task_id", false, "TASK_ID");
        public final static Property Sender_id = new Property(7, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Repairer_id = new Property(8, Long.class, "repairer_id", false, "REPAIRER_ID");
        public final static Property Area_id = new Property(9, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(10, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Inspection_lot_id = new Property(11, Long.class, "inspection_lot_id", false, "INSPECTION_LOT_ID");
        /**
         * Integer properties are read with getInt but written with bindLong, which widens the
         * value; the stored column type is INTEGER either way.
         */
        public final static Property Typ = new Property(12, Integer.class, "typ", false, "TYP");
        public final static Property Status = new Property(13, Integer.class, "status", false, "STATUS");
        public final static Property Plan_end_on = new Property(14, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property End_on = new Property(15, Long.class, "end_on", false, "END_ON");
        public final static Property Check_item_code = new Property(16, String.class, "check_item_code", false, "CHECK_ITEM_CODE");
        public final static Property Check_item_path_and_code = new Property(17, String.class, "check_item_path_and_code", false, "CHECK_ITEM_PATH_AND_CODE");
        public final static Property Drawing_md5 = new Property(18, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Pos_x = new Property(19, Integer.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(20, Integer.class, "pos_y", false, "POS_Y");
        /**
         * DESC is an SQL keyword; it works as a column name only because createTable quotes every
         * name, and any hand-written SQL against this table has to quote it as well.
         */
        public final static Property Desc = new Property(21, String.class, "desc", false, "DESC");
        public final static Property Condition = new Property(22, Integer.class, "condition", false, "CONDITION");
        /**
         * Stored as one TEXT value; this DAO neither splits nor checks its contents.
         */
        public final static Property Attachment_md5_list = new Property(23, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Photo_info = new Property(24, String.class, "photo_info", false, "PHOTO_INFO");
        public final static Property Last_assigner = new Property(25, Long.class, "last_assigner", false, "LAST_ASSIGNER");
        public final static Property Last_assigner_at = new Property(26, Long.class, "last_assigner_at", false, "LAST_ASSIGNER_AT");
        public final static Property Destroy_user = new Property(27, Long.class, "destroy_user", false, "DESTROY_USER");
        public final static Property Destroy_at = new Property(28, Long.class, "destroy_at", false, "DESTROY_AT");
        public final static Property Delete_user = new Property(29, Long.class, "delete_user", false, "DELETE_USER");
        public final static Property Delete_time = new Property(30, Long.class, "delete_time", false, "DELETE_TIME");
        public final static Property Client_create_at = new Property(31, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Create_at = new Property(32, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(33, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(34, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Declared with the primitive int.class, so it can never be null and maps to a NOT NULL
         * column.
         */
        public final static Property Upload_flag = new Property(35, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * Primitive boolean stored as an INTEGER 0 or 1 in a NOT NULL column, since SQLite has no
         * boolean type.
         */
        public final static Property Sync_flag = new Property(36, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }

    /**
     * Stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so every entity passed to attachEntity then receives a null session.
     */
    public KeyProIssueDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is kept in a field because the base class keeps its own copy, while attachEntity
     * needs it to hand to each entity.
     */
    public KeyProIssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing database does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, because reads and binds locate
        // columns by position. UUID is the NOT NULL primary key. UPLOAD_FLAG and SYNC_FLAG are NOT
        // NULL because the entity holds them as primitives. Every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_ISSUE\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"CATEGORY_KEY\" TEXT," + // 3: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 4: category_path_and_key
                "\"BIG_TASK_ID\" INTEGER," + // 5: big_task_id
                "\"TASK_ID\" INTEGER," + // 6: task_id
                "\"SENDER_ID\" INTEGER," + // 7: sender_id
                "\"REPAIRER_ID\" INTEGER," + // 8: repairer_id
                "\"AREA_ID\" INTEGER," + // 9: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 10: area_path_and_id
                "\"INSPECTION_LOT_ID\" INTEGER," + // 11: inspection_lot_id
                "\"TYP\" INTEGER," + // 12: typ
                "\"STATUS\" INTEGER," + // 13: status
                "\"PLAN_END_ON\" INTEGER," + // 14: plan_end_on
                "\"END_ON\" INTEGER," + // 15: end_on
                "\"CHECK_ITEM_CODE\" TEXT," + // 16: check_item_code
                "\"CHECK_ITEM_PATH_AND_CODE\" TEXT," + // 17: check_item_path_and_code
                "\"DRAWING_MD5\" TEXT," + // 18: drawing_md5
                "\"POS_X\" INTEGER," + // 19: pos_x
                "\"POS_Y\" INTEGER," + // 20: pos_y
                "\"DESC\" TEXT," + // 21: desc
                "\"CONDITION\" INTEGER," + // 22: condition
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 23: attachment_md5_list
                "\"PHOTO_INFO\" TEXT," + // 24: photo_info
                "\"LAST_ASSIGNER\" INTEGER," + // 25: last_assigner
                "\"LAST_ASSIGNER_AT\" INTEGER," + // 26: last_assigner_at
                "\"DESTROY_USER\" INTEGER," + // 27: destroy_user
                "\"DESTROY_AT\" INTEGER," + // 28: destroy_at
                "\"DELETE_USER\" INTEGER," + // 29: delete_user
                "\"DELETE_TIME\" INTEGER," + // 30: delete_time
                "\"CLIENT_CREATE_AT\" INTEGER," + // 31: client_create_at
                "\"CREATE_AT\" INTEGER," + // 32: create_at
                "\"UPDATE_AT\" INTEGER," + // 33: update_at
                "\"DELETE_AT\" INTEGER," + // 34: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 35: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL );"); // 36: sync_flag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is a bare DROP TABLE, which SQLite rejects when the
        // table is absent; with true a missing table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_ISSUE\"";
        // Dropping removes every stored issue along with the table, so createTable must run again
        // before the DAO can read or write.
        db.execSQL(sql);
    }

    /**
     * Runs the base hook first, then gives the entity the session this DAO was built with.
     */
    @Override
    protected final void attachEntity(KeyProIssue entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Null-tolerant: a null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(KeyProIssue entity) {
        if (entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /**
     * True only once the entity carries a UUID; this DAO never fills the key in, so callers must
     * set it before inserting.
     */
    @Override
    public boolean hasKey(KeyProIssue entity) {
        return entity.getUuid() != null;
    }

    /**
     * Returning true lets greenDAO refresh an existing instance in place through the
     * three-argument readEntity instead of only building new objects.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The key is the column at offset + 1 because UUID has ordinal 1. With offset 0 it reads
     * column 1; if the cursor starts with another table's columns, the offset shifts every
     * position by the same amount.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    /**
     * Builds a fresh entity from one cursor row. The constructor arguments are positional, so
     * their order must match the ordinals exactly.
     */
    @Override
    public KeyProIssue readEntity(Cursor cursor, int offset) {
        // The isNull guard keeps SQL NULL as Java null rather than taking whatever a numeric
        // getter returns for NULL. The last two columns skip the guard because they are NOT NULL,
        // and sync_flag turns 0 into false and any other value into true.
        KeyProIssue entity = new KeyProIssue(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category_key
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category_path_and_key
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // big_task_id
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // task_id
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // sender_id
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // repairer_id
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // area_id
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // area_path_and_id
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // inspection_lot_id
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // typ
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // status
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // plan_end_on
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // end_on
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // check_item_code
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // check_item_path_and_code
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // drawing_md5
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // pos_x
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // pos_y
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // desc
                cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // condition
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // attachment_md5_list
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // photo_info
                cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // last_assigner
                cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // last_assigner_at
                cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // destroy_user
                cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // destroy_at
                cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // delete_user
                cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // delete_time
                cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // client_create_at
                cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // create_at
                cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // update_at
                cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // delete_at
                cursor.getInt(offset + 35), // upload_flag
                cursor.getShort(offset + 36) != 0 // sync_flag
        );
        return entity;
    }

    /**
     * Refreshes an existing instance from a row, overwriting every field including the UUID. It is
     * the in-place path allowed by isEntityUpdateable.
     */
    @Override
    public void readEntity(Cursor cursor, KeyProIssue entity, int offset) {
        // Each setter receives null when the column is NULL, so a field set in memory but stored
        // as NULL is cleared by the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The UUID is overwritten too; refreshing from a row with a different UUID changes the
        // entity's identity.
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCategory_key(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory_path_and_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBig_task_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTask_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setSender_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setRepairer_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setArea_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setArea_path_and_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInspection_lot_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        // A NULL TYP becomes a null Integer, not 0, so callers can tell a value that was never set
        // apart from a stored zero.
        entity.setTyp(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setPlan_end_on(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setEnd_on(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setCheck_item_code(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCheck_item_path_and_code(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDrawing_md5(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPos_x(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setPos_y(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setDesc(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCondition(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setAttachment_md5_list(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPhoto_info(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLast_assigner(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setLast_assigner_at(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setDestroy_user(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setDestroy_at(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setDelete_user(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setDelete_time(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setClient_create_at(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setCreate_at(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setUpdate_at(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setDelete_at(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        // No null check, because the column is NOT NULL and the setter takes a primitive.
        entity.setUpload_flag(cursor.getInt(offset + 35));
        // A stored 1 becomes true and 0 becomes false; any nonzero value counts as true.
        entity.setSync_flag(cursor.getShort(offset + 36) != 0);
    }

    /**
     * The rowid SQLite returns is ignored, because the key is the UUID and not the rowid; the
     * entity keeps the key it was inserted with.
     */
    @Override
    protected final String updateKeyAfterInsert(KeyProIssue entity, long rowId) {
        return entity.getUuid();
    }

    /**
     * Fills the statement's parameters from the entity for greenDAO's Database abstraction.
     * Parameter index is ordinal plus one, since SQLite parameters start at 1: STATUS, ordinal 13,
     * binds at index 14.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProIssue entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound. Without this clear, a null field would keep the previous entity's value instead
        // of being stored as NULL.
        stmt.clearBindings();

        // A null field is simply left unbound, so after the clear above it is written as SQL NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // If the UUID is null it stays unbound and the NOT NULL primary key rejects the insert.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(4, category_key);
        }

        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(5, category_path_and_key);
        }

        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(6, big_task_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(7, task_id);
        }

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(8, sender_id);
        }

        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(9, repairer_id);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(10, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(11, area_path_and_id);
        }

        Long inspection_lot_id = entity.getInspection_lot_id();
        if (inspection_lot_id != null) {
            stmt.bindLong(12, inspection_lot_id);
        }

        // The Integer is unboxed and widened to long; a null one stays NULL.
        Integer typ = entity.getTyp();
        if (typ != null) {
            stmt.bindLong(13, typ);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }

        // Timestamp-like columns are stored as the raw long the entity holds, with no conversion
        // in this DAO.
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(15, plan_end_on);
        }

        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(16, end_on);
        }

        String check_item_code = entity.getCheck_item_code();
        if (check_item_code != null) {
            stmt.bindString(17, check_item_code);
        }

        String check_item_path_and_code = entity.getCheck_item_path_and_code();
        if (check_item_path_and_code != null) {
            stmt.bindString(18, check_item_path_and_code);
        }

        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(19, drawing_md5);
        }

        Integer pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindLong(20, pos_x);
        }

        Integer pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindLong(21, pos_y);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(22, desc);
        }

        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(23, condition);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(24, attachment_md5_list);
        }

        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(25, photo_info);
        }

        Long last_assigner = entity.getLast_assigner();
        if (last_assigner != null) {
            stmt.bindLong(26, last_assigner);
        }

        Long last_assigner_at = entity.getLast_assigner_at();
        if (last_assigner_at != null) {
            stmt.bindLong(27, last_assigner_at);
        }

        Long destroy_user = entity.getDestroy_user();
        if (destroy_user != null) {
            stmt.bindLong(28, destroy_user);
        }

        Long destroy_at = entity.getDestroy_at();
        if (destroy_at != null) {
            stmt.bindLong(29, destroy_at);
        }

        Long delete_user = entity.getDelete_user();
        if (delete_user != null) {
            stmt.bindLong(30, delete_user);
        }

        Long delete_time = entity.getDelete_time();
        if (delete_time != null) {
            stmt.bindLong(31, delete_time);
        }

        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(32, client_create_at);
        }

        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(33, create_at);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(34, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            // DELETE_AT, ordinal 34, is the last nullable column and binds at index 35.
            stmt.bindLong(35, delete_at);
        }
        // Always bound, since the primitive cannot be null; index 36 is ordinal 35 plus one.
        stmt.bindLong(36, entity.getUpload_flag());
        // true is written as 1 and false as 0, the encoding readEntity reverses with getShort !=
        // 0.
        stmt.bindLong(37, entity.getSync_flag() ? 1L : 0L);
    }

    /**
     * Same binding logic as the Database overload, but for Android's own SQLiteStatement. The two
     * must stay identical, or rows written through one path would differ from rows written through
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProIssue entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must end up as
        // NULL, not as a value left over from an earlier entity.
        stmt.clearBindings();

        // Each nullable field is bound only when present, leaving NULL otherwise.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A missing UUID leaves parameter 2 as NULL, which the primary key's NOT NULL constraint
        // refuses.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(4, category_key);
        }

        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(5, category_path_and_key);
        }

        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(6, big_task_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(7, task_id);
        }

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(8, sender_id);
        }

        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(9, repairer_id);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(10, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(11, area_path_and_id);
        }

        Long inspection_lot_id = entity.getInspection_lot_id();
        if (inspection_lot_id != null) {
            stmt.bindLong(12, inspection_lot_id);
        }

        // Integer fields are widened to long for binding, just as in the Database overload.
        Integer typ = entity.getTyp();
        if (typ != null) {
            stmt.bindLong(13, typ);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(15, plan_end_on);
        }

        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(16, end_on);
        }

        String check_item_code = entity.getCheck_item_code();
        if (check_item_code != null) {
            stmt.bindString(17, check_item_code);
        }

        String check_item_path_and_code = entity.getCheck_item_path_and_code();
        if (check_item_path_and_code != null) {
            stmt.bindString(18, check_item_path_and_code);
        }

        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(19, drawing_md5);
        }

        Integer pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindLong(20, pos_x);
        }

        Integer pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindLong(21, pos_y);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(22, desc);
        }

        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(23, condition);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(24, attachment_md5_list);
        }

        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(25, photo_info);
        }

        Long last_assigner = entity.getLast_assigner();
        if (last_assigner != null) {
            stmt.bindLong(26, last_assigner);
        }

        Long last_assigner_at = entity.getLast_assigner_at();
        if (last_assigner_at != null) {
            stmt.bindLong(27, last_assigner_at);
        }

        Long destroy_user = entity.getDestroy_user();
        if (destroy_user != null) {
            stmt.bindLong(28, destroy_user);
        }

        Long destroy_at = entity.getDestroy_at();
        if (destroy_at != null) {
            stmt.bindLong(29, destroy_at);
        }

        Long delete_user = entity.getDelete_user();
        if (delete_user != null) {
            stmt.bindLong(30, delete_user);
        }

        Long delete_time = entity.getDelete_time();
        if (delete_time != null) {
            stmt.bindLong(31, delete_time);
        }

        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(32, client_create_at);
        }

        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(33, create_at);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(34, update_at);
        }

        // Index 35 for ordinal 34, the last column that may be NULL.
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(35, delete_at);
        }
        // The NOT NULL upload flag is written unconditionally at index 36.
        stmt.bindLong(36, entity.getUpload_flag());
        // The boolean is stored as 1 or 0 at index 37, the last parameter, matching the 37 columns
        // in createTable.
        stmt.bindLong(37, entity.getSync_flag() ? 1L : 0L);
    }

}
