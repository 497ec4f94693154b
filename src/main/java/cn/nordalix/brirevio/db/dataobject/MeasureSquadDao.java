/*
 * Maps MeasureSquad objects to rows of the MEASURE_SQUAD table for greenDAO. createTable and
 * dropTable handle the schema, the bindValues pair writes an object's fields into a statement, and
 * the readKey/readEntity methods rebuild or refill objects from a cursor row. All fields are
 * object types and all columns except the key allow NULL, so every field is null-checked both when
 * bound and when read. A field keeps one position throughout: the Property ordinal, the column
 * order in CREATE TABLE, the cursor offset plus ordinal, and the bind index of ordinal plus one.
 * Adding or moving a column therefore means changing all of these together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquad;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEASURE_SQUAD".
 */
public class MeasureSquadDao extends AbstractDao<MeasureSquad, Long> {

    public static final String TABLENAME = "MEASURE_SQUAD";

    /**
     * Properties of entity MeasureSquad.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals set each field's place in the column list and cursor. All types are boxed, so
         * any field can be null; Plan_rate and Rate are Integer, while ids and timestamps are
         * Long.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Plan_rate = new Property(4, Integer.class, "plan_rate", false, "PLAN_RATE");
        public final static Property Rate = new Property(5, Integer.class, "rate", false, "RATE");
        public final static Property Update_at = new Property(6, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(7, Long.class, "delete_at", false, "DELETE_AT");
    }


    public MeasureSquadDao(DaoConfig config) {
        super(config);
    }

    public MeasureSquadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call harmless when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only "_id" carries a constraint; as INTEGER PRIMARY KEY it is SQLite's rowid, so a row
        // inserted without an id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_SQUAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"NAME\" TEXT," + // 3: name
                "\"PLAN_RATE\" INTEGER," + // 4: plan_rate
                "\"RATE\" INTEGER," + // 5: rate
                "\"UPDATE_AT\" INTEGER," + // 6: update_at
                "\"DELETE_AT\" INTEGER);"); // 7: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_SQUAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeasureSquad entity) {
        // Clearing is what turns each null field skipped below into a NULL column instead of a
        // value left over from the previous bind.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
        // name is the only text column and is bound with bindString at position 4.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // plan_rate and rate are Integer values widened to long; for example, a rate of 75 is
        // bound as 75L.
        Integer plan_rate = entity.getPlan_rate();
        if (plan_rate != null) {
            stmt.bindLong(5, plan_rate);
        }
        Integer rate = entity.getRate();
        if (rate != null) {
            stmt.bindLong(6, rate);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(7, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(8, delete_at);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; positions 1 to 8 must stay identical to the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeasureSquad entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        Integer plan_rate = entity.getPlan_rate();
        if (plan_rate != null) {
            stmt.bindLong(5, plan_rate);
        }
        Integer rate = entity.getRate();
        if (rate != null) {
            stmt.bindLong(6, rate);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(7, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(8, delete_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 at the given offset, keeping a NULL key as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MeasureSquad readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before reading, so NULL columns become null fields,
        // passed in column order to the constructor.
        MeasureSquad entity = new MeasureSquad( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // plan_rate
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // rate
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // update_at
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MeasureSquad entity, int offset) {
        // Refills an existing object with the same mapping, overwriting every field, the id
        // included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlan_rate(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRate(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUpdate_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDelete_at(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(MeasureSquad entity, long rowId) {
        // Writes the assigned row id into the object so later updates and deletes by key reach
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MeasureSquad entity) {
        // A null entity yields null rather than a key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeasureSquad entity) {
        // False for an object that was never inserted and never given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update instances of this entity and refresh them in place.
        return true;
    }

}
