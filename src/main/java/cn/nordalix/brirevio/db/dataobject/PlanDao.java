/*
 * Maps Plan objects to rows of the PLAN table through greenDAO's AbstractDao, keyed by the long
 * "_id" column. Property ordinals, createTable's column order, bind indexes and cursor offsets all
 * follow one order, so the property at ordinal n is bound at index n+1 and read at offset+n.
 * bindValues writes an entity into a statement, the readEntity overloads build or refresh one from
 * a cursor row, and updateKeyAfterInsert copies the row id back into the entity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.plan.Plan;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PlanDao extends AbstractDao<Plan, Long> {

    public static final String TABLENAME = "PLAN";

    /**
     * Properties of entity Plan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Md5 = new Property(3, String.class, "md5", false, "MD5");
        public final static Property Operator_id = new Property(4, long.class, "operator_id", false, "OPERATOR_ID");
        public final static Property Create_at = new Property(5, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(6, long.class, "update_at", false, "UPDATE_AT");
    }


    public PlanDao(DaoConfig config) {
        super(config);
    }
    
    public PlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing PLAN table is left as it is; with false, execSQL fails
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to INTEGER NOT NULL columns; only NAME and MD5 are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"NAME\" TEXT," + // 2: name
                "\"MD5\" TEXT," + // 3: md5
                "\"OPERATOR_ID\" INTEGER NOT NULL ," + // 4: operator_id
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 5: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL );"); // 6: update_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Plan entity) {
        // Clearing first matters when the statement is reused: a null name or md5 is skipped
        // below, and without the clear it would keep a value bound earlier instead of NULL.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the Property ordinal: id (ordinal 0) goes to 1, name
        // (ordinal 2) to 3, update_at (ordinal 6) to 7.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }
        stmt.bindLong(5, entity.getOperator_id());
        stmt.bindLong(6, entity.getCreate_at());
        stmt.bindLong(7, entity.getUpdate_at());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Plan entity) {
        // Same index layout as the DatabaseStatement overload; a column change has to be made in
        // both.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }
        stmt.bindLong(5, entity.getOperator_id());
        stmt.bindLong(6, entity.getCreate_at());
        stmt.bindLong(7, entity.getUpdate_at());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Plan readEntity(Cursor cursor, int offset) {
        // Column offset+n feeds Property ordinal n; with offset 0 NAME comes from index 2, and a
        // NULL there becomes a null name.
        Plan entity = new Plan( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // md5
            cursor.getLong(offset + 4), // operator_id
            cursor.getLong(offset + 5), // create_at
            cursor.getLong(offset + 6) // update_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Plan entity, int offset) {
        // Refreshes an existing Plan in place with the same column mapping and null handling as
        // the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOperator_id(cursor.getLong(offset + 4));
        entity.setCreate_at(cursor.getLong(offset + 5));
        entity.setUpdate_at(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Plan entity, long rowId) {
        // Because "_id" is INTEGER PRIMARY KEY, SQLite's row id is the key; writing it back ties
        // the in-memory Plan to the row just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Plan entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Plan entity) {
        // Every call throws, so this DAO cannot be asked whether a Plan has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on Plan rows.
        return true;
    }
    
}
