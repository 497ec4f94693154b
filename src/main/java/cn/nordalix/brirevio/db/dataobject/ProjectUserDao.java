/*
 * Maps ProjectUser entities to the two-column PROJECT_USER table. The primitive project id is
 * stored as the "_id" rowid alias, and user_ids is nullable text. Writes go through bindValues and
 * reads through readKey and the two readEntity forms, all of which use column 0 for the id and
 * column 1 for the text.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.ProjectUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROJECT_USER".
 */
public class ProjectUserDao extends AbstractDao<ProjectUser, Long> {

    public static final String TABLENAME = "PROJECT_USER";

    /**
     * Properties of entity ProjectUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * "_id" is the SQL column name for project_id. User_ids has ordinal 1, so it is bound as
         * parameter 2 and read from offset + 1.
         */
        public final static Property Project_id = new Property(0, long.class, "project_id", true, "_id");
        public final static Property User_ids = new Property(1, String.class, "user_ids", false, "USER_IDS");
    }


    public ProjectUserDao(DaoConfig config) {
        super(config);
    }

    public ProjectUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the project id the row's rowid, so at most one row
        // exists per project id.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: project_id
                "\"USER_IDS\" TEXT);"); // 1: user_ids
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT_USER\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings drops the previous entity's text on the reused statement, so a null user_ids
     * really stores NULL. The primitive id is always bound, so an insert keeps the entity's own
     * value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProjectUser entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProject_id());
        String user_ids = entity.getUser_ids();
        if (user_ids != null) {
            stmt.bindString(2, user_ids);
        }
    }

    /**
     * Same as the DatabaseStatement overload; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProjectUser entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProject_id());
        String user_ids = entity.getUser_ids();
        if (user_ids != null) {
            stmt.bindString(2, user_ids);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /**
     * user_ids goes through isNull, so a NULL column reads as null; the id column is NOT NULL and
     * is read directly.
     */
    @Override
    public ProjectUser readEntity(Cursor cursor, int offset) {
        ProjectUser entity = new ProjectUser( //
            cursor.getLong(offset + 0), // project_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // user_ids
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProjectUser entity, int offset) {
        entity.setProject_id(cursor.getLong(offset + 0));
        entity.setUser_ids(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /**
     * Writes the reported rowid back into project_id. Since "_id" is the rowid alias, it matches
     * the bound id.
     */
    @Override
    protected final Long updateKeyAfterInsert(ProjectUser entity, long rowId) {
        entity.setProject_id(rowId);
        return rowId;
    }

    /**
     * A non-null entity always yields a boxed long, which is 0 when unset.
     */
    @Override
    public Long getKey(ProjectUser entity) {
        if(entity != null) {
            return entity.getProject_id();
        } else {
            return null;
        }
    }

    /**
     * With a primitive key there is no keyless state, so this always throws.
     */
    @Override
    public boolean hasKey(ProjectUser entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
