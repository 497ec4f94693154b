/*
 * Maps CollaborationIssueGroup objects to and from rows of the COLLABORATION_ISSUE_GROUP table
 * using greenDAO's AbstractDao, keyed by the "_id" column. Each Properties entry fixes a column's
 * position, and that position is shared by several methods. createTable lays out the columns in
 * this order, bindValues binds each field at position + 1, and readEntity reads each one at cursor
 * offset + position. Three converter fields turn the group config object, the user id list and the
 * area list into TEXT columns and back. After an insert, updateKeyAfterInsert copies the row id
 * the database assigned into the entity's id.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.collaboration.GroupConfigInfoConverter;
import cn.nordalix.brirevio.db.converter.common.AreaInfoConverter;
import cn.nordalix.brirevio.db.converter.common.LongListConverter;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup;
import cn.nordalix.brirevio.db.dataobject.collaboration.GroupConfigInfo;
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLABORATION_ISSUE_GROUP".
 */
public class CollaborationIssueGroupDao extends AbstractDao<CollaborationIssueGroup, Long> {

    /**
     * Same table name that appears as a literal in createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "COLLABORATION_ISSUE_GROUP";

    /**
     * Properties of entity CollaborationIssueGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: readEntity reads this property at offset + 0
         * and bindValues binds it as parameter 1. The true flag marks it as the primary key,
         * stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Job_cls_id = new Property(2, Long.class, "job_cls_id", false, "JOB_CLS_ID");
        public final static Property Group_id = new Property(3, Long.class, "group_id", false, "GROUP_ID");
        public final static Property Project_id = new Property(4, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Root_category_id = new Property(5, Long.class, "root_category_id", false, "ROOT_CATEGORY_ID");
        public final static Property Md5 = new Property(6, String.class, "md5", false, "MD5");
        /**
         * Declared as String because the column holds converted text, even though the entity field
         * is a GroupConfigInfo object.
         */
        public final static Property Config_info = new Property(7, String.class, "config_info", false, "CONFIG_INFO");
        public final static Property Operator_id = new Property(8, Long.class, "operator_id", false, "OPERATOR_ID");
        /**
         * The primitive long and int types from here through Overdue_unfinished_cnt match the NOT
         * NULL columns in createTable. Because of that, bindValues and readEntity handle these
         * values without any null checks.
         */
        public final static Property Create_at = new Property(9, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(10, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Total_cnt = new Property(11, int.class, "total_cnt", false, "TOTAL_CNT");
        public final static Property Finish_cnt = new Property(12, int.class, "finish_cnt", false, "FINISH_CNT");
        public final static Property Unfinished_cnt = new Property(13, int.class, "unfinished_cnt", false, "UNFINISHED_CNT");
        public final static Property Overdue_unfinished_cnt = new Property(14, int.class, "overdue_unfinished_cnt", false, "OVERDUE_UNFINISHED_CNT");
        /**
         * Like Config_info and Area, this is a String column backed by a converter; on the entity
         * side it is a list.
         */
        public final static Property All_user_ids = new Property(15, String.class, "all_user_ids", false, "ALL_USER_IDS");
        public final static Property Area_id = new Property(16, String.class, "area_id", false, "AREA_ID");
        public final static Property Area = new Property(17, String.class, "area", false, "AREA");
        /**
         * Uses the boxed Integer type, unlike the other counts, so this column may be NULL and is
         * null-checked on both the read and write paths.
         */
        public final static Property Audit_cnt = new Property(18, Integer.class, "audit_cnt", false, "AUDIT_CNT");
    }

    /**
     * Each converter instance is used in both directions. bindValues and readEntity call it only
     * for non-null values, so a null field becomes SQL NULL without ever reaching the converter.
     */
    private final GroupConfigInfoConverter config_infoConverter = new GroupConfigInfoConverter();
    private final LongListConverter all_user_idsConverter = new LongListConverter();
    private final AreaInfoConverter areaConverter = new AreaInfoConverter();


    /**
     * Builds the DAO from a DaoConfig alone, with no session attached.
     */
    public CollaborationIssueGroupDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession to the base class along with the config.
     */
    public CollaborationIssueGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties positions. "_id" is declared INTEGER PRIMARY
        // KEY, which in SQLite aliases the rowid, so a row inserted without an id gets one
        // assigned by the database.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLABORATION_ISSUE_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"JOB_CLS_ID\" INTEGER," + // 2: job_cls_id
                "\"GROUP_ID\" INTEGER," + // 3: group_id
                "\"PROJECT_ID\" INTEGER," + // 4: project_id
                "\"ROOT_CATEGORY_ID\" INTEGER," + // 5: root_category_id
                "\"MD5\" TEXT," + // 6: md5
                "\"CONFIG_INFO\" TEXT," + // 7: config_info
                "\"OPERATOR_ID\" INTEGER," + // 8: operator_id
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 9: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 10: update_at
                "\"TOTAL_CNT\" INTEGER NOT NULL ," + // 11: total_cnt
                "\"FINISH_CNT\" INTEGER NOT NULL ," + // 12: finish_cnt
                "\"UNFINISHED_CNT\" INTEGER NOT NULL ," + // 13: unfinished_cnt
                "\"OVERDUE_UNFINISHED_CNT\" INTEGER NOT NULL ," + // 14: overdue_unfinished_cnt
                "\"ALL_USER_IDS\" TEXT," + // 15: all_user_ids
                "\"AREA_ID\" TEXT," + // 16: area_id
                "\"AREA\" TEXT," + // 17: area
                "\"AUDIT_CNT\" INTEGER);"); // 18: audit_cnt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with it
        // true, the call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLABORATION_ISSUE_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollaborationIssueGroup entity) {
        // Clearing first stops a reused statement from keeping the previous entity's values. Every
        // nullable field that is null is simply not bound, and an unbound parameter is written as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter numbers are the property position plus one; for example, id at position 0
            // is bound as parameter 1.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long job_cls_id = entity.getJob_cls_id();
        if (job_cls_id != null) {
            stmt.bindLong(3, job_cls_id);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(4, group_id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(5, project_id);
        }
 
        Long root_category_id = entity.getRoot_category_id();
        if (root_category_id != null) {
            stmt.bindLong(6, root_category_id);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
 
        GroupConfigInfo config_info = entity.getConfig_info();
        if (config_info != null) {
            // The config object is stored as the converter's string form in column 8, CONFIG_INFO.
            stmt.bindString(8, config_infoConverter.convertToDatabaseValue(config_info));
        }
 
        Long operator_id = entity.getOperator_id();
        if (operator_id != null) {
            stmt.bindLong(9, operator_id);
        }
        // Primitive fields are bound without a null check; for example, create_at at position 9
        // goes to parameter 10.
        stmt.bindLong(10, entity.getCreate_at());
        stmt.bindLong(11, entity.getUpdate_at());
        stmt.bindLong(12, entity.getTotal_cnt());
        stmt.bindLong(13, entity.getFinish_cnt());
        stmt.bindLong(14, entity.getUnfinished_cnt());
        stmt.bindLong(15, entity.getOverdue_unfinished_cnt());
 
        List<Long> all_user_ids = entity.getAll_user_ids();
        if (all_user_ids != null) {
            // The list is stored as one converted string. A null list stays NULL, which readEntity
            // reads back as null rather than as an empty list.
            stmt.bindString(16, all_user_idsConverter.convertToDatabaseValue(all_user_ids));
        }
 
        String area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindString(17, area_id);
        }
 
        List<AreaInfo> area = entity.getArea();
        if (area != null) {
            // A null area list stays unbound and is stored as NULL.
            stmt.bindString(18, areaConverter.convertToDatabaseValue(area));
        }
 
        Integer audit_cnt = entity.getAudit_cnt();
        if (audit_cnt != null) {
            // The Integer is unboxed and bound as a long, because SQLite stores it as INTEGER
            // either way.
            stmt.bindLong(19, audit_cnt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollaborationIssueGroup entity) {
        // An overload for Android's own SQLiteStatement that repeats the DatabaseStatement version
        // line for line, so any column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long job_cls_id = entity.getJob_cls_id();
        if (job_cls_id != null) {
            stmt.bindLong(3, job_cls_id);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(4, group_id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(5, project_id);
        }
 
        Long root_category_id = entity.getRoot_category_id();
        if (root_category_id != null) {
            stmt.bindLong(6, root_category_id);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
 
        GroupConfigInfo config_info = entity.getConfig_info();
        if (config_info != null) {
            stmt.bindString(8, config_infoConverter.convertToDatabaseValue(config_info));
        }
 
        Long operator_id = entity.getOperator_id();
        if (operator_id != null) {
            stmt.bindLong(9, operator_id);
        }
        stmt.bindLong(10, entity.getCreate_at());
        stmt.bindLong(11, entity.getUpdate_at());
        stmt.bindLong(12, entity.getTotal_cnt());
        stmt.bindLong(13, entity.getFinish_cnt());
        stmt.bindLong(14, entity.getUnfinished_cnt());
        stmt.bindLong(15, entity.getOverdue_unfinished_cnt());
 
        List<Long> all_user_ids = entity.getAll_user_ids();
        if (all_user_ids != null) {
            stmt.bindString(16, all_user_idsConverter.convertToDatabaseValue(all_user_ids));
        }
 
        String area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindString(17, area_id);
        }
 
        List<AreaInfo> area = entity.getArea();
        if (area != null) {
            stmt.bindString(18, areaConverter.convertToDatabaseValue(area));
        }
 
        Integer audit_cnt = entity.getAudit_cnt();
        if (audit_cnt != null) {
            stmt.bindLong(19, audit_cnt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset lets the same mapping work when this entity's
        // columns start partway through a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CollaborationIssueGroup readEntity(Cursor cursor, int offset) {
        // The arguments are passed in column order, and that order must match the entity
        // constructor's parameter list. Nullable columns are checked with isNull and become null,
        // while converter columns are decoded from their stored text.
        CollaborationIssueGroup entity = new CollaborationIssueGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // job_cls_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // group_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // project_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // root_category_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // md5
            cursor.isNull(offset + 7) ? null : config_infoConverter.convertToEntityProperty(cursor.getString(offset + 7)), // config_info
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // operator_id
            cursor.getLong(offset + 9), // create_at
            cursor.getLong(offset + 10), // update_at
            cursor.getInt(offset + 11), // total_cnt
            cursor.getInt(offset + 12), // finish_cnt
            cursor.getInt(offset + 13), // unfinished_cnt
            cursor.getInt(offset + 14), // overdue_unfinished_cnt
            cursor.isNull(offset + 15) ? null : all_user_idsConverter.convertToEntityProperty(cursor.getString(offset + 15)), // all_user_ids
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // area_id
            cursor.isNull(offset + 17) ? null : areaConverter.convertToEntityProperty(cursor.getString(offset + 17)), // area
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18) // audit_cnt
        );
        // The result is a new entity built from a single cursor row; the cursor is not moved.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CollaborationIssueGroup entity, int offset) {
        // Refreshes an existing instance in place, using the same position-to-field mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJob_cls_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGroup_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setProject_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRoot_category_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMd5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setConfig_info(cursor.isNull(offset + 7) ? null : config_infoConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setOperator_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // The NOT NULL columns are read directly, with no isNull check, matching how bindValues
        // writes them.
        entity.setCreate_at(cursor.getLong(offset + 9));
        entity.setUpdate_at(cursor.getLong(offset + 10));
        entity.setTotal_cnt(cursor.getInt(offset + 11));
        entity.setFinish_cnt(cursor.getInt(offset + 12));
        entity.setUnfinished_cnt(cursor.getInt(offset + 13));
        entity.setOverdue_unfinished_cnt(cursor.getInt(offset + 14));
        // Decoded with the same LongListConverter that bindValues used to encode the list.
        entity.setAll_user_ids(cursor.isNull(offset + 15) ? null : all_user_idsConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setArea_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setArea(cursor.isNull(offset + 17) ? null : areaConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        // Keeps the audit count null when the column is NULL rather than turning it into zero.
        entity.setAudit_cnt(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CollaborationIssueGroup entity, long rowId) {
        // Stores the row id the database assigned. For example, an insert with a null id that
        // lands at rowid 42 leaves the entity with id 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CollaborationIssueGroup entity) {
        // A null entity gives a null key; otherwise the entity's id is returned, and that id is
        // null if the entity has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CollaborationIssueGroup entity) {
        // Reports whether the entity already holds an id; an entity that has never been inserted
        // and has no id set gives false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports entities of this type as updateable to the base class, which fits the setters
        // used by the in-place readEntity and updateKeyAfterInsert.
        return true;
    }
    
}
