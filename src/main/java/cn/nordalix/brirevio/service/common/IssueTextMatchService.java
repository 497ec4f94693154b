/*
 * ARouter provider contract for IssueTextMatchInfo rows: lookup by module key, delete by issue
 * uuids, and batch save.
 */
package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.common.IssueTextMatchInfo;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueTextMatchService extends IProvider {

    List<IssueTextMatchInfo> getTextMatchByModuleKey(String moduleKey);

    void deleteTextMatchByIssueUuids(List<String> issueUuids);

    void saveTextMatches(List<IssueTextMatchInfo> issueTextMatchInfos);

}
