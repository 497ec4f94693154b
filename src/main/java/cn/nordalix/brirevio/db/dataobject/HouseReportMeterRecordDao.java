/*
 * Maps HouseReportMeterRecord objects to rows of the HOUSE_REPORT_METER_RECORD table through
 * greenDAO's AbstractDao. Rows are keyed by a string uuid that the caller supplies. createTable
 * and dropTable manage the schema, the two bindValues overloads turn an entity into statement
 * parameters for writes, and readKey and both readEntity forms turn cursor columns back into
 * entities. Properties gives each column one ordinal, and the schema column order, the bind index
 * (ordinal + 1) and the cursor position (offset + ordinal) all follow it, so they must be changed
 * together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.house.HouseReportMeterRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HouseReportMeterRecordDao extends AbstractDao<HouseReportMeterRecord, String> {

    /**
     * The table name is also written out literally in createTable, dropTable and the index
     * statement, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "HOUSE_REPORT_METER_RECORD";

    /**
     * Properties of entity HouseReportMeterRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key; because it is text, the database never assigns
         * it and updateKeyAfterInsert returns whatever uuid the entity already holds.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Task_id = new Property(1, long.class, "task_id", false, "TASK_ID");
        public final static Property Area_id = new Property(2, long.class, "area_id", false, "AREA_ID");
        public final static Property Repossession_id = new Property(3, long.class, "repossession_id", false, "REPOSSESSION_ID");
        public final static Property Item_id = new Property(4, int.class, "item_id", false, "ITEM_ID");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Drawing_md5_list = new Property(6, String.class, "drawing_md5_list", false, "DRAWING_MD5_LIST");
        /**
         * Wrapper types here (String, Long, Boolean) match columns without NOT NULL, while the
         * primitive long and int properties match NOT NULL columns, which readEntity reads without
         * an isNull check.
         */
        public final static Property Client_write_at = new Property(7, Long.class, "client_write_at", false, "CLIENT_WRITE_AT");
        public final static Property Updated = new Property(8, Long.class, "updated", false, "UPDATED");
        public final static Property Deleted = new Property(9, Long.class, "deleted", false, "DELETED");
        public final static Property Upload_flag = new Property(10, int.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Sync_flag = new Property(11, Boolean.class, "sync_flag", false, "SYNC_FLAG");
    }


    public HouseReportMeterRecordDao(DaoConfig config) {
        super(config);
    }

    public HouseReportMeterRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so calling createTable with
        // ifNotExists true against an existing schema does not fail on either statement.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_REPORT_METER_RECORD\" (" +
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
        // Index on REPOSSESSION_ID so that queries filtering by Properties.Repossession_id need
        // not scan the whole table; SQLite removes it together with the table on DROP TABLE.
        db.execSQL("CREATE INDEX " + constraint + "IDX_HOUSE_REPORT_METER_RECORD_REPOSSESSION_ID ON \"HOUSE_REPORT_METER_RECORD\"" + " (\"REPOSSESSION_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_REPORT_METER_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseReportMeterRecord entity) {
        // Statements are reused across entities and null fields below are skipped rather than
        // bound, so clearing first is what turns a skipped parameter into NULL instead of the
        // previous entity's value.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        // A null uuid leaves parameter 1 as NULL, which the NOT NULL primary key rejects on
        // insert, so an entity needs its uuid before it is written.
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        // Parameters 2–5 and 11 come from primitive getters and NOT NULL columns, so they are
        // bound unconditionally; the int item_id widens to long.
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
            // True is stored as 1 and false as 0, while a null Boolean is left NULL so that
            // readEntity can restore null rather than false.
            stmt.bindLong(12, sync_flag ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseReportMeterRecord entity) {
        // Must stay identical to the DatabaseStatement overload above; greenDAO calls whichever
        // matches the statement type it holds, and both must use the same parameter indexes.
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
            stmt.bindLong(12, sync_flag ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds uuid; the offset lets the row start partway through a cursor, so
        // with offset 3 the key comes from column 3 and sync_flag from column 14.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HouseReportMeterRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order, and each nullable column is checked with
        // isNull so that SQL NULL becomes Java null; sync_flag is read with getShort, and any
        // non-zero value gives true.
        HouseReportMeterRecord entity = new HouseReportMeterRecord(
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
    public void readEntity(Cursor cursor, HouseReportMeterRecord entity, int offset) {
        // Refills an existing entity in place, with the same columns and null handling as the
        // constructor form; the two must list the columns identically.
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
        // A stored 2 reads back as true just like 1, since only zero maps to false; NULL stays
        // null.
        entity.setSync_flag(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(HouseReportMeterRecord entity, long rowId) {
        // rowId is ignored because the key is the uuid text rather than SQLite's rowid, so the
        // entity is returned with its key unchanged.
        return entity.getUuid();
    }

    @Override
    public String getKey(HouseReportMeterRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HouseReportMeterRecord entity) {
        // True only when uuid is set, which is also the condition for the row to be insertable
        // given the NOT NULL key column.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that the entity object may be modified by the DAO after
        // database operations.
        return true;
    }

}
