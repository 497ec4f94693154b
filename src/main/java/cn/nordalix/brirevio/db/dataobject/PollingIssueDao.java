/*
 * Maps PollingIssue objects to rows of the POLLING_ISSUE table in SQLite through greenDAO's
 * AbstractDao, using the text UUID column as the entity key. Writes go through the bindValues
 * overloads, which fill 28 statement parameters in the same column order that createTable
 * declares. Reads go through readKey and the readEntity overloads, which take cursor columns at a
 * caller-supplied offset. The column order is shared by the Properties ordinals, the CREATE TABLE
 * text, the bind positions and the cursor offsets, so a column added or moved in one place must be
 * changed in all four. Entities read or inserted are handed the DaoSession in attachEntity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument, String, is the key type; it matches the UUID column rather than the
 * numeric ID column, so every lookup by key, and getKey and readKey, work on the uuid.
 */
public class PollingIssueDao extends AbstractDao<PollingIssue, String> {

    /**
     * The same table name is written out literally in createTable and dropTable, so renaming it
     * here alone does not rename the table.
     */
    public static final String TABLENAME = "POLLING_ISSUE";
    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes that null
     * on to each entity.
     */
    private DaoSession daoSession;

    /**
     * Each Property's first argument is its column ordinal; it must equal the cursor offset used
     * in readEntity and be one less than the bind position used in bindValues.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; it is false here, so ID is a plain nullable
         * INTEGER column that SQLite does not fill in automatically.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        /**
         * The only property flagged as primary key, which is why the DAO is keyed by String and
         * why UUID is declared TEXT PRIMARY KEY NOT NULL.
         */
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Category_key = new Property(3, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(4, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Task_id = new Property(5, Long.class, "task_id", false, "TASK_ID");
        public final static Property Area_id = new Property(6, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(7, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property Zone_uuid = new Property(9, String.class, "zone_uuid", false, "ZONE_UUID");
        public final static Property Zone_result_uuid = new Property(10, String.class, "zone_result_uuid", false, "ZONE_RESULT_UUID");
        public final static Property Plan_end_on = new Property(11, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property End_on = new Property(12, Long.class, "end_on", false, "END_ON");
        public final static Property Drawing_md5 = new Property(13, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Pos_x = new Property(14, Integer.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(15, Integer.class, "pos_y", false, "POS_Y");
        public final static Property Sender_id = new Property(16, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Repairer_id = new Property(17, Long.class, "repairer_id", false, "REPAIRER_ID");
        public final static Property Repairer_follower_ids = new Property(18, String.class, "repairer_follower_ids", false, "REPAIRER_FOLLOWER_IDS");
        public final static Property Condition = new Property(19, Integer.class, "condition", false, "CONDITION");
        public final static Property Attachment_md5_list = new Property(20, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Audio_md5_list = new Property(21, String.class, "audio_md5_list", false, "AUDIO_MD5_LIST");
        public final static Property Desc = new Property(22, String.class, "desc", false, "DESC");
        public final static Property Create_time = new Property(23, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_at = new Property(24, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(25, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Declared with primitive boolean rather than Boolean, matching the NOT NULL flag columns;
         * this is why the bind code always binds these two and the read code skips its null checks
         * for them.
         */
        public final static Property Upload_flag = new Property(26, boolean.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Sync_flag = new Property(27, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }


    /**
     * Leaves daoSession unset, so entities attached through this instance receive a null session.
     */
    public PollingIssueDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is kept both by the base class and in the local field, because attachEntity
     * reads the local field.
     */
    public PollingIssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for both CREATE INDEX statements, so calling with ifNotExists
        // true against an existing schema skips the table and both indexes instead of failing on
        // an index that already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in ordinal order; SQLite assigns parameter and result positions from
        // this order, so it must match Properties, bindValues and readEntity exactly.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_ISSUE\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"CATEGORY_KEY\" TEXT," + // 3: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 4: category_path_and_key
                "\"TASK_ID\" INTEGER," + // 5: task_id
                "\"AREA_ID\" INTEGER," + // 6: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 7: area_path_and_id
                "\"STATUS\" INTEGER," + // 8: status
                "\"ZONE_UUID\" TEXT," + // 9: zone_uuid
                "\"ZONE_RESULT_UUID\" TEXT," + // 10: zone_result_uuid
                "\"PLAN_END_ON\" INTEGER," + // 11: plan_end_on
                "\"END_ON\" INTEGER," + // 12: end_on
                "\"DRAWING_MD5\" TEXT," + // 13: drawing_md5
                "\"POS_X\" INTEGER," + // 14: pos_x
                "\"POS_Y\" INTEGER," + // 15: pos_y
                "\"SENDER_ID\" INTEGER," + // 16: sender_id
                "\"REPAIRER_ID\" INTEGER," + // 17: repairer_id
                "\"REPAIRER_FOLLOWER_IDS\" TEXT," + // 18: repairer_follower_ids
                "\"CONDITION\" INTEGER," + // 19: condition
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 20: attachment_md5_list
                "\"AUDIO_MD5_LIST\" TEXT," + // 21: audio_md5_list
                "\"DESC\" TEXT," + // 22: desc
                "\"CREATE_TIME\" INTEGER," + // 23: create_time
                "\"UPDATE_AT\" INTEGER," + // 24: update_at
                "\"DELETE_AT\" INTEGER," + // 25: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 26: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL );"); // 27: sync_flag
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_POLLING_ISSUE_CATEGORY_KEY ON \"POLLING_ISSUE\"" +
                " (\"CATEGORY_KEY\" ASC);");
        // The two indexes cover CATEGORY_KEY and TASK_ID only; queries filtering on other columns
        // scan the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_POLLING_ISSUE_TASK_ID ON \"POLLING_ISSUE\"" +
                " (\"TASK_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // No explicit DROP INDEX is issued, because SQLite removes a table's indexes together with
        // the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_ISSUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingIssue entity) {
        // Clearing first resets every parameter to NULL, so a null field simply skips its bind
        // call and still writes NULL; without it a reused statement would keep the previous
        // entity's value in that slot.
        stmt.clearBindings();

        // Statement parameters are 1-based while property ordinals are 0-based, so each bind
        // position is the ordinal plus one: id has ordinal 0 and binds at 1.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null uuid leaves parameter 2 as NULL, which the NOT NULL primary key of the table
        // rejects, so an entity must have its uuid set before insert.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        // Worked example of the mapping: category_key has ordinal 3 and column CATEGORY_KEY is the
        // fourth column, so it binds at position 4.
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(4, category_key);
        }

        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(5, category_path_and_key);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(6, task_id);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(7, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(8, area_path_and_id);
        }

        // Integer fields are widened to long for bindLong, because the statement API has no int
        // overload; SQLite stores them in an INTEGER column either way.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }

        String zone_uuid = entity.getZone_uuid();
        if (zone_uuid != null) {
            stmt.bindString(10, zone_uuid);
        }

        String zone_result_uuid = entity.getZone_result_uuid();
        if (zone_result_uuid != null) {
            stmt.bindString(11, zone_result_uuid);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(12, plan_end_on);
        }

        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(13, end_on);
        }

        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(14, drawing_md5);
        }

        Integer pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindLong(15, pos_x);
        }

        Integer pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindLong(16, pos_y);
        }

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(17, sender_id);
        }

        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(18, repairer_id);
        }

        String repairer_follower_ids = entity.getRepairer_follower_ids();
        if (repairer_follower_ids != null) {
            stmt.bindString(19, repairer_follower_ids);
        }

        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(20, condition);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(21, attachment_md5_list);
        }

        String audio_md5_list = entity.getAudio_md5_list();
        if (audio_md5_list != null) {
            stmt.bindString(22, audio_md5_list);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(23, desc);
        }

        // Time-like fields are plain Long values bound as INTEGER; nothing here converts or checks
        // their unit or range.
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(24, create_time);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(25, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(26, delete_at);
        }
        // Booleans have no SQLite type, so true is stored as 1 and false as 0; readEntity turns
        // any non-zero value back into true.
        stmt.bindLong(27, entity.getUpload_flag() ? 1L : 0L);
        stmt.bindLong(28, entity.getSync_flag() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingIssue entity) {
        // Same binding as the DatabaseStatement overload, written against the raw Android
        // statement type; greenDAO chooses which overload to call, so both must stay identical in
        // positions and null handling.
        stmt.clearBindings();

        // Position 1 again holds id; every position below mirrors the first overload one for one.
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

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(4, category_key);
        }

        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(5, category_path_and_key);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(6, task_id);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(7, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(8, area_path_and_id);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }

        String zone_uuid = entity.getZone_uuid();
        if (zone_uuid != null) {
            stmt.bindString(10, zone_uuid);
        }

        String zone_result_uuid = entity.getZone_result_uuid();
        if (zone_result_uuid != null) {
            stmt.bindString(11, zone_result_uuid);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(12, plan_end_on);
        }

        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(13, end_on);
        }

        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(14, drawing_md5);
        }

        Integer pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindLong(15, pos_x);
        }

        Integer pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindLong(16, pos_y);
        }

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(17, sender_id);
        }

        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(18, repairer_id);
        }

        String repairer_follower_ids = entity.getRepairer_follower_ids();
        if (repairer_follower_ids != null) {
            stmt.bindString(19, repairer_follower_ids);
        }

        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(20, condition);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(21, attachment_md5_list);
        }

        String audio_md5_list = entity.getAudio_md5_list();
        if (audio_md5_list != null) {
            stmt.bindString(22, audio_md5_list);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(23, desc);
        }

        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(24, create_time);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(25, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(26, delete_at);
        }
        // Flags at positions 27 and 28 are bound without a null check, since the getters return
        // primitives and the columns are NOT NULL.
        stmt.bindLong(27, entity.getUpload_flag() ? 1L : 0L);
        stmt.bindLong(28, entity.getSync_flag() ? 1L : 0L);
    }

    @Override
    protected final void attachEntity(PollingIssue entity) {
        // The base class is called first so its own attachment work for the entity runs before the
        // session is set.
        super.attachEntity(entity);
        // Gives the entity a reference to the session; with the one-argument constructor this
        // reference is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column of the entity's block, so it is read at offset + 1; a NULL
        // value yields a null key rather than a string.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PollingIssue readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's 28 columns begin in the cursor, 0 for a plain query;
        // each isNull check is needed because getLong, getInt and getString on a NULL column do
        // not give null, and a missing value would otherwise turn into a number such as 0.
        PollingIssue entity = new PollingIssue( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category_key
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category_path_and_key
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // task_id
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // area_id
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // area_path_and_id
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // zone_uuid
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // zone_result_uuid
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // plan_end_on
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // end_on
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // drawing_md5
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // pos_x
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // pos_y
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // sender_id
                cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // repairer_id
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // repairer_follower_ids
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // condition
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // attachment_md5_list
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // audio_md5_list
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // desc
                cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // create_time
                cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // update_at
                cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // delete_at
                cursor.getShort(offset + 26) != 0, // upload_flag
                cursor.getShort(offset + 27) != 0 // sync_flag
        );
        // A new object is built on every call; the three-argument overload below fills an existing
        // object instead.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PollingIssue entity, int offset) {
        // Overwrites every field of the given entity in place, including setting fields to null
        // where the column is NULL, so no value from before the call survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCategory_key(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory_path_and_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTask_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setArea_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setArea_path_and_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Integer-typed fields are read with getInt, matching their Integer getters and setters;
        // Long fields use getLong.
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setZone_uuid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setZone_result_uuid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlan_end_on(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setEnd_on(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDrawing_md5(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPos_x(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setPos_y(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSender_id(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setRepairer_id(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setRepairer_follower_ids(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCondition(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setAttachment_md5_list(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAudio_md5_list(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDesc(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCreate_time(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setUpdate_at(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setDelete_at(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        // No null check here because the flag columns are NOT NULL; a stored 1 gives true and 0
        // gives false.
        entity.setUpload_flag(cursor.getShort(offset + 26) != 0);
        entity.setSync_flag(cursor.getShort(offset + 27) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(PollingIssue entity, long rowId) {
        // rowId is ignored because the key is the text uuid, which the entity already carries
        // before insert; the ID field is not filled from the SQLite row id.
        return entity.getUuid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(PollingIssue entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PollingIssue entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // entity.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the key back and attach the entity after an
        // insert, which routes through updateKeyAfterInsert above.
        return true;
    }

}
