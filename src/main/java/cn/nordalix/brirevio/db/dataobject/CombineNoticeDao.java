/*
 * Maps CombineNotice objects to a nineteen-column SQLite table keyed by an INTEGER PRIMARY KEY
 * _id, for greenDAO's AbstractDao. Most fields are boxed Long, Integer or String values that are
 * bound only when non-null and read back as null from NULL cells. app_id and behavior_type are
 * primitives in NOT NULL columns and are bound and read unconditionally. Inserting an entity with
 * a null id lets SQLite pick the row id, which updateKeyAfterInsert stores back in the entity for
 * getKey and hasKey. The Properties ordinals, the CREATE TABLE list, the bind indices and the
 * cursor offsets all share one column order and must change together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMBINE_NOTICE".
 */
public class CombineNoticeDao extends AbstractDao<CombineNotice, Long> {

    public static final String TABLENAME = "COMBINE_NOTICE";

    /**
     * Properties of entity CombineNotice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as key. Ordinals run from 0 to 18, and each equals its
         * bind index minus one and its cursor offset relative to the entity's first column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Team_id = new Property(1, Long.class, "team_id", false, "TEAM_ID");
        public final static Property Team_name = new Property(2, String.class, "team_name", false, "TEAM_NAME");
        public final static Property Project_id = new Property(3, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Project_name = new Property(4, String.class, "project_name", false, "PROJECT_NAME");
        public final static Property Src_user_id = new Property(5, Long.class, "src_user_id", false, "SRC_USER_ID");
        public final static Property Src_user_name = new Property(6, String.class, "src_user_name", false, "SRC_USER_NAME");
        public final static Property Des_user_id = new Property(7, Long.class, "des_user_id", false, "DES_USER_ID");
        public final static Property Des_user_name = new Property(8, String.class, "des_user_name", false, "DES_USER_NAME");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(10, String.class, "description", false, "DESCRIPTION");
        /**
         * Notice_type uses the boxed Integer, so its column may be NULL and binding it is
         * conditional.
         */
        public final static Property Notice_type = new Property(11, Integer.class, "notice_type", false, "NOTICE_TYPE");
        /**
         * App_id uses the primitive long.class, which pairs with a NOT NULL column and
         * unconditional binding and reading.
         */
        public final static Property App_id = new Property(12, long.class, "app_id", false, "APP_ID");
        public final static Property Content = new Property(13, String.class, "content", false, "CONTENT");
        /**
         * Behavior_type is likewise a primitive int. Read_status at ordinal 18 is boxed and
         * nullable, like Notice_type.
         */
        public final static Property Behavior_type = new Property(14, int.class, "behavior_type", false, "BEHAVIOR_TYPE");
        public final static Property Behavior_name = new Property(15, String.class, "behavior_name", false, "BEHAVIOR_NAME");
        public final static Property Extra_info = new Property(16, String.class, "extra_info", false, "EXTRA_INFO");
        public final static Property Report_at = new Property(17, Long.class, "report_at", false, "REPORT_AT");
        public final static Property Read_status = new Property(18, Integer.class, "read_status", false, "READ_STATUS");
    }


    public CombineNoticeDao(DaoConfig config) {
        super(config);
    }

    public CombineNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only APP_ID and BEHAVIOR_TYPE carry NOT NULL, matching the two primitive properties. All
        // other non-key columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COMBINE_NOTICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEAM_ID\" INTEGER," + // 1: team_id
                "\"TEAM_NAME\" TEXT," + // 2: team_name
                "\"PROJECT_ID\" INTEGER," + // 3: project_id
                "\"PROJECT_NAME\" TEXT," + // 4: project_name
                "\"SRC_USER_ID\" INTEGER," + // 5: src_user_id
                "\"SRC_USER_NAME\" TEXT," + // 6: src_user_name
                "\"DES_USER_ID\" INTEGER," + // 7: des_user_id
                "\"DES_USER_NAME\" TEXT," + // 8: des_user_name
                "\"TITLE\" TEXT," + // 9: title
                "\"DESCRIPTION\" TEXT," + // 10: description
                "\"NOTICE_TYPE\" INTEGER," + // 11: notice_type
                "\"APP_ID\" INTEGER NOT NULL ," + // 12: app_id
                "\"CONTENT\" TEXT," + // 13: content
                "\"BEHAVIOR_TYPE\" INTEGER NOT NULL ," + // 14: behavior_type
                "\"BEHAVIOR_NAME\" TEXT," + // 15: behavior_name
                "\"EXTRA_INFO\" TEXT," + // 16: extra_info
                "\"REPORT_AT\" INTEGER," + // 17: report_at
                "\"READ_STATUS\" INTEGER);"); // 18: read_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns dropping a missing table into a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMBINE_NOTICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CombineNotice entity) {
        // Clearing first ensures every null field below leaves its parameter NULL, not a value
        // bound earlier on the same statement.
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(2, team_id);
        }
        String team_name = entity.getTeam_name();
        if (team_name != null) {
            stmt.bindString(3, team_name);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(4, project_id);
        }
        String project_name = entity.getProject_name();
        if (project_name != null) {
            stmt.bindString(5, project_name);
        }
        Long src_user_id = entity.getSrc_user_id();
        if (src_user_id != null) {
            stmt.bindLong(6, src_user_id);
        }
        String src_user_name = entity.getSrc_user_name();
        if (src_user_name != null) {
            stmt.bindString(7, src_user_name);
        }
        Long des_user_id = entity.getDes_user_id();
        if (des_user_id != null) {
            stmt.bindLong(8, des_user_id);
        }
        String des_user_name = entity.getDes_user_name();
        if (des_user_name != null) {
            stmt.bindString(9, des_user_name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
        // notice_type is an Integer but is bound with bindLong, which widens it. For example, 3 is
        // stored as INTEGER 3, and null leaves parameter 12 NULL.
        Integer notice_type = entity.getNotice_type();
        if (notice_type != null) {
            stmt.bindLong(12, notice_type);
        }
        // app_id at ordinal 12 goes to parameter 13 with no null check. A value of 0 is stored as
        // 0, never as NULL.
        stmt.bindLong(13, entity.getApp_id());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
        // behavior_type at ordinal 14 goes to parameter 15, also unconditionally, so
        // BEHAVIOR_TYPE's NOT NULL constraint is met.
        stmt.bindLong(15, entity.getBehavior_type());
        String behavior_name = entity.getBehavior_name();
        if (behavior_name != null) {
            stmt.bindString(16, behavior_name);
        }
        String extra_info = entity.getExtra_info();
        if (extra_info != null) {
            stmt.bindString(17, extra_info);
        }
        Long report_at = entity.getReport_at();
        if (report_at != null) {
            stmt.bindLong(18, report_at);
        }
        // read_status is the last column: ordinal 18, parameter 19, widened to long like
        // notice_type.
        Integer read_status = entity.getRead_status();
        if (read_status != null) {
            stmt.bindLong(19, read_status);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform SQLiteStatement. Both must bind
     * the same nineteen indices in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CombineNotice entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(2, team_id);
        }
        String team_name = entity.getTeam_name();
        if (team_name != null) {
            stmt.bindString(3, team_name);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(4, project_id);
        }
        String project_name = entity.getProject_name();
        if (project_name != null) {
            stmt.bindString(5, project_name);
        }
        Long src_user_id = entity.getSrc_user_id();
        if (src_user_id != null) {
            stmt.bindLong(6, src_user_id);
        }
        String src_user_name = entity.getSrc_user_name();
        if (src_user_name != null) {
            stmt.bindString(7, src_user_name);
        }
        Long des_user_id = entity.getDes_user_id();
        if (des_user_id != null) {
            stmt.bindLong(8, des_user_id);
        }
        String des_user_name = entity.getDes_user_name();
        if (des_user_name != null) {
            stmt.bindString(9, des_user_name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
        Integer notice_type = entity.getNotice_type();
        if (notice_type != null) {
            stmt.bindLong(12, notice_type);
        }
        stmt.bindLong(13, entity.getApp_id());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
        stmt.bindLong(15, entity.getBehavior_type());
        String behavior_name = entity.getBehavior_name();
        if (behavior_name != null) {
            stmt.bindString(16, behavior_name);
        }
        String extra_info = entity.getExtra_info();
        if (extra_info != null) {
            stmt.bindString(17, extra_info);
        }
        Long report_at = entity.getReport_at();
        if (report_at != null) {
            stmt.bindLong(18, report_at);
        }
        Integer read_status = entity.getRead_status();
        if (read_status != null) {
            stmt.bindLong(19, read_status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's slice, null when that cell is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CombineNotice readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+18. For example, with offset 0, app_id
        // comes from column 12 and behavior_type from column 14, both read directly without
        // isNull. Every other column is null-checked first, so a NULL cell becomes a null field.
        CombineNotice entity = new CombineNotice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // team_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // team_name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // project_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // project_name
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // src_user_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // src_user_name
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // des_user_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // des_user_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // title
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // description
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // notice_type
            cursor.getLong(offset + 12), // app_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
            cursor.getInt(offset + 14), // behavior_type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // behavior_name
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // extra_info
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // report_at
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18) // read_status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CombineNotice entity, int offset) {
        // Refills an existing instance in place, following the same column order and null handling
        // as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeam_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTeam_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProject_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setProject_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSrc_user_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSrc_user_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDes_user_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDes_user_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNotice_type(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // app_id is read with getLong and no isNull test, relying on its NOT NULL column.
        entity.setApp_id(cursor.getLong(offset + 12));
        entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // behavior_type is handled the same way through getInt, since its column is NOT NULL too.
        entity.setBehavior_type(cursor.getInt(offset + 14));
        entity.setBehavior_name(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtra_info(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReport_at(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setRead_status(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
     }

    @Override
    protected final Long updateKeyAfterInsert(CombineNotice entity, long rowId) {
        // Stores the row id SQLite assigned, for example 7, in the entity and returns it so the
        // object carries its row's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CombineNotice entity) {
        // A null entity yields a null key here instead of a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CombineNotice entity) {
        // An entity counts as keyed only once its id is set, either before insert by the caller or
        // afterwards by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
