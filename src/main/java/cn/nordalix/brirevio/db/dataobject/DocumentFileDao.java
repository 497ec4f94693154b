/*
 * Maps DocumentFile objects to and from rows of the DOCUMENT_FILE SQLite table for the greenDAO
 * AbstractDao base class. The Properties list fixes a column order from 0 to 21. createTable
 * builds the table in that order, both readEntity methods read cursor column offset+index, and
 * both bindValues methods bind statement parameter index+1. The key is the file_uuid text column,
 * not the SQLite rowid, so an insert never changes an entity's key. These four places depend only
 * on position, so adding, removing or reordering a column means changing all of them together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOCUMENT_FILE".
 */
public class DocumentFileDao extends AbstractDao<DocumentFile, String> {

    /**
     * The table name is repeated as a separate quoted literal inside createTable and dropTable, so
     * renaming the table means editing those strings as well as this constant.
     */
    public static final String TABLENAME = "DOCUMENT_FILE";

    /**
     * Properties of entity DocumentFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. The ordinal must match the position used in the SQL, the cursor reads and
         * the bindings. File_uuid is the only property with the primary-key flag set.
         */
        public final static Property File_uuid = new Property(0, String.class, "file_uuid", true, "FILE_UUID");
        public final static Property Parent_file_uuid = new Property(1, String.class, "parent_file_uuid", false, "PARENT_FILE_UUID");
        public final static Property Space_id = new Property(2, Long.class, "space_id", false, "SPACE_ID");
        /**
         * A primitive boolean.class here goes with an INTEGER NOT NULL column that is read back
         * with getShort != 0, so this value is never null.
         */
        public final static Property Is_dir = new Property(3, boolean.class, "is_dir", false, "IS_DIR");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Original_path = new Property(5, String.class, "original_path", false, "ORIGINAL_PATH");
        public final static Property File_name = new Property(6, String.class, "file_name", false, "FILE_NAME");
        public final static Property File_hash = new Property(7, String.class, "file_hash", false, "FILE_HASH");
        public final static Property File_suffix = new Property(8, String.class, "file_suffix", false, "FILE_SUFFIX");
        /**
         * File_size is a primitive int, which is why its column is NOT NULL and why it is read
         * without an isNull check.
         */
        public final static Property File_size = new Property(9, int.class, "file_size", false, "FILE_SIZE");
        public final static Property Is_del = new Property(10, boolean.class, "is_del", false, "IS_DEL");
        public final static Property Create_username = new Property(11, String.class, "create_username", false, "CREATE_USERNAME");
        public final static Property Create_at = new Property(12, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_username = new Property(13, String.class, "update_username", false, "UPDATE_USERNAME");
        public final static Property Update_at = new Property(14, Long.class, "update_at", false, "UPDATE_AT");
        /**
         * Boxed types such as Integer and Long mark nullable columns; each one gets an isNull
         * check on read and a null check before binding.
         */
        public final static Property File_classify = new Property(15, Integer.class, "file_classify", false, "FILE_CLASSIFY");
        public final static Property External_type = new Property(16, Integer.class, "external_type", false, "EXTERNAL_TYPE");
        public final static Property External_id = new Property(17, Long.class, "external_id", false, "EXTERNAL_ID");
        public final static Property Project_id = new Property(18, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Team_id = new Property(19, Long.class, "team_id", false, "TEAM_ID");
        public final static Property Group_id = new Property(20, Long.class, "group_id", false, "GROUP_ID");
        public final static Property Is_share = new Property(21, boolean.class, "is_share", false, "IS_SHARE");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a DaoSession.
     */
    public DocumentFileDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with both the DaoConfig and the owning DaoSession, passing both on to
     * AbstractDao.
     */
    public DocumentFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists makes SQLite reject
        // the CREATE statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns (IS_DIR, FILE_SIZE, IS_DEL, IS_SHARE) are exactly the primitive
        // properties. Booleans are stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_FILE\" (" +
                "\"FILE_UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: file_uuid
                "\"PARENT_FILE_UUID\" TEXT," + // 1: parent_file_uuid
                "\"SPACE_ID\" INTEGER," + // 2: space_id
                "\"IS_DIR\" INTEGER NOT NULL ," + // 3: is_dir
                "\"PATH\" TEXT," + // 4: path
                "\"ORIGINAL_PATH\" TEXT," + // 5: original_path
                "\"FILE_NAME\" TEXT," + // 6: file_name
                "\"FILE_HASH\" TEXT," + // 7: file_hash
                "\"FILE_SUFFIX\" TEXT," + // 8: file_suffix
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 9: file_size
                "\"IS_DEL\" INTEGER NOT NULL ," + // 10: is_del
                "\"CREATE_USERNAME\" TEXT," + // 11: create_username
                "\"CREATE_AT\" INTEGER," + // 12: create_at
                "\"UPDATE_USERNAME\" TEXT," + // 13: update_username
                "\"UPDATE_AT\" INTEGER," + // 14: update_at
                "\"FILE_CLASSIFY\" INTEGER," + // 15: file_classify
                "\"EXTERNAL_TYPE\" INTEGER," + // 16: external_type
                "\"EXTERNAL_ID\" INTEGER," + // 17: external_id
                "\"PROJECT_ID\" INTEGER," + // 18: project_id
                "\"TEAM_ID\" INTEGER," + // 19: team_id
                "\"GROUP_ID\" INTEGER," + // 20: group_id
                "\"IS_SHARE\" INTEGER NOT NULL );"); // 21: is_share
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_FILE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DocumentFile entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getFile_uuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DocumentFile entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity. An entity whose file_uuid is null counts as having no key.
        return entity.getFile_uuid() != null;
    }

    @Override
    protected final String updateKeyAfterInsert(DocumentFile entity, long rowId) {
        // The rowId that SQLite returns on insert is ignored, because the key is the
        // caller-supplied file_uuid string. The entity's existing key is returned unchanged.
        return entity.getFile_uuid();
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in a wider cursor. For example, with
        // offset 5 the key is read from cursor column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DocumentFile entity, int offset) {
        // Fills an existing instance in place rather than allocating a new one. Every column,
        // including the key, is overwritten from cursor columns offset+0 through offset+21.
        entity.setFile_uuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParent_file_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpace_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // A stored value of 1 gives true and 0 gives false. Any other nonzero value would also
        // give true.
        entity.setIs_dir(cursor.getShort(offset + 3) != 0);
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOriginal_path(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFile_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFile_hash(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFile_suffix(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // There is no isNull check because FILE_SIZE is declared NOT NULL.
        entity.setFile_size(cursor.getInt(offset + 9));
        entity.setIs_del(cursor.getShort(offset + 10) != 0);
        entity.setCreate_username(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreate_at(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setUpdate_username(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdate_at(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        // Integer columns are boxed, so a SQL NULL becomes a Java null and not 0.
        entity.setFile_classify(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setExternal_type(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setExternal_id(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setProject_id(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setTeam_id(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setGroup_id(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setIs_share(cursor.getShort(offset + 21) != 0);
    }

    /** @inheritdoc */
    @Override
    public DocumentFile readEntity(Cursor cursor, int offset) {
        // The arguments are positional and must match the DocumentFile constructor's parameter
        // order exactly. Two adjacent String or Long columns swapped here would compile but
        // silently mix up fields.
        DocumentFile entity = new DocumentFile(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // file_uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parent_file_uuid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // space_id
            cursor.getShort(offset + 3) != 0, // is_dir
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // original_path
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // file_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // file_hash
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // file_suffix
            cursor.getInt(offset + 9), // file_size
            cursor.getShort(offset + 10) != 0, // is_del
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // create_username
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // create_at
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // update_username
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // update_at
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // file_classify
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // external_type
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // external_id
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // project_id
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // team_id
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // group_id
            cursor.getShort(offset + 21) != 0 // is_share
        );
        // Returns a fresh instance, whereas the three-argument readEntity above writes into a
        // caller's instance.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentFile entity) {
        // greenDAO can reuse statements, and null fields below are skipped rather than bound.
        // Without clearing, a null field would keep the previous entity's value instead of
        // becoming SQL NULL.
        stmt.clearBindings();
 
        String file_uuid = entity.getFile_uuid();
        if (file_uuid != null) {
            // Parameters are 1-based, so column ordinal 0 (FILE_UUID) binds at index 1. If
            // file_uuid is null, the parameter stays NULL and SQLite rejects the row because of
            // the key's NOT NULL constraint.
            stmt.bindString(1, file_uuid);
        }
 
        String parent_file_uuid = entity.getParent_file_uuid();
        if (parent_file_uuid != null) {
            stmt.bindString(2, parent_file_uuid);
        }
 
        Long space_id = entity.getSpace_id();
        if (space_id != null) {
            stmt.bindLong(3, space_id);
        }
        // Booleans are written as 1L or 0L to match the getShort != 0 read, so true is stored as
        // 1.
        stmt.bindLong(4, entity.getIs_dir() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
 
        String original_path = entity.getOriginal_path();
        if (original_path != null) {
            stmt.bindString(6, original_path);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(7, file_name);
        }
 
        String file_hash = entity.getFile_hash();
        if (file_hash != null) {
            stmt.bindString(8, file_hash);
        }
 
        String file_suffix = entity.getFile_suffix();
        if (file_suffix != null) {
            stmt.bindString(9, file_suffix);
        }
        // The int file size is widened to long for bindLong. Every int value fits, so nothing is
        // lost.
        stmt.bindLong(10, entity.getFile_size());
        // is_del follows the same 1/0 encoding as is_dir, at parameter 11 for ordinal 10.
        stmt.bindLong(11, entity.getIs_del() ? 1L: 0L);
 
        String create_username = entity.getCreate_username();
        if (create_username != null) {
            stmt.bindString(12, create_username);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(13, create_at);
        }
 
        String update_username = entity.getUpdate_username();
        if (update_username != null) {
            stmt.bindString(14, update_username);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(15, update_at);
        }
 
        Integer file_classify = entity.getFile_classify();
        if (file_classify != null) {
            // Integer values are unboxed and widened to long, because the statement has no
            // separate int binding.
            stmt.bindLong(16, file_classify);
        }
 
        Integer external_type = entity.getExternal_type();
        if (external_type != null) {
            stmt.bindLong(17, external_type);
        }
 
        Long external_id = entity.getExternal_id();
        if (external_id != null) {
            stmt.bindLong(18, external_id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(19, project_id);
        }
 
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(20, team_id);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(21, group_id);
        }
        // Parameter 22 is the last one, matching ordinal 21 and the 22 columns in createTable.
        stmt.bindLong(22, entity.getIs_share() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentFile entity) {
        // This is the same binding sequence for Android's own SQLiteStatement, kept line for line
        // with the DatabaseStatement version above. A column change must be made in both, or
        // inserts through one path will write different columns from the other.
        stmt.clearBindings();
 
        String file_uuid = entity.getFile_uuid();
        if (file_uuid != null) {
            stmt.bindString(1, file_uuid);
        }
 
        String parent_file_uuid = entity.getParent_file_uuid();
        if (parent_file_uuid != null) {
            stmt.bindString(2, parent_file_uuid);
        }
 
        Long space_id = entity.getSpace_id();
        if (space_id != null) {
            stmt.bindLong(3, space_id);
        }
        // is_dir is bound at parameter 4 (ordinal 3) as 1L or 0L, exactly as in the
        // DatabaseStatement version.
        stmt.bindLong(4, entity.getIs_dir() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
 
        String original_path = entity.getOriginal_path();
        if (original_path != null) {
            stmt.bindString(6, original_path);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(7, file_name);
        }
 
        String file_hash = entity.getFile_hash();
        if (file_hash != null) {
            stmt.bindString(8, file_hash);
        }
 
        String file_suffix = entity.getFile_suffix();
        if (file_suffix != null) {
            stmt.bindString(9, file_suffix);
        }
        // file_size is always bound, even when it is 0, because it is a primitive and its column
        // is NOT NULL.
        stmt.bindLong(10, entity.getFile_size());
        stmt.bindLong(11, entity.getIs_del() ? 1L: 0L);
 
        String create_username = entity.getCreate_username();
        if (create_username != null) {
            stmt.bindString(12, create_username);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(13, create_at);
        }
 
        String update_username = entity.getUpdate_username();
        if (update_username != null) {
            stmt.bindString(14, update_username);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(15, update_at);
        }
 
        Integer file_classify = entity.getFile_classify();
        if (file_classify != null) {
            // file_classify is bound only when non-null. Otherwise clearBindings leaves parameter
            // 16 as NULL.
            stmt.bindLong(16, file_classify);
        }
 
        Integer external_type = entity.getExternal_type();
        if (external_type != null) {
            stmt.bindLong(17, external_type);
        }
 
        Long external_id = entity.getExternal_id();
        if (external_id != null) {
            stmt.bindLong(18, external_id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(19, project_id);
        }
 
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(20, team_id);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(21, group_id);
        }
        // is_share closes the parameter list at 22, as in the other bindValues.
        stmt.bindLong(22, entity.getIs_share() ? 1L: 0L);
    }

    /**
     * Returning true reports to the AbstractDao base class that stored rows of this type may be
     * updated, not just inserted and read.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
