/*
 * Maps GroupStatus objects to rows of the GROUP_STATUS table for greenDAO's AbstractDao, keyed by
 * a nullable Long stored in the _id column. bindValues writes the four fields into slots 1 to 4,
 * and readEntity reads them back from cursor indices offset+0 to offset+3. After an insert,
 * updateKeyAfterInsert copies the row id that SQLite assigned back into the entity, where getKey
 * and hasKey read it.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.GroupStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_STATUS".
 */
public class GroupStatusDao extends AbstractDao<GroupStatus, Long> {

    public static final String TABLENAME = "GROUP_STATUS";

    /**
     * Properties of entity GroupStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key maps to _id, an INTEGER PRIMARY KEY, which SQLite treats as the rowid. The boxed
         * Long type lets an entity carry a null key before it is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Group_id = new Property(2, long.class, "group_id", false, "GROUP_ID");
        public final static Property Revisable = new Property(3, int.class, "revisable", false, "REVISABLE");
    }


    public GroupStatusDao(DaoConfig config) {
        super(config);
    }

    public GroupStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no NOT NULL, so an insert with a NULL id lets SQLite pick the rowid. GROUP_ID
        // and REVISABLE are NOT NULL to match their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: group_id
                "\"REVISABLE\" INTEGER NOT NULL);"); // 3: revisable
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupStatus entity) {
        // Clearing first keeps slot 1 NULL when the id is null, and that NULL is what makes SQLite
        // assign the rowid on insert.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // group_id and revisable are primitives and are always bound. revisable is an int, widened
        // to long for bindLong.
        stmt.bindLong(3, entity.getGroup_id());
        stmt.bindLong(4, entity.getRevisable());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupStatus entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getGroup_id());
        stmt.bindLong(4, entity.getRevisable());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset+0, giving null for a NULL _id to match the Long key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupStatus readEntity(Cursor cursor, int offset) {
        GroupStatus entity = new GroupStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // group_id
            cursor.getInt(offset + 3) // revisable
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_id(cursor.getLong(offset + 2));
        entity.setRevisable(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupStatus entity, long rowId) {
        // Writes the assigned rowid back into the entity. For example, after inserting an entity
        // whose id was null and getting rowId 7, getId returns 7 and hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupStatus entity) {
        // Only a non-null id counts as a key, whether the caller set it or updateKeyAfterInsert
        // filled it in.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
