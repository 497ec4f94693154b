/*
 * Holds one sync record: a port key, up to two targets and the last sync second. The empty
 * constructor leaves every field null, and the five-argument one sets all of them at once. Getters
 * and setters read or write a single field with no checks, so a null key or target is kept as
 * given.
 */
package cn.nordalix.brirevio.db.dataobject.common;

/**
 * Last sync time (updated_second) of one sync port, per port key and up to two targets.
 */
public class HttpPort {

    private Long id;
    private String port_key;
    private String target1;
    private String target2;
    /**
     * Boxed Long, so it can be null rather than zero, and callers must check for null before
     * unboxing it.
     */
    private Long updated_second;

    public HttpPort(Long id, String port_key, String target1, String target2, Long updated_second) {
        this.id = id;
        this.port_key = port_key;
        this.target1 = target1;
        this.target2 = target2;
        this.updated_second = updated_second;
    }

    public HttpPort() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPort_key() {
        return port_key;
    }

    public void setPort_key(String port_key) {
        this.port_key = port_key;
    }

    public String getTarget1() {
        return target1;
    }

    public void setTarget1(String target1) {
        this.target1 = target1;
    }

    public String getTarget2() {
        return target2;
    }

    public void setTarget2(String target2) {
        this.target2 = target2;
    }

    public Long getUpdated_second() {
        return updated_second;
    }

    public void setUpdated_second(Long updated_second) {
        this.updated_second = updated_second;
    }

}
