/*
 * Stores IssueTextMatchInfo rows in the user database through greenDAO and is registered as an
 * ARouter service. Rows are saved in bulk, deleted in bulk by the issue uuids they belong to, and
 * read by module key. The structure matches the speech service, and the DAO is fetched from the
 * UserDatabase session on each call.
 */
package cn.nordalix.brirevio.service.common;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.IssueTextMatchInfoDao;
import cn.nordalix.brirevio.db.dataobject.common.IssueTextMatchInfo;
import cn.nordalix.util.common.ListUtil;

import java.util.List;

import app.db.QueryUtils;
import app.db.UserDatabase;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/service/issue_text_match")
public class IssueTextMatchServiceImpl implements IssueTextMatchService {

    private Context context;

    private IssueTextMatchInfoDao issueTextMatchInfoDao() {
        return UserDatabase.getInstance().getDaoSession().getIssueTextMatchInfoDao();
    }

    @Override
    public void deleteTextMatchByIssueUuids(List<String> issueUuids) {
        // An empty uuid list skips the delete entirely.
        if (!ListUtil.isEmpty(issueUuids)) {
            QueryBuilder<IssueTextMatchInfo> qb = issueTextMatchInfoDao().queryBuilder();
            // The IN condition on Issue_uuid is built by QueryUtils.whereIn rather than by
            // Property.in directly.
            qb.where(QueryUtils.whereIn(qb, IssueTextMatchInfoDao.Properties.Issue_uuid, issueUuids));
            DeleteQuery<IssueTextMatchInfo> query = qb.buildDelete();
            // Deletes in SQL without detaching entities that are already loaded.
            query.executeDeleteWithoutDetachingEntities();
        }
    }

    @Override
    public void saveTextMatches(List<IssueTextMatchInfo> issueTextMatchInfos) {
        // An empty list returns early, so no transaction is opened.
        if (ListUtil.isEmpty(issueTextMatchInfos)) {
            return;
        }
        // Rows whose primary key already exists are overwritten, and the rest are inserted, all in
        // one transaction.
        issueTextMatchInfoDao().insertOrReplaceInTx(issueTextMatchInfos);
    }

    @Override
    public List<IssueTextMatchInfo> getTextMatchByModuleKey(String moduleKey) {
        QueryBuilder<IssueTextMatchInfo> qb = issueTextMatchInfoDao().queryBuilder();
        // Exact match on Module_key, with no ordering set.
        qb.where(IssueTextMatchInfoDao.Properties.Module_key.eq(moduleKey));
        Query<IssueTextMatchInfo> query = qb.build();
        return query.list();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
