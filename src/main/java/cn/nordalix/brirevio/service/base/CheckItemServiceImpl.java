/*
 * Reads and writes check items in the user database through greenDAO and builds display strings
 * for them. Saves upsert live items and delete items with a positive delete_at by key. Reads
 * filter by key, category key or root category id. Full names join the category full name from
 * CategoryBaseService with the item name. searchCheckItems first resolves categories through that
 * service to decide which items may match.
 */
package cn.nordalix.brirevio.service.base;

import android.content.Context;
import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.CheckItemDao;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.db.QueryUtils;
import app.db.UserDatabase;
import comparator.CheckItemComparator;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/common/service/check_item")
public class CheckItemServiceImpl implements CheckItemService {
    private Context context;
    private CategoryBaseService categoryBaseService;

    public CheckItemServiceImpl() {
        // Resolved once at construction and reused by getCheckItemFullNameWithSeparator;
        // searchCheckItems fetches its own copy instead.
        categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService.class);
    }

    private CheckItemDao getCheckItemDao() {
        return UserDatabase.getInstance().getDaoSession().getCheckItemDao();
    }

    @Override
    public CheckItem queryCheckItemByKey(String checkItemKey) {
        QueryBuilder<CheckItem> qb = getCheckItemDao().queryBuilder();
        qb.where(CheckItemDao.Properties.Key.eq(checkItemKey));
        // Returns null when no row matches; greenDAO's unique throws if more than one row matches.
        return qb.unique();
    }

    @Override
    public List<CheckItem> queryCheckItemsByKeys(List<String> checkItemKeys) {
        QueryBuilder<CheckItem> qb = getCheckItemDao().queryBuilder();
        // The IN condition over the given keys is built by QueryUtils.whereIn.
        WhereCondition wc = QueryUtils.whereIn(qb, CheckItemDao.Properties.Key, checkItemKeys);
        qb.where(wc);
        Query<CheckItem> query = qb.build();

        return query.list();
    }

    @Override
    public void saveCheckItems(List<CheckItem> checkItemList) {
        if (checkItemList == null || checkItemList.isEmpty()) {
            return;
        }

        List<CheckItem> insertDaoList = new ArrayList<>();
        List<String> deleteKeyList = new ArrayList<>();
        for (CheckItem checkItem : checkItemList) {
            if (checkItem.getDelete_at() > 0) {
                // The item key is the value deleteByKeyInTx treats as primary key, as does the
                // load in getCheckItemPath.
                deleteKeyList.add(checkItem.getKey());
            } else {
                insertDaoList.add(checkItem);
            }
        }
        if (insertDaoList.size() > 0) {
            // Upserts run before deletes, so a key that is both live and deleted in one batch ends
            // up deleted.
            getCheckItemDao().insertOrReplaceInTx(insertDaoList);
        }
        if (deleteKeyList.size() > 0) {
            getCheckItemDao().deleteByKeyInTx(deleteKeyList);
        }
    }

    @Override
    public List<CheckItem> queryCheckItemsByCategoryKey(String categoryKey) {
        CheckItemDao checkItemDao = getCheckItemDao();
        QueryBuilder<CheckItem> qb = checkItemDao.queryBuilder();
        qb.where(CheckItemDao.Properties.Category_key.eq(categoryKey));
        List<CheckItem> checkItemList = qb.list();
        if (!ListUtil.isEmpty(checkItemList)) {
            // Sorting happens only for a non-empty result; the order rules live in
            // CheckItemComparator.
            Collections.sort(checkItemList, new CheckItemComparator());
        }
        return checkItemList;
    }

    @Override
    public String getCheckItemPath(String checkItemKey) {
        CheckItemDao checkItemDao = getCheckItemDao();
        CheckItem checkItem = checkItemDao.load(checkItemKey);
        if (checkItem != null) {
            // The stored path is concatenated as is, e.g. path /a/b/ and key c give /a/b/c/. An
            // unknown key gives an empty string.
            return checkItem.getPath() + checkItemKey + "/";
        }
        return "";
    }

    @Override
    public List<CheckItem> searchCheckItems(List<String> categoryKeys, String value) {
        // 先找到所有分类，然后按照根分类过滤出检查项
        CategoryFilterCondition condition = new CategoryFilterCondition();
        condition.setCategoryKeyList(categoryKeys);
        CategoryBaseService categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService.class);
        List<Category> categories = categoryBaseService.queryCategories(condition);
        Set<Long> rootCategoryIds = new HashSet<>();
        for (Category category : categories) {
            // The ids of the matched categories become the allowed root category ids, and the Set
            // drops duplicates.
            rootCategoryIds.add(category.getId());
        }
        CheckItemDao checkItemDao = getCheckItemDao();
        QueryBuilder<CheckItem> qb = checkItemDao.queryBuilder();
        qb.where(QueryUtils.whereIn(qb, CheckItemDao.Properties.Root_category_id, rootCategoryIds));
        // The name filter applies only to a non-empty value, using the LIKE pattern from
        // QueryUtils.wrapLike. Otherwise every item under those roots is returned.
        if (!TextUtils.isEmpty(value)) {
            qb.where(CheckItemDao.Properties.Name.like(QueryUtils.wrapLike(value, "")));
        }
        return qb.list();
    }

    @Override
    public String getCheckItemFullName(String checkItemKey) {
        // Fixed "-" separator, e.g. a category full name A-B and item name C give A-B-C.
        return getCheckItemFullNameWithSeparator(checkItemKey, "-");
    }

    @Override
    public List<CheckItem> queryCheckItemsByCategoryKeys(List<String> categoryKeyList) {
        QueryBuilder<CheckItem> qb = getCheckItemDao().queryBuilder();
        // Same IN approach as queryCheckItemsByKeys, but on the category key column and with no
        // sorting.
        WhereCondition wc = QueryUtils.whereIn(qb, CheckItemDao.Properties.Category_key, categoryKeyList);
        qb.where(wc);
        Query<CheckItem> query = qb.build();

        return query.list();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public String getCheckItemFullNameWithSeparator(String checkItemKey, String Separator) {
        CheckItem checkItem = queryCheckItemByKey(checkItemKey);
        // An unknown key returns an empty string, not just the category part.
        if (checkItem == null) {
            return "";
        }
        // The caller's separator is also passed to the category service, so one separator is used
        // throughout the name.
        String categoryFullName =
                categoryBaseService.getCategoryFullName(checkItem.getCategory_key(), Separator);
        return categoryFullName + Separator + checkItem.getName();
    }
}
