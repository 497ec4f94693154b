/*
 * Maps AssessmentPhotoClassifyInfo objects to rows of a SQLite table keyed by a text MD5 column,
 * using greenDAO's AbstractDao. Each column's Properties ordinal sets three things: its place in
 * createTable, its 1-based bind index (ordinal + 1) in both bindValues methods, and its cursor
 * position (offset + ordinal) in readKey and readEntity. If one of these changes without the
 * others, every later column is misaligned. The base class calls bindValues to write an entity,
 * calls readEntity to load rows, and uses getKey, hasKey and updateKeyAfterInsert to track each
 * entity's md5 key.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentPhotoClassifyInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AssessmentPhotoClassifyInfoDao extends AbstractDao<AssessmentPhotoClassifyInfo, String> {

    /**
     * The quoted table name in createTable and dropTable repeats this value as a literal, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "ASSESSMENT_PHOTO_CLASSIFY_INFO";

    /**
     * Properties of entity AssessmentPhotoClassifyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument, true, marks md5 as the primary key. Ordinal 0 makes it bind index 1
         * and the column read at cursor position offset.
         */
        public final static Property Md5 = new Property(0, String.class, "md5", true, "MD5");
        public final static Property Category_cls = new Property(1, Integer.class, "category_cls", false, "CATEGORY_CLS");
        public final static Property Category_key = new Property(2, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path = new Property(3, String.class, "category_path", false, "CATEGORY_PATH");
        public final static Property Check_item_key = new Property(4, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        public final static Property Task_id = new Property(5, Long.class, "task_id", false, "TASK_ID");
        public final static Property Create_at = new Property(6, Long.class, "create_at", false, "CREATE_AT");
        /**
         * The field is Boolean, but the column is INTEGER and holds 1 or 0; bindValues and
         * readEntity convert in each direction.
         */
        public final static Property Sync_flag = new Property(7, Boolean.class, "sync_flag", false, "SYNC_FLAG");
    }

    public AssessmentPhotoClassifyInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also gives the base class the DaoSession this DAO belongs to; the one-argument
     * form gives it none.
     */
    public AssessmentPhotoClassifyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a table that already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MD5 is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a plain insert whose md5 is null or
        // whose md5 is already stored.
        db.execSQL("CREATE TABLE " + constraint + "\"ASSESSMENT_PHOTO_CLASSIFY_INFO\" (" + //
                "\"MD5\" TEXT PRIMARY KEY NOT NULL ," + // 0: md5
                "\"CATEGORY_CLS\" INTEGER," + // 1: category_cls
                "\"CATEGORY_KEY\" TEXT," + // 2: category_key
                "\"CATEGORY_PATH\" TEXT," + // 3: category_path
                "\"CHECK_ITEM_KEY\" TEXT," + // 4: check_item_key
                "\"TASK_ID\" INTEGER," + // 5: task_id
                "\"CREATE_AT\" INTEGER," + // 6: create_at
                "\"SYNC_FLAG\" INTEGER);"); // 7: sync_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent is not an error. Dropping
        // removes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSESSMENT_PHOTO_CLASSIFY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AssessmentPhotoClassifyInfo entity) {
        // Clearing first makes every slot this entity leaves unbound read as SQL NULL. Without it,
        // a value bound for an earlier entity on the same statement would be written again.
        stmt.clearBindings();
 
        String md5 = entity.getMd5();
        // Null fields are skipped rather than bound, which leaves them NULL. For md5 this means
        // the insert fails on the NOT NULL key.
        if (md5 != null) {
            stmt.bindString(1, md5);
        }
 
        Integer category_cls = entity.getCategory_cls();
        if (category_cls != null) {
            // The Integer unboxes and widens to long for binding. readEntity narrows it back with
            // getInt.
            stmt.bindLong(2, category_cls);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
 
        String category_path = entity.getCategory_path();
        if (category_path != null) {
            stmt.bindString(4, category_path);
        }
 
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(5, check_item_key);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(6, task_id);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(7, create_at);
        }
 
        Boolean sync_flag = entity.getSync_flag();
        if (sync_flag != null) {
            // true is stored as 1 and false as 0; for example, sync_flag false binds 0 at index 8.
            stmt.bindLong(8, sync_flag ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AssessmentPhotoClassifyInfo entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // The two overloads must change together.
        stmt.clearBindings();
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(1, md5);
        }
 
        Integer category_cls = entity.getCategory_cls();
        if (category_cls != null) {
            stmt.bindLong(2, category_cls);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
 
        String category_path = entity.getCategory_path();
        if (category_path != null) {
            stmt.bindString(4, category_path);
        }
 
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(5, check_item_key);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(6, task_id);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(7, create_at);
        }
 
        Boolean sync_flag = entity.getSync_flag();
        if (sync_flag != null) {
            stmt.bindLong(8, sync_flag ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AssessmentPhotoClassifyInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getInt, getLong and getShort return
        // primitives and cannot yield null for the boxed fields. With offset 2, md5 is read from
        // column 2 and sync_flag from column 9. For sync_flag, any nonzero stored value becomes
        // true.
        AssessmentPhotoClassifyInfo entity = new AssessmentPhotoClassifyInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // md5
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // category_cls
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category_key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category_path
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // check_item_key
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // task_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // create_at
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // sync_flag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AssessmentPhotoClassifyInfo entity, int offset) {
        // Fills an existing object in place with the same column layout as the constructor-based
        // readEntity, so both methods must change together.
        entity.setMd5(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory_cls(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategory_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory_path(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCheck_item_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTask_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreate_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        // A row written with 1 reads back as true, 0 as false, and NULL leaves the field null.
        entity.setSync_flag(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AssessmentPhotoClassifyInfo entity, long rowId) {
        // The key is the md5 text the caller supplied, so the SQLite rowId is ignored and the
        // entity is left unchanged.
        return entity.getMd5();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AssessmentPhotoClassifyInfo entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getMd5();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AssessmentPhotoClassifyInfo entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null. A null md5 means
        // the entity has no key.
        return entity.getMd5() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that loaded entities of this type may be changed,
        // which matches the setter-based readEntity.
        return true;
    }
    
}
