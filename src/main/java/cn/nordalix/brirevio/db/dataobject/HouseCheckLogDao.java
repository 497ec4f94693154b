/*
 * Maps HouseCheckLog objects to the fifteen-column HOUSE_CHECK_LOG table for greenDAO's
 * AbstractDao, keyed by the Long field uuid stored in the _id column. bindValues copies the fields
 * into slots 1 to 15, and readEntity copies cursor indices offset+0 to offset+14 back, in the
 * order fixed by createTable and the Property ordinals. Fields held as Long or String may be null
 * and are stored as SQL NULL, while primitive fields are always written. After an insert,
 * updateKeyAfterInsert puts the assigned rowid into uuid, which getKey and hasKey then read.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.house.HouseCheckLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOUSE_CHECK_LOG".
 */
public class HouseCheckLogDao extends AbstractDao<HouseCheckLog, Long> {

    public static final String TABLENAME = "HOUSE_CHECK_LOG";

    /**
     * Properties of entity HouseCheckLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property uuid is a Long stored in _id, the rowid alias, so when uuid is null on
         * insert SQLite fills in the rowid.
         */
        public final static Property Uuid = new Property(0, Long.class, "uuid", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        /**
         * task_id and area_id are Long, unlike project_id and sender_id, so they can be absent,
         * and their columns have no NOT NULL.
         */
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Category_cls = new Property(3, int.class, "category_cls", false, "CATEGORY_CLS");
        public final static Property Area_id = new Property(4, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path = new Property(5, String.class, "area_path", false, "AREA_PATH");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Desc = new Property(7, String.class, "desc", false, "DESC");
        public final static Property Sign_md5 = new Property(8, String.class, "sign_md5", false, "SIGN_MD5");
        public final static Property Sender_id = new Property(9, long.class, "sender_id", false, "SENDER_ID");
        public final static Property Sender_name = new Property(10, String.class, "sender_name", false, "SENDER_NAME");
        public final static Property Client_create_at = new Property(11, long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Update_at = new Property(12, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(13, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Upload_flag = new Property(14, int.class, "upload_flag", false, "UPLOAD_FLAG");
    }


    public HouseCheckLogDao(DaoConfig config) {
        super(config);
    }

    public HouseCheckLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column backed by a primitive field is NOT NULL. TASK_ID, AREA_ID, AREA_PATH, DESC,
        // SIGN_MD5 and SENDER_NAME accept NULL, matching their boxed or String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_CHECK_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: uuid
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"CATEGORY_CLS\" INTEGER NOT NULL ," + // 3: category_cls
                "\"AREA_ID\" INTEGER," + // 4: area_id
                "\"AREA_PATH\" TEXT," + // 5: area_path
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"DESC\" TEXT," + // 7: desc
                "\"SIGN_MD5\" TEXT," + // 8: sign_md5
                "\"SENDER_ID\" INTEGER NOT NULL ," + // 9: sender_id
                "\"SENDER_NAME\" TEXT," + // 10: sender_name
                "\"CLIENT_CREATE_AT\" INTEGER NOT NULL ," + // 11: client_create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 12: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 13: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL);"); // 14: upload_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_CHECK_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseCheckLog entity) {
        // Clearing all fifteen slots first means a nullable field skipped below is stored as NULL,
        // not as a value left over from an earlier bind.
        stmt.clearBindings();
        Long uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindLong(1, uuid);
        }
        // Slot numbers run one ahead of the Property ordinal. For example, project_id has ordinal
        // 1 and is bound at slot 2, and upload_flag has ordinal 14 and is bound at slot 15.
        stmt.bindLong(2, entity.getProject_id());
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
        // category_cls, status and upload_flag are ints widened to long by bindLong, and SQLite
        // stores them as INTEGER either way.
        stmt.bindLong(4, entity.getCategory_cls());
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }
        String area_path = entity.getArea_path();
        if (area_path != null) {
            stmt.bindString(6, area_path);
        }
        stmt.bindLong(7, entity.getStatus());
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
        String sign_md5 = entity.getSign_md5();
        if (sign_md5 != null) {
            stmt.bindString(9, sign_md5);
        }
        stmt.bindLong(10, entity.getSender_id());
        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(11, sender_name);
        }
        stmt.bindLong(12, entity.getClient_create_at());
        stmt.bindLong(13, entity.getUpdate_at());
        stmt.bindLong(14, entity.getDelete_at());
        stmt.bindLong(15, entity.getUpload_flag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseCheckLog entity) {
        // Does the same binding as the DatabaseStatement overload, but against Android's
        // SQLiteStatement directly. The two must stay identical, or what gets written would depend
        // on which statement type the base class passes in.
        stmt.clearBindings();
        Long uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindLong(1, uuid);
        }
        stmt.bindLong(2, entity.getProject_id());
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
        stmt.bindLong(4, entity.getCategory_cls());
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }
        String area_path = entity.getArea_path();
        if (area_path != null) {
            stmt.bindString(6, area_path);
        }
        stmt.bindLong(7, entity.getStatus());
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
        String sign_md5 = entity.getSign_md5();
        if (sign_md5 != null) {
            stmt.bindString(9, sign_md5);
        }
        stmt.bindLong(10, entity.getSender_id());
        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(11, sender_name);
        }
        stmt.bindLong(12, entity.getClient_create_at());
        stmt.bindLong(13, entity.getUpdate_at());
        stmt.bindLong(14, entity.getDelete_at());
        stmt.bindLong(15, entity.getUpload_flag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key from offset+0, without building the entity, and gives null for a NULL
        // _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HouseCheckLog readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so that SQL NULL becomes a Java null, while primitive
        // columns skip the check because they are NOT NULL. With offset 0, for example,
        // sender_name comes from index 10 and upload_flag from index 14.
        HouseCheckLog entity = new HouseCheckLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uuid
            cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
            cursor.getInt(offset + 3), // category_cls
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // area_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area_path
            cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // desc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sign_md5
            cursor.getLong(offset + 9), // sender_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sender_name
            cursor.getLong(offset + 11), // client_create_at
            cursor.getLong(offset + 12), // update_at
            cursor.getLong(offset + 13), // delete_at
            cursor.getInt(offset + 14) // upload_flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HouseCheckLog entity, int offset) {
        // Overwrites all fifteen fields of an existing instance, uuid included, so any in-memory
        // value that was never stored is replaced by the row's value.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCategory_cls(cursor.getInt(offset + 3));
        entity.setArea_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setArea_path(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSign_md5(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSender_id(cursor.getLong(offset + 9));
        entity.setSender_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClient_create_at(cursor.getLong(offset + 11));
        entity.setUpdate_at(cursor.getLong(offset + 12));
        entity.setDelete_at(cursor.getLong(offset + 13));
        entity.setUpload_flag(cursor.getInt(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(HouseCheckLog entity, long rowId) {
        // Stores the assigned rowid in uuid before returning it, so right after an insert the same
        // object already has the key used for later updates or deletes by key.
        entity.setUuid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HouseCheckLog entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HouseCheckLog entity) {
        // Only uuid decides whether the entity has a key. The other id fields play no part in it.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
