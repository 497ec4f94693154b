package app.polling.signature;

import cn.nordalix.brirevio.db.dataobject.polling.PollingSignature;
import cn.nordalix.polling.entity.condition.PollingSignatureCondition;

/**
 * Lists, adds and names the signatures of a patrol task.
 */
public interface PollingSignatureContract {

    void findSignatures(PollingSignatureCondition condition);

    void saveSignature(long taskId, long signerId, String md5, String path);

    String getSignerName(PollingSignature pollingSignature);
}
