/*
 * Maps KeyProTaskRoleGroup objects to rows of the KEY_PRO_TASK_ROLE_GROUP SQLite table through
 * greenDAO's AbstractDao, keyed by a Long id kept in the _id column. createTable and dropTable
 * manage the schema, the two bindValues overloads copy entity fields into prepared statements, and
 * readKey and the two readEntity methods turn cursor rows back into keys and objects. All of these
 * rely on one column order, given by the ordinals in Properties, so adding or moving a column
 * means changing Properties, createTable, both bindValues and both readEntity together. After an
 * insert, updateKeyAfterInsert copies the SQLite row id into the entity so it carries its new key.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTaskRoleGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_PRO_TASK_ROLE_GROUP".
 */
public class KeyProTaskRoleGroupDao extends AbstractDao<KeyProTaskRoleGroup, Long> {

    /**
     * The same name is also written out as a literal in createTable and dropTable, so a rename has
     * to change all three places.
     */
    public static final String TABLENAME = "KEY_PRO_TASK_ROLE_GROUP";

    /**
     * Properties of entity KeyProTaskRoleGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property lists ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position in createTable and its cursor offset in readEntity,
         * and the bind index is the ordinal plus one, e.g. Name has ordinal 3 and is bound at 4.
         * Id is the only key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Big_task_id = new Property(2, Long.class, "big_task_id", false, "BIG_TASK_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * role_type is an Integer field in an INTEGER column: bindValues widens it with bindLong
         * and readEntity narrows it back with getInt.
         */
        public final static Property Role_type = new Property(4, Integer.class, "role_type", false, "ROLE_TYPE");
        public final static Property Update_at = new Property(5, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(6, Long.class, "delete_at", false, "DELETE_AT");
    }


    public KeyProTaskRoleGroupDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is passed only to the base class; this DAO keeps no session field and does not
     * override attachEntity.
     */
    public KeyProTaskRoleGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of the SQLite rowid, which is why
        // an insert with no id still gets one; every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_TASK_ROLE_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"BIG_TASK_ID\" INTEGER," + // 2: big_task_id
                "\"NAME\" TEXT," + // 3: name
                "\"ROLE_TYPE\" INTEGER," + // 4: role_type
                "\"UPDATE_AT\" INTEGER," + // 5: update_at
                "\"DELETE_AT\" INTEGER);"); // 6: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_TASK_ROLE_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProTaskRoleGroup entity) {
        // Statements are reused for many entities, so old bindings are cleared first; a field that
        // is null is then left unbound and stored as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Leaving parameter 1 unbound when id is null lets SQLite assign the next rowid on
            // insert.
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(3, big_task_id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            stmt.bindLong(5, role_type);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(6, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(7, delete_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProTaskRoleGroup entity) {
        // Same mapping as the DatabaseStatement overload but for the Android SQLiteStatement type;
        // the two must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(3, big_task_id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            stmt.bindLong(5, role_type);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(6, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(7, delete_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL there gives a null key. offset lets the caller read
        // rows where this table's columns do not start at index 0, e.g. with offset 7 the id comes
        // from column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KeyProTaskRoleGroup readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter because getLong and getInt would otherwise turn
        // NULL into 0; the constructor's parameter order must match the Properties order.
        KeyProTaskRoleGroup entity = new KeyProTaskRoleGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // big_task_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // role_type
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // update_at
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyProTaskRoleGroup entity, int offset) {
        // Fills an existing instance instead of creating one, using the same offsets and null
        // handling as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBig_task_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRole_type(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUpdate_at(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDelete_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(KeyProTaskRoleGroup entity, long rowId) {
        // rowId is the value SQLite assigned and, since _id aliases the rowid, it is the key:
        // inserting an entity with a null id into a table whose largest rowid is 4 normally yields
        // 5, which is stored on the entity and returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyProTaskRoleGroup entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProTaskRoleGroup entity) {
        // Unlike getKey this dereferences entity, so the argument must not be null; it returns
        // false while id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as writable by the base class, which needs
        // that to set keys such as the one in updateKeyAfterInsert.
        return true;
    }

}
