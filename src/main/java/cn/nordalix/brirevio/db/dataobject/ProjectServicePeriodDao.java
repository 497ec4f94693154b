/*
 * Maps ProjectServicePeriod entities to rows of the PROJECT_SERVICE_PERIOD table for greenDAO's
 * AbstractDao. AbstractDao calls these methods to fill insert and update statements and to turn
 * cursor rows back into objects. Each field's position is fixed by its Property ordinal. That
 * position is used in createTable, as a 1-based bind index in bindValues, and as a 0-based column
 * after offset in both readEntity forms. The key is project_id, stored in "_id", the SQLite rowid
 * alias. Only the two text columns may hold NULL, and every numeric field is a primitive that is
 * always written.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.ProjectServicePeriod;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROJECT_SERVICE_PERIOD".
 */
public class ProjectServicePeriodDao extends AbstractDao<ProjectServicePeriod, Long> {

    /**
     * TABLENAME must stay equal to the quoted name in createTable and dropTable, because those
     * build their SQL from literals rather than from this constant.
     */
    public static final String TABLENAME = "PROJECT_SERVICE_PERIOD";

    /**
     * Properties of entity ProjectServicePeriod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column index. Project_id is 0, so it is bound as parameter 1 and
         * read from offset + 0. Remind_text is 4, so it is bound as parameter 5 and read from
         * offset + 4. The last argument is the SQL column name, which for the key is "_id" rather
         * than the field name.
         */
        public final static Property Project_id = new Property(0, long.class, "project_id", true, "_id");
        public final static Property Crm_user_id = new Property(1, long.class, "crm_user_id", false, "CRM_USER_ID");
        public final static Property Period_end_time = new Property(2, long.class, "period_end_time", false, "PERIOD_END_TIME");
        public final static Property Remind_day = new Property(3, long.class, "remind_day", false, "REMIND_DAY");
        public final static Property Remind_text = new Property(4, String.class, "remind_text", false, "REMIND_TEXT");
        public final static Property Disable_text = new Property(5, String.class, "disable_text", false, "DISABLE_TEXT");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Enable = new Property(7, int.class, "enable", false, "ENABLE");
        public final static Property Create_at = new Property(8, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(9, long.class, "update_at", false, "UPDATE_AT");
    }


    public ProjectServicePeriodDao(DaoConfig config) {
        super(config);
    }

    public ProjectServicePeriodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation does nothing when the table already exists; with false,
        // a second call fails because the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes the project id the row's rowid, so each
        // project id has at most one row. The NOT NULL columns match the primitive fields, which
        // can never carry null.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT_SERVICE_PERIOD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: project_id
                "\"CRM_USER_ID\" INTEGER NOT NULL ," + // 1: crm_user_id
                "\"PERIOD_END_TIME\" INTEGER NOT NULL ," + // 2: period_end_time
                "\"REMIND_DAY\" INTEGER NOT NULL ," + // 3: remind_day
                "\"REMIND_TEXT\" TEXT," + // 4: remind_text
                "\"DISABLE_TEXT\" TEXT," + // 5: disable_text
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"ENABLE\" INTEGER NOT NULL ," + // 7: enable
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 8: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL);"); // 9: update_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT_SERVICE_PERIOD\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings comes first because the statement is reused. A null remind_text or
     * disable_text is skipped and left unbound, so SQLite stores NULL; without the clear, the
     * previous entity's text would stay bound. Because project_id is primitive it is always bound,
     * so a new row takes that value, 0 included, and SQLite never picks one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProjectServicePeriod entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProject_id());
        stmt.bindLong(2, entity.getCrm_user_id());
        stmt.bindLong(3, entity.getPeriod_end_time());
        stmt.bindLong(4, entity.getRemind_day());
        String remind_text = entity.getRemind_text();
        if (remind_text != null) {
            stmt.bindString(5, remind_text);
        }
        String disable_text = entity.getDisable_text();
        if (disable_text != null) {
            stmt.bindString(6, disable_text);
        }
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getEnable());
        stmt.bindLong(9, entity.getCreate_at());
        stmt.bindLong(10, entity.getUpdate_at());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a plain Android SQLiteStatement.
     * Both must be changed together, or rows written through one path will differ from rows
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProjectServicePeriod entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProject_id());
        stmt.bindLong(2, entity.getCrm_user_id());
        stmt.bindLong(3, entity.getPeriod_end_time());
        stmt.bindLong(4, entity.getRemind_day());
        String remind_text = entity.getRemind_text();
        if (remind_text != null) {
            stmt.bindString(5, remind_text);
        }
        String disable_text = entity.getDisable_text();
        if (disable_text != null) {
            stmt.bindString(6, disable_text);
        }
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getEnable());
        stmt.bindLong(9, entity.getCreate_at());
        stmt.bindLong(10, entity.getUpdate_at());
    }

    /**
     * Reads the key column at offset with no null check, since "_id" is declared NOT NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor index of this entity's first column, so the same code works when these
     * ten columns do not start at column 0. Text columns go through isNull, so a stored NULL
     * becomes null; numeric columns are NOT NULL and read directly.
     */
    @Override
    public ProjectServicePeriod readEntity(Cursor cursor, int offset) {
        ProjectServicePeriod entity = new ProjectServicePeriod( //
            cursor.getLong(offset + 0), // project_id
            cursor.getLong(offset + 1), // crm_user_id
            cursor.getLong(offset + 2), // period_end_time
            cursor.getLong(offset + 3), // remind_day
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remind_text
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // disable_text
            cursor.getInt(offset + 6), // status
            cursor.getInt(offset + 7), // enable
            cursor.getLong(offset + 8), // create_at
            cursor.getLong(offset + 9) // update_at
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place, using the same column order and null handling as
     * the constructing form.
     */
    @Override
    public void readEntity(Cursor cursor, ProjectServicePeriod entity, int offset) {
        entity.setProject_id(cursor.getLong(offset + 0));
        entity.setCrm_user_id(cursor.getLong(offset + 1));
        entity.setPeriod_end_time(cursor.getLong(offset + 2));
        entity.setRemind_day(cursor.getLong(offset + 3));
        entity.setRemind_text(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisable_text(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setEnable(cursor.getInt(offset + 7));
        entity.setCreate_at(cursor.getLong(offset + 8));
        entity.setUpdate_at(cursor.getLong(offset + 9));
     }

    /**
     * Copies the rowid SQLite reports back into project_id. Because "_id" is the rowid alias, this
     * equals the bound value: an entity inserted with project_id 42 gets 42 back.
     */
    @Override
    protected final Long updateKeyAfterInsert(ProjectServicePeriod entity, long rowId) {
        entity.setProject_id(rowId);
        return rowId;
    }

    /**
     * Returns null only for a null entity. Otherwise the primitive project_id is boxed, so an
     * unset id gives 0, never null.
     */
    @Override
    public Long getKey(ProjectServicePeriod entity) {
        if(entity != null) {
            return entity.getProject_id();
        } else {
            return null;
        }
    }

    /**
     * A primitive key cannot be absent, so there is no keyless state to report, and every call
     * throws.
     */
    @Override
    public boolean hasKey(ProjectServicePeriod entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
