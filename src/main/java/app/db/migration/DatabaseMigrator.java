package app.db.migration;

import android.content.Context;

import app.db.DatabaseManager;
import app.db.DatabaseOpenHelper2;

/**
 * Brings every user database file ("zj_<userId>.db") to the current schema at start, before any
 * of them is used.
 */
public class DatabaseMigrator {

    public static void migrate(Context context) {
        String[] names = DatabaseManager.getDatabaseDir(context).list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (name.startsWith("zj_") && name.endsWith(".db")) {
                // Opening runs the helper's onUpgrade when the file is older.
                new DatabaseOpenHelper2(context, name, null).getWritableDatabase().close();
            }
        }
    }
}
