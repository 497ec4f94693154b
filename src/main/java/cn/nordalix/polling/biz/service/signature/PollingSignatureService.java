/*
 * Declares signature storage with two write styles: a task-scoped save and delete that take a
 * taskId, and a plain saveSignature and deleteSignatures that take none.
 */
package cn.nordalix.polling.biz.service.signature;

import cn.nordalix.brirevio.db.dataobject.polling.PollingSignature;
import cn.nordalix.polling.entity.condition.PollingSignatureCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PollingSignatureService extends IProvider {

    void saveTaskSignatures(long taskId, List<PollingSignature> tmpSignatures);

    void deleteTaskSignatures(long taskId, List<PollingSignature> removeSignatures);

    void saveSignature(PollingSignature signature);

    void deleteSignatures(List<PollingSignature> canRemoveSignatures);

    List<PollingSignature> findSignatures(PollingSignatureCondition condition);

    /**
     * Takes the same PollingSignatureCondition as findSignatures and returns the same list type.
     */
    List<PollingSignature> querySignatures(PollingSignatureCondition condition);
}
