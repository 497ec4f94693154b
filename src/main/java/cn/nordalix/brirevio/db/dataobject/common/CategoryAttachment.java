/*
 * Mutable record for one file attached to a category item within a team, with Lombok-generated
 * getters and setters for every field. It can also be read from or written to JSON through Gson,
 * where one field goes under a different key.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CategoryAttachment {
    private Long id;

    private Long team_id;

    private String root_category_key;

    private String item_key;

    private Integer item_type;

    private Integer typ;

    /**
     * Gson reads and writes this field under the JSON key "file_md5", while Java code reaches it
     * through getFile_uuid and setFile_uuid. Renaming the Java field leaves the JSON unchanged,
     * but editing the annotation changes the key that existing JSON must use.
     */
    @SerializedName("file_md5")
    private String file_uuid;

    private String desc;

    private Long update_at;

    private Long delete_at;

    public CategoryAttachment(Long id, Long team_id, String root_category_key, String item_key,
                              Integer item_type, Integer typ, String file_uuid, String desc, Long update_at,
                              Long delete_at) {
        this.id = id;
        this.team_id = team_id;
        this.root_category_key = root_category_key;
        this.item_key = item_key;
        this.item_type = item_type;
        this.typ = typ;
        this.file_uuid = file_uuid;
        this.desc = desc;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public CategoryAttachment() {
    }
}
