/*
 * Lists the check items of one category from the UserDatabase greenDAO session, sorted with
 * CheckItemComparator. Access goes through a singleton created on the first getInstance call,
 * which fetches the DAO again on every query.
 */
package cn.nordalix.collaboration.biz.manager;

import cn.nordalix.brirevio.db.dataobject.CheckItemDao;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.util.common.ListUtil;

import comparator.CheckItemComparator;

import app.db.UserDatabase;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CheckItemManager {
    private static CheckItemManager instance = null;

    private CheckItemManager() {
    }

    private CheckItemDao getCheckItemDao3() {
        return UserDatabase.getInstance().getDaoSession().getCheckItemDao();
    }

    public static CheckItemManager getInstance() {
        if (null == instance) {
            instance = new CheckItemManager();
        }

        return instance;
    }

    /**
     * Filters on exact Category_key equality. Sorting is skipped when ListUtil reports the result
     * empty, and the list the query produced is returned in either case.
     */
    public List<CheckItem> getCheckItemsByCategoryKey(String categoryKey) {
        QueryBuilder<CheckItem> qb = getCheckItemDao3().queryBuilder();
        qb.where(CheckItemDao.Properties.Category_key.eq(categoryKey));
        List<CheckItem> checkItems = qb.list();
        if (!ListUtil.isEmpty(checkItems)) {
            Collections.sort(checkItems, new CheckItemComparator());
        }
        return checkItems;
    }
}
