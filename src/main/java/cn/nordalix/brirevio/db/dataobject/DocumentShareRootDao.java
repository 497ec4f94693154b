/*
 * Maps DocumentShareRoot entities to the DOCUMENT_SHARE_ROOT table for greenDAO, keyed by a Long
 * id that SQLite assigns on insert. Most columns are plain strings and integers. The file_list
 * field, a List of DocumentFile, is stored as a single TEXT column through a
 * DocumentFileListConverter owned by this DAO instance. On a write, bindValues passes each entity
 * field, and the converted list, to the statement. On a read, readEntity builds the entity from
 * the cursor, converting the list text back. After an insert, updateKeyAfterInsert copies the new
 * row id onto the entity. Property ordinals, CREATE column order, bind indexes and cursor offsets
 * must stay aligned.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.document.DocumentFileListConverter;
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;
import cn.nordalix.brirevio.db.dataobject.document.DocumentShareRoot;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p>
 * DAO for table "DOCUMENT_SHARE_ROOT".
*/
public class DocumentShareRootDao extends AbstractDao<DocumentShareRoot, Long> {

    public static final String TABLENAME = "DOCUMENT_SHARE_ROOT";

    /**
     * Properties of entity DocumentShareRoot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The column is named _id while the property is id. Ordinal 0 with the true flag marks it
         * as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Local_file_uuid = new Property(1, String.class, "local_file_uuid", false, "LOCAL_FILE_UUID");
        public final static Property Folder_name = new Property(2, String.class, "folder_name", false, "FOLDER_NAME");
        /**
         * Declared as String because the column holds the converter's text form of the
         * List<DocumentFile>, not the list itself.
         */
        public final static Property File_list = new Property(3, String.class, "file_list", false, "FILE_LIST");
        public final static Property Team_id = new Property(4, Long.class, "team_id", false, "TEAM_ID");
        public final static Property Project_id = new Property(5, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Space_id = new Property(6, Long.class, "space_id", false, "SPACE_ID");
        /**
         * Integer properties sit in INTEGER columns, are bound through bindLong and are read back
         * with getInt.
         */
        public final static Property File_classify = new Property(7, Integer.class, "file_classify", false, "FILE_CLASSIFY");
        public final static Property External_type = new Property(8, Integer.class, "external_type", false, "EXTERNAL_TYPE");
        public final static Property External_id = new Property(9, Long.class, "external_id", false, "EXTERNAL_ID");
        public final static Property Belong_project_id = new Property(10, Long.class, "belong_project_id", false, "BELONG_PROJECT_ID");
    };

    /**
     * One converter per DAO instance, used in both directions: convertToDatabaseValue when binding
     * and convertToEntityProperty when reading.
     */
    private final DocumentFileListConverter file_listConverter = new DocumentFileListConverter();

    public DocumentShareRootDao(DaoConfig config) {
        super(config);
    }
    
    public DocumentShareRootDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an already existing table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id stops SQLite from reusing ids of deleted rows. Every other column
        // is nullable, matching the boxed entity fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_SHARE_ROOT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOCAL_FILE_UUID\" TEXT," + // 1: local_file_uuid
                "\"FOLDER_NAME\" TEXT," + // 2: folder_name
                "\"FILE_LIST\" TEXT," + // 3: file_list
                "\"TEAM_ID\" INTEGER," + // 4: team_id
                "\"PROJECT_ID\" INTEGER," + // 5: project_id
                "\"SPACE_ID\" INTEGER," + // 6: space_id
                "\"FILE_CLASSIFY\" INTEGER," + // 7: file_classify
                "\"EXTERNAL_TYPE\" INTEGER," + // 8: external_type
                "\"EXTERNAL_ID\" INTEGER," + // 9: external_id
                "\"BELONG_PROJECT_ID\" INTEGER);"); // 10: belong_project_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_SHARE_ROOT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentShareRoot entity) {
        // Cleared first so a skipped null field leaves its parameter NULL instead of carrying over
        // a binding from the previous entity.
        stmt.clearBindings();
 
        // A null id is left unbound, so the INSERT receives NULL for _id and SQLite assigns the
        // next id. A non-null id writes that exact row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String local_file_uuid = entity.getLocal_file_uuid();
        if (local_file_uuid != null) {
            stmt.bindString(2, local_file_uuid);
        }
 
        String folder_name = entity.getFolder_name();
        if (folder_name != null) {
            stmt.bindString(3, folder_name);
        }
 
        // A null list is stored as NULL. A non-null list, even an empty one, goes through the
        // converter, so what an empty list becomes depends on DocumentFileListConverter.
        List<DocumentFile> file_list = entity.getFile_list();
        if (file_list != null) {
            stmt.bindString(4, file_listConverter.convertToDatabaseValue(file_list));
        }
 
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(5, team_id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(6, project_id);
        }
 
        Long space_id = entity.getSpace_id();
        if (space_id != null) {
            stmt.bindLong(7, space_id);
        }
 
        // The Integer is widened to long for bindLong and read back with getInt.
        Integer file_classify = entity.getFile_classify();
        if (file_classify != null) {
            stmt.bindLong(8, file_classify);
        }
 
        Integer external_type = entity.getExternal_type();
        if (external_type != null) {
            stmt.bindLong(9, external_type);
        }
 
        Long external_id = entity.getExternal_id();
        if (external_id != null) {
            stmt.bindLong(10, external_id);
        }
 
        Long belong_project_id = entity.getBelong_project_id();
        if (belong_project_id != null) {
            stmt.bindLong(11, belong_project_id);
        }
    }

    /**
     * Mirrors the DatabaseStatement variant above for the plain SQLiteStatement path; the two must
     * stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentShareRoot entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String local_file_uuid = entity.getLocal_file_uuid();
        if (local_file_uuid != null) {
            stmt.bindString(2, local_file_uuid);
        }
 
        String folder_name = entity.getFolder_name();
        if (folder_name != null) {
            stmt.bindString(3, folder_name);
        }
 
        List<DocumentFile> file_list = entity.getFile_list();
        if (file_list != null) {
            stmt.bindString(4, file_listConverter.convertToDatabaseValue(file_list));
        }
 
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(5, team_id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(6, project_id);
        }
 
        Long space_id = entity.getSpace_id();
        if (space_id != null) {
            stmt.bindLong(7, space_id);
        }
 
        Integer file_classify = entity.getFile_classify();
        if (file_classify != null) {
            stmt.bindLong(8, file_classify);
        }
 
        Integer external_type = entity.getExternal_type();
        if (external_type != null) {
            stmt.bindLong(9, external_type);
        }
 
        Long external_id = entity.getExternal_id();
        if (external_id != null) {
            stmt.bindLong(10, external_id);
        }
 
        Long belong_project_id = entity.getBelong_project_id();
        if (belong_project_id != null) {
            stmt.bindLong(11, belong_project_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id is returned as a null Long rather than a number, so it reads as having no
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DocumentShareRoot readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong and getInt return primitives
        // and cannot give a null Long or Integer. The file_list text goes to the converter only
        // when it is non-null.
        DocumentShareRoot entity = new DocumentShareRoot(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // local_file_uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // folder_name
            cursor.isNull(offset + 3) ? null : file_listConverter.convertToEntityProperty(cursor.getString(offset + 3)), // file_list
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // team_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // project_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // space_id
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // file_classify
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // external_type
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // external_id
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // belong_project_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DocumentShareRoot entity, int offset) {
        // Refills an existing entity in place, with the same offsets, null checks and converter
        // call as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocal_file_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFolder_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFile_list(cursor.isNull(offset + 3) ? null : file_listConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setTeam_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setProject_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSpace_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFile_classify(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setExternal_type(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setExternal_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setBelong_project_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DocumentShareRoot entity, long rowId) {
        // The rowid SQLite reports is the _id, since _id is an INTEGER PRIMARY KEY, so it is
        // written back onto the entity and returned as the key. For example, inserting with id
        // null when the largest id ever used is 4 sets id to 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DocumentShareRoot entity) {
        // A null entity gives a null key without throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DocumentShareRoot entity) {
        // Throws NullPointerException for a null entity. An entity whose id is null counts as
        // having no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated after insertion.
        return true;
    }
    
}
