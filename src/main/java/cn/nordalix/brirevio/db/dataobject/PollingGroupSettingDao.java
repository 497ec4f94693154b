/*
 * Maps PollingGroupSetting objects to the POLLING_GROUP_SETTING table through greenDAO's
 * AbstractDao, keyed by group_id stored in the _id column. Besides the key, a row holds four
 * boolean flags kept as NOT NULL INTEGER columns: bindValues writes them as 1 or 0 and readEntity
 * turns any nonzero value back into true. Column order in Properties, createTable, the bind slots
 * and the cursor indexes must stay aligned.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingGroupSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "POLLING_GROUP_SETTING".
*/
public class PollingGroupSettingDao extends AbstractDao<PollingGroupSetting, Long> {

    public static final String TABLENAME = "POLLING_GROUP_SETTING";

    /**
     * Properties of entity PollingGroupSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * group_id is the only primary-key property and maps to _id, so each group_id identifies
         * one row.
         */
        public final static Property Group_id = new Property(0, Long.class, "group_id", true, "_id");
        /**
         * Declared with primitive boolean.class, so these fields cannot be null, matching the NOT
         * NULL columns in createTable.
         */
        public final static Property Signature = new Property(1, boolean.class, "signature", false, "SIGNATURE");
        public final static Property Task_report = new Property(2, boolean.class, "task_report", false, "TASK_REPORT");
        public final static Property Responsible_period = new Property(3, boolean.class, "responsible_period", false, "RESPONSIBLE_PERIOD");
        public final static Property Fixer_finish = new Property(4, boolean.class, "fixer_finish", false, "FIXER_FINISH");
    }


    public PollingGroupSettingDao(DaoConfig config) {
        super(config);
    }
    
    public PollingGroupSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the rowid, so a setting inserted with a null group_id
        // gets a fresh rowid as its key. The four flag columns reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_GROUP_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: group_id
                "\"SIGNATURE\" INTEGER NOT NULL ," + // 1: signature
                "\"TASK_REPORT\" INTEGER NOT NULL ," + // 2: task_report
                "\"RESPONSIBLE_PERIOD\" INTEGER NOT NULL ," + // 3: responsible_period
                "\"FIXER_FINISH\" INTEGER NOT NULL );"); // 4: fixer_finish
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_GROUP_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingGroupSetting entity) {
        // Clearing first stops a null group_id from inheriting the previous entity's key in the
        // reused statement.
        stmt.clearBindings();
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(1, group_id);
        }
        // Flags are always bound with no null check, true as 1 and false as 0; slots are ordinal
        // plus one.
        stmt.bindLong(2, entity.getSignature() ? 1L: 0L);
        stmt.bindLong(3, entity.getTask_report() ? 1L: 0L);
        stmt.bindLong(4, entity.getResponsible_period() ? 1L: 0L);
        stmt.bindLong(5, entity.getFixer_finish() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingGroupSetting entity) {
        stmt.clearBindings();
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(1, group_id);
        }
        // Same bindings as the DatabaseStatement overload, on Android's SQLiteStatement; keep both
        // in step.
        stmt.bindLong(2, entity.getSignature() ? 1L: 0L);
        stmt.bindLong(3, entity.getTask_report() ? 1L: 0L);
        stmt.bindLong(4, entity.getResponsible_period() ? 1L: 0L);
        stmt.bindLong(5, entity.getFixer_finish() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PollingGroupSetting readEntity(Cursor cursor, int offset) {
        // Flag columns are NOT NULL, so they are read without an isNull check; any nonzero value
        // counts as true, so a stored 2 reads as true and 0 as false.
        PollingGroupSetting entity = new PollingGroupSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // group_id
            cursor.getShort(offset + 1) != 0, // signature
            cursor.getShort(offset + 2) != 0, // task_report
            cursor.getShort(offset + 3) != 0, // responsible_period
            cursor.getShort(offset + 4) != 0 // fixer_finish
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PollingGroupSetting entity, int offset) {
        // Refills an existing entity in place, setting group_id to null if the _id column is NULL.
        entity.setGroup_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSignature(cursor.getShort(offset + 1) != 0);
        entity.setTask_report(cursor.getShort(offset + 2) != 0);
        entity.setResponsible_period(cursor.getShort(offset + 3) != 0);
        entity.setFixer_finish(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PollingGroupSetting entity, long rowId) {
        // The rowid returned by the insert becomes group_id, since _id aliases the rowid.
        entity.setGroup_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PollingGroupSetting entity) {
        if(entity != null) {
            return entity.getGroup_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PollingGroupSetting entity) {
        return entity.getGroup_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
