/*
 * Locates the app's per-user database files and hands out greenDAO DaoMaster and DaoSession
 * objects for any named database. Files are looked up in the databases folder beside the files
 * directory and filtered by UserDatabase's naming rule, so UserDatabase must already be
 * initialized. DaoMasters are cached by database name in a static map shared by all callers, while
 * each session request builds a new session on the cached master.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import cn.nordalix.brirevio.db.dataobject.DaoMaster;
import cn.nordalix.brirevio.db.dataobject.DaoSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class DatabaseManager {

    /**
     * Keyed by database file name; nothing here removes an entry, so a master stays cached once
     * first requested.
     */
    private static HashMap<String, DaoMaster> masterCache = new HashMap();

    public static File getDatabaseDir(Context context) {
        Context appContext = context.getApplicationContext();
        return new File(appContext.getFilesDir().getParentFile(), "databases");
    }

    public static List<String> getOtherDatabaseNames(Context context, Long userId) {
        String currentUserDbName = UserDatabase.getInstance().getDatabaseName(userId);
        // Copied into an ArrayList because listDatabaseNames may return the immutable empty list,
        // on which remove would throw.
        List<String> allUserDbNames = new ArrayList<>(listDatabaseNames(context));
        allUserDbNames.remove(currentUserDbName);
        return allUserDbNames;
    }

    private static List<String> listDatabaseNames(Context context) {
        File dir = getDatabaseDir(context);

        List<String> filteredList = Collections.emptyList();
        if (dir != null && dir.isDirectory()) {
            filteredList = new ArrayList<>(Arrays.asList(dir.list()));
            final Iterator<String> fileNameIt = filteredList.iterator();
            while (fileNameIt.hasNext()) {
                String filename = fileNameIt.next();
                // Removing through the iterator avoids a ConcurrentModificationException; for
                // example zj_5.db is kept while zj_5.db-wal is dropped.
                if (!UserDatabase.getInstance().isDatabaseFile(filename)) {
                    fileNameIt.remove();
                }
            }
        }
        return filteredList;
    }

    public static DaoMaster getDaoMaster(Context context, String database) {
        DaoMaster master = masterCache.get(database);
        if (master == null) {
            SQLiteOpenHelper ssoOpenHelper = new DatabaseOpenHelper2(context, database, null);
            master = new DaoMaster(ssoOpenHelper.getReadableDatabase());
            masterCache.put(database, master);
        }
        return master;
    }

    public static DaoSession getDaoSession(Context context, String database) {
        DaoMaster master = getDaoMaster(context, database);
        return master.newSession();
    }
}
