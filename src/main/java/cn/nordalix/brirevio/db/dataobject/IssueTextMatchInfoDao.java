/*
 * Maps IssueTextMatchInfo entities to the ISSUE_TEXT_MATCH_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by the text column ISSUE_UUID. createTable and dropTable manage the schema.
 * The two bindValues overloads write an entity's four strings into a prepared insert or update
 * statement. readKey and the two readEntity overloads read them back from a cursor. All of these
 * share one column order: Properties ordinal n is cursor column offset+n and statement parameter
 * n+1, so adding or reordering a column means changing every method together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.IssueTextMatchInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ISSUE_TEXT_MATCH_INFO".
 */
public class IssueTextMatchInfoDao extends AbstractDao<IssueTextMatchInfo, String> {

    /**
     * Same name that createTable and dropTable spell out literally in their SQL, so a rename has
     * to touch all three.
     */
    public static final String TABLENAME = "ISSUE_TEXT_MATCH_INFO";

    /**
     * Properties of entity IssueTextMatchInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set: the UUID string is the entity key, and getKey,
         * hasKey and readKey all go through this column.
         */
        public final static Property Issue_uuid = new Property(0, String.class, "issue_uuid", true, "ISSUE_UUID");
        public final static Property Module_key = new Property(1, String.class, "module_key", false, "MODULE_KEY");
        public final static Property Submitted_check_item_key = new Property(2, String.class, "submitted_check_item_key", false, "SUBMITTED_CHECK_ITEM_KEY");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
    }


    public IssueTextMatchInfoDao(DaoConfig config) {
        super(config);
    }

    public IssueTextMatchInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without the prefix, SQLite reports an error when the table already exists; with it,
        // creation is skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ISSUE_TEXT_MATCH_INFO\" (" + //
                "\"ISSUE_UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: issue_uuid
                "\"MODULE_KEY\" TEXT," + // 1: module_key
                "\"SUBMITTED_CHECK_ITEM_KEY\" TEXT," + // 2: submitted_check_item_key
                "\"TEXT\" TEXT);"); // 3: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ISSUE_TEXT_MATCH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IssueTextMatchInfo entity) {
        // Resets every parameter to NULL first. A null field is simply not bound, so without this
        // a reused statement would keep the previous entity's value at that index.
        stmt.clearBindings();
        String issue_uuid = entity.getIssue_uuid();
        if (issue_uuid != null) {
            // Parameters are 1-based, so ordinal 0 binds at index 1 and text, ordinal 3, binds at
            // index 4.
            stmt.bindString(1, issue_uuid);
        }
        String module_key = entity.getModule_key();
        if (module_key != null) {
            stmt.bindString(2, module_key);
        }
        String submitted_check_item_key = entity.getSubmitted_check_item_key();
        if (submitted_check_item_key != null) {
            stmt.bindString(3, submitted_check_item_key);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IssueTextMatchInfo entity) {
        // Same binding as the DatabaseStatement overload above, but for a raw Android
        // SQLiteStatement; both must stay in step column by column.
        stmt.clearBindings();
        String issue_uuid = entity.getIssue_uuid();
        if (issue_uuid != null) {
            stmt.bindString(1, issue_uuid);
        }
        String module_key = entity.getModule_key();
        if (module_key != null) {
            stmt.bindString(2, module_key);
        }
        String submitted_check_item_key = entity.getSubmitted_check_item_key();
        if (submitted_check_item_key != null) {
            stmt.bindString(3, submitted_check_item_key);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No null test here: the column is declared NOT NULL, so a stored row always holds a key
        // string.
        return cursor.getString(offset + 0);
    }    

    @Override
    public IssueTextMatchInfo readEntity(Cursor cursor, int offset) {
        // The offset lets this read a row whose columns start later in a wider cursor. For
        // example, with offset 4, issue_uuid comes from column 4 and text from column 7.
        IssueTextMatchInfo entity = new IssueTextMatchInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // issue_uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // module_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // submitted_check_item_key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // text
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IssueTextMatchInfo entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor call
        // above, so a NULL column also overwrites the field with null.
        entity.setIssue_uuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setModule_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubmitted_check_item_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(IssueTextMatchInfo entity, long rowId) {
        // The rowId is ignored because the key is the caller-supplied UUID text, not SQLite's
        // integer rowid, so the entity already holds its key.
        return entity.getIssue_uuid();
    }

    @Override
    public String getKey(IssueTextMatchInfo entity) {
        if(entity != null) {
            return entity.getIssue_uuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IssueTextMatchInfo entity) {
        // An entity whose UUID is null counts as having no key.
        return entity.getIssue_uuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
