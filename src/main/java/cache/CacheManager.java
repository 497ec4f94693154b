package cache;

import app.db.UserDatabase;

/**
 * Cached data of the measure screens. The greenDAO session keeps every entity it loaded in its
 * identity scope; clearing it when the module closes makes the next visit read fresh rows.
 */
public class CacheManager {
    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void clear() {
        UserDatabase.getInstance().clearSession();
    }
}
