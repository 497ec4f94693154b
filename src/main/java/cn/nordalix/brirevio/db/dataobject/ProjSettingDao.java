/*
 * Maps ProjSetting objects to rows of the PROJ_SETTING table for greenDAO's AbstractDao.
 * bindValues writes fields into 1-based statement slots and readEntity reads them back from cursor
 * columns counted from an offset; both follow the column order fixed by Properties and
 * createTable. The id is a nullable Long, so an unsaved setting gets its row id from SQLite on
 * insert, and updateKeyAfterInsert copies that id back into the object.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.ProjSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROJ_SETTING".
 */
public class ProjSettingDao extends AbstractDao<ProjSetting, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so a rename must change all three.
     */
    public static final String TABLENAME = "PROJ_SETTING";

    /**
     * Properties of entity ProjSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals double as cursor column, offset plus ordinal, and bind slot, ordinal plus one;
         * Value, ordinal 3, is bound to slot 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A boxed Long whose column allows NULL, so the stored project id may be absent and comes
         * back as null rather than 0.
         */
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        /**
         * KEY is an SQL keyword, which is one reason every column name is quoted in the SQL
         * strings.
         */
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        /**
         * Updated and Deleted are primitive longs on NOT NULL columns, so they are always written
         * and read without a null check.
         */
        public final static Property Updated = new Property(4, long.class, "updated", false, "UPDATED");
        public final static Property Deleted = new Property(5, long.class, "deleted", false, "DELETED");
    }


    public ProjSettingDao(DaoConfig config) {
        super(config);
    }

    public ProjSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY without NOT NULL is the SQLite row id, filled in
        // automatically when a row is inserted with a NULL id.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJ_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"KEY\" TEXT," + // 2: key
                "\"VALUE\" TEXT," + // 3: value
                "\"UPDATED\" INTEGER NOT NULL ," + // 4: updated
                "\"DELETED\" INTEGER NOT NULL);"); // 5: deleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJ_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProjSetting entity) {
        // Clearing makes every skipped nullable field run as NULL instead of keeping a value bound
        // for an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL and lets SQLite choose the key on insert; a non-null id
        // makes the insert use exactly that key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        // The project id is bound only when present; otherwise PROJECT_ID stays NULL.
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
        stmt.bindLong(5, entity.getUpdated());
        stmt.bindLong(6, entity.getDeleted());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProjSetting entity) {
        // Same bindings as the DatabaseStatement overload for a raw SQLiteStatement; both must
        // keep identical slot numbers.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
        stmt.bindLong(5, entity.getUpdated());
        stmt.bindLong(6, entity.getDeleted());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a row whose key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProjSetting readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal; with offset 0 the value comes from column
        // 3 and the updated time from column 4. The four nullable columns are tested with isNull
        // so NULL stays null.
        ProjSetting entity = new ProjSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.getLong(offset + 4), // updated
            cursor.getLong(offset + 5) // deleted
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProjSetting entity, int offset) {
        // Refreshes an existing instance using the same column layout as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdated(cursor.getLong(offset + 4));
        entity.setDeleted(cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(ProjSetting entity, long rowId) {
        // Copies SQLite's row id into the entity after insert, so a setting saved with a null id
        // leaves with its key set.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProjSetting entity) {
        // Returns null for a null entity as well as for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProjSetting entity) {
        // Expects a non-null entity, unlike getKey; true once an id has been set or assigned by an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao refresh existing instances through the setters.
        return true;
    }

}
