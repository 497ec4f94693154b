/*
 * Maps AreaRegion objects to rows of the AREA_REGION table through greenDAO's AbstractDao. Its _id
 * is a primitive long that is NOT NULL and bound on every write. Each insert therefore stores the
 * id the entity already holds, rather than letting SQLite choose one. Only the text column may be
 * NULL; every other field is bound and read as a plain number. Because a primitive id can never be
 * absent, hasKey throws instead of answering, so callers choose insert or update themselves.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.AreaRegion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_REGION".
 */
public class AreaRegionDao extends AbstractDao<AreaRegion, Long> {

    public static final String TABLENAME = "AREA_REGION";

    /**
     * Properties of entity AreaRegion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are column positions: Text (ordinal 3) is bound at index 4 and read at
         * offset+3.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Father_key = new Property(1, long.class, "father_key", false, "FATHER_KEY");
        public final static Property Is_last = new Property(2, int.class, "is_last", false, "IS_LAST");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property Value = new Property(4, long.class, "value", false, "VALUE");
        public final static Property Create_at = new Property(5, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(6, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(7, long.class, "delete_at", false, "DELETE_AT");
    }


    public AreaRegionDao(DaoConfig config) {
        super(config);
    }

    public AreaRegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY NOT NULL, so it aliases the rowid but must be supplied; the
        // entity's id goes in as given.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_REGION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"FATHER_KEY\" INTEGER NOT NULL ," + // 1: father_key
                "\"IS_LAST\" INTEGER NOT NULL ," + // 2: is_last
                "\"TEXT\" TEXT," + // 3: text
                "\"VALUE\" INTEGER NOT NULL ," + // 4: value
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 5: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 6: update_at
                "\"DELETE_AT\" INTEGER NOT NULL);"); // 7: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaRegion entity) {
        // Clearing first makes a skipped null text go in as NULL instead of the previous entity's
        // text.
        stmt.clearBindings();
        // The id is bound on every insert, so inserting an entity whose id already exists in the
        // table hits a primary key conflict unless the insert replaces.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFather_key());
        stmt.bindLong(3, entity.getIs_last());
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        stmt.bindLong(5, entity.getValue());
        stmt.bindLong(6, entity.getCreate_at());
        stmt.bindLong(7, entity.getUpdate_at());
        stmt.bindLong(8, entity.getDelete_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaRegion entity) {
        // This uses the same column order as the DatabaseStatement version above; both must change
        // together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFather_key());
        stmt.bindLong(3, entity.getIs_last());
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        stmt.bindLong(5, entity.getValue());
        stmt.bindLong(6, entity.getCreate_at());
        stmt.bindLong(7, entity.getUpdate_at());
        stmt.bindLong(8, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so there is no isNull check, and the id is read straight as
        // a long.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public AreaRegion readEntity(Cursor cursor, int offset) {
        // Only text at offset+3 is tested for NULL; the other columns are NOT NULL and read
        // directly into primitives.
        AreaRegion entity = new AreaRegion( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // father_key
            cursor.getInt(offset + 2), // is_last
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.getLong(offset + 4), // value
            cursor.getLong(offset + 5), // create_at
            cursor.getLong(offset + 6), // update_at
            cursor.getLong(offset + 7) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AreaRegion entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setFather_key(cursor.getLong(offset + 1));
        entity.setIs_last(cursor.getInt(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue(cursor.getLong(offset + 4));
        entity.setCreate_at(cursor.getLong(offset + 5));
        entity.setUpdate_at(cursor.getLong(offset + 6));
        entity.setDelete_at(cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(AreaRegion entity, long rowId) {
        // The rowid returned by the insert equals the _id just bound, so this writes the same
        // value back.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AreaRegion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AreaRegion entity) {
        // A primitive id is never null, so a stored entity cannot be told from a new one; asking
        // throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
