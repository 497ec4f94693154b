/*
 * Maps CategoryLabel objects to rows of the CATEGORY_LABEL SQLite table for greenDAO's
 * AbstractDao. Each field has one fixed position in three places: Properties ordinal i, bind index
 * i + 1 in both bindValues overloads, and cursor column offset + i in readKey and both readEntity
 * methods. The base class calls bindValues to fill insert and update statements. It calls the
 * readEntity methods to build or refresh objects from query rows, and updateKeyAfterInsert to copy
 * SQLite's row id into a new object. Only id, name and desc may hold NULL; the other ten columns
 * are NOT NULL and map to primitive fields.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CATEGORY_LABEL".
*/
public class CategoryLabelDao extends AbstractDao<CategoryLabel, Long> {

    /**
     * Must match the quoted table name written out by hand in createTable and dropTable, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "CATEGORY_LABEL";

    /**
     * Properties of entity CategoryLabel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key; its column is _id, and the true flag marks it as the primary key.
         * Each ordinal equals the cursor offset used in readEntity and is one less than the bind
         * index, e.g. Group_id at 4 is bound at 5 and read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        /**
         * Declared boolean but stored as INTEGER 0 or 1.
         */
        public final static Property Status = new Property(3, boolean.class, "status", false, "STATUS");
        public final static Property Group_id = new Property(4, long.class, "group_id", false, "GROUP_ID");
        public final static Property Label_cls_id = new Property(5, long.class, "label_cls_id", false, "LABEL_CLS_ID");
        public final static Property Team_id = new Property(6, long.class, "team_id", false, "TEAM_ID");
        public final static Property Project_id = new Property(7, long.class, "project_id", false, "PROJECT_ID");
        /**
         * Stored as INTEGER like the long fields; bindValues widens it with bindLong and
         * readEntity narrows it back with getInt.
         */
        public final static Property Order_by = new Property(8, int.class, "order_by", false, "ORDER_BY");
        public final static Property Operator_id = new Property(9, long.class, "operator_id", false, "OPERATOR_ID");
        public final static Property Create_at = new Property(10, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(11, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(12, long.class, "delete_at", false, "DELETE_AT");
    }


    public CategoryLabelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session-aware form passes the DaoSession on to the base class.
     */
    public CategoryLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the statement succeeds on a database that already has the table;
        // without it SQLite reports an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so in SQLite it aliases the row id and an insert
        // that leaves it NULL gets a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_LABEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESC\" TEXT," + // 2: desc
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 4: group_id
                "\"LABEL_CLS_ID\" INTEGER NOT NULL ," + // 5: label_cls_id
                "\"TEAM_ID\" INTEGER NOT NULL ," + // 6: team_id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 7: project_id
                "\"ORDER_BY\" INTEGER NOT NULL ," + // 8: order_by
                "\"OPERATOR_ID\" INTEGER NOT NULL ," + // 9: operator_id
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 10: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 11: update_at
                "\"DELETE_AT\" INTEGER NOT NULL );"); // 12: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_LABEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement through greenDAO's Database abstraction; the SQLiteStatement overload
     * below must bind the same values at the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryLabel entity) {
        // Statements are reused, so clearing is needed: a null name would otherwise leave the
        // previous entity's name bound at index 2.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving index 1 unbound inserts NULL, letting SQLite choose the id as noted in
        // createTable.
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
        // true is written as 1 and false as 0.
        stmt.bindLong(4, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(5, entity.getGroup_id());
        stmt.bindLong(6, entity.getLabel_cls_id());
        stmt.bindLong(7, entity.getTeam_id());
        stmt.bindLong(8, entity.getProject_id());
        stmt.bindLong(9, entity.getOrder_by());
        stmt.bindLong(10, entity.getOperator_id());
        stmt.bindLong(11, entity.getCreate_at());
        stmt.bindLong(12, entity.getUpdate_at());
        // Index 13 is the last column, ordinal 12.
        stmt.bindLong(13, entity.getDelete_at());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryLabel entity) {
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
        stmt.bindLong(4, entity.getStatus() ? 1L: 0L);
        stmt.bindLong(5, entity.getGroup_id());
        stmt.bindLong(6, entity.getLabel_cls_id());
        stmt.bindLong(7, entity.getTeam_id());
        stmt.bindLong(8, entity.getProject_id());
        stmt.bindLong(9, entity.getOrder_by());
        stmt.bindLong(10, entity.getOperator_id());
        stmt.bindLong(11, entity.getCreate_at());
        stmt.bindLong(12, entity.getUpdate_at());
        stmt.bindLong(13, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CategoryLabel readEntity(Cursor cursor, int offset) {
        // Reads the 13 columns starting at offset, so a row whose CategoryLabel columns begin at
        // position 5 gives id from column 5 and delete_at from column 17. Only the three nullable
        // columns are checked with isNull.
        CategoryLabel entity = new CategoryLabel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.getShort(offset + 3) != 0, // status
            cursor.getLong(offset + 4), // group_id
            cursor.getLong(offset + 5), // label_cls_id
            cursor.getLong(offset + 6), // team_id
            cursor.getLong(offset + 7), // project_id
            cursor.getInt(offset + 8), // order_by
            cursor.getLong(offset + 9), // operator_id
            cursor.getLong(offset + 10), // create_at
            cursor.getLong(offset + 11), // update_at
            cursor.getLong(offset + 12) // delete_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CategoryLabel entity, int offset) {
        // Overwrites every field of an existing instance in the same column order as the
        // constructor call above, so both readers must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // A stored 0 reads as false and 1 as true.
        entity.setStatus(cursor.getShort(offset + 3) != 0);
        entity.setGroup_id(cursor.getLong(offset + 4));
        entity.setLabel_cls_id(cursor.getLong(offset + 5));
        entity.setTeam_id(cursor.getLong(offset + 6));
        entity.setProject_id(cursor.getLong(offset + 7));
        entity.setOrder_by(cursor.getInt(offset + 8));
        entity.setOperator_id(cursor.getLong(offset + 9));
        entity.setCreate_at(cursor.getLong(offset + 10));
        entity.setUpdate_at(cursor.getLong(offset + 11));
        entity.setDelete_at(cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CategoryLabel entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it makes hasKey return true afterwards.
        entity.setId(rowId);
        return rowId;
    } 
    
    /** @inheritdoc */
    @Override
    public Long getKey(CategoryLabel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryLabel entity) {
        // A null id means the entity carries no row key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true declares the entity mutable, matching the setter calls in readEntity and
        // updateKeyAfterInsert.
        return true;
    }
    
}
