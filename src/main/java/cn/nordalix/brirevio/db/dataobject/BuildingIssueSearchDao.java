/*
 * Maps BuildingIssueSearch entities to rows of the BUILDING_ISSUE_SEARCH SQLite table for
 * greenDAO's AbstractDao, keyed by a caller-supplied text UUID. One column order ties all the
 * parts together: the Properties ordinals, the column list in createTable, the 1-based bind
 * indexes (ordinal + 1) in both bindValues overloads, and the cursor positions (offset + ordinal)
 * in readKey and both readEntity methods. Writes go through bindValues and reads go through
 * readEntity. Apart from UUID, every column is nullable, and a null field becomes SQL NULL on
 * write and null again on read. The key never comes from SQLite, so insert leaves the entity's key
 * as the caller set it.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueSearch;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUILDING_ISSUE_SEARCH".
 */
public class BuildingIssueSearchDao extends AbstractDao<BuildingIssueSearch, String> {

    /**
     * This name is repeated as a quoted literal in createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "BUILDING_ISSUE_SEARCH";

    /**
     * Properties of entity BuildingIssueSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag (fourth argument true), and its ordinal 0 is
         * the column read by readKey and bound at index 1.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        /**
         * Id is an ordinary nullable INTEGER column, not the table key and not the SQLite rowid,
         * because it is declared without PRIMARY KEY.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
        public final static Property Area_id = new Property(4, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path = new Property(5, String.class, "area_path", false, "AREA_PATH");
        public final static Property Category_key = new Property(6, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Check_item_key = new Property(7, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        public final static Property Check_item_path = new Property(8, String.class, "check_item_path", false, "CHECK_ITEM_PATH");
        public final static Property Repairer_id = new Property(9, Long.class, "repairer_id", false, "REPAIRER_ID");
        public final static Property Repairer_name = new Property(10, String.class, "repairer_name", false, "REPAIRER_NAME");
        /**
         * The follower ids are kept as one String in a TEXT column, and this DAO converts nothing,
         * so whatever encoding the string carries is set by the entity's users.
         */
        public final static Property Repairer_follower_ids = new Property(11, String.class, "repairer_follower_ids", false, "REPAIRER_FOLLOWER_IDS");
        public final static Property Repairer_follower_name = new Property(12, String.class, "repairer_follower_name", false, "REPAIRER_FOLLOWER_NAME");
    }


    public BuildingIssueSearchDao(DaoConfig config) {
        super(config);
    }

    public BuildingIssueSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only UUID is declared NOT NULL, which matches bindValues: every other field is bound
        // only when non-null and is otherwise left as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_ISSUE_SEARCH\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"ID\" INTEGER," + // 1: id
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"TASK_ID\" INTEGER," + // 3: task_id
                "\"AREA_ID\" INTEGER," + // 4: area_id
                "\"AREA_PATH\" TEXT," + // 5: area_path
                "\"CATEGORY_KEY\" TEXT," + // 6: category_key
                "\"CHECK_ITEM_KEY\" TEXT," + // 7: check_item_key
                "\"CHECK_ITEM_PATH\" TEXT," + // 8: check_item_path
                "\"REPAIRER_ID\" INTEGER," + // 9: repairer_id
                "\"REPAIRER_NAME\" TEXT," + // 10: repairer_name
                "\"REPAIRER_FOLLOWER_IDS\" TEXT," + // 11: repairer_follower_ids
                "\"REPAIRER_FOLLOWER_NAME\" TEXT);"); // 12: repairer_follower_name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_ISSUE_SEARCH\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingIssueSearch entity) {
        // The statement is reused across entities, so bindings are cleared first; otherwise a
        // field skipped because it is null would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            // Parameter index 1 is ordinal 0 plus one. If uuid is null nothing is bound, so the
            // NOT NULL constraint on UUID rejects the row.
            stmt.bindString(1, uuid);
        }

        Long id = entity.getId();
        if (id != null) {
            // The Long is unboxed only after the null check, so a null id never reaches bindLong.
            stmt.bindLong(2, id);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }

        String area_path = entity.getArea_path();
        if (area_path != null) {
            stmt.bindString(6, area_path);
        }

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(7, category_key);
        }

        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(8, check_item_key);
        }

        String check_item_path = entity.getCheck_item_path();
        if (check_item_path != null) {
            stmt.bindString(9, check_item_path);
        }

        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(10, repairer_id);
        }

        String repairer_name = entity.getRepairer_name();
        if (repairer_name != null) {
            stmt.bindString(11, repairer_name);
        }

        String repairer_follower_ids = entity.getRepairer_follower_ids();
        if (repairer_follower_ids != null) {
            stmt.bindString(12, repairer_follower_ids);
        }

        String repairer_follower_name = entity.getRepairer_follower_name();
        if (repairer_follower_name != null) {
            // Index 13 is the last ordinal (12) plus one, which matches the thirteen columns in
            // createTable.
            stmt.bindString(13, repairer_follower_name);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingIssueSearch entity) {
        // This overload repeats the same index mapping for the platform SQLiteStatement, so any
        // column change must be made in both bindValues methods.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }

        String area_path = entity.getArea_path();
        if (area_path != null) {
            stmt.bindString(6, area_path);
        }

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(7, category_key);
        }

        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(8, check_item_key);
        }

        String check_item_path = entity.getCheck_item_path();
        if (check_item_path != null) {
            stmt.bindString(9, check_item_path);
        }

        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(10, repairer_id);
        }

        String repairer_name = entity.getRepairer_name();
        if (repairer_name != null) {
            stmt.bindString(11, repairer_name);
        }

        String repairer_follower_ids = entity.getRepairer_follower_ids();
        if (repairer_follower_ids != null) {
            stmt.bindString(12, repairer_follower_ids);
        }

        String repairer_follower_name = entity.getRepairer_follower_name();
        if (repairer_follower_name != null) {
            stmt.bindString(13, repairer_follower_name);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows and refresh entities in place
        // through the three-argument readEntity.
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, so the key is read from
        // offset + 0 even when the row sits after other columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BuildingIssueSearch readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so that a NULL comes back as null and not as a
        // value that getLong or getString would produce; with offset 2, uuid is read from column 2
        // and repairer_follower_name from column 14.
        BuildingIssueSearch entity = new BuildingIssueSearch(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // task_id
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // area_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area_path
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // category_key
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // check_item_key
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // check_item_path
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // repairer_id
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // repairer_name
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // repairer_follower_ids
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // repairer_follower_name
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BuildingIssueSearch entity, int offset) {
        // This refreshes an existing instance and overwrites every field, uuid included, so nulls
        // in the row also clear the matching fields.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTask_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setArea_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setArea_path(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory_key(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCheck_item_key(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCheck_item_path(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRepairer_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setRepairer_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRepairer_follower_ids(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRepairer_follower_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(BuildingIssueSearch entity, long rowId) {
        // The row id that SQLite assigns is ignored because the key is the text UUID the entity
        // already carries.
        return entity.getUuid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(BuildingIssueSearch entity) {
        // A null entity yields a null key here instead of an exception.
        if (entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(BuildingIssueSearch entity) {
        // Unlike getKey, this method reads from the entity without a null check, so callers must
        // pass a non-null entity.
        return entity.getUuid() != null;
    }

}
