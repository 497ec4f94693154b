/*
 * Reads and writes category property rows through a greenDAO DAO. A category may have several
 * rows, and only the one with the greatest Update_at is consulted. Both checks load that latest
 * row and compare one of its fields with 10, returning false when the category has no row.
 * Incoming rows are split into saves and deletes by their delete time.
 */
package cn.nordalix.norvodor.biz.manager;

import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.KeyProCategoryPropertyDao;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCategoryProperty;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CategoryPropertyManager {
    private static CategoryPropertyManager instance = null;

    private CategoryPropertyManager() {

    }

    public static CategoryPropertyManager getInstance() {
        if (instance == null) {
            instance = new CategoryPropertyManager();
        }

        return instance;
    }

    private KeyProCategoryPropertyDao getPropertyDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProCategoryPropertyDao();
    }

    /**
     * Sorts newest first and returns the first row, or null when the category has none. All
     * matching rows are loaded to get that one.
     */
    private KeyProCategoryProperty getLatestProperty(String categoryKey) {
        QueryBuilder<KeyProCategoryProperty> builder = getPropertyDao().queryBuilder();
        builder.where(KeyProCategoryPropertyDao.Properties.Category_key.eq(categoryKey));
        builder.orderDesc(KeyProCategoryPropertyDao.Properties.Update_at);
        List<KeyProCategoryProperty> categoryProperties = builder.list();
        KeyProCategoryProperty keyProCategoryProperty = null;
        if (categoryProperties.isEmpty()) {
            return keyProCategoryProperty;
        }

        keyProCategoryProperty = categoryProperties.get(0);
        return keyProCategoryProperty;
    }

    public boolean isProgressComplete(String categoryKey) {
        KeyProCategoryProperty keyProCategoryProperty = getLatestProperty(categoryKey);
        boolean result = false;
        if (keyProCategoryProperty == null) {
            return result;
        }
        result = keyProCategoryProperty.getFigure_progress().intValue() == 10;
        return result;
    }

    public boolean hasSpecialType(String categoryKey) {
        KeyProCategoryProperty keyProCategoryProperty = getLatestProperty(categoryKey);
        boolean result = false;
        if (keyProCategoryProperty == null) {
            return result;
        }
        result = keyProCategoryProperty.getTyp().intValue() == 10;
        return result;
    }

    /**
     * Rows with delete_at above zero are deleted by id, and all others are inserted or replaced,
     * so rows with delete_at 0, 5 and 0 give two saves and one delete. Saves run in one
     * transaction and deletes in another, saves first. A null or empty list does nothing.
     */
    public void saveOrDeleteProperties(List<KeyProCategoryProperty> categoryProperties) {
        if (ListUtil.isEmpty(categoryProperties)) {
            return;
        }
        List<KeyProCategoryProperty> toSaveProperties = new ArrayList<>();
        List<Long> deleteIds = new ArrayList<>();
        for (KeyProCategoryProperty keyProCategoryProperty : categoryProperties) {
            if (keyProCategoryProperty.getDelete_at() > 0) {
                deleteIds.add(keyProCategoryProperty.getId());
            } else {
                toSaveProperties.add(keyProCategoryProperty);
            }
        }
        if (toSaveProperties.size() > 0) {
            getPropertyDao().insertOrReplaceInTx(toSaveProperties);
        }
        if (deleteIds.size() > 0) {
            getPropertyDao().deleteByKeyInTx(deleteIds);
        }
    }
}
