/*
 * Maps PollingCategoryCheckResult objects to rows of one SQLite table through greenDAO.
 * createTable and dropTable manage the schema, the two bindValues methods copy an entity's fields
 * into a prepared statement for insert or update, and readEntity and readKey rebuild objects from
 * a cursor. All of them share one column order, from the text ID at position 0 to WEIGHT at
 * position 12. So the Properties ordinals, the CREATE TABLE column list, the bind indices and the
 * cursor offsets must change together. Rows are keyed by the string id the entity already holds,
 * never by the database row id.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryCheckResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "POLLING_CATEGORY_CHECK_RESULT".
*/
public class PollingCategoryCheckResultDao extends AbstractDao<PollingCategoryCheckResult, String> {

    /**
     * Same name as the one quoted in the SQL of createTable and dropTable; renaming one without
     * the others would send queries to a different table.
     */
    public static final String TABLENAME = "POLLING_CATEGORY_CHECK_RESULT";

    /**
     * Properties of entity PollingCategoryCheckResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, the Java type, the field name, whether it is the
         * primary key, and the column name. The ordinal is the cursor offset used in readEntity,
         * and only Id is marked as key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Category_key = new Property(1, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(2, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
        public final static Property Project_id = new Property(4, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property Pass_desc = new Property(6, String.class, "pass_desc", false, "PASS_DESC");
        public final static Property Pass_attachment_md5_list = new Property(7, String.class, "pass_attachment_md5_list", false, "PASS_ATTACHMENT_MD5_LIST");
        public final static Property Update_at = new Property(8, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Client_create_at = new Property(9, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Last_update_user_id = new Property(10, Long.class, "last_update_user_id", false, "LAST_UPDATE_USER_ID");
        /**
         * The only primitive property, matching the NOT NULL UPLOAD_FLAG column, so unlike the
         * boxed fields it is never absent from a row.
         */
        public final static Property Upload_flag = new Property(11, boolean.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Weight = new Property(12, Integer.class, "weight", false, "WEIGHT");
    }


    public PollingCategoryCheckResultDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed only to the base class; this class keeps no field for it and does not
     * override attachEntity.
     */
    public PollingCategoryCheckResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string when ifNotExists is false, so creating the table when it already exists
        // then fails in SQLite instead of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the order readEntity expects in a full-row cursor. ID is TEXT
        // PRIMARY KEY NOT NULL and UPLOAD_FLAG is the only other NOT NULL column; the boxed Long,
        // Integer and String fields map to nullable INTEGER or TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_CATEGORY_CHECK_RESULT\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CATEGORY_KEY\" TEXT," + // 1: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 2: category_path_and_key
                "\"TASK_ID\" INTEGER," + // 3: task_id
                "\"PROJECT_ID\" INTEGER," + // 4: project_id
                "\"STATUS\" INTEGER," + // 5: status
                "\"PASS_DESC\" TEXT," + // 6: pass_desc
                "\"PASS_ATTACHMENT_MD5_LIST\" TEXT," + // 7: pass_attachment_md5_list
                "\"UPDATE_AT\" INTEGER," + // 8: update_at
                "\"CLIENT_CREATE_AT\" INTEGER," + // 9: client_create_at
                "\"LAST_UPDATE_USER_ID\" INTEGER," + // 10: last_update_user_id
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 11: upload_flag
                "\"WEIGHT\" INTEGER);"); // 12: weight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw; with true,
        // that case does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_CATEGORY_CHECK_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingCategoryCheckResult entity) {
        // The statement may be reused for the next entity, so earlier values are cleared first. A
        // null field below is then simply not bound and is written as SQL NULL, not as the
        // previous entity's value.
        stmt.clearBindings();
 
        // Bind positions are the property ordinal plus one because statement parameters count from
        // 1: id, ordinal 0, binds at 1, and weight, ordinal 12, binds at 13.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(2, category_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(3, category_path_and_key);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(5, project_id);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        String pass_desc = entity.getPass_desc();
        if (pass_desc != null) {
            stmt.bindString(7, pass_desc);
        }
 
        String pass_attachment_md5_list = entity.getPass_attachment_md5_list();
        if (pass_attachment_md5_list != null) {
            stmt.bindString(8, pass_attachment_md5_list);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(9, update_at);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(10, client_create_at);
        }
 
        Long last_update_user_id = entity.getLast_update_user_id();
        if (last_update_user_id != null) {
            stmt.bindLong(11, last_update_user_id);
        }
        // Bound on every call with no null check, as 1 for true and 0 for false, which always
        // satisfies the NOT NULL UPLOAD_FLAG column.
        stmt.bindLong(12, entity.getUpload_flag() ? 1L: 0L);
 
        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(13, weight);
        }
    }

    /**
     * Same binding as the DatabaseStatement form, for callers holding a raw Android
     * SQLiteStatement; any column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingCategoryCheckResult entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(2, category_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(3, category_path_and_key);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(5, project_id);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        String pass_desc = entity.getPass_desc();
        if (pass_desc != null) {
            stmt.bindString(7, pass_desc);
        }
 
        String pass_attachment_md5_list = entity.getPass_attachment_md5_list();
        if (pass_attachment_md5_list != null) {
            stmt.bindString(8, pass_attachment_md5_list);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(9, update_at);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(10, client_create_at);
        }
 
        Long last_update_user_id = entity.getLast_update_user_id();
        if (last_update_user_id != null) {
            stmt.bindLong(11, last_update_user_id);
        }
        stmt.bindLong(12, entity.getUpload_flag() ? 1L: 0L);
 
        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(13, weight);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's columns, so it is read at offset itself; a NULL ID
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PollingCategoryCheckResult readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the row may hold other
        // columns first: with offset 3, id is read from column 3 and weight from column 15. Each
        // nullable column is checked with isNull first, because the typed getters are not defined
        // to return null and could turn an absent value into a number such as 0.
        PollingCategoryCheckResult entity = new PollingCategoryCheckResult(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category_path_and_key
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // task_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // project_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pass_desc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pass_attachment_md5_list
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // update_at
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // client_create_at
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // last_update_user_id
            cursor.getShort(offset + 11) != 0, // upload_flag
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // weight
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PollingCategoryCheckResult entity, int offset) {
        // Fills an existing instance instead of creating one, with the same offsets and null rules
        // as the constructor form above. Every field is overwritten, including those whose column
        // is NULL in the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory_path_and_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTask_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setProject_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPass_desc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPass_attachment_md5_list(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setClient_create_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLast_update_user_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        // Read without an isNull check because the column is NOT NULL; any nonzero stored value
        // reads as true, so a stored 2 also gives true.
        entity.setUpload_flag(cursor.getShort(offset + 11) != 0);
        entity.setWeight(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PollingCategoryCheckResult entity, long rowId) {
        // The key is the entity's own string id, so the rowId produced by the insert is ignored
        // and the entity is left unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PollingCategoryCheckResult entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PollingCategoryCheckResult entity) {
        // An entity counts as keyed as soon as getId returns a non-null string; the database never
        // assigns this id here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true, telling the base class that instances may be changed after loading, as the
        // setter form of readEntity does.
        return true;
    }
    
}
