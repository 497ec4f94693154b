/*
 * Lists DroppedInfo entries, each giving a uuid with a text reason and a numeric reason type.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class ReportDroppedResponse extends BaseBizResponse {
    /**
     * Package-private rather than private, so classes in this package can read or replace the list
     * without going through the accessors.
     */
    List<DroppedInfo> dropped;

    public List<DroppedInfo> getDropped() {
        return dropped;
    }

    public void setDropped(List<DroppedInfo> dropped) {
        this.dropped = dropped;
    }

    /**
     * Not static, so each DroppedInfo instance is tied to an enclosing ReportDroppedResponse and
     * is created through an instance, as in outer.new DroppedInfo(). reason_type is a boxed
     * Integer and may be null.
     */
    public class DroppedInfo {
        private String reason;
        private Integer reason_type;
        private String uuid;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public Integer getReason_type() {
            return reason_type;
        }

        public void setReason_type(Integer reason_type) {
            this.reason_type = reason_type;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
