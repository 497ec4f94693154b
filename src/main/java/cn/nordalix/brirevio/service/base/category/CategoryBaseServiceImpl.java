/*
 * Implements CategoryBaseService over greenDAO's CategoryDao, fetched from the UserDatabase
 * session on every call. A category stores a slash-separated path of ancestor keys:
 * getCategoryPath appends the category's own key to it, and joinCategoryNames walks it, loading
 * each ancestor to build a name string. queryCategories turns a CategoryFilterCondition into where
 * clauses in applyFilter, which may run a nested queryCategories to resolve root keys into ids.
 * saveOrDeleteCategories splits a sync batch into upserts and deletes by key.
 */
package cn.nordalix.brirevio.service.base.category;

import android.content.Context;
import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.CategoryDao;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.db.UserDatabase;
import app.db.QueryUtils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/service/category/base")
public class CategoryBaseServiceImpl implements CategoryBaseService {

    private Context context;

    private CategoryDao getCategoryDao() {
        return UserDatabase.getInstance().getDaoSession().getCategoryDao();
    }

    @Override
    public void saveOrDeleteCategories(List<Category> categoryList) {
        // Null or empty input does nothing.
        if (categoryList == null || categoryList.isEmpty()) {
            return;
        }
        List<Category> mCategoryList = new ArrayList<>();
        List<String> deleteList = new ArrayList<>();
        for (Category category : categoryList) {
            // 区分删除
            if (category.getDelete_at() != null && category.getDelete_at() > 0) {
                // Entries with a positive delete_at are removed by their key string; a null or
                // zero delete_at keeps the entry.
                deleteList.add(category.getKey());
            } else {
                mCategoryList.add(category);
            }
        }
        if (mCategoryList.size() > 0) {
            // Upserts run before deletes, so if one key appears both live and deleted in a batch,
            // the delete wins.
            getCategoryDao().insertOrReplaceInTx(mCategoryList);
        }
        if (deleteList.size() > 0) {
            getCategoryDao().deleteByKeyInTx(deleteList);
        }
    }

    /**
     * 获取分类的树形路径
     * @param categoryKey
     * @return
     */
    @Override
    public String getCategoryPath(String categoryKey) {
        Category category = getCategoryDao().load(categoryKey);
        if (category != null) {
            // Example: path "/a/b/" and key "c" give "/a/b/c/". An unknown key gives "".
            return category.getPath() + category.getKey() + "/";
        } else {
            return "";
        }
    }

    /**
     * 获取分类中文名名称
     * @param categoryKey
     * @return
     */
    @Override
    public String getCategoryNamePath(String categoryKey) {
        return this.joinCategoryNames(this.getCategoryByKey(categoryKey), "-");
    }

    /**
     * 获取分类名称拼接的字符串，中间用 separator 分隔开
     * @param category 分类
     * @param separator 分隔符
     * @return
     */
    @Override
    public String joinCategoryNames(Category category, String separator) {
        if (category == null) {
            return "";
        }

        // Example: path "/a/b/" splits to ["", "a", "b"]; the empty piece is skipped below, so
        // with names A and B, own name C and separator "-" the result is "A-B-C".
        List<String> pathKeys = Arrays.asList(category.getPath().split("/"));

        StringBuilder categoryNameLine = new StringBuilder();
        for (String key : pathKeys) {
            if (! TextUtils.isEmpty(key)) {
                Category parentCategory = this.getCategoryByKey(key);
                // Ancestors missing from the local table are skipped silently, so the name string
                // can have gaps.
                if (parentCategory != null) {
                    categoryNameLine.append(parentCategory.getName());
                    categoryNameLine.append(separator);
                }
            }
        }
        // The category's own name goes last with no trailing separator.
        categoryNameLine.append(category.getName());

        return categoryNameLine.toString();
    }
    /**
     * 获取 category 的 NamePath 路径拼接的字符串，中间用 separator 分隔开
     * @param categoryKey
     * @param separator
     * @return
     */
    @Override
    public String getCategoryFullName(String categoryKey, String separator) {
        Category category = this.getCategoryByKey(categoryKey);
        return this.joinCategoryNames(category, separator);
    }

    /**
     * 获取分类
     * @param categoryKey
     * @return
     */
    @Override
    public Category getCategoryByKey(String categoryKey) {
        // greenDAO's load returns null when no row has this key.
        return getCategoryDao().load(categoryKey);
    }

    @Override
    public List<Category> queryCategories(CategoryFilterCondition condition) {
        QueryBuilder<Category> builder = getCategoryDao().queryBuilder();
        applyFilter(builder, condition);
        return builder.list();
    }

    /**
     * 生成类型过滤条件
     * @param builder
     * @param condition
     */
    private void applyFilter(QueryBuilder<Category> builder, CategoryFilterCondition condition) {
        if (condition.getFatherKey() != null) {
            builder.where(CategoryDao.Properties.Father_key.eq(condition.getFatherKey()));
        }
        if (!ListUtil.isEmpty(condition.getFatherKeyList())) {
            builder.where(CategoryDao.Properties.Father_key.in(condition.getFatherKeyList()));
        }
        if (!TextUtils.isEmpty(condition.getCategoryKey())) {
            builder.where(CategoryDao.Properties.Key.eq(condition.getCategoryKey()));
        }
        if (!ListUtil.isEmpty(condition.getCategoryKeyList())) {
            builder.where(QueryUtils.whereIn(builder, CategoryDao.Properties.Key, condition.getCategoryKeyList()));
        }
        // Matches categories whose path contains the key in the pattern wrapLike builds with "/",
        // that is, descendants of that category.
        if (!TextUtils.isEmpty(condition.getCategoryKeyInPath())) {
            builder.where(CategoryDao.Properties.Path.like(QueryUtils.wrapLike(
                    condition.getCategoryKeyInPath(), "/")));
        }
        // Several path keys are ORed together. greenDAO's whereOr takes two conditions plus
        // varargs, hence the size switch. Example: four keys pass conditions 0 and 1 as arguments
        // and copy conditions 2 and 3 into an array of length 2.
        if (!ListUtil.isEmpty(condition.getCategoryKeyInPathList())) {
            List<WhereCondition> whereConditions = new ArrayList<>();
            for (String categoryKey : condition.getCategoryKeyInPathList()) {
                whereConditions.add(CategoryDao.Properties.Path.like(
                        QueryUtils.wrapLike(categoryKey, "/")));
            }
            if (whereConditions.size() == 1) {
                builder.where(whereConditions.get(0));
            } else if (whereConditions.size() == 2) {
                builder.whereOr(whereConditions.get(0), whereConditions.get(1));
            } else {
                WhereCondition whereCondition1 = whereConditions.get(0);
                WhereCondition whereCondition2 = whereConditions.get(1);
                WhereCondition[] whereConditionsLeft = new WhereCondition[whereConditions.size() - 2];
                for (int i = 2; i < whereConditions.size(); ++i) {
                    whereConditionsLeft[i - 2] = whereConditions.get(i);
                }
                builder.whereOr(whereCondition1, whereCondition2, whereConditionsLeft);
            }
        }
        // Leaf true filters node_status 1, false filters 0; null applies no leaf filter.
        if (condition.getLeaf() != null) {
            if (condition.getLeaf()) {
                builder.where(CategoryDao.Properties.Node_status.eq(1));
            } else {
                builder.where(CategoryDao.Properties.Node_status.eq(0));
            }
        }
        // Only null is skipped here, so an empty search text still adds a LIKE clause.
        if (condition.getSearchText() != null) {
            builder.where(CategoryDao.Properties.Name.like(QueryUtils
                    .wrapLike(condition.getSearchText(), "")));
        }
        // Root keys are resolved to ids with a nested query; if none of them exist locally, no
        // root filter is added and the results are not narrowed by root.
        if (!ListUtil.isEmpty(condition.getRootCategoryKeyList())) {
            CategoryFilterCondition rootCategoryFilterCondition = new CategoryFilterCondition();
            rootCategoryFilterCondition.setCategoryKeyList(condition.getRootCategoryKeyList());
            List<Category> rootCategoryList = queryCategories(rootCategoryFilterCondition);
            if (!ListUtil.isEmpty(rootCategoryList)) {
                List<Long> rootCategoryIdList = new ArrayList<>();
                for (Category rootCategory : rootCategoryList) {
                    rootCategoryIdList.add(rootCategory.getId());
                }
                if (!ListUtil.isEmpty(rootCategoryIdList)) {
                    builder.where(CategoryDao.Properties.Root_category_id.in(rootCategoryIdList));
                }
            }
        }
        if (!ListUtil.isEmpty(condition.getCategoryIdList())) {
            builder.where(CategoryDao.Properties.Id.in(condition.getCategoryIdList()));
        }
        if (condition.getCategoryCls() != null) {
            builder.where(CategoryDao.Properties.Cls.eq(condition.getCategoryCls()));
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
