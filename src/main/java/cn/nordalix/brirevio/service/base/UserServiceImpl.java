/*
 * Manages User rows through greenDAO and performs the wipe of per-user local data. Reads filter
 * the UserDao by an id list or by name, and saveUsers splits incoming users into upserts and
 * deletes by key. clearAllData first has FileDeleteService remove the session user's files. It
 * then empties every existing table except the album info, house issue field setting and custom
 * setting tables, and trims the file resource table to rows whose md5 an album references. Finally
 * it clears the user and custom MMKV stores in PreferenceStore. Other services are reached through
 * ARouter rather than held as fields.
 */
package cn.nordalix.brirevio.service.base;

import android.content.Context;
import android.text.TextUtils;

import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.brirevio.db.dataobject.AppAlbumInfoDao;
import cn.nordalix.brirevio.db.dataobject.CustomSettingDao;
import cn.nordalix.brirevio.db.dataobject.FileResourceDao;
import cn.nordalix.brirevio.db.dataobject.HouseIssueFieldSettingDao;
import cn.nordalix.brirevio.db.dataobject.UserDao;
import cn.nordalix.brirevio.db.dataobject.common.AppAlbumInfo;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.entity.condition.UserFilterCondition;
import cn.nordalix.brirevio.service.common.AppAlbumService;
import cn.nordalix.brirevio.service.file.FileDeleteService;
import cn.nordalix.util.common.ListUtil;

import app.util.UserComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.db.MigrationHelper;
import app.db.QueryUtils;
import app.db.UserDatabase;

import app.name.UserSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/common/service/user")
public class UserServiceImpl implements UserService {
    /**
     * Stored by init when ARouter sets up the provider.
     */
    private Context context;

    @Override
    public UserDao getUserDao() {
        return UserDatabase.getInstance().getDaoSession().getUserDao();
    }

    /**
     * Returns the users whose id is in idList. Ids with no row are simply absent, so the result
     * can be shorter than the input.
     */
    @Override
    public List<User> getUsersByIds(List idList) {
        QueryBuilder<User> qb = getUserDao().queryBuilder();
        qb.where(UserDao.Properties.Id.in(idList));
        return qb.list();
    }

    /**
     * Sorts the caller's list in place with UserComparator, so its order changes, then joins the
     * ids with QueryUtils.joinLongIds. A null or empty list yields an empty string.
     */
    @Override
    public String getUserIdsString(List groupUserList) {
        if (ListUtil.isEmpty(groupUserList)) {
            return "";
        }
        Collections.sort(groupUserList, new UserComparator());
        List<Long> groupUserIdList = new ArrayList<>();
        for (User groupUser : (List<User>) groupUserList) {
            groupUserIdList.add(groupUser.getId());
        }
        return QueryUtils.joinLongIds(groupUserIdList);
    }

    @Override
    public void clearAllData() {
        FileDeleteService fileDeleteService = (FileDeleteService) ARouter.getInstance().navigation(FileDeleteService.class);
        fileDeleteService.deleteAllFiles(UserSession.getInstance().getUserId());
        // Tables that do not exist in the database are skipped, so no delete runs on a missing
        // table.
        for (AbstractDao dao : UserDatabase.getInstance().getDaoSession().getAllDaos()) {
            if (MigrationHelper.getInstance().isTableExists(dao.getDatabase(), dao.getTablename())) {
                if (dao instanceof AppAlbumInfoDao) {
                    continue;
                }
                else if (dao instanceof FileResourceDao) {
                    // Builds the set of md5s to keep from the albums: any file resource whose Md5
                    // is an album's media or thumbnail md5 is kept. All other rows go in one
                    // delete statement that leaves cached entities attached.
                    ArrayList<String> albumMd5s = getAlbumMd5s();
                    QueryBuilder<FileResource> fileResourceBuilder = ((FileResourceDao) dao).queryBuilder();
                    fileResourceBuilder.where(QueryUtils.whereNotIn(fileResourceBuilder, FileResourceDao.Properties.Md5, albumMd5s));
                    fileResourceBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                }
                else if (dao instanceof HouseIssueFieldSettingDao) {
                    continue;
                }
                else if (dao instanceof CustomSettingDao) {
                    continue;
                }
                else {
                    dao.deleteAll();
                }
            }
        }
        // The key-value stores outside the database are cleared last, after the file and table
        // passes.
        PreferenceStore.getInstance().clearUserMmkv();
        PreferenceStore.getInstance().clearCustomMmkvs();
    }

    /**
     * Both filters are optional and combine with AND, so an empty id list and an empty name return
     * every user. The name filter is a LIKE on Real_name whose pattern QueryUtils.wrapLike builds.
     */
    @Override
    public List<User> queryUsers(UserFilterCondition condition) {
        QueryBuilder<User> qb = getUserDao().queryBuilder();
        if (!ListUtil.isEmpty(condition.getIdList())) {
            qb.where(UserDao.Properties.Id.in(condition.getIdList()));
        }
        if (!TextUtils.isEmpty(condition.getName())) {
            qb.where(UserDao.Properties.Real_name.like(QueryUtils.wrapLike(condition.getName(), "")));
        }
        List<User> groupUserList = qb.list();
        return groupUserList;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * A user with Delete_at greater than zero is removed by id, and the others are inserted or
     * replaced. Saves run before deletes here, so an id present both live and deleted ends up
     * removed, the reverse of the order in SettingServiceImpl.
     */
    @Override
    public void saveUsers(List userList) {
        if (ListUtil.isEmpty(userList)) {
            return;
        }
        List<User> userSaveList = new ArrayList<>();
        List<Long> userDeleteList = new ArrayList<>();
        for (User user : (List<User>) userList) {
            if (user.getDelete_at() > 0) {
                userDeleteList.add(user.getId());
            } else {
                userSaveList.add(user);
            }

        }
        if (userSaveList.size() > 0) {
            getUserDao().insertOrReplaceInTx(userSaveList);
        }
        if (userDeleteList.size() > 0) {
            getUserDao().deleteByKeyInTx(userDeleteList);
        }
    }

    /**
     * load goes through greenDAO's identity scope and returns null when no row has this id.
     */
    @Override
    public User getUser(Long userId) {
        return getUserDao().load(userId);
    }

    /**
     * Collects each album's media md5 and, when present, its thumbnail md5 into a set, so each
     * value appears once. For example, two albums sharing md5 "a" with thumbnails "t1" and null
     * yield a and t1, in set order.
     */
    private ArrayList<String> getAlbumMd5s() {
        HashSet<String> albumMd5s = new HashSet<>();
        AppAlbumService service = (AppAlbumService) ARouter.getInstance().navigation(AppAlbumService.class);
        List<AppAlbumInfo> appAlbums = service.getAllAppAlbums();
        for (AppAlbumInfo albumInfo : appAlbums) {
            if (albumInfo.getMediaMd5().getThumbnail() != null) {
                albumMd5s.add(albumInfo.getMediaMd5().getThumbnail());
            }
            albumMd5s.add(albumInfo.getMediaMd5().getMd5());
        }
        return new ArrayList<>(albumMd5s);
    }
}
