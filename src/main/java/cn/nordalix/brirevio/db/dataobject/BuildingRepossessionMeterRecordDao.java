/*
 * Maps BuildingRepossessionMeterRecord objects to rows of the BUILDING_REPOSSESSION_METER_RECORD
 * SQLite table through greenDAO's AbstractDao. AbstractDao calls bindValues to fill insert and
 * update statements, and readKey or readEntity to turn cursor rows back into objects. Four things
 * share one column order and must agree: the Property ordinals, the CREATE TABLE column list, the
 * statement bind positions (ordinal plus one) and the cursor positions (offset plus ordinal). Rows
 * are keyed by a text uuid that the caller supplies rather than by SQLite's row id, so an insert
 * does not change the key.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionMeterRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUILDING_REPOSSESSION_METER_RECORD".
 */
public class BuildingRepossessionMeterRecordDao extends AbstractDao<BuildingRepossessionMeterRecord, String> {

    /**
     * Must match the quoted table name written out in createTable, dropTable and the index
     * statement. Changing one without the others points them at different tables.
     */
    public static final String TABLENAME = "BUILDING_REPOSSESSION_METER_RECORD";

    /**
     * Properties of entity BuildingRepossessionMeterRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal used for cursor reads and bind
         * positions, and the fourth marks the primary key. uuid is the only key column, which is
         * why this DAO's key type is String.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        /**
         * Properties typed with primitives (long, int) match NOT NULL columns and are bound and
         * read without null checks. Boxed types (String, Long, Boolean) match nullable columns.
         */
        public final static Property Task_id = new Property(1, long.class, "task_id", false, "TASK_ID");
        public final static Property Area_id = new Property(2, long.class, "area_id", false, "AREA_ID");
        public final static Property Repossession_id = new Property(3, long.class, "repossession_id", false, "REPOSSESSION_ID");
        public final static Property Item_id = new Property(4, int.class, "item_id", false, "ITEM_ID");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Drawing_md5_list = new Property(6, String.class, "drawing_md5_list", false, "DRAWING_MD5_LIST");
        public final static Property Client_write_at = new Property(7, Long.class, "client_write_at", false, "CLIENT_WRITE_AT");
        public final static Property Updated = new Property(8, Long.class, "updated", false, "UPDATED");
        public final static Property Deleted = new Property(9, Long.class, "deleted", false, "DELETED");
        public final static Property Upload_flag = new Property(10, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * Stored in an INTEGER column: true is written as 1, false as 0, and null leaves the
         * column NULL.
         */
        public final static Property Sync_flag = new Property(11, Boolean.class, "sync_flag", false, "SYNC_FLAG");
    }


    public BuildingRepossessionMeterRecordDao(DaoConfig config) {
        super(config);
    }

    public BuildingRepossessionMeterRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement. With ifNotExists set, both statements
        // are no-ops on an existing schema instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UUID is TEXT PRIMARY KEY NOT NULL. An entity whose uuid is null, which bindValues leaves
        // unbound as NULL, is rejected by SQLite on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_REPOSSESSION_METER_RECORD\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: task_id
                "\"AREA_ID\" INTEGER NOT NULL ," + // 2: area_id
                "\"REPOSSESSION_ID\" INTEGER NOT NULL ," + // 3: repossession_id
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 4: item_id
                "\"CONTENT\" TEXT," + // 5: content
                "\"DRAWING_MD5_LIST\" TEXT," + // 6: drawing_md5_list
                "\"CLIENT_WRITE_AT\" INTEGER," + // 7: client_write_at
                "\"UPDATED\" INTEGER," + // 8: updated
                "\"DELETED\" INTEGER," + // 9: deleted
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 10: upload_flag
                "\"SYNC_FLAG\" INTEGER);"); // 11: sync_flag
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BUILDING_REPOSSESSION_METER_RECORD_REPOSSESSION_ID" +
                " ON \"BUILDING_REPOSSESSION_METER_RECORD\" (\"REPOSSESSION_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws. SQLite also removes the
        // REPOSSESSION_ID index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_REPOSSESSION_METER_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingRepossessionMeterRecord entity) {
        // Statements are reused across entities, and the nullable fields below are skipped rather
        // than bound when null. Clearing first resets every parameter to NULL; without it, a null
        // field would keep the previous entity's value.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        // The bind position is the Property ordinal plus one, because SQLite parameters start at 1
        // while ordinals start at 0. For example, task_id has ordinal 1 and binds at position 2.
        stmt.bindLong(2, entity.getTask_id());
        stmt.bindLong(3, entity.getArea_id());
        stmt.bindLong(4, entity.getRepossession_id());
        stmt.bindLong(5, entity.getItem_id());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String drawing_md5_list = entity.getDrawing_md5_list();
        if (drawing_md5_list != null) {
            stmt.bindString(7, drawing_md5_list);
        }
 
        Long client_write_at = entity.getClient_write_at();
        if (client_write_at != null) {
            stmt.bindLong(8, client_write_at);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(9, updated);
        }
 
        Long deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(10, deleted);
        }
        // upload_flag is primitive, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(11, entity.getUpload_flag());
 
        Boolean sync_flag = entity.getSync_flag();
        if (sync_flag != null) {
            // SQLite has no boolean type, so the Boolean becomes 1L or 0L. readEntity reverses
            // this with a non-zero test.
            stmt.bindLong(12, sync_flag ? 1L: 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the Android SQLiteStatement. Both
     * must be edited together, or the two paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingRepossessionMeterRecord entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindLong(2, entity.getTask_id());
        stmt.bindLong(3, entity.getArea_id());
        stmt.bindLong(4, entity.getRepossession_id());
        stmt.bindLong(5, entity.getItem_id());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String drawing_md5_list = entity.getDrawing_md5_list();
        if (drawing_md5_list != null) {
            stmt.bindString(7, drawing_md5_list);
        }
 
        Long client_write_at = entity.getClient_write_at();
        if (client_write_at != null) {
            stmt.bindLong(8, client_write_at);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(9, updated);
        }
 
        Long deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(10, deleted);
        }
        stmt.bindLong(11, entity.getUpload_flag());
 
        Boolean sync_flag = entity.getSync_flag();
        if (sync_flag != null) {
            stmt.bindLong(12, sync_flag ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the uuid column at offset plus 0, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BuildingRepossessionMeterRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, so this row's columns may sit
        // after other columns in a wider result. Arguments follow the constructor's parameter
        // order, which mirrors the ordinals. For sync_flag, a stored 1 gives true, 0 gives false
        // and NULL gives null.
        BuildingRepossessionMeterRecord entity = new BuildingRepossessionMeterRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.getLong(offset + 1), // task_id
            cursor.getLong(offset + 2), // area_id
            cursor.getLong(offset + 3), // repossession_id
            cursor.getInt(offset + 4), // item_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // drawing_md5_list
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // client_write_at
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // updated
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // deleted
            cursor.getInt(offset + 10), // upload_flag
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0 // sync_flag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BuildingRepossessionMeterRecord entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the
        // constructor-based readEntity. A change to one must be repeated in the other.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTask_id(cursor.getLong(offset + 1));
        entity.setArea_id(cursor.getLong(offset + 2));
        entity.setRepossession_id(cursor.getLong(offset + 3));
        entity.setItem_id(cursor.getInt(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDrawing_md5_list(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClient_write_at(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdated(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDeleted(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUpload_flag(cursor.getInt(offset + 10));
        entity.setSync_flag(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BuildingRepossessionMeterRecord entity, long rowId) {
        // The key is the uuid the entity already holds. The SQLite rowId from the insert is
        // ignored and the entity is left unchanged.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BuildingRepossessionMeterRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BuildingRepossessionMeterRecord entity) {
        // Unlike getKey, the entity must be non-null here. True means the record has a uuid and
        // can be found by key.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity type.
        return true;
    }
    
}
