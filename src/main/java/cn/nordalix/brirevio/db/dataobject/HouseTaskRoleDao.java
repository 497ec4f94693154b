/*
 * Maps HouseTaskRole objects to rows of HOUSE_TASK_ROLE through greenDAO's AbstractDao. The Long
 * id is stored in "_id", an INTEGER PRIMARY KEY that SQLite treats as the rowid. Writes go through
 * bindValues and reads through readKey and readEntity. After an insert, updateKeyAfterInsert
 * copies the database-chosen rowid back into the entity. The Properties ordinals fix the column
 * order, so the schema string, the bind indexes (ordinal + 1) and the cursor positions (offset +
 * ordinal) must all change together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.house.HouseTaskRole;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HouseTaskRoleDao extends AbstractDao<HouseTaskRole, Long> {

    /**
     * The same name is also written literally in createTable and dropTable, so a rename must cover
     * both.
     */
    public static final String TABLENAME = "HOUSE_TASK_ROLE";

    /**
     * Properties of entity HouseTaskRole.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, and its column is named "_id" rather than "ID", so raw SQL
         * and query strings must use that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * User_id, Role_type and Task_id map to NOT NULL columns; every other non-key property
         * maps to a nullable column.
         */
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Role_type = new Property(2, Integer.class, "role_type", false, "ROLE_TYPE");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
        public final static Property Squad_id = new Property(4, Long.class, "squad_id", false, "SQUAD_ID");
        /**
         * These values are stored as INTEGER and carried as Integer, so nothing here limits them
         * to 0 and 1, and null is kept distinct from 0.
         */
        public final static Property Can_approve = new Property(5, Integer.class, "can_approve", false, "CAN_APPROVE");
        public final static Property Can_direct_approve = new Property(6, Integer.class, "can_direct_approve", false, "CAN_DIRECT_APPROVE");
        public final static Property Can_reassign = new Property(7, Integer.class, "can_reassign", false, "CAN_REASSIGN");
        public final static Property Cannot_assign = new Property(8, Integer.class, "cannot_assign", false, "CANNOT_ASSIGN");
        public final static Property Adminer_status = new Property(9, Integer.class, "adminer_status", false, "ADMINER_STATUS");
        public final static Property Update_at = new Property(10, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(11, Long.class, "delete_at", false, "DELETE_AT");
        public final static Property Change_issue_type = new Property(12, Integer.class, "change_issue_type", false, "CHANGE_ISSUE_TYPE");
    }


    public HouseTaskRoleDao(DaoConfig config) {
        super(config);
    }

    public HouseTaskRoleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Unlike some other tables, no index is created here, so queries filtering on TASK_ID or
        // USER_ID scan the whole table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because there is no AUTOINCREMENT, "_id" is an alias of the rowid; an insert with NULL
        // there typically receives one more than the current largest id, for example 42 when the
        // largest is 41.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_TASK_ROLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: user_id
                "\"ROLE_TYPE\" INTEGER NOT NULL ," + // 2: role_type
                "\"TASK_ID\" INTEGER NOT NULL ," + // 3: task_id
                "\"SQUAD_ID\" INTEGER," + // 4: squad_id
                "\"CAN_APPROVE\" INTEGER," + // 5: can_approve
                "\"CAN_DIRECT_APPROVE\" INTEGER," + // 6: can_direct_approve
                "\"CAN_REASSIGN\" INTEGER," + // 7: can_reassign
                "\"CANNOT_ASSIGN\" INTEGER," + // 8: cannot_assign
                "\"ADMINER_STATUS\" INTEGER," + // 9: adminer_status
                "\"UPDATE_AT\" INTEGER," + // 10: update_at
                "\"DELETE_AT\" INTEGER," + // 11: delete_at
                "\"CHANGE_ISSUE_TYPE\" INTEGER);"); // 12: change_issue_type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_TASK_ROLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseTaskRole entity) {
        // Statements are reused, and null fields below are skipped rather than bound, so clearing
        // first makes each skipped parameter NULL instead of a value left over from the previous
        // entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which is what lets SQLite choose the rowid; a
        // non-null id is written exactly as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These three are bound unconditionally because their columns are NOT NULL; the role_type
        // value widens from int to long.
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getRole_type());
        stmt.bindLong(4, entity.getTask_id());

        Long squad_id = entity.getSquad_id();
        if (squad_id != null) {
            stmt.bindLong(5, squad_id);
        }

        // Each nullable Integer is bound only when present, so a null stays NULL in the table and
        // reads back as null, not 0.
        Integer can_approve = entity.getCan_approve();
        if (can_approve != null) {
            stmt.bindLong(6, can_approve);
        }

        Integer can_direct_approve = entity.getCan_direct_approve();
        if (can_direct_approve != null) {
            stmt.bindLong(7, can_direct_approve);
        }

        Integer can_reassign = entity.getCan_reassign();
        if (can_reassign != null) {
            stmt.bindLong(8, can_reassign);
        }

        Integer cannot_assign = entity.getCannot_assign();
        if (cannot_assign != null) {
            stmt.bindLong(9, cannot_assign);
        }

        Integer adminer_status = entity.getAdminer_status();
        if (adminer_status != null) {
            stmt.bindLong(10, adminer_status);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(11, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(12, delete_at);
        }

        Integer change_issue_type = entity.getChange_issue_type();
        if (change_issue_type != null) {
            stmt.bindLong(13, change_issue_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseTaskRole entity) {
        // Mirrors the DatabaseStatement version exactly; greenDAO uses whichever overload matches
        // the statement it holds, so any edit must go into both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getRole_type());
        stmt.bindLong(4, entity.getTask_id());

        Long squad_id = entity.getSquad_id();
        if (squad_id != null) {
            stmt.bindLong(5, squad_id);
        }

        Integer can_approve = entity.getCan_approve();
        if (can_approve != null) {
            stmt.bindLong(6, can_approve);
        }

        Integer can_direct_approve = entity.getCan_direct_approve();
        if (can_direct_approve != null) {
            stmt.bindLong(7, can_direct_approve);
        }

        Integer can_reassign = entity.getCan_reassign();
        if (can_reassign != null) {
            stmt.bindLong(8, can_reassign);
        }

        Integer cannot_assign = entity.getCannot_assign();
        if (cannot_assign != null) {
            stmt.bindLong(9, cannot_assign);
        }

        Integer adminer_status = entity.getAdminer_status();
        if (adminer_status != null) {
            stmt.bindLong(10, adminer_status);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(11, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(12, delete_at);
        }

        Integer change_issue_type = entity.getChange_issue_type();
        if (change_issue_type != null) {
            stmt.bindLong(13, change_issue_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the id from column offset + 0, or null for a NULL cell; with offset 2, for
        // example, id comes from column 2 and change_issue_type from column 14.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HouseTaskRole readEntity(Cursor cursor, int offset) {
        // Columns 1–3 are read without isNull because the schema forbids NULL there; every other
        // column goes through isNull so that NULL becomes null rather than 0.
        HouseTaskRole entity = new HouseTaskRole(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // user_id
            cursor.getInt(offset + 2), // role_type
            cursor.getLong(offset + 3), // task_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // squad_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // can_approve
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // can_direct_approve
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // can_reassign
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // cannot_assign
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // adminer_status
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // update_at
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // delete_at
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // change_issue_type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HouseTaskRole entity, int offset) {
        // Same mapping as the constructor form, but written into an existing object; the two must
        // keep the same column order and null handling.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getLong(offset + 1));
        entity.setRole_type(cursor.getInt(offset + 2));
        entity.setTask_id(cursor.getLong(offset + 3));
        entity.setSquad_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCan_approve(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCan_direct_approve(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCan_reassign(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCannot_assign(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAdminer_status(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUpdate_at(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDelete_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setChange_issue_type(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(HouseTaskRole entity, long rowId) {
        // rowId is the value SQLite stored, whether assigned or given; setting it on the entity
        // lets later updates or deletes by key find the row. For example, an entity inserted with
        // a null id and given rowid 42 then returns 42 from getId.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HouseTaskRole entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HouseTaskRole entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert set it
        // after a successful insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao modify the entity, which updateKeyAfterInsert relies on
        // to store the new id.
        return true;
    }

}
