/*
 * Maps CombineProjectOrder objects to rows of the COMBINE_PROJECT_ORDER table through greenDAO's
 * AbstractDao, which calls the hooks here when it inserts, updates and loads. Writing goes through
 * bindValues, which fills statement slots 1 to 7 in the column order that createTable declares and
 * that Properties numbers 0 to 6. Reading goes through readEntity, which takes the same columns
 * from a cursor starting at a given offset. The Long id is the key: readKey and getKey expose it,
 * and updateKeyAfterInsert copies SQLite's new row id into the entity after an insert.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.combine.CombineProjectOrder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMBINE_PROJECT_ORDER".
 */
public class CombineProjectOrderDao extends AbstractDao<CombineProjectOrder, Long> {

    public static final String TABLENAME = "COMBINE_PROJECT_ORDER";

    /**
     * Properties of entity CombineProjectOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 pairs with cursor position offset + 0 and with bind slot 1. Its column _id is
         * declared INTEGER PRIMARY KEY, which in SQLite makes it the row id itself.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TeamId = new Property(1, Long.class, "teamId", false, "TEAM_ID");
        public final static Property TeamName = new Property(2, String.class, "teamName", false, "TEAM_NAME");
        public final static Property ProjectId = new Property(3, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property ProjectName = new Property(4, String.class, "projectName", false, "PROJECT_NAME");
        /**
         * Typed as primitive int, so the column is NOT NULL and bindValues binds it on every
         * write. ORDER is an SQL keyword; it works as a column name only because createTable wraps
         * each name in double quotes.
         */
        public final static Property Order = new Property(5, int.class, "order", false, "ORDER");
        /**
         * Held as INTEGER because SQLite has no boolean type. bindValues writes 1 or 0, and
         * readEntity turns any non-zero value into true, so a stored 2 also reads back as true.
         */
        public final static Property Top = new Property(6, boolean.class, "top", false, "TOP");
    }


    public CombineProjectOrderDao(DaoConfig config) {
        super(config);
    }

    public CombineProjectOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS, so running it against a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMBINE_PROJECT_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEAM_ID\" INTEGER," + // 1: teamId
                "\"TEAM_NAME\" TEXT," + // 2: teamName
                "\"PROJECT_ID\" INTEGER," + // 3: projectId
                "\"PROJECT_NAME\" TEXT," + // 4: projectName
                "\"ORDER\" INTEGER NOT NULL ," + // 5: order
                "\"TOP\" INTEGER NOT NULL);"); // 6: top
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an SQL
        // error; true turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMBINE_PROJECT_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CombineProjectOrder entity) {
        // Bindings are cleared first because null fields are skipped, not bound, so a reused
        // statement would otherwise keep the last entity's value in a skipped slot. Example:
        // saving one order with teamName "A" and then one with teamName null would write "A" into
        // both rows.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL. On insert SQLite then picks the next row id for _id,
            // which updateKeyAfterInsert later copies into the entity.
            stmt.bindLong(1, id);
        }
        Long teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindLong(2, teamId);
        }
        String teamName = entity.getTeamName();
        if (teamName != null) {
            stmt.bindString(3, teamName);
        }
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(4, projectId);
        }
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(5, projectName);
        }
        // order and top are primitives with no null case, so they are bound on every call,
        // matching their NOT NULL columns.
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.getTop() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CombineProjectOrder entity) {
        // Same slot layout as the DatabaseStatement version above, for a plain Android
        // SQLiteStatement. A column change must be made in both overloads, or the two paths will
        // write different rows.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindLong(2, teamId);
        }
        String teamName = entity.getTeamName();
        if (teamName != null) {
            stmt.bindString(3, teamName);
        }
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(4, projectId);
        }
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(5, projectName);
        }
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.getTop() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. isNull is checked first so that a NULL _id comes back as null
        // rather than as the number getLong would produce for it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CombineProjectOrder readEntity(Cursor cursor, int offset) {
        // Builds a new entity from seven consecutive columns starting at offset, so the cursor
        // must list them in Properties order; offset lets them sit after other columns in a wider
        // row. Long and String columns are tested with isNull so SQL NULL stays null. order and
        // top are read directly because their columns are NOT NULL.
        CombineProjectOrder entity = new CombineProjectOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // teamId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // teamName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // projectId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // projectName
            cursor.getInt(offset + 5), // order
            cursor.getShort(offset + 6) != 0 // top
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CombineProjectOrder entity, int offset) {
        // Refills an entity the caller already holds, using the same column layout as the
        // constructor path. It overwrites each mapped field, setting nullable ones back to null
        // when their column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeamId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTeamName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProjectId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setProjectName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.getInt(offset + 5));
        entity.setTop(cursor.getShort(offset + 6) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(CombineProjectOrder entity, long rowId) {
        // The new row id is the _id value itself, so it becomes the key. An insert that SQLite
        // numbers 42 leaves getId() returning 42, and this method returns 42 as well.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CombineProjectOrder entity) {
        // A null entity gives null instead of a NullPointerException. For a non-null entity the
        // key may still be null if it has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CombineProjectOrder entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert wrote it
        // back after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that these entities may be changed in place through
        // their setters, which updateKeyAfterInsert and the three-argument readEntity rely on.
        return true;
    }

}
