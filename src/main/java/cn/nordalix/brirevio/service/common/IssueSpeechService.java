/*
 * ARouter provider contract for IssueSpeechInfo rows: batch save, delete by issue uuids, and
 * lookup by module key.
 */
package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.common.IssueSpeechInfo;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueSpeechService extends IProvider {

    void deleteSpeechByIssueUuids(List<String> issueUuids);

    void saveSpeechInfos(List<IssueSpeechInfo> issueSpeechInfos);

    List<IssueSpeechInfo> getSpeechByModuleKey(String moduleKey);

}
