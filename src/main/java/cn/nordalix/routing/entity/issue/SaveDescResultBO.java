/*
 * Result of saving an issue description: the text plus one photoMd5Str string, handed to
 * RoutingIssueService.saveIssueDesc.
 */
package cn.nordalix.routing.entity.issue;

public final class SaveDescResultBO {
    private String desc;
    private String photoMd5Str;

    public final String getDesc() {
        return desc;
    }

    public final String getPhotoMd5Str() {
        return photoMd5Str;
    }


    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setPhotoMd5Str(String photoMd5Str) {
        this.photoMd5Str = photoMd5Str;
    }
}
