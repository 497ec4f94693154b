/*
 * Maps EntityAppend objects to rows of the ENTITY_APPEND SQLite table for greenDAO, keyed by a
 * long _id. createTable and dropTable manage the schema. Both bindValues methods turn an entity
 * into statement parameters for inserts and updates. The readEntity methods rebuild or refill an
 * entity from a cursor row. All of these rely on one column order, the ordinal in Properties, so a
 * new column must be added at the same position in every method.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.EntityAppend;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EntityAppendDao extends AbstractDao<EntityAppend, Long> {

    public static final String TABLENAME = "ENTITY_APPEND";

    /**
     * Properties of entity EntityAppend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal: the column's offset from the cursor's
         * starting offset in readEntity, and one less than its bind index in bindValues. Id is the
         * only primary key and lives in the _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Group_id = new Property(1, long.class, "group_id", false, "GROUP_ID");
        public final static Property Project_id = new Property(2, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Entity_name = new Property(3, String.class, "entity_name", false, "ENTITY_NAME");
        public final static Property Entity_key = new Property(4, String.class, "entity_key", false, "ENTITY_KEY");
        public final static Property Field = new Property(5, String.class, "field", false, "FIELD");
        public final static Property Value = new Property(6, String.class, "value", false, "VALUE");
        public final static Property Create_at = new Property(7, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(8, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(9, long.class, "delete_at", false, "DELETE_AT");
    }


    public EntityAppendDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form lets greenDAO hand this DAO's entities their owning session; the
     * single-argument form leaves it unset.
     */
    public EntityAppendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The long fields are Java primitives, so their columns are NOT NULL. The four String
        // columns may hold NULL, which bindValues and readEntity both handle.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_APPEND\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: group_id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 2: project_id
                "\"ENTITY_NAME\" TEXT," + // 3: entity_name
                "\"ENTITY_KEY\" TEXT," + // 4: entity_key
                "\"FIELD\" TEXT," + // 5: field
                "\"VALUE\" TEXT," + // 6: value
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 7: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 8: update_at
                "\"DELETE_AT\" INTEGER NOT NULL );"); // 9: delete_at
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_APPEND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityAppend entity) {
        // Compiled statements are reused between entities, so old bindings must be cleared first;
        // otherwise a null string would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // The id is always bound, so an insert writes the entity's own id rather than letting
        // SQLite choose one.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroup_id());
        stmt.bindLong(3, entity.getProject_id());

        // A null string is left unbound, which stores NULL. For example, a null field leaves
        // parameter 6 empty, and readEntity later sees isNull(offset + 5) and restores null.
        String entity_name = entity.getEntity_name();
        if (entity_name != null) {
            stmt.bindString(4, entity_name);
        }

        String entity_key = entity.getEntity_key();
        if (entity_key != null) {
            stmt.bindString(5, entity_key);
        }

        String field = entity.getField();
        if (field != null) {
            stmt.bindString(6, field);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(7, value);
        }
        // Parameters 8 to 10 are the NOT NULL timestamp columns. Their primitive values are bound
        // unchanged.
        stmt.bindLong(8, entity.getCreate_at());
        stmt.bindLong(9, entity.getUpdate_at());
        stmt.bindLong(10, entity.getDelete_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityAppend entity) {
        // Same bindings for the platform SQLiteStatement; both overloads must change together or
        // the two insert paths would store different rows.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroup_id());
        stmt.bindLong(3, entity.getProject_id());

        String entity_name = entity.getEntity_name();
        if (entity_name != null) {
            stmt.bindString(4, entity_name);
        }

        String entity_key = entity.getEntity_key();
        if (entity_key != null) {
            stmt.bindString(5, entity_key);
        }

        String field = entity.getField();
        if (field != null) {
            stmt.bindString(6, field);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(7, value);
        }
        stmt.bindLong(8, entity.getCreate_at());
        stmt.bindLong(9, entity.getUpdate_at());
        stmt.bindLong(10, entity.getDelete_at());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh rows of this table in place.
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset. The offset
        // is non-zero when the row also carries columns of other tables.
        return cursor.getLong(offset + 0);
    }

    @Override
    public EntityAppend readEntity(Cursor cursor, int offset) {
        // String columns are checked with isNull because getString on a NULL cell would not give a
        // clear null. Long columns are read directly, as the schema declares them NOT NULL.
        EntityAppend entity = new EntityAppend( //
                cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // group_id
                cursor.getLong(offset + 2), // project_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // entity_name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // entity_key
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // field
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // value
                cursor.getLong(offset + 7), // create_at
                cursor.getLong(offset + 8), // update_at
                cursor.getLong(offset + 9) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EntityAppend entity, int offset) {
        // Overwrites every field of an existing instance in place, in the same column order as the
        // constructor call.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.getLong(offset + 1));
        entity.setProject_id(cursor.getLong(offset + 2));
        entity.setEntity_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEntity_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setField(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreate_at(cursor.getLong(offset + 7));
        entity.setUpdate_at(cursor.getLong(offset + 8));
        entity.setDelete_at(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(EntityAppend entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, it is SQLite's rowid, so the row id returned by
        // the insert becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EntityAppend entity) {
        if (entity != null) {
            // The primitive id is boxed, so any non-null entity yields a key, 0 included.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityAppend entity) {
        // Always throws for any entity, so nothing can ask whether an EntityAppend has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
