/*
 * Keeps category types in the user database through greenDAO. Saves upsert live rows and delete
 * rows whose delete_at is positive, by id. Reads list the types of a group in display order or
 * load a single one by id.
 */
package cn.nordalix.brirevio.service.base;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.CategoryTypeDao;
import cn.nordalix.brirevio.db.dataobject.common.CategoryType;

import java.util.ArrayList;
import java.util.List;

import app.db.UserDatabase;

import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/service/category_type")
public class CategoryTypeServiceImpl implements CategoryTypeService {
    private Context context;

    private CategoryTypeDao getCategoryTypeDao() {
        return UserDatabase.getInstance().getDaoSession().getCategoryTypeDao();
    }

    @Override
    public void saveCategoryTypes(List<CategoryType> categoryTypeList) {
        if (categoryTypeList == null || categoryTypeList.isEmpty()) {
            return;
        }

        List<CategoryType> insertDaoList = new ArrayList<>();
        List<Long> deleteKeyList = new ArrayList<>();
        for (CategoryType categoryType : categoryTypeList) {
            // A positive delete_at sends the id to the delete list; everything else is upserted.
            if (categoryType.getDelete_at() > 0) {
                deleteKeyList.add(categoryType.getId());
            } else {
                insertDaoList.add(categoryType);
            }
        }
        // Upserts run before deletes, each as its own transaction, and empty lists skip the
        // database entirely.
        if (insertDaoList.size() > 0) {
            getCategoryTypeDao().insertOrReplaceInTx(insertDaoList);
        }
        if (deleteKeyList.size() > 0) {
            getCategoryTypeDao().deleteByKeyInTx(deleteKeyList);
        }
    }

    @Override
    public List<CategoryType> queryCategoryTypes(long systemId) {
        QueryBuilder<CategoryType> categoryTypeQueryBuilder = getCategoryTypeDao()
                .queryBuilder().where(CategoryTypeDao.Properties.Group_id.eq(systemId));
        // Results are sorted ascending by the Order_by column.
        categoryTypeQueryBuilder.orderAsc(CategoryTypeDao.Properties.Order_by);
        return categoryTypeQueryBuilder.list();
    }

    @Override
    public CategoryType getCategoryType(Long id) {
        // Primary-key load; returns null when no row has this id.
        return getCategoryTypeDao().load(id);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
