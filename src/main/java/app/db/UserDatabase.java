/*
 * Holds the current user's database as a process-wide singleton: initialize migrates old data once
 * and creates the instance, and getInstance throws until then. All connection and session state is
 * static and follows a single current user id, which starts at 1, so the default file is zj_1.db.
 * Switching users reopens the database and rebuilds the DaoMaster, DaoSession and AsyncSession
 * together so they all point at the new file.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.db.migration.DatabaseMigrator;
import cn.nordalix.brirevio.db.dataobject.DaoMaster;
import cn.nordalix.brirevio.db.dataobject.DaoSession;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class UserDatabase {

    private static UserDatabase instance;
    private static SQLiteDatabase database;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static AsyncSession asyncSession;
    private static long userId = 1L;

    private Context context;

    private UserDatabase(Context context) {
        this.context = context;
    }

    public static UserDatabase getInstance() {
        if (instance == null) {
            throw new IllegalStateException(UserDatabase.class.getSimpleName() + " is not initialized, "
                    + "call initializeInstance(..) method first.");
        }

        return instance;
    }

    /**
     * Closes any previous connection before opening the file for the current user id and enabling
     * write-ahead logging.
     */
    private void openDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }

        String databaseName = getDatabaseName(userId);
        DatabaseOpenHelper2 mainOpenHelper = new DatabaseOpenHelper2(context, databaseName, null);
        database = mainOpenHelper.getReadableDatabase();
        database.enableWriteAheadLogging();
    }

    public static void initialize(Context context) {
        if (instance == null) {
            // Migration runs before the instance exists and only on the first call; later calls do
            // nothing.
            DatabaseMigrator.migrate(context.getApplicationContext());
            instance = new UserDatabase(context.getApplicationContext());
        }
    }

    protected String getDatabaseName(Long userId) {
        return "zj_" + userId + ".db";
    }

    public void clearSession() {
        getDaoSession().clear();
    }

    public AsyncSession getAsyncSession() {
        if (asyncSession == null) {
            asyncSession = getDaoSession().startAsyncSession();
        }
        return asyncSession;
    }

    public synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // Lazily opens its own helper on the current user's file, separate from the connection
            // openDatabase keeps.
            SQLiteOpenHelper ssoOpenHelper = new DatabaseOpenHelper2(context, getDatabaseName(userId), null);
            daoMaster = new DaoMaster(ssoOpenHelper.getReadableDatabase());
        }
        return daoMaster;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    public Long getUserId() {
        return userId;
    }

    public SQLiteDatabase getWritableDatabase() {
        if (database == null) {
            openDatabase();
        }
        return database;
    }

    /**
     * Matches the zj_<id>.db pattern getDatabaseName produces, so zj_5.db passes while
     * zj_5.db-journal does not.
     */
    protected boolean isDatabaseFile(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return false;
        }

        return filename.startsWith("zj_") && filename.endsWith(".db");
    }

    public void switchUser(Long userid) {
        switchUserAndSession(userid, true);
    }

    public void switchUserAndSession(Long userid, boolean isKeepSession) {
        // Closes the master's database only when it is a different connection, since openDatabase
        // closes the shared one itself.
        if (daoMaster != null && daoMaster.getDatabase().getRawDatabase() != database) {
            daoMaster.getDatabase().close();
        }
        userId = userid;
        openDatabase();
        daoMaster = new DaoMaster(getWritableDatabase());
        // Session scope keeps loaded entities cached in the session's identity scope; None
        // disables that caching.
        if (isKeepSession) {
            daoSession = getDaoMaster().newSession(IdentityScopeType.Session);
        } else {
            daoSession = getDaoMaster().newSession(IdentityScopeType.None);
        }
        asyncSession = daoSession.startAsyncSession();
    }


}
