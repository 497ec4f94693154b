/*
 * Maps RoutingTaskGroup objects to rows of the ROUTING_TASK_GROUP SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. createTable and dropTable manage the schema. The
 * bindValues overloads copy an entity into an insert or update statement, and readKey and
 * readEntity turn cursor columns back into an entity. One column layout (id, name, start_time,
 * end_time) is shared by Properties, the CREATE TABLE text, the bind indexes and the cursor
 * offsets, so adding or moving a column means changing all four. Every column is nullable: a null
 * field is stored as SQL NULL and read back as null.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ROUTING_TASK_GROUP".
 */
public class RoutingTaskGroupDao extends AbstractDao<RoutingTaskGroup, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out rather
     * than using this constant.
     */
    public static final String TABLENAME = "ROUTING_TASK_GROUP";

    /**
     * Properties of entity RoutingTaskGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is the cursor offset readEntity uses and one less than its bind
         * index. The true flag marks id, column "_id", as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Start_time = new Property(2, Long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(3, Long.class, "end_time", false, "END_TIME");
    }


    public RoutingTaskGroupDao(DaoConfig config) {
        super(config);
    }

    public RoutingTaskGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROUTING_TASK_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"START_TIME\" INTEGER," + // 2: start_time
                "\"END_TIME\" INTEGER);"); // 3: end_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTING_TASK_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoutingTaskGroup entity) {
        // Statements are reused across entities, so bindings are cleared first. Otherwise a null
        // field here would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so each one is the Property ordinal plus one.
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(3, start_time);
        }
        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(4, end_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoutingTaskGroup entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The
        // two must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(3, start_time);
        }
        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(4, end_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. A NULL id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RoutingTaskGroup readEntity(Cursor cursor, int offset) {
        // For example, with offset 2, id is read from column 2 and end_time from column 5.
        RoutingTaskGroup entity = new RoutingTaskGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // start_time
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // end_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoutingTaskGroup entity, int offset) {
        // Overwrites every field of an existing instance in place, including with nulls, so no
        // stale value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStart_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEnd_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(RoutingTaskGroup entity, long rowId) {
        // Receives the rowid SQLite returned for the insert. Because _id is the rowid alias, a row
        // assigned rowid 7 gives the entity id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RoutingTaskGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoutingTaskGroup entity) {
        // True once an id is set, for example by updateKeyAfterInsert after the first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
