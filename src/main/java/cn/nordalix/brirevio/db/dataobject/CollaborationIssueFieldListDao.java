/*
 * Maps CollaborationIssueFieldList entities to rows of one SQLite table through the greenDAO
 * AbstractDao base class, which calls the overrides below to move data between objects and rows.
 * Write paths clear a statement and then call bindValues, which fills its parameters in column
 * order. Read paths call readKey and readEntity with a cursor offset. After an insert,
 * updateKeyAfterInsert copies the row id back into the entity. The key is a primitive long and the
 * two list fields pass through converters to and from TEXT. Because of that primitive key, hasKey
 * cannot be answered and throws.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.collaboration.CollaborationFieldConverter;
import cn.nordalix.brirevio.db.converter.collaboration.CollaborationFieldLinkConverter;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationFieldLink;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLABORATION_ISSUE_FIELD_LIST".
 */
public class CollaborationIssueFieldListDao extends AbstractDao<CollaborationIssueFieldList, Long> {

    /**
     * Equal to the table name written as a literal in createTable and dropTable, so a rename has
     * to change all three places.
     */
    public static final String TABLENAME = "COLLABORATION_ISSUE_FIELD_LIST";

    /**
     * Properties of entity CollaborationIssueFieldList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position: cursor reads use offset plus this
         * value and statement binds use this value plus one. The true flag marks the key, which is
         * stored in the "_id" column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Job_cls_id = new Property(1, long.class, "job_cls_id", false, "JOB_CLS_ID");
        public final static Property Group_id = new Property(2, long.class, "group_id", false, "GROUP_ID");
        public final static Property Issue_field_type = new Property(3, int.class, "issue_field_type", false, "ISSUE_FIELD_TYPE");
        /**
         * Declared as String because the column holds the converter's TEXT form, while the entity
         * holds a List of CollaborationIssueField.
         */
        public final static Property Issue_fields = new Property(4, String.class, "issue_fields", false, "ISSUE_FIELDS");
        public final static Property Operator_id = new Property(5, long.class, "operator_id", false, "OPERATOR_ID");
        public final static Property Create_at = new Property(6, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(7, long.class, "update_at", false, "UPDATE_AT");
        /**
         * Same as Issue_fields: a TEXT column holding the converter output for a List of
         * CollaborationFieldLink.
         */
        public final static Property Link_info = new Property(8, String.class, "link_info", false, "LINK_INFO");
    }

    /**
     * Each converter is created once per DAO and used in both directions, in bindValues when
     * writing and in readEntity when reading.
     */
    private final CollaborationFieldConverter issue_fieldsConverter = new CollaborationFieldConverter();
    private final CollaborationFieldLinkConverter link_infoConverter = new CollaborationFieldLinkConverter();

    public CollaborationIssueFieldListDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session-aware constructor hands the DaoSession to the base class along with the config.
     */
    public CollaborationIssueFieldListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS and does nothing when the
        // table is already there; with false SQLite raises an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in Properties order because every bind index and cursor offset below
        // assumes it. Only ISSUE_FIELDS and LINK_INFO may be NULL, and _id is NOT NULL because the
        // entity key is a primitive long.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLABORATION_ISSUE_FIELD_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"JOB_CLS_ID\" INTEGER NOT NULL ," + // 1: job_cls_id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: group_id
                "\"ISSUE_FIELD_TYPE\" INTEGER NOT NULL ," + // 3: issue_field_type
                "\"ISSUE_FIELDS\" TEXT," + // 4: issue_fields
                "\"OPERATOR_ID\" INTEGER NOT NULL ," + // 5: operator_id
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 6: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 7: update_at
                "\"LINK_INFO\" TEXT);"); // 8: link_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "COLLABORATION_ISSUE_FIELD_LIST",
        // which succeeds even when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLABORATION_ISSUE_FIELD_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollaborationIssueFieldList entity) {
        // Statements may be reused across entities, so clearing first resets every parameter to
        // NULL; otherwise a null list below would keep the previous entity's value.
        stmt.clearBindings();
        // The id is always bound, so an insert stores whatever id the entity currently holds
        // rather than letting SQLite choose one.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getJob_cls_id());
        stmt.bindLong(3, entity.getGroup_id());
        stmt.bindLong(4, entity.getIssue_field_type());
        List<CollaborationIssueField> issue_fields = entity.getIssue_fields();
        // A null list leaves parameter 5 NULL after the clear, which readEntity turns back into
        // null; an empty list is passed to the converter like any other list.
        if (issue_fields != null) {
            stmt.bindString(5, issue_fieldsConverter.convertToDatabaseValue(issue_fields));
        }
        stmt.bindLong(6, entity.getOperator_id());
        stmt.bindLong(7, entity.getCreate_at());
        stmt.bindLong(8, entity.getUpdate_at());
        List<CollaborationFieldLink> link_info = entity.getLink_info();
        if (link_info != null) {
            stmt.bindString(9, link_infoConverter.convertToDatabaseValue(link_info));
        }
    }

    /**
     * Same binding for the Android SQLiteStatement type; the two overloads must stay identical or
     * the two write paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollaborationIssueFieldList entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getJob_cls_id());
        stmt.bindLong(3, entity.getGroup_id());
        stmt.bindLong(4, entity.getIssue_field_type());
        List<CollaborationIssueField> issue_fields = entity.getIssue_fields();
        if (issue_fields != null) {
            stmt.bindString(5, issue_fieldsConverter.convertToDatabaseValue(issue_fields));
        }
        stmt.bindLong(6, entity.getOperator_id());
        stmt.bindLong(7, entity.getCreate_at());
        stmt.bindLong(8, entity.getUpdate_at());
        List<CollaborationFieldLink> link_info = entity.getLink_info();
        if (link_info != null) {
            stmt.bindString(9, link_infoConverter.convertToDatabaseValue(link_info));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CollaborationIssueFieldList readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order. With offset 3, for example,
        // the id comes from cursor column 3 and link_info from column 11, so joined queries can
        // place this entity's columns after other columns.
        CollaborationIssueFieldList entity = new CollaborationIssueFieldList( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // job_cls_id
            cursor.getLong(offset + 2), // group_id
            cursor.getInt(offset + 3), // issue_field_type
            cursor.isNull(offset + 4) ? null : issue_fieldsConverter.convertToEntityProperty(cursor.getString(offset + 4)), // issue_fields
            cursor.getLong(offset + 5), // operator_id
            cursor.getLong(offset + 6), // create_at
            cursor.getLong(offset + 7), // update_at
            cursor.isNull(offset + 8) ? null : link_infoConverter.convertToEntityProperty(cursor.getString(offset + 8)) // link_info
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollaborationIssueFieldList entity, int offset) {
        // Refreshes an existing instance in place, reading the same columns as the
        // constructor-based readEntity; the two must stay in step.
        entity.setId(cursor.getLong(offset + 0));
        entity.setJob_cls_id(cursor.getLong(offset + 1));
        entity.setGroup_id(cursor.getLong(offset + 2));
        entity.setIssue_field_type(cursor.getInt(offset + 3));
        entity.setIssue_fields(cursor.isNull(offset + 4) ? null : issue_fieldsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setOperator_id(cursor.getLong(offset + 5));
        entity.setCreate_at(cursor.getLong(offset + 6));
        entity.setUpdate_at(cursor.getLong(offset + 7));
        entity.setLink_info(cursor.isNull(offset + 8) ? null : link_infoConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }

    @Override
    protected final Long updateKeyAfterInsert(CollaborationIssueFieldList entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite's row id is the _id value, so this writes the
        // stored key back into the entity and returns it as the cache key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollaborationIssueFieldList entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollaborationIssueFieldList entity) {
        // Any base-class path that calls hasKey fails here, because a primitive long id cannot
        // show whether a key was ever set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh and update existing entity instances from
        // rows.
        return true;
    }

}
