/*
 * Maps CategoryLabelMap objects to rows of the CATEGORY_LABEL_MAP SQLite table for greenDAO's
 * AbstractDao. Each field has one position: Properties ordinal i, bind index i + 1 and cursor
 * column offset + i. The base class fills insert and update statements through bindValues and
 * builds or refreshes objects from query rows through the readEntity methods. It writes SQLite's
 * row id into new objects through updateKeyAfterInsert. Ten of the seventeen columns are nullable
 * and are bound only when the field is non-null; the seven NOT NULL columns map to primitive
 * fields.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CATEGORY_LABEL_MAP".
*/
public class CategoryLabelMapDao extends AbstractDao<CategoryLabelMap, Long> {

    /**
     * Must match the quoted name repeated in createTable and dropTable.
     */
    public static final String TABLENAME = "CATEGORY_LABEL_MAP";

    /**
     * Properties of entity CategoryLabelMap.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Label_id, Label_cls_id and Project_id use the Long wrapper and nullable INTEGER columns,
         * unlike the primitive long Group_id, so they can hold null.
         */
        public final static Property Label_id = new Property(1, Long.class, "label_id", false, "LABEL_ID");
        public final static Property Label_cls_id = new Property(2, Long.class, "label_cls_id", false, "LABEL_CLS_ID");
        public final static Property Mapped = new Property(3, String.class, "mapped", false, "MAPPED");
        public final static Property Mapped_prefix = new Property(4, String.class, "mapped_prefix", false, "MAPPED_PREFIX");
        public final static Property Label_name = new Property(5, String.class, "label_name", false, "LABEL_NAME");
        /**
         * boolean stored as INTEGER 0 or 1.
         */
        public final static Property Status = new Property(6, boolean.class, "status", false, "STATUS");
        public final static Property Root_mapped = new Property(7, String.class, "root_mapped", false, "ROOT_MAPPED");
        public final static Property Label_type = new Property(8, String.class, "label_type", false, "LABEL_TYPE");
        public final static Property En_name = new Property(9, String.class, "en_name", false, "EN_NAME");
        /**
         * int stored as INTEGER, bound with bindLong and read back with getInt.
         */
        public final static Property Category_cls = new Property(10, int.class, "category_cls", false, "CATEGORY_CLS");
        public final static Property Group_id = new Property(11, long.class, "group_id", false, "GROUP_ID");
        public final static Property Operator_id = new Property(12, long.class, "operator_id", false, "OPERATOR_ID");
        public final static Property Create_at = new Property(13, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(14, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(15, long.class, "delete_at", false, "DELETE_AT");
        /**
         * Project_id sits last at ordinal 16, so it is bound at index 17 and read at offset + 16,
         * after delete_at.
         */
        public final static Property Project_id = new Property(16, Long.class, "project_id", false, "PROJECT_ID");
    }


    public CategoryLabelMapDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession on to the base class.
     */
    public CategoryLabelMapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call succeed when the table already exists; without it SQLite
        // reports an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases SQLite's row id, so an insert with _id NULL receives
        // a new id. The column list follows the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_LABEL_MAP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LABEL_ID\" INTEGER," + // 1: label_id
                "\"LABEL_CLS_ID\" INTEGER," + // 2: label_cls_id
                "\"MAPPED\" TEXT," + // 3: mapped
                "\"MAPPED_PREFIX\" TEXT," + // 4: mapped_prefix
                "\"LABEL_NAME\" TEXT," + // 5: label_name
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"ROOT_MAPPED\" TEXT," + // 7: root_mapped
                "\"LABEL_TYPE\" TEXT," + // 8: label_type
                "\"EN_NAME\" TEXT," + // 9: en_name
                "\"CATEGORY_CLS\" INTEGER NOT NULL ," + // 10: category_cls
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 11: group_id
                "\"OPERATOR_ID\" INTEGER NOT NULL ," + // 12: operator_id
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 13: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 14: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 15: delete_at
                "\"PROJECT_ID\" INTEGER);"); // 16: project_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_LABEL_MAP\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into a greenDAO DatabaseStatement; the SQLiteStatement overload below must
     * match it in indices and null handling.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryLabelMap entity) {
        // Statements are reused across entities, so clearing first makes each skipped null bind as
        // NULL. Without it, a null mapped after a non-null one would keep the old value at index
        // 4.
        stmt.clearBindings();
 
        // An unbound _id lets SQLite assign the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null label_id or label_cls_id is left unbound and stored as NULL, which these nullable
        // columns permit.
        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindLong(2, label_id);
        }
 
        Long label_cls_id = entity.getLabel_cls_id();
        if (label_cls_id != null) {
            stmt.bindLong(3, label_cls_id);
        }
 
        // The text columns follow the same rule: mapped, mapped_prefix and label_name are skipped
        // when null.
        String mapped = entity.getMapped();
        if (mapped != null) {
            stmt.bindString(4, mapped);
        }
 
        String mapped_prefix = entity.getMapped_prefix();
        if (mapped_prefix != null) {
            stmt.bindString(5, mapped_prefix);
        }
 
        String label_name = entity.getLabel_name();
        if (label_name != null) {
            stmt.bindString(6, label_name);
        }
        // The boolean status goes in as 1 or 0, between the nullable label_name and root_mapped.
        stmt.bindLong(7, entity.getStatus() ? 1L: 0L);
 
        String root_mapped = entity.getRoot_mapped();
        if (root_mapped != null) {
            stmt.bindString(8, root_mapped);
        }
 
        String label_type = entity.getLabel_type();
        if (label_type != null) {
            stmt.bindString(9, label_type);
        }
 
        String en_name = entity.getEn_name();
        if (en_name != null) {
            stmt.bindString(10, en_name);
        }
        // Indices 11 to 16 hold primitive fields and are always bound; category_cls widens from
        // int.
        stmt.bindLong(11, entity.getCategory_cls());
        stmt.bindLong(12, entity.getGroup_id());
        stmt.bindLong(13, entity.getOperator_id());
        stmt.bindLong(14, entity.getCreate_at());
        stmt.bindLong(15, entity.getUpdate_at());
        stmt.bindLong(16, entity.getDelete_at());
 
        // project_id is the only nullable value after the primitives, at the last index, 17.
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(17, project_id);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; keep it in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryLabelMap entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindLong(2, label_id);
        }
 
        Long label_cls_id = entity.getLabel_cls_id();
        if (label_cls_id != null) {
            stmt.bindLong(3, label_cls_id);
        }
 
        String mapped = entity.getMapped();
        if (mapped != null) {
            stmt.bindString(4, mapped);
        }
 
        String mapped_prefix = entity.getMapped_prefix();
        if (mapped_prefix != null) {
            stmt.bindString(5, mapped_prefix);
        }
 
        String label_name = entity.getLabel_name();
        if (label_name != null) {
            stmt.bindString(6, label_name);
        }
        stmt.bindLong(7, entity.getStatus() ? 1L: 0L);
 
        String root_mapped = entity.getRoot_mapped();
        if (root_mapped != null) {
            stmt.bindString(8, root_mapped);
        }
 
        String label_type = entity.getLabel_type();
        if (label_type != null) {
            stmt.bindString(9, label_type);
        }
 
        String en_name = entity.getEn_name();
        if (en_name != null) {
            stmt.bindString(10, en_name);
        }
        stmt.bindLong(11, entity.getCategory_cls());
        stmt.bindLong(12, entity.getGroup_id());
        stmt.bindLong(13, entity.getOperator_id());
        stmt.bindLong(14, entity.getCreate_at());
        stmt.bindLong(15, entity.getUpdate_at());
        stmt.bindLong(16, entity.getDelete_at());
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(17, project_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset + 0 is _id; NULL gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CategoryLabelMap readEntity(Cursor cursor, int offset) {
        // Reads 17 columns from offset onward; with offset 3, id comes from column 3 and
        // project_id from column 19. Nullable columns go through isNull so SQL NULL becomes Java
        // null, while the seven primitive columns are read directly.
        CategoryLabelMap entity = new CategoryLabelMap( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // label_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // label_cls_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mapped
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mapped_prefix
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // label_name
            cursor.getShort(offset + 6) != 0, // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // root_mapped
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // label_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // en_name
            cursor.getInt(offset + 10), // category_cls
            cursor.getLong(offset + 11), // group_id
            cursor.getLong(offset + 12), // operator_id
            cursor.getLong(offset + 13), // create_at
            cursor.getLong(offset + 14), // update_at
            cursor.getLong(offset + 15), // delete_at
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // project_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CategoryLabelMap entity, int offset) {
        // Refreshes an existing instance field by field; its offsets must match the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabel_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLabel_cls_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMapped(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMapped_prefix(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLabel_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A stored 0 reads as false and 1 as true.
        entity.setStatus(cursor.getShort(offset + 6) != 0);
        entity.setRoot_mapped(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLabel_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEn_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // category_cls is read with getInt to match its int field.
        entity.setCategory_cls(cursor.getInt(offset + 10));
        entity.setGroup_id(cursor.getLong(offset + 11));
        entity.setOperator_id(cursor.getLong(offset + 12));
        entity.setCreate_at(cursor.getLong(offset + 13));
        entity.setUpdate_at(cursor.getLong(offset + 14));
        entity.setDelete_at(cursor.getLong(offset + 15));
        // A NULL project_id stays null rather than becoming 0.
        entity.setProject_id(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CategoryLabelMap entity, long rowId) {
        // Writes SQLite's row id into the entity so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    } 
    
    /** @inheritdoc */
    @Override
    public Long getKey(CategoryLabelMap entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryLabelMap entity) {
        // An entity whose id is null is treated as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true declares the entity's fields writable, matching the setters used by
        // readEntity and updateKeyAfterInsert.
        return true;
    }
    
}
