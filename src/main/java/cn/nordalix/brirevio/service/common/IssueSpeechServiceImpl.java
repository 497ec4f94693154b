/*
 * Stores IssueSpeechInfo rows in the user database through greenDAO and is registered as an
 * ARouter service. Rows are written in bulk, removed in bulk by the issues they belong to, and
 * read back by the module key they carry. The DAO is fetched from the UserDatabase session on each
 * call.
 */
package cn.nordalix.brirevio.service.common;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.IssueSpeechInfoDao;
import cn.nordalix.brirevio.db.dataobject.common.IssueSpeechInfo;
import cn.nordalix.util.common.ListUtil;

import java.util.List;

import app.db.QueryUtils;
import app.db.UserDatabase;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/service/issue_speech")
public class IssueSpeechServiceImpl implements IssueSpeechService {
    private Context context;

    private IssueSpeechInfoDao issueSpeechInfoDao() {
        return UserDatabase.getInstance().getDaoSession().getIssueSpeechInfoDao();
    }

    @Override
    public void deleteSpeechByIssueUuids(List<String> issueUuids) {
        // An empty uuid list skips the delete entirely.
        if (!ListUtil.isEmpty(issueUuids)) {
            QueryBuilder<IssueSpeechInfo> qb = issueSpeechInfoDao().queryBuilder();
            // The IN condition on Issue_uuid is built by QueryUtils.whereIn rather than by
            // Property.in directly.
            qb.where(QueryUtils.whereIn(qb, IssueSpeechInfoDao.Properties.Issue_uuid, issueUuids));
            DeleteQuery<IssueSpeechInfo> query = qb.buildDelete();
            // Deletes in SQL without detaching entities that are already loaded.
            query.executeDeleteWithoutDetachingEntities();
        }
    }

    @Override
    public void saveSpeechInfos(List<IssueSpeechInfo> issueSpeechInfos) {
        // An empty list returns early, so no transaction is opened.
        if (ListUtil.isEmpty(issueSpeechInfos)) {
            return;
        }
        // Rows whose primary key already exists are overwritten, and the rest are inserted, all in
        // one transaction.
        issueSpeechInfoDao().insertOrReplaceInTx(issueSpeechInfos);
    }

    @Override
    public List<IssueSpeechInfo> getSpeechByModuleKey(String moduleKey) {
        QueryBuilder<IssueSpeechInfo> qb = issueSpeechInfoDao().queryBuilder();
        // Exact match on Module_key, with no ordering set.
        qb.where(IssueSpeechInfoDao.Properties.Module_key.eq(moduleKey));
        Query<IssueSpeechInfo> query = qb.build();
        return query.list();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
