/*
 * Maps IssueSpeechInfo objects to the ISSUE_SPEECH_INFO table for greenDAO's AbstractDao, keyed by
 * the issue_uuid text that the caller supplies. Four fields are stored as plain strings. The
 * List<String> in video_md5s goes through a StringListConverter: it becomes one TEXT value on
 * write and is turned back into a list on read, so that column's format is whatever the converter
 * produces. bindValues, readEntity and the key methods share the column order set by the Property
 * ordinals and createTable.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.dataobject.common.IssueSpeechInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ISSUE_SPEECH_INFO".
 */
public class IssueSpeechInfoDao extends AbstractDao<IssueSpeechInfo, String> {

    /**
     * Table name for AbstractDao; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "ISSUE_SPEECH_INFO";

    /**
     * Properties of entity IssueSpeechInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key property (fourth argument true), held as text.
         */
        public final static Property Issue_uuid = new Property(0, String.class, "issue_uuid", true, "ISSUE_UUID");
        public final static Property Module_key = new Property(1, String.class, "module_key", false, "MODULE_KEY");
        public final static Property Recognition_result = new Property(2, String.class, "recognition_result", false, "RECOGNITION_RESULT");
        public final static Property Submitted_result = new Property(3, String.class, "submitted_result", false, "SUBMITTED_RESULT");
        /**
         * Declared as String because the column holds the converted text, while the entity field
         * is a List<String>.
         */
        public final static Property Video_md5s = new Property(4, String.class, "video_md5s", false, "VIDEO_MD5S");
    }

    /**
     * One converter serves both bindValues overloads and both readEntity overloads. Rows already
     * stored are read correctly only while its conversion stays compatible with the text they
     * hold.
     */
    private final StringListConverter video_md5sConverter = new StringListConverter();

    public IssueSpeechInfoDao(DaoConfig config) {
        super(config);
    }

    public IssueSpeechInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ISSUE_UUID is TEXT PRIMARY KEY NOT NULL, so each uuid can appear only once and a null
        // uuid is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"ISSUE_SPEECH_INFO\" (" + //
                "\"ISSUE_UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: issue_uuid
                "\"MODULE_KEY\" TEXT," + // 1: module_key
                "\"RECOGNITION_RESULT\" TEXT," + // 2: recognition_result
                "\"SUBMITTED_RESULT\" TEXT," + // 3: submitted_result
                "\"VIDEO_MD5S\" TEXT);"); // 4: video_md5s
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ISSUE_SPEECH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IssueSpeechInfo entity) {
        // Clears bindings from the previous entity, so that skipped null fields are stored as
        // NULL.
        stmt.clearBindings();
        String issue_uuid = entity.getIssue_uuid();
        if (issue_uuid != null) {
            stmt.bindString(1, issue_uuid);
        }
        String module_key = entity.getModule_key();
        if (module_key != null) {
            stmt.bindString(2, module_key);
        }
        String recognition_result = entity.getRecognition_result();
        if (recognition_result != null) {
            stmt.bindString(3, recognition_result);
        }
        String submitted_result = entity.getSubmitted_result();
        if (submitted_result != null) {
            stmt.bindString(4, submitted_result);
        }
        List<String> video_md5s = entity.getVideo_md5s();
        // A null list is stored as NULL and never reaches the converter. An empty list is
        // non-null, so it is converted like any other list.
        if (video_md5s != null) {
            stmt.bindString(5, video_md5sConverter.convertToDatabaseValue(video_md5s));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IssueSpeechInfo entity) {
        // This must match the DatabaseStatement overload, including the use of the same converter
        // for parameter 5.
        stmt.clearBindings();
        String issue_uuid = entity.getIssue_uuid();
        if (issue_uuid != null) {
            stmt.bindString(1, issue_uuid);
        }
        String module_key = entity.getModule_key();
        if (module_key != null) {
            stmt.bindString(2, module_key);
        }
        String recognition_result = entity.getRecognition_result();
        if (recognition_result != null) {
            stmt.bindString(3, recognition_result);
        }
        String submitted_result = entity.getSubmitted_result();
        if (submitted_result != null) {
            stmt.bindString(4, submitted_result);
        }
        List<String> video_md5s = entity.getVideo_md5s();
        if (video_md5s != null) {
            stmt.bindString(5, video_md5sConverter.convertToDatabaseValue(video_md5s));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // There is no null check because the key column is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    @Override
    public IssueSpeechInfo readEntity(Cursor cursor, int offset) {
        // A NULL VIDEO_MD5S column gives a null list without calling the converter; otherwise the
        // converter parses the stored text back into a list.
        IssueSpeechInfo entity = new IssueSpeechInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // issue_uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // module_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recognition_result
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // submitted_result
            cursor.isNull(offset + 4) ? null : video_md5sConverter.convertToEntityProperty(cursor.getString(offset + 4)) // video_md5s
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IssueSpeechInfo entity, int offset) {
        // Refreshes an existing instance in place, with the same positions and the same converter
        // path for the list.
        entity.setIssue_uuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setModule_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecognition_result(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubmitted_result(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideo_md5s(cursor.isNull(offset + 4) ? null : video_md5sConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }

    @Override
    protected final String updateKeyAfterInsert(IssueSpeechInfo entity, long rowId) {
        // The key is the entity's uuid. The SQLite row id passed in is ignored because it is not
        // this table's key.
        return entity.getIssue_uuid();
    }

    @Override
    public String getKey(IssueSpeechInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getIssue_uuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IssueSpeechInfo entity) {
        // True when a uuid is set, so AbstractDao.save updates that row. Otherwise save inserts,
        // and the NOT NULL key then refuses the row.
        return entity.getIssue_uuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
