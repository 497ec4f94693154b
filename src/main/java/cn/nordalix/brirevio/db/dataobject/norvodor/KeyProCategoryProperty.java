/*
 * Holds one category setting for a team: a team id, two category key strings, two Integer values,
 * and update and delete stamps. Every field is boxed, so an object from the no-argument
 * constructor holds null everywhere. The class validates no value.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

public class KeyProCategoryProperty {
    private Long id;
    private Long team_id;
    private String root_category_key;
    private String category_key;
    /**
     * typ and figure_progress are boxed Integers with no range checked here. Reading either into
     * an int while unset throws NullPointerException.
     */
    private Integer typ;
    private Integer figure_progress;
    private Long update_at;
    private Long delete_at;

    /**
     * Stores each argument as given, nulls included. Unlike the other records in this package,
     * there is no create stamp here, only update and delete.
     */
    public KeyProCategoryProperty(Long id, Long team_id, String root_category_key, String category_key, Integer typ, Integer figure_progress, Long update_at, Long delete_at) {
        this.id = id;
        this.team_id = team_id;
        this.root_category_key = root_category_key;
        this.category_key = category_key;
        this.typ = typ;
        this.figure_progress = figure_progress;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public KeyProCategoryProperty() {

    }

    public String getCategory_key() {
        return category_key;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public Integer getFigure_progress() {
        return figure_progress;
    }

    public Long getId() {
        return id;
    }

    public String getRoot_category_key() {
        return root_category_key;
    }

    public Long getTeam_id() {
        return team_id;
    }

    public Integer getTyp() {
        return typ;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setFigure_progress(Integer figure_progress) {
        this.figure_progress = figure_progress;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRoot_category_key(String root_category_key) {
        this.root_category_key = root_category_key;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }
}
