package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.nordalix.brirevio.db.dataobject.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens a user database. A new file gets every table; an older file keeps its rows on upgrade and
 * only gains the tables it lacks (DaoMaster.DevOpenHelper would drop them all).
 */
public class DatabaseOpenHelper2 extends DaoMaster.OpenHelper {

    public DatabaseOpenHelper2(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
