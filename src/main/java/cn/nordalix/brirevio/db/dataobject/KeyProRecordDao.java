/*
 * Maps KeyProRecord objects to and from rows of the KEY_PRO_RECORD SQLite table through greenDAO's
 * AbstractDao, keyed by the text UUID column rather than the numeric ID. One column order runs
 * through the whole class: the Properties ordinals, the columns in createTable, the 1-based bind
 * positions in both bindValues methods and the cursor offsets in readKey and readEntity, so bound
 * parameter n is always the column with ordinal n-1. Writes go from entity to statement via
 * bindValues. Reads go from cursor to entity via readEntity, and attachEntity hands each entity
 * the DaoSession given to the constructor.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_PRO_RECORD".
 */
public class KeyProRecordDao extends AbstractDao<KeyProRecord, String> {

    /**
     * Table name for this DAO; createTable and dropTable also write the same name literally, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "KEY_PRO_RECORD";

    /**
     * Properties of entity KeyProRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal equals the cursor offset used by readEntity and is one less than the bind
         * index. Id is not the key: its flag is false and its column is a nullable INTEGER.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        /**
         * The only property with the primary-key flag set, matching this DAO's String key type and
         * the UUID TEXT PRIMARY KEY column.
         */
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Big_task_id = new Property(3, Long.class, "big_task_id", false, "BIG_TASK_ID");
        public final static Property Task_id = new Property(4, Long.class, "task_id", false, "TASK_ID");
        public final static Property Typ = new Property(5, Integer.class, "typ", false, "TYP");
        public final static Property Drawing_md5 = new Property(6, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Pos_x = new Property(7, Integer.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(8, Integer.class, "pos_y", false, "POS_Y");
        public final static Property Close_at = new Property(9, Long.class, "close_at", false, "CLOSE_AT");
        public final static Property Close_user = new Property(10, Long.class, "close_user", false, "CLOSE_USER");
        public final static Property Area_id = new Property(11, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(12, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Check_item_code = new Property(13, String.class, "check_item_code", false, "CHECK_ITEM_CODE");
        public final static Property Check_item_path_and_code = new Property(14, String.class, "check_item_path_and_code", false, "CHECK_ITEM_PATH_AND_CODE");
        public final static Property Sender_id = new Property(15, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Category_key = new Property(16, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(17, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Attachment_md5_list = new Property(18, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Photo_info = new Property(19, String.class, "photo_info", false, "PHOTO_INFO");
        /**
         * DESC is an SQL keyword, so this column name only works while it stays double-quoted, as
         * createTable writes it.
         */
        public final static Property Desc = new Property(20, String.class, "desc", false, "DESC");
        public final static Property Client_create_at = new Property(21, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Create_at = new Property(22, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(23, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(24, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Upload_flag and Sync_flag use primitive types and can never hold null, which matches the
         * NOT NULL on their columns and their unconditional binding in bindValues.
         */
        public final static Property Upload_flag = new Property(25, int.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Sync_flag = new Property(26, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }

    /**
     * Session passed to each entity in attachEntity; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so attachEntity will hand entities a null session.
     */
    public KeyProRecordDao(DaoConfig config) {
        super(config);
    }

    /**
     * Stores the session both in the superclass and in daoSession, where attachEntity reads it.
     */
    public KeyProRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE raises an SQL error when the table already exists, so
        // a caller that may run twice should pass true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals shown in the trailing comments. UUID is
        // TEXT NOT NULL and the primary key, so SQLite rejects an insert whose uuid is null.
        // UPLOAD_FLAG and SYNC_FLAG are also NOT NULL, while every other column, ID included,
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_RECORD\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"BIG_TASK_ID\" INTEGER," + // 3: big_task_id
                "\"TASK_ID\" INTEGER," + // 4: task_id
                "\"TYP\" INTEGER," + // 5: typ
                "\"DRAWING_MD5\" TEXT," + // 6: drawing_md5
                "\"POS_X\" INTEGER," + // 7: pos_x
                "\"POS_Y\" INTEGER," + // 8: pos_y
                "\"CLOSE_AT\" INTEGER," + // 9: close_at
                "\"CLOSE_USER\" INTEGER," + // 10: close_user
                "\"AREA_ID\" INTEGER," + // 11: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 12: area_path_and_id
                "\"CHECK_ITEM_CODE\" TEXT," + // 13: check_item_code
                "\"CHECK_ITEM_PATH_AND_CODE\" TEXT," + // 14: check_item_path_and_code
                "\"SENDER_ID\" INTEGER," + // 15: sender_id
                "\"CATEGORY_KEY\" TEXT," + // 16: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 17: category_path_and_key
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 18: attachment_md5_list
                "\"PHOTO_INFO\" TEXT," + // 19: photo_info
                "\"DESC\" TEXT," + // 20: desc
                "\"CLIENT_CREATE_AT\" INTEGER," + // 21: client_create_at
                "\"CREATE_AT\" INTEGER," + // 22: create_at
                "\"UPDATE_AT\" INTEGER," + // 23: update_at
                "\"DELETE_AT\" INTEGER," + // 24: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 25: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL );"); // 26: sync_flag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns the drop into a no-op on a missing table; without it a missing table
        // raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProRecord entity) {
        // Clearing first means parameters skipped below for null fields are bound as SQL NULL, not
        // left holding a value from an earlier use of the same statement.
        stmt.clearBindings();

        // Bind index is the property ordinal plus one because SQLite parameters are 1-based; id
        // has ordinal 0 and goes to parameter 1.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null uuid is left unbound, so the NOT NULL primary key makes the insert fail instead
        // of storing a keyless row.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        // Every nullable field follows the same pattern: a null value leaves its cleared parameter
        // in place and the column stores NULL.
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(4, big_task_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(5, task_id);
        }

        // Integer values are widened to long because integers are bound only through bindLong;
        // readEntity narrows them back with getInt.
        Integer typ = entity.getTyp();
        if (typ != null) {
            stmt.bindLong(6, typ);
        }

        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(7, drawing_md5);
        }

        Integer pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindLong(8, pos_x);
        }

        Integer pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindLong(9, pos_y);
        }

        Long close_at = entity.getClose_at();
        if (close_at != null) {
            stmt.bindLong(10, close_at);
        }

        Long close_user = entity.getClose_user();
        if (close_user != null) {
            stmt.bindLong(11, close_user);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(12, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(13, area_path_and_id);
        }

        String check_item_code = entity.getCheck_item_code();
        if (check_item_code != null) {
            stmt.bindString(14, check_item_code);
        }

        String check_item_path_and_code = entity.getCheck_item_path_and_code();
        if (check_item_path_and_code != null) {
            stmt.bindString(15, check_item_path_and_code);
        }

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(16, sender_id);
        }

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(17, category_key);
        }

        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(18, category_path_and_key);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(19, attachment_md5_list);
        }

        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(20, photo_info);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(21, desc);
        }

        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(22, client_create_at);
        }

        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(23, create_at);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(24, update_at);
        }

        // delete_at, at parameter 25, is the last nullable column; the two parameters after it are
        // always bound.
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(25, delete_at);
        }
        // upload_flag is a primitive int, so it is bound on every call with no null check, which
        // keeps the NOT NULL column filled.
        stmt.bindLong(26, entity.getUpload_flag());
        // Booleans are stored as 1 or 0. A record with sync_flag true writes 1 to parameter 27,
        // and readEntity turns any nonzero value back into true.
        stmt.bindLong(27, entity.getSync_flag() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProRecord entity) {
        // Binds the same values as the DatabaseStatement overload, but to a raw Android
        // SQLiteStatement. Change the two bodies together, or writes through one path would put
        // values in different columns than the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(4, big_task_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(5, task_id);
        }

        Integer typ = entity.getTyp();
        if (typ != null) {
            stmt.bindLong(6, typ);
        }

        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(7, drawing_md5);
        }

        Integer pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindLong(8, pos_x);
        }

        Integer pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindLong(9, pos_y);
        }

        Long close_at = entity.getClose_at();
        if (close_at != null) {
            stmt.bindLong(10, close_at);
        }

        Long close_user = entity.getClose_user();
        if (close_user != null) {
            stmt.bindLong(11, close_user);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(12, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(13, area_path_and_id);
        }

        String check_item_code = entity.getCheck_item_code();
        if (check_item_code != null) {
            stmt.bindString(14, check_item_code);
        }

        String check_item_path_and_code = entity.getCheck_item_path_and_code();
        if (check_item_path_and_code != null) {
            stmt.bindString(15, check_item_path_and_code);
        }

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(16, sender_id);
        }

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(17, category_key);
        }

        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(18, category_path_and_key);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(19, attachment_md5_list);
        }

        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(20, photo_info);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(21, desc);
        }

        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(22, client_create_at);
        }

        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(23, create_at);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(24, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(25, delete_at);
        }
        // Parameters 26 and 27 close the 27-column order; unlike the earlier ones, they never
        // depend on a null check.
        stmt.bindLong(26, entity.getUpload_flag());
        stmt.bindLong(27, entity.getSync_flag() ? 1L : 0L);
    }

    @Override
    protected final void attachEntity(KeyProRecord entity) {
        // The superclass call runs first, then the entity receives this DAO's session through
        // __setDaoSession; with the one-argument constructor that session is null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key comes from offset + 1 because UUID has ordinal 1 and offset is where this
        // table's columns begin in the cursor. For example, with offset 10 the UUID is read from
        // column 11. A NULL column yields a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public KeyProRecord readEntity(Cursor cursor, int offset) {
        // Arguments are positional in Properties order, so they must line up with the KeyProRecord
        // constructor's parameter order. Each nullable column is tested with isNull first so that
        // NULL becomes null rather than whatever getLong, getInt or getString would return for it.
        KeyProRecord entity = new KeyProRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // big_task_id
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // task_id
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // typ
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // drawing_md5
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // pos_x
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // pos_y
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // close_at
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // close_user
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // area_id
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // area_path_and_id
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // check_item_code
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // check_item_path_and_code
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // sender_id
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // category_key
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // category_path_and_key
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // attachment_md5_list
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // photo_info
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // desc
                cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // client_create_at
                cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // create_at
                cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // update_at
                cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // delete_at
                cursor.getInt(offset + 25), // upload_flag
                cursor.getShort(offset + 26) != 0 // sync_flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyProRecord entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // constructor form, and overwrites every field, including the uuid key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBig_task_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTask_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTyp(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDrawing_md5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPos_x(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPos_y(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setClose_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setClose_user(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setArea_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setArea_path_and_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCheck_item_code(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCheck_item_path_and_code(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSender_id(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setCategory_key(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCategory_path_and_key(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAttachment_md5_list(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPhoto_info(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDesc(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setClient_create_at(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setCreate_at(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setUpdate_at(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setDelete_at(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        // These two columns are read without an isNull check because they are NOT NULL; sync_flag
        // becomes true for any nonzero stored value.
        entity.setUpload_flag(cursor.getInt(offset + 25));
        entity.setSync_flag(cursor.getShort(offset + 26) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(KeyProRecord entity, long rowId) {
        // rowId is ignored because the key is the UUID already held by the entity, not the SQLite
        // row id, so the key is the same before and after the insert and the ID field is not
        // filled from the row id.
        return entity.getUuid();
    }

    @Override
    public String getKey(KeyProRecord entity) {
        // Returns null for a null entity instead of throwing; otherwise returns the uuid, which
        // may itself be null.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProRecord entity) {
        // Unlike getKey, this calls the getter directly, so the entity must not be null; true only
        // means a uuid is set, not that a matching row exists.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on existing rows, which it locates by the
        // UUID primary key.
        return true;
    }

}
