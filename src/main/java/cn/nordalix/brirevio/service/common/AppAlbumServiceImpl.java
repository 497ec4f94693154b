/*
 * Reads and writes AppAlbumInfo rows in the user database through greenDAO and is registered as an
 * ARouter service. Each method fetches the DAO from the UserDatabase singleton's session at call
 * time, so the class holds no database state of its own. Paging returns fixed pages of twelve
 * rows, newest update first, optionally narrowed by a type value found inside the MediaMd5 text.
 */
package cn.nordalix.brirevio.service.common;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.AppAlbumInfoDao;
import cn.nordalix.brirevio.db.dataobject.common.AppAlbumInfo;
import cn.nordalix.util.common.ListUtil;

import java.util.List;

import app.db.UserDatabase;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/service/app_album")
public class AppAlbumServiceImpl implements AppAlbumService {

    private Context context;

    private AppAlbumInfoDao appAlbumDao() {
        return UserDatabase.getInstance().getDaoSession().getAppAlbumInfoDao();
    }

    @Override
    public AppAlbumInfo getFirstAppAlbum() {
        QueryBuilder<AppAlbumInfo> qb = appAlbumDao().queryBuilder();
        // The query is limited to one row, so this returns the first row the database yields, or
        // null when the table is empty.
        List<AppAlbumInfo> appAlbums = qb.limit(1).list();
        if (!ListUtil.isEmpty(appAlbums) && appAlbums.size() > 0) {
            return appAlbums.get(0);
        }
        return null;
    }

    @Override
    public List<AppAlbumInfo> getAllAppAlbums() {
        return appAlbumDao().loadAll();
    }

    @Override
    public void deleteAppAlbumsByUuids(List<String> uuids) {
        // An empty uuid list returns without building or running any delete.
        if (!ListUtil.isEmpty(uuids)) {
            QueryBuilder<AppAlbumInfo> qb = appAlbumDao().queryBuilder();
            qb.where(AppAlbumInfoDao.Properties.Uuid.in(uuids));
            DeleteQuery<AppAlbumInfo> query = qb.buildDelete();
            // Runs the delete directly in SQL. Entities that were already loaded stay attached to
            // the DAO identity scope.
            query.executeDeleteWithoutDetachingEntities();
        }
    }

    @Override
    public List<AppAlbumInfo> getAppAlbumPage(int page, int type) {
        QueryBuilder<AppAlbumInfo> qb = appAlbumDao().queryBuilder();
        // Type 1 keeps rows whose MediaMd5 text contains "type":0, and type 2 keeps rows
        // containing "type":1. Any other type adds no filter and pages over every row.
        switch (type) {
            case 1:
                qb.where(AppAlbumInfoDao.Properties.MediaMd5.like("%\"type\":0%"));
                break;
            case 2:
                qb.where(AppAlbumInfoDao.Properties.MediaMd5.like("%\"type\":1%"));
                break;
        }
        // Page numbers start at 0. For example, page 2 skips 24 rows and returns rows 25 to 36,
        // ordered by Update_at descending.
        return qb.offset(page * 12).limit(12).orderDesc(AppAlbumInfoDao.Properties.Update_at).list();
    }

    @Override
    public void saveAppAlbum(AppAlbumInfo appAlbum) {
        // Inserts the row, or overwrites the row that has the same primary key, inside a
        // transaction.
        appAlbumDao().insertOrReplaceInTx(appAlbum);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
