package cn.nordalix.bizbase.entity.js.biz;

/**
 * The id of one photo, as the page sends it ({"id": ...}). Stays null when the key is absent.
 */
public final class JsPhotoId {
    private Long id;

    public final Long getId() {
        return this.id;
    }

    public final void setId(Long id) {
        this.id = id;
    }
}
