/*
 * Mutable record of a jump entry: its id, an event string, the target app's id and name, and a
 * creation value. It is built either through the full constructor or through setters, and no
 * method checks or derives anything. The Long fields stay null, not 0, until set.
 */
package cn.nordalix.brirevio.db.dataobject.combine;

public class CombineModuleJump {
    private Long id;
    private String event;
    private Long to_app_id;
    private String to_app_name;
    private Long create_at;

    /**
     * Parameters follow field order, and three of them are Long, so passing id, to_app_id and
     * create_at in the wrong order still compiles.
     */
    public CombineModuleJump(Long id, String event, Long to_app_id, String to_app_name, Long create_at) {
        this.id = id;
        this.event = event;
        this.to_app_id = to_app_id;
        this.to_app_name = to_app_name;
        this.create_at = create_at;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public String getEvent() {
        return event;
    }

    public Long getId() {
        return id;
    }

    public Long getTo_app_id() {
        return to_app_id;
    }

    public String getTo_app_name() {
        return to_app_name;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTo_app_id(Long to_app_id) {
        this.to_app_id = to_app_id;
    }

    public void setTo_app_name(String to_app_name) {
        this.to_app_name = to_app_name;
    }

    /**
     * Leaves every field null, so getters can return null until the matching setter runs.
     */
    public CombineModuleJump() {
    }
}
