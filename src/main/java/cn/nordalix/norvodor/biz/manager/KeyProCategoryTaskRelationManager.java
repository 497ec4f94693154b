/*
 * Keeps a per-project summary table of how many tasks fall under each category path, and answers
 * category and project checks from that table instead of scanning tasks.
 * refreshCategoryTaskRelations runs a grouped count over KEY_PRO_TASK for one project and swaps
 * the project's stored rows for the fresh result. hasTasksInCategory and hasRelations therefore
 * reflect tasks only as of the last refresh. The single instance lives in a nested holder class.
 */
package cn.nordalix.norvodor.biz.manager;

import android.database.Cursor;

import cn.nordalix.brirevio.db.dataobject.KeyProCategoryTaskRelationDao;
import cn.nordalix.brirevio.db.dataobject.KeyProTaskDao;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCategoryTaskRelation;

import app.db.UserDatabase;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class KeyProCategoryTaskRelationManager {

    /**
     * Builds the SQL by concatenating the project id into the WHERE clause, then maps each result
     * row by column position: 0 is the category path-and-key, 1 the project id, 2 the count. Any
     * exception is printed and the rows read so far are returned, so the result is never null. The
     * elapsed time is logged at debug level.
     */
    private List queryCategoryTaskRelations(Long projectId) {
        long start = System.currentTimeMillis();

        List<KeyProCategoryTaskRelation> categoryTaskRelations = new ArrayList<>();
        Cursor cursor = null;

        try {
            Database db = UserDatabase.getInstance().getDaoMaster().getDatabase();
            // Counts the project's tasks per category path
            String sql = "SELECT " + KeyProTaskDao.Properties.Category_path_and_key.columnName
                    + ", "
                    + KeyProTaskDao.Properties.Project_id.columnName
                    + ", "
                    + "COUNT(" + KeyProTaskDao.Properties.Category_path_and_key.columnName
                    + ") FROM KEY_PRO_TASK"
                    + " WHERE " + KeyProTaskDao.Properties.Project_id.columnName
                    + " = " + projectId
                    + " GROUP BY " + KeyProTaskDao.Properties.Category_path_and_key.columnName;

            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                KeyProCategoryTaskRelation categoryTaskRelation = new KeyProCategoryTaskRelation();
                categoryTaskRelation.setCategory_path_and_key(cursor.getString(0));
                categoryTaskRelation.setProject_id(cursor.getLong(1));
                categoryTaskRelation.setTask_count(cursor.getInt(2));
                categoryTaskRelations.add(categoryTaskRelation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closing in finally releases the cursor whether the loop finished or threw.
                cursor.close();
            }
        }

        long end = System.currentTimeMillis();
        Logger.debug("category task relation use time = " + (end - start) + "ms");
        return categoryTaskRelations;
    }

    private KeyProCategoryTaskRelationDao getRelationDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProCategoryTaskRelationDao();
    }

    /**
     * A null list returns before the delete, so the project's existing rows stay in place. An
     * empty list removes them all.
     */
    private void replaceRelations(Long projectId, List<KeyProCategoryTaskRelation> categoryTaskRelations) {
        if (categoryTaskRelations == null) {
            return;
        }
        QueryBuilder<KeyProCategoryTaskRelation> queryBuilder = getRelationDao().queryBuilder();
        queryBuilder.where(KeyProCategoryTaskRelationDao.Properties.Project_id.eq(projectId));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

        // The bulk delete skips the DAO's cached entities. detachAll clears them so none refer to
        // deleted rows when the new rows go in within one transaction.
        getRelationDao().detachAll();

        getRelationDao().insertInTx(categoryTaskRelations);
    }

    /**
     * Both calls go through the shared instance. The query runs before the replace because the
     * replace deletes the project's current rows.
     */
    public void refreshCategoryTaskRelations(long projectId) {
        List<KeyProCategoryTaskRelation> categoryTaskRelations = KeyProCategoryTaskRelationManager.getInstance().queryCategoryTaskRelations(projectId);
        KeyProCategoryTaskRelationManager.getInstance().replaceRelations(projectId, categoryTaskRelations);
    }

    /**
     * The LIKE pattern is the category's path plus its key plus "/%". For example, path "a/b/" and
     * key "c" match stored values that start with "a/b/c/". Any matching row for the project gives
     * true.
     */
    public boolean hasTasksInCategory(Long projectId, String categoryKey) {
        Category category = CategoryManager.getInstance().getCategoryByKey(categoryKey);
        QueryBuilder<KeyProCategoryTaskRelation> queryBuilder = getRelationDao().queryBuilder();
        queryBuilder.where(KeyProCategoryTaskRelationDao.Properties.Project_id.eq(projectId));
        String categoryPathAndKey = category.getPath() + category.getKey() + "/%";
        queryBuilder.where(KeyProCategoryTaskRelationDao.Properties.Category_path_and_key
                .like(categoryPathAndKey));
        List<KeyProCategoryTaskRelation> list = queryBuilder.list();
        return list.size() > 0;
    }

    public boolean hasRelations(Long projectId) {
        QueryBuilder<KeyProCategoryTaskRelation> queryBuilder = getRelationDao().queryBuilder();
        queryBuilder.where(KeyProCategoryTaskRelationDao.Properties.Project_id.eq(projectId));
        // limit(1) fetches at most one row because only existence matters.
        queryBuilder.limit(1);
        return queryBuilder.list().size() > 0;
    }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        public static final KeyProCategoryTaskRelationManager INSTANCE = new KeyProCategoryTaskRelationManager();
    }

    public static KeyProCategoryTaskRelationManager getInstance() {
        return KeyProCategoryTaskRelationManager.InstanceHolder.INSTANCE;
    }

    private KeyProCategoryTaskRelationManager() {
    }
}
