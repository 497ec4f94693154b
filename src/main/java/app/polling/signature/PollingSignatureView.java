package app.polling.signature;

import cn.nordalix.brirevio.db.dataobject.polling.PollingSignature;

import java.util.List;

/**
 * Shows the signatures of a patrol task.
 */
public interface PollingSignatureView {

    void showSignatures(List<PollingSignature> signatures);
}
