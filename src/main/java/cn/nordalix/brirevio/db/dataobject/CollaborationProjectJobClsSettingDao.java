/*
 * Maps CollaborationProjectJobClsSetting entities to an SQLite table through the greenDAO
 * AbstractDao base class, which supplies the queries and calls these overrides for binding and
 * reading. Most id-like fields are boxed Longs stored in nullable columns, so writes skip binding
 * them when they are null and reads use isNull checks to return null. The key is nullable too: an
 * entity with no id is inserted with a NULL _id, and updateKeyAfterInsert then writes SQLite's new
 * row id back into it. The status boolean is stored as an integer 0 or 1. Two TEXT columns hold
 * converter output for a config object and a list of longs.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.collaboration.ProjectJobClsConfigInfoConverter;
import cn.nordalix.brirevio.db.converter.common.LongListConverter;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationProjectJobClsSetting;
import cn.nordalix.brirevio.db.dataobject.collaboration.ProjectJobClsConfigInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLABORATION_PROJECT_JOB_CLS_SETTING".
 */
public class CollaborationProjectJobClsSettingDao extends AbstractDao<CollaborationProjectJobClsSetting, Long> {

    /**
     * Must match the table name written as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "COLLABORATION_PROJECT_JOB_CLS_SETTING";

    /**
     * Properties of entity CollaborationProjectJobClsSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a boxed Long, so a null id stands for "not yet stored". The first Property
         * argument is the cursor offset and, plus one, the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Job_cls_id = new Property(1, Long.class, "job_cls_id", false, "JOB_CLS_ID");
        public final static Property Group_id = new Property(2, Long.class, "group_id", false, "GROUP_ID");
        public final static Property Project_id = new Property(3, Long.class, "project_id", false, "PROJECT_ID");
        /**
         * Stored as INTEGER; bindValues writes 1 or 0 and the read methods treat any nonzero value
         * as true.
         */
        public final static Property Status = new Property(4, boolean.class, "status", false, "STATUS");
        /**
         * Declared String because the column holds ProjectJobClsConfigInfoConverter's TEXT form of
         * a ProjectJobClsConfigInfo.
         */
        public final static Property Config_info = new Property(5, String.class, "config_info", false, "CONFIG_INFO");
        public final static Property Operator_id = new Property(6, Long.class, "operator_id", false, "OPERATOR_ID");
        public final static Property Create_at = new Property(7, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(8, long.class, "update_at", false, "UPDATE_AT");
        /**
         * A primitive long, so the column is NOT NULL and is always written, like create_at and
         * update_at.
         */
        public final static Property Delete_at = new Property(9, long.class, "delete_at", false, "DELETE_AT");
        /**
         * Declared String because LongListConverter stores the List of Long as TEXT.
         */
        public final static Property All_user_ids = new Property(10, String.class, "all_user_ids", false, "ALL_USER_IDS");
    }

    /**
     * One converter instance per DAO, used for both writing and reading.
     */
    private final ProjectJobClsConfigInfoConverter config_infoConverter = new ProjectJobClsConfigInfoConverter();
    private final LongListConverter all_user_idsConverter = new LongListConverter();

    public CollaborationProjectJobClsSettingDao(DaoConfig config) {
        super(config);
    }

    public CollaborationProjectJobClsSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals. _id has no NOT NULL, so a row inserted
        // with a NULL key gets a new row id from SQLite. Only STATUS and the three timestamps are
        // NOT NULL, matching the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLABORATION_PROJECT_JOB_CLS_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"JOB_CLS_ID\" INTEGER," + // 1: job_cls_id
                "\"GROUP_ID\" INTEGER," + // 2: group_id
                "\"PROJECT_ID\" INTEGER," + // 3: project_id
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"CONFIG_INFO\" TEXT," + // 5: config_info
                "\"OPERATOR_ID\" INTEGER," + // 6: operator_id
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 7: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 8: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 9: delete_at
                "\"ALL_USER_IDS\" TEXT);"); // 10: all_user_ids
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLABORATION_PROJECT_JOB_CLS_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollaborationProjectJobClsSetting entity) {
        // Clearing resets every parameter to NULL, so each null field skipped below really stores
        // NULL instead of a value left over from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which makes SQLite assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long job_cls_id = entity.getJob_cls_id();
        if (job_cls_id != null) {
            stmt.bindLong(2, job_cls_id);
        }
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(3, group_id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(4, project_id);
        }
        // Booleans have no SQLite type, so true is bound as 1 and false as 0.
        stmt.bindLong(5, entity.getStatus() ? 1L: 0L);
        ProjectJobClsConfigInfo config_info = entity.getConfig_info();
        if (config_info != null) {
            // Only a non-null config object reaches the converter; null leaves CONFIG_INFO NULL.
            stmt.bindString(6, config_infoConverter.convertToDatabaseValue(config_info));
        }
        Long operator_id = entity.getOperator_id();
        if (operator_id != null) {
            stmt.bindLong(7, operator_id);
        }
        stmt.bindLong(8, entity.getCreate_at());
        stmt.bindLong(9, entity.getUpdate_at());
        stmt.bindLong(10, entity.getDelete_at());
        List<Long> all_user_ids = entity.getAll_user_ids();
        // A null list stays NULL in the column, while an empty list still goes through the
        // converter and is stored as its TEXT form.
        if (all_user_ids != null) {
            stmt.bindString(11, all_user_idsConverter.convertToDatabaseValue(all_user_ids));
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for SQLiteStatement; both must bind the same
     * indexes or the two write paths would diverge.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollaborationProjectJobClsSetting entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long job_cls_id = entity.getJob_cls_id();
        if (job_cls_id != null) {
            stmt.bindLong(2, job_cls_id);
        }
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(3, group_id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(4, project_id);
        }
        stmt.bindLong(5, entity.getStatus() ? 1L: 0L);
        ProjectJobClsConfigInfo config_info = entity.getConfig_info();
        if (config_info != null) {
            stmt.bindString(6, config_infoConverter.convertToDatabaseValue(config_info));
        }
        Long operator_id = entity.getOperator_id();
        if (operator_id != null) {
            stmt.bindLong(7, operator_id);
        }
        stmt.bindLong(8, entity.getCreate_at());
        stmt.bindLong(9, entity.getUpdate_at());
        stmt.bindLong(10, entity.getDelete_at());
        List<Long> all_user_ids = entity.getAll_user_ids();
        if (all_user_ids != null) {
            stmt.bindString(11, all_user_idsConverter.convertToDatabaseValue(all_user_ids));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id rather than 0, since getLong reads NULL as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CollaborationProjectJobClsSetting readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's order, reading columns offset through offset
        // plus 10; with offset 0, all_user_ids comes from column 10.
        CollaborationProjectJobClsSetting entity = new CollaborationProjectJobClsSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // job_cls_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // group_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // project_id
            cursor.getShort(offset + 4) != 0, // status
            cursor.isNull(offset + 5) ? null : config_infoConverter.convertToEntityProperty(cursor.getString(offset + 5)), // config_info
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // operator_id
            cursor.getLong(offset + 7), // create_at
            cursor.getLong(offset + 8), // update_at
            cursor.getLong(offset + 9), // delete_at
            cursor.isNull(offset + 10) ? null : all_user_idsConverter.convertToEntityProperty(cursor.getString(offset + 10)) // all_user_ids
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollaborationProjectJobClsSetting entity, int offset) {
        // Refreshes an existing instance with the same column mapping as the constructor-based
        // readEntity; the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJob_cls_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGroup_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setProject_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatus(cursor.getShort(offset + 4) != 0);
        entity.setConfig_info(cursor.isNull(offset + 5) ? null : config_infoConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setOperator_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCreate_at(cursor.getLong(offset + 7));
        entity.setUpdate_at(cursor.getLong(offset + 8));
        entity.setDelete_at(cursor.getLong(offset + 9));
        entity.setAll_user_ids(cursor.isNull(offset + 10) ? null : all_user_idsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
     }

    @Override
    protected final Long updateKeyAfterInsert(CollaborationProjectJobClsSetting entity, long rowId) {
        // After an insert with a null id, this fills in the row id SQLite assigned, which equals
        // _id for an INTEGER PRIMARY KEY column.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollaborationProjectJobClsSetting entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollaborationProjectJobClsSetting entity) {
        // A null id means the entity has not been stored under a key, so base-class paths that
        // check hasKey treat it as new.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update and refresh existing instances.
        return true;
    }

}
