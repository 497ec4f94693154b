/*
 * Maps NodeConditionSetting objects to rows of the NODE_CONDITION_SETTING table for greenDAO. The
 * id is a primitive long in a NOT NULL primary key column, so bindValues binds it on every call
 * and an inserted row keeps the caller's id. Only name may be NULL; the other fields are bound and
 * read without null checks. createTable, the bindValues pair and the readEntity methods share one
 * column order, with the bind index equal to the ordinal plus one.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeConditionSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NODE_CONDITION_SETTING".
 */
public class NodeConditionSettingDao extends AbstractDao<NodeConditionSetting, Long> {

    public static final String TABLENAME = "NODE_CONDITION_SETTING";

    /**
     * Properties of entity NodeConditionSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * long.class for Id marks a key that cannot be null, which is why readKey skips the isNull
         * check and hasKey throws.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Value = new Property(2, int.class, "value", false, "VALUE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
    }


    public NodeConditionSettingDao(DaoConfig config) {
        super(config);
    }

    public NodeConditionSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" NOT NULL, together with unconditional binding, means every row's key comes from
        // the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_CONDITION_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"VALUE\" INTEGER NOT NULL ," + // 2: value
                "\"NAME\" TEXT," + // 3: name
                "\"STATUS\" INTEGER NOT NULL);"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_CONDITION_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NodeConditionSetting entity) {
        stmt.clearBindings();
        // The key is bound on every call, so an insert writes the entity's own id; an id equal to
        // an existing row's makes a plain insert fail on the primary key.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getValue());
        // name is the only nullable field; when it is null, parameter 4 stays cleared and the
        // column is NULL.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getStatus());
    }

    /**
     * Same binding for a raw Android SQLiteStatement; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NodeConditionSetting entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getValue());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because the key column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public NodeConditionSetting readEntity(Cursor cursor, int offset) {
        // Only name is read through isNull, since every other column is NOT NULL.
        NodeConditionSetting entity = new NodeConditionSetting( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getInt(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NodeConditionSetting entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setValue(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(NodeConditionSetting entity, long rowId) {
        // Because the id was bound explicitly, rowId equals that id: inserting id 42 returns 42,
        // and setId(42) leaves the object as it was.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NodeConditionSetting entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NodeConditionSetting entity) {
        // A primitive id cannot be null, so this check has no meaning here, and every call throws
        // instead of returning.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update instances of this entity and refresh them in place.
        return true;
    }

}
