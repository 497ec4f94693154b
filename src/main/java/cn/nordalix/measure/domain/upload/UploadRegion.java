/*
 * Describes one region as an area id, a drawing hash, a polygon string, a project id and its own
 * uuid, with plain getters and setters. Fields are boxed or String, so each is null until set.
 */
package cn.nordalix.measure.domain.upload;

public class UploadRegion {

    private Long area_id;
    private String drawing_md5;
    /**
     * The polygon is kept as raw text; nothing here parses it or checks its format.
     */
    private String polygon;
    private Long project_id;
    private String uuid;

    public Long getArea_id() {
        return area_id;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public String getPolygon() {
        return polygon;
    }

    public void setPolygon(String polygon) {
        this.polygon = polygon;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
