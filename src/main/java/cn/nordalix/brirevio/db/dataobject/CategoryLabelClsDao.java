/*
 * Maps CategoryLabelCls objects to rows of CATEGORY_LABEL_CLS for greenDAO's AbstractDao, using
 * one column order in Properties, CREATE TABLE, the bind indices and the cursor offsets. Each of
 * the three List<String> fields has its own StringListConverter and is stored as a single TEXT
 * value: bindValues turns the list into a string, and both readEntity methods turn it back into a
 * list. The first six columns are nullable and are null-checked in both directions. The last ten
 * map primitive fields to NOT NULL columns and are written and read without checks, with booleans
 * stored as 1 or 0.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_LABEL_CLS".
*/
public class CategoryLabelClsDao extends AbstractDao<CategoryLabelCls, Long> {

    public static final String TABLENAME = "CATEGORY_LABEL_CLS";

    /**
     * Properties of entity CategoryLabelCls.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 15; binding uses ordinal + 1 and reading uses offset + ordinal,
         * so Team_id at 9 is bound at index 10 and read at offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property En_names = new Property(3, String.class, "en_names", false, "EN_NAMES");
        public final static Property Label_types = new Property(4, String.class, "label_types", false, "LABEL_TYPES");
        public final static Property Category_cls = new Property(5, String.class, "category_cls", false, "CATEGORY_CLS");
        /**
         * From here on the types are primitives, matching the NOT NULL columns; the boolean
         * properties are stored in INTEGER columns.
         */
        public final static Property Status = new Property(6, boolean.class, "status", false, "STATUS");
        public final static Property Is_alternative = new Property(7, boolean.class, "is_alternative", false, "IS_ALTERNATIVE");
        public final static Property Group_id = new Property(8, long.class, "group_id", false, "GROUP_ID");
        public final static Property Team_id = new Property(9, long.class, "team_id", false, "TEAM_ID");
        public final static Property Project_id = new Property(10, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Order_by = new Property(11, int.class, "order_by", false, "ORDER_BY");
        public final static Property Operator_id = new Property(12, long.class, "operator_id", false, "OPERATOR_ID");
        public final static Property Create_at = new Property(13, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(14, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(15, long.class, "delete_at", false, "DELETE_AT");
    }

    /**
     * Each list column has its own converter instance, and all three are used by both bindValues
     * overloads and both readEntity methods.
     */
    private final StringListConverter en_namesConverter = new StringListConverter();
    private final StringListConverter label_typesConverter = new StringListConverter();
    private final StringListConverter category_clsConverter = new StringListConverter();

    public CategoryLabelClsDao(DaoConfig config) {
        super(config);
    }
    
    public CategoryLabelClsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is and no error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Names are quoted because DESC is an SQL keyword. The NOT NULL columns would reject an
        // insert that left them unbound, but bindValues binds all ten of them on every call.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_LABEL_CLS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESC\" TEXT," + // 2: desc
                "\"EN_NAMES\" TEXT," + // 3: en_names
                "\"LABEL_TYPES\" TEXT," + // 4: label_types
                "\"CATEGORY_CLS\" TEXT," + // 5: category_cls
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"IS_ALTERNATIVE\" INTEGER NOT NULL ," + // 7: is_alternative
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 8: group_id
                "\"TEAM_ID\" INTEGER NOT NULL ," + // 9: team_id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 10: project_id
                "\"ORDER_BY\" INTEGER NOT NULL ," + // 11: order_by
                "\"OPERATOR_ID\" INTEGER NOT NULL ," + // 12: operator_id
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 13: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 14: update_at
                "\"DELETE_AT\" INTEGER NOT NULL );"); // 15: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also deletes all its rows; with ifExists false, the statement fails
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_LABEL_CLS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryLabelCls entity) {
        // Clears the previous entity's values first, because the nullable columns are bound only
        // when the field is non-null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        // A non-null list is turned into one string by the converter; a null list leaves the
        // column NULL, and readEntity then gives back null rather than a list.
        List<String> en_names = entity.getEn_names();
        if (en_names != null) {
            stmt.bindString(4, en_namesConverter.convertToDatabaseValue(en_names));
        }
 
        List<String> label_types = entity.getLabel_types();
        if (label_types != null) {
            stmt.bindString(5, label_typesConverter.convertToDatabaseValue(label_types));
        }
 
        List<String> category_cls = entity.getCategory_cls();
        if (category_cls != null) {
            stmt.bindString(6, category_clsConverter.convertToDatabaseValue(category_cls));
        }
        // true is stored as 1 and false as 0; readEntity treats any non-zero value as true.
        stmt.bindLong(7, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(8, entity.getIs_alternative() ? 1L: 0L);
        stmt.bindLong(9, entity.getGroup_id());
        stmt.bindLong(10, entity.getTeam_id());
        stmt.bindLong(11, entity.getProject_id());
        // order_by is an int and widens to long here; it is read back with getInt.
        stmt.bindLong(12, entity.getOrder_by());
        stmt.bindLong(13, entity.getOperator_id());
        stmt.bindLong(14, entity.getCreate_at());
        stmt.bindLong(15, entity.getUpdate_at());
        stmt.bindLong(16, entity.getDelete_at());
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for Android's SQLiteStatement type;
     * both must be changed together to keep the column order in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryLabelCls entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        List<String> en_names = entity.getEn_names();
        if (en_names != null) {
            stmt.bindString(4, en_namesConverter.convertToDatabaseValue(en_names));
        }
 
        List<String> label_types = entity.getLabel_types();
        if (label_types != null) {
            stmt.bindString(5, label_typesConverter.convertToDatabaseValue(label_types));
        }
 
        List<String> category_cls = entity.getCategory_cls();
        if (category_cls != null) {
            stmt.bindString(6, category_clsConverter.convertToDatabaseValue(category_cls));
        }
        stmt.bindLong(7, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(8, entity.getIs_alternative() ? 1L: 0L);
        stmt.bindLong(9, entity.getGroup_id());
        stmt.bindLong(10, entity.getTeam_id());
        stmt.bindLong(11, entity.getProject_id());
        stmt.bindLong(12, entity.getOrder_by());
        stmt.bindLong(13, entity.getOperator_id());
        stmt.bindLong(14, entity.getCreate_at());
        stmt.bindLong(15, entity.getUpdate_at());
        stmt.bindLong(16, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CategoryLabelCls readEntity(Cursor cursor, int offset) {
        // The first six values are NULL-checked because their columns allow NULL; the last ten are
        // read directly because their columns are NOT NULL. List columns go through the converter
        // only when not NULL, so convertToEntityProperty never receives null from here. A stored
        // status of 2 reads as true, because the test is != 0.
        CategoryLabelCls entity = new CategoryLabelCls(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.isNull(offset + 3) ? null : en_namesConverter.convertToEntityProperty(cursor.getString(offset + 3)), // en_names
            cursor.isNull(offset + 4) ? null : label_typesConverter.convertToEntityProperty(cursor.getString(offset + 4)), // label_types
            cursor.isNull(offset + 5) ? null : category_clsConverter.convertToEntityProperty(cursor.getString(offset + 5)), // category_cls
            cursor.getShort(offset + 6) != 0, // status
            cursor.getShort(offset + 7) != 0, // is_alternative
            cursor.getLong(offset + 8), // group_id
            cursor.getLong(offset + 9), // team_id
            cursor.getLong(offset + 10), // project_id
            cursor.getInt(offset + 11), // order_by
            cursor.getLong(offset + 12), // operator_id
            cursor.getLong(offset + 13), // create_at
            cursor.getLong(offset + 14), // update_at
            cursor.getLong(offset + 15) // delete_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CategoryLabelCls entity, int offset) {
        // Overwrites all sixteen fields of an existing entity with the row at offset, in the same
        // order as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEn_names(cursor.isNull(offset + 3) ? null : en_namesConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setLabel_types(cursor.isNull(offset + 4) ? null : label_typesConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setCategory_cls(cursor.isNull(offset + 5) ? null : category_clsConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setStatus(cursor.getShort(offset + 6) != 0);
        entity.set_alternative(cursor.getShort(offset + 7) != 0); // Lombok's name for the setter of is_alternative
        entity.setGroup_id(cursor.getLong(offset + 8));
        entity.setTeam_id(cursor.getLong(offset + 9));
        entity.setProject_id(cursor.getLong(offset + 10));
        entity.setOrder_by(cursor.getInt(offset + 11));
        entity.setOperator_id(cursor.getLong(offset + 12));
        entity.setCreate_at(cursor.getLong(offset + 13));
        entity.setUpdate_at(cursor.getLong(offset + 14));
        entity.setDelete_at(cursor.getLong(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CategoryLabelCls entity, long rowId) {
        // Writes the SQLite row id into the entity after insert, so an entity inserted with a null
        // id has its id afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CategoryLabelCls entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write back into entities of this type, as
        // updateKeyAfterInsert does.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(CategoryLabelCls entity) {
        // Needs a non-null entity; false means no id is set yet.
        return entity.getId() != null;
    }

}
