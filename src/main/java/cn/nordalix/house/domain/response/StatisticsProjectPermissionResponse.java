/*
 * Carries a list of projects, each a name and id pair held in the nested Data class, with a
 * timestamp.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class StatisticsProjectPermissionResponse extends BaseBizResponse {
    private List<Data> items;
    private Long timestamp;

    public final List<Data> getItems() {
        return this.items;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

    public final void setItems(List<Data> items) {
        this.items = items;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * One project entry; both fields are reference types, so either may be null when the source
     * lacks it.
     */
    public static final class Data {
        private String name;
        /**
         * Gson maps the JSON key id to projectId, so the field can be renamed without changing the
         * wire name, while editing this annotation does change it.
         */
        @SerializedName("id")
        private Long projectId;

        public final String getName() {
            return this.name;
        }

        public final Long getProjectId() {
            return this.projectId;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setProjectId(Long projectId) {
            this.projectId = projectId;
        }
    }
}
