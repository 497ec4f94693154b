/*
 * Maps ProjectSettingV2 entities to the PROJECT_SETTING_V2 table, keyed by a text id in the ID
 * column. Every field is a boxed or String type, and every column except ID accepts NULL. Each
 * field is therefore bound only when non-null and read back through isNull. Because the key is
 * text rather than the rowid, an insert never changes the entity's key: updateKeyAfterInsert and
 * getKey both return the id already set.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.ProjectSettingV2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROJECT_SETTING_V2".
 */
public class ProjectSettingV2Dao extends AbstractDao<ProjectSettingV2, String> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "PROJECT_SETTING_V2";

    /**
     * Properties of entity ProjectSettingV2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix positions: Value has ordinal 4, so it is bound as parameter 5 and read from
         * cursor offset + 4.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
        public final static Property Updated = new Property(5, Long.class, "updated", false, "UPDATED");
    }


    public ProjectSettingV2Dao(DaoConfig config) {
        super(config);
    }

    public ProjectSettingV2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, a unique key separate from SQLite's rowid, so an insert
        // whose id is null is rejected by the NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT_SETTING_V2\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"TASK_ID\" INTEGER," + // 3: task_id
                "\"VALUE\" TEXT," + // 4: value
                "\"UPDATED\" INTEGER);"); // 5: updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT_SETTING_V2\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings first removes parameters left from the previous entity on this reused
     * statement, so each null field stays unbound and is stored as NULL. For example, a setting
     * with project_id null and task_id 7 leaves parameter 3 unbound and binds 7 to parameter 4.
     * The id must be set before insert, because a null id leaves parameter 1 unbound against a NOT
     * NULL column.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProjectSettingV2 entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(6, updated);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same six parameters in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProjectSettingV2 entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(6, updated);
        }
    }

    /**
     * There is no isNull check here, as ID is declared NOT NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /**
     * offset is where this entity's columns start in the cursor row. Each column is checked with
     * isNull first, so a stored NULL in PROJECT_ID becomes a null Long rather than the 0 that
     * getLong would give.
     */
    @Override
    public ProjectSettingV2 readEntity(Cursor cursor, int offset) {
        ProjectSettingV2 entity = new ProjectSettingV2( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // task_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // value
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // updated
        );
        return entity;
    }

    /**
     * Uses the same column order and null handling, but writes into an existing instance.
     */
    @Override
    public void readEntity(Cursor cursor, ProjectSettingV2 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTask_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdated(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    /**
     * rowId is ignored because the text id is the key, so the value bound at insert is returned
     * unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(ProjectSettingV2 entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(ProjectSettingV2 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as keyed exactly when its id is non-null.
     */
    @Override
    public boolean hasKey(ProjectSettingV2 entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
