/*
 * Extends BaseBizResponse with a list of signature records. It has no SerializedName annotation,
 * so a mapper matching by field name reads it from the key signature_list.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingSignature;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class SignatureListResponse extends BaseBizResponse {
    private List<PollingSignature> signature_list;

    public List<PollingSignature> getSignature_list() {
        return signature_list;
    }

    public void setSignature_list(List<PollingSignature> signature_list) {
        this.signature_list = signature_list;
    }
}
