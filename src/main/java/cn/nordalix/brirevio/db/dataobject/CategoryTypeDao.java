/*
 * Maps CategoryType objects to the CATEGORY_TYPE table, keyed by a numeric _id column that SQLite
 * uses as its row id. The bindValues overloads write nine fields into slots 1 to 9 and the
 * readEntity overloads read them back by the same positions, storing the boolean status as 1 or 0.
 * When an entity is inserted with a null id, updateKeyAfterInsert copies the row id SQLite
 * assigned back into it. No session field or relation query is kept.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.CategoryType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_TYPE".
 */
public class CategoryTypeDao extends AbstractDao<CategoryType, Long> {

    public static final String TABLENAME = "CATEGORY_TYPE";

    /**
     * Properties of entity CategoryType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key under the column name "_id"; declared INTEGER PRIMARY KEY, that
         * column is SQLite's row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * SQLite has no boolean column type, so status is kept in an INTEGER column as 1 or 0.
         */
        public final static Property Status = new Property(2, boolean.class, "status", false, "STATUS");
        /**
         * Every field after Name is primitive and maps to a NOT NULL column, so it is always bound
         * and read without a null check.
         */
        public final static Property Group_id = new Property(3, long.class, "group_id", false, "GROUP_ID");
        public final static Property Order_by = new Property(4, int.class, "order_by", false, "ORDER_BY");
        public final static Property Operator_id = new Property(5, long.class, "operator_id", false, "OPERATOR_ID");
        public final static Property Create_at = new Property(6, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(7, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(8, long.class, "delete_at", false, "DELETE_AT");
    }


    public CategoryTypeDao(DaoConfig config) {
        super(config);
    }

    public CategoryTypeDao(DaoConfig config, DaoSession daoSession) {
        // The session goes to the base class only; this DAO keeps no reference of its own.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, since binding and reading go by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 3: group_id
                "\"ORDER_BY\" INTEGER NOT NULL ," + // 4: order_by
                "\"OPERATOR_ID\" INTEGER NOT NULL ," + // 5: operator_id
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 6: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 7: update_at
                "\"DELETE_AT\" INTEGER NOT NULL);"); // 8: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryType entity) {
        // Clearing first leaves a null id or name as NULL instead of the previous entity's value;
        // an unbound id lets SQLite choose the row id on insert.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // true binds 1 and false binds 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(3, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(4, entity.getGroup_id());
        stmt.bindLong(5, entity.getOrder_by());
        stmt.bindLong(6, entity.getOperator_id());
        stmt.bindLong(7, entity.getCreate_at());
        stmt.bindLong(8, entity.getUpdate_at());
        stmt.bindLong(9, entity.getDelete_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryType entity) {
        // Same slot layout as the DatabaseStatement overload; the two must stay in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(4, entity.getGroup_id());
        stmt.bindLong(5, entity.getOrder_by());
        stmt.bindLong(6, entity.getOperator_id());
        stmt.bindLong(7, entity.getCreate_at());
        stmt.bindLong(8, entity.getUpdate_at());
        stmt.bindLong(9, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block and may be NULL, returned as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CategoryType readEntity(Cursor cursor, int offset) {
        // Columns are read from offset in Property order; status is read as a short, so 1 gives
        // true and 0 gives false.
        CategoryType entity = new CategoryType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0, // status
            cursor.getLong(offset + 3), // group_id
            cursor.getInt(offset + 4), // order_by
            cursor.getLong(offset + 5), // operator_id
            cursor.getLong(offset + 6), // create_at
            cursor.getLong(offset + 7), // update_at
            cursor.getLong(offset + 8) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CategoryType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getShort(offset + 2) != 0);
        entity.setGroup_id(cursor.getLong(offset + 3));
        entity.setOrder_by(cursor.getInt(offset + 4));
        entity.setOperator_id(cursor.getLong(offset + 5));
        entity.setCreate_at(cursor.getLong(offset + 6));
        entity.setUpdate_at(cursor.getLong(offset + 7));
        entity.setDelete_at(cursor.getLong(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(CategoryType entity, long rowId) {
        // Copies SQLite's row id into the entity, e.g. inserting with a null id into a table whose
        // largest _id is 7 normally yields 8, which becomes both the entity's id and the returned
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CategoryType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryType entity) {
        // A null id means the entity has no row yet; the entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao refresh loaded instances in place through the three-argument
        // readEntity.
        return true;
    }

}
