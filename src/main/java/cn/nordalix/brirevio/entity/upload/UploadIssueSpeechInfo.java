/*
 * Wraps a list of IssueSpeechInfo items under a single items field, with a getter and setter and
 * no other logic.
 */
package cn.nordalix.brirevio.entity.upload;

import cn.nordalix.brirevio.db.dataobject.common.IssueSpeechInfo;

import java.util.List;

public class UploadIssueSpeechInfo {
    private List<IssueSpeechInfo> items;

    public List<IssueSpeechInfo> getItems() {
        return items;
    }

    public void setItems(List<IssueSpeechInfo> items) {
        this.items = items;
    }
}
