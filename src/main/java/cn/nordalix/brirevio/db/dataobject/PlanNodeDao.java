/*
 * Maps PlanNode objects to rows of the PLAN_NODE table through greenDAO's AbstractDao, keyed by
 * the long "_id" column. Scalar fields go straight to INTEGER or TEXT columns, while five list
 * fields pass through per-field converter instances to TEXT: three lists of PlanUserInfo via
 * PlanNodeUserInfoConverter and two lists of Long ids via IdLongListConverter. bindValues turns an
 * entity into statement bindings, the readEntity overloads turn a cursor row back into one, and
 * updateKeyAfterInsert stores the assigned row id in the entity. Property ordinals, createTable's
 * column order, bind indexes (ordinal + 1) and cursor offsets (offset + ordinal) must stay aligned
 * across all of these.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.IdLongListConverter;
import cn.nordalix.brirevio.db.converter.plan.PlanNodeUserInfoConverter;
import cn.nordalix.brirevio.db.dataobject.plan.PlanNode;
import cn.nordalix.brirevio.db.dataobject.plan.PlanUserInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PlanNodeDao extends AbstractDao<PlanNode, Long> {

    public static final String TABLENAME = "PLAN_NODE";

    /**
     * Properties of entity PlanNode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only primary-key property; ordinals 0 to 19 fix the column order that every bind and
         * read below relies on.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Plan_id = new Property(1, long.class, "plan_id", false, "PLAN_ID");
        public final static Property Project_id = new Property(2, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * level, show_status and status are declared int.class, so they are bound with bindLong
         * and read back with getInt.
         */
        public final static Property Level = new Property(4, int.class, "level", false, "LEVEL");
        public final static Property Plan_start_time = new Property(5, long.class, "plan_start_time", false, "PLAN_START_TIME");
        public final static Property Plan_end_time = new Property(6, long.class, "plan_end_time", false, "PLAN_END_TIME");
        public final static Property Actual_start_time = new Property(7, long.class, "actual_start_time", false, "ACTUAL_START_TIME");
        public final static Property Actual_end_time = new Property(8, long.class, "actual_end_time", false, "ACTUAL_END_TIME");
        public final static Property Show_status = new Property(9, int.class, "show_status", false, "SHOW_STATUS");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Create_at = new Property(11, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(12, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Over_days = new Property(13, long.class, "over_days", false, "OVER_DAYS");
        /**
         * The three info properties are declared String.class because the column holds the
         * converted TEXT, while the entity keeps a List<PlanUserInfo>.
         */
        public final static Property Audit_info = new Property(14, String.class, "audit_info", false, "AUDIT_INFO");
        public final static Property Manage_info = new Property(15, String.class, "manage_info", false, "MANAGE_INFO");
        public final static Property Recipient_info = new Property(16, String.class, "recipient_info", false, "RECIPIENT_INFO");
        public final static Property Manager_id = new Property(17, long.class, "manager_id", false, "MANAGER_ID");
        /**
         * The two id lists are likewise stored as TEXT and exposed on the entity as List<Long>.
         */
        public final static Property Auditor_ids = new Property(18, String.class, "auditor_ids", false, "AUDITOR_IDS");
        public final static Property Recipient_ids = new Property(19, String.class, "recipient_ids", false, "RECIPIENT_IDS");
    }

    /**
     * Each list field has its own converter instance, created once per DAO and used both when
     * binding and when reading that field.
     */
    private final PlanNodeUserInfoConverter audit_infoConverter = new PlanNodeUserInfoConverter();
    private final PlanNodeUserInfoConverter manage_infoConverter = new PlanNodeUserInfoConverter();
    private final PlanNodeUserInfoConverter recipient_infoConverter = new PlanNodeUserInfoConverter();
    /**
     * auditor_ids and recipient_ids go through IdLongListConverter, matching their List<Long> type
     * rather than List<PlanUserInfo>.
     */
    private final IdLongListConverter auditor_idsConverter = new IdLongListConverter();
    private final IdLongListConverter recipient_idsConverter = new IdLongListConverter();

    public PlanNodeDao(DaoConfig config) {
        super(config);
    }
    
    public PlanNodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing PLAN_NODE table is left alone; with false, execSQL
        // fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only NAME and the five converted list columns are nullable TEXT; every primitive field
        // maps to an INTEGER NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_NODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PLAN_ID\" INTEGER NOT NULL ," + // 1: plan_id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 2: project_id
                "\"NAME\" TEXT," + // 3: name
                "\"LEVEL\" INTEGER NOT NULL ," + // 4: level
                "\"PLAN_START_TIME\" INTEGER NOT NULL ," + // 5: plan_start_time
                "\"PLAN_END_TIME\" INTEGER NOT NULL ," + // 6: plan_end_time
                "\"ACTUAL_START_TIME\" INTEGER NOT NULL ," + // 7: actual_start_time
                "\"ACTUAL_END_TIME\" INTEGER NOT NULL ," + // 8: actual_end_time
                "\"SHOW_STATUS\" INTEGER NOT NULL ," + // 9: show_status
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 11: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 12: update_at
                "\"OVER_DAYS\" INTEGER NOT NULL ," + // 13: over_days
                "\"AUDIT_INFO\" TEXT," + // 14: audit_info
                "\"MANAGE_INFO\" TEXT," + // 15: manage_info
                "\"RECIPIENT_INFO\" TEXT," + // 16: recipient_info
                "\"MANAGER_ID\" INTEGER NOT NULL ," + // 17: manager_id
                "\"AUDITOR_IDS\" TEXT," + // 18: auditor_ids
                "\"RECIPIENT_IDS\" TEXT);"); // 19: recipient_ids
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_NODE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanNode entity) {
        // Clearing first matters when the statement is reused, because each nullable value below
        // is skipped when null and would otherwise keep a value bound earlier instead of NULL.
        stmt.clearBindings();
 
        // Bind index is Property ordinal + 1: id at 1, plan_id at 2, and recipient_ids (ordinal
        // 19) at 20.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPlan_id());
        stmt.bindLong(3, entity.getProject_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // The int fields level, show_status and status widen to long for bindLong.
        stmt.bindLong(5, entity.getLevel());
        stmt.bindLong(6, entity.getPlan_start_time());
        stmt.bindLong(7, entity.getPlan_end_time());
        stmt.bindLong(8, entity.getActual_start_time());
        stmt.bindLong(9, entity.getActual_end_time());
        stmt.bindLong(10, entity.getShow_status());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getCreate_at());
        stmt.bindLong(13, entity.getUpdate_at());
        stmt.bindLong(14, entity.getOver_days());
 
        // A null list leaves index 15 unbound, so AUDIT_INFO is stored as NULL; any non-null list,
        // empty or not, is passed to the converter and its string result is bound.
        List<PlanUserInfo> audit_info = entity.getAudit_info();
        if (audit_info != null) {
            stmt.bindString(15, audit_infoConverter.convertToDatabaseValue(audit_info));
        }
 
        List<PlanUserInfo> manage_info = entity.getManage_info();
        if (manage_info != null) {
            stmt.bindString(16, manage_infoConverter.convertToDatabaseValue(manage_info));
        }
 
        List<PlanUserInfo> recipient_info = entity.getRecipient_info();
        if (recipient_info != null) {
            stmt.bindString(17, recipient_infoConverter.convertToDatabaseValue(recipient_info));
        }
        // manager_id is a plain long placed between the converted columns, so it takes index 18
        // from its ordinal 17 like the rest.
        stmt.bindLong(18, entity.getManager_id());
 
        // The id lists follow the same rule: null gives a NULL column, anything else is stored as
        // the converter's string.
        List<Long> auditor_ids = entity.getAuditor_ids();
        if (auditor_ids != null) {
            stmt.bindString(19, auditor_idsConverter.convertToDatabaseValue(auditor_ids));
        }
 
        List<Long> recipient_ids = entity.getRecipient_ids();
        if (recipient_ids != null) {
            stmt.bindString(20, recipient_idsConverter.convertToDatabaseValue(recipient_ids));
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanNode entity) {
        // Same index layout as the DatabaseStatement overload; a column change has to be mirrored
        // in both.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPlan_id());
        stmt.bindLong(3, entity.getProject_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getLevel());
        stmt.bindLong(6, entity.getPlan_start_time());
        stmt.bindLong(7, entity.getPlan_end_time());
        stmt.bindLong(8, entity.getActual_start_time());
        stmt.bindLong(9, entity.getActual_end_time());
        stmt.bindLong(10, entity.getShow_status());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getCreate_at());
        stmt.bindLong(13, entity.getUpdate_at());
        stmt.bindLong(14, entity.getOver_days());
 
        List<PlanUserInfo> audit_info = entity.getAudit_info();
        if (audit_info != null) {
            stmt.bindString(15, audit_infoConverter.convertToDatabaseValue(audit_info));
        }
 
        List<PlanUserInfo> manage_info = entity.getManage_info();
        if (manage_info != null) {
            stmt.bindString(16, manage_infoConverter.convertToDatabaseValue(manage_info));
        }
 
        List<PlanUserInfo> recipient_info = entity.getRecipient_info();
        if (recipient_info != null) {
            stmt.bindString(17, recipient_infoConverter.convertToDatabaseValue(recipient_info));
        }
        stmt.bindLong(18, entity.getManager_id());
 
        List<Long> auditor_ids = entity.getAuditor_ids();
        if (auditor_ids != null) {
            stmt.bindString(19, auditor_idsConverter.convertToDatabaseValue(auditor_ids));
        }
 
        List<Long> recipient_ids = entity.getRecipient_ids();
        if (recipient_ids != null) {
            stmt.bindString(20, recipient_idsConverter.convertToDatabaseValue(recipient_ids));
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's block of 20 columns starts in the cursor row, and the key
        // is the first of them.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlanNode readEntity(Cursor cursor, int offset) {
        // Each argument reads offset + ordinal; with offset 0, audit_info comes from index 14, and
        // a NULL column yields a null list without calling the converter, while a stored string is
        // converted back into a list.
        PlanNode entity = new PlanNode( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // plan_id
            cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // level
            cursor.getLong(offset + 5), // plan_start_time
            cursor.getLong(offset + 6), // plan_end_time
            cursor.getLong(offset + 7), // actual_start_time
            cursor.getLong(offset + 8), // actual_end_time
            cursor.getInt(offset + 9), // show_status
            cursor.getInt(offset + 10), // status
            cursor.getLong(offset + 11), // create_at
            cursor.getLong(offset + 12), // update_at
            cursor.getLong(offset + 13), // over_days
            cursor.isNull(offset + 14) ? null : audit_infoConverter.convertToEntityProperty(cursor.getString(offset + 14)), // audit_info
            cursor.isNull(offset + 15) ? null : manage_infoConverter.convertToEntityProperty(cursor.getString(offset + 15)), // manage_info
            cursor.isNull(offset + 16) ? null : recipient_infoConverter.convertToEntityProperty(cursor.getString(offset + 16)), // recipient_info
            cursor.getLong(offset + 17), // manager_id
            cursor.isNull(offset + 18) ? null : auditor_idsConverter.convertToEntityProperty(cursor.getString(offset + 18)), // auditor_ids
            cursor.isNull(offset + 19) ? null : recipient_idsConverter.convertToEntityProperty(cursor.getString(offset + 19)) // recipient_ids
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanNode entity, int offset) {
        // Refreshes an existing PlanNode in place with the same offsets and null handling as the
        // constructor path above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setPlan_id(cursor.getLong(offset + 1));
        entity.setProject_id(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getInt matches the int.class property, as for show_status and status below.
        entity.setLevel(cursor.getInt(offset + 4));
        entity.setPlan_start_time(cursor.getLong(offset + 5));
        entity.setPlan_end_time(cursor.getLong(offset + 6));
        entity.setActual_start_time(cursor.getLong(offset + 7));
        entity.setActual_end_time(cursor.getLong(offset + 8));
        entity.setShow_status(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setCreate_at(cursor.getLong(offset + 11));
        entity.setUpdate_at(cursor.getLong(offset + 12));
        entity.setOver_days(cursor.getLong(offset + 13));
        // A NULL column sets the list field to null; the converter runs only on a non-NULL string.
        entity.setAudit_info(cursor.isNull(offset + 14) ? null : audit_infoConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setManage_info(cursor.isNull(offset + 15) ? null : manage_infoConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setRecipient_info(cursor.isNull(offset + 16) ? null : recipient_infoConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setManager_id(cursor.getLong(offset + 17));
        entity.setAuditor_ids(cursor.isNull(offset + 18) ? null : auditor_idsConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setRecipient_ids(cursor.isNull(offset + 19) ? null : recipient_idsConverter.convertToEntityProperty(cursor.getString(offset + 19)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlanNode entity, long rowId) {
        // Because "_id" is INTEGER PRIMARY KEY, SQLite's row id is the key; writing it back ties
        // the in-memory PlanNode to the row just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanNode entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PlanNode entity) {
        // Every call throws, so this DAO cannot be asked whether a PlanNode has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on PlanNode rows.
        return true;
    }
    
}
