/*
 * Maps PlanSetting entities, each holding a project id, a plan id and a list of manager ids, to
 * one SQLite table keyed by a long row id, working through the greenDAO AbstractDao base class.
 * bindValues writes the fields to a prepared statement and readEntity reads them back by ordinal.
 * The manager list is stored as one TEXT column through IdLongListConverter. updateKeyAfterInsert
 * copies the inserted rowid into the entity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.IdLongListConverter;
import cn.nordalix.brirevio.db.dataobject.plan.PlanSetting;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAN_SETTING".
*/
public class PlanSettingDao extends AbstractDao<PlanSetting, Long> {

    public static final String TABLENAME = "PLAN_SETTING";

    /**
     * Properties of entity PlanSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * <p>
     *  ID、PROJECT_ID、PLAN_ID、MANAGER_IDS 4 个字段
     *  主键为：ID
     * </p>
     */
    public static class Properties {
        /**
         * The key column is _id at ordinal 0, so it is read at offset + 0 and bound at index 1.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Plan_id = new Property(2, long.class, "plan_id", false, "PLAN_ID");
        public final static Property Manager_ids = new Property(3, String.class, "manager_ids", false, "MANAGER_IDS");
    }

    /**
     * The same instance converts the list to TEXT in bindValues and back to a List<Long> in
     * readEntity.
     */
    private final IdLongListConverter manager_idsConverter = new IdLongListConverter();

    public PlanSettingDao(DaoConfig config) {
        super(config);
    }
    
    public PlanSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT affects only ids SQLite chooses itself, which it does when the bound value
        // is NULL; SQLite then never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"PLAN_ID\" INTEGER NOT NULL ," + // 2: plan_id
                "\"MANAGER_IDS\" TEXT);"); // 3: manager_ids
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanSetting entity) {
        // Resets all parameters to NULL, so a null manager list leaves parameter 4 NULL instead of
        // a value from an earlier entity.
        stmt.clearBindings();
        // The primitive id is always bound, so the row is written with the entity's own id, 0
        // included.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getPlan_id());
 
        List<Long> manager_ids = entity.getManager_ids();
        if (manager_ids != null) {
            stmt.bindString(4, manager_idsConverter.convertToDatabaseValue(manager_ids));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanSetting entity) {
        stmt.clearBindings();
        // Mirrors the DatabaseStatement overload for the framework SQLiteStatement, so any column
        // change must be made in both methods.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getPlan_id());
 
        List<Long> manager_ids = entity.getManager_ids();
        if (manager_ids != null) {
            stmt.bindString(4, manager_idsConverter.convertToDatabaseValue(manager_ids));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 with no null check because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlanSetting readEntity(Cursor cursor, int offset) {
        // A NULL MANAGER_IDS column becomes a null list without calling the converter.
        PlanSetting entity = new PlanSetting( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getLong(offset + 2), // plan_id
            cursor.isNull(offset + 3) ? null : manager_idsConverter.convertToEntityProperty(cursor.getString(offset + 3)) // manager_ids
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanSetting entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setPlan_id(cursor.getLong(offset + 2));
        entity.setManager_ids(cursor.isNull(offset + 3) ? null : manager_idsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlanSetting entity, long rowId) {
        // For an INTEGER PRIMARY KEY the returned rowid equals the _id just written, so inserting
        // id 7 stores 7 back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanSetting entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(PlanSetting entity) {
        // Any call throws, so no entity can be asked whether it has a key; the primitive id always
        // holds some value.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key"); 
    }
    
}
