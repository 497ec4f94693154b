/*
 * Maps RoutingPhotoLibraryItem entities to the ROUTING_PHOTO_LIBRARY_ITEM table, keyed by the md5
 * text column. All four fields are boxed or String types. Each is bound only when non-null and
 * read back through isNull, so SQL NULL and Java null map to each other in both directions. The
 * Boolean sync_flag has no SQLite type of its own and is stored as INTEGER 1 or 0.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingPhotoLibraryItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ROUTING_PHOTO_LIBRARY_ITEM".
 */
public class RoutingPhotoLibraryItemDao extends AbstractDao<RoutingPhotoLibraryItem, String> {

    /**
     * Must equal the quoted name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "ROUTING_PHOTO_LIBRARY_ITEM";

    /**
     * Properties of entity RoutingPhotoLibraryItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix positions: Sync_flag is 2, so it is bound as parameter 3 and read from
         * offset + 2.
         */
        public final static Property Md5 = new Property(0, String.class, "md5", true, "MD5");
        public final static Property Task_id = new Property(1, Long.class, "task_id", false, "TASK_ID");
        public final static Property Sync_flag = new Property(2, Boolean.class, "sync_flag", false, "SYNC_FLAG");
        public final static Property Create_at = new Property(3, Long.class, "create_at", false, "CREATE_AT");
    }


    public RoutingPhotoLibraryItemDao(DaoConfig config) {
        super(config);
    }

    public RoutingPhotoLibraryItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MD5 is a TEXT primary key, separate from the rowid, and NOT NULL. An item must therefore
        // carry its md5 before insert, and a plain insert of a second row with the same md5 fails.
        db.execSQL("CREATE TABLE " + constraint + "\"ROUTING_PHOTO_LIBRARY_ITEM\" (" + //
                "\"MD5\" TEXT PRIMARY KEY NOT NULL ," + // 0: md5
                "\"TASK_ID\" INTEGER," + // 1: task_id
                "\"SYNC_FLAG\" INTEGER," + // 2: sync_flag
                "\"CREATE_AT\" INTEGER);"); // 3: create_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTING_PHOTO_LIBRARY_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets parameters left on the reused statement, so null fields become NULL. A
     * sync_flag of true binds 1 and false binds 0. A null sync_flag binds nothing, which gives
     * NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RoutingPhotoLibraryItem entity) {
        stmt.clearBindings();
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(1, md5);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(2, task_id);
        }
        Boolean sync_flag = entity.getSync_flag();
        if (sync_flag != null) {
            stmt.bindLong(3, sync_flag ? 1L: 0L);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(4, create_at);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RoutingPhotoLibraryItem entity) {
        stmt.clearBindings();
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(1, md5);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(2, task_id);
        }
        Boolean sync_flag = entity.getSync_flag();
        if (sync_flag != null) {
            stmt.bindLong(3, sync_flag ? 1L: 0L);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(4, create_at);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /**
     * sync_flag is rebuilt as getShort != 0. A stored 1 reads as true, 0 as false and NULL as
     * null, and any other non-zero number also reads as true.
     */
    @Override
    public RoutingPhotoLibraryItem readEntity(Cursor cursor, int offset) {
        RoutingPhotoLibraryItem entity = new RoutingPhotoLibraryItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // md5
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // task_id
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // sync_flag
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // create_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoutingPhotoLibraryItem entity, int offset) {
        entity.setMd5(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTask_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSync_flag(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setCreate_at(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    /**
     * rowId is ignored because the key is the md5 text, which an insert does not change.
     */
    @Override
    protected final String updateKeyAfterInsert(RoutingPhotoLibraryItem entity, long rowId) {
        return entity.getMd5();
    }

    @Override
    public String getKey(RoutingPhotoLibraryItem entity) {
        if(entity != null) {
            return entity.getMd5();
        } else {
            return null;
        }
    }

    /**
     * An item is keyed exactly when its md5 is non-null.
     */
    @Override
    public boolean hasKey(RoutingPhotoLibraryItem entity) {
        return entity.getMd5() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
