/*
 * Maps CollaborationJobClsInfo objects to rows of the SQLite table COLLABORATION_JOB_CLS_INFO
 * through greenDAO's AbstractDao, keyed by the primitive long id stored in the "_id" column.
 * Properties fixes the ordinal of each of the 22 columns; createTable, both bindValues overloads
 * and both readEntity methods must use that same order. Writing binds entity fields to 1-based
 * statement slots (ordinal plus one), while reading takes them back from 0-based cursor positions
 * (offset plus ordinal). Six list-valued fields are stored as TEXT and pass through per-column
 * converter instances, both when they are bound and when they are read back.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.collaboration.FunctionConfigListConverter;
import cn.nordalix.brirevio.db.converter.collaboration.StatusWithPaperworkListConverter;
import cn.nordalix.brirevio.db.converter.collaboration.SubIssueTypeListConverter;
import cn.nordalix.brirevio.db.converter.collaboration.ValueSetListConverter;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsFunctionConfig;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsSubIssueType;
import cn.nordalix.brirevio.db.dataobject.collaboration.StatusWithPaperwork;
import cn.nordalix.brirevio.db.dataobject.common.ValueSet;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLABORATION_JOB_CLS_INFO".
*/
public class CollaborationJobClsInfoDao extends AbstractDao<CollaborationJobClsInfo, Long> {

    /**
     * Table name without quotes; createTable and dropTable repeat it literally inside quotes, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "COLLABORATION_JOB_CLS_INFO";

    /**
     * Properties of entity {@link CollaborationJobClsInfo}.
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal used throughout this class. For example, Name
         * has ordinal 1, so bindValues writes it to slot 2 and readEntity reads it from cursor
         * position offset + 1. Id is the only property flagged as the primary key, and it maps to
         * "_id" rather than an upper-case name.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Group_id = new Property(2, long.class, "group_id", false, "GROUP_ID");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Issue_types = new Property(4, String.class, "issue_types", false, "ISSUE_TYPES");
        public final static Property Audit_typ = new Property(5, int.class, "audit_typ", false, "AUDIT_TYP");
        /**
         * A Java boolean kept in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property Status = new Property(6, boolean.class, "status", false, "STATUS");
        public final static Property Template = new Property(7, int.class, "template", false, "TEMPLATE");
        public final static Property Root_category_ids = new Property(8, String.class, "root_category_ids", false, "ROOT_CATEGORY_IDS");
        public final static Property Custom_root_category_ids = new Property(9, String.class, "custom_root_category_ids", false, "CUSTOM_ROOT_CATEGORY_IDS");
        public final static Property Scene_desc_url = new Property(10, String.class, "scene_desc_url", false, "SCENE_DESC_URL");
        public final static Property Filter_status = new Property(11, String.class, "filter_status", false, "FILTER_STATUS");
        public final static Property Issue_status = new Property(12, String.class, "issue_status", false, "ISSUE_STATUS");
        public final static Property Issue_grp_status = new Property(13, String.class, "issue_grp_status", false, "ISSUE_GRP_STATUS");
        public final static Property Operator_id = new Property(14, long.class, "operator_id", false, "OPERATOR_ID");
        public final static Property Create_at = new Property(15, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(16, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(17, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Show_models = new Property(18, String.class, "show_models", false, "SHOW_MODELS");
        /**
         * Declared as String.class even though the entity holds a list, because the column stores
         * the converter's TEXT output.
         */
        public final static Property Function_config = new Property(19, String.class, "function_config", false, "FUNCTION_CONFIG");
        public final static Property Sub_issue_types = new Property(20, String.class, "sub_issue_types", false, "SUB_ISSUE_TYPES");
        /**
         * Boolean wrapper, so unlike Status this column may hold NULL, and null stays separate
         * from false.
         */
        public final static Property Can_inspect = new Property(21, Boolean.class, "can_inspect", false, "CAN_INSPECT");
    }

    /**
     * The three status columns each get their own converter instance. Each instance is used both
     * to bind and to read its own column, so the conversion of one column can be changed without
     * touching the others.
     */
    private final StatusWithPaperworkListConverter filter_statusConverter = new StatusWithPaperworkListConverter();
    private final StatusWithPaperworkListConverter issue_statusConverter = new StatusWithPaperworkListConverter();
    private final StatusWithPaperworkListConverter issue_grp_statusConverter = new StatusWithPaperworkListConverter();
    private final ValueSetListConverter show_modelsConverter = new ValueSetListConverter();
    private final FunctionConfigListConverter function_configConverter = new FunctionConfigListConverter();
    private final SubIssueTypeListConverter sub_issue_typesConverter = new SubIssueTypeListConverter();

    /**
     * Config-only constructor; with it, the DAO gets no DaoSession from this call.
     */
    public CollaborationJobClsInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used when the DAO belongs to a DaoSession; both arguments go straight to
     * AbstractDao.
     */
    public CollaborationJobClsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement gains "IF NOT EXISTS ", so calling it against a database
        // that already has the table does not raise an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals. Columns backed by primitives are NOT
        // NULL, while strings, converted lists and the Boolean can_inspect are left nullable.
        // Declaring "_id" as INTEGER PRIMARY KEY makes it the SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLABORATION_JOB_CLS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: group_id
                "\"ICON\" TEXT," + // 3: icon
                "\"ISSUE_TYPES\" TEXT," + // 4: issue_types
                "\"AUDIT_TYP\" INTEGER NOT NULL ," + // 5: audit_typ
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"TEMPLATE\" INTEGER NOT NULL ," + // 7: template
                "\"ROOT_CATEGORY_IDS\" TEXT," + // 8: root_category_ids
                "\"CUSTOM_ROOT_CATEGORY_IDS\" TEXT," + // 9: custom_root_category_ids
                "\"SCENE_DESC_URL\" TEXT," + // 10: scene_desc_url
                "\"FILTER_STATUS\" TEXT," + // 11: filter_status
                "\"ISSUE_STATUS\" TEXT," + // 12: issue_status
                "\"ISSUE_GRP_STATUS\" TEXT," + // 13: issue_grp_status
                "\"OPERATOR_ID\" INTEGER NOT NULL ," + // 14: operator_id
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 15: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 16: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 17: delete_at
                "\"SHOW_MODELS\" TEXT," + // 18: show_models
                "\"FUNCTION_CONFIG\" TEXT," + // 19: function_config
                "\"SUB_ISSUE_TYPES\" TEXT," + // 20: sub_issue_types
                "\"CAN_INSPECT\" INTEGER);"); // 21: can_inspect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists the clause lets the drop succeed when the table is absent; without it
        // SQLite reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLABORATION_JOB_CLS_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement for insert or update, using slot = ordinal + 1 for every
     * column.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CollaborationJobClsInfo entity) {
        // Statements can be reused across entities. Clearing first makes sure a column skipped
        // below for a null field binds as SQL NULL and does not keep the previous entity's value.
        stmt.clearBindings();
 
        // The id is primitive and always bound, so an insert stores the entity's own id value,
        // with 0 when it was never set, instead of letting SQLite choose one.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getGroup_id());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String issue_types = entity.getIssue_types();
        if (issue_types != null) {
            stmt.bindString(5, issue_types);
        }
        stmt.bindLong(6, entity.getAudit_typ());
        // Converts the primitive boolean to 1L or 0L; readEntity turns it back with getShort != 0.
        stmt.bindLong(7, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(8, entity.getTemplate());
 
        String root_category_ids = entity.getRoot_category_ids();
        if (root_category_ids != null) {
            stmt.bindString(9, root_category_ids);
        }
 
        String custom_root_category_ids = entity.getCustom_root_category_ids();
        if (custom_root_category_ids != null) {
            stmt.bindString(10, custom_root_category_ids);
        }
 
        String scene_desc_url = entity.getScene_desc_url();
        if (scene_desc_url != null) {
            stmt.bindString(11, scene_desc_url);
        }
 
        // A converter runs only for a non-null list; a null list leaves slot 12 unbound and the
        // column NULL. An empty list is not null, so it still goes through the converter and
        // stores whatever string that returns.
        List<StatusWithPaperwork> filter_status = entity.getFilter_status();
        if (filter_status != null) {
            stmt.bindString(12, filter_statusConverter.convertToDatabaseValue(filter_status));
        }
 
        List<StatusWithPaperwork> issue_status = entity.getIssue_status();
        if (issue_status != null) {
            stmt.bindString(13, issue_statusConverter.convertToDatabaseValue(issue_status));
        }
 
        List<StatusWithPaperwork> issue_grp_status = entity.getIssue_grp_status();
        if (issue_grp_status != null) {
            stmt.bindString(14, issue_grp_statusConverter.convertToDatabaseValue(issue_grp_status));
        }
        // These four longs come from primitives and are bound unconditionally, which matches their
        // NOT NULL columns.
        stmt.bindLong(15, entity.getOperator_id());
        stmt.bindLong(16, entity.getCreate_at());
        stmt.bindLong(17, entity.getUpdate_at());
        stmt.bindLong(18, entity.getDelete_at());
 
        List<ValueSet> show_models = entity.getShow_models();
        if (show_models != null) {
            stmt.bindString(19, show_modelsConverter.convertToDatabaseValue(show_models));
        }
 
        List<CollaborationJobClsFunctionConfig> function_config = entity.getFunction_config();
        if (function_config != null) {
            stmt.bindString(20, function_configConverter.convertToDatabaseValue(function_config));
        }
 
        List<CollaborationJobClsSubIssueType> sub_issue_types = entity.getSub_issue_types();
        if (sub_issue_types != null) {
            stmt.bindString(21, sub_issue_typesConverter.convertToDatabaseValue(sub_issue_types));
        }
 
        // The Boolean is unboxed only after the null check. true binds 1L, false binds 0L, and
        // null leaves slot 22 as NULL.
        Boolean can_inspect = entity.getCan_inspect();
        if (can_inspect != null) {
            stmt.bindLong(22, can_inspect ? 1L: 0L);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but written against Android's
     * SQLiteStatement. Any change to columns, order or null handling has to be made in both
     * overloads, or the two write paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollaborationJobClsInfo entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getGroup_id());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String issue_types = entity.getIssue_types();
        if (issue_types != null) {
            stmt.bindString(5, issue_types);
        }
        stmt.bindLong(6, entity.getAudit_typ());
        // Same 1/0 encoding of status as in the other overload.
        stmt.bindLong(7, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(8, entity.getTemplate());
 
        String root_category_ids = entity.getRoot_category_ids();
        if (root_category_ids != null) {
            stmt.bindString(9, root_category_ids);
        }
 
        String custom_root_category_ids = entity.getCustom_root_category_ids();
        if (custom_root_category_ids != null) {
            stmt.bindString(10, custom_root_category_ids);
        }
 
        String scene_desc_url = entity.getScene_desc_url();
        if (scene_desc_url != null) {
            stmt.bindString(11, scene_desc_url);
        }
 
        List<StatusWithPaperwork> filter_status = entity.getFilter_status();
        if (filter_status != null) {
            stmt.bindString(12, filter_statusConverter.convertToDatabaseValue(filter_status));
        }
 
        List<StatusWithPaperwork> issue_status = entity.getIssue_status();
        if (issue_status != null) {
            stmt.bindString(13, issue_statusConverter.convertToDatabaseValue(issue_status));
        }
 
        List<StatusWithPaperwork> issue_grp_status = entity.getIssue_grp_status();
        if (issue_grp_status != null) {
            stmt.bindString(14, issue_grp_statusConverter.convertToDatabaseValue(issue_grp_status));
        }
        stmt.bindLong(15, entity.getOperator_id());
        stmt.bindLong(16, entity.getCreate_at());
        stmt.bindLong(17, entity.getUpdate_at());
        stmt.bindLong(18, entity.getDelete_at());
 
        List<ValueSet> show_models = entity.getShow_models();
        if (show_models != null) {
            stmt.bindString(19, show_modelsConverter.convertToDatabaseValue(show_models));
        }
 
        List<CollaborationJobClsFunctionConfig> function_config = entity.getFunction_config();
        if (function_config != null) {
            stmt.bindString(20, function_configConverter.convertToDatabaseValue(function_config));
        }
 
        List<CollaborationJobClsSubIssueType> sub_issue_types = entity.getSub_issue_types();
        if (sub_issue_types != null) {
            stmt.bindString(21, sub_issue_typesConverter.convertToDatabaseValue(sub_issue_types));
        }
 
        Boolean can_inspect = entity.getCan_inspect();
        if (can_inspect != null) {
            // Same three-way mapping for can_inspect as the other overload: true, false or unbound
            // NULL.
            stmt.bindLong(22, can_inspect ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block at offset. The column is
        // NOT NULL, so the boxed Long built from it is never null.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CollaborationJobClsInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row using the all-fields constructor, with arguments
        // in ordinal order. The offset lets the entity's columns start partway through a wider
        // row. Nullable columns are tested with isNull before reading, so a NULL TEXT gives a null
        // field and never reaches a converter. NOT NULL primitive columns are read directly.
        CollaborationJobClsInfo entity = new CollaborationJobClsInfo( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // group_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // issue_types
            cursor.getInt(offset + 5), // audit_typ
            cursor.getShort(offset + 6) != 0, // status
            cursor.getInt(offset + 7), // template
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // root_category_ids
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // custom_root_category_ids
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // scene_desc_url
            cursor.isNull(offset + 11) ? null : filter_statusConverter.convertToEntityProperty(cursor.getString(offset + 11)), // filter_status
            cursor.isNull(offset + 12) ? null : issue_statusConverter.convertToEntityProperty(cursor.getString(offset + 12)), // issue_status
            cursor.isNull(offset + 13) ? null : issue_grp_statusConverter.convertToEntityProperty(cursor.getString(offset + 13)), // issue_grp_status
            cursor.getLong(offset + 14), // operator_id
            cursor.getLong(offset + 15), // create_at
            cursor.getLong(offset + 16), // update_at
            cursor.getLong(offset + 17), // delete_at
            cursor.isNull(offset + 18) ? null : show_modelsConverter.convertToEntityProperty(cursor.getString(offset + 18)), // show_models
            cursor.isNull(offset + 19) ? null : function_configConverter.convertToEntityProperty(cursor.getString(offset + 19)), // function_config
            cursor.isNull(offset + 20) ? null : sub_issue_typesConverter.convertToEntityProperty(cursor.getString(offset + 20)), // sub_issue_types
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0 // can_inspect
        );
        // The returned object is new and not cached by this method.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CollaborationJobClsInfo entity, int offset) {
        // Overwrites every field of an existing entity from the cursor instead of allocating one,
        // with the same offsets and null rules as the constructor-based overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_id(cursor.getLong(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIssue_types(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAudit_typ(cursor.getInt(offset + 5));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setStatus(cursor.getShort(offset + 6) != 0);
        entity.setTemplate(cursor.getInt(offset + 7));
        entity.setRoot_category_ids(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCustom_root_category_ids(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setScene_desc_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // The list is rebuilt by the same filter_statusConverter instance that produced the TEXT
        // in bindValues.
        entity.setFilter_status(cursor.isNull(offset + 11) ? null : filter_statusConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setIssue_status(cursor.isNull(offset + 12) ? null : issue_statusConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setIssue_grp_status(cursor.isNull(offset + 13) ? null : issue_grp_statusConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setOperator_id(cursor.getLong(offset + 14));
        entity.setCreate_at(cursor.getLong(offset + 15));
        entity.setUpdate_at(cursor.getLong(offset + 16));
        entity.setDelete_at(cursor.getLong(offset + 17));
        entity.setShow_models(cursor.isNull(offset + 18) ? null : show_modelsConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setFunction_config(cursor.isNull(offset + 19) ? null : function_configConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setSub_issue_types(cursor.isNull(offset + 20) ? null : sub_issue_typesConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        // The isNull check must come first. Without it, a NULL column would be read through
        // getShort and become false, losing the difference between unknown and false.
        entity.setCan_inspect(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CollaborationJobClsInfo entity, long rowId) {
        // After an insert, SQLite's rowid is written back into the entity. Because "_id" is
        // INTEGER PRIMARY KEY, the rowid is that column, so it equals the id bound in bindValues.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CollaborationJobClsInfo entity) {
        // A null entity gives a null key. Otherwise the primitive id is boxed, so every non-null
        // entity has a key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CollaborationJobClsInfo entity) {
        // Every call throws UnsupportedOperationException whatever the argument; the id is a
        // primitive, so there is no null key to test for.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update and refresh operations on this entity.
        return true;
    }
    
}
